package mobi.telvonia.demo.events;

/**
 * Posted on the EventBus when text sizes are to be applied again.
 */
public class RefreshEvent {
}
