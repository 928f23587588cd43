package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.menufragment.AbstractMenuFragment;
import com.zalvivan.instapp16929android.R;

/**
 * The views of the menu fragments: each has its own container layout, all share the item row.
 */
class MenuInit {

	static AbstractMenuFragment.Init create(int menuLayout) {
		AbstractMenuFragment.Init init = new AbstractMenuFragment.Init();
		init.menuLayout = menuLayout;
		init.menuItemContainer = R.id.menu_container;
		init.menuItemLayout = R.layout.menu_item;
		init.menuItemIcon = R.id.menu_icon;
		init.menuItemText = R.id.menu_text;
		return init;
	}
}
