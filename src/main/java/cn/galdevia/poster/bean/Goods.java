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
}
