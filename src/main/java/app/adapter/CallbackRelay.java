/*
 * Forwards each action to whatever callback the given adapter holds at call time, dropping it when
 * the type is null or the adapter has no callback set.
 */
package app.adapter;

import app.util2.StoryRequests;

import java.util.HashMap;

public final class CallbackRelay implements StoryRequests.ActionCallback {
    CallbackRelay(ProductAdapter adapter) {
        this.adapter = adapter;
    }
    final ProductAdapter adapter;
    @Override
    public void dalvoiceCallBack(String type, HashMap<String, String> param) {
        if (type != null && this.adapter.callback != null) {
            StoryRequests.ActionCallback callback = this.adapter.callback;
            if (callback != null) {
                callback.dalvoiceCallBack(type, param);
            }
        }

    }
}
