/*
 * Feeds an Android ExpandableListView with events grouped under string titles. addItem appends
 * events to the group named by event.group, creating the group at the end when it is new. It also
 * tracks each group's earliest start and latest end date in lists indexed like groups.
 * getGroupView and getChildView inflate the layouts given to the constructor. They then fill them
 * through the viewIds slots, showing location and progress rows only when there is data. A static
 * firstPage flag, shared by every instance, together with listViewPosition controls a slide-in
 * animation on child rows.
 */
package com.zalvivan.eventmanagercomponent.event.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.util.AnimationHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ProgressBarHelper;
import com.zalvivan.eventmanager.supportlibrary.util.TimeConverter;
import com.zalvivan.eventmanager.supportlibrary.util.UIElements;
import com.zalvivan.eventmanagercomponent.event.bo.Event;

import java.util.ArrayList;
import java.util.Calendar;

/*
 * This is the Adapter which connects to the ExpandableListView
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    static Logger Log = new Logger(ExpandableListAdapter.class);
    /**
     * Static, so setting it affects every instance of this adapter at once.
     */
    public static boolean firstPage = true;
    private Context context;
    private ArrayList<String> groups;
    public int listViewPosition;
    /**
     * Layout resource inflated for each child row.
     */
    public int header;
    /**
     * Layout resource inflated for each group row, passed in as the constructor's groupheader
     * argument.
     */
    public int group;
    public int[] viewIds;
    private ArrayList<ArrayList<Event>> children;
    /**
     * Kept parallel to groups by index, but only filled through addItem, so the getters below have
     * entries only for groups that received events there.
     */
    private ArrayList<Calendar> mGroupStartDate = new ArrayList<Calendar>();
    private ArrayList<Calendar> mGroupEndDate = new ArrayList<Calendar>();
    private Drawable mLocationIcon;
    /*
     * Constructor
     */
    public ExpandableListAdapter(Context context, ArrayList<String> groups, ArrayList<ArrayList<Event>> children,
                                 int groupheader,int header, int[] viewIds, int listviewPosition) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.header = header;
        this.group = groupheader;
        this.viewIds = viewIds;
        this.listViewPosition = listviewPosition;
    }

    /*
     * Adding an item to the adapter
     */
    public void addItem(Event event) {
        // A new group is appended, so its index equals the old size of groups. The children and
        // date lists each grow by one entry to match that index.
        int groupIdx;
        if(!groups.contains(event.group)) {
            groups.add(event.group);
        }
        groupIdx=groups.indexOf(event.group);
        // Example: with groups ["Mon"] and children of size 1, adding an event for "Tue" makes
        // groupIdx 1. Since 1 < 2, one empty list is added before the event is stored at index 1.
        if(children.size() < groupIdx + 1) {
            children.add(new ArrayList<Event>());
        }

        children.get(groupIdx).add(event);

        //Keep the earliest start date of the group
        if(mGroupStartDate.size() < groupIdx + 1) {
            mGroupStartDate.add(event.startDate);
        } else {
            // after() is strict, so an event with the same start date leaves the stored date
            // unchanged. The event's own Calendar object is stored, not a copy.
            if(mGroupStartDate.get(groupIdx).after(event.startDate)) {
                mGroupStartDate.set(groupIdx, event.startDate);
            }
        }

        //Keep the latest end date of the group
        if(mGroupEndDate.size() < groupIdx + 1) {
            mGroupEndDate.add(event.endDate);
        } else {
            // Example: a stored end of 10:00 and a new event ending 12:00 replace the stored value
            // with 12:00; an event ending 09:00 leaves it.
            if(mGroupEndDate.get(groupIdx).before(event.endDate)) {
                mGroupEndDate.set(groupIdx, event.endDate);
            }
        }

    }

    public void setLocationIcon(Drawable locationIcon) {
        mLocationIcon = locationIcon;
    }

    /**
     * Throws IndexOutOfBoundsException for a group that never received an event through addItem.
     */
    public Calendar getGroupStartDate(int groupIdx) {
        return mGroupStartDate.get(groupIdx);
    }

    public Calendar getGroupEndDate(int groupIdx) {
        return mGroupEndDate.get(groupIdx);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position inside its group, so two children in different groups share
        // ids.
        return childPosition;
    }

    /*
     * Here we fill the view with event data
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        Event event = (Event) getChild(groupPosition, childPosition);
        TextView tv, tv_st, tv_location;
        if (convertView == null) {
            // Inflates only when there is no recycled view. A reused view keeps whatever earlier
            // rows left on views this method does not reset.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(header, null);
        }
        // The viewIds array maps slots to view ids: 0 name, 1 start time, 2 progress bar, 3 group
        // title, 4 location text, 5 location row, 6 group indicator, 7 progress row, 8 location
        // icon. It needs at least nine entries.
        tv = (TextView) convertView.findViewById(viewIds[0]);
        tv.setText(event.name);
        tv.setTextColor(DesignManager.getInstance().getTextColor());

        tv_st = (TextView) convertView.findViewById(viewIds[1]);
        // setLayerType exists only from Honeycomb on, so older platforms skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            tv_st.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        tv_st.setText(TimeConverter.getTimeOnly(event.startDate));
        tv_st.setTextColor(DesignManager.getInstance().getTextColor());

        LinearLayout layout_location = (LinearLayout) convertView.findViewById(viewIds[5]);
        // The location row appears only for a non-null, non-empty locationList; otherwise the
        // whole row is removed from layout.
        if ((event.locationList!=null) && (!event.locationList.equals(""))) {
            layout_location.setVisibility(View.VISIBLE);

            //If LocationIcon set the View should show it
            if (mLocationIcon != null) {
                ImageView locationIconView = (ImageView) layout_location.findViewById(viewIds[8]);
                locationIconView.setImageDrawable(mLocationIcon);
            }

            tv_location = (TextView) convertView.findViewById(viewIds[4]);
            tv_location.setTextColor(DesignManager.getInstance().getTextColor());
            tv_location.setText(event.locationList);
        } else {
            layout_location.setVisibility(View.GONE);
        }

        RelativeLayout progressLayout = (RelativeLayout) convertView.findViewById(viewIds[7]);
        ProgressBar pb=(ProgressBar)convertView.findViewById(viewIds[2]);
        pb.setProgressDrawable(UIElements.getCustomProgressBackground());
        int percent=ProgressBarHelper.progressBarPercent(event.startDate, event.endDate);
        Log.d("ISNOW percent: " + percent);
        // A percent of 0 removes the progress row entirely; any other value shows it and sets the
        // bar.
        if(percent==0) {
            progressLayout.setVisibility(View.GONE);
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            pb.setProgress(percent);
        }
        //BackgroundColor
        if (childPosition % 2 != 0){
            convertView.setBackgroundResource(Config.colorLightListitem);
        } else {
            convertView.setBackgroundResource(Config.colorDarkListitem);
        }
        //Animation only on the first page's first list
        if(firstPage) {
            if (listViewPosition == 0) {
                AnimationHelper.setLayoutAnim_slidelefttoright((ViewGroup) convertView,
                        ContextProvider.getContext());
           }
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws when groupPosition has no matching entry in children.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // Here we set the group string and the indicator pictures of the group
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String groupText = (String) getGroup(groupPosition);
        TextView tv;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled group views skip inflation and are only refilled below.
            convertView = inflater.inflate(group, null);
        }
        tv = (TextView) convertView.findViewById(viewIds[3]);
        tv.setText(groupText);
        tv.setTextColor(DesignManager.getInstance().getTextColor());
        ImageView img = (ImageView) convertView.findViewById(viewIds[6]);
        // The indicator image follows the expanded state on every call, so recycled views never
        // keep a stale arrow.
        if (isExpanded) {
            img.setImageResource(Config.groupIndicatorExpand);
        } else {
            img.setImageResource(Config.groupIndicatorCollapse);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }
}
