/*
 * Builds an event list screen that shows one page per location in a ViewPager with a
 * TitlePageIndicator above it. onCreate takes resource ids from the subclass through getInit, sets
 * the layout and header, and starts InitIcons. InitIcons loads the menus, keeps the icon of the
 * location menu, and then starts GetLocationNameListTaskPublish. That task builds the page titles
 * and an EventViewPagerAdapter from the cached ids and the icon. Because the location task starts
 * only after the icon step, the icon is known when the adapter is made, and both tasks stop
 * without touching views once the activity is finishing.
 */
package com.zalvivan.eventmanager.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.GetMenusTask;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.viewpageindicator.TitlePageIndicator;
import com.zalvivan.eventmanagercomponent.event.adapter.EventViewPagerAdapter;
import com.zalvivan.eventmanagercomponent.event.adapter.ExpandableListAdapter;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmanagercomponent.location.bl.GetBasicLocationInfoListTask;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractEventListActivity extends AbstractParentActivity
{
    static Logger Log = new Logger(AbstractEventListActivity.class);

    /**
     * Resource ids from the subclass. It is null until onCreate runs and is read again by the
     * location task when it builds the pager.
     */
    private Init                 mInitCache = null;
    /**
     * Icon of the first menu whose type is location. InitIcons sets it before the location task
     * starts, and it stays null if no such menu exists.
     */
    private Drawable             mLocationIcon;

    /**
     * Holder of layout, string and view ids that a subclass fills in. Nine of the view ids go to
     * the adapter as one int array in a fixed order.
     */
    public class Init
    {

        public int stringLocationAll;
        public int layoutScreenEvent;
        public int listitemExpandGroup;
        public int listitemEvent;
        public int indicator;
        public int viewpager;
        public int eventlistitemNameTextView;
        public int eventlistitemStartTextView;
        public int eventlistitemLocationsTextView;
        public int eventlistitemLocationLayout;
        public int eventlistitemProgressbarLayout;
        public int eventlistitemLocationIcon;
        public int expandlistitemGroupNameTextView;
        public int expandlistitemGroupIndicatorImageView;
        public int eventlistitemProgressbar;

    }

    /**
     * Called once in onCreate before setContentView, so the returned layoutScreenEvent must
     * already be valid.
     */
    public abstract Init getInit();

    @Override
    public void onCreate(Bundle _savedInstance)
    {
        mInitCache = getInit();
        // The layout is set before super.onCreate, so it already exists when the parent's onCreate
        // runs.
        setContentView(mInitCache.layoutScreenEvent);
        super.onCreate(_savedInstance);
        setPageHeaderText(Config.MENUStringEvent);
        checkAndRunDialog();

        /* get icon of location */
        new InitIcons().execute();

    }

    @Override
    protected void onResume()
    {
        // Resets the adapter's static first-page flag each time the screen comes back to the
        // front.
        ExpandableListAdapter.firstPage = true;
        GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringEvent);

        super.onResume();
    }

    /**
     * Listing location name asynchronously
     */
    private class GetLocationNameListTaskPublish extends GetBasicLocationInfoListTask
    {
        @Override
        protected void onPostExecute(List<Location> result)
        {
            // Results that arrive after the activity began finishing are dropped, so no views of a
            // closing screen are touched.
            if (isFinishing())
            {
                Log.d("Activity finishing, so GetLocationNameListTaskPublish finish too");
            }
            else
            {
                if (isExceptionExist())
                {
                    // The error stored by the task is shown, and no pager is built in this case.
                    ErrorHelper.makeError(AbstractEventListActivity.this, ex, Config.errorTexts);
                }
                else
                {
                    List<String> titlePage = new ArrayList<String>();
                    EventViewPagerAdapter adapter;
                    // One location gives a single page with its name. Several locations give an
                    // 'all' page first and then one page per location with eventCount > 0. For
                    // example, A with 3 events, B with 0 and C with 1 give the titles [all, A, C].
                    if (result != null && result.size() > 0)
                    {
                        if (result.size() == 1)
                        {
                            titlePage.add(result.get(0).name);
                        }
                        else
                        {
                            titlePage.add(AbstractEventListActivity.this.getText(mInitCache.stringLocationAll).toString());
                            for (Location listItem : result)
                            {
                                // Stops adding titles once the task has been cancelled.
                                if (!this.isCancelled() && listItem.eventCount > 0)
                                {
                                    titlePage.add(listItem.name);
                                }
                            }
                        }
                        Log.m("EventListActivity", "GetLocationNameListTaskPublish result:", result);
                        // The order of the id array is what EventViewPagerAdapter reads. The
                        // empty-result branch builds the same array.
                        adapter = new EventViewPagerAdapter(AbstractEventListActivity.this,titlePage.toArray(new String[titlePage.size()]), mInitCache.listitemExpandGroup, mInitCache.listitemEvent,
                                                            new int[] { mInitCache.eventlistitemNameTextView, mInitCache.eventlistitemStartTextView, mInitCache.eventlistitemProgressbar, mInitCache.expandlistitemGroupNameTextView, mInitCache.eventlistitemLocationsTextView,
                                                                    mInitCache.eventlistitemLocationLayout, mInitCache.expandlistitemGroupIndicatorImageView, mInitCache.eventlistitemProgressbarLayout,
                                                                    mInitCache.eventlistitemLocationIcon}, mDialog,isInFront);

                        adapter.setLocationIcon(mLocationIcon);
                        ViewPager pager = (ViewPager) findViewById(mInitCache.viewpager);
                        TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(mInitCache.indicator);

                        pager.setAdapter(adapter);
                        // Keeps up to 15 pages on each side of the current page alive instead of
                        // recreating them while swiping.
                        pager.setOffscreenPageLimit(15);
                        titleIndicator.setViewPager(pager);
                    }
                    else
                    {
                        // A null or empty result gives a single 'all' page. This branch sets no
                        // icon and leaves the default offscreen limit.
                        titlePage.add(AbstractEventListActivity.this.getText(mInitCache.stringLocationAll).toString());
                        adapter = new EventViewPagerAdapter(AbstractEventListActivity.this,titlePage.toArray(new String[titlePage.size()]), mInitCache.listitemExpandGroup, mInitCache.listitemEvent,
                                                            new int[] { mInitCache.eventlistitemNameTextView, mInitCache.eventlistitemStartTextView, mInitCache.eventlistitemProgressbar, mInitCache.expandlistitemGroupNameTextView, mInitCache.eventlistitemLocationsTextView,
                                                                    mInitCache.eventlistitemLocationLayout, mInitCache.expandlistitemGroupIndicatorImageView, mInitCache.eventlistitemProgressbarLayout,
                                                                    mInitCache.eventlistitemLocationIcon}, mDialog,isInFront);
                        ViewPager pager = (ViewPager) findViewById(mInitCache.viewpager);
                        TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(mInitCache.indicator);

                        pager.setAdapter(adapter);
                        titleIndicator.setViewPager(pager);
                    }
                }
            }
        }
    }

    /**
     * Loads the location icon from the menus, then lists the locations.
     */
    private class InitIcons extends GetMenusTask
    {
        @Override
        protected void onPostExecute(List<Menu> result)
        {
            if (isFinishing())
            {
                Log.d("Activity finishing, so InitIcons finish too");
            }
            else
            {
                // Counts the icons found. The loop breaks after the first location menu, so later
                // location menus are ignored.
                int setupedCount = 0;
                for (Menu menu : result)
                {
                    switch (menu.menuType)
                    {

                        case location:
                            mLocationIcon = MenuManager.getInstance().getMenuIcon(menu);
                            setupedCount++;
                            break;
                        default:
                            break;
                    }
                    // stop once the location icon is set
                    if (setupedCount == 1)
                    {
                        break;
                    }
                }

                // Runs after the loop, so mLocationIcon is already set, or still null, when the
                // adapter is built.
                new GetLocationNameListTaskPublish().execute();
            }
        }
    }

}
