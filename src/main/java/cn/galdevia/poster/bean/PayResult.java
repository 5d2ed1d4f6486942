package cn.galdevia.poster.bean;

import java.util.Map;

/**
 * Result map of an Alipay payment; only its resultStatus is read.
 */
public class PayResult {
    private String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }
}
