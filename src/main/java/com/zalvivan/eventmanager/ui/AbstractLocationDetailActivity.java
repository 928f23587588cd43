/*
 * Shows one location, read by the KEY_ID extra from the location database on a background task
 * while the loading dialog is up. onCreate finds and colours the views named in Init;
 * onPostExecute fills them and hides each part the location lacks: the address with no lines, the
 * details with no HTML, the website with none set. The analytics view is sent once the location is
 * loaded, with its name.
 */
package com.zalvivan.eventmanager.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanager.supportlibrary.util.HtmlHelper;
import com.zalvivan.eventmanager.supportlibrary.util.IntentHelper;
import com.zalvivan.eventmanager.supportlibrary.util.ownviews.OwnWebView;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmanagercomponent.location.bc.LocationDbConnector;
import com.zalvivan.eventmanagercomponent.location.bo.Location;

/**
 * One location's details, by the "KEY_ID" extra: name, image, address, details and website. A
 * part the location does not have is hidden.
 */
public abstract class AbstractLocationDetailActivity extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractLocationDetailActivity.class);

	private Init mInitCache;
	private TextView mName;
	private ImageView mImage;
	private ProgressBar mProgressBar;
	private TextView mAddress;
	private OwnWebView mDetail;
	private TextView mWebsite;

	public class Init {
		public int layoutId;
		public int nameTextViewId;
		public int imageViewId;
		public int progressBarId;
		public int addressTextViewId;
		public int detailWebViewId;
		public int websiteTextViewId;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Init is read before setContentView and the parent's onCreate, which finds the header
		// views in this layout.
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(Config.MENUStringLocation);

		mName = (TextView) findViewById(mInitCache.nameTextViewId);
		mName.setTextColor(DesignManager.getInstance().getTextColor());
		mImage = (ImageView) findViewById(mInitCache.imageViewId);
		mProgressBar = (ProgressBar) findViewById(mInitCache.progressBarId);
		mAddress = (TextView) findViewById(mInitCache.addressTextViewId);
		mAddress.setTextColor(DesignManager.getInstance().getTextColor());
		mDetail = (OwnWebView) findViewById(mInitCache.detailWebViewId);
		mDetail.setBackgroundColor(Color.TRANSPARENT);
		mDetail.setEnableBrowserFeatures(this, false);
		mWebsite = (TextView) findViewById(mInitCache.websiteTextViewId);
		mWebsite.setTextColor(DesignManager.getInstance().getAltTextColor());

		checkAndRunDialog();
		// Without the extra the id is 0, and that id is looked up like any other.
		new GetLocationTask().execute(getIntent().getIntExtra("KEY_ID", 0));
	}

	private class GetLocationTask extends BaseAsyncTask<Integer, Void, Location> {

		@Override
		protected Location doInBackground(Integer... params) {
			try {
				// The connector is closed in finally whether the lookup returns or throws; a
				// failure in opening or reading lands in ex.
				LocationDbConnector db = LocationDbConnector.open();
				try {
					return db.getLocationById(params[0]);
				} finally {
					db.close();
				}
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(final Location location) {
			checkAndCloseDialog();
			if (isFinishing()) {
				Log.d("Activity finishing, so GetLocationTask finish too");
			} else if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractLocationDetailActivity.this, ex, Config.errorTexts);
			} else {
				GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringLocation, location.name);
				mName.setText(location.name);
				// With an image the parent loads it and a tap shows it enlarged; without one the
				// app icon is shown and no tap action is set.
				if (!TextUtils.isEmpty(location.image)) {
					enlargeImage(mImage, mProgressBar, location.image);
				} else {
					mImage.setImageResource(Config.APP_ICON);
				}

				// "Street 1", "1051 City", "Country": the lines the location has.
				StringBuilder address = new StringBuilder();
				appendLine(address, location.address);
				// Zip code 0 counts as none: zip 1051 with city "City" gives "1051 City", zip 0
				// with no city gives "", which appendLine skips, and trim drops the trailing space
				// when there is a zip but no city.
				appendLine(address, ((location.zipCode != 0 ? location.zipCode + " " : "") + (location.city == null ? "" : location.city)).trim());
				appendLine(address, location.country);
				mAddress.setText(address);
				// GONE when none of the three lines exists, so the empty view takes no space.
				mAddress.setVisibility(address.length() > 0 ? View.VISIBLE : View.GONE);

				if (!TextUtils.isEmpty(location.detail)) {
					mDetail.loadDataWithBaseURL(null, HtmlHelper.urlToValidHtml(HtmlHelper.addMainColorStyle(location.detail)),
							"text/html", "utf-8", null);
					mDetail.setVisibility(View.VISIBLE);
				} else {
					mDetail.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(location.website)) {
					mWebsite.setText(location.website);
					mWebsite.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							IntentHelper.doWeb(location.website, AbstractLocationDetailActivity.this);
						}
					});
					mWebsite.setVisibility(View.VISIBLE);
				} else {
					mWebsite.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Appends line after a newline unless text is still empty, so lines join with no leading or
	 * trailing break; null or empty lines are skipped. "Street 1" then "1051 City" gives "Street
	 * 1\n1051 City".
	 */
	private static void appendLine(StringBuilder text, String line) {
		if (!TextUtils.isEmpty(line)) {
			text.append(text.length() > 0 ? "\n" : "").append(line);
		}
	}
}
