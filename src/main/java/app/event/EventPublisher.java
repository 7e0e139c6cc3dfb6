package app.event;

/**
 * All events should be published through Event Publisher.
 */
public interface EventPublisher {

  /**
   * Hands the event to subscribed handlers.
   */
  void publish(Event event);
  
}
