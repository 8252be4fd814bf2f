/*
 * Shows one or two platform dialogs and reports a single Date to the listener. instance() makes a
 * picker, the setters chain, and show() builds one Calendar from the initial date that the date
 * dialog and the time dialog both write into. In DateAndTime mode the date dialog's result opens
 * the time dialog; Time mode goes straight to the time dialog.
 */
package uicontrols;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Asks for a date, a time, or a date then a time in dialogs, starting at the initial date. OK gives
 * the full Date (seconds 0 when a time was picked); cancel gives onDateTimeCancel.
 */
public class DatePicker {
    public enum SelectType {
        Date, Time, DateAndTime
    }

    public interface SlideDateTimeListener {
        void onDateTimeSet(Date date);

        void onDateTimeCancel();
    }

    private final Activity activity;
    /**
     * Read when show() runs, so it defaults to the moment the picker was made.
     */
    private Date initialDate = new Date();
    private SelectType selectType = SelectType.DateAndTime;

    private DatePicker(Activity activity) {
        this.activity = activity;
    }

    public static DatePicker instance(Activity activity) {
        return new DatePicker(activity);
    }

    public DatePicker setInitialDate(Date initialDate) {
        // A null date is ignored and the previous one is kept.
        if (initialDate != null) this.initialDate = initialDate;
        return this;
    }

    public DatePicker setSelectType(SelectType selectType) {
        this.selectType = selectType;
        return this;
    }

    public void show(final SlideDateTimeListener listener) {
        // Shared by the listeners below: the date step writes year, month and day, and the time
        // step then writes hour and minute into the same instance, so a time picked after a date
        // lands on that day.
        final Calendar c = Calendar.getInstance();
        c.setTime(initialDate);
        final DialogInterface.OnCancelListener cancel = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onDateTimeCancel();
            }
        };
        final TimePickerDialog.OnTimeSetListener timeSet = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                listener.onDateTimeSet(c.getTime());
            }
        };
        if (selectType == SelectType.Time) {
            showTime(c, timeSet, cancel);
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                // Only the day changes here, so in Date mode the result keeps the initial date's
                // hour, minute and seconds; the dialog's month is zero-based like Calendar's.
                c.set(year, month, day);
                if (selectType == SelectType.Date) listener.onDateTimeSet(c.getTime());
                else showTime(c, timeSet, cancel);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.setOnCancelListener(cancel);
        dialog.show();
    }

    private void showTime(Calendar c, TimePickerDialog.OnTimeSetListener timeSet, DialogInterface.OnCancelListener cancel) {
        // The last argument asks for a 24-hour clock.
        TimePickerDialog dialog = new TimePickerDialog(activity, timeSet, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        dialog.setOnCancelListener(cancel);
        dialog.show();
    }
}
