package cn.galdevia.poster.bean;

/**
 * Code that WeChat returns to the app after a login or bind request.
 */
public class CodeEvent {
    public String code;

    public CodeEvent(String code) {
        this.code = code;
    }
}
