package kr.co.rendarix.dalvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kr.co.rendarix.dalvoice.common.DalvoiceApplication;
import kr.co.rendarix.dalvoice.main.MainActivity;
import kr.co.rendarix.dalvoice.player.DalvoicePlayerService;
import kr.co.rendarix.dalvoice.player.PlayerServiceInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Store;

/** Player jobs (issue 12): play from a story row, paid gating, controls, notification. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final AppDriver driver = new AppDriver();

    /**
     * The host's part of bindService: builds the player service and hands its binder to the
     * connection the app's PlayerServiceInterface opened at start (Robolectric connects none).
     */
    static DalvoicePlayerService connectPlayer() throws Exception {
        DalvoicePlayerService service = Robolectric.buildService(DalvoicePlayerService.class).create().get();
        PlayerServiceInterface player = DalvoiceApplication.getGlobalApplicationContext().getServiceInterface();
        Field f = PlayerServiceInterface.class.getDeclaredField("connection");
        f.setAccessible(true);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), DalvoicePlayerService.class);
        ((ServiceConnection) f.get(player)).onServiceConnected(bind.getComponent(), service.onBind(bind));
        return service;
    }

    /** The row of a story list on screen that shows this title. */
    static View rowOf(View root, String title) {
        List<View> hits = new ArrayList<>();
        find(root, title, hits);
        for (View v : hits) {
            View row = v;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            if (row.getParent() instanceof RecyclerView && row.findViewById(R.id.iv_play) != null) return row;
        }
        StringBuilder seen = new StringBuilder();
        texts(root, seen);
        throw new AssertionError("no row shows " + title + "; texts: " + seen);
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) out.append(v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "?").append('=').append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static void find(View v, String text, List<View> out) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, out);
    }

    static Store.User freshUser(int cash, int point) {
        return HoneyTest.freshUser(cash, point);
    }

    static Store.Story story(String title) {
        for (Store.Story s : AppDriver.server().store().stories.values()) if (title.equals(s.story_title)) return s;
        throw new AssertionError(title);
    }

    /**
     * Chart row play: story/play/add records it, the service plays it, the mini player shows it;
     * a paid story not bought goes through the buy check (PointDialog → story/buy) first.
     */
    @Test
    public void playFromRowAndPaidStoryGoesThroughBuyCheck() throws Exception {
        Store.Story paid = story("Good morning, sunshine");
        paid.sale_price = 10;
        try {
            Store.User u = freshUser(15, 0);
            MainActivity main = (MainActivity) driver.signIn(u.email, u.password);
            DalvoicePlayerService service = connectPlayer();
            Store store = AppDriver.server().store();
            int plays = store.plays.size();
            int free = story("The lighthouse, part 1").story_num;

            rowOf(main.getWindow().getDecorView(), "The lighthouse, part 1").findViewById(R.id.iv_play).performClick();
            driver.settle();
            assertEquals(free, service.getStoryNum());
            assertEquals(plays + 1, store.plays.size());
            assertEquals("The lighthouse, part 1", ((TextView) main.findViewById(R.id.player_mini_tv_title)).getText().toString());
            for (int i = 0; i < 40 && !service.isPlaying(); i++) { Thread.sleep(50); driver.settle(); }
            System.out.println("PLAYING=" + service.isPlaying());

            rowOf(main.getWindow().getDecorView(), "Good morning, sunshine").findViewById(R.id.iv_play).performClick();
            driver.settle();
            Dialog point = ShadowDialog.getLatestDialog();
            assertTrue(point instanceof app.coupon.PointDialog && point.isShowing());
            assertEquals(free, service.getStoryNum());
            point.findViewById(R.id.btn_ok).performClick();
            driver.settle();
            assertEquals(5, u.cash);
            assertEquals(paid.story_num, service.getStoryNum());
            assertEquals(plays + 2, store.plays.size());
        } finally {
            paid.sale_price = 0;
        }
    }
}
