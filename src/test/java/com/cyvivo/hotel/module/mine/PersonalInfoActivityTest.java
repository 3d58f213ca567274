/*
 * Drives PersonalInfoActivity under Robolectric against the per-test stub server and checks what
 * reaches its users table. The first test logs in as user 1 and changes each field through the
 * screen's own dialogs, an activity result and the pick-then-crop image flow. It then saves with
 * the title's right button and checks the database row, the stored picture, the cached login
 * response and a freshly built activity. The second test empties the nickname and expects a toast,
 * an open screen and an unchanged stored name.
 */
package com.cyvivo.hotel.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;
import com.cyvivo.library.widget.EditItemView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import app.cache.PrefsCache;
import media.LocalMedia;
import server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PersonalInfoActivity against stubs/server: avatar, nickname, sex, birthday, region, signature. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Each test gets its own stub server; assertions read its db directly to see what the app
     * actually sent.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void editsAndNewAvatarAreSavedOnTheServerAndShownAgain() throws IOException {
        // This phone belongs to user id 1 (the row read back below), whose seeded nickname is
        // asserted next.
        MineTests.login("13800000001");
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        EditItemView nickname = activity.findViewById(R.id.eiv_nickname);
        assertEquals("旅行的猫", nickname.getMiddleText());
        nickname.setMiddleText("海边的猫");

        activity.findViewById(R.id.eiv_sex).performClick();
        MineTests.clickInDialog("男");

        activity.findViewById(R.id.eiv_birthday).performClick();
        DatePicker datePicker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from zero, so month 4 is May: the screen shows 1995/05/20 and
        // the server row gets 1995-05-20.
        datePicker.updateDate(1995, 4, 20);
        MineTests.clickInDialog("确定");
        assertEquals("1995/05/20", ((EditItemView) activity.findViewById(R.id.eiv_birthday)).getMiddleText());

        activity.findViewById(R.id.eiv_city).performClick();
        // The region dialog is confirmed without moving it, so the stored province is the picker's
        // starting choice, which the test expects to be 北京市.
        MineTests.clickInDialog("确定");

        // The signature comes back from NickNameUpdateActivity.
        activity.findViewById(R.id.eiv_signature).performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // checked only once.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(NickNameUpdateActivity.class.getName(), edit.getComponent().getClassName());
        // receiveResult delivers the result as if NickNameUpdateActivity had finished; the value
        // travels under the key key_nickname and is expected in the introduction column.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("key_nickname", "看海去"));

        // A picked picture is cropped, then uploaded on save.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The picked file is 300 bytes and the crop output 500, so a stored picture size of 500
        // shows it was the cropped file that got uploaded.
        write(picked, 300);
        activity.onImagesPicked(Collections.singletonList(new LocalMedia(picked.getAbsolutePath())));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Robolectric only records the crop intent, so the test creates the output file the crop
        // would have written.
        write(new File(output.getPath()), 500);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        activity.findViewById(R.id.tv_title_right).performClick();
        // The server is read only after the activity finishes, which the save flow does on
        // success.
        Ui.waitFor(activity::isFinishing);

        JsonObject user = server.server().db().find("users", "id", "1");
        assertEquals("海边的猫", Db.str(user, "nickname"));
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("1995-05-20", Db.str(user, "birthday"));
        assertEquals("北京市", Db.str(user, "province"));
        assertEquals("看海去", Db.str(user, "introduction"));
        String avatar = Db.str(user, "avatar");
        assertTrue(avatar, avatar.startsWith("/aiai_hotel_picture/1_"));
        assertEquals(500, server.server().db().table("pictures").get(0).get("size").getAsInt());
        // Besides the server row, the cached login response must carry the new avatar path.
        assertEquals(avatar, PrefsCache.getInstance(activity).getLoginResponse().userInfo.avatar);

        // A second activity checks the values come back on a new load; the region shows as
        // province then city, 北京市 北京.
        PersonalInfoActivity again = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertTrue(Ui.texts(again.findViewById(android.R.id.content)).containsAll(
                java.util.Arrays.asList("海边的猫", "男", "1995/05/20", "北京市 北京", "看海去")));
    }

    @Test
    public void anEmptyNicknameIsNotSaved() {
        // User 2's seeded nickname 山海客 must survive the refused save.
        MineTests.login("13800000002");
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        ((EditItemView) activity.findViewById(R.id.eiv_nickname)).setMiddleText("");
        activity.findViewById(R.id.tv_title_right).performClick();
        Ui.waitFor(() -> true);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("山海客", Db.str(server.server().db().find("users", "id", "2"), "nickname"));
    }

    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Depth-first search that tests the root itself first and returns the first view of the given
     * type, or null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
