/*
 * Holds an element's effect settings: a background color, an id and a list of EffectsBean entries.
 * Each entry stores two colors, a direction, shadow and stroke options and several pairs of
 * offsets. All members are plain stored values, and no method computes or checks anything. Keeping
 * the flags in line with their values, such as has_shadow with the shadow fields, is left to
 * callers.
 */
package cn.galdevia.poster.bean;

import java.util.List;

public class ElementEffectsBean {
    /**
     * Defaults to an empty string rather than null.
     */
    private String bg_color = "";
    /**
     * Stays null until setEffects is called, so readers must allow for a null list.
     */
    private List<EffectsBean> effects;
    /**
     * The id defaults to 1, not 0.
     */
    private int id = 1;

    public String getBg_color() {
        return this.bg_color;
    }

    public List<EffectsBean> getEffects() {
        return this.effects;
    }

    public int getId() {
        return this.id;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setEffects(List<EffectsBean> effects) {
        this.effects = effects;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * One effect layer. Its color strings default to "" and its booleans to false, so a freshly
     * built entry has no shadow, no stroke and no outline flag; its ints start at 0.
     */
    public static class EffectsBean {
        /**
         * Four separate offset pairs are kept: android_layer, layer, _layer and plain x/y. Each is
         * stored and returned on its own, and nothing here links one pair to another.
         */
        private int android_layer_x;
        private int android_layer_y;
        private String color0 = "";
        private String color1 = "";
        private int direction;
        private boolean has_shadow = false;
        private boolean has_stroke = false;
        private int layer_x;
        private int layer_y;
        private boolean outline_flag = false;
        private int shadow_opacity;
        private int shadow_radius;
        private String shadow_color = "";
        private String stroke_color = "";
        private int stroke_width;
        /**
         * Defaults to false and is set on its own, with no link to has_stroke.
         */
        private boolean depend_on_stroke = false;
        private int x;
        private int y;
        /**
         * The leading underscore carries over into the accessor names get_layer_x, set_layer_x and
         * their y forms.
         */
        private int _layer_x;
        private int _layer_y;

        public int getAndroid_layer_x() {
            return this.android_layer_x;
        }

        public int getAndroid_layer_y() {
            return this.android_layer_y;
        }

        public String getColor0() {
            return this.color0;
        }

        public String getColor1() {
            return this.color1;
        }

        public int getDirection() {
            return this.direction;
        }

        public int getLayer_x() {
            return this.layer_x;
        }

        public int getLayer_y() {
            return this.layer_y;
        }

        public String getShadow_color() {
            return this.shadow_color;
        }

        public int getShadow_opacity() {
            return this.shadow_opacity;
        }

        public int getShadow_radius() {
            return this.shadow_radius;
        }

        public String getStroke_color() {
            return this.stroke_color;
        }

        public int getStroke_width() {
            return this.stroke_width;
        }

        public int getX() {
            return this.x;
        }

        public int getY() {
            return this.y;
        }

        public int get_layer_x() {
            return this._layer_x;
        }

        public int get_layer_y() {
            return this._layer_y;
        }

        public boolean isDepend_on_stroke() {
            return this.depend_on_stroke;
        }

        public boolean isHas_shadow() {
            return this.has_shadow;
        }

        public boolean isHas_stroke() {
            return this.has_stroke;
        }

        public boolean isOutline_flag() {
            return this.outline_flag;
        }

        public void setAndroid_layer_x(int android_layer_x) {
            this.android_layer_x = android_layer_x;
        }

        public void setAndroid_layer_y(int android_layer_y) {
            this.android_layer_y = android_layer_y;
        }

        public void setColor0(String color0) {
            this.color0 = color0;
        }

        public void setColor1(String color1) {
            this.color1 = color1;
        }

        public void setDepend_on_stroke(boolean depend_on_stroke) {
            this.depend_on_stroke = depend_on_stroke;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setHas_shadow(boolean has_shadow) {
            this.has_shadow = has_shadow;
        }

        public void setHas_stroke(boolean has_stroke) {
            this.has_stroke = has_stroke;
        }

        public void setLayer_x(int layer_x) {
            this.layer_x = layer_x;
        }

        public void setLayer_y(int layer_y) {
            this.layer_y = layer_y;
        }

        public void setOutline_flag(boolean outline_flag) {
            this.outline_flag = outline_flag;
        }

        public void setShadow_color(String shadow_color) {
            this.shadow_color = shadow_color;
        }

        public void setShadow_opacity(int shadow_opacity) {
            this.shadow_opacity = shadow_opacity;
        }

        public void setShadow_radius(int shadow_radius) {
            this.shadow_radius = shadow_radius;
        }

        public void setStroke_color(String stroke_color) {
            this.stroke_color = stroke_color;
        }

        public void setStroke_width(int stroke_width) {
            this.stroke_width = stroke_width;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void set_layer_x(int _layer_x) {
            this._layer_x = _layer_x;
        }

        public void set_layer_y(int _layer_y) {
            this._layer_y = _layer_y;
        }
    }
}
