package event;

/**
 * QR code style JSON chosen on the QR screens; empty when the choice was only confirmed.
 */
public class StyleChangeEvent {
    public String style;

    public StyleChangeEvent(String style) {
        this.style = style;
    }
}
