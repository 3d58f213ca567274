/*
 * Builds the birthday dialog in code, with no layout file: a vertical column holding a DatePicker
 * capped at the current time and preset to 1 January 1990, and an OK button below it. show
 * attaches the caller's listener to the button. The getters read the picker's current date.
 */
package app.cache;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.cyvivo.hotel.R;

import java.util.Calendar;

/**
 * Birthday chooser: a dialog with a date picker and an OK button. The caller reads the chosen
 * date in the OK listener (month from 1) and dismisses the picker itself.
 */
public class BirthdayPicker {

    private final Dialog dialog;
    private final DatePicker datePicker;
    private final Button okButton;

    public BirthdayPicker(Activity activity) {
        dialog = new Dialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        datePicker = new DatePicker(activity);
        // A birthday lies in the past.
        datePicker.setMaxDate(System.currentTimeMillis());
        // Only the year, month and day of this Calendar are used, so its current time of day has
        // no effect.
        Calendar start = Calendar.getInstance();
        start.set(1990, Calendar.JANUARY, 1);
        // Calendar months and DatePicker months both count from 0, so JANUARY passes straight
        // through.
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        content.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        okButton = new Button(activity);
        okButton.setText(R.string.mine_ok);
        content.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(content);
    }

    /**
     * Each call replaces the earlier OK listener. Clicking OK does not dismiss the dialog.
     */
    public void show(View.OnClickListener onOk) {
        okButton.setOnClickListener(onOk);
        dialog.show();
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public int getYear() {
        return datePicker.getYear();
    }

    /**
     * From 1 (January) to 12.
     */
    public int getMonth() {
        // DatePicker counts months from 0, so May reads 4 there and 5 here.
        return datePicker.getMonth() + 1;
    }

    public int getDay() {
        return datePicker.getDayOfMonth();
    }

    /**
     * Safe to call when the dialog was never shown or is already closed. dismiss below does the
     * same without the check.
     */
    public void dismissIfShowing() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
