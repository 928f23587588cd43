package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractSecurityActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The security documents.
 */
public class SecurityActivity extends AbstractSecurityActivity {

	@Override
	public Init getInit() {
		Init init = new Init();
		init.layoutId = R.layout.list_screen;
		init.listViewId = R.id.list_view;
		init.listItemLayout = R.layout.security_row;
		init.nameTextViewId = R.id.row_name;
		return init;
	}
}
