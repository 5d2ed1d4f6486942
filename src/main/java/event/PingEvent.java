package event;

/**
 * Asks the main screen to measure its endpoints again.
 */
public class PingEvent {
}
