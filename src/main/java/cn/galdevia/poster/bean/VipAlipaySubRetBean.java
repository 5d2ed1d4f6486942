/*
 * Holds a result of four fields (bizMsg, code, delay and msg) with plain accessors; code and delay
 * read 0 and the strings read null until set, and no field is checked.
 */
package cn.galdevia.poster.bean;

public class VipAlipaySubRetBean {
    String bizMsg;
    int code;
    int delay;
    String msg;

    public String getBizMsg() {
        return bizMsg;
    }

    public int getCode() {
        return code;
    }

    public int getDelay() {
        return delay;
    }

    public String getMsg() {
        return msg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
