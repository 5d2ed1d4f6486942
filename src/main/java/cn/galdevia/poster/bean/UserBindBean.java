/*
 * Plain holder for three values (an int auth_type, an int id and a verbose string), each with a
 * getter and setter and no checks on what is stored.
 */
package cn.galdevia.poster.bean;

public class UserBindBean {
    private int auth_type;
    private int id;
    private String verbose;
    public int getAuth_type() {
        return auth_type;
    }
    public int getId() {
        return id;
    }
    public String getVerbose() {
        return verbose;
    }
    public void setAuth_type(int auth_type) {
        this.auth_type = auth_type;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setVerbose(String verbose) {
        this.verbose = verbose;
    }
}
