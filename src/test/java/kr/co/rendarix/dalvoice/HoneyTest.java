/*
 * Drives the honey features end to end through AppDriver, where honey is the Store User's cash
 * field and points are its point field. Each test creates its own account in the server's Store,
 * signs in through the login screen, and clicks through the drawer, shop dialog, pay screen, honey
 * box, refund screen and coupon dialog. It then checks both the views and the User fields that the
 * server changes. Purchases enter through the pay page's JS bridge and PayActivity's
 * PurchasesUpdatedListener, and TestBilling records what gets acknowledged and consumed. Every
 * step that makes requests or starts an activity is followed by driver.settle().
 */
package kr.co.rendarix.dalvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.rendarix.dalvoice.honey.HoneyBoxActivity;
import kr.co.rendarix.dalvoice.honey.PayActivity;
import kr.co.rendarix.dalvoice.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Honey jobs: shop, purchase, honey box, coupon. */
@RunWith(RobolectricTestRunner.class)
public class HoneyTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own activity stack, while
     * AppDriver.server() and its Store are shared by the whole JVM.
     */
    private final AppDriver driver = new AppDriver();

    /** A fresh e-mail account in the store, so tests share no balance. */
    public static Store.User freshUser(int cash, int point) {
        Store store = AppDriver.server().store();
        // The new customer number and the insert happen under the store's monitor, as one step for
        // any other code that locks the store.
        synchronized (store) {
            Store.User u = new Store.User();
            u.customer_num = store.newCustomerNum();
            u.login_type = "email";
            u.email = "honey" + u.customer_num + "@example.com";
            u.password = "pass" + u.customer_num;
            u.nickname = "Honey" + u.customer_num;
            u.cash = cash;
            u.point = point;
            u.regist_date = store.now();
            store.users.put(u.customer_num, u);
            return u;
        }
    }

    /** A history row of u's in the store, dated now. */
    public static Store.CashEntry historyRow(Store.User u, String type, int cash, int storyNum) {
        Store store = AppDriver.server().store();
        synchronized (store) {
            Store.CashEntry e = new Store.CashEntry();
            e.cash_history_num = Store.nextKey(store.cashHistory);
            e.customer_num = u.customer_num;
            e.type = type;
            // The amount is signed: the -1 rows made below are spending and show as "Spent 1
            // honey".
            e.cash_amount = cash;
            e.story_num = storyNum;
            e.date = store.now();
            store.cashHistory.put(e.cash_history_num, e);
            return e;
        }
    }

    private MainActivity signIn(Store.User u) {
        Activity main = driver.signIn(u.email, u.password);
        // driver.signIn returns whatever screen is on top after settling, so a refused login fails
        // here and names that screen.
        assertTrue("main screen after login, got " + main, main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** Drawer header charge → shop lists the server's products; the chosen one opens PayActivity. */
    private PayActivity openPay(MainActivity main, int row) {
        // The drawer header's charge area opens the shop dialog; settle lets its product list
        // arrive from the server.
        main.findViewById(R.id.layout_honey_charge).performClick();
        driver.settle();
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop.isShowing());
        RecyclerView list = shop.findViewById(R.id.productListView);
        // The dialog must list exactly the products the Store holds, and its balance label must
        // match the drawer's.
        assertEquals(AppDriver.server().store().products.size(), list.getAdapter().getItemCount());
        assertEquals(((TextView) main.findViewById(R.id.tv_honey_num)).getText().toString(),
                ((TextView) shop.findViewById(R.id.honeyCount)).getText().toString());
        // The list is measured and laid out by hand so that its view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        // row is an adapter position: the click selects that product, and btnOk confirms it.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shop.findViewById(R.id.btnOk).performClick();
        driver.settle();
        Activity pay = driver.current();
        assertTrue("pay screen, got " + pay, pay instanceof PayActivity);
        return (PayActivity) pay;
    }

    @Test
    public void shopChoiceOpensPayWithItemAndPayType() {
        Store.User u = freshUser(7, 3);
        PayActivity pay = openPay(signIn(u), 1);
        // Shop row 1 carries item number 2 and the card pay type, and the pay page URL is built
        // from the same pair.
        assertEquals(2, pay.getIntent().getIntExtra("itemNum", 0));
        assertEquals("card", pay.getIntent().getStringExtra("payType"));
        assertTrue(shadowOf((android.webkit.WebView) pay.findViewById(R.id.webview))
                .getLastLoadedUrl().contains("/pop_charge/2/card"));
    }

    /** The page's bridge call with the served billing (unavailable): nothing is paid and the user is told. */
    @Test
    public void purchaseWithBillingUnavailableEndsUnpaid() throws Exception {
        Store.User u = freshUser(7, 0);
        PayActivity pay = openPay(signIn(u), 0);
        // The bridge call is made only while the pay screen is still open; either way it must end
        // finishing, with a toast and the balance still 7.
        if (!pay.isFinishing()) {
            pagePurchase(pay, "x_1");
            driver.settle();
        }
        assertTrue(pay.isFinishing());
        assertNotNull("user told", ShadowToast.getTextOfLatestToast());
        assertEquals(7, u.cash);
    }

    /**
     * A purchase handed in by the test's own call (as the store would): acknowledged, sent to
     * shop/product/buy, credited once, consumed only on result=true; the drawer balance grows.
     */
    @Test
    public void handedInPurchaseIsCreditedOnceAndConsumed() throws Exception {
        Store.User u = freshUser(7, 0);
        MainActivity main = signIn(u);
        PayActivity pay = openPay(main, 1);
        // TestBilling replaces the client PayActivity made, so acknowledge and consume calls are
        // recorded rather than sent anywhere.
        TestBilling billing = new TestBilling();
        pay.setBillingClient(billing);
        // Purchase JSON in the billing library's format; the token carries the customer number, so
        // each test's token differs.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"x_2\",\"purchaseTime\":1700000000000,"
                + "\"purchaseState\":0,\"purchaseToken\":\"tok-" + u.customer_num + "\",\"quantity\":1}", "sig");
        // The bridge call comes first, naming the product the page asks for, and the handed-in
        // purchase then acts as the billing flow's answer.
        pagePurchase(pay, "x_2");
        handIn(pay, purchase);
        driver.settle();
        assertEquals(Collections.singletonList("tok-" + u.customer_num), billing.acknowledged);
        assertEquals(Collections.singletonList("tok-" + u.customer_num), billing.consumed);
        // Item x_2 adds 50 honey and 5 points: 7 + 50 = 57 and 0 + 5 = 5, credited exactly once.
        assertEquals(57, u.cash);
        assertEquals(5, u.point);
        assertTrue(pay.isFinishing());
        // The main screen's drawer label shows the new balance without signing in again.
        assertEquals("57", ((TextView) main.findViewById(R.id.tv_honey_num)).getText().toString());

        // The same purchase again: the server refuses (result=false), nothing is consumed.
        PayActivity again = openPay(main, 1);
        TestBilling billing2 = new TestBilling();
        again.setBillingClient(billing2);
        pagePurchase(again, "x_2");
        // The same Purchase, with the same token, is handed in a second time: the app still
        // acknowledges it, but the server answers result=false, so nothing is consumed and cash
        // stays 57.
        handIn(again, purchase);
        driver.settle();
        assertEquals(1, billing2.acknowledged.size());
        assertTrue(billing2.consumed.isEmpty());
        assertEquals(57, u.cash);
    }

    /** Drawer coupon: typed 4-4-4-4, credits once and opens the honey box; used or unknown refused. */
    @Test
    public void couponCreditsOnceAndOpensHoneyBox() {
        Store.User u = freshUser(0, 0);
        MainActivity main = signIn(u);
        Dialog coupon = openCoupon(main);
        EditText code = coupon.findViewById(R.id.et_coupon_num);
        // The field reformats typed text as soon as setText runs, into four groups of four joined
        // by dashes.
        code.setText("DALV0ICE2024GIFT");
        assertEquals("DALV-0ICE-2024-GIFT", code.getText().toString());
        coupon.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // The coupon adds 30 honey and 20 points to an empty account.
        assertEquals(30, u.cash);
        assertEquals(20, u.point);
        Activity box = driver.current();
        assertTrue("honey box, got " + box, box instanceof HoneyBoxActivity);
        // Closing the honey box returns to the main screen, so the next coupon dialogs open from
        // its drawer.
        box.finish();
        driver.settle();

        // First the code just used, then one the server does not know: each must leave cash at 30,
        // open no honey box and show a non-empty toast.
        for (String typed : new String[] {"DALV0ICE2024GIFT", "ABCD1234EFGH5678"}) {
            Dialog again = openCoupon(main);
            ((EditText) again.findViewById(R.id.et_coupon_num)).setText(typed);
            again.findViewById(R.id.btn_ok).performClick();
            driver.settle();
            assertEquals(30, u.cash);
            assertFalse(driver.current() instanceof HoneyBoxActivity);
            assertTrue(ShadowToast.getTextOfLatestToast().toString().length() > 0);
        }
    }

    /**
     * Drawer honey label → honey box (balance, points, history); its refund button → refund within
     * the balance is taken off and listed; more than the balance is refused.
     */
    @Test
    public void honeyBoxRefundsWithinBalanceOnly() {
        Store.User u = freshUser(2500, 40);
        MainActivity main = signIn(u);
        // The drawer's honey title opens the honey box, which fills its balance and points from
        // the server.
        main.findViewById(R.id.tv_honey_title).performClick();
        driver.settle();
        Activity box = driver.current();
        assertTrue("honey box, got " + box, box instanceof HoneyBoxActivity);
        assertEquals("2500", ((TextView) box.findViewById(R.id.honey_count)).getText().toString());
        assertEquals("40", ((TextView) box.findViewById(R.id.point_count)).getText().toString());

        box.findViewById(R.id.charge_refund_button).performClick();
        driver.settle();
        Activity refund = driver.current();
        android.widget.Spinner amount = refund.findViewById(R.id.select_cash);
        amount.setSelection(1); // 2000 of 2500
        refund.findViewById(R.id.btn_refund).performClick();
        // The refund button asks for a reason in an AlertDialog, and only its positive button
        // sends the request.
        androidx.appcompat.app.AlertDialog reason = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_refund_ext)).setText("Bought too much");
        reason.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
        // 2500 - 2000 = 500 is left.
        assertEquals(500, u.cash);

        amount.setSelection(0); // 1000 of 500: refused before any request
        refund.findViewById(R.id.btn_refund).performClick();
        driver.settle();
        // The refusal is reported with mypage2_refund_error_1, and cash is untouched.
        assertEquals(refund.getString(R.string.mypage2_refund_error_1), ShadowToast.getTextOfLatestToast());
        assertEquals(500, u.cash);

        // Closing the refund screen resumes the honey box, which shows the reduced balance and one
        // history row.
        refund.finish();
        driver.settle();
        assertEquals("500", ((TextView) box.findViewById(R.id.honey_count)).getText().toString());
        RecyclerView history = box.findViewById(R.id.honey_list_view);
        assertEquals(1, history.getAdapter().getItemCount());
    }

    /**
     * Buying a story (a paid row of the play list): PointDialog shows honey and points from
     * user/state; ticking "points first" keeps it in PREF_FIRST_POINT and asks again with it
     * ticked; the server spends points first.
     */
    @Test
    public void pointsFirstIsKeptAndSpentFirst() {
        Store.User u = freshUser(15, 8);
        PlaylistTest.item(u, 0, "Morning coffee talk", 1); // 10 honey, not bought
        MainActivity main = signIn(u);
        // Opens the play list from the main screen's header and takes its RecyclerView.
        View list = PlaylistTest.openFromHeader(driver, main, R.id.tv_playlists).requireView().findViewById(R.id.playListView);
        // Playing the unbought paid row asks for payment in PointDialog, with the user's balances
        // read from the server.
        PlaylistTest.row((RecyclerView) list, "Morning coffee talk").findViewById(R.id.ivPlay).performClick();
        driver.settle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("15", ((TextView) ask.findViewById(R.id.honey_count)).getText().toString());
        assertEquals("8", ((TextView) ask.findViewById(R.id.point_count)).getText().toString());
        // Ticking the box stores PREF_FIRST_POINT=y and reopens the dialog as a new instance, with
        // the box already ticked.
        ask.findViewById(R.id.point_check).performClick();
        driver.settle();
        assertEquals("y", app.util2.PrefStore.INSTANCE.get(main, "PREF_FIRST_POINT", "n"));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != ask && again.isShowing());
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.point_check)).isChecked());
        again.findViewById(R.id.btn_ok).performClick();
        driver.settle();
        // Points go first on the 10-honey story: all 8 points, then 2 honey, so 15 - 2 = 13 and 8
        // - 8 = 0.
        assertEquals(13, u.cash);
        assertEquals(0, u.point);
    }

    /** The honey box pages its history by 30: showing the last row loads the next page; a purchase row says it was spent. */
    @Test
    public void honeyBoxLoadsTheNextPageOnScroll() {
        Store.User u = freshUser(0, 0);
        // 35 spending rows of -1 honey each, which is more than one page of 30.
        for (int i = 0; i < 35; i++) historyRow(u, "cash_60", -1, 0).code_desc = "Story " + i;
        signIn(u).findViewById(R.id.tv_honey_title).performClick();
        driver.settle();
        RecyclerView history = driver.current().findViewById(R.id.honey_list_view);
        // Only the first page is loaded at this point.
        assertEquals(30, history.getAdapter().getItemCount());
        history.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 480, 800);
        assertEquals("Spent 1 honey", ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvMsg)).getText().toString());
        // Scrolling to the last loaded row, and laying out again so it is bound, triggers the
        // next-page request; settle lets the other 5 rows arrive, so 30 + 5 = 35.
        history.scrollToPosition(29);
        history.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 480, 800);
        driver.settle();
        assertEquals(35, history.getAdapter().getItemCount());
    }

    /** A honey box row opens what it names: a story bought opens that story on the main screen. */
    @Test
    public void honeyBoxRowOpensItsStory() {
        Store.User u = freshUser(0, 0);
        // The row points at the first story in the store, so the tap has a real story to open.
        historyRow(u, "cash_60", -1, AppDriver.server().store().stories.values().iterator().next().story_num);
        MainActivity main = signIn(u);
        main.findViewById(R.id.tv_honey_title).performClick();
        driver.settle();
        RecyclerView history = driver.current().findViewById(R.id.honey_list_view);
        history.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 480, 800);
        // The click target is the row's layout view inside itemView.
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout).performClick();
        driver.settle();
        // The honey box closes back to the same MainActivity instance rather than a new one.
        assertTrue("back on the main screen, got " + driver.current(), driver.current() == main);
        // The story list fragment must sit on top of the showing tab's child stack.
        assertTrue("story opened: " + AppDriver.tabTop(main), AppDriver.tabTop(main) instanceof kr.co.rendarix.dalvoice.main.StoryListFragment2);
    }

    private Dialog openCoupon(MainActivity main) {
        com.google.android.material.navigation.NavigationView nav = main.findViewById(R.id.nav_view);
        // The coupon item is chosen by calling the navigation listener directly, not by opening
        // the drawer and tapping it.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.menu_item_coupns_nav));
        driver.settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** The shop page's call of the JS bridge snailvoice.onPurchase(item_id). */
    private static void pagePurchase(PayActivity pay, String itemId) throws Exception {
        // Robolectric's WebView shadow keeps the objects passed to addJavascriptInterface, and the
        // bridge is looked up by its JS name.
        Object bridge = shadowOf((android.webkit.WebView) pay.findViewById(R.id.webview)).getJavascriptInterface("snailvoice");
        Method m = bridge.getClass().getMethod("onPurchase", String.class);
        // setAccessible lets the call through even when the bridge class itself is not public.
        m.setAccessible(true);
        m.invoke(bridge, itemId);
    }

    /** Hands the purchase to the app's PurchasesUpdatedListener, as the billing library would. */
    private static void handIn(PayActivity pay, Purchase purchase) throws Exception {
        // PayActivity keeps the listener in a private field, so it is read by reflection.
        Field f = PayActivity.class.getDeclaredField("purchasesListener");
        f.setAccessible(true);
        List<Purchase> list = new ArrayList<>();
        list.add(purchase);
        ((PurchasesUpdatedListener) f.get(pay)).onPurchasesUpdated(ok(), list);
    }

    /**
     * A response code OK result, used for every TestBilling answer and for the handed-in update.
     */
    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    /** The test's own billing: acknowledges and consumes what it is given, records both. */
    static final class TestBilling extends BillingClient {
        final List<String> acknowledged = new ArrayList<>();
        final List<String> consumed = new ArrayList<>();

        /**
         * Answers synchronously on the calling thread, so the app's follow-up runs inside this
         * same call.
         */
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
            acknowledged.add(p.getPurchaseToken());
            l.onAcknowledgePurchaseResponse(ok());
        }
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
            consumed.add(p.getPurchaseToken());
            l.onConsumeResponse(ok(), p.getPurchaseToken());
        }
        /**
         * The rest of the overrides report a connected, ready client and do nothing else, and they
         * never call their listeners.
         */
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String f) { return ok(); }
        /**
         * Returns OK without producing any purchase; purchases reach the app only through handIn.
         */
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { return ok(); }
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return ok(); }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return ok(); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return ok(); }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {}
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {}
        @Override public void endConnection() {}
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {}
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {}
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {}
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {}
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {}
        @Override public void startConnection(BillingClientStateListener l) {}
        @Override public boolean isReady() { return true; }
    }
}
