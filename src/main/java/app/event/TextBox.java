package app.event;

/**
 * New poster size: x and y are the offsets and width and height the scales, as fractions of the
 * old size; text is the size label.
 */
public class TextBox {
    private float x;
    private float y;
    private float width;
    private float height;
    private String text;

    public TextBox(float x, float y, float width, float height, String text) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.text = text;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getText() {
        return text;
    }
}
