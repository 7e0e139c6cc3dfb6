/*
 * Walks the free-charge flow. The drawer item opens FreeListFragment, and a row's OK opens
 * AdPlaceSearchFragment. That step's OK copies the place's search word to the clipboard and starts
 * a VIEW intent on its search URL, after which AdPlaceAnswerFragment takes the answer. openPlace
 * performs the first two steps and maps the tapped row back to its Store.AdPlace by title. A right
 * answer credits pay_price points and records one ad history entry; a wrong one shows a toast and
 * credits nothing.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** Free charge: ad places, the search step (keyword copied, browser opened), the answer. */
@RunWith(RobolectricTestRunner.class)
public class FreeChargeTest {

    /** Opens the free charge list from the drawer, then the search step of the place at row 0; returns that place. */
    private Store.AdPlace openPlace(AppDriver driver, Activity main) {
        // Opens the list through the drawer's free-charge item.
        Screens.drawer(main, R.id.menu_item_free_charge_list_nav);
        driver.settle();
        FreeListFragment list = Screens.find(main, FreeListFragment.class);
        assertNotNull("free charge list opened", list);
        RecyclerView rows = list.requireView().findViewById(R.id.free_list_view);
        Store s = AppDriver.server().store();
        // The list shows exactly the ad places whose use_yn is "y".
        assertEquals(s.adPlaces.values().stream().filter(a -> a.use_yn.equals("y")).count(), Screens.count(rows));
        View row = Screens.row(rows, 0);
        String title = ((android.widget.TextView) row.findViewById(R.id.tvTitle)).getText().toString();
        row.findViewById(R.id.btnOk).performClick();
        driver.settle();
        // The place is matched by title; get() throws if none matches, and with duplicate titles
        // the first match wins.
        return s.adPlaces.values().stream().filter(a -> a.ad_title.equals(title)).findFirst().get();
    }

    @Test
    public void rightAnswerCreditsPoints() {
        Store.User u = Screens.freshUser("ad");
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        Store.AdPlace place = openPlace(driver, main);
        AdPlaceSearchFragment search = Screens.find(main, AdPlaceSearchFragment.class);
        assertNotNull("search step opened", search);

        search.requireView().findViewById(R.id.btnOk).performClick();
        // Reading the next started intent consumes it: the browser launch is checked before the
        // screen settles.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(place.search_url, browser.getDataString());
        ClipboardManager clip = main.getSystemService(ClipboardManager.class);
        // The keyword the user must search for is placed on the clipboard.
        assertEquals(place.search_word, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Settling lets the answer step replace the search step.
        driver.settle();

        AdPlaceAnswerFragment answer = Screens.find(main, AdPlaceAnswerFragment.class);
        assertNotNull("answer step opened", answer);
        ((EditText) answer.requireView().findViewById(R.id.et_phone)).setText(place.answer);
        answer.requireView().findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // Exact equality holds only because a fresh user begins with no points, as the
        // wrong-answer test also shows.
        assertEquals(place.pay_price, u.point);
        // Exactly one history entry for this user, so the credit is recorded once.
        assertEquals(1, AppDriver.server().store().adHistory.values().stream()
                .filter(h -> h.customer_num == u.customer_num).count());
    }

    @Test
    public void wrongAnswerRefused() {
        Store.User u = Screens.freshUser("ad");
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, u.email, u.password);
        openPlace(driver, main);
        // Here the browser intent is not checked; the tap only moves the flow on to the answer
        // step.
        Screens.find(main, AdPlaceSearchFragment.class).requireView().findViewById(R.id.btnOk).performClick();
        driver.settle();
        AdPlaceAnswerFragment answer = Screens.find(main, AdPlaceAnswerFragment.class);
        ((EditText) answer.requireView().findViewById(R.id.et_phone)).setText("not it");
        answer.requireView().findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // A wrong answer is refused with this toast, and the point balance stays 0.
        assertEquals("The answer is not correct.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, u.point);
    }
}
