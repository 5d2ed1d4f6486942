/*
 * Exposes three strings, id, country and verbose, through getters only; nothing in this class
 * assigns them.
 */
package cn.galdevia.poster.bean;

public class LanguageBean {
    private String id;
    private String country;
    private String verbose;

    public String getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }

    public String getVerbose() {
        return verbose;
    }
}
