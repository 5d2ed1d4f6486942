/*
 * Wraps one string, trans, readable only through its getter.
 */
package cn.galdevia.poster.bean;

public class TranslateResultBean {
    private String trans;

    public String getTrans() {
        return trans;
    }
}
