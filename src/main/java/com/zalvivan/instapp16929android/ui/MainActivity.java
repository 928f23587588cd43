/*
 * Configures the main screen for its base activity and decides where and how its menu appears.
 * getInit fills one Init with share-dialog icons and texts, dialog strings, layout and background
 * resources, update messages and the intents for other screens. getMenuFragment and
 * getMenuFragmentPosition both read the menu layout from the MenuManager singleton, so the
 * fragment kind and the slot it goes into come from the same setting.
 */
package com.zalvivan.instapp16929android.ui;

import android.content.Intent;

import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.ui.AbstractMainActivity;
import com.zalvivan.eventmanager.ui.menufragment.AbstractMenuFragment;
import com.zalvivan.instapp16929android.R;

/**
 * The main screen: the header, the menu in the layout that the last sync chose, sync and share.
 */
public class MainActivity extends AbstractMainActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.shareDialogTitle = getString(R.string.share_title);
		init.shareDialogIcon = R.drawable.share_other;
		init.facebookIcon = R.drawable.share_facebook;
		init.twitterIcon = R.drawable.share_twitter;
		init.foursquareIcon = R.drawable.share_foursquare;
		init.otherIcon = R.drawable.share_other;
		// Four labels in the same order as the Facebook, Twitter, Foursquare and other icons set
		// just above.
		init.shareTexts = new String[] { getString(R.string.share_facebook), getString(R.string.share_twitter),
				getString(R.string.share_foursquare), getString(R.string.share_other) };

		init.stringExitDialog = R.string.exit_question;
		init.dialogOk = R.string.ok;
		init.dialogYes = R.string.yes;
		init.dialogNo = R.string.no;
		init.buttonExitYes = R.string.yes;
		init.buttonExitNo = R.string.no;

		init.layoutScreenMenu = R.layout.main;
		init.layoutHeader = R.id.main_header_webview;
		init.backgroundDrawable = R.drawable.background;
		init.mainBackgroundDrawable = R.drawable.main_background;

		init.yourApplicationIsUpToDateText = R.string.up_to_date;
		init.updateAvailableText = R.string.update_available;
		init.wantToUpdateText = R.string.want_to_update;
		init.hasNoSubscriptionText = R.string.no_subscription;

		// Points back at this same activity.
		init.MainToMenuChange = new Intent(this, MainActivity.class);
		init.actorDetail = new Intent(this, ActorDetailActivity.class);
		init.locationDetail = new Intent(this, LocationDetailActivity.class);
		init.toVenueList = new Intent(this, VenueListActivity.class);
		return init;
	}

	@Override
	protected AbstractMenuFragment getMenuFragment() {
		// LIST and VGRID each get their own fragment; every other layout, the strips LEFT, TOP,
		// RIGHT and BOTTOM among them, falls to StripMenuFragment, which picks a row or a column
		// itself.
		switch (MenuManager.getInstance().getMenuLayout()) {
		case LIST:
			return new ListMenuFragment();
		case VGRID:
			return new GridMenuFragment();
		default:
			return new StripMenuFragment();
		}
	}

	@Override
	protected int getMenuFragmentPosition() {
		// The fragment's container: each strip layout gets the matching edge, and every other
		// layout, LIST and VGRID included, goes to the center. For example, TOP puts a horizontal
		// strip in menu_top.
		switch (MenuManager.getInstance().getMenuLayout()) {
		case LEFT:
			return R.id.menu_left;
		case TOP:
			return R.id.menu_top;
		case RIGHT:
			return R.id.menu_right;
		case BOTTOM:
			return R.id.menu_bottom;
		default:
			return R.id.menu_center;
		}
	}
}
