package app.event;

/**
 * Bytes of one downloaded poster file, and whether they came from the server cache.
 */
public class TimedState {
    private long timestamp;
    private boolean active;

    public TimedState(long timestamp, boolean active) {
        this.timestamp = timestamp;
        this.active = active;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isActive() {
        return active;
    }
}
