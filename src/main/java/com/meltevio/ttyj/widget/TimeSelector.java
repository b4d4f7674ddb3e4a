/*
 * Builds its whole UI in code: a row of buttons and five NumberPickers for year, month, day, hour
 * and minute. setHandler stores the callback and the allowed range. show then sets
 * selectedCalendar to the current minute, clamps it into the range and makes the view visible.
 * setHandler must run first, because both bounds start out as the moment the view was built. Each
 * change to a wheel rebuilds selectedCalendar from all five wheels, clamps it and narrows the
 * bounds of each wheel. 确定 reports selectedCalendar, while 取消 reports "0" and 0.
 */
package com.meltevio.ttyj.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time picker: a row with 取消 and 确定, above year, month, day, hour and minute wheels
 * that only offer times between the start and end given to setHandler.
 */
public class TimeSelector extends LinearLayout {

    /**
     * time is the picked time as "yyyy-MM-dd HH:mm" and timestamp its milliseconds; on 取消 time
     * is "0" and timestamp 0.
     */
    public interface ResultHandler {
        void handle(String time, long timestamp);
    }

    /**
     * RANGE_FORMAT parses the bounds given to setHandler; RESULT_FORMAT formats the time that 确定
     * reports.
     */
    private static final String RANGE_FORMAT = "yyyy年MM月dd日 HH:mm";
    private static final String RESULT_FORMAT = "yyyy-MM-dd HH:mm";

    private ResultHandler handler;
    /**
     * startCalendar and endCalendar are the inclusive bounds. selectedCalendar is the one value
     * the wheels mirror.
     */
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Calendar selectedCalendar = Calendar.getInstance();

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public TimeSelector(Context context) {
        this(context, null);
    }

    public TimeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // A background set in XML is kept; only a missing one becomes white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(HORIZONTAL);
        TextView cancel = createButton(context, "取消", Color.parseColor("#888C95"));
        TextView confirm = createButton(context, "确定", Color.parseColor("#FC820F"));
        View space = new View(context);
        buttonRow.addView(cancel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A zero-width view with weight 1 pushes 确定 to the right end of the row.
        buttonRow.addView(space, new LayoutParams(0, 1, 1));
        buttonRow.addView(confirm, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(buttonRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pickerRow = new LinearLayout(context);
        pickerRow.setOrientation(HORIZONTAL);
        yearPicker = createPicker(context, pickerRow, "%d年");
        monthPicker = createPicker(context, pickerRow, "%02d月");
        dayPicker = createPicker(context, pickerRow, "%02d日");
        hourPicker = createPicker(context, pickerRow, "%02d时");
        minutePicker = createPicker(context, pickerRow, "%02d分");
        addView(pickerRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.handle("0", 0);
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) {
                    // selectedCalendar is always clamped and has zero seconds, so the text and the
                    // millisecond value describe the same minute.
                    String time = new SimpleDateFormat(RESULT_FORMAT, Locale.CHINA).format(selectedCalendar.getTime());
                    handler.handle(time, selectedCalendar.getTimeInMillis());
                }
            }
        });
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private NumberPicker createPicker(Context context, LinearLayout row, final String format) {
        NumberPicker picker = new NumberPicker(context);
        // Wheels only; the text field inside the picker must not bring up the keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // %02d pads single digits, so 5 shows as "05月"; Locale.CHINA formats the digits as
                // ASCII.
                return String.format(Locale.CHINA, format, value);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Runs only on changes made by the user. setValue calls from refreshPickers do not
                // fire this listener, so a refresh cannot loop back here.
                onPickerChanged();
            }
        });
        // Zero width and weight 1 give the five wheels equal widths.
        row.addView(picker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * startDate and endDate are "yyyy年MM月dd日 HH:mm"; one that cannot be read is taken as now.
     */
    public void setHandler(ResultHandler handler, String startDate, String endDate) {
        this.handler = handler;
        SimpleDateFormat format = new SimpleDateFormat(RANGE_FORMAT, Locale.CHINA);
        // Both bounds start at now. If startDate parses but endDate does not, the start keeps the
        // parsed value and the end stays at now.
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        endCalendar.setTimeInMillis(System.currentTimeMillis());
        try {
            startCalendar.setTime(format.parse(startDate));
            endCalendar.setTime(format.parse(endDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the wheels set to the current minute, or to the nearest end of the range if now lies
     * outside it.
     */
    public void show() {
        selectedCalendar.setTimeInMillis(System.currentTimeMillis());
        // Seconds and milliseconds are zeroed so that the first reported time is a whole minute.
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        clampSelected();
        refreshPickers();
        setVisibility(VISIBLE);
    }

    private void onPickerChanged() {
        // The day is set to 1 first so the month change cannot roll over. Otherwise day 31 with
        // the month set to February would be read as early March, and getActualMaximum would
        // return March's length.
        selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        selectedCalendar.set(Calendar.YEAR, yearPicker.getValue());
        selectedCalendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
        // A day past the end of the new month (31 -> February) becomes its last day.
        selectedCalendar.set(Calendar.DAY_OF_MONTH,
                Math.min(dayPicker.getValue(), selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        selectedCalendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        selectedCalendar.set(Calendar.MINUTE, minutePicker.getValue());
        // Wheels can combine into a time outside the range. Example: the start is 10:30, the hour
        // wheel moves to 10 and the minute wheel still reads 15. The result 10:15 is then pulled
        // up to 10:30.
        clampSelected();
        refreshPickers();
    }

    private void clampSelected() {
        // The comparison uses full milliseconds. Clamping copies the exact time of the bound, and
        // the lines below then zero its seconds.
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Each wheel offers the full span of its field, cut at the start or end of the range when all
     * larger fields sit on that boundary.
     */
    private void refreshPickers() {
        int year = selectedCalendar.get(Calendar.YEAR);
        int month = selectedCalendar.get(Calendar.MONTH) + 1;
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = selectedCalendar.get(Calendar.MINUTE);

        setRange(yearPicker, startCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.YEAR), year);

        // atStart and atEnd stay true only while every larger field equals that bound. Example:
        // the start is in year Y, month 11, day 20 and the end in year Y+1, month 2, day 5.
        // Picking Y+1 offers months 1 to 2, and month 2 then offers days 1 to 5.
        boolean atStart = year == startCalendar.get(Calendar.YEAR);
        boolean atEnd = year == endCalendar.get(Calendar.YEAR);
        setRange(monthPicker, atStart ? startCalendar.get(Calendar.MONTH) + 1 : 1,
                atEnd ? endCalendar.get(Calendar.MONTH) + 1 : 12, month);

        atStart = atStart && month == startCalendar.get(Calendar.MONTH) + 1;
        atEnd = atEnd && month == endCalendar.get(Calendar.MONTH) + 1;
        setRange(dayPicker, atStart ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? endCalendar.get(Calendar.DAY_OF_MONTH) : selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), day);

        atStart = atStart && day == startCalendar.get(Calendar.DAY_OF_MONTH);
        atEnd = atEnd && day == endCalendar.get(Calendar.DAY_OF_MONTH);
        setRange(hourPicker, atStart ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0,
                atEnd ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23, hour);

        atStart = atStart && hour == startCalendar.get(Calendar.HOUR_OF_DAY);
        atEnd = atEnd && hour == endCalendar.get(Calendar.HOUR_OF_DAY);
        setRange(minutePicker, atStart ? startCalendar.get(Calendar.MINUTE) : 0,
                atEnd ? endCalendar.get(Calendar.MINUTE) : 59, minute);
    }

    private void setRange(NumberPicker picker, int min, int max, int value) {
        // The order keeps min <= max at every step.
        if (min > picker.getMaxValue()) {
            // Example: the wheel runs 1..12 and the new range is 13..20. Raising max to 20 first
            // keeps min 1 ≤ max, and min then becomes 13.
            picker.setMaxValue(max);
            picker.setMinValue(min);
        } else {
            picker.setMinValue(min);
            picker.setMaxValue(max);
        }
        // The value is already inside the new bounds, because selectedCalendar was clamped before
        // this refresh.
        picker.setValue(value);
    }
}
