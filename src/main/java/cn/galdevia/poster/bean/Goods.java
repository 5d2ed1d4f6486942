/*
 * Holds the product's fields next to the store's answer. Setters let google_price,
 * price_amount_micros, counntryCode and sub_title be written on the device. The other fields have
 * getters only.
 */
package cn.galdevia.poster.bean;

/**
 * A VIP product. finishQueryPrice is set on the device once the store has answered its price.
 */
public class Goods {
    private String goods_sn;
    private String name;
    private String title;
    private String sub_title;
    private String content;
    private String price;
    /**
     * The store's price text, written through setGoogle_price. price, by contrast, has no setter.
     */
    private String google_price;
    private boolean auto_renew;
    private boolean show_stripe;
    private boolean visible;
    private boolean finishQueryPrice;

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getGoogle_price() {
        return google_price;
    }

    public boolean isAuto_renew() {
        return auto_renew;
    }

    public boolean isShow_stripe() {
        return show_stripe;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isFinishQueryPrice() {
        return finishQueryPrice;
    }

    public void setFinishQueryPrice(boolean finishQueryPrice) {
        this.finishQueryPrice = finishQueryPrice;
    }

    /**
     * Price in millionths of a currency unit, the micros form in which Play billing gives amounts.
     * For example, 9.99 is 9990000.
     */
    private long price_amount_micros;
    private String counntryCode;

    /**
     * Of the product's texts, only sub_title and google_price can be rewritten after loading.
     */
    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setGoogle_price(String google_price) {
        this.google_price = google_price;
    }

    public void setPrice_amount_micros(long price_amount_micros) {
        this.price_amount_micros = price_amount_micros;
    }

    public void setCounntryCode(String counntryCode) {
        this.counntryCode = counntryCode;
    }
}
