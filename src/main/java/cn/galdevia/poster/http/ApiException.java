package cn.galdevia.poster.http;

/**
 * A failed call as the callers see it: the server's code and message for a Result marked failed,
 * -100 for a missing response, 200 for a response without data, -1 for any other error.
 */
public class ApiException extends Exception {
    private int code;
    private String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.msg = throwable == null ? null : throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
