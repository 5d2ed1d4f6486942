/*
 * Pairs an action string with a nested Param that holds a QRCodeOptionsBean and a style name. Both
 * nested objects are created with the outer one, so getParam().getOptions() works on a fresh
 * instance without null checks unless a setter installs null.
 */
package cn.galdevia.poster.bean;

public class OperateQRCodeJSBean {

    /**
     * Stays null until setAction is called.
     */
    String action = null;
    Param param = new Param();

    public static class Param {
        QRCodeOptionsBean options = new QRCodeOptionsBean();
        String styleName;

        public QRCodeOptionsBean getOptions() {
            return options;
        }

        public String getStyleName() {
            return styleName;
        }

        public void setOptions(QRCodeOptionsBean options) {
            this.options = options;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }
    }


    public String getAction() {
        return action;
    }

    public Param getParam() {
        return param;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setParam(Param param) {
        this.param = param;
    }
}
