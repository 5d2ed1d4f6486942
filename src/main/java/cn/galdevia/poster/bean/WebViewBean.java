/*
 * Describes one table cell as a mutable bean: its row and column position, an index, a key, text
 * content, a double width and height, fill and merge flags, and a nested StyleBean of appearance
 * values. The bean only stores what it is given; it computes nothing from position or size and
 * does not check the two flags against each other. StyleBean keeps every style value as unparsed
 * text except an int width, so units and colour formats stay inside the strings.
 */
package cn.galdevia.poster.bean;

public class WebViewBean {

    /**
     * colIndex, rowIndex and index are plain ints that default to 0, so an unset cell looks the
     * same as one at row 0, column 0.
     */
    private int colIndex;

    private String content;

    /**
     * The cell's height and width are doubles, while StyleBean.width is an int, so a fractional
     * size such as 80.5 survives here but not in the style.
     */
    double height;

    private int index;

    /**
     * isFillCell and isMergeCell are package-private and default to false; their accessors are
     * named isFillCell/setFillCell and isMergeCell/setMergeCell rather than after the fields.
     */
    boolean isFillCell;

    boolean isMergeCell;

    private String key;

    private int rowIndex;

    /**
     * style starts null, so getStyle().getColor() throws a NullPointerException until setStyle is
     * called.
     */
    private StyleBean style;

    double width;


    public int getColIndex() {

        return colIndex;

    }

    public String getContent() {

        return content;

    }

    public double getHeight() {
        return height;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public StyleBean getStyle() {
        return style;
    }

    public double getWidth() {
        return width;
    }

    public boolean isFillCell() {
        return isFillCell;
    }


    public boolean isMergeCell() {
        return isMergeCell;
    }


    public void setColIndex(int colIndex) {

        this.colIndex = colIndex;

    }

    public void setContent(String content) {

        this.content = content;

    }

    public void setFillCell(boolean fillCell) {

        isFillCell = fillCell;

    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMergeCell(boolean mergeCell) {

        isMergeCell = mergeCell;

    }

    public void setRowIndex(int rowIndex) {

        this.rowIndex = rowIndex;

    }

    public void setStyle(StyleBean style) {

        this.style = style;

    }

    public void setWidth(double width) {
        this.width = width;
    }

    /**
     * Style values such as fontSize and backgroundColor are held as strings and returned
     * unchanged; nothing here parses or checks them.
     */
    public static class StyleBean {

        private String backgroundColor;

        private String borderBottom;

        private String borderRight;

        private String color;

        private String fontFamily;

        private String fontSize;

        private String fontWeight;

        private String textAlign;

        private String verticalHeight;

        /**
         * width is the only numeric style field, and it is 0 when never set.
         */
        private int width;


        public String getBackgroundColor() {

            return backgroundColor;

        }

        public String getBorderBottom() {

            return borderBottom;

        }

        public String getBorderRight() {

            return borderRight;

        }

        public String getColor() {

            return color;

        }

        public String getFontFamily() {

            return fontFamily;

        }

        public String getFontSize() {

            return fontSize;

        }

        public String getFontWeight() {

            return fontWeight;

        }

        public String getTextAlign() {

            return textAlign;

        }

        public String getVerticalHeight() {

            return verticalHeight;

        }

        public int getWidth() {

            return width;

        }

        public void setBackgroundColor(String backgroundColor) {

            this.backgroundColor = backgroundColor;

        }

        public void setBorderBottom(String borderBottom) {

            this.borderBottom = borderBottom;

        }

        public void setBorderRight(String borderRight) {

            this.borderRight = borderRight;

        }

        public void setColor(String color) {

            this.color = color;

        }

        public void setFontFamily(String fontFamily) {

            this.fontFamily = fontFamily;

        }

        public void setFontSize(String fontSize) {

            this.fontSize = fontSize;

        }

        public void setFontWeight(String fontWeight) {

            this.fontWeight = fontWeight;

        }

        public void setTextAlign(String textAlign) {

            this.textAlign = textAlign;

        }

        public void setVerticalHeight(String verticalHeight) {

            this.verticalHeight = verticalHeight;

        }

        public void setWidth(int width) {

            this.width = width;

        }
    }

}
