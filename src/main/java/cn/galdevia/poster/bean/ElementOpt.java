package cn.galdevia.poster.bean;

/**
 * One undo step: the elements as JSON and the index of the element chosen then, or -1.
 */
public class ElementOpt {
    private int index;
    private String json;

    public ElementOpt(int index, String json) {
        this.index = index;
        this.json = json;
    }

    public int getIndex() {
        return index;
    }

    public String getJson() {
        return json;
    }
}
