/*
 * A named folder of VideoPhoto items with a directory path and a selected flag. dirPath and
 * selected have setters but no getters, and the list is stored and returned as the same reference.
 */
package cn.galdevia.poster.im.bean;

import java.util.List;

public class VideoPhotoFloder {
    private String name;
    private String dirPath;
    private List<VideoPhoto> photoList;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<VideoPhoto> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<VideoPhoto> photoList) {
        this.photoList = photoList;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
