/*
 * Each instantiateItem builds a new ExpandableListView with an empty ExpandableListAdapter, adds
 * it to the pager and starts a GetPageEventsTask with that page's title. The task queries in the
 * background and fills the adapter when it returns. The icon is copied into each adapter when the
 * adapter is made, so setLocationIcon only reaches pages built after the call. Every page shares
 * one progress dialog, so the first page to finish dismisses it. Load errors are shown only when
 * isInFront was true at construction.
 */
package com.zalvivan.eventmanagercomponent.event.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.TimeConverter;
import com.zalvivan.eventmanagercomponent.event.bc.EventsDbConnector;
import com.zalvivan.eventmanagercomponent.event.bo.Event;

import java.util.ArrayList;

/**
 * The event list's pages, one per title: the events of the location of that title, or every
 * event on the page whose title names no location (the "all" page), grouped by day in an
 * expandable list. A tap on an event opens Config.EventClass with its id. The loading dialog it is
 * handed is closed once a page has loaded.
 */
public class EventViewPagerAdapter extends PagerAdapter {
	static Logger Log = new Logger(EventViewPagerAdapter.class);

	private Activity mActivity;
	private String[] mPageTitles;
	private int mGroupLayoutId;
	private int mChildLayoutId;
	private int[] mViewIds;
	private ProgressDialog mDialog;
	/**
	 * Fixed at construction. When it is false, a failed load shows nothing and the page stays
	 * empty.
	 */
	private boolean mIsInFront;
	private Drawable mLocationIcon;

	/**
	 * viewIds: the view ids of ExpandableListAdapter, in its order.
	 */
	public EventViewPagerAdapter(Activity activity, String[] pageTitles, int groupLayoutId, int childLayoutId, int[] viewIds,
			ProgressDialog dialog, boolean isInFront) {
		mActivity = activity;
		mPageTitles = pageTitles;
		mGroupLayoutId = groupLayoutId;
		mChildLayoutId = childLayoutId;
		mViewIds = viewIds;
		mDialog = dialog;
		mIsInFront = isInFront;
	}

	public void setLocationIcon(Drawable locationIcon) {
		mLocationIcon = locationIcon;
	}

	@Override
	public int getCount() {
		return mPageTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mPageTitles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ExpandableListView list = new ExpandableListView(mActivity);
		list.setGroupIndicator(null);
		list.setCacheColorHint(Color.TRANSPARENT);
		// Both lists start empty, and the task fills them later through addItem.
		final ExpandableListAdapter adapter = new ExpandableListAdapter(mActivity, new ArrayList<String>(),
				new ArrayList<ArrayList<Event>>(), mGroupLayoutId, mChildLayoutId, mViewIds, position);
		adapter.setLocationIcon(mLocationIcon);
		list.setAdapter(adapter);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				Intent intent = new Intent(mActivity, Config.EventClass);
				// The child is cast to Event, and the opened activity must read its id under the
				// same "KEY_ID" key.
				intent.putExtra("KEY_ID", ((Event) adapter.getChild(groupPosition, childPosition)).id);
				mActivity.startActivity(intent);
				// Returning true marks the click as handled.
				return true;
			}
		});
		// The list is added before the query starts, and this same object is the key that
		// isViewFromObject compares against.
		container.addView(list);
		new GetPageEventsTask(list, adapter).execute(mPageTitles[position]);
		return list;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Loads a page's events and lists them under their days, all days open.
	 */
	private class GetPageEventsTask extends BaseAsyncTask<String, Void, ArrayList<Event>> {
		private ExpandableListView mList;
		private ExpandableListAdapter mAdapter;

		GetPageEventsTask(ExpandableListView list, ExpandableListAdapter adapter) {
			mList = list;
			mAdapter = adapter;
		}

		@Override
		protected ArrayList<Event> doInBackground(String... params) {
			try {
				EventsDbConnector db = EventsDbConnector.open();
				try {
					return db.getEventsOfLocation(params[0]);
				} finally {
					db.close();
				}
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<Event> events) {
			// Nothing is updated while the activity is finishing, and the dialog is left as it is.
			if (mActivity.isFinishing()) {
				Log.d("Activity finishing, so GetPageEventsTask finish too");
				return;
			}
			// ex is set only by a failed doInBackground, and events is null then, so the else
			// branch must not run.
			if (isExceptionExist()) {
				if (mIsInFront) {
					ErrorHelper.makeError(mActivity, ex, Config.errorTexts);
				}
			} else {
				for (Event event : events) {
					// The day string is set on each event before it goes into the adapter.
					event.group = TimeConverter.getDate(event.startDate);
					mAdapter.addItem(event);
				}
				// One notify after all the adds, not one per event.
				mAdapter.notifyDataSetChanged();
				// Expanding after the notify lets getGroupCount count the new groups; for example,
				// events on three days give groups 0 to 2, and all three are opened.
				for (int i = 0; i < mAdapter.getGroupCount(); i++) {
					mList.expandGroup(i);
				}
			}
			// Reached on success and on error. isShowing keeps a page that finishes later from
			// dismissing the dialog a second time.
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}
}
