/*
 * Holds one record with cover and back_cover strings, path, title, long create_at and update_at,
 * the counters down_num, use_num and view_num, a long tpl_id, a pass_info string and a list of
 * FileInfoDTO pairs; every member is a plain accessor with no checks.
 */
package cn.galdevia.poster.bean;

import java.util.List;

public class PosterCodeRetBean {


    private String back_cover;
    private String cover;
    private long create_at;
    private int down_num;
    private String path;
    private String title;
    private long update_at;
    private int use_num;
    private int view_num;

    private long tpl_id;
    private String pass_info;
    private List<FileInfoDTO> file_info;

    public String getBack_cover() {
        return back_cover;
    }

    public String getCover() {
        return cover;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getDown_num() {
        return down_num;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean; it is null
     * until setFile_info is called.
     */
    public List<FileInfoDTO> getFile_info() {
        return file_info;
    }

    public String getPass_info() {
        return pass_info;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getTpl_id() {
        return tpl_id;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public int getUse_num() {
        return use_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setBack_cover(String back_cover) {
        this.back_cover = back_cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDown_num(int down_num) {
        this.down_num = down_num;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller change
     * this bean too.
     */
    public void setFile_info(List<FileInfoDTO> file_info) {
        this.file_info = file_info;
    }

    public void setPass_info(String pass_info) {
        this.pass_info = pass_info;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTpl_id(long tpl_id) {
        this.tpl_id = tpl_id;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    /**
     * Holds two strings, k and v, with no checks; file_info holds these pairs, and nothing here
     * stops two entries from sharing the same k.
     */
    public static class FileInfoDTO {

        private String k;
        private String v;

        public String getK() {
            return k;
        }

        public String getV() {
            return v;
        }

        public void setK(String k) {
            this.k = k;
        }

        public void setV(String v) {
            this.v = v;
        }
    }
}
