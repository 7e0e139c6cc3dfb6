/*
 * Tests for ProfileEditDialog, which opens from the drawer header's profile area. Each test signs
 * in a new user, fills the dialog's fields and presses OK. It then reads the user's Store record,
 * whose fields change only when the server accepts the update. One test also runs the avatar flow:
 * gallery picker, then crop app, then upload, with both activity results fed back in the order the
 * app starts them. The refusal test shows that a rejected save keeps the dialog open and leaves
 * the record unchanged.
 */
package kr.co.rendarix.dalvoice.main;

import static kr.co.rendarix.dalvoice.main.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ProfileEditDialog;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** Profile edit (ProfileEditDialog from the drawer header): nickname / channel checks, user/update. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    private final Store store = Screens.store();

    /**
     * Clicks the header's profile layout, waits for the dialog and checks that it is the edit
     * dialog before the caller types into it.
     */
    private Dialog openEdit(Activity main) {
        drawerHeader(main).findViewById(R.id.layout_profile).performClick();
        driver.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProfileEditDialog);
        return dialog;
    }

    @Test
    public void newNicknameAndDescriptionAreSavedAndShownInTheDrawer() {
        Store.User me = newUser("editor", 0, 0);
        Activity main = driver.signIn(me.email, me.password);
        Dialog edit = openEdit(main);
        // Appending the customer number keeps the new nickname apart from other users' nicknames,
        // which the taken-name check would refuse.
        String nick = "Renamed" + me.customer_num;
        ((EditText) edit.findViewById(R.id.et_nick)).setText(nick);
        ((EditText) edit.findViewById(R.id.et_desc)).setText("I read bedtime stories.");
        edit.findViewById(R.id.btn_ok).performClick();
        driver.settle();

        // me is the Store's own record, so these checks read what the server saved, not what the
        // form holds.
        assertEquals(nick, me.nickname);
        assertEquals("I read bedtime stories.", me.profile_info);
        // The drawer header must show the new nickname after the save without being reopened.
        assertEquals(nick, ((TextView) drawerHeader(main).findViewById(R.id.nav_tv_nick)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void avatarPickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
        Store.User me = newUser("editor", 0, 0);
        Activity main = driver.signIn(me.email, me.password);
        Dialog edit = openEdit(main);
        // The edit button opens a chooser list. Its position 1 must start the gallery pick, as the
        // ACTION_PICK check confirms.
        edit.findViewById(R.id.ib_edit_profile).performClick();
        driver.settle();
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.image_upload_list))
                .performItemClick(null, 1, 1);
        driver.settle();

        // the gallery picker answers with the test's picture, then the crop app with OK
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_PICK, pick.intent.getAction());
        // The test's picture goes into the app's cache directory and is returned to the app as a
        // file Uri.
        java.io.File picture = new java.io.File(main.getCacheDir(), "avatar.png");
        // A 24×24 bitmap filled with one color gives the app a small, valid image.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(24, 24, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc3366);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        driver.settle();
        // The crop request exists only after the pick result has been handled and settled, so the
        // two results must be fed in this order.
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new android.content.Intent());
        driver.settle();

        edit.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // me.img must be set and must name a stored media item whose content type starts with
        // "image/".
        assertTrue(me.img != null && store.media.get(me.img).contentType().startsWith("image/"));
    }

    @Test
    public void shortLongAndTakenNamesAreRefused() {
        Store.User me = newUser("editor", 0, 0);
        String before = me.nickname;
        Activity main = driver.signIn(me.email, me.password);
        Dialog edit = openEdit(main);
        EditText nick = edit.findViewById(R.id.et_nick);

        // Two characters must be refused with the nickname error.
        nick.setText("ab");
        edit.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        assertEquals(main.getString(R.string.dovc_error_nickname), ShadowToast.getTextOfLatestToast());

        // The nickname is set back to a valid one, so the next refusal comes only from the channel
        // name.
        nick.setText(before);
        ((EditText) edit.findViewById(R.id.et_channel_name)).setText("a channel name too long");
        edit.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        assertEquals(main.getString(R.string.dovc_error_channelName), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.et_channel_name)).setText("");
        // The nickname of the Store user at index 2 is already in use, so it must be refused as
        // taken.
        nick.setText(store.users.get(2).nickname);
        edit.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        assertEquals("This nickname is already taken.", ShadowToast.getTextOfLatestToast());
        // After a refusal the dialog stays open and the stored nickname is unchanged.
        assertTrue(edit.isShowing());
        assertEquals(before, me.nickname);
    }
}
