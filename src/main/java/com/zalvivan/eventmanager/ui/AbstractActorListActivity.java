/*
 * Fills in the list base for actors: the header title, the rows read from the actor database on
 * the base's background task, the adapter that draws them, and each row's id, which the base sends
 * as KEY_ID when a tapped row opens the detail.
 */
package com.zalvivan.eventmanager.ui;

import android.widget.ListAdapter;

import com.zalvivan.eventmanager.supportlibrary.Config;
import com.zalvivan.eventmanagercomponent.actor.adapter.SpecialAdapterActor;
import com.zalvivan.eventmanagercomponent.actor.bc.ActorDbConnector;
import com.zalvivan.eventmanagercomponent.actor.bo.Actor;

import java.util.ArrayList;

/**
 * The actor list (Config.startActorList): each actor's name and image (Init.listItemViewIds: name,
 * image, progress bar); a tap opens the actor's detail.
 */
public abstract class AbstractActorListActivity extends AbstractListActivity<ArrayList<Actor>> {

	@Override
	protected String getPageHeaderText() {
		return Config.MENUStringActor;
	}

	@Override
	protected ArrayList<Actor> loadRows() throws Exception {
		ActorDbConnector db = ActorDbConnector.open();
		try {
			// The connector is closed in finally whether this returns or throws; a thrown error
			// reaches the base, which shows it instead of the list.
			return db.getActorHeaderList();
		} finally {
			db.close();
		}
	}

	@Override
	protected ListAdapter createAdapter(ArrayList<Actor> actors) {
		return new SpecialAdapterActor(this, actors, mInitCache.listItemLayout, mInitCache.listItemViewIds, mImageLoader);
	}

	@Override
	protected int getRowId(ArrayList<Actor> actors, int position) {
		return actors.get(position).id;
	}
}
