/*
 * Binds Entry items into list rows whose layout and view ids come from an Init. It reuses
 * convertView when one is supplied. Each row shows the date as elapsed time relative to now, the
 * title, the lead text and an optional image. The image is loaded by the shared ImageLoader
 * alongside its progress bar, and text colours come from DesignManager.
 */
package com.zalvivan.eventmenegercomponent.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.imageloader.ImageLoader;
import com.zalvivan.eventmenegercomponent.feed.bo.Entry;
import com.zalvivan.eventmenegercomponent.feed.util.PrettyTime;

import java.util.Date;

public class EntryAdapter extends ArrayAdapter<Entry> {

	/**
	 * Every id must be set before construction: layoutId is passed to the superclass and used for
	 * inflating, and the others are looked up in every row.
	 */
	public static class Init {
		public int layoutId;
		public int dateTextViewId;
		public int titleTextViewId;
		public int descTextViewId;
		public int imageViewId;
		public int imageViewProgressBarId;
	}

	private final Init mInit;

	private final ImageLoader mImageLoader;

	public EntryAdapter(final Context context, final Init init, final Entry[] objects, final ImageLoader imageLoader) {
		super(context, init.layoutId, objects);
		mImageLoader = imageLoader;
		this.mInit = init;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		ViewGroup view = (ViewGroup) convertView;

		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with attachToRoot false, so the parent's layout params apply and the
			// adapter returns the row itself.
			view = (ViewGroup) vi.inflate(mInit.layoutId, parent, false);
		}

		Entry entry = getItem(position);

		// A null date becomes an empty string, so a recycled row does not keep a previous entry's
		// date.
		setText(view, mInit.dateTextViewId, entry.date == null ? "" : PrettyTime.getTimeElapsedString(entry.date,
				new Date(), getContext()));
		setText(view, mInit.titleTextViewId, entry.title);

		ImageView imageView = (ImageView) view.findViewById(mInit.imageViewId);
		ProgressBar pb = (ProgressBar) view.findViewById(mInit.imageViewProgressBarId);

		final String imageUrl = entry.getImageUrl();
		// Visibility is set both ways because rows are recycled. A row without an image hides the
		// view, and one with an image shows it again.
		imageView.setVisibility(imageUrl == null ? View.GONE : View.VISIBLE);

		if (imageUrl != null) {
			mImageLoader.DisplayImage(imageUrl, imageView, pb, 250, true, false, false);
		}
		setText(view, mInit.descTextViewId, entry.getLead());

		return view;
	}

	/**
	 * Applies the current design text colour on every bind, not only when the row is inflated.
	 */
	private void setText(final ViewGroup viewGroup, final int textViewId, final String text) {
		TextView textView = (TextView) viewGroup.findViewById(textViewId);
		textView.setText(text);
		textView.setTextColor(DesignManager.getInstance().getTextColor());
	}

}
