/*
 * Holds a translation response: an int errorCode, a String type, an optional SmartResultBean of
 * extra entries, and translateResult as a list of lists of src/tgt text pairs. Fields are filled
 * through setters and returned as stored.
 */
package cn.galdevia.poster.bean;

import java.util.List;

public class YoudaoTranslateRetBean {

    private int errorCode;

    private SmartResultBean smartResult;

    /**
     * Reaching the first target text takes two index steps,
     * getTranslateResult().get(0).get(0).getTgt(); the outer list or any inner list may be null or
     * empty, so check each level.
     */
    private List<List<TranslateResultBean>> translateResult;

    private String type;


    public int getErrorCode() {

        return errorCode;

    }

    public SmartResultBean getSmartResult() {

        return smartResult;

    }

    public List<List<TranslateResultBean>> getTranslateResult() {

        return translateResult;

    }

    public String getType() {

        return type;

    }

    public void setErrorCode(int errorCode) {

        this.errorCode = errorCode;

    }

    public void setSmartResult(SmartResultBean smartResult) {

        this.smartResult = smartResult;

    }

    public void setTranslateResult(List<List<TranslateResultBean>> translateResult) {

        this.translateResult = translateResult;

    }

    public void setType(String type) {

        this.type = type;

    }

    public static class SmartResultBean {

        private List<String> entries;

        /**
         * This type is an int, unlike the outer class's String type.
         */
        private int type;


        public List<String> getEntries() {

            return entries;

        }

        public int getType() {

            return type;

        }

        public void setEntries(List<String> entries) {

            this.entries = entries;

        }

        public void setType(int type) {

            this.type = type;

        }
    }

    public static class TranslateResultBean {

        private String src;

        private String tgt;


        public String getSrc() {

            return src;

        }

        public String getTgt() {

            return tgt;

        }

        public void setSrc(String src) {

            this.src = src;

        }

        public void setTgt(String tgt) {

            this.tgt = tgt;

        }
    }

}
