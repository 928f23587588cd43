package com.zalvivan.eventmanager.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;
import com.zalvivan.eventmanagercomponent.security.adapter.SpecialAdapterSecurityDocuments;
import com.zalvivan.eventmanagercomponent.security.bc.SecurityDocumentsDbConnector;
import com.zalvivan.eventmanagercomponent.security.bo.SecurityDocuments;

import java.util.ArrayList;

/**
 * The security screen (Config.startSecurity): the names of the security documents.
 */
public abstract class AbstractSecurityActivity extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractSecurityActivity.class);

	private Init mInitCache;
	private ListView mList;

	public class Init {
		public int layoutId;
		public int listViewId;
		public int listItemLayout;
		public int nameTextViewId;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(Config.MENUStringSecurity);
		mList = (ListView) findViewById(mInitCache.listViewId);

		checkAndRunDialog();
		new GetSecurityDocumentsTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringSecurity);
	}

	private class GetSecurityDocumentsTask extends BaseAsyncTask<Void, Void, ArrayList<SecurityDocuments>> {

		@Override
		protected ArrayList<SecurityDocuments> doInBackground(Void... params) {
			try {
				SecurityDocumentsDbConnector db = SecurityDocumentsDbConnector.open();
				try {
					return db.getSecurityDocumentsList();
				} finally {
					db.close();
				}
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<SecurityDocuments> documents) {
			checkAndCloseDialog();
			if (isFinishing()) {
				Log.d("Activity finishing, so GetSecurityDocumentsTask finish too");
			} else if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractSecurityActivity.this, ex, Config.errorTexts);
			} else {
				mList.setAdapter(new SpecialAdapterSecurityDocuments(AbstractSecurityActivity.this, documents,
						mInitCache.listItemLayout, new int[] { mInitCache.nameTextViewId }));
			}
		}
	}
}
