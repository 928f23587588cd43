package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.menufragment.AbstractMenuFragment;
import com.zalvivan.instapp16929android.R;

/**
 * The menu as a grid (menu layout VGRID).
 */
public class GridMenuFragment extends AbstractMenuFragment {

	@Override
	protected Init getInit() {
		return MenuInit.create(R.layout.menu_grid);
	}
}
