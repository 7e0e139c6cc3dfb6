/*
 * Tests for the banner popup that appears after sign-in. promos() reads the PromoDialogs
 * Robolectric has recorded. popupBanner() reads the stored banner with placement
 * "mobile_layer_popup". One test follows the popup image's link. The other dismisses the popup for
 * good, then starts the app again to check that the choice was kept and no popup appears.
 */
package kr.co.rendarix.dalvoice.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.PromoDialog;
import app.util2.PrefStore;
import kr.co.rendarix.dalvoice.AppDriver;
import kr.co.rendarix.dalvoice.R;
import stub.server.Store;

/** The start's banner popup: its link opens its screen; "don't show again" is kept. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /**
     * getShownDialogs keeps every dialog shown until reset, so the count covers all popups since
     * the last reset.
     */
    private static List<PromoDialog> promos() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PromoDialog)
                .map(d -> (PromoDialog) d).collect(Collectors.toList());
    }

    /**
     * get() throws if the Store has no banner with this placement.
     */
    private static Store.Banner popupBanner() {
        return AppDriver.server().store().banners.values().stream()
                .filter(b -> b.placement.equals("mobile_layer_popup")).findFirst().get();
    }

    @Test
    public void popupImageOpensItsLink() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        // Sign-in must show exactly one popup.
        assertEquals(1, promos().size());
        PromoDialog promo = promos().get(0);
        promo.findViewById(R.id.btn_image).performClick();
        driver.settle();
        assertNotNull("the popup's ad_place link opens free charge", Screens.find(main, FreeListFragment.class));
    }

    @Test
    public void dontShowAgainIsKept() {
        AppDriver driver = new AppDriver();
        Activity main = Screens.signIn(driver, "listener@example.com", "listen1234");
        promos().get(0).findViewById(R.id.btn_naver_see).performClick();
        driver.settle();
        // The dismissed banner's number is saved as a string under PREF_BANNER.
        assertEquals(String.valueOf(popupBanner().banner_num), PrefStore.INSTANCE.get(main, "PREF_BANNER", ""));

        // The next start (still signed in) shows no popup.
        ShadowDialog.reset();
        // The reset above clears the dialog record, so only popups from this second launch are
        // counted. The saved preference carries over.
        new AppDriver().launch();
        assertEquals(0, promos().size());
    }
}
