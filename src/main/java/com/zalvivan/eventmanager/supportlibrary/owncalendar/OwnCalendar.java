/*
 * Builds a month calendar grid inside a vertical LinearLayout: the three-argument constructor
 * inflates the configured layout, and init adds a day-name row, a margin row and six rows of seven
 * day buttons. Day numbers come from an Android MonthDisplayHelper whose weeks start on Monday;
 * update relabels the 42 cached buttons from getDays, and the header arrows step the helper one
 * month, notify the event listener, relabel and clear marks. markDays highlights today and the
 * given days and enables them, and dayClickListener turns a click into a Date for the item
 * listener. Listeners get 1-based months while getCalendarDate returns a 0-based month.
 */
package com.zalvivan.eventmanager.supportlibrary.owncalendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.MonthDisplayHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalvivan.eventmanager.exceptionlibrary.exception.CalendarArgumentException;
import com.zalvivan.eventmanager.exceptionlibrary.logging.Logger;
import com.zalvivan.eventmanager.supportlibrary.bl.DesignManager;
import com.zalvivan.eventmanager.supportlibrary.bo.CalendarConfig;
import com.zalvivan.eventmanager.supportlibrary.bo.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class OwnCalendar extends LinearLayout {

    static Logger Log = new Logger(OwnCalendar.class);
    /**
     * Holds the 42 day buttons in row-major order, so index i matches index i of the list from
     * getDays.
     */
    private List<Button> buttonCache;
    /**
     * Cells highlighted by markDays, reset and emptied by clearMarkedDays; today's cell from
     * addActualDay is not added here.
     */
    private List<View> markedDays;
    /**
     * Position of the shown month's day 1 among the 42 grid values; cells before it belong to the
     * previous month.
     */
    private int indexOfFirstDay;
    private TableLayout tableLayout;
    /**
     * Source of the shown year and 0-based month; the arrows move it, and every label and mark is
     * derived from it.
     */
    private MonthDisplayHelper monthDisplayHelper;
    private TextView headerTextView;
    private IOnItemClickListener onItemClickListener;
    private IOnCalendarEventListener onCalendarEventListener;
    /**
     * Set only by the three-argument constructor outside edit mode.
     */
    private Context ctx;
    private boolean mIsDayClickable = true;
    private CalendarConfig mCalendarConfig;
    private ImageButton mButtonHeaderLeft;
    private ImageButton mButtonHeaderRight;

    /**
     * Creates an empty view: nothing is inflated and init does not run, so the fields stay null
     * and the other methods need the three-argument constructor.
     */
    public OwnCalendar(Context context) {
        super(context);
    }

    public OwnCalendar(Context context, boolean isDayClickable,
            CalendarConfig calendarConfig) {
        super(context);
        mIsDayClickable = isDayClickable;
        this.mCalendarConfig = calendarConfig;
        // In a layout editor preview, inflation and setup are skipped.
        if (!isInEditMode()) {
            ctx = context;
            // Inflation must come before init, which looks up the header, table and arrow buttons
            // by id in the inflated layout.
            View.inflate(ctx, calendarConfig.calMainLayout, this);
            init();
        }

    }

    public void setOnItemClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCalendarEventListener(
            IOnCalendarEventListener onCalendarEventListener) {
        this.onCalendarEventListener = onCalendarEventListener;
    }

    private void init() {
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        GregorianCalendar calendar = new GregorianCalendar();
        // Starts on the current month with Monday as the first column.
        monthDisplayHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), Calendar.MONDAY);
        buttonCache = new ArrayList<Button>();
        markedDays = new ArrayList<View>();
        tableLayout = (TableLayout) findViewById(mCalendarConfig.calendarTable);
        headerTextView = (TextView) findViewById(mCalendarConfig.headerTextView);
        headerTextView.setTextColor(DesignManager.getInstance().getTextColor());
        if (DesignManager.getInstance().isDarkShadow()) {
            headerTextView.setShadowLayer(2, 2, 2, DesignManager.getInstance().getShadowColor());
        } else {
            headerTextView.setShadowLayer(5, 0, 0, DesignManager.getInstance().getShadowColor());
        }
        headerTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the month 1-based, so getMonth() 0 is reported as 1.
                onHeaderClick(
                        v,
                        monthDisplayHelper.getYear(),
                        monthDisplayHelper.getMonth()
                                + 1);
            }
        });

        // Row of day names
        TableRow firstTableRow = new TableRow(ctx);
        firstTableRow
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < 7; i++) {
            TextView nameOfDayView = (TextView) View.inflate(ctx,
                    mCalendarConfig.calNameOfDayCellLayout, null);
            nameOfDayView.setTextColor(DesignManager.getInstance().getTextColor());
            if (DesignManager.getInstance().isDarkShadow()) {
                nameOfDayView.setShadowLayer(2, 2, 2, DesignManager.getInstance().getShadowColor());
            } else {
                nameOfDayView.setShadowLayer(5, 0, 0, DesignManager.getInstance().getShadowColor());
            }

            Resources res = getResources();
            String[] day_names = res
                    .getStringArray(mCalendarConfig.dayNamesStringArray);
            // Reads entries 0 to 6, so the array needs at least seven names; entry 0 goes in the
            // Monday column.
            nameOfDayView.setText(day_names[i]);

            firstTableRow.addView(nameOfDayView);
        }

        tableLayout.addView(firstTableRow);

        // Margin
        firstTableRow = new TableRow(ctx);

        // Second row of seven margin cells; with the name row it is why week rows start at table
        // index 2.
        for (int i = 0; i < 7; i++) {
            LinearLayout linLayout = (LinearLayout) View.inflate(ctx,
                    mCalendarConfig.calMarginHorizontalLayout, null);
            firstTableRow.addView(linLayout);
        }

        tableLayout.addView(firstTableRow);

        // filling buttonCache with day buttons (6 weeks x 7 days)
        for (int i = 0; i < 6; i++) {
            // Six rows of seven buttons give 42 cells, matching the 42 values the helper yields
            // for rows 0 to 5.
            TableRow tableRow = new TableRow(ctx);

            for (int j = 0; j < 7; j++) {
                Button dayButton = (Button) View.inflate(ctx,
                        mCalendarConfig.calDayCellLayout, null);
                // When days are not clickable no listener is set, and markDays also leaves the
                // cells disabled.
                if (mIsDayClickable) {
                    dayButton.setOnClickListener(dayClickListener);
                }
                dayButton.setTextColor(DesignManager.getInstance().getTextColor());
                dayButton.setHeight(60);
                if (DesignManager.getInstance().isDarkShadow()) {
                    dayButton.setShadowLayer(2, 2, 2, DesignManager.getInstance().getShadowColor());
                } else {
                    dayButton.setShadowLayer(5, 0, 0, DesignManager.getInstance().getShadowColor());
                }

                buttonCache.add(dayButton);

                tableRow.addView(dayButton);
            }

            tableLayout.addView(tableRow);
        }

        // Fills the grid for the starting month.
        update();

        mButtonHeaderLeft = (ImageButton) findViewById(mCalendarConfig.headerLeftButton);
        mButtonHeaderLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the helper, tells the listener the new month, relabels the buttons, then
                // drops the old marks, whose cells now show other days.
                monthDisplayHelper.previousMonth();
                // listeners get the month 1-based
                onMonthChanged(monthDisplayHelper.getYear(),
                        monthDisplayHelper.getMonth() + 1);
                update();
                clearMarkedDays();
            }
        });

        mButtonHeaderRight = (ImageButton) findViewById(mCalendarConfig.headerRightButton);
        mButtonHeaderRight.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Same sequence as the left arrow, one month forward.
                monthDisplayHelper.nextMonth();
                // listeners get the month 1-based
                onMonthChanged(monthDisplayHelper.getYear(),
                        monthDisplayHelper.getMonth() + 1);
                update();
                clearMarkedDays();
            }
        });
    }

    /**
     * Affects only clicks on the two arrows; the views stay visible.
     */
    public void enableMonthChangeButtons(boolean enabled) {
        mButtonHeaderLeft.setClickable(enabled);
        mButtonHeaderRight.setClickable(enabled);

    }

    /**
     * Put integer values to the day buttons
     */
    private void update() {
        // Also sets indexOfFirstDay, which the loop below relies on, so it must run first.
        List<Integer> days = getDays();

        Resources res = getResources();
        String[] month_names = res
                .getStringArray(mCalendarConfig.monthNamesStringArray);
        // Shows the year, then ". ", then the name at index getMonth() of monthNamesStringArray,
        // so month 0 uses entry 0.
        headerTextView.setText(monthDisplayHelper.getYear() + ". "
                + month_names[monthDisplayHelper.getMonth()]);

        for (int i = 0; i < days.size(); i++) {
            // Leading previous-month cells: grey, disabled, without shadow.
            if (i < indexOfFirstDay) {
                buttonCache.get(i).setText(String.valueOf(days.get(i)));
                buttonCache.get(i).setEnabled(false);
                buttonCache.get(i).setShadowLayer(0, 0, 0, Color.TRANSPARENT);
                // The grey value is a text resource parsed as a colour string, so it must be in a
                // form Color.parseColor accepts, such as #RRGGBB.
                buttonCache.get(i).setTextColor(Color.parseColor(ctx.getText(mCalendarConfig.calGreyNumberColor).toString()));
                buttonCache.get(i).setBackgroundColor(Color.TRANSPARENT);
            } else if (days.get(i) == 0) {
                buttonCache.get(i).setText("");
                buttonCache.get(i).setEnabled(false);
                buttonCache.get(i).setBackgroundResource(0);
            } else {
                // Shown-month days are styled but end disabled; only markDays enables the ones it
                // marks.
                buttonCache.get(i).setVisibility(View.VISIBLE);
                buttonCache.get(i).setText(String.valueOf(days.get(i)));
                buttonCache.get(i).setEnabled(true);
                if (DesignManager.getInstance().isDarkShadow()) {
                    buttonCache.get(i).setShadowLayer(2, 2, 2, DesignManager.getInstance().getShadowColor());
                } else {
                    buttonCache.get(i).setShadowLayer(5, 0, 0, DesignManager.getInstance().getShadowColor());
                }
                buttonCache.get(i).setTextColor(mCalendarConfig.mainTextColor);
                buttonCache.get(i).setBackgroundResource(0);
                buttonCache.get(i).setEnabled(false);
            }
        }

    }

    /**
     * Get day numbers from monthDisplayHelper
     *
     * @return day numbers of current month
     */
    private List<Integer> getDays() {
        List<Integer> days = new ArrayList<Integer>();

        for (int i = 0; i < 6; i++) {
            // Each row gives seven numbers, including neighbouring months' days, so the list ends
            // with 42 values.
            int[] d = monthDisplayHelper.getDigitsForRow(i);
            for (int j = 0; j < d.length; j++) {
                days.add(d[j]);
            }
        }
        // indexOfFirstDay is the index of the month's first day in the days List
        indexOfFirstDay = days.indexOf(1);


        // Set the trailing days of the next month to zero
        for (int i = days.size() - 1; i > 0; i--) {
            // Walks back from the end, zeroing every next-month value up to and including that
            // month's 1. With at most 6 leading and 31 month days, at least 5 trailing cells
            // exist, so the loop stops there. Example: 30 days after 2 leading cells puts 1 to 10
            // at indices 32 to 41, and all become 0.
            if (days.get(i) == 1) {
                days.set(i, 0);
                break;
            }
            days.set(i, 0);
        }

        return days;
    }

    /**
     * Forwards to the item listener if one is set; with none set, clicks are ignored.
     */
    private void onDayClick(View v, Date clickedDate) {
        if (onItemClickListener != null) {
            onItemClickListener.onDayClick(v, clickedDate);
        }
    }

    private void onHeaderClick(View v, int actYear, int actMonth) {
        if (onItemClickListener != null) {
            onItemClickListener.onMonthClick(v, actYear, actMonth);
        }
    }

    /**
     * Forwards to the event listener if one is set.
     */
    private void onMonthChanged(int newYear, int newMonth) {
        if (onCalendarEventListener != null) {
            onCalendarEventListener.onMonthChanged(newYear, newMonth);
        }
    }

    /**
     * Clicks come only from enabled buttons, and only markDays enables day buttons, so the label
     * is a marked day number.
     */
    private OnClickListener dayClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String buttonText = ((Button) v).getText().toString();
            // Uses the Date constructor that takes year minus 1900, a 0-based month and a day of
            // month; a label of 15 while showing month 0 gives the 15th of January.
            Date clickedDate = new Date(monthDisplayHelper.getYear() - 1900,
                    monthDisplayHelper.getMonth(),
                    Integer.parseInt(buttonText));
            onDayClick(v, clickedDate);
            Log.d("Clicked in Calendar: " + clickedDate.toLocaleString());
        }
    };

    /**
     * mark the given days in the calendar
     *
     * @throws CalendarArgumentException
     */
    public void markDays(ArrayList<CalendarDay> calendarDays)
            throws CalendarArgumentException {
        Date actDay = new Date();
        View dayView = null;
        boolean isAcDay = false;
        // Today is highlighted only when the helper shows the current month and year.
        if (monthDisplayHelper.getMonth() == Calendar.getInstance().get(
                Calendar.MONTH)
                && monthDisplayHelper.getYear() == Calendar.getInstance().get(
                Calendar.YEAR)) {
            addActualDay(dayView, actDay);
            isAcDay = true;
        }

        // A null list marks only today.
        if (calendarDays != null) {
            for (CalendarDay calendarDay : calendarDays) {
                // Set the day's background to daySelector
                if (calendarDay.dayOfMonth >= 1 && calendarDay.dayOfMonth <= 31) {
                    int row = monthDisplayHelper
                            .getRowOf(calendarDay.dayOfMonth) + 2; // (+2: skip day name
                    // and margin rows)
                    int col = monthDisplayHelper
                            .getColumnOf(calendarDay.dayOfMonth);

                    dayView = ((TableRow) tableLayout.getChildAt(row))
                            .getChildAt(col);

                    // actDay.getDate() is today's day of month whatever month is shown, so isAcDay
                    // decides whether the combined today-and-event background applies.
                    if (calendarDay.dayOfMonth != actDay.getDate()) {
                        dayView.setBackgroundResource(mCalendarConfig.calBtnSelector);
                    } else {
                        if (isAcDay) {
                            dayView.setBackgroundResource(mCalendarConfig.calActAndEventSelector);
                        } else {
                            dayView.setBackgroundResource(mCalendarConfig.calBtnSelector);
                        }
                    }
                    // A favourite gets calBtnSelector, replacing even the combined background on
                    // today's cell.
                    if (calendarDay.isFavorite) {
                        dayView.setBackgroundResource(mCalendarConfig.calBtnSelector);
                    }
                    // Re-enables a cell that update or addActualDay disabled, today's included, so
                    // it can be clicked.
                    if (mIsDayClickable) {
                        dayView.setEnabled(true);
                    }
                    // A day listed twice is added twice; resetting it twice is harmless.
                    markedDays.add(dayView);
                } else {
                    throw new CalendarArgumentException(
                            "Day must be between 1 and 31");
                }
            }
        }
    }

    /**
     * clear the background from all marked days in the calendar
     */
    public void clearMarkedDays() {
        // Disabling also stops clicks on these cells; today's cell, not in the list, keeps its
        // background until update resets it on a month change.
        for (View dayButton : markedDays) {
            dayButton.setBackgroundResource(0);
            dayButton.setEnabled(false);
        }
        markedDays.clear();
    }

    /**
     * add special background to the actual day
     */
    private void addActualDay(View dayView, Date actDay) {
        int row;
        int col;
        // Maps today's day of month through the helper to a week row and column, offset by 2 for
        // the name and margin rows; the passed dayView is overwritten.
        row = (monthDisplayHelper.getRowOf(actDay.getDate())) + 2;
        col = monthDisplayHelper.getColumnOf(actDay.getDate());
        dayView = ((TableRow) tableLayout.getChildAt(row))
                .getChildAt(col);
        dayView.setBackgroundResource(mCalendarConfig.calBtnActDaySelector);
        // Today stays unclickable unless markDays also lists it.
        dayView.setEnabled(false);
    }

    /**
     * setOnClickListener in init made the header clickable; this and enableHeaderClick toggle that
     * flag.
     */
    public void disableHeaderClick() {
        headerTextView.setClickable(false);

    }

    public void enableHeaderClick() {
        headerTextView.setClickable(true);

    }

    /**
     * Returns the year and the 0-based month, unlike the 1-based month given to listeners; January
     * is 0 here but 1 in onMonthChanged.
     */
    public int[] getCalendarDate() {
        return new int[]{monthDisplayHelper.getYear(),
                monthDisplayHelper.getMonth()};
    }

}
