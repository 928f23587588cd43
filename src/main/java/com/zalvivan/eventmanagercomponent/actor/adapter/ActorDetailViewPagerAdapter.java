/*
 * Pages the actor detail over two fixed views, the info scroll view at position 0 and the events
 * list at 1. The same view objects are handed back each time a page is built. setCount shrinks or
 * restores how many pages show. getItemPosition then reports a page beyond that count as
 * POSITION_NONE, so the pager takes it out.
 */
package com.zalvivan.eventmanagercomponent.actor.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnListView;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnScrollView;

import java.util.Arrays;

/**
 * The pages of the actor detail: the actor's info (page 0) and its events (page 1); setCount(1)
 * leaves the events page out.
 */
public class ActorDetailViewPagerAdapter extends PagerAdapter {

	private View[] mPages;
	private int mCount;

	public ActorDetailViewPagerAdapter(Activity activity, OwnScrollView infoPage, OwnListView eventsPage) {
		mPages = new View[] { infoPage, eventsPage };
		mCount = mPages.length;
	}

	public void setCount(int count) {
		mCount = count;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public int getItemPosition(Object object) {
		int position = Arrays.asList(mPages).indexOf(object);
		// Example: the events page has index 1, and with mCount 1 that is not below the count, so
		// it gives POSITION_NONE; the info page (0) keeps its position.
		return position < mCount ? position : POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mPages[position]);
		return mPages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
