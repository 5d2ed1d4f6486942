package app.event;

/**
 * A font chosen for the selected text: position is its id, title its name, description its
 * download address and imagePath its postscript name.
 */
public class ItemInfo {
    private int position;
    private String title;
    private String description;
    private String imagePath;

    public ItemInfo() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
