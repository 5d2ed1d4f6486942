package app.event;

/**
 * Upload state: title is TYPE_BEGIN, TYPE_FINISH (message holds the layout) or TYPE_ERROR.
 */
public class StatusMessage {
    private String title;
    private String message;

    public StatusMessage(String title) {
        this.title = title;
    }

    public StatusMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
