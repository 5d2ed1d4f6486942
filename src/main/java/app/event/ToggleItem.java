package app.event;

/**
 * The picture screens' name for an ImagePickEvent: name is its path, enabled its preview flag.
 */
public class ToggleItem extends ImagePickEvent {

    public ToggleItem() {
    }

    public ToggleItem(String name, boolean enabled) {
        super(name, enabled);
    }

    public String getName() {
        return getPath();
    }

    public void setName(String name) {
        setPath(name);
    }

    public boolean isEnabled() {
        return isPreview();
    }
}
