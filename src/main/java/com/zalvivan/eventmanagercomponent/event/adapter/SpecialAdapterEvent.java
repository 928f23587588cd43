/*
 * Adapts a flat list of events to list rows while extending SimpleAdapter. It gives the superclass
 * an empty data list and no keys, then overrides getCount and getView to read the events in mItems
 * instead. getView inflates the row layout once per new view and keeps its child views in a
 * ViewHolder tag for reuse. It fills the name and start time and shows location and progress rows
 * only when they have data. A static firstPage flag, shared by every instance, turns on a slide-in
 * animation for each row.
 */
package com.zalvivan.eventmanagercomponent.event.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import java.util.Map;

/*
 * The adapter which connects to the event list and the view
 */
public class SpecialAdapterEvent extends SimpleAdapter
{
    public static final String KEY_ID = "KEY_ID";
    static Logger Log = new Logger(SpecialAdapterEvent.class);
    /**
     * Static, so one change affects every instance of this adapter.
     */
    public static boolean firstPage = true;
    private LayoutInflater mInflater;

    /**
     * Held by reference, so changes made by the caller show up on the next getView.
     */
    private ArrayList<Event> mItems;
    public int header;
    /**
     * Slots: 0 name, 1 start time, 2 location text, 3 progress bar, 4 progress row, 5 location
     * row. At least six entries are needed.
     */
    public int[] viewIds;

    public SpecialAdapterEvent(Context context, ArrayList<Event> items, int header, int[] viewIds) {
        // The superclass gets an empty data list and an empty key array, so its own binding has
        // nothing to map.
        super(context, new ArrayList<Map<String, ?>>(), header, new String[] {}, viewIds);
        mItems = items;
        this.viewIds = viewIds;
        this.header = header;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Overrides the superclass count, which would be 0 for its empty data list.
     */
    public int getCount() {
        return mItems.size();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        ViewHolder holder;

        // A new row is inflated and its views are looked up once; recycled rows read them back
        // from the tag set here.
        if (convertView == null)
        {
            convertView = mInflater.inflate(header, null);
            holder        = new ViewHolder();

            holder.name   		= (TextView)convertView.findViewById(viewIds[0]);
            holder.startdate    = (TextView)convertView.findViewById(viewIds[1]);
            holder.location     = (TextView)convertView.findViewById(viewIds[2]);
            holder.pb           = (ProgressBar)convertView.findViewById(viewIds[3]);
            holder.progressLayout =   (RelativeLayout)convertView.findViewById(viewIds[4]);
            holder.locationLayout = (LinearLayout)convertView.findViewById(viewIds[5]);
            convertView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        String item = mItems.get(position).name;
        if (item != null) {
            holder.name.setText(item);
        } else {
            // A null name shows a single space instead.
            holder.name.setText(" ");
        }

        holder.name.setTextColor(DesignManager.getInstance().getTextColor());

        // TimeConverter's result is null-checked the same way as the name.
        item = TimeConverter.getTimeOnly(mItems.get(position).startDate);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
           holder.startdate.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (item != null) {
            holder.startdate.setText(item);
        } else {
            holder.startdate.setText(" ");
        }


        holder.startdate.setTextColor(DesignManager.getInstance().getTextColor());

        //BackgroundColor
        if(position%2 == 0){
            convertView.setBackgroundResource(Config.colorLightListitem);
        }else{
            convertView.setBackgroundResource(Config.colorDarkListitem);
        }


        //Location names
        if ((mItems.get(position).locationList!=null) && (!(mItems.get(position).locationList.equals("")))){
            holder.locationLayout.setVisibility(View.VISIBLE);
            holder.location.setText(mItems.get(position).locationList);
        } else {
            holder.locationLayout.setVisibility(View.GONE);
        }

        holder.location.setTextColor(DesignManager.getInstance().getTextColor());


        //Progressbar view
        int percent=ProgressBarHelper.progressBarPercent(mItems.get(position).startDate, mItems.get(position).endDate);
        Log.d("ISNOW percent: " + percent);

        // A percent of 0 removes the progress row; otherwise the bar's value and drawable are set
        // on each bind.
        if(percent==0){
            holder.progressLayout.setVisibility(View.GONE);

        }
        else {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.pb.setProgress(percent);
            holder.pb.setProgressDrawable(UIElements.getCustomProgressBackground());
        }
        //Animations
        if(firstPage){
           AnimationHelper.setLayoutAnim_slidelefttoright((ViewGroup)convertView, ContextProvider.getContext());
        }


        return convertView;
    }

    /**
     * Caches the six views found by viewIds so recycled rows skip findViewById.
     */
    static class ViewHolder
    {
        TextView name;
        TextView startdate;
        TextView location;
        ProgressBar pb;
        RelativeLayout progressLayout;
        LinearLayout locationLayout;
    }

}
