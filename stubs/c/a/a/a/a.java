/*
 * Keeps each setting in fields until k() builds a platform DatePickerDialog, using the stored
 * start and end as its min and max dates and the stored date as its initial one. Each picker
 * change overwrites the stored date, then tells g_2 only about the fields that changed: the year
 * as an offset from the start year, the month and day 0-based. Confirming passes h_2 the date as
 * unpadded strings.
 */
package c.a.a.a;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Stand-in for the year/month/day wheel date picker library (obfuscated name kept), handing on to
 * Android's DatePickerDialog. Months are 1-based; the look setters (colours, sizes, line and
 * cycling options) are accepted and leave the platform dialog's look as it is.
 */
public class a {

    /** Confirm: the picked year, month (1-based) and day. */
    public interface h_2 {
        void b(String year, String month, String day);
    }

    /** A changed field: a for the month, b for the year, c for the day. */
    public interface g_2 {
        void a(int index, String item);

        void b(int index, String item);

        void c(int index, String item);
    }

    private final Activity activity;
    private DatePickerDialog dialog;
    private String title;
    private String negativeText;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private int year, month, day;
    private h_2 onPicked;
    private g_2 onChanged;

    public a(Activity activity) {
        this.activity = activity;
    }

    public void v(String title) {
        this.title = title;
        if (dialog != null) {
            dialog.setTitle(title);
        }
    }

    public void s(String negativeText) {
        this.negativeText = negativeText;
    }

    public void v0(int year, int month, int day) {
        start.set(year, month - 1, day, 0, 0, 0);
    }

    public void u0(int year, int month, int day) {
        end.set(year, month - 1, day, 23, 59, 59);
    }

    public void w0(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void s0(h_2 listener) {
        onPicked = listener;
    }

    public void t0(g_2 listener) {
        onChanged = listener;
    }

    public String j0() {
        return String.valueOf(year);
    }

    public String i0() {
        return String.format("%02d", month);
    }

    public String f0() {
        return String.format("%02d", day);
    }

    /** Shows the picker. */
    public void k() {
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                if (onPicked != null) {
                    onPicked.b(String.valueOf(y), String.valueOf(m + 1), String.valueOf(d));
                }
            }
        }, year, month - 1, day);
        DatePicker picker = dialog.getDatePicker();
        picker.setMinDate(start.getTimeInMillis());
        picker.setMaxDate(end.getTimeInMillis());
        picker.setOnDateChangedListener(new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int y, int m, int d) {
                boolean yearChanged = y != year, monthChanged = m + 1 != month, dayChanged = d != day;
                w0(y, m + 1, d);
                if (onChanged == null) {
                    return;
                }
                if (yearChanged) {
                    onChanged.b(y - start.get(Calendar.YEAR), j0());
                }
                if (monthChanged) {
                    onChanged.a(m, i0());
                }
                if (dayChanged) {
                    onChanged.c(d - 1, f0());
                }
            }
        });
        dialog.setTitle(title);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (DialogInterface.OnClickListener) null);
        dialog.show();
    }

    /** The negative button, carrying the text given to s(…); valid once shown. */
    public View m() {
        return dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
    }

    /** Closes the picker. */
    public void a() {
        dialog.dismiss();
    }

    public void f(boolean value) {
    }

    public void F(boolean value) {
    }

    public void B(boolean value) {
    }

    public void q0(boolean value) {
    }

    public void y(int value) {
    }

    public void t(int color) {
    }

    public void u(int color) {
    }

    public void w(int color) {
    }

    public void x(int color) {
    }

    public void D(int color) {
    }

    public void E(int color) {
    }

    public void C(int color) {
    }
}
