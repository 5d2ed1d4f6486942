// Stand-in for LeanCloud IM's error (cn.leancloud.im.v2.LCIMException), part of the in-memory IM
// stand-in.
package cn.leancloud.im.v2;

public class LCIMException extends Exception {
    private final int code;

    public LCIMException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
