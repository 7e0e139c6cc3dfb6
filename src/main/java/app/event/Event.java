/*
 * An immutable event that pairs a class used as its type with a payload. The constructor rejects
 * null for either through Guava's checkNotNull, which throws NullPointerException.
 */
package app.event;

import com.google.common.base.Preconditions;

public class Event {
  private final Class type;
  private final Object payload;

  public Event(Class<Object> type, Object payload) {
    this.type = Preconditions.checkNotNull(type);
    this.payload = Preconditions.checkNotNull(payload);
  }

  public Object getPayload() {
    return payload;
  }

  public Class<Object> getType() {
    return type;
  }

  @Override public String toString() {
    return String.format("Event{type: %s, payload: %s}", type, payload);
  }

}
