/*
 * Fills in the list base for security documents: header title, rows read from their database on
 * the base's background task, and the adapter that draws them. No row id is given, so the base's
 * getRowId throws if asked; the base asks only when Init.detail is set.
 */
package com.zalvivan.eventmanager.ui;

import android.widget.ListAdapter;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanagercomponent.security.adapter.SpecialAdapterSecurityDocuments;
import com.zalvivan.eventmanagercomponent.security.bc.SecurityDocumentsDbConnector;
import com.zalvivan.eventmanagercomponent.security.bo.SecurityDocuments;

import java.util.ArrayList;

/**
 * The security screen (Config.startSecurity): the names of the security documents
 * (Init.listItemViewIds: name).
 */
public abstract class AbstractSecurityActivity extends AbstractListActivity<ArrayList<SecurityDocuments>> {

	@Override
	protected String getPageHeaderText() {
		return Config.MENUStringSecurity;
	}

	@Override
	protected ArrayList<SecurityDocuments> loadRows() throws Exception {
		SecurityDocumentsDbConnector db = SecurityDocumentsDbConnector.open();
		try {
			// The connector is closed in finally whether the query returns or throws.
			return db.getSecurityDocumentsList();
		} finally {
			db.close();
		}
	}

	@Override
	protected ListAdapter createAdapter(ArrayList<SecurityDocuments> documents) {
		return new SpecialAdapterSecurityDocuments(this, documents, mInitCache.listItemLayout, mInitCache.listItemViewIds);
	}
}
