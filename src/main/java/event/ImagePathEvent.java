package event;

/**
 * A picture path for the QR code being edited.
 */
public class ImagePathEvent {
    private String path;

    public String getPath() {
        return path;
    }
}
