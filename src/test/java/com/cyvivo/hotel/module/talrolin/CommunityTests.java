package com.cyvivo.hotel.module.talrolin;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivo.hotel.module.hotel.Hotels;
import com.cyvivo.hotel.test.Ui;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;


/** Test scaffolding for the community screens: a real login, texts, rows and taps in the dialog on top. */
final class CommunityTests {

    private CommunityTests() {
    }

    static void login(String phone) {
        // As LoginActivity does after a login: the session flags gate likes, follows and collects.
        Hotels.login(phone);
    }

    static List<String> texts(Activity activity) {
        return Ui.texts(activity.getWindow().getDecorView());
    }

    /** The list row (a RecyclerView's child) that shows this text. */
    static View row(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no '" + text + "' in " + Ui.texts(root));
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no '" + text + "' in " + Ui.texts(dialog.getWindow().getDecorView()));
        view.performClick();
        Ui.waitFor(() -> true);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The contents of the comments the screen's list holds (shown or scrolled off). */
    static List<String> comments(Activity activity) {
        RecyclerView list = activity.findViewById(com.cyvivo.hotel.R.id.recyclerview);
        java.util.List<String> out = new java.util.ArrayList<>();
        Object inner = ((com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        for (Object c : ((app.widget.DataAdapter) inner).getItems()) {
            out.add(((com.cyvivo.hotel.data.bean.community.CommunityComment) c).getContent());
        }
        return out;
    }

    static boolean contains(List<String> texts, String part) {
        for (String t : texts) if (t.contains(part)) return true;
        return false;
    }
}
