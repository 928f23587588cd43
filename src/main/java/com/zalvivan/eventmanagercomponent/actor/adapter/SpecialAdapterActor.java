/*
 * Binds a list of Actor objects to list rows. The base SimpleAdapter gets an empty map list and no
 * keys, so getCount and getView read straight from the held actor list. Each row reuses its
 * inflated view through a ViewHolder tag and sets the name text and color. It then hands the image
 * URL to the ImageLoader, alternates the background by position and, while the shared static
 * firstPage flag is true, applies a slide-in layout animation.
 */
package com.zalvivan.eventmanagercomponent.actor.adapter;

import android.content.Context;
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
import com.zalvivan.eventmanagercomponent.actor.bo.Actor;

import java.util.ArrayList;
import java.util.Map;

public class SpecialAdapterActor extends SimpleAdapter {
	private LayoutInflater mInflater;
	private ArrayList<Actor> mItems;
	public ImageLoader mImageLoader;
	public int header;
	public int[] viewIds;
	/**
	 * Static, so it is shared by every instance of this adapter; while it is true, getView
	 * animates each row it returns.
	 */
	public static boolean firstPage = true;

	public static final String KEY_ID = "KEY_ID";

	public SpecialAdapterActor(Context context, ArrayList<Actor> items,
			int header, int[] viewIds, ImageLoader imageLoader) {
		// The empty data list and empty key array leave SimpleAdapter with nothing to bind, so
		// rows come only from mItems through the overridden getCount and getView.
		super(context, new ArrayList<Map<String, Object>>(), header,
				new String[0], viewIds);
		mItems = items;
		this.viewIds = viewIds;
		this.header = header;
		mInflater = LayoutInflater.from(context);
		mImageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflator of the list items
		if (convertView == null) {
			// A new View is inflated
			convertView = mInflater.inflate(header, null);
			holder = new ViewHolder();
			// Elements of the item
			holder.name = (TextView) convertView.findViewById(viewIds[0]);
			holder.image = (ImageView) convertView.findViewById(viewIds[1]);
			holder.pb = (ProgressBar) convertView.findViewById(viewIds[2]);
			convertView.setTag(holder);

		} else {
			// A new View is not inflated but the holder object is used
			holder = (ViewHolder) convertView.getTag();
		}

		String data = mItems.get(position).name;
		if (data != null) {
			holder.name.setText(data);
		} else {
			// A single space is set instead of skipping the call, so a recycled view does not keep
			// showing the previous actor's name.
			holder.name.setText(" ");
		}

		holder.name.setTextColor(DesignManager.getInstance().getTextColor());

		// Loading the image

		data = mItems.get(position).image;
		if (data != null) {
			mImageLoader.DisplayImage(data, holder.image, holder.pb,
					Config.LIST_IMAGE_SIZE, true, true);
		}
		// Even positions get the light background and odd ones the dark, e.g. rows 0, 2 and 4
		// light and rows 1 and 3 dark; it is set on every call because recycled views keep their
		// old background.
		if (position % 2 == 0) {
			convertView.setBackgroundResource(Config.colorLightListitem);
		} else {
			convertView.setBackgroundResource(Config.colorDarkListitem);
		}

		if (firstPage) {
			AnimationHelper.setLayoutAnim_slidelefttoright(
					(ViewGroup) convertView, ContextProvider.getContext());

		}

		return convertView;
	}

	static class ViewHolder {
		TextView name;
		ImageView image;
		ProgressBar pb;
	}

}
