/*
 * Binds a list of Sponsor items to list rows showing a name and an image. The SimpleAdapter base
 * gets an empty data list and no keys, so getCount and getView read mItems directly. Images go
 * through an ImageLoader supplied by the caller rather than one built here, so the same loader can
 * serve other code.
 */
package com.zalvivan.eventmanagercomponent.sponsor.adapter;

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
import com.zalvivan.eventmanagercomponent.sponsor.bo.Sponsor;

import java.util.ArrayList;
import java.util.Map;

public class SpecialAdapterSponsor extends SimpleAdapter {

	private ArrayList<Sponsor> mItems;
	private LayoutInflater mInflater;
	public static final String KEY_ID = "KEY_ID";

	/**
	 * Row widget IDs in a fixed order: name, image, progress bar; at least three entries are
	 * needed.
	 */
	public int[] viewIds;
	public int header;
	/**
	 * Static and shared by every instance of this adapter; while true, each bound row gets the
	 * slide-in layout animation.
	 */
	public static boolean firstPage = true;
	public ImageLoader mImageLoader;

	public SpecialAdapterSponsor(Context context, ArrayList<Sponsor> items,
			int header, int[] viewIds, ImageLoader imageLoader) {
		super(context, new ArrayList<Map<String, String>>(), header,
				new String[] {}, viewIds);
		mItems = items;
		this.viewIds = viewIds;
		this.header = header;
		mInflater = LayoutInflater.from(context);

		mImageLoader = imageLoader;
	}

	/**
	 * Holds the widgets found once per inflated row, stored in its tag so recycled rows skip the
	 * lookups.
	 */
	static class ViewHolder {
		TextView name;
		ImageView image;
		ProgressBar pb;
	}

	@Override
	public int getCount() {

		return mItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String data;
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(header, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(viewIds[0]);
			holder.image = (ImageView) convertView.findViewById(viewIds[1]);
			holder.pb = (ProgressBar) convertView.findViewById(viewIds[2]);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null name becomes a single space so a recycled row never shows the previous sponsor's
		// name.
		data = mItems.get(position).name;
		if (data != null) {
			holder.name.setText(data);
		} else {
			holder.name.setText(" ");
		}
		holder.name.setTextColor(DesignManager.getInstance().getTextColor());

		data = mItems.get(position).image;
		// Without an image, a recycled row drops the image it shows or still loads.
		if (data != null) {
			mImageLoader.DisplayImage(data, holder.image, holder.pb, Config.LIST_IMAGE_SIZE, true, true);
		} else {
			mImageLoader.clearImage(holder.image, holder.pb);
		}

		// Even positions are light and odd ones dark; this is reset on every bind because a
		// recycled row keeps its last background.
		if (position %2 == 0){
			convertView.setBackgroundResource(Config.colorLightListitem);
		} else {
			convertView.setBackgroundResource(Config.colorDarkListitem);
		}

		if(firstPage)
			AnimationHelper.setLayoutAnim_slidelefttoright((ViewGroup) convertView, ContextProvider.getContext());

		return convertView;
	}

}
