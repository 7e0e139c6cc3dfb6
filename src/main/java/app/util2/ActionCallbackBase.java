package app.util2;

import java.util.HashMap;

/**
 * The method of StoryRequests.ActionCallback. It is declared in Java so that Kotlin implementations
 * may take the event type and the map's keys and values as nullable or not.
 */
public interface ActionCallbackBase {
    /**
     * Both arguments may be null for implementations that declare them nullable, so Java callers
     * must not rely on non-null values.
     */
    void dalvoiceCallBack(String eventType, HashMap<String, String> params);
}
