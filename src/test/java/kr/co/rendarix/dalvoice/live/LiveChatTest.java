/*
 * Drives the live-room screen, LiveChatFragment, opened through a room's shared link. After each
 * action it checks both the screen and the test server's Store. The static helpers are
 * package-visible for other tests. openAsGuest signs in, sets ChatRoom's local user id and waits
 * until the server lists the member in the room. chat() reaches the connected ChatRoom to inject
 * messages, and asMember posts signed calls as another member, such as the host. Chat and room
 * events arrive off the main thread, so assertions on them go through eventually, which settles up
 * to 40 times.
 */
package kr.co.rendarix.dalvoice.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.ivs.chat.messaging.ChatRoom;

import com.amazonaws.ivs.chat.messaging.entities.ChatMessage;
import com.amazonaws.ivs.chat.messaging.entities.ChatUser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.live.LiveChatFragment;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.HoneyTest;
import kr.co.rendarix.dalvoice.R;
import kr.co.rendarix.dalvoice.SplashActivity;
import stub.server.Store;

/** Live rooms from inside: chat, presets, likes, gifts, rankings, roulettes, votes, messages and settings. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    private final AppDriver driver = new AppDriver();

    /**
     * Signs in and opens the room through its shared link, as a guest, and waits until the app has
     * joined it (its chat is connected then); the chat stand-in sends as this user.
     */
    static LiveChatFragment openAsGuest(AppDriver driver, Store.User user, int roomNum) {
        driver.signIn(user.email, user.password);
        // Messages the app sends through ChatRoom then carry this member's customer_num.
        ChatRoom.setLocalUserId(String.valueOf(user.customer_num));
        // An explicit intent to SplashActivity carrying the room's web link, as if the link were
        // opened from outside the app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.voicestory.example/live/room/" + roomNum),
                RuntimeEnvironment.getApplication(), SplashActivity.class);
        driver.start(link);
        // The splash may need several settles before it forwards. The loop stops as soon as
        // another activity is current, or after 40 rounds.
        for (int i = 0; i < 40 && driver.current() instanceof SplashActivity; i++) driver.settle();
        LiveChatFragment room = find((FragmentActivity) driver.current(), LiveChatFragment.class);
        assertNotNull("live room on " + driver.current(), room);
        // The server records the member in the room's now list once the app has joined.
        assertTrue("joined", eventually(driver, () -> AppDriver.server().store().rooms.get(roomNum).now.contains(user.customer_num)));
        return room;
    }

    /**
     * Looks only one level down: in the child fragments of each top-level fragment that is not
     * hidden. It returns the first of the type, and null if none matches there.
     */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isHidden()) continue;
            for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Lays the list out and tells whether a row shows the text. */
    static boolean listShows(View list, String text) {
        // Measures at exactly 480 by 6000 px and lays out so a RecyclerView binds its rows. Rows
        // beyond the 6000 px height stay unbound and are not found.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return shows(list, text);
    }

    /**
     * Depth-first search for a TextView whose text contains text. An EditText counts as a
     * TextView, and an empty text matches any TextView.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The chat room the app holds now (the newest connected). */
    static ChatRoom chat() {
        java.util.List<ChatRoom> rooms = ChatRoom.connectedRooms();
        // Fails with a clear message instead of an index error when no chat is connected.
        assertTrue("chat connected", !rooms.isEmpty());
        return rooms.get(rooms.size() - 1);
    }

    /**
     * A call another member's app makes (signed as them), e.g. the host starting the broadcast;
     * fields are name, value pairs.
     */
    static void asMember(Store.User who, String path, String... fields) {
        // The signed prefix is customer_num and the current time in ms, with a trailing '&'. mac
        // is Crypto.encode of exactly that prefix, so the prefix and the mac must be built from
        // the same string.
        String signed = "customer_num=" + who.customer_num + "&time=" + System.currentTimeMillis() + "&";
        StringBuilder body = new StringBuilder(signed + "mac=" + URLEncoder.encode(stub.server.Crypto.encode(signed), StandardCharsets.UTF_8));
        // fields are read in pairs, so their count must be even. For example ("room_num","1")
        // appends &room_num=1.
        for (int i = 0; i < fields.length; i += 2) body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        try {
            HttpURLConnection call = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + path).openConnection();
            // Writing a body on HttpURLConnection sends the request as a POST.
            call.setDoOutput(true);
            call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            call.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            String answer = new String(call.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The server's JSON answer must contain "result":true. Otherwise the test fails,
            // showing the path and the answer.
            assertTrue(path + ": " + answer, answer.contains("\"result\":true"));
        } catch (IOException e) {
            // Wrapped so that tests calling this helper need not declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    /** Settles until the screen shows it, for a while: room events come on the chat stand-in's own thread. */
    static boolean eventually(AppDriver driver, BooleanSupplier shown) {
        // Settles at most 40 times and stops early once shown holds. The final check returns the
        // condition as it stands then.
        for (int i = 0; i < 40 && !shown.getAsBoolean(); i++) driver.settle();
        return shown.getAsBoolean();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The dialog on screen now, of the type. */
    static <T extends android.app.Dialog> T dialog(Class<T> type) {
        // The latest dialog Robolectric saw. The check fails if it is of another type or has been
        // dismissed.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("dialog " + type.getSimpleName() + ", got " + d, type.isInstance(d) && d.isShowing());
        return type.cast(d);
    }

    /** Lays the list out and clicks the first view in it that takes clicks. */
    static void clickFirst(View list) {
        // Called with an empty text only to lay the list out; the match result is ignored.
        listShows(list, "");
        assertTrue("a row to click", clickIn(list));
    }

    /**
     * The first view with a click listener ends the search, and its result is that click's.
     * Children of a view with a listener are not visited.
     */
    private static boolean clickIn(View v) {
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickIn(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    @Test
    public void guestChatsSendsAnEmojiAndAPresetAndSeesOthersMessages() {
        Store store = AppDriver.server().store();
        Store.User guest = HoneyTest.freshUser(100, 0);
        // Presets are stored as title, message pairs. Here preset 1 has title "Hi" and message
        // "Hello everyone", and presets 2 and 3 are empty.
        store.quickMessages.put(guest.customer_num, new String[] {"Hi", "Hello everyone", "", "", "", ""});
        LiveChatFragment room = openAsGuest(driver, guest, 1);
        View v = room.requireView(), list = v.findViewById(R.id.chartList);
        ((EditText) v.findViewById(R.id.et_comment)).setText("Hello from the guest");
        v.findViewById(R.id.tv_send).performClick();
        driver.settle();
        assertTrue(listShows(list, "Hello from the guest"));

        v.findViewById(R.id.ib_live_emoji).performClick();
        driver.settle();
        android.app.Dialog emoji = dialog(app.live.EmojiDialog.class);
        clickFirst(emoji.findViewById(R.id.emoji_list));
        emoji.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // The newest chat line in the store is the emoji just sent by the guest.
        Store.ChatLine last = store.chatLines.get(store.chatLines.size() - 1);
        assertEquals(guest.customer_num, last.customer_num);
        assertEquals("emoticon", last.type);

        assertEquals("Hi", ((TextView) v.findViewById(R.id.btn_quick_1)).getText().toString());
        // The empty strings in entries 2 and 3 leave preset 2 unset.
        assertEquals("an unset preset has no button", View.GONE, v.findViewById(R.id.btn_quick_2).getVisibility());
        v.findViewById(R.id.btn_quick_1).performClick();
        driver.settle();
        // Tapping a preset sends its message, not its title.
        assertTrue(listShows(list, "Hello everyone"));

        Store.User joon = store.users.get(2);
        // Injects a message from customer 2. The app shows it along with that sender's nickname,
        // as the next checks require.
        chat().deliver(new ChatMessage("m1", new ChatUser("2", null), "Evening, Mina", new java.util.Date(), null,
                java.util.Map.of("customer_num", "2", "Time", "1")));
        driver.settle();
        assertTrue(listShows(list, "Evening, Mina"));
        assertTrue(listShows(list, joon.nickname));

        // The host is the owner of room 1.
        Store.User host = store.users.get(store.rooms.get(1).customer_num);
        // Turning chatting off disables the comment field and shows the ice background. Turning it
        // back on re-enables the field.
        asMember(host, "live/room/chatting_update", "room_num", "1", "chatting_yn", "n");
        assertTrue(eventually(driver, () -> !v.findViewById(R.id.et_comment).isEnabled()));
        assertEquals(View.VISIBLE, v.findViewById(R.id.live_background_ice).getVisibility());
        asMember(host, "live/room/chatting_update", "room_num", "1", "chatting_yn", "y");
        assertTrue(eventually(driver, () -> v.findViewById(R.id.et_comment).isEnabled()));
    }

    @Test
    public void presetsAreEditedInTheirDialogAndShowOnTheButtons() {
        // The first freshUser argument is the starting honey, as the balance checks in the other
        // tests show.
        Store.User guest = HoneyTest.freshUser(0, 0);
        View v = openAsGuest(driver, guest, 1).requireView();
        v.findViewById(R.id.ib_quick_add).performClick();
        driver.settle();
        android.app.Dialog presets = dialog(app.live.LiveDialog.class);
        ((EditText) presets.findViewById(R.id.etQuick1)).setText("Bye");
        presets.findViewById(R.id.btnOk).performClick();
        driver.settle();
        // The dialog stays open when a preset has a title but no message.
        assertTrue("a title without its message is refused", presets.isShowing());
        ((EditText) presets.findViewById(R.id.etQuick1Desc)).setText("Good night, all");
        presets.findViewById(R.id.btnOk).performClick();
        driver.settle();
        assertTrue(!presets.isShowing());
        // Index 1 is preset 1's message in the title, message layout.
        assertEquals("Good night, all", AppDriver.server().store().quickMessages.get(guest.customer_num)[1]);
        assertEquals("Bye", ((TextView) v.findViewById(R.id.btn_quick_1)).getText().toString());
    }

    @Test
    public void likeAsksConsentOnceThenPaysAndNoHoneyOpensTheShop() {
        Store store = AppDriver.server().store();
        Store.User guest = HoneyTest.freshUser(10, 0);
        View v = openAsGuest(driver, guest, 1).requireView();
        int likes = store.rooms.get(1).recommend_y;
        v.findViewById(R.id.ib_live_like).performClick();
        driver.settle();
        // The first like asks for consent before paying.
        dialog(app.live.AgreeDialog.class).findViewById(R.id.btnOk).performClick();
        driver.settle();
        assertEquals(10 - Store.LIKE_PRICE, store.users.get(guest.customer_num).cash);
        // Kept so the next like can be shown to open no new dialog.
        android.app.Dialog agree = ShadowDialog.getLatestDialog();
        v.findViewById(R.id.ib_live_like).performClick();
        driver.settle();
        // The latest dialog is still the old consent dialog, now closed, so the second like asked
        // nothing.
        assertTrue("no second consent", ShadowDialog.getLatestDialog() == agree && !agree.isShowing());
        assertEquals(10 - 2 * Store.LIKE_PRICE, store.users.get(guest.customer_num).cash);
        assertEquals(likes + 2, store.rooms.get(1).recommend_y);

        // With no honey left, a like opens the shop and the like count stays unchanged.
        guest.cash = 0;
        v.findViewById(R.id.ib_live_like).performClick();
        driver.settle();
        dialog(app.coupon.ShopDialog.class);
        assertEquals(likes + 2, store.rooms.get(1).recommend_y);
    }

    /** The room's gift button: types the amount and message in the send dialog and sends; returns the dialog. */
    private android.app.Dialog sendGift(View room, String amount, String message) {
        room.findViewById(R.id.ibSendCash).performClick();
        driver.settle();
        android.app.Dialog send = dialog(app.live.SendHoneyDialog.class);
        ((EditText) send.findViewById(R.id.sendto_et_send_honey)).setText(amount);
        ((EditText) send.findViewById(R.id.et_send_msg)).setText(message);
        send.findViewById(R.id.sendto_tv_send).performClick();
        driver.settle();
        // Callers check isShowing: a closed dialog means the gift was accepted.
        return send;
    }

    @Test
    public void giftHoneyInTheRoomDebitsTheGuestAndRanksTheRoom() {
        Store store = AppDriver.server().store();
        Store.User guest = HoneyTest.freshUser(50, 0);
        View v = openAsGuest(driver, guest, 1).requireView();
        int roomCash = store.rooms.get(1).cash_amount;
        Store.User host = store.users.get(store.rooms.get(1).customer_num);
        int hostCash = host.cash;
        assertTrue(!sendGift(v, "20", "For the new mic").isShowing());
        // 50 starting honey minus the 20 gift leaves 30.
        assertEquals(30, store.users.get(guest.customer_num).cash);
        assertEquals(roomCash + 20, store.rooms.get(1).cash_amount);
        assertEquals("the host receives it", hostCash + 20, host.cash);
        // The host's history row of type cash_51 records the 20 received and names the guest as
        // its target.
        assertTrue("the host's received row names the guest", store.cashHistory.values().stream()
                .anyMatch(e -> e.customer_num == host.customer_num && e.type.equals("cash_51") && e.target_customer_num == guest.customer_num && e.cash_amount == 20));
        // The chat row is the c_SENDCASH template with {nick}, {target} and {msg} replaced.
        // {target} carries the amount, 20.
        assertTrue("the gift's chat row", eventually(driver, () -> listShows(v.findViewById(R.id.chartList),
                string(R.string.c_SENDCASH).replace("{nick}", guest.nickname).replace("{target}", "20").replace("{msg}", "For the new mic"))));
    }

    /** A like and a gift in the room are listed in the spender's honey box (the drawer's, after leaving), each named as spent. */
    @Test
    public void roomSpendsAreListedInTheSpendersHoneyBox() {
        Store store = AppDriver.server().store();
        View v = openAsGuest(driver, HoneyTest.freshUser(50, 0), 1).requireView();
        v.findViewById(R.id.ib_live_like).performClick();
        driver.settle();
        dialog(app.live.AgreeDialog.class).findViewById(R.id.btnOk).performClick();
        sendGift(v, "20", "Thanks");
        ChatRoom joined = chat();
        // Leaving the room must also disconnect its chat.
        LiveRoomTest.leaveRoom(driver);
        assertTrue("the chat is left with the room", !ChatRoom.connectedRooms().contains(joined));
        // Opens the honey box from the screen shown after leaving.
        driver.current().findViewById(R.id.tv_honey_title).performClick();
        driver.settle();
        RecyclerView list = driver.current().findViewById(R.id.honey_list_view);
        // A fresh user has spent only twice here, on one like and one gift, so there are exactly
        // two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(listShows(list, "Live gift: " + store.rooms.get(1).room_title));
        assertTrue(listShows(list, "Live like: " + store.rooms.get(1).room_title));
        assertTrue("worded as spent", listShows(list, string(R.string.label_history_spent) + " 20"));
    }

    /** A gift of giver's in the room to target, dated now, put in the store as live_message/sendcash keeps it. */
    public static Store.LiveGift roomGift(int roomNum, Store.User giver, int target, int cash, String text) {
        Store store = AppDriver.server().store();
        // nextKey and put happen as one step for any other code that locks the same store.
        synchronized (store) {
            Store.LiveGift gift = new Store.LiveGift();
            gift.gift_num = Store.nextKey(store.liveGifts);
            gift.room_num = roomNum;
            gift.customer_num = giver.customer_num;
            gift.target_customer_num = target;
            gift.cash = cash;
            gift.message_text = text;
            gift.gift_date = store.now();
            store.liveGifts.put(gift.gift_num, gift);
            return gift;
        }
    }

    @Test
    public void rankingsListTheRoomsGivers() {
        Store.User giver = HoneyTest.freshUser(0, 0);
        // A 500-honey gift to customer 1 in room 1, stored before the room opens so the ranking
        // includes the giver.
        roomGift(1, giver, 1, 500, "Top gift");
        View v = openAsGuest(driver, HoneyTest.freshUser(0, 0), 1).requireView();
        v.findViewById(R.id.ivTopRank1).performClick();
        driver.settle();
        android.app.Dialog ranks = dialog(app.live.LiveUserListDialog.class);
        RecyclerView list = ranks.findViewById(R.id.toplist);
        assertTrue("rows: " + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()), listShows(list, giver.nickname));
    }

    @Test
    public void guestSpinsTheRunningRouletteAndSeesTheResult() {
        Store store = AppDriver.server().store();
        Store.Roulette roulette = null;
        // Takes room 1's roulette whose state is "ing"; the last one found wins. If there is none,
        // roulette stays null and the next line throws.
        for (Store.Roulette x : store.roulettes.values()) if (x.room_num == 1 && "ing".equals(x.state)) roulette = x;
        // The guest starts with the price plus 5, so one spin leaves exactly 5.
        Store.User guest = HoneyTest.freshUser(roulette.price + 5, 0);
        View v = openAsGuest(driver, guest, 1).requireView();
        int runs = store.rouletteRuns.size();
        v.findViewById(R.id.ib_live_roulette).performClick();
        driver.settle();
        android.app.Dialog spin = dialog(app.live.LiveRouletteDialog3.class);
        spin.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // The OK button records no run until the price box is checked.
        assertEquals("no spin before the price is agreed", runs, store.rouletteRuns.size());
        ((android.widget.CompoundButton) spin.findViewById(R.id.check)).setChecked(true);
        spin.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        assertEquals(runs + 1, store.rouletteRuns.size());
        assertEquals(5, store.users.get(guest.customer_num).cash);
        // Reads the newest run at the key equal to the count, which holds while run keys go 1 to
        // n.
        Store.RouletteRun run = store.rouletteRuns.get(store.rouletteRuns.size());
        android.app.Dialog result = dialog(app.live.RouletteResultDialog.class);
        assertEquals("the prize won, not the prize list", run.result_desc,
                ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
    }

    @Test
    public void guestVotesOnceInTheRunningSurvey() {
        Store store = AppDriver.server().store();
        // A survey for room 1, put straight into the store with its state left at the default,
        // which the app shows as running.
        Store.Survey survey = new Store.Survey();
        survey.survey_num = Store.nextKey(store.surveys);
        survey.room_num = 1;
        survey.customer_num = 1;
        survey.survey_title = "Which story next?";
        survey.desc.addAll(java.util.List.of("The lighthouse", "The orchard"));
        survey.regist_date = store.now();
        store.surveys.put(survey.survey_num, survey);
        Store.User guest = HoneyTest.freshUser(0, 0);
        View v = openAsGuest(driver, guest, 1).requireView();
        v.findViewById(R.id.ib_live_vote).performClick();
        driver.settle();
        android.app.Dialog vote = dialog(app.live.VoteDialog.class);
        assertTrue(listShows(vote.findViewById(R.id.vote_list), "The lighthouse"));
        clickFirst(vote.findViewById(R.id.vote_list));
        vote.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        int votes = 0;
        // Counts this guest's votes on this survey; the guest must have exactly one.
        for (Store.SurveyVote x : store.surveyVotes.values()) if (x.survey_num == survey.survey_num && x.customer_num == guest.customer_num) votes++;
        assertEquals(1, votes);
        // Marks the survey ended, since the store is still used by later tests.
        survey.state = "end";
    }

    @Test
    public void guestWhispersToTheHostForHoneyAndIsRefusedWithoutIt() {
        Store store = AppDriver.server().store();
        // Honey for exactly one whisper. Round 0 is sent and closes the dialog; round 1 is refused
        // and the dialog stays open.
        Store.User guest = HoneyTest.freshUser(Store.WHISPER_PRICE, 0);
        View v = openAsGuest(driver, guest, 1).requireView();
        int messages = store.liveMessages.size();
        for (int round = 0; round < 2; round++) {
            v.findViewById(R.id.ib_whisper).performClick();
            driver.settle();
            android.app.Dialog whisper = dialog(app.live.WhisperDialog.class);
            ((EditText) whisper.findViewById(R.id.et_msg)).setText("Your mic is quiet");
            ((android.widget.CompoundButton) whisper.findViewById(R.id.check)).setChecked(true);
            whisper.findViewById(R.id.btnOk).performClick();
            driver.settle();
            assertEquals("sent only while the honey lasts", round == 1, whisper.isShowing());
        }
        assertEquals(0, store.users.get(guest.customer_num).cash);
        assertEquals(messages + 1, store.liveMessages.size());
        // The newest message sits at the key just below nextKey.
        Store.LiveMessage m = store.liveMessages.get(Store.nextKey(store.liveMessages) - 1);
        assertEquals("Your mic is quiet", m.message_text);
    }

    @Test
    public void likesRaiseTheRoomsCountAndTheTickerFlushesThemIntoOneChatRow() {
        Store.User guest = HoneyTest.freshUser(10, 0);
        View v = openAsGuest(driver, guest, 1).requireView();
        RecyclerView list = v.findViewById(R.id.chartList);
        int rows = list.getAdapter().getItemCount();
        v.findViewById(R.id.ib_live_like).performClick();
        driver.settle();
        // Consent is given once, and the second like needs none.
        dialog(app.live.AgreeDialog.class).findViewById(R.id.btnOk).performClick();
        v.findViewById(R.id.ib_live_like).performClick();
        driver.settle();
        // The room's like count after both likes; tv_like must come to show the same number.
        String likes = String.valueOf(AppDriver.server().store().rooms.get(1).recommend_y);
        assertTrue(eventually(driver, () -> likes.equals(((TextView) v.findViewById(R.id.tv_like)).getText().toString())));
        // The like ticker merges both likes into one row: the c_RECOMMEND text for the guest
        // followed by " X 2".
        assertTrue(eventually(driver, () -> listShows(list, string(R.string.c_RECOMMEND).replace("{nick}", guest.nickname) + " X 2")));
        assertEquals("two likes, one row", rows + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void guestSeesTheSurveyAndTheRouletteTheHostStarts() {
        Store.User host = HoneyTest.freshUser(0, 0);
        // The update call gives the new host a room, found next by roomOf.
        asMember(host, "live/room/update", "room_title", "Quiz night");
        int num = LiveRoomTest.roomOf(host).room_num;
        View list = openAsGuest(driver, HoneyTest.freshUser(0, 0), num).requireView().findViewById(R.id.chartList);
        String room = String.valueOf(num);
        // Repeating survey_desc[] sends a list with two options. The roulette below has a price of
        // 3 and two prizes at 50 percent each.
        asMember(host, "live_survey/update", "room_num", room, "survey_title", "Which story next?",
                "survey_desc[]", "The lighthouse", "survey_desc[]", "The orchard");
        asMember(host, "live_roulette/update", "room_num", room, "roulette_price", "3",
                "roulette_desc[]", "A song", "roulette_desc[]", "A story", "roulette_percent[]", "50", "roulette_percent[]", "50");
        // Both start notices must reach the guest's chat.
        assertTrue(eventually(driver, () -> listShows(list, string(R.string.c_CHANGE_SURVEY_START))
                && listShows(list, string(R.string.c_CHANGE_ROULETTE_START))));
    }
}
