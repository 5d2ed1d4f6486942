/*
 * Describes one upload endpoint through key, code, host, bucket and online. Code, host and bucket
 * can be both set and read, while key and online are write-only here, since they have setters but
 * no getters.
 */
package cn.galdevia.poster.bean;

/**
 * Storage endpoint for uploads: code names it in the object path.
 */
public class PosterEndpointBean {
    private String key;
    private String code;
    private String host;
    private String bucket;
    private boolean online;

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
