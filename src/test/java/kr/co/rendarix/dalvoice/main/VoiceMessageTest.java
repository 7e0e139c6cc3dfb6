/*
 * Checks the menu on received voice messages in the receiver's library. Each test stores messages
 * directly in the Store, signs in as the receiver, opens bottom tab 4's ProfileFragment and
 * selects its library tab. It then uses each row's more menu and checks the result in the Store or
 * in the current activity. The like and delete steps act on the first message, and the reply and
 * block steps act on the second.
 */
package kr.co.rendarix.dalvoice.main;

import static kr.co.rendarix.dalvoice.main.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.record.RecordActivity;
import stub.server.Store;

@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {
    private final AppDriver driver = new AppDriver();
    private final Store store = Screens.store();

    /**
     * Builds a message under the Store's lock, keyed by Store.nextKey. The voice and image are
     * borrowed from story 1, so the message has media to show.
     */
    private Store.VoiceMessage message(Store.User from, Store.User to, String title) {
        synchronized (store) {
            Store.VoiceMessage v = new Store.VoiceMessage();
            v.voice_message_num = Store.nextKey(store.voiceMessages);
            v.customer_num = from.customer_num;
            v.target_customer_num = to.customer_num;
            v.message_title = title;
            v.voice = store.stories.get(1).voice;
            v.image = store.stories.get(1).image;
            v.regist_date = store.now();
            store.voiceMessages.put(v.voice_message_num, v);
            return v;
        }
    }

    /**
     * Finds the library row showing the title and opens its more menu. If no row shows the title,
     * row returns null and this call throws.
     */
    private Dialog menu(View profile, String title) {
        row(profile, R.id.story_list_view, R.id.tv_title, title).findViewById(R.id.btn_more).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The receiver's library lists received messages; the menu likes one, deletes it, blocks the sender, replies by recording to them. */
    @Test
    public void receivedMessageMenuLikesDeletesRepliesAndBlocks() {
        Store.User sender = newUser("sender", 0, 0);
        Store.User me = newUser("hearer", 0, 0);
        Store.VoiceMessage first = message(sender, me, "First note");
        message(sender, me, "Second note");
        // Calls driver.signIn directly, without the loop in Screens.signIn that waits for
        // MainActivity, and casts the result to FragmentActivity.
        FragmentActivity main = (FragmentActivity) driver.signIn(me.email, me.password);
        mainTabs(main).getTabAt(4).select();
        driver.settle();
        View profile = find(main, ProfileFragment.class).requireView();
        selectTab(profile.findViewById(R.id.tabs), main.getString(R.string.tab_library));
        driver.settle();

        menu(profile, "First note").findViewById(R.id.tv_like).performClick();
        driver.settle();
        // The like is stored under the key "voice:" plus the message number.
        assertTrue(store.likesOf("voice:" + first.voice_message_num).contains(me.customer_num));

        menu(profile, "First note").findViewById(R.id.tv_delete).performClick();
        driver.settle();
        assertFalse(store.voiceMessages.containsKey(first.voice_message_num));

        menu(profile, "Second note").findViewById(R.id.tv_reply).performClick();
        driver.settle();
        // The message includes the current activity, so a failure shows which screen opened
        // instead.
        assertTrue(String.valueOf(driver.current()), driver.current() instanceof RecordActivity);
        // The reply records to the sender: RecordActivity's target is the sender's customer
        // number.
        assertEquals(sender.customer_num, ((RecordActivity) driver.current()).getTargetNum());
        // Finishing the record screen returns to the profile, so the block step can use the
        // library list again.
        driver.current().finish();
        driver.settle();

        menu(profile, "Second note").findViewById(R.id.tv_block).performClick();
        driver.settle();
        assertTrue(store.blocksOf(me.customer_num).contains(sender.customer_num));
        // The menu asks for the reload while the block is still in flight, so the list is opened again.
        selectTab(profile.findViewById(R.id.tabs), main.getString(R.string.tab_gallery));
        selectTab(profile.findViewById(R.id.tabs), main.getString(R.string.tab_library));
        driver.settle();
        // With the sender blocked, their remaining message is no longer listed after the library
        // tab is opened again.
        assertNull(row(profile, R.id.story_list_view, R.id.tv_title, "Second note"));
    }
}
