/*
 * Base fragment that inflates a menu layout and lists Menu items in a container through an adapter
 * view. In onStart, items are taken from the ARG_MENUITEMS argument or from those already held.
 * updateMenuItems then wraps the container via AdapterViewFactory and binds a MenuAdapter built
 * from those items. The hosting activity must implement IOnMenuSelectedListener; it is captured in
 * onAttach and passed to the adapter, so row clicks reach it. Subclasses provide the resource IDs
 * through getInit.
 */
package com.zalvivan.eventmanager.ui.menufragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.ContextProvider;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractMenuFragment extends Fragment {

	private static Logger Log = new Logger(AbstractMenuFragment.class);

	/**
	 * Resource IDs for the menu layout, the item container, and each item's layout, icon and text
	 * views.
	 */
	public static class Init {
		public int menuLayout;
		public int menuItemContainer;
		public int menuItemIcon;
		public int menuItemLayout;
		public int menuItemText;
	}

	public static final String ARG_MENUITEMS = "com.zalvivan.eventmanager.ui.menufragment.AbstractMenuFragment.ARG_MENUITEMS";

	/**
	 * Set only by updateMenuItems, and saved in onSaveInstanceState when non-null.
	 */
	protected List<Menu> mMenuItems;

	protected final Init mInit;
	
	public AbstractMenuFragment() {
		Log.m("AbstractMenuFragment", "AbstractMenuFragment");
		// getInit runs inside the constructor, before subclass field initializers, so it must not
		// depend on subclass instance fields. Its result is fixed for the fragment's whole life.
		mInit = getInit();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.m("QWE AbstractMenuFragment", "onCreateView");

		return inflater.inflate(mInit.menuLayout, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();

		Log.d("QWE AbstractMenuFragment onStart");

		Bundle args = getArguments();

		// Arguments take precedence over items already held from an earlier updateMenuItems call.
		if (args != null) {
			Log.d("QWE Get menuitems from from arguments");
			updateMenuItems((List<Menu>) args.getSerializable(ARG_MENUITEMS));
		} else if (mMenuItems != null) {
			Log.d("QWE No menuItems saved");
			updateMenuItems(mMenuItems);
		} else {
			Log.d("QWE menu null, do nothing");
		}
	}

	/**
	 * Needs a created view, since it looks the container up through getView(). The adapter view
	 * and adapter are rebuilt on every call, so each onStart rebinds a fresh adapter.
	 */
	private void updateMenuItems(List<Menu> menuItems) {
		Log.m("QWE AbstractMenuFragment", "updateMenuItems");

		mMenuItems = menuItems;

		MenuManager.getInstance().logMenu(mMenuItems);

		View container = getView().findViewById(mInit.menuItemContainer);

		Log.d("QWE Container view: " + (container == null ? "null" : container.getClass().toString()));

		mAdapterView = AdapterViewFactory.getInstance().build(getView().findViewById(mInit.menuItemContainer));

		MenuAdapter adapter = getAdapter();

		mAdapterView.setAdapter(adapter);

		adapter.notifyDataSetChanged();
	}

	/**
	 * Wrapper around the container, set in updateMenuItems; it is null until then, which
	 * getListItemHeight treats as having no items.
	 */
	AdapterViewFactory.IAdapterView mAdapterView;

	/**
	 * Requires mMenuItems to be non-null; the list is copied into an array, in its current order,
	 * for the adapter.
	 */
	protected MenuAdapter getAdapter() {
		Log.m("QWE AbstractMenuFragment", "getAdapter");

		Log.d("QWE menuItems: " + (mMenuItems == null ? "null" : mMenuItems.size()));

		MenuManager.getInstance().logMenu(mMenuItems);

		return new MenuAdapter(ContextProvider.getContext(), mInit.menuItemLayout, mInit.menuItemIcon,
				mInit.menuItemText, mCallback, mMenuItems.toArray(new Menu[mMenuItems.size()]));
	}

	/**
	 * The hosting activity, set in onAttach and handed to every adapter so that item clicks go to
	 * it.
	 */
	private IOnMenuSelectedListener mCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {

			// The attached Activity is cast to a new instance of the interface
			// that is defined in the fragment class and saved in a class
			// member.
			// In case the host Activity does not implement the interface, the
			// fragment throws a ClassCastException.
			mCallback = (IOnMenuSelectedListener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement IOnMenuSelectedListener");
		}
	}

	protected IOnMenuSelectedListener getOnMenuItemSelectorListener() {
		return mCallback;
	}

	/**
	 * Returns the natural height of the item at position, or 0 when position is past the end or
	 * updateMenuItems has set no adapter. Passing null as convertView makes the adapter inflate a
	 * new row, and UNSPECIFIED lets the row report its full height.
	 */
	protected int getListItemHeight(int position) {
		Adapter listAdapter = mAdapterView == null ? null : mAdapterView.getAdapter();

		int itemHeight = 0;

		if (listAdapter == null || listAdapter.getCount() <= position) {
			itemHeight = 0;
		} else {

			View listItem = listAdapter.getView(position, null, (ViewGroup) getView().findViewById(
					mInit.menuItemContainer));

			listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			itemHeight = (listItem.getMeasuredHeight());

		}

		return itemHeight;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Log.m("AbstractMenuFragment", "onSaveInstanceState");

		if (mMenuItems != null) {
			// The list is cast to Serializable, so the concrete List must be serializable for this
			// cast to succeed.
			outState.putSerializable(ARG_MENUITEMS, (Serializable) mMenuItems);
		}
	}
	
	protected abstract Init getInit();

}
