/*
 * Pairs a name with an int resource id; both are set once by the constructor and never changed
 * afterwards.
 */
package cn.galdevia.poster.bean;

public class HomeToolBean {
    private String name;
    private int resId;

    public HomeToolBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
