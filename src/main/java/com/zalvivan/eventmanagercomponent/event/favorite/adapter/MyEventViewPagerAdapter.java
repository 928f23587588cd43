/*
 * Pages the my-events screen over two fixed views that are added to and removed from the pager
 * container as pages come and go. The same two objects are reused each time a page is built. The
 * constructor takes the calendar first but places the list at page 0 and the calendar at page 1.
 */
package com.zalvivan.eventmanagercomponent.event.favorite.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalvivan.eventmanager.supportlibrary.owncalendar.OwnCalendar;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnListView;

/**
 * The two pages of my events: the favourites list (page 0) and the month calendar (page 1).
 */
public class MyEventViewPagerAdapter extends PagerAdapter {

	private View[] mPages;

	public MyEventViewPagerAdapter(Activity activity, OwnCalendar calendar, OwnListView list) {
		mPages = new View[] { list, calendar };
	}

	@Override
	public int getCount() {
		return mPages.length;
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
