/*
 * Wraps a menu container so one adapter can fill it. An AbsListView gets the adapter directly. Any
 * other container is cast to ViewGroup and is rebuilt with one child per item whenever the adapter
 * reports a change. Callers get the shared factory with getInstance, call build on the container,
 * then call setAdapter on the result.
 */
package com.zalvivan.eventmanager.ui.menufragment;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;

/**
 * Lets one adapter fill any menu container: a list or grid view takes it as it is, any other
 * layout gets one child view per item.
 */
public class AdapterViewFactory {

	private static AdapterViewFactory mInstance;

	public interface IAdapterView {
		public void setAdapter(ListAdapter adapter);

		public Adapter getAdapter();
	}

	private AdapterViewFactory() {
	}

	public static AdapterViewFactory getInstance() {
		if (mInstance == null) {
			mInstance = new AdapterViewFactory();
		}
		return mInstance;
	}

	public IAdapterView build(View container) {
		if (container instanceof AbsListView) {
			final AbsListView listView = (AbsListView) container;
			return new IAdapterView() {
				@Override
				public void setAdapter(ListAdapter adapter) {
					listView.setAdapter(adapter);
				}

				@Override
				public Adapter getAdapter() {
					return listView.getAdapter();
				}
			};
		}
		// The cast throws ClassCastException when the container is neither an AbsListView nor a
		// ViewGroup.
		final ViewGroup layout = (ViewGroup) container;
		return new IAdapterView() {
			private ListAdapter mAdapter;

			@Override
			public void setAdapter(ListAdapter adapter) {
				mAdapter = adapter;
				fill();
				// The first fill runs before the observer is added, and every later onChanged
				// rebuilds all children.
				adapter.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						fill();
					}
				});
			}

			private void fill() {
				// Old children are removed first so a refill does not append a second copy. A null
				// convertView means each item view comes fresh from getView.
				layout.removeAllViews();
				for (int i = 0; i < mAdapter.getCount(); i++) {
					layout.addView(mAdapter.getView(i, null, layout));
				}
			}

			@Override
			public Adapter getAdapter() {
				return mAdapter;
			}
		};
	}
}
