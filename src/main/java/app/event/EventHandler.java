package app.event;

/**
 * Objects interested in handling events should implement this interface.
 */
public interface EventHandler {
  
  /**
   * Called once per delivered event.
   */
  void handle(Event event);

}
