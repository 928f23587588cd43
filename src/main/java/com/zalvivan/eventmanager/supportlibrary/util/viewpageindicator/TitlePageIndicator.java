/*
 * setViewPager builds one TextView per adapter page inside a horizontal LinearLayout and registers
 * this view as the pager's page listener. The pager must already have its adapter, and every call
 * rebuilds the row from the current page count. onPageSelected restyles every title and centres
 * the chosen one. setViewPager calls it once for the starting page. The adapter is read only in
 * setViewPager, so pages added later appear only after it is called again.
 */
package com.zalvivan.eventmanager.supportlibrary.util.viewpageindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;

/**
 * The page titles of a ViewPager in a row, declared in a layout: the current page's title is bold
 * in the main text colour and scrolled into view; a tap on a title turns to its page.
 */
public class TitlePageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private LinearLayout mTitles;
	private ViewPager mViewPager;

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTitles = new LinearLayout(context);
		addView(mTitles);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		mViewPager.setOnPageChangeListener(this);
		mTitles.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// 8 dp converted to pixels: at density 2.0 this is 16 px.
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView title = new TextView(getContext());
			title.setText(adapter.getPageTitle(i));
			title.setTextSize(16);
			title.setPadding(padding, padding, padding, padding);
			// A final copy of i, because the anonymous listener can capture only a final local.
			final int page = i;
			title.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mViewPager.setCurrentItem(page, true);
				}
			});
			mTitles.addView(title);
		}
		onPageSelected(viewPager.getCurrentItem());
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < mTitles.getChildCount(); i++) {
			TextView title = (TextView) mTitles.getChildAt(i);
			title.setTextColor(i == position ? DesignManager.getInstance().getTextColor() : DesignManager.getInstance().getAltTextColor());
			title.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
		}
		View selected = mTitles.getChildAt(position);
		// getChildAt gives null for a position outside the row, as with an empty adapter whose
		// current item is 0.
		if (selected != null) {
			// Centres the title: a title at left 300, 100 wide, in a view 400 wide scrolls to 300
			// - (400 - 100) / 2 = 150.
			smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
