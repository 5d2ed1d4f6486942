/*
 * Holds the state of one poster element as a mutable bean: its bounds, rotation, corner points,
 * text styling, colours, image, table and clip-mask data. It is Parcelable so it can be passed
 * between Android components. deepClone is the only method with real logic. Given a copy of this
 * element, it gives the copy new radius and coord lists and shifts the copy's bounds by a spacing.
 * It then recomputes the four corner points by rotating the shifted rectangle about its centre
 * through this element's angle, using getX and getY. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order.
 */
package cn.galdevia.poster.bean;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import app.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Most fields have a plain getter and setter; the four bound fields are also public, and deepClone
 * writes them directly on the target element.
 */
public class Element implements Cloneable, Parcelable {
    /**
     * Package-private; the no-arg constructor sets it to -1, while the Parcel constructor reads
     * the sender's value instead.
     */
    int collection_id;
    private String kind;
    private String name;
    private boolean visible;
    /**
     * The unrotated bounding rectangle; deepClone uses its centre as the pivot and its four
     * corners as the points to rotate into coord.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;
    private float width;
    private float height;
    /**
     * Rotation in degrees, default 0; getX and getY convert it with PI/180, so 90 is a quarter
     * turn.
     */
    private float angle = 0f;
    private String img;
    /**
     * deepClone requires at least four points here and writes index 0 as left-top, 1 as right-top,
     * 2 as right-bottom and 3 as left-bottom.
     */
    private List<PointF> coord;
    private List<Float> radius;
    private String text;
    /**
     * Starts at 1 rather than 0; the Parcel constructor overwrites it with the written value.
     */
    private float font_size = 1f;
    private int font_id;
    private String font;
    private float letter_spacing;
    //行间距
    private float line_spacing;
    //对齐方式
    private String align = "left";
    private String rgb;
    private String color;
    /**
     * Stored as a float, but getAlpha hands it out truncated to an int.
     */
    private float alpha;
    private boolean locked;
    private String border_color;
    private int border_width;
    private String fill_color;
    boolean line_through;
    boolean underline;
    float lean;
    String html;
    String css;
    int table_width;
    int table_height;
    int window_width;
    int window_height;
    String filter_img;
    String font_name;
    /**
     * Starts as four zeros; setText_rect replaces the array reference itself, so callers holding
     * the old array no longer see changes.
     */
    float[] text_rect = new float[4];
    float top_leading;
    float left_leading;
    private ClipMaskBean clip_mask;

    /**
     * effects and outline start as new default objects, so their getters return non-null until a
     * setter replaces them. This also holds for an Element built from a Parcel, because field
     * initialisers run before that constructor's body.
     */
    private ElementEffectsBean effects = new ElementEffectsBean();

    String id;

    boolean isSelected = false;

    Outline outline = new Outline();
    Filter filter;
    ElementFrame frame;
    TextOrigin origin;
    JSONObject table;

    float line_height;

    /**
     * Only collection_id is set; every other field keeps its declared initial value.
     */
    public Element() {
        collection_id = -1;
    }

    public String getKind() {
        return kind;
    }

    /**
     * X part of rotating the point (newX, newY) about the pivot (oldX, oldY) by p2x degrees: x' =
     * dx·cos − dy·sin + oldX. Example: p2x 90, pivot (0,0), point (1,0) gives x' = 0; together
     * with getY the point becomes (0,1), which on Android's y-down canvas is a clockwise turn.
     */
    private float getX(float p2x, float oldX, float oldY, float newX, float newY) {
        double ct = p2x * (Math.PI / 180);
        return (float) ((newX - oldX) * Math.cos(ct) - (newY - oldY) * Math.sin(ct) + oldX);
    }

    /**
     * Y part of the same rotation: y' = dy·cos + dx·sin + oldY. It must receive the same angle and
     * pivot as getX, or the corner lands off the circle.
     */
    private float getY(float p2y, float oldX, float oldY, float newX, float newY) {
        double st = p2y * (Math.PI / 180);
        return (float) ((newY - oldY) * Math.cos(st) + (newX - oldX) * Math.sin(st) + oldY);
    }

    /**
     * super.clone() copies fields shallowly. A clone therefore shares coord, radius, text_rect,
     * effects, outline, clip_mask and the other object fields with its source; deepClone gives
     * such a copy its own radius and coord.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Reads angle, radius and coord from this element but the bounds from elment, then mutates and
     * returns elment itself. Example with spacing 10, angle 0 and elment bounds 0,0,100,50: the
     * bounds become 10,10,110,60 with centre (60,35), and coord becomes (10,10), (110,10),
     * (110,60), (10,60). With angle 90, the left-top corner (10,10) turns about (60,35) to
     * (85,-15).
     */
    public Element deepClone(Element elment, int spacing) {
        // This element's angle drives the rotation of both axes of every corner.
        float p2x = getAngle();

        //radius
        ArrayList<Float> radius = new ArrayList<>();
        // A null radius on this element gives the copy an empty list, not null.
        if (getRadius() != null) {
            for (Float var : getRadius()) {
                radius.add(var);
            }
        }
        elment.setRadius(radius);
        //left
        elment.left += spacing;
        //top
        elment.top += spacing;
        //right
        elment.right += spacing;
        //bottom
        elment.bottom += spacing;
        //coord
        ArrayList<PointF> coord = new ArrayList<>();
        // getCoord() must be non-null here. Each point is copied into a new PointF, so later
        // writes to the copy's corners leave this element's points unchanged. The shifted values
        // at indices 0 to 3 are overwritten below; only points past index 3 keep the plain
        // +spacing offset.
        for (PointF var : getCoord()) {
            coord.add(new PointF(var.x + spacing, var.y + spacing));
        }
        elment.setCoord(coord);

        // Rotate the shifted corners around the shifted center
        float ox = (elment.getLeft() + elment.getRight()) / 2;
        float oy = (elment.getTop() + elment.getBottom()) / 2;

        // Fewer than four points in coord makes these index lookups throw
        // IndexOutOfBoundsException.
        elment.getCoord().get(0).x = getX(p2x, ox, oy, elment.left, elment.top);
        elment.getCoord().get(0).y = getY(p2x, ox, oy, elment.left, elment.top);
        elment.getCoord().get(1).x = getX(p2x, ox, oy, elment.right, elment.top);
        elment.getCoord().get(1).y = getY(p2x, ox, oy, elment.right, elment.top);
        elment.getCoord().get(2).x = getX(p2x, ox, oy, elment.right, elment.bottom);
        elment.getCoord().get(2).y = getY(p2x, ox, oy, elment.right, elment.bottom);
        elment.getCoord().get(3).x = getX(p2x, ox, oy, elment.left, elment.bottom);
        elment.getCoord().get(3).y = getY(p2x, ox, oy, elment.left, elment.bottom);
        return elment;
    }

    public float getLine_height() {
        return line_height;
    }

    /**
     * Parcelable requires this static field; createFromParcel delegates to the Element(Parcel)
     * constructor.
     */
    public static final Creator<Element> CREATOR = new Creator<Element>() {
        @Override
        public Element createFromParcel(Parcel in) {
            return new Element(in);
        }

        @Override
        public Element[] newArray(int size) {
            return new Element[size];
        }
    };

    public String getAlign() {
        return align;
    }

    /**
     * The cast truncates toward zero, so an alpha of 127.9 is returned as 127.
     */
    public int getAlpha() {
        return (int) alpha;
    }

    public float getAngle() {
        return angle;
    }

    public String getBorder_color() {
        return border_color;
    }

    public int getBorder_width() {
        return border_width;
    }

    public float getBottom() {
        return bottom;
    }

    public ClipMaskBean getClip_mask() {
        return clip_mask;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns the live list; deepClone writes into the returned points directly.
     */
    public List<PointF> getCoord() {
        return coord;
    }

    public String getCss() {
        return css;
    }

    public ElementEffectsBean getEffects() {
        return effects;
    }

    public String getFill_color() {
        return fill_color;
    }

    public Filter getFilter() {
        return filter;
    }

    public String getFilter_img() {
        return filter_img;
    }

    public String getFont() {
        return font;
    }

    public int getFont_id() {
        return font_id;
    }

    public String getFont_name() {
        return font_name;
    }

    public float getFont_size() {
        return font_size;
    }

    public ElementFrame getFrame() {
        return frame;
    }

    public float getHeight() {
        return height;
    }

    public String getHtml() {
        return html;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public float getLean() {
        return lean;
    }

    public float getLeft() {
        return left;
    }

    public float getLeft_leading() {
        return left_leading;
    }

    public float getLetter_spacing() {
        return letter_spacing;
    }

    public float getLine_spacing() {
        return line_spacing;
    }

    public String getName() {
        return name;
    }

    public TextOrigin getOrigin() {
        return origin;
    }

    public Outline getOutline() {
        return outline;
    }

    public List<Float> getRadius() {
        return radius;
    }

    public String getRgb() {
        return rgb;
    }

    public float getRight() {
        return right;
    }

    public JSONObject getTable() {
        return table;
    }

    public int getTable_height() {
        return table_height;
    }

    public int getTable_width() {
        return table_width;
    }

    public String getText() {
        return text;
    }

    public float[] getText_rect() {
        return text_rect;
    }

    public float getTop() {
        return top;
    }

    public float getTop_leading() {
        return top_leading;
    }

    public float getWidth() {
        return width;
    }

    public int getWindow_height() {
        return window_height;
    }

    public int getWindow_width() {
        return window_width;
    }

    public boolean isLine_through() {
        return line_through;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isUnderline() {
        return underline;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    /**
     * Accepts a float, while getAlpha returns an int.
     */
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

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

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

    public void setLine_height(float line_height) {
        this.line_height = line_height;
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

    public void setOrigin(TextOrigin origin) {
        this.origin = origin;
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

    public void setSelected(boolean selected) {
        isSelected = selected;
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
     * No file descriptors are among the written fields, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is a contract with Element(Parcel): adding, removing or reordering a
     * write needs the same change on the read side. clip_mask, effects, outline, filter, frame,
     * origin, table and radius are not written. A received Element therefore has null radius,
     * clip_mask, filter, frame, origin and table, plus default effects and outline.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kind);
        dest.writeString(name);
        // Booleans travel as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(right);
        dest.writeFloat(bottom);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(angle);
        dest.writeString(img);
        // A null list is written as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(coord);
        dest.writeString(text);
        dest.writeFloat(font_size);
        dest.writeInt(font_id);
        dest.writeString(font);
        dest.writeFloat(letter_spacing);
        dest.writeFloat(line_spacing);
        dest.writeString(align);
        dest.writeString(rgb);
        dest.writeString(color);
        dest.writeFloat(alpha);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeString(border_color);
        dest.writeInt(border_width);
        dest.writeString(fill_color);
        dest.writeByte((byte) (line_through ? 1 : 0));
        dest.writeByte((byte) (underline ? 1 : 0));
        dest.writeFloat(lean);
        dest.writeString(html);
        dest.writeString(css);
        dest.writeInt(table_width);
        dest.writeInt(table_height);
        dest.writeInt(window_width);
        dest.writeInt(window_height);
        dest.writeString(filter_img);
        dest.writeString(font_name);
        // The array is written with its length, so a null or non-four-element text_rect comes back
        // as null or with that same length.
        dest.writeFloatArray(text_rect);
        dest.writeFloat(top_leading);
        dest.writeFloat(left_leading);
        dest.writeString(id);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(collection_id);
        dest.writeFloat(line_height);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a mismatch silently shifts later
     * values into the wrong fields rather than failing.
     */
    public Element(Parcel in) {
        kind = in.readString();
        name = in.readString();
        visible = in.readByte() != 0;
        left = in.readFloat();
        top = in.readFloat();
        right = in.readFloat();
        bottom = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        angle = in.readFloat();
        img = in.readString();
        // Each point is rebuilt as a new PointF through its CREATOR, so the received list shares
        // no objects with the sender.
        coord = in.createTypedArrayList(PointF.CREATOR);
        text = in.readString();
        font_size = in.readFloat();
        font_id = in.readInt();
        font = in.readString();
        letter_spacing = in.readFloat();
        line_spacing = in.readFloat();
        align = in.readString();
        rgb = in.readString();
        color = in.readString();
        alpha = in.readFloat();
        locked = in.readByte() != 0;
        border_color = in.readString();
        border_width = in.readInt();
        fill_color = in.readString();
        line_through = in.readByte() != 0;
        underline = in.readByte() != 0;
        lean = in.readFloat();
        html = in.readString();
        css = in.readString();
        table_width = in.readInt();
        table_height = in.readInt();
        window_width = in.readInt();
        window_height = in.readInt();
        filter_img = in.readString();
        font_name = in.readString();
        text_rect = in.createFloatArray();
        top_leading = in.readFloat();
        left_leading = in.readFloat();
        id = in.readString();
        isSelected = in.readByte() != 0;
        // Read from the stream rather than defaulted, so the sender's value, including -1, arrives
        // unchanged.
        collection_id = in.readInt();
        line_height = in.readFloat();
    }

    /**
     * Holds a fill, an integer width and a local path; the accessors for localPath are spelled
     * getLocalpath and setLocalpath.
     */
    public static class Outline {
        String fill;
        int width;
        String localPath;

        public String getFill() {
            return fill;
        }

        public int getWidth() {
            return width;
        }

        public String getLocalpath() {
            return localPath;
        }

        public void setFill(String fill) {
            this.fill = fill;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setLocalpath(String localPath) {
            this.localPath = localPath;
        }
    }

    /**
     * Holds an integer id and two names, with no behaviour beyond the accessors.
     */
    public static class Filter {
        String cifilter_name;
        int id;
        String name;

        public String getCifilter_name() {
            return cifilter_name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setCifilter_name(String cifilter_name) {
            this.cifilter_name = cifilter_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Keeps its own bounds, angle, coord, radius, alpha and image apart from the owning Element.
     * deepClone does not touch it, so a copy made with clone() shares the same ClipMaskBean with
     * its source.
     */
    public static class ClipMaskBean {
        private String kind;
        private String name;
        private boolean visible;
        public float left;
        public float top;
        public float right;
        public float bottom;
        private float width;
        private float height;
        private float angle;
        private boolean locked;
        private boolean is_clip;
        private String img;

        /**
         * sacle starts at 1 and align at "left"; the other numeric fields start at 0 and alpha is
         * held as an int.
         */
        private float sacle = 1;
        private List<PointF> coord;
        private List<Float> radius;
        //对齐方式
        private String align = "left";
        private int alpha;

        public String getAlign() {
            return align;
        }

        public int getAlpha() {
            return alpha;
        }

        public float getAngle() {
            return angle;
        }

        public float getBottom() {
            return bottom;
        }

        public List<PointF> getCoord() {
            return coord;
        }

        public float getHeight() {
            return height;
        }

        public String getImg() {
            return img;
        }

        public String getKind() {
            return kind;
        }

        public float getLeft() {
            return left;
        }

        public String getName() {
            return name;
        }

        public List<Float> getRadius() {
            return radius;
        }

        public float getRight() {
            return right;
        }

        public float getSacle() {
            return sacle;
        }

        public float getTop() {
            return top;
        }

        public float getWidth() {
            return width;
        }

        public boolean isIs_clip() {
            return is_clip;
        }

        public boolean isLocked() {
            return locked;
        }

        public boolean isVisible() {
            return visible;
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

    /**
     * A plain x and y pair reached through getOrigin and setOrigin.
     */
    public static class TextOrigin {
        float x;
        float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
            // Every setY call writes one log line tagged OriginY through LogHelper; setX does not
            // log.
            LogHelper.logTagged("OriginY", "element y:" + y);
        }
    }
}
