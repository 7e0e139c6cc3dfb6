/*
 * Uploads a gallery post end to end. A GraphicsMode of NATIVE gives real PNG encoding and
 * decoding, so each image's width survives the round trip and identifies it. picture writes
 * distinct-width PNGs that answer the ACTION_PICK request, and widthOf decodes the stored media to
 * read the upload order back. The test picks three images, drags the first to the end, fills in
 * title, description, range and view type, and uploads. It then checks the stored gallery's
 * fields, the image order and the one-item profile grid.
 */
package kr.co.rendarix.dalvoice.main;

import static kr.co.rendarix.dalvoice.main.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.GalleryUploadDialog;
import app.util2.ItemMoveHelper;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/**
 * Gallery upload (GalleryUploadDialog from the own profile's gallery tab): images picked through
 * ImageUploadDialog → the gallery picker (the test answers the pick with its own images), reordered
 * by drag, uploaded with gallery/upload; the new post shows in the gallery tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryUploadTest {
    /**
     * A new driver for each test, because JUnit creates a new instance per test method.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * The store the uploaded gallery and its media are read back from.
     */
    private final Store store = Screens.store();

    /** A PNG of the given width in the app's cache, as a picker would hand back. */
    private static Uri picture(Activity activity, int width) throws Exception {
        // The file name includes the width, so the three picks are separate files; a repeated
        // width would overwrite the earlier file.
        File file = new File(activity.getCacheDir(), "picked_" + width + ".png");
        // The bitmap is 8 pixels tall and filled with one colour, so only the width tells images
        // apart.
        Bitmap bitmap = Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static int widthOf(Store store, String key) throws Exception {
        // Looks up the stored media bytes under the gallery's image key and decodes them to read
        // the width.
        byte[] data = store.media.get(key).data();
        return BitmapFactory.decodeByteArray(data, 0, data.length).getWidth();
    }

    @Test
    public void pickReorderUploadAndSeeItInTheGalleryTab() throws Exception {
        Store.User me = newUser("painter", 0, 0);
        FragmentActivity main = (FragmentActivity) driver.signIn(me.email, me.password);
        mainTabs(main).getTabAt(4).select();
        driver.settle();
        View profile = find(main, ProfileFragment.class).requireView();
        selectTab(profile.findViewById(R.id.tabs), profile.getContext().getString(R.string.tab_gallery));
        driver.settle();
        profile.findViewById(R.id.btn_gallery_add).performClick();
        driver.settle();
        Dialog upload = ShadowDialog.getLatestDialog();
        assertTrue(upload instanceof GalleryUploadDialog);

        // add images: the source menu (ImageUploadDialog), "gallery", the picker answers with three
        upload.findViewById(R.id.btn_add_gallery).performClick();
        driver.settle();
        ListView sources = ShadowDialog.getLatestDialog().findViewById(R.id.image_upload_list);
        // Item 1 of the source menu is the gallery source, which starts the ACTION_PICK request.
        sources.performItemClick(null, 1, 1);
        driver.settle();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Intent picked = new Intent();
        // A multi-pick result: a ClipData of three URIs for widths 10, 20 and 30, in that order.
        ClipData clip = ClipData.newRawUri("images", picture(main, 10));
        clip.addItem(new ClipData.Item(picture(main, 20)));
        clip.addItem(new ClipData.Item(picture(main, 30)));
        picked.setClipData(clip);
        // The pick's result is delivered back to the activity that asked for it.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        driver.settle();
        RecyclerView list = upload.findViewById(R.id.gallery_list_view);
        // All three picked images are listed in the upload dialog.
        assertEquals(3, list.getAdapter().getItemCount());

        // drag the first image to the end: the drag reports each step past a neighbour
        upload.findViewById(R.id.btn_edit_gallery).performClick();
        ((ItemMoveHelper.ItemMoveListener) list.getAdapter()).onItemMoved(0, 1);
        ((ItemMoveHelper.ItemMoveListener) list.getAdapter()).onItemMoved(1, 2);
        // Leaving edit mode keeps the new order for the upload.
        upload.findViewById(R.id.btn_edit_gallery).performClick();
        // into edit mode and out again, with nothing moved: still three pictures
        upload.findViewById(R.id.btn_edit_gallery).performClick();
        upload.findViewById(R.id.btn_edit_gallery).performClick();

        ((EditText) upload.findViewById(R.id.et_title)).setText("Three blues");
        ((EditText) upload.findViewById(R.id.et_desc)).setText("Widths in order");
        // The second option of each radio group: friends range and webtoon view.
        upload.findViewById(R.id.rb2_option2).performClick(); // friends
        upload.findViewById(R.id.rb3_option2).performClick(); // webtoon
        upload.findViewById(R.id.btn_ok).performClick();
        driver.settle();

        // The user's gallery in the store; orElseThrow fails the test if the upload stored none.
        Store.Gallery made = store.galleries.values().stream()
                .filter(g -> g.customer_num == me.customer_num).findFirst().orElseThrow();
        assertEquals("Three blues", made.title);
        // Range and view type are joined into one string so a single assertion checks both.
        assertEquals("friends webtoon", made.public_range + " " + made.view_type);
        assertEquals(3, made.images.size());
        // The stored order follows the drag: 20, then 30, then 10.
        assertEquals(20, widthOf(store, made.images.get(0)));
        assertEquals(30, widthOf(store, made.images.get(1)));
        assertEquals(10, widthOf(store, made.images.get(2)));

        View shown = find(main, ProfileFragment.class).requireView();
        RecyclerView grid = shown.findViewById(R.id.story_list_view);
        // The profile's gallery tab now lists the one new post.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
