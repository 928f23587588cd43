/*
 * Binds a list of SecurityDocuments to list rows that show only a name. The SimpleAdapter base
 * gets an empty data list and no keys, so getCount and getView read mItems directly, reusing
 * recycled rows through a ViewHolder stored in each row's tag.
 */
package com.zalvivan.eventmanagercomponent.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.util.AnimationHelper;
import com.zalvivan.eventmanagercomponent.security.bo.SecurityDocuments;

import java.util.ArrayList;
import java.util.Map;

public class SpecialAdapterSecurityDocuments extends SimpleAdapter {

	private ArrayList<SecurityDocuments> mItems;
	private LayoutInflater mInflater;
	public static final String KEY_ID = "KEY_ID";

	/**
	 * Only the first entry is used, as the name TextView.
	 */
	public int[] viewIds;
	public int header;
	/**
	 * Static and shared by every instance; while true, each bound row gets the slide-in animation.
	 */
	public static boolean firstPage = true;

	public SpecialAdapterSecurityDocuments(Context context, ArrayList<SecurityDocuments> items,
			int header, int[] viewIds) {

		super(context, new ArrayList<Map<String, String>>(), header,
				new String[] {}, viewIds);
		mItems = items;
		this.viewIds = viewIds;
		this.header = header;
		mInflater = LayoutInflater.from(context);
	}

	static class ViewHolder {
		TextView name;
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

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null name becomes a single space so a recycled row does not keep the previous
		// document's name.
		data = mItems.get(position).name;
		if (data != null) {
			holder.name.setText(data);
		} else {
			holder.name.setText(" ");
		}
		holder.name.setTextColor(DesignManager.getInstance().getTextColor());

		// Row 0 is light, row 1 dark, and row 2 light again; this is set on every bind because
		// recycled rows carry their old background.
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
