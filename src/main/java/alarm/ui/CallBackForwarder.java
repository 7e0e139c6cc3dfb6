/*
 * Forwards each adapter action to the static handler shared by all ShopBuyFragment instances; an
 * action is dropped when its name is null or no handler is set.
 */
package alarm.ui;

import app.util2.StoryRequests;

import java.util.HashMap;

public final class CallBackForwarder implements StoryRequests.ActionCallback {
    CallBackForwarder() {
    }

    @Override
    public void dalvoiceCallBack(String ac, HashMap<String, String> param) {
        if (ac != null && ShopBuyFragment.dalvoiceCallBackHandler != null) {
            StoryRequests.ActionCallback handler = ShopBuyFragment.dalvoiceCallBackHandler;
            if (handler != null) {
                handler.dalvoiceCallBack(ac, param);
            }
        }
    }
}
