package app.event;

/**
 * Progress in percent of a poster upload.
 */
public class LevelHolder {
    private int level;

    public LevelHolder(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
