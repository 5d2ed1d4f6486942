/*
 * Holds a string q and an int freq behind plain accessors; q stays null and freq 0 until set.
 */
package cn.galdevia.poster.bean;

public class PosterHotKeysBean {

    private int freq;
    private String q;

    public int getFreq() {
        return freq;
    }

    public String getQ() {
        return q;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setQ(String q) {
        this.q = q;
    }
}
