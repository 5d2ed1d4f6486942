package app.event;

/**
 * The background screens' name for a BackgroundEvent: key is its type, label its colour, value
 * its path, enabled its preview flag.
 */
public class EditAction extends BackgroundEvent {
    public static final String SHOW_FILLSTRAW = COLOR_STRAW;
    public static final String EDIT_BG = "EDIT_BG";


    public String getKey() {
        return getType();
    }

    public void setKey(String key) {
        setType(key);
    }

    public String getLabel() {
        return getColor();
    }

    public void setLabel(String label) {
        setColor(label);
    }

    public String getValue() {
        return getPath();
    }

    public void setValue(String value) {
        setPath(value);
    }

    public boolean isEnabled() {
        return isPreview();
    }
}
