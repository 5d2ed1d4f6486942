package cn.galdevia.poster.bean;

/**
 * Answer of the erasure service: the address of the resulting picture.
 */
public class ErasureRetBean {
    private String result;

    public String getResult() {
        return result;
    }
}
