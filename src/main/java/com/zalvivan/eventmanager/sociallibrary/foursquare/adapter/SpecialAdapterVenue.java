/*
 * Shows a list of FourSquareVenue objects as rows with name, address, distance and icon.
 * SimpleAdapter gets an empty data list and an empty key array, so its own binding does nothing;
 * getCount and getView read mItems instead. getView inflates the row layout only when it gets no
 * recycled view. It caches the five child views in a ViewHolder stored as the view's tag. Icons
 * load through an ImageLoader built from Config values, so Config.APP_ICON and Config.errorTexts
 * must be set before the adapter is created.
 */
package com.zalvivan.eventmanager.sociallibrary.foursquare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.sociallibrary.foursquare.bo.FourSquareVenue;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.imageloader.ImageLoader;
import com.zalvivan.eventmanager.supportlibrary.util.AnimationHelper;

import java.util.ArrayList;
import java.util.Map;

public class SpecialAdapterVenue extends SimpleAdapter {
	 
	 static Logger Log = new Logger(SpecialAdapterVenue.class);
	 
	 public static final String KEY_ID = "KEY_ID";
	 
	 private ArrayList<FourSquareVenue> mItems;
	   
	 /**
	  * Child ids in a fixed order: name, address, distance, image, progress bar. With fewer than
	  * five entries, getView throws ArrayIndexOutOfBoundsException on the first inflate.
	  */
	 public int[] viewIds;
	 
	 public int header;
	 
	 /**
	  * Static, so all instances share it. While it is true, every row that getView returns runs
	  * the slide-left-to-right layout animation.
	  */
	 public static boolean firstPage = true;
	 
	 public ImageLoader imageLoader;
	 
	 private LayoutInflater mInflater;
	    
	    static class ViewHolder {
	        TextView name;
	        TextView address;
	        TextView distance;
	        ImageView image;
	        ProgressBar pb;
	    }
	    
	    public SpecialAdapterVenue(Context context, ArrayList<FourSquareVenue> items, int header, int[] viewIds) {
	       super(context, new ArrayList<Map<String, Object>>(), header, new String[]{}, viewIds);
	        mItems = items;
	        this.viewIds = viewIds;
	        this.header = header;
	        this.mInflater = LayoutInflater.from(context);
	        imageLoader = new ImageLoader(context, Config.APP_ICON, Config.errorTexts);
	    }
	    
	    @Override
	    public int getCount() {
	        return mItems.size();
	    }
	    
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	        if (convertView == null) {
	            convertView = mInflater.inflate(header, null);
	            holder = new ViewHolder();
	            holder.name = (TextView)convertView.findViewById(viewIds[0]);
	            holder.address = (TextView)convertView.findViewById(viewIds[1]);
	            holder.distance = (TextView)convertView.findViewById(viewIds[2]);
	            holder.image = (ImageView)convertView.findViewById(viewIds[3]);
	            holder.pb = (ProgressBar)convertView.findViewById(viewIds[4]);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder)convertView.getTag();
	        }
	        String item = mItems.get(position).name;
	        if (item != null) {
	            holder.name.setText(item);
	        } else {
	            // Writing a blank here overwrites the name a recycled row still shows from an
	            // earlier venue.
	            holder.name.setText(" ");
	        }
	        holder.name.setTextColor(DesignManager.getInstance().getTextColor());
	        FourSquareVenue.VenueLocation locationitem = mItems.get(position).location;
	        if (locationitem != null){
	        	
	        	// The address starts hidden and is shown only if at least one of postal code, city
	        	// or street is present. The parts are joined with ", ": with only postalCode
	        	// "1011" and city "Town" set, the text is "1011, Town".
	        	holder.address.setVisibility(View.GONE);
	        	
	        	StringBuilder sb = new StringBuilder();
	        	if(locationitem.postalCode != null){
	        		sb.append(locationitem.postalCode);
	        	}
	        	
	        	if(locationitem.city != null){
	        		// The separator is added only when non-blank text already precedes it, so the
	        		// result never starts with a comma.
	        		if(sb != null && sb.toString().trim().length() > 0){
	        			sb.append(", ");
	        		}
	        		sb.append(locationitem.city);
	        	}
	        	
	        	if(locationitem.address != null){
	        		if(sb != null && sb.toString().trim().length() > 0){
	        			sb.append(", ");
	        		}
	        		sb.append(locationitem.address);
	        	}
	        	
	        	if(sb != null && sb.toString().trim().length() > 0){
	        		Log.d("Venue address visible: " + sb);
	        		holder.address.setText(sb);
	        		holder.address.setVisibility(View.VISIBLE);
	        	}
	        	
	        } else {
	            holder.address.setText("");
	            holder.address.setVisibility(View.GONE);
	        }
	        holder.address.setTextColor(DesignManager.getInstance().getTextColor());
			// String.valueOf never returns null. The distance is therefore hidden only when the
			// venue has no location; otherwise it shows as the value followed by " m".
			item = locationitem != null ? String.valueOf(locationitem.distance) : null;
	        if (item != null) {
	            holder.distance.setText(item+" m");
	            holder.distance.setVisibility(View.VISIBLE);
	        } else {
	            holder.distance.setText(" ");
	            holder.distance.setVisibility(View.GONE);
	        }
	        holder.distance.setTextColor(DesignManager.getInstance().getTextColor());
	        item = mItems.get(position).icon;
	        if (item != null) {
	      	  imageLoader.DisplayImage(item, holder.image, holder.pb, Config.LIST_IMAGE_SIZE, true, false);
	        }
	        // Even positions get the light background and odd ones the dark, so rows 0, 2, 4
	        // alternate with rows 1, 3, 5.
	        if (position%2 == 0) {
				convertView.setBackgroundResource(Config.colorLightListitem);	
			} else {
				convertView.setBackgroundResource(Config.colorDarkListitem);
			}
	        if(firstPage){
	        	AnimationHelper.setLayoutAnim_slidelefttoright( (ViewGroup)convertView, ContextProvider.getContext() );
			}
	        return convertView;
	    }
	}
