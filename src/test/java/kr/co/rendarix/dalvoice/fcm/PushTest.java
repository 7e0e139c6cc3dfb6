/*
 * Calls the app's FirebaseMessagingService methods directly, as Firebase would. A new token must
 * reach the server's store at sign-in. A data message must post a notification whose tap opens
 * SplashActivity carrying the message's key, and that key ends up as an argument of the top
 * fragment of a MainActivity tab. pushAndTap is the shared path: build a message, deliver it, tap
 * its notification by title, settle, and return the top fragment. The server store is shared, so
 * the token test puts back the push id it overwrites.
 */
package kr.co.rendarix.dalvoice.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.live.LiveChatFragment;
import com.google.android.material.tabs.TabLayout;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.SplashActivity;
import kr.co.rendarix.dalvoice.main.GalleryCommentFragment;
import kr.co.rendarix.dalvoice.main.MainActivity;
import kr.co.rendarix.dalvoice.main.ProfileFragment;
import kr.co.rendarix.dalvoice.main.StoryListFragment2;
import stub.server.Store;

/** Push: the token reaches the server at sign-in; a message shows a notification whose tap opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void newTokenIsSentAtSignInAndStoredOnTheAccount() throws Exception {
        Store store = AppDriver.server().store();
        // Entry 1 of pushIds is the one the sign-in below is expected to update.
        String before = store.pushIds.get(1);
        // nanoTime makes the token differ from any value stored earlier, so the equality proves
        // this run stored it.
        String token = "fcm-token-" + System.nanoTime();
        try {
            // The token arrives before anyone is signed in. The app must keep it and send it with
            // the sign-in.
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken(token);
            new AppDriver().signIn("mina@example.com", "mina1234");
            assertEquals(token, store.pushIds.get(1));
        } finally {
            // Restores the store exactly: the entry is removed if none existed before, otherwise
            // the old id is put back.
            if (before == null) store.pushIds.remove(1); else store.pushIds.put(1, before);
        }
    }

    @Test
    public void pushShowsNotificationOnAppChannelAndTapOpensTheStoryItNames() throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn("mina@example.com", "mina1234");

        // A data-only message. The app reads title, message and the screen key story_num from its
        // data.
        RemoteMessage message = new RemoteMessage.Builder("dalvoice@fcm.googleapis.com")
                .addData("title", "New story")
                .addData("message", "Mina posted a story")
                .addData("story_num", "3")
                .build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);

        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The newest notification is the one just posted.
        Notification notification = shown.get(shown.size() - 1);
        // On Android 8 and later a notification posts only on an existing channel, so the app must
        // have created it.
        assertNotNull("the app creates its channel", manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("New story", notification.extras.getString(Notification.EXTRA_TITLE));

        // Sending the content intent acts as the tap. peekNextStartedActivity leaves the intent
        // queued, so the driver's settle can still launch it.
        notification.contentIntent.send(); // the user taps it
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The key arrives as a string extra here and must reach the fragment as the int 3.
        assertEquals("3", opened.getStringExtra("story_num"));

        driver.settle();
        Activity screen = driver.current();
        assertTrue(String.valueOf(screen), screen instanceof MainActivity);
        Fragment story = AppDriver.tabTop((MainActivity) screen);
        assertTrue(String.valueOf(story), story instanceof StoryListFragment2);
        assertEquals(3, story.requireArguments().getInt("story_num"));

        // A genre push goes on to that genre's story list.
        Fragment list = pushAndTap(driver, "genre_num", "2");
        assertTrue(String.valueOf(list), list instanceof kr.co.rendarix.dalvoice.main.StoryListFragment);
    }

    /** The other kinds SplashActivity forwards: gallery, voice message, profile and live room. */
    @Test
    public void galleryVoiceMessageProfileAndLiveRoomPushesOpenTheirScreens() throws Exception {
        AppDriver driver = new AppDriver();
        driver.signIn("mina@example.com", "mina1234");
        Store store = AppDriver.server().store();

        Fragment gallery = pushAndTap(driver, "gallery_num", "1");
        assertTrue(String.valueOf(gallery), gallery instanceof GalleryCommentFragment);
        assertEquals(1, gallery.requireArguments().getInt("gallery_num"));

        Fragment profile = pushAndTap(driver, "customer_num", "2");
        assertTrue(String.valueOf(profile), profile instanceof ProfileFragment);
        assertEquals(2, profile.requireArguments().getInt("customer_num"));

        // A voice-message push opens the user's own ProfileFragment with its library tab selected,
        // rather than a screen of its own.
        Fragment library = pushAndTap(driver, "voice_message_num", "1");
        assertTrue(String.valueOf(library), library instanceof ProfileFragment);
        TabLayout tabs = library.requireView().findViewById(R.id.tabs);
        assertEquals(library.getString(R.string.tab_library), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // Uses the first room whose live_yn is "y". get() throws if the store has no live room.
        int room = store.rooms.values().stream().filter(r -> "y".equals(r.live_yn)).findFirst().get().room_num;
        Fragment live = pushAndTap(driver, "room_num", String.valueOf(room));
        assertTrue(String.valueOf(live), live instanceof LiveChatFragment);
        assertEquals(room, live.requireArguments().getInt("room_num"));
    }

    /** Hands the app a push naming one screen, taps its notification, and returns the screen that opens. */
    private static Fragment pushAndTap(AppDriver driver, String key, String value) throws Exception {
        // The title is unique to key and value, so only this push's notification is tapped even
        // though earlier ones are still listed.
        String title = "push " + key + " " + value;
        RemoteMessage message = new RemoteMessage.Builder("dalvoice@fcm.googleapis.com")
                .addData("title", title).addData(key, value).build();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message);
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) n.contentIntent.send();
        }
        driver.settle();
        // The cast fails if the tap ended on any screen other than MainActivity.
        return AppDriver.tabTop((MainActivity) driver.current());
    }
}
