/*
 * Adapter that turns an array of Menu items into rows. Each row shows the menu's icon from
 * MenuManager and its value text in the design's text color. Clicking a row passes its Menu to the
 * IOnMenuSelectedListener given at construction.
 */
package com.zalvivan.eventmanager.ui.menufragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.bl.MenuManager;
import com.zalvivan.eventmanager.supportlibrary.bo.Menu;

public class MenuAdapter extends ArrayAdapter<Menu> {
	
	private static Logger Log = new Logger(MenuAdapter.class);
	
	final int mMenuItemIconId;
	final int mMenuItemTextId;
	final int mMenuItemLayout;

	final IOnMenuSelectedListener mCallback;

	/**
	 * textViewResourceId is the row layout, not a text view ID; it is also kept as mMenuItemLayout
	 * for inflateMenuItem.
	 */
	public MenuAdapter(Context context, int textViewResourceId, int menuItemIconId, int menuItemTextId, IOnMenuSelectedListener callback,
			final Menu[] objects) {
		super(context, textViewResourceId, objects);
		this.mMenuItemLayout = textViewResourceId;
		this.mMenuItemIconId = menuItemIconId;
		this.mMenuItemTextId = menuItemTextId;
		
		this.mCallback = callback;
		
	}

	/**
	 * Always inflates mMenuItemLayout. With attachToRoot false, the row is not added to parent, so
	 * the adapter view adds it itself.
	 */
	protected View inflateMenuItem(Menu menu, int position, int layoutResource, ViewGroup parent, boolean attachToRoot) {

		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(mMenuItemLayout, parent, attachToRoot);
	}

	/**
	 * Fills a menu item view with the menu's icon and text and forwards
	 * clicks on it to the callback.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.d("QWE MenuAdapter.getView()");

		final Menu menu = this.getItem(position);

		View v = convertView;
		// A recycled row is refilled rather than rebuilt; only a null convertView inflates a new
		// row, which getListItemHeight relies on when measuring.
		if (v == null) {
			v = inflateMenuItem(menu, position, mMenuItemLayout, parent, false);
		}

		ImageView icon = (ImageView) v.findViewById(mMenuItemIconId);
		// Icon and text views are optional in the row layout; a missing one is skipped.
		if (icon != null) {
			icon.setImageDrawable(MenuManager.getInstance().getMenuIcon(menu));
		}

		Log.d("QWE MenuAdapter.getView() fill text: " + menu.value +" with " + DesignManager.getInstance().getTextColor());
		
		TextView text = (TextView) v.findViewById(mMenuItemTextId);
		if (text != null) {
			text.setText(menu.value);
			text.setTextColor(DesignManager.getInstance().getTextColor());
		}
		else
		{
			Log.d("QWE MenuAdapter.getView() textView is null! ");
		}
		
		
		// A new listener replaces the previous one on every bind, so a recycled row always reports
		// the Menu at its current position.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("OnClick");
				Log.d("Menu: "+ (menu == null ? "null" : menu.toString()));
				Log.d("Menutype: "+ (menu == null || menu.menuType == null ? "null" : menu.menuType.toString()));
				mCallback.onMenuSelected(menu);
			}
		});

		return v;
	}
}
