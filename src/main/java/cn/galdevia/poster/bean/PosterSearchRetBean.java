/*
 * Holds one list of Poster results plus a next_token string; both are stored and returned by
 * reference, with no checks or copies.
 */
package cn.galdevia.poster.bean;

import java.util.List;

public class PosterSearchRetBean {

    private String next_token;
    private List<Poster> data;


    public List<Poster> getData() {
        return data;
    }

    public String getNext_token() {
        return next_token;
    }

    public void setData(List<Poster> data) {
        this.data = data;
    }

    public void setNext_token(String next_token) {
        this.next_token = next_token;
    }

}
