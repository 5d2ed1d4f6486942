/*
 * Holds one festival entry: an id, a title, a color, a path and several date strings. Every date
 * field is a raw String that is stored and returned unparsed. Nothing here checks the date formats
 * or how start_at, end_at, date and date_at relate to each other. Each field starts out null, or 0
 * for the id, until its setter is called.
 */
package cn.galdevia.poster.bean;

public class FestivalBean {
    private String color;
    private String date;
    private String date_at;
    private String end_at;
    private int id;
    private String path;
    private String start_at;
    private String title;

    public String getColor() {
        return this.color;
    }

    public String getDate() {
        return this.date;
    }

    public String getDate_at() {
        return this.date_at;
    }

    public String getEnd_at() {
        return this.end_at;
    }

    public int getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public String getStart_at() {
        return this.start_at;
    }

    public String getTitle() {
        return this.title;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDate_at(String date_at) {
        this.date_at = date_at;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
