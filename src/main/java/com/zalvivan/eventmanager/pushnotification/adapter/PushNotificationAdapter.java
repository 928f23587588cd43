/*
 * Binds an array of PushNotification objects to list rows. The constructor passes the Init layout
 * id to ArrayAdapter. getView then reuses or inflates that layout and writes each notification's
 * message, day and time into the three TextViews that Init names. Each text goes through setText,
 * which also applies the DesignManager text color.
 */
package com.zalvivan.eventmanager.pushnotification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.pushnotification.bo.PushNotification;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;

import java.text.SimpleDateFormat;

public class PushNotificationAdapter extends ArrayAdapter<PushNotification> {

	static Logger Log = new Logger(PushNotificationAdapter.class);

	private final Init mInit;
	
	/**
	 * Holds the row layout id and the three TextView ids. layoutId must be set before construction
	 * because the constructor reads it at once; the other ids are read in getView.
	 */
	public static class Init {
		public int layoutId;
		public int textTextViewId;
		public int dateTextViewId;
		public int timeTextViewId;
	}
	
	public PushNotificationAdapter(Context context, Init init, PushNotification[] objects) {
		super(context, init.layoutId, objects);
		mInit = init;
	}
	
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 Log.m("PushNotificationAdapter", "getView");
		 ViewGroup view = (ViewGroup) convertView;
		 Log.d("ConvertView is null: " + (null == view));
		 if (null == view) {
			 LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
					 (Context.LAYOUT_INFLATER_SERVICE);
			 view = (ViewGroup) inflater.inflate(mInit.layoutId, parent, false);
		 }
		
		 PushNotification notification = getItem(position);
		 
		 Log.d("notification: " + (null == notification ? "null" : notification.message));
		 setText(view, mInit.textTextViewId, notification.message);
		 // The day and the time come from the same date field through two patterns,
		 // day/month/four-digit year and 24-hour time. Both are formatted in the default time
		 // zone.
		 setText(view, mInit.dateTextViewId, new SimpleDateFormat("dd/MM/yyyy").format(notification.date));
		 setText(view, mInit.timeTextViewId, new SimpleDateFormat("HH:mm:ss").format(notification.date));
		 
		 return view;
	 }
	 
	 /**
	  * Finds the TextView by id on every call instead of caching it, so each row does three
	  * lookups.
	  */
	 private void setText(ViewGroup viewGroup, int textViewId, String text) {
		 TextView textView = (TextView) viewGroup.findViewById(textViewId);
		 textView.setText(text);
		 textView.setTextColor(DesignManager.getInstance().getTextColor());
	 }
}
