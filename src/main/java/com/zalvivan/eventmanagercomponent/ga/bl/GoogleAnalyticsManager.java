/*
 * Keeps one process-wide set of Google Analytics trackers and sends every screen view and event to
 * all of them. The first getInstance call builds the instance and restores tracker ids saved
 * through GoogleAnalyticsDbConnector, or falls back to the configured default id. It then applies
 * debug mode and the dispatch period. setTrackers replaces the tracker list and saves the new ids,
 * which the next restore reads back. With no tracker registered, the send calls only log.
 */
package com.zalvivan.eventmanagercomponent.ga.bl;

import android.text.TextUtils;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanagercomponent.ga.bc.GoogleAnalyticsDbConnector;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsManager
{
	public static final String VIEW_SEPARATOR = "/";
	static Logger Log = new Logger( GoogleAnalyticsManager.class );
	/** Singleton instance of the GoogleAnalyticsManager */
	private static GoogleAnalyticsManager instance;
	/** List of Tracker objects */
	private List< Tracker > mTrackerList = new ArrayList< Tracker >();
	/** Instance of the GoogleAnalytics library */
	private GoogleAnalytics mGaInstance;

	private GoogleAnalyticsManager()
	{
		this.mGaInstance = GoogleAnalytics.getInstance( ContextProvider.getContext() );
	}

	/**
	 * Created on demand: only the first call restores trackers and configures the library, and
	 * later calls return the same object unchanged.
	 */
	public static GoogleAnalyticsManager getInstance()
	{
		if ( instance == null )
		{
			instance = new GoogleAnalyticsManager();

			ArrayList< String > trackerIdList = new ArrayList< String >();
			// The default id is used only when it is non-empty, so a blank config yields an empty
			// default list.
			if ( !TextUtils.isEmpty( Config.DEFAULT_GOOGLE_ANALYTICS_TRACKER_ID ) )
			{
				trackerIdList.add( Config.DEFAULT_GOOGLE_ANALYTICS_TRACKER_ID );
			}
			instance.restoreTrackers( trackerIdList );
			instance.setDebug( Config.IS_DEVMODE );
			instance.setDispatchPeriod( Config.GOOGLE_ANALYTICS_DISPATCH_PERIOD_IN_SECOND );
		}
		return instance;
	}

	public void setDebug( boolean isDebugMode )
	{
		mGaInstance.setDebug( isDebugMode );
	}

	public void dispatch()
	{
		// Pushes queued hits at once instead of waiting for the dispatch period.
		GAServiceManager.getInstance().dispatch();
	}

	public void setDispatchPeriod( int dispatchInterval )
	{
		GAServiceManager.getInstance().setDispatchPeriod( dispatchInterval );
	}

	/**
	 * Send view to every registered tracker
	 */
	public void sendView( String parentScreen, String appScreen )
	{
		Log.m( "GoogleAnalyticsManager", "sendView", new String[] { parentScreen, appScreen } );
		if ( mTrackerList.size() == 0 )
		{
			Log.d( "No tracker registered!" );
		}
		else
		{
			for ( Tracker tracker : mTrackerList )
			{
				Log.d( "Send tacker " + VIEW_SEPARATOR + parentScreen + VIEW_SEPARATOR + appScreen + " to "
						+ tracker.getTrackingId() );
				// The path joins both names with leading separators, so parent "Events" and screen
				// "Detail" become "/Events/Detail".
				tracker.sendView( VIEW_SEPARATOR + parentScreen + VIEW_SEPARATOR + appScreen );
			}
		}
	}

	/**
	 * Send view
	 */
	public void sendView( String appScreen )
	{
		Log.m( "GoogleAnalyticsManager", "sendView", new String[] { appScreen } );
		if ( mTrackerList.size() == 0 )
		{
			Log.d( "No tracker registered!" );
		}
		else
		{
			for ( Tracker tracker : mTrackerList )
			{
				Log.d( "Send tacker " + VIEW_SEPARATOR + appScreen + " to " + tracker.getTrackingId() );
				// A single screen name becomes "/" followed by the name, so "Detail" gives
				// "/Detail".
				tracker.sendView( VIEW_SEPARATOR + appScreen );
			}
		}
	}

	/**
	 * Send event to every registered tracker
	 */
	public void sendEvent( String category, String action, String label, long value )
	{
		Log.m( "GoogleAnalyticsManager", "sendEvent", new String[] { category, action, label, String.valueOf( value ) } );
		if ( mTrackerList.size() == 0 )
		{
			Log.d( "No tracker registered!" );
		}
		else
		{
			for ( Tracker tracker : mTrackerList )
			{
				tracker.sendEvent( category, action, label, value );
			}
		}
	}

	public void sendEvent( String category, String action, String label )
	{
		// Defaults the value to 0.
		sendEvent( category, action, label, 0 );
	}

	public void sendEvent( String category, String action )
	{
		// Defaults the label to an empty string and the value to 0.
		sendEvent( category, action, "", 0 );
	}

	private void restoreTrackers( ArrayList< String > defaultTrackerIdList )
	{
		Log.m( "GoogleAnalyticsManager", "restoreTrackers" );
		ArrayList< String > trackerIdList = GoogleAnalyticsDbConnector.getInstance().getSavedGoogleAnalyticsTrackerIdList();
		// Only null falls back to the defaults; a saved list that is empty is kept and leaves no
		// trackers registered.
		if ( trackerIdList == null )
		{
			Log.d( "Saved tracker is list null, use default" );
			trackerIdList = defaultTrackerIdList;
		}

		// Clearing first means a repeated restore replaces the trackers instead of adding to them.
		mTrackerList.clear();
		for ( String trackerId : trackerIdList )
		{
			// Ids are trimmed and blank ones skipped; a duplicate id adds a second list entry, so
			// each hit is sent to it twice.
			trackerId = trackerId.trim();
			if ( !"".equals( trackerId ) )
			{
				Log.d( "Add tracker " + trackerId );
				Tracker tracker = mGaInstance.getTracker( trackerId );
				// Makes the next hit from this tracker start a new session.
				tracker.setStartSession( true );
				mTrackerList.add( tracker );
			}
			else
			{
				Log.d( "Tracker empty" );
			}
		}
	}

	public void setTrackers( ArrayList< String > trackerIdList )
	{
		Log.m( "GoogleAnalyticsManager", "setTrackers", trackerIdList.toArray() );
		mTrackerList.clear();
		Log.d( "trackerID count" + trackerIdList.size() );
		for ( String trackerId : trackerIdList )
		{
			trackerId = trackerId.trim();
			if ( !"".equals( trackerId ) )
			{
				Log.d( "Add tracker " + trackerId );
				Tracker tracker = mGaInstance.getTracker( trackerId );
				tracker.setStartSession( true );
				mTrackerList.add( tracker );
			}
			else
			{
				Log.d( "Tracker empty" );
			}
		}
		// The list is saved as given, untrimmed and with any blank ids; restoreTrackers trims and
		// filters them again when it reads them back.
		GoogleAnalyticsDbConnector.getInstance().setSavedGoogleAnalyticsTrackerIdList( trackerIdList );
	}
}
