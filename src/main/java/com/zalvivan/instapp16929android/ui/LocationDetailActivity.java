/*
 * Supplies the location detail screen's view ids to its base activity: one layout holding the
 * name, the image with its progress bar, the address, a web view for details and the website.
 */
package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractLocationDetailActivity;
import com.zalvivan.instapp16929android.R;

/**
 * One location's details.
 */
public class LocationDetailActivity extends AbstractLocationDetailActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.location_detail;
		init.nameTextViewId = R.id.location_name;
		init.imageViewId = R.id.location_image;
		init.progressBarId = R.id.location_progress;
		init.addressTextViewId = R.id.location_address;
		init.detailWebViewId = R.id.location_detail;
		init.websiteTextViewId = R.id.location_website;
		return init;
	}
}
