/*
 * Lists the security documents in the shared list screen, each row showing only its name from
 * security_row.
 */
package com.zalvivan.instapp16929android.ui;

import com.zalvivan.eventmanager.ui.AbstractSecurityActivity;
import com.zalvivan.instapp16929android.R;

/**
 * The security documents.
 */
public class SecurityActivity extends AbstractSecurityActivity {

	@Override
	public Init getInit() {
		return ListInit.create(R.layout.security_row, R.id.row_name);
	}
}
