/*
 * Pairs a success flag, false until set, with a PosterCodeRetBean in data, which stays null until
 * setData is called.
 */
package cn.galdevia.poster.bean;

public class PosterCodeRetBean2 {

    private boolean success;
    private PosterCodeRetBean data;


    public PosterCodeRetBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(PosterCodeRetBean data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
