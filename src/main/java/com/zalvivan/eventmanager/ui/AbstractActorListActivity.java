package com.zalvivan.eventmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanager.supportlibrary.bl.BaseAsyncTask;
import com.zalvivan.eventmanager.supportlibrary.util.ErrorHelper;
import com.zalvivan.eventmanagercomponent.actor.adapter.SpecialAdapterActor;
import com.zalvivan.eventmanagercomponent.actor.bc.ActorDbConnector;
import com.zalvivan.eventmanagercomponent.actor.bo.Actor;
import com.zalvivan.eventmanagercomponent.ga.bl.GoogleAnalyticsManager;

import java.util.ArrayList;

/**
 * The actor list (Config.startActorList): each actor's name and image; a tap opens the actor's
 * detail.
 */
public abstract class AbstractActorListActivity extends AbstractParentActivity {

	static Logger Log = new Logger(AbstractActorListActivity.class);

	private Init mInitCache;
	private ListView mList;

	public class Init {
		public int layoutId;
		public int listViewId;
		public int listItemLayout;
		public int nameTextViewId;
		public int imageViewId;
		public int progressBarId;
		public Intent actorDetail;
	}

	public abstract Init getInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mInitCache = getInit();
		setContentView(mInitCache.layoutId);
		super.onCreate(savedInstanceState);
		setPageHeaderText(Config.MENUStringActor);
		mList = (ListView) findViewById(mInitCache.listViewId);

		checkAndRunDialog();
		new GetActorListTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GoogleAnalyticsManager.getInstance().sendView(Config.MENUStringActor);
	}

	private class GetActorListTask extends BaseAsyncTask<Void, Void, ArrayList<Actor>> {

		@Override
		protected ArrayList<Actor> doInBackground(Void... params) {
			try {
				ActorDbConnector db = ActorDbConnector.open();
				try {
					return db.getActorHeaderList();
				} finally {
					db.close();
				}
			} catch (Exception e) {
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(final ArrayList<Actor> actors) {
			checkAndCloseDialog();
			if (isFinishing()) {
				Log.d("Activity finishing, so GetActorListTask finish too");
			} else if (isExceptionExist()) {
				ErrorHelper.makeError(AbstractActorListActivity.this, ex, Config.errorTexts);
			} else {
				mList.setAdapter(new SpecialAdapterActor(AbstractActorListActivity.this, actors, mInitCache.listItemLayout,
						new int[] { mInitCache.nameTextViewId, mInitCache.imageViewId, mInitCache.progressBarId }, mImageLoader));
				mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// A copy, so the extra does not stay on the Init template.
						Intent intent = new Intent(mInitCache.actorDetail);
						intent.putExtra(SpecialAdapterActor.KEY_ID, actors.get(position).id);
						startActivity(intent);
					}
				});
			}
		}
	}
}
