/*
 * Holds the editable properties of one poster element as plain fields with getters and setters:
 * geometry, text styling, colors, image paths, effects, frame, clip mask and outline. Nested types
 * hold the clip mask, filter and outline. Position is kept twice: as the left/top/right/bottom
 * edges and as the corner list coord. deepClone rebuilds coord by shifting the edges by an offset
 * and rotating the four corners by angle about the box center. clone() gives a shallow field copy,
 * and deepClone then gives the target its own radius and coord lists. Most accessors pass values
 * straight through, but getAlpha, getFont_family and Outline.getNetPath change what they return.
 */
package cn.galdevia.poster.bean;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Cloneable so that clone() can call Object.clone without it throwing
 * CloneNotSupportedException.
 */
public class ElementCopy implements Cloneable{
    /**
     * Opacity is stored as a float, and setAlpha takes a float, but getAlpha hands it back
     * truncated to an int.
     */
    private float alpha;
    /**
     * Rotation in degrees, defaulting to 0; deepClone rotates the copy's corners by this element's
     * angle, not by the copy's.
     */
    private float angle = 0;
    private String border_color;
    private int border_width;
    /**
     * The four edges are public, and deepClone moves the copy's edges by writing these fields
     * directly rather than through the setters.
     */
    public float bottom;
    private ClipMaskBean clip_mask;
    private String color;
    /**
     * Corner points; deepClone writes them in the order left-top, right-top, right-bottom,
     * left-bottom, and needs at least four entries.
     */
    private List<PointF> coord;
    String css;
    /**
     * Starts as an empty ElementEffectsBean, so getEffects is non-null unless setEffects is given
     * null.
     */
    private ElementEffectsBean effects = new ElementEffectsBean();
    private String fill_color;
    Filter filter;
    String filter_img;
    private String font;
    private String font_family;
    private int font_id;
    String font_name;
    /**
     * Font size defaults to 1 rather than 0.
     */
    private float font_size = 1;
    ElementFrame frame;
    private float height;
    String html;
    String id;
    private String img;
    private String kind;
    float lean;
    public float left;
    float left_leading;
    private float letter_spacing;
    private float line_spacing;
    boolean line_through;
    private boolean locked;
    private String name;
    /**
     * Starts as an empty Outline, so getOutline is non-null until replaced.
     */
    Outline outline = new Outline();
    /**
     * Corner radius values; deepClone gives the copy its own list of them.
     */
    private List<Float> radius;
    private String rgb;
    public float right;
    JSONObject table;
    int table_height;
    int table_width;
    private String text;
    /**
     * Four-float array; getText_rect returns this same array, so callers who write into it change
     * this element.
     */
    float[] text_rect = new float[4];
    public float top;
    float top_leading;
    boolean underline;
    private boolean visible;
    private float width;
    int window_height;
    int window_width;
    /**
     * Alignment defaults to "left".
     */
    private String align = "left";
    boolean isSelected = false;

    // X coordinate of point (x, y) rotated by the given degrees around (centerX, centerY)
    private float getX(float degrees, float centerX, float centerY, float x, float y) {
        // 0.017453292519943295 is pi/180 and converts degrees to radians; the result is x' = cx +
        // dx*cos - dy*sin, the standard 2-D rotation. With screen y pointing down, a positive
        // angle turns the point clockwise on screen.
        double d = degrees * 0.017453292519943295;
        return (float) ((((double) (x - centerX)) * Math.cos(d)) - (Math.sin(d) * ((double) (y - centerY))) + ((double) centerX));
    }

    // Y coordinate of point (x, y) rotated by the given degrees around (centerX, centerY)
    private float getY(float degrees, float centerX, float centerY, float x, float y) {
        // Pairs with getX using the same radians conversion: y' = cy + dx*sin + dy*cos, so both
        // use one rotation matrix.
        double d = degrees * 0.017453292519943295;
        return (float) ((Math.cos(d) * ((double) (y - centerY))) + (((double) (x - centerX)) * Math.sin(d)) + ((double) centerY));
    }

    /**
     * Object.clone copies each field by reference, so lists, arrays and nested beans stay shared
     * with the original until deepClone or a setter replaces them.
     */
    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Changes elementCopy in place and returns it, moving it by offset on both axes. It gives the
     * copy its own radius list, shifts the copy's edges, then rebuilds the copy's corners. Radius
     * values and corner points are read from this element, while the edges and the pivot come from
     * elementCopy.
     */
    public ElementCopy deepClone(ElementCopy elementCopy, int offset) {
        // Fresh list of boxed copies, so later edits to either element's radius list do not reach
        // the other; a null source radius gives the copy an empty list rather than null.
        List<Float> radiusCopy = new ArrayList<>();
        if (this.radius != null) {
            for (Float value : this.radius) {
                radiusCopy.add(Float.valueOf(value.floatValue()));
            }
        }
        elementCopy.setRadius(radiusCopy);
        // Every edge moves by the same offset, so the box keeps its width and height: with offset
        // 5, left 0 and right 10 become 5 and 15.
        elementCopy.left += (float) offset;
        elementCopy.top += (float) offset;
        elementCopy.right += (float) offset;
        elementCopy.bottom += (float) offset;
        // Each source point is shifted into a new PointF so the copy shares no point objects with
        // this element; this.coord must be non-null here.
        List<PointF> coordCopy = new ArrayList<>();
        List<PointF> sourceCoord = this.coord;
        for (PointF pointF : sourceCoord) {
            PointF shifted = new PointF();
            shifted.x = pointF.x + ((float) offset);
            shifted.y = pointF.y + ((float) offset);
            coordCopy.add(shifted);
        }
        elementCopy.setCoord(coordCopy);
        // Center of the shifted box, used as the pivot for every corner below.
        float centerX = (elementCopy.getLeft() + elementCopy.getRight()) / 2.0f;
        float centerY = (elementCopy.getTop() + elementCopy.getBottom()) / 2.0f;
        // The first four points are recomputed from the shifted edges, replacing the shifted
        // values just written; points past index 3 keep only the shift. With fewer than four
        // points, get throws IndexOutOfBoundsException. Example: angle 90 and edges left 5, top 5,
        // right 15, bottom 25 give center (10, 15), and corner (5, 5) maps to (20, 10).
        elementCopy.getCoord().get(0).x = getX(this.angle, centerX, centerY, elementCopy.left, elementCopy.top);
        elementCopy.getCoord().get(0).y = getY(this.angle, centerX, centerY, elementCopy.left, elementCopy.top);
        elementCopy.getCoord().get(1).x = getX(this.angle, centerX, centerY, elementCopy.right, elementCopy.top);
        elementCopy.getCoord().get(1).y = getY(this.angle, centerX, centerY, elementCopy.right, elementCopy.top);
        elementCopy.getCoord().get(2).x = getX(this.angle, centerX, centerY, elementCopy.right, elementCopy.bottom);
        elementCopy.getCoord().get(2).y = getY(this.angle, centerX, centerY, elementCopy.right, elementCopy.bottom);
        elementCopy.getCoord().get(3).x = getX(this.angle, centerX, centerY, elementCopy.left, elementCopy.bottom);
        elementCopy.getCoord().get(3).y = getY(this.angle, centerX, centerY, elementCopy.left, elementCopy.bottom);
        return elementCopy;
    }

    public String getAlign() {
        return this.align;
    }

    /**
     * Casting drops the fraction, so a stored 0.9 returns 0 and 255.7 returns 255.
     */
    public int getAlpha() {
        return (int) this.alpha;
    }

    public float getAngle() {
        return this.angle;
    }

    public String getBorder_color() {
        return this.border_color;
    }

    public int getBorder_width() {
        return this.border_width;
    }

    public float getBottom() {
        return this.bottom;
    }

    public ClipMaskBean getClip_mask() {
        return this.clip_mask;
    }

    public String getColor() {
        return this.color;
    }

    /**
     * Returns the live list, not a copy; deepClone relies on this to edit points in place through
     * getCoord().get(i).
     */
    public List<PointF> getCoord() {
        return this.coord;
    }

    public String getCss() {
        return this.css;
    }

    public ElementEffectsBean getEffects() {
        return this.effects;
    }

    public String getFill_color() {
        return this.fill_color;
    }

    public Filter getFilter() {
        return this.filter;
    }

    public String getFilter_img() {
        return this.filter_img;
    }

    public String getFont() {
        return this.font;
    }

    public String getFont_family() {
        // Cuts everything from the last dot on, so "Serif.ttf" gives "Serif" and "a.b.ttf" gives
        // "a.b". Null, or a name with no dot, comes back unchanged. The setter stores the raw
        // value, so the field itself can still hold the extension.
        return (this.font_family == null || !this.font_family.contains(".")) ? this.font_family : this.font_family.substring(0, this.font_family.lastIndexOf("."));
    }

    public int getFont_id() {
        return this.font_id;
    }

    public String getFont_name() {
        return this.font_name;
    }

    public float getFont_size() {
        return this.font_size;
    }

    public ElementFrame getFrame() {
        return this.frame;
    }

    public float getHeight() {
        return this.height;
    }

    public String getHtml() {
        return this.html;
    }

    public String getId() {
        return this.id;
    }

    public String getImg() {
        return this.img;
    }

    public String getKind() {
        return this.kind;
    }

    public float getLean() {
        return this.lean;
    }

    public float getLeft() {
        return this.left;
    }

    public float getLeft_leading() {
        return this.left_leading;
    }

    public float getLetter_spacing() {
        return this.letter_spacing;
    }

    public float getLine_spacing() {
        return this.line_spacing;
    }

    public String getName() {
        return this.name;
    }

    public Outline getOutline() {
        return this.outline;
    }

    public List<Float> getRadius() {
        return this.radius;
    }

    public String getRgb() {
        return this.rgb;
    }

    public float getRight() {
        return this.right;
    }

    public JSONObject getTable() {
        return this.table;
    }

    public int getTable_height() {
        return this.table_height;
    }

    public int getTable_width() {
        return this.table_width;
    }

    public String getText() {
        return this.text;
    }

    public float[] getText_rect() {
        return this.text_rect;
    }

    public float getTop() {
        return this.top;
    }

    public float getTop_leading() {
        return this.top_leading;
    }

    public float getWidth() {
        return this.width;
    }

    public int getWindow_height() {
        return this.window_height;
    }

    public int getWindow_width() {
        return this.window_width;
    }

    public boolean isLine_through() {
        return this.line_through;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public void setBorder_width(int border_width) {
        this.border_width = border_width;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setClip_mask(ClipMaskBean clip_mask) {
        this.clip_mask = clip_mask;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up in this
     * element.
     */
    public void setCoord(List<PointF> coord) {
        this.coord = coord;
    }

    public void setCss(String css) {
        this.css = css;
    }

    public void setEffects(ElementEffectsBean effects) {
        this.effects = effects;
    }

    public void setFill_color(String fill_color) {
        this.fill_color = fill_color;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setFilter_img(String filter_img) {
        this.filter_img = filter_img;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setFont_family(String font_family) {
        this.font_family = font_family;
    }

    public void setFont_id(int font_id) {
        this.font_id = font_id;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public void setFont_size(float font_size) {
        this.font_size = font_size;
    }

    public void setFrame(ElementFrame frame) {
        this.frame = frame;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setLean(float lean) {
        this.lean = lean;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setLeft_leading(float left_leading) {
        this.left_leading = left_leading;
    }

    public void setLetter_spacing(float letter_spacing) {
        this.letter_spacing = letter_spacing;
    }

    public void setLine_spacing(float line_spacing) {
        this.line_spacing = line_spacing;
    }

    public void setLine_through(boolean line_through) {
        this.line_through = line_through;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutline(Outline outline) {
        this.outline = outline;
    }

    public void setRadius(List<Float> radius) {
        this.radius = radius;
    }

    public void setRgb(String rgb) {
        this.rgb = rgb;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTable(JSONObject table) {
        this.table = table;
    }

    public void setTable_height(int table_height) {
        this.table_height = table_height;
    }

    public void setTable_width(int table_width) {
        this.table_width = table_width;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText_rect(float[] text_rect) {
        this.text_rect = text_rect;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setTop_leading(float top_leading) {
        this.top_leading = top_leading;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setWindow_height(int window_height) {
        this.window_height = window_height;
    }

    public void setWindow_width(int window_width) {
        this.window_width = window_width;
    }

    /**
     * Separate geometry for the element's clip mask, with its own edges, corners, angle and
     * radius, and an int alpha instead of the outer float. deepClone does not touch it, so a copy
     * made with clone() still shares this object with its source.
     */
    public static class ClipMaskBean {
        private int alpha;
        private float angle;
        public float bottom;
        private List<PointF> coord;
        private float height;
        private String img;
        private boolean is_clip;
        private String kind;
        private boolean locked;
        private String name;
        private List<Float> radius;
        private boolean visible;
        private float width;
        private String align = "left";
        public float left;
        public float right;
        /**
         * Defaults to 1.0f and is only stored and returned.
         */
        private float sacle = 1.0f;
        public float top;

        public String getAlign() {
            return this.align;
        }

        public int getAlpha() {
            return this.alpha;
        }

        public float getAngle() {
            return this.angle;
        }

        public float getBottom() {
            return this.bottom;
        }

        public List<PointF> getCoord() {
            return this.coord;
        }

        public float getHeight() {
            return this.height;
        }

        public String getImg() {
            return this.img;
        }

        public String getKind() {
            return this.kind;
        }

        public float getLeft() {
            return this.left;
        }

        public String getName() {
            return this.name;
        }

        public List<Float> getRadius() {
            return this.radius;
        }

        public float getRight() {
            return this.right;
        }

        public float getSacle() {
            return this.sacle;
        }

        public float getTop() {
            return this.top;
        }

        public float getWidth() {
            return this.width;
        }

        public boolean isIs_clip() {
            return this.is_clip;
        }

        public boolean isLocked() {
            return this.locked;
        }

        public boolean isVisible() {
            return this.visible;
        }

        public void setAlign(String align) {
            this.align = align;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public void setAngle(float angle) {
            this.angle = angle;
        }

        public void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public void setCoord(List<PointF> coord) {
            this.coord = coord;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIs_clip(boolean is_clip) {
            this.is_clip = is_clip;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setLeft(float left) {
            this.left = left;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRadius(List<Float> radius) {
            this.radius = radius;
        }

        public void setRight(float right) {
            this.right = right;
        }

        public void setSacle(float sacle) {
            this.sacle = sacle;
        }

        public void setTop(float top) {
            this.top = top;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public void setWidth(float width) {
            this.width = width;
        }
    }

    public static class Filter {
        int id;
        String name;

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds an outline fill, a local path, four network path variants and an integer width;
     * getNetPath chooses among the variants by width.
     */
    public static class Outline {
        String fill;
        String localpath;
        String netPath;
        String netPath1;
        String netPath2;
        String netPath3;
        int width;

        public String getFill() {
            return this.fill;
        }

        public String getLocalpath() {
            return this.localpath;
        }

        // Picks the path variant that matches the outline width
        public String getNetPath() {
            // Width 1, 2 or 3 selects netPath1, netPath2 or netPath3. Any other width, including
            // the default 0, falls back to netPath. For example, width 2 returns netPath2 even
            // when netPath is set.
            return 1 == this.width ? this.netPath1 : 2 == this.width ? this.netPath2 : 3 == this.width ? this.netPath3 : this.netPath;
        }

        public String getNetPath1() {
            return this.netPath1;
        }

        public String getNetPath2() {
            return this.netPath2;
        }

        public String getNetPath3() {
            return this.netPath3;
        }

        public int getWidth() {
            return this.width;
        }

        public void setFill(String fill) {
            this.fill = fill;
        }

        public void setLocalpath(String localpath) {
            this.localpath = localpath;
        }

        public void setNetPath(String netPath) {
            this.netPath = netPath;
        }

        public void setNetPath1(String netPath1) {
            this.netPath1 = netPath1;
        }

        public void setNetPath2(String netPath2) {
            this.netPath2 = netPath2;
        }

        public void setNetPath3(String netPath3) {
            this.netPath3 = netPath3;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
