/*
 * Holds QR code drawing options: the value to encode, level, type and posType strings, posColor
 * and otherColor as strings, margin, opacity and size as ints, an image string and an
 * IconStyleBean of icon settings. Every member is a plain accessor with no range checks, so unset
 * strings read null and ints 0.
 */
package cn.galdevia.poster.bean;

public class QRCodeOptionsBean {

    /**
     * Stays null until setIconStyle is called, so code reading its fields must handle that case.
     */
    private IconStyleBean iconStyle;
    private String image;
    private String level;
    private int margin;
    /**
     * opacity is an int with no enforced range, and nothing here converts it to a fraction.
     */
    private int opacity;
    /**
     * Colours are kept as strings and never parsed here, so their format is whatever the caller
     * supplied.
     */
    private String otherColor;
    private String posColor;
    private String posType;
    private int size;
    private String type;
    private String value;

    public IconStyleBean getIconStyle() {
        return iconStyle;
    }

    public String getImage() {
        return image;
    }

    public String getLevel() {
        return level;
    }

    public int getMargin() {
        return margin;
    }

    public int getOpacity() {
        return opacity;
    }

    public String getOtherColor() {
        return otherColor;
    }

    public String getPosColor() {
        return posColor;
    }

    public String getPosType() {
        return posType;
    }

    public int getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setIconStyle(IconStyleBean iconStyle) {
        this.iconStyle = iconStyle;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setOtherColor(String otherColor) {
        this.otherColor = otherColor;
    }

    public void setPosColor(String posColor) {
        this.posColor = posColor;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Groups icon settings: bgColor, borderColor and customBorder strings, an icon string, a
     * border width and the ints iconScale and radius, with no defaults beyond null and 0.
     */
    public static class IconStyleBean {

        private String bgColor;
        /**
         * border is a double, unlike the int iconScale and radius, so fractional values are kept.
         */
        private double border;
        private String borderColor;
        private String customBorder;
        private String icon;
        private int iconScale;
        private int radius;

        public String getBgColor() {
            return bgColor;
        }

        public double getBorder() {
            return border;
        }

        public String getBorderColor() {
            return borderColor;
        }

        public String getCustomBorder() {
            return customBorder;
        }

        public String getIcon() {
            return icon;
        }

        public int getIconScale() {
            return iconScale;
        }

        public int getRadius() {
            return radius;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setBorder(double border) {
            this.border = border;
        }

        public void setBorderColor(String borderColor) {
            this.borderColor = borderColor;
        }

        public void setCustomBorder(String customBorder) {
            this.customBorder = customBorder;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconScale(int iconScale) {
            this.iconScale = iconScale;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }
}
