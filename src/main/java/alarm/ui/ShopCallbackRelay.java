/*
 * Passes each adapter action on to the handler currently stored in
 * StoryShopFragment.callbackHandler. The handler is read when the call arrives, so one set after
 * the adapter was built still receives events.
 */
package alarm.ui;

import app.util2.StoryRequests;

import java.util.HashMap;

/**
 * 어댑터 콜백을 StoryShopFragment.callbackHandler 로 전달
 */
public final class ShopCallbackRelay implements StoryRequests.ActionCallback {
    ShopCallbackRelay() { }

    @Override
    public void dalvoiceCallBack(String callbackType, HashMap<String, String> info) {
        // A null type is dropped, and so is any call made while no handler is set.
        if (callbackType == null) return;
        if (StoryShopFragment.callbackHandler != null) {
            StoryRequests.ActionCallback cb = StoryShopFragment.callbackHandler;
            if (cb != null) {
                cb.dalvoiceCallBack(callbackType, info);
            }
        }
    }
}
