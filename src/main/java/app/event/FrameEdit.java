package app.event;

import java.util.ArrayList;

/**
 * Frame or stroke change sent to the editor. For a frame: name is its picture, kind its mode,
 * duration its ratio, speed its width ratio and points its stretch area. For a stroke: path is
 * the colour and index the width.
 */
public class FrameEdit {
    public static final String NEW_FRAME = "NEW_FRAME";
    public static final String EDIT_FRAME = "EDIT_FRAME";
    public static final String EDIT_STROKE = "EDIT_STROKE";
    public static final String SHOW_FILLSTRAW = "SHOW_FILLSTRAW";
    public static final String FRAME_TYPE_FINISH = "FRAME_TYPE_FINISH";

    private String label;
    private String name;
    private String kind;
    private float duration;
    private float speed;
    private ArrayList<Integer> points;
    private String path;
    private int index;

    public FrameEdit() {
    }

    public FrameEdit(String label) {
        this.label = label;
    }

    public FrameEdit(String name, String kind, float duration, float speed, ArrayList<Integer> points) {
        this.name = name;
        this.kind = kind;
        this.duration = duration;
        this.speed = speed;
        this.points = points;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    public float getDuration() {
        return duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public ArrayList<Integer> getPoints() {
        return points;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
