package app.event;

/**
 * Logo layer change sent to the editor. TYPE_NEWPIC adds the picture at description.
 * TYPE_WATERWAVE sets colour (label), alpha (count), tiling (visible), size (x), spacing (y),
 * offset (level) and rotation (style) for the picture at description. TYPE_FINISH closes the
 * panel and, when enabled, keeps the change. The landscape editor reads the same values under
 * the names below.
 */
public class PicLayer {
    public static final String TYPE_NEWPIC = "TYPE_NEWPIC";
    public static final String TYPE_TEXT_ADD = TYPE_NEWPIC;
    public static final String TYPE_WATERWAVE = "TYPE_WATERWAVE";
    public static final String TYPE_IMAGE_FILL = TYPE_WATERWAVE;
    public static final String TYPE_FINISH = "TYPE_FINISH";

    private String id;
    private String label;
    private int count;
    private boolean visible;
    private int x;
    private int y;
    private int level;
    private int style;
    private String description;
    private boolean enabled;

    public PicLayer() {
    }

    public PicLayer(String id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }

    public PicLayer(String id, String label, int count, boolean visible, int x, int y, int level, int style, String description) {
        this.id = id;
        this.label = label;
        this.count = count;
        this.visible = visible;
        this.x = x;
        this.y = y;
        this.level = level;
        this.style = style;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public int getCount() {
        return count;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getLevel() {
        return level;
    }

    public int getStyle() {
        return style;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getType() {
        return id;
    }

    public String getColor() {
        return label;
    }

    public int getAlpha() {
        return count;
    }

    public boolean isTile() {
        return visible;
    }

    public int getSize() {
        return x;
    }

    public int getSpacing() {
        return y;
    }

    public int getOffset() {
        return level;
    }

    public int getRotation() {
        return style;
    }

    public String getValue() {
        return description;
    }

    public boolean isApply() {
        return enabled;
    }
}
