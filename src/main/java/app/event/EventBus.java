/*
 * Contract for subscribing event handlers by event class, optionally on a given Executor, and for
 * unsubscribing them.
 */
package app.event;

import java.util.concurrent.Executor;

public interface EventBus {

  <T> void subscribe(Class<T> type, EventHandler handler);

  <T> void subscribe(Class<T> type, Executor executor, EventHandler handler);

  <T> void unsubscribe(Class<T> type, EventHandler handler);

}
