package app.event;

/**
 * The portrait editor's name for a LevelHolder.
 */
public class ProgressEvent extends LevelHolder {

    public ProgressEvent(int level) {
        super(level);
    }
}
