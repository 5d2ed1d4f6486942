// Stand-in for LeanCloud's storage error (cn.leancloud.LCException).
package cn.leancloud;

public class LCException extends Exception {
    private final int code;

    public LCException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
