/*
 * Robolectric tests of the launch flow and MainActivity. They cover the splash screen's service
 * starts and its delayed hand-off, the four bottom tabs, the version check dialog, leaving with
 * two back presses, and intents MainActivity starts for itself. The dialog reads the row with id 2
 * in the server database's versions table, and tests that must see no dialog remove that row
 * first. Intents that MainActivity starts are fed back into the same instance with
 * controller.newIntent.
 */
package com.cyvivo.hotel.module;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.module.service.HotelBackService;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue "The start": splash, the main page's tabs, the update check, back twice, and the main page's intents. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    private ActivityController<MainActivity> openMain() {
        // The permissions are granted before setup, so the activity is created with them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.waitFor(() -> true);
        return main;
    }

    /** The update dialog: the shown dialog that has an OK button. */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Of all dialogs shown so far, the first one still on screen that has a tv_ok view
            // counts as the update dialog; null means there is none.
            if (d.isShowing() && d.findViewById(R.id.tv_ok) != null) return d;
        }
        return null;
    }

    private JsonObject newestVersion() {
        // Tests change this row in place (enforce) or remove it from the table before opening the
        // main page.
        return server.server().db().find("versions", "id", "2");
    }

    @Test
    public void splashStartsTheServicesThenOpensTheMainPageWithItsFourTabs() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        List<Integer> codes = new ArrayList<>();
        // Takes every service start the splash made and keeps the key_opt value of each
        // HotelBackService intent, in order. A value of -1 would mark an intent without the extra.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(HotelBackService.class.getName())) codes.add(i.getIntExtra("key_opt", -1));
        }
        assertEquals(List.of(3, 1, 4, 5, 6), codes);
        // Nothing is started at once; only after two seconds of main looper time does the splash
        // open MainActivity and finish.
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = openMain().get();
        TabLayout tabs = main.findViewById(R.id.tbl_launch_bot);
        String[] texts = main.getResources().getStringArray(R.array.main_activity_tabs);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            // Each tab's custom view must contain the matching entry of main_activity_tabs.
            assertTrue(Ui.texts(tabs.getTabAt(i).getCustomView()).contains(texts[i]));
        }
        ViewPager pager = main.findViewById(R.id.vp_launch_main);
        tabs.getTabAt(3).select();
        assertEquals(3, pager.getCurrentItem());
        // A down event at (10, 10) returns false, so the pager does not take touches.
        assertFalse(pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void anOptionalUpdateShowsItsDescription() {
        openMain();
        Ui.waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        // The dialog must show the updateDescription text of the version row.
        assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains(newestVersion().get("updateDescription").getAsString()));
    }

    @Test
    public void anUpToDateAppShowsNoDialog() {
        server.server().db().table("versions").remove(newestVersion());
        openMain();
        Ui.waitFor(() -> true);
        // Half a second of main looper time after the wait lets a late dialog appear before the
        // test asserts that there is none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(updateDialog());
    }

    @Test
    public void aForcedUpdateClosesThePagesAndOpensTheDownloadAddress() {
        // Setting enforce to 1 on the version row makes this update forced.
        newestVersion().addProperty("enforce", 1);
        MainActivity main = openMain().get();
        Ui.waitFor(() -> updateDialog() != null);
        updateDialog().findViewById(R.id.tv_ok).performClick();
        List<Intent> started = new ArrayList<>();
        // Each intent taken is inserted at the front, which reverses the order
        // getNextStartedActivity hands them out. After that, index 0 must be the finish-all
        // request and index 1 the ACTION_VIEW for the download URL.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) started.add(0, i);
        assertEquals(MainActivity.TYPE_FINISH_ALL, started.get(0).getStringExtra(MainActivity.EXTRA_TYPE));
        Intent view = started.get(1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(newestVersion().get("downloadUrl").getAsString(), view.getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        server.server().db().table("versions").remove(newestVersion());
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press only shows the toast and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press within two seconds starts MainActivity with the finish-all intent, and
        // passing it back through newIntent makes the activity finish.
        Intent finishAll = shadowOf(main).getNextStartedActivity();
        controller.newIntent(finishAll);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theOrderPayIntentShowsTheOrderTab() {
        server.server().db().table("versions").remove(newestVersion());
        ActivityController<MainActivity> controller = openMain();
        MainActivity.startForOrderPay(controller.get());
        // startForOrderPay starts MainActivity again, and feeding that intent back moves the pager
        // to item 2.
        controller.newIntent(shadowOf(controller.get()).getNextStartedActivity());
        Ui.waitFor(() -> true);
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.vp_launch_main)).getCurrentItem());
    }

    @Test
    public void theLogoutIntentShowsTheLoginEntryOnTheMineTab() {
        server.server().db().table("versions").remove(newestVersion());
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        TextView login = main.findViewById(R.id.tv_mine_login);
        TextView nickname = main.findViewById(R.id.tv_mine_nickname);
        // The mine tab is first made to look signed in, with the nickname visible and the login
        // entry hidden, so the logout intent has something to reverse.
        nickname.setVisibility(android.view.View.VISIBLE);
        login.setVisibility(android.view.View.GONE);

        MainActivity.startWithLogout(main, false);
        // After the logout intent is delivered, the login entry shows, the nickname hides, and no
        // further activity is started.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        assertEquals(android.view.View.VISIBLE, login.getVisibility());
        assertEquals(android.view.View.GONE, nickname.getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
