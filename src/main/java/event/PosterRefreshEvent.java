package event;

/**
 * Asks the poster detail screen to load its poster again.
 */
public class PosterRefreshEvent {
}
