package app.event;

/**
 * Asks the screen whose simple class name is text to close.
 */
public class TextOption {
    private String text;

    public TextOption(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
