package com.zalvivan.eventmanager.supportlibrary.owncalendar;

import android.view.View;

import java.util.Date;

/**
 * Taps on the month calendar: a day cell, or the month header (month 1-12).
 */
public interface IOnItemClickListener {

	void onDayClick(View v, Date day);

	void onMonthClick(View v, int year, int month);
}
