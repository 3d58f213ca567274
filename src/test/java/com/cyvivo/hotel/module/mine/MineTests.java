package com.cyvivo.hotel.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.test.Session;
import com.cyvivo.hotel.test.Ui;

import org.robolectric.shadows.ShadowDialog;


/** Test scaffolding for the mine screens: a real login, and taps inside the dialog on top. */
public final class MineTests {

    private MineTests() {
    }

    public static LoginResponse login(String phone) {
        return Session.logIn(phone);
    }

    public static java.util.List<String> texts(Activity activity) {
        return Ui.texts(activity.findViewById(android.R.id.content));
    }

    /** The list row (a RecyclerView's child) that shows this text. */
    public static View row(Activity activity, String text) {
        View view = find(activity.findViewById(android.R.id.content), text);
        if (view == null) throw new AssertionError("no '" + text + "' in " + texts(activity));
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Clicks the view showing exactly this text in the latest dialog. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no '" + text + "' in " + Ui.texts(dialog.getWindow().getDecorView()));
        view.performClick();
        Ui.waitFor(() -> true);
    }

    /** The view showing exactly this text under root, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
