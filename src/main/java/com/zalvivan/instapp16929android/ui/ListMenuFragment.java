package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.menufragment.AbstractListMenuFragment;
import com.zalvivan.instapp16929android.R;

/**
 * The menu as a list (menu layout LIST).
 */
public class ListMenuFragment extends AbstractListMenuFragment {

	@Override
	protected Init getInit() {
		return MenuInit.create(R.layout.menu_list);
	}
}
