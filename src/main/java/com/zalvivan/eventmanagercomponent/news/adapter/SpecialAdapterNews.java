/*
 * Binds a list of News items to recycled list rows. The SimpleAdapter base is given an empty data
 * list and no keys, so all row content comes from getCount and getView over mItems. Each row shows
 * the title, the body as plain text cut to 100 characters, and the formatted publish date. It also
 * shows an image fetched through this adapter's own ImageLoader, on an alternating background.
 */
package com.zalvivan.eventmanagercomponent.news.adapter;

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
import com.zalvivan.eventmanager.supportlibrary.util.TimeConverter;
import com.zalvivan.eventmanagercomponent.news.bo.News;

import java.util.ArrayList;
import java.util.Map;

import org.jsoup.Jsoup;

public class SpecialAdapterNews extends SimpleAdapter {

	private ArrayList<News> mItems;
	private LayoutInflater mInflater;
	public static final String KEY_ID = "KEY_ID";

	/**
	 * Row widget IDs in a fixed order: title, lead, publish date, image, progress bar; at least
	 * five entries are needed.
	 */
	public int[] viewIds;
	/**
	 * Layout resource inflated for each new row.
	 */
	public int header;
	/**
	 * Static, so it is shared by every instance of this adapter; while true, each bound row gets
	 * the slide-in layout animation.
	 */
	public static boolean firstPage = true;
	public ImageLoader imageLoader;

	public SpecialAdapterNews(Context context, ArrayList<News> items,
			int header, int[] viewIds) {
		super(context, new ArrayList<Map<String, String>>(), header,
				new String[] {}, viewIds);
		mItems = items;
		this.viewIds = viewIds;
		this.header = header;
		mInflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context, Config.APP_ICON,
				Config.errorTexts);

	}

	/**
	 * Caches the row's widgets in the view's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView title;
		TextView lead;
		TextView publishdate;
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
			holder.title = (TextView) convertView.findViewById(viewIds[0]);
			holder.lead = (TextView) convertView.findViewById(viewIds[1]);
			holder.publishdate = (TextView) convertView.findViewById(viewIds[2]);
			holder.image = (ImageView) convertView.findViewById(viewIds[3]);
			holder.pb = (ProgressBar) convertView.findViewById(viewIds[4]);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every bind, with a single space for null, so a recycled row never
		// keeps the previous item's text.
		data = mItems.get(position).title;
		if (data != null) {
			holder.title.setText(data);
		} else {
			holder.title.setText(" ");
		}
		holder.title.setTextColor(DesignManager.getInstance().getTextColor());

		data = mItems.get(position).body;
		if (data != null) {
			// Strips HTML tags to plain text first, so the limit counts visible characters. For
			// example, a 150-character text becomes its first 100 characters plus "...", 103
			// characters in all.
			data = Jsoup.parse(data).text();
			if(data.length() > 100){
				data = data.substring(0, 100) + "...";
			}
			holder.lead.setText(data);
		} else {
			holder.lead.setText(" ");
		}

		holder.lead.setTextColor(DesignManager.getInstance().getTextColor());

		data = TimeConverter.getDate(mItems.get(position).publishDate);
		if (data != null) {
			holder.publishdate.setText(data);
		} else {
			holder.publishdate.setText(" ");
		}
		holder.publishdate.setTextColor(DesignManager.getInstance().getTextColor());


		data = mItems.get(position).image;
		// Without an image, a recycled row drops the image it shows or still loads.
		if (data != null) {
			imageLoader.DisplayImage(data, holder.image, holder.pb, Config.LIST_IMAGE_SIZE, true, true);
		} else {
			imageLoader.clearImage(holder.image, holder.pb);
		}

		// Even positions get the light colour and odd ones the dark one; this is set on every bind
		// because a recycled row may carry the other colour.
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
