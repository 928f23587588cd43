/*
 * Binds a list of Event objects to rows of a given layout and ignores SimpleAdapter's own map
 * data: the constructor hands the superclass an empty list, and getCount and getView read only the
 * event list. Each row is inflated once, and its child views are cached in a ViewHolder stored as
 * the view's tag. Every later bind refills those views from the event at that position: name,
 * month and day, start time, location and a progress bar. Text colours come from DesignManager,
 * row backgrounds alternate, and rows get a slide-in animation while the shared static firstPage
 * flag is true.
 */
package com.zalvivan.eventmanagercomponent.event.favorite.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.util.AnimationHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ProgressBarHelper;
import com.zalvivan.eventmanager.supportlibrary.util.TimeConverter;
import com.zalvivan.eventmanager.supportlibrary.util.UIElements;
import com.zalvivan.eventmanagercomponent.event.bo.Event;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter to the EventList layout
 */

public class SpecialAdapterMyEvent extends SimpleAdapter
{

	public static final String KEY_ID = "KEY_ID";

	static Logger Log = new Logger(SpecialAdapterMyEvent.class);

	private LayoutInflater mInflater;
	private ArrayList< Event > mItems;
	public int[] viewIds;
	public int header;

	/**
	 * Static, so one flag is shared by every instance; while it is true, each bound row gets the
	 * slide-in layout animation.
	 */
	public static boolean firstPage = true;

	private Drawable mLocationIcon;

	public SpecialAdapterMyEvent( Context context, ArrayList< Event > items, int header, int[] viewIds )
	{
		// The superclass gets an empty map list and no keys, so its own binding has nothing to do;
		// the rows are filled only by getView below.
		super( context, new ArrayList< HashMap< String, ? >>(), header, new String[0], viewIds );
		mItems = items;
		this.viewIds = viewIds;
		this.header = header;
		mInflater = LayoutInflater.from( context );
	}

	/**
	 * Optional; while it is unset, getView leaves the location image as the row view already has
	 * it.
	 */
	public void setLocationIcon( Drawable locationIcon )
	{
		this.mLocationIcon = locationIcon;
	}

	@Override
	public int getCount()
	{
		// Counts the event list rather than the superclass's empty data, so the list shows one row
		// per event.
		return mItems.size();
	}

	@TargetApi( Build.VERSION_CODES.HONEYCOMB )
	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{

		ViewHolder holder;

		if ( convertView == null )
		{

			// viewIds must hold at least eight ids in this order: name, start time, location text,
			// progress bar, progress layout, location layout, day-button text and location image;
			// the last is searched only inside the location layout.
			convertView = mInflater.inflate( header, null );

			holder = new ViewHolder();
			holder.name = ( TextView )convertView.findViewById( viewIds[0] );
			holder.startdate = ( TextView )convertView.findViewById( viewIds[1] );
			holder.location = ( TextView )convertView.findViewById( viewIds[2] );
			holder.pb = ( ProgressBar )convertView.findViewById( viewIds[3] );
			holder.progressLayout = ( RelativeLayout )convertView.findViewById( viewIds[4] );
			holder.locationLayout = ( LinearLayout )convertView.findViewById( viewIds[5] );
			holder.daybuttonText = ( TextView )convertView.findViewById( viewIds[6] );
			holder.locationImageView = ( ImageView )holder.locationLayout.findViewById( viewIds[7] );
			// A recycled view carries its holder in the tag, so findViewById runs only once per
			// inflated row.
			convertView.setTag( holder );

		}
		else
		{
			holder = ( ViewHolder )convertView.getTag();
		}

		String datecontent;

		// event name
		datecontent = mItems.get( position ).name;
		if ( datecontent != null )
		{
			holder.name.setText( datecontent );
		}
		else
		{
			holder.name.setText( " " );
		}

		holder.name.setTextColor( DesignManager.getInstance().getTextColor() );

		// event date

		// Month
		datecontent = TimeConverter.getMonthOnly( mItems.get( position ).startDate );
		String[] monthNamesShort = ContextProvider.getContext().getResources().getStringArray( Config.monthNamesShort );
		if ( datecontent != null )
		{
			// The month string is parsed and shifted to a zero-based index, so "3" selects
			// monthNamesShort[2]; it must parse as an integer from 1 to the array's length.
			holder.daybuttonText.setText( monthNamesShort[Integer.valueOf( datecontent )-1] );
		}
		else
		{
			holder.daybuttonText.setText( " " );
		}

		holder.daybuttonText.setTextColor( DesignManager.getInstance().getTextColor() );

		// Day
		datecontent = TimeConverter.getDayOnly( mItems.get( position ).startDate );
		if ( datecontent != null )
		{
			// Appends to the month already set, giving the month label, a newline, then the day;
			// if the day is null, the month is overwritten with a blank as well.
			holder.daybuttonText.setText( holder.daybuttonText.getText() + "\n" + datecontent );
		}
		else
		{
			holder.daybuttonText.setText( " " );
		}

		// Time
		datecontent = TimeConverter.getTimeOnly( mItems.get( position ).startDate );

		// render the time text in a software layer
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
		{
			// setLayerType exists only from API 11, hence the version check and @TargetApi(HONEYCOMB).
			holder.startdate.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
		}

		if ( datecontent != null )
		{
			holder.startdate.setText( datecontent );
		}
		else
		{
			holder.startdate.setText( " " );
		}

		holder.startdate.setTextColor( DesignManager.getInstance().getTextColor() );

		// set background color

		if ( ( position % 2 ) == 0 )
		{
			// Even positions (0, 2, 4) get the light colour and odd ones the dark, so neighbouring
			// rows alternate.
			convertView.setBackgroundResource( Config.colorLightListitem );
		}
		else
		{
			convertView.setBackgroundResource( Config.colorDarkListitem );
		}

		// location
		if ( mItems.get( position ).locationList != null && !mItems.get( position ).locationList.equals( "" ) )
		{
			// Both branches set visibility because a recycled row may still show the previous
			// event's state.
			holder.locationLayout.setVisibility( View.VISIBLE );
			holder.location.setText( mItems.get( position ).locationList );
		}
		else
		{
			holder.locationLayout.setVisibility( View.GONE );
		}

		holder.location.setTextColor( DesignManager.getInstance().getTextColor() );

		if ( mLocationIcon != null )
		{
			holder.locationImageView.setImageDrawable( mLocationIcon );
		}

		// Progress bar

		int percent = ProgressBarHelper.progressBarPercent( mItems.get( position ).startDate,
			mItems.get( position ).endDate );

		Log.d( "ISNOW percent: " + percent );

		// A percentage of 0 hides the whole progress layout; any other value shows it and sets the
		// bar to that value.
		if ( percent == 0 )
		{
			holder.progressLayout.setVisibility( View.GONE );
		}
		else
		{
			holder.progressLayout.setVisibility( View.VISIBLE );
			holder.pb.setProgress( percent );

			holder.pb.setProgressDrawable( UIElements.getCustomProgressBackground() );

		}

		if ( firstPage )
		{
			AnimationHelper.setLayoutAnim_slidelefttoright( ( ViewGroup )convertView, ContextProvider.getContext() );
		}

		return convertView;
	}

	/**
	 * Holds the child views found when a row is first inflated, so later binds can reuse them.
	 */
	static class ViewHolder
	{
		TextView name;
		TextView startdate;
		TextView location;

		// Progress bar
		ProgressBar pb;
		RelativeLayout progressLayout;
		LinearLayout locationLayout;

		// Date button
		TextView daybuttonText;

		ImageView locationImageView;
	}

}
