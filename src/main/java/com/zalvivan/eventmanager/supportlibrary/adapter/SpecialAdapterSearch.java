/*
 * Shows a list of SearchResult items as rows that are either section dividers or plain result
 * names. The SimpleAdapter parent gets an empty data list and no keys, so the row count and all
 * binding come from the overrides here, which read the items list passed to the constructor.
 * getView inflates the layout only when there is no view to recycle, and caches its four sub-views
 * in a ViewHolder stored as the view's tag. It then switches which of two inner layouts is visible
 * and, while the static firstPage flag is set, starts a slide-in animation on the row.
 */
package com.zalvivan.eventmanager.supportlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanager.supportlibrary.bo.SearchResult;
import com.zalvivan.eventmanager.supportlibrary.util.AnimationHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecialAdapterSearch extends SimpleAdapter {
	private ArrayList<SearchResult> mItems;
    public static final String KEY_ID = "KEY_ID";
    private LayoutInflater mInflater;
    public int header;
    /**
     * Ids of the row's sub-views in a fixed order: name, divider name, result layout, divider
     * layout; at least four entries are needed.
     */
    public int[] viewIds;
    
    public SpecialAdapterSearch(Context context, ArrayList<SearchResult> items, int header, int[] ids) 
    {
    	
        // The empty list and empty key array leave SimpleAdapter's own binding with nothing to do.
        super(context, new ArrayList<HashMap<String, String>>(), header, new String[]{}, ids);

        mItems = items;
        this.viewIds = ids;
        this.header = header;
        mInflater = LayoutInflater.from(context);
        
    }

    /**
     * Shared by all instances; while it is true, every row bound is animated, including recycled
     * ones.
     */
    public static boolean firstPage = true;
    
   
    static class ViewHolder
    {
    	LinearLayout dividerLin;
    	LinearLayout searchLin;
    	TextView name;
    	TextView dividerName;
    }
    
    public int getCount() {
        return mItems.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        // util method to recycle views
        if (convertView == null) 
        {
            convertView = mInflater.inflate(header, null);
            holder =new ViewHolder();
            holder.name = (TextView)convertView.findViewById(viewIds[0]);
            holder.dividerName = (TextView)convertView.findViewById(viewIds[1]);
            // Indices 3 and 2 map to the divider and result layouts, the reverse of their field
            // order.
            holder.dividerLin = (LinearLayout)convertView.findViewById(viewIds[3]);
            holder.searchLin = (LinearLayout)convertView.findViewById(viewIds[2]);
            
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        
        // Setting the fields values.
       
        SearchResult itemResult = mItems.get(position);
        // Only an item with no name that is also marked as a divider becomes a divider row; a
        // named divider is shown as a normal result.
        if((itemResult.name == null) && (itemResult.isDivider)) {
        	holder.searchLin.setVisibility(View.GONE);
        	holder.dividerLin.setVisibility(View.VISIBLE);
        	setDividerText(itemResult.type, holder);
        	// Both branches set visibility and background, since a recycled row may still carry
        	// the state of the other kind.
        	convertView.setBackgroundResource(0);
        }
        else {
        	holder.dividerLin.setVisibility(View.GONE);
        	holder.searchLin.setVisibility(View.VISIBLE);
        	holder.name.setText(itemResult.name);
        	convertView.setBackgroundResource(Config.colorLightListitem);
        }
        
    	// Runs for both kinds of row, so a recycled row always picks up the current design color.
    	holder.name.setTextColor(DesignManager.getInstance().getTextColor());
        
        // Animations for the first page
        if (firstPage) {
            AnimationHelper.setLayoutAnim_slidelefttoright((ViewGroup)convertView, ContextProvider.getContext());
        }
        
        return convertView;
    }
    
    /**
     * A type outside the four cases leaves the divider text unchanged, which on a recycled row is
     * the previous row's heading; a null type makes the switch throw NullPointerException.
     */
    private void setDividerText(Menu.MenuType type, ViewHolder holder) {
    	
    	switch (type) {
		case event:
			holder.dividerName.setText(Config.MENUStringEvent);
			break;
		case actor:
			holder.dividerName.setText(Config.MENUStringActor);
			break;
		case location:
			holder.dividerName.setText(Config.MENUStringLocation);
			break;
		case sponsor:
			holder.dividerName.setText(Config.MENUStringSponsor);
			break;
		}
    	holder.dividerName.setTextColor(DesignManager.getInstance().getTextColor());
    	
    }
}
