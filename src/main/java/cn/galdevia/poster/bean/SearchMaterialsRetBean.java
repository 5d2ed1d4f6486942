/*
 * Holds one page of MaterialBean assets with a has_more flag and a next_token string; the fields
 * have package access and are stored and returned by reference without copies.
 */
package cn.galdevia.poster.bean;

import java.util.List;

public class SearchMaterialsRetBean {

    List<MaterialBean> assets;
    boolean has_more;
    String next_token;

    public List<MaterialBean> getAssets() {
        return assets;
    }

    public String getNext_token() {
        return next_token;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setAssets(List<MaterialBean> assets) {
        this.assets = assets;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setNext_token(String next_token) {
        this.next_token = next_token;
    }
}
