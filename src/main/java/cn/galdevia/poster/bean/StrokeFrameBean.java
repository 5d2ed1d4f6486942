/*
 * Holds one stroke frame entry: a nullable Long key, an int id, path and mode text, a vip flag,
 * two float ratios and a list of integers for the stretch area. The fields are filled either all
 * at once through the full constructor or one by one through setters.
 */
package cn.galdevia.poster.bean;

import java.util.ArrayList;

public class StrokeFrameBean {

    private Long greendaoId;

    private int id;

    private String path;

    private String mode;

    private boolean vip;

    private float ratio;

    private float width_ratio;

    private ArrayList<Integer> stretchArea;

    /**
     * Arguments are assigned in declaration order with no checks; stretchArea keeps the caller's
     * list object itself, so later changes to that list show through getStretchArea.
     */
    public StrokeFrameBean(Long greendaoId,int id, String path, String mode, boolean vip, float ratio, float width_ratio, ArrayList<Integer> stretchArea) {
        this.greendaoId = greendaoId;
        this.id = id;
        this.path = path;
        this.mode = mode;
        this.vip = vip;
        this.ratio = ratio;
        this.width_ratio = width_ratio;
        this.stretchArea = stretchArea;
    }

    public StrokeFrameBean() {
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public int getId() {
        return id;
    }



    public String getMode() {
        return mode;
    }

    public String getPath() {
        return path;
    }

    public float getRatio() {
        return ratio;
    }

    public ArrayList<Integer> getStretchArea() {
        return stretchArea;
    }

    /**
     * getVip and isVip both return the vip field, so either name gives the same answer.
     */
    public boolean getVip() {
        return vip;
    }

    public float getWidth_ratio() {
        return width_ratio;
    }

    public boolean isVip() {
        return vip;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setStretchArea(ArrayList<Integer> stretchArea) {
        this.stretchArea = stretchArea;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setWidth_ratio(float width_ratio) {
        this.width_ratio = width_ratio;
    }

}
