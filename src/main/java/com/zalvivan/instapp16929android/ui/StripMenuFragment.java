package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.ui.menufragment.AbstractMenuFragment;
import com.zalvivan.instapp16929android.R;

/**
 * The menu as a strip beside the screen's content (menu layouts LEFT, TOP, RIGHT, BOTTOM): a row
 * at the top or bottom, a column at the sides.
 */
public class StripMenuFragment extends AbstractMenuFragment {

	@Override
	protected Init getInit() {
		Config.MenuLayout layout = MenuManager.getInstance().getMenuLayout();
		boolean isRow = layout == Config.MenuLayout.TOP || layout == Config.MenuLayout.BOTTOM;
		return MenuInit.create(isRow ? R.layout.menu_strip_horizontal : R.layout.menu_strip_vertical);
	}
}
