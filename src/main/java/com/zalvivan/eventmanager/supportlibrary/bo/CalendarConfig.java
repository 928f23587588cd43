package com.zalvivan.eventmanager.supportlibrary.bo;

/**
 * The resources of the month calendar (OwnCalendar): layout, view, drawable, colour and
 * string-array ids, and the colour of the day numbers.
 */
public class CalendarConfig {
	public int calActAndEventSelector;
	public int calBtnActDaySelector;
	public int calBtnMyFavoriteSelector;
	public int calBtnSelector;
	public int calDayCellLayout;
	public int calDisabledColor;
	public int calendarTable;
	public int calGreyNumberColor;
	public int calMainLayout;
	public int calMarginHorizontalLayout;
	public int calMarginVerticalLayout;
	public int calNameOfDayCellLayout;
	public int dayNamesStringArray;
	public int headerLeftButton;
	public int headerRightButton;
	public int headerTextView;
	public int[] mGoogleAccountsId;
	public int monthNamesShort;
	public int monthNamesStringArray;
	/** An ARGB colour. */
	public int mainTextColor;
}
