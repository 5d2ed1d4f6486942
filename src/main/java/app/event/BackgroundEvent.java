package app.event;

/**
 * Canvas background change sent to the editor: the straw tool (type COLOR_STRAW), a colour,
 * or a picture path that is only previewed while preview is set.
 */
public class BackgroundEvent {
    public static final String COLOR_STRAW = "SHOW_FILLSTRAW";

    private String type;
    private String color;
    private String path;
    private boolean preview;

    public BackgroundEvent() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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
