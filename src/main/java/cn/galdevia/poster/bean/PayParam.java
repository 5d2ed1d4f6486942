/*
 * Collects payment-related strings and numbers in one object. Every getter returns its field
 * unchanged and every setter overwrites it, with no checks and no logic. Fields that were never
 * set stay null or 0, so callers must check whichever ones their flow reads.
 */
package cn.galdevia.poster.bean;

public class PayParam {
    private String appId;
    /**
     * Package-private, unlike its neighbours, so classes in this package can reach it without the
     * getter.
     */
    String portal_link;
    private String approve_url;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Kept as text, not a number, so it is passed on exactly as it was set.
     */
    private String timeStamp;
    private String packageValue;
    private String sign;
    /**
     * A primitive int, so a missing value reads as 0 and cannot be told apart from a real 0.
     */
    private int code;


    /**
     * order_id and balance are ints too, with the same 0 default when never set.
     */
    private int order_id ;
    private int balance ;
    private String message ;
    /**
     * Held as an opaque string; nothing in this class parses or checks it.
     */
    private String pay_info ;
    /**
     * The fields from here down are package-private, so code in this package can set them directly
     * without going through the setters.
     */
    String sign_info;
    String subscription_id ;
    String scene ;
    String cus_id;
    String client_secret ;
    String ephemeralkey ;

    public String getAppId() {
        return appId;
    }

    public String getApprove_url() {
        return approve_url;
    }

    public int getBalance() {
        return balance;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public int getCode() {
        return code;
    }

    public String getCus_id() {
        return cus_id;
    }

    public String getEphemeralkey() {
        return ephemeralkey;
    }

    public String getMessage() {
        return message;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPay_info() {
        return pay_info;
    }

    public String getPortal_link() {
        return portal_link;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getScene() {
        return scene;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_info() {
        return sign_info;
    }

    public String getSubscription_id() {
        return subscription_id;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Setters store values as given, null included.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApprove_url(String approve_url) {
        this.approve_url = approve_url;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCus_id(String cus_id) {
        this.cus_id = cus_id;
    }

    public void setEphemeralkey(String ephemeralkey) {
        this.ephemeralkey = ephemeralkey;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public void setPortal_link(String portal_link) {
        this.portal_link = portal_link;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_info(String sign_info) {
        this.sign_info = sign_info;
    }

    public void setSubscription_id(String subscription_id) {
        this.subscription_id = subscription_id;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
