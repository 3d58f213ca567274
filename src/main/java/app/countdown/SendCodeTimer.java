/*
 * Countdown that turns a text view into a seconds display, blocks clicks while it runs and
 * restores the earlier text when time is up.
 */
package app.countdown;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.widget.TextView;

public class SendCodeTimer extends CountDownTimer {

    private static final String COUNTDOWN_FORMAT = "(%d)s后可重新获取";

    private TextView textView;
    private String savedText;

    public SendCodeTimer(@NonNull TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        textView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The view is clickable only before the first tick of a run, so the text is saved once and
        // countdown text never overwrites it.
        if (textView.isClickable()) {
            savedText = textView.getText().toString();
            textView.setClickable(false);
        }

        textView.setText(String.format(COUNTDOWN_FORMAT, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setClickable(true);
        textView.setText(savedText);
    }
}
