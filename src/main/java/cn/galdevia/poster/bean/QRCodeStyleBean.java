/*
 * Holds a named style: name, styleName and path strings plus a Gson JsonObject of options and a
 * JsonArray of param kept as raw JSON trees.
 */
package cn.galdevia.poster.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class QRCodeStyleBean {

    private String name;

    private String path;
    /**
     * The getters return these same Gson objects, so adding or removing entries through them
     * changes this bean.
     */
    private JsonObject options;
    private JsonArray param;
    private String styleName;

    public String getName() {
        return name;
    }

    public JsonObject getOptions() {
        return options;
    }

    public JsonArray getParam() {
        return param;
    }

    public String getPath() {
        return path;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptions(JsonObject options) {
        this.options = options;
    }

    public void setParam(JsonArray param) {
        this.param = param;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }
}
