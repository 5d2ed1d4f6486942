package app.event;

/**
 * A picture chosen for the selected element; with preview set it is only shown over the canvas.
 */
public class ImagePickEvent {
    private String path;
    private boolean preview;

    public ImagePickEvent() {
    }

    public ImagePickEvent(String path, boolean preview) {
        this.path = path;
        this.preview = preview;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isPreview() {
        return preview;
    }
}
