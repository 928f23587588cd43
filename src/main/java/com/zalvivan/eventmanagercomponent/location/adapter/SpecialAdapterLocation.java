/*
 * Binds a list of Location objects to rows that show a name and an image, leaving SimpleAdapter's
 * own map data empty. Rows are inflated once and their views cached in a ViewHolder kept in the
 * view's tag. Each bind sets the name, asks the ImageLoader to show or clear the image along with
 * the row's progress bar, and alternates the background. While the shared static firstPage flag is
 * true, each row also gets a slide-in animation.
 */
package com.zalvivan.eventmanagercomponent.location.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.imageloader.ImageLoader;
import com.zalvivan.eventmanager.supportlibrary.util.AnimationHelper;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

import java.util.ArrayList;
import java.util.HashMap;

public class SpecialAdapterLocation extends SimpleAdapter {

	public static final String KEY_ID = "KEY_ID";
	
	private LayoutInflater mInflater;
	private ArrayList<Location> mItems;
	private int[] viewIds;
	private int header;
	/**
	 * Static, so it is shared by all instances of this adapter and is separate from the flag in
	 * the event adapter.
	 */
	public static boolean firstPage = true;
	
	private ImageLoader mImageLoader;
	
	public SpecialAdapterLocation(Context context, ArrayList<Location> items, int header, int[] viewIds, ImageLoader imageLoader)
    {                     
		// No map data or keys go to the superclass; binding happens only in getView.
		super( context, new ArrayList<HashMap<String, ?>>(), header,new String[]{}  , viewIds );
        this.mItems = items;
        this.viewIds = viewIds;
        this.header = header;
        
        mInflater = LayoutInflater.from(context);

		mImageLoader = imageLoader;
        
    }
	
	@Override
    public int getCount() 
	{
        // One row per location in the list passed to the constructor.
        return mItems.size();
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	ViewHolder holder;

    	if(convertView==null) {

    		// viewIds must hold at least three ids in this order: name text, image and progress
    		// bar.
    		convertView = mInflater.inflate(header, null );

    	    holder = new ViewHolder();
    	    holder.name = (TextView)convertView.findViewById(viewIds[0]);
    	    holder.image = (ImageView)convertView.findViewById(viewIds[1]);
    	   
    	    holder.pb = (ProgressBar)convertView.findViewById(viewIds[2]);
            
    	    convertView.setTag(holder);

    	}else{
    		holder = (ViewHolder) convertView.getTag();
    	}
    		
    		String data;
    		
			// title
    	    data = mItems.get(position).name;
			// TextUtils.isEmpty treats null and "" alike, so both show a single blank.
			if (!TextUtils.isEmpty(data)) {
				holder.name.setText(data);
			}else{
				holder.name.setText(" ");				
			}
			
			
			holder.name.setTextColor(DesignManager.getInstance().getTextColor()); 

			
			// image
			
			data = mItems.get(position).image;
			// The image is requested only for a non-empty value. The row's progress bar is handed
			// to the loader along with the ImageView. Without one, a recycled row drops the image
			// it shows or still loads.
			if (!TextUtils.isEmpty(data)) {
				
				 mImageLoader.DisplayImage(data, holder.image, holder.pb, Config.LIST_IMAGE_SIZE,true, true);
			} else {
				mImageLoader.clearImage(holder.image, holder.pb);
			}
			
           // set background color
			
			if(position%2==0){
				// Even positions get the light colour and odd ones the dark.
				convertView.setBackgroundResource(Config.colorLightListitem);
			}else{
				convertView.setBackgroundResource(Config.colorDarkListitem);			
			}
			
			if(firstPage){
				AnimationHelper.setLayoutAnim_slidelefttoright((ViewGroup)convertView,ContextProvider.getContext());
			}
			
            return convertView;
    }
	
	
	
	   /**
	    * Cache of the three child views found when the row is first inflated.
	    */
	   static class ViewHolder
	    {
	        ImageView image;
	        TextView name;
	        ProgressBar pb;

	    }

}
