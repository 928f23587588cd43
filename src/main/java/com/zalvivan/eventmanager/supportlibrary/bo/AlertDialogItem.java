package com.zalvivan.eventmanager.supportlibrary.bo;

/**
 * A row of a dialog list: its label and its icon.
 */
public class AlertDialogItem {
	public final String text;
	public final int icon;

	public AlertDialogItem(String text, int icon) {
		this.text = text;
		this.icon = icon;
	}

	@Override
	public String toString() {
		return text;
	}
}
