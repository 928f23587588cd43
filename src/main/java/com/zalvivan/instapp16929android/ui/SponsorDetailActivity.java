/*
 * Names the sponsor detail views for the base activity: the name, the image with its progress bar,
 * a web view for the details, and the e-mail, phone and website rows.
 */
package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractSponsorDetailActivity;
import com.zalvivan.instapp16929android.R;

/**
 * One sponsor: name, image, contacts and details.
 */
public class SponsorDetailActivity extends AbstractSponsorDetailActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutScreenSponsordetail = R.layout.sponsor_detail;
		init.nameTextView = R.id.sponsor_name;
		init.imageImageview = R.id.sponsor_image;
		init.progressbar = R.id.sponsor_image_progress;
		init.detailWebView = R.id.sponsor_detail;
		init.detailLayout = R.id.sponsor_detail_layout;
		// Each contact field comes as a layout, a label and a value view. ContentScreensTest
		// expects the e-mail and phone layouts to be hidden when their value is empty or NULL,
		// while the website layout stays visible.
		init.emailLayout = R.id.sponsor_email_layout;
		init.emailText = R.id.sponsor_email_label;
		init.emailTextView = R.id.sponsor_email;
		init.phoneLayout = R.id.sponsor_phone_layout;
		init.phoneText = R.id.sponsor_phone_label;
		init.phoneTextView = R.id.sponsor_phone;
		init.websiteLayout = R.id.sponsor_website_layout;
		init.urlText = R.id.sponsor_website_label;
		init.detailURLTextView = R.id.sponsor_website;
		return init;
	}
}
