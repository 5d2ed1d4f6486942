/*
 * Wraps goods lists in two levels: getAndroid returns a VipGoodsAndroid that holds separate en and
 * zh lists of Goods. Either level is null until set, so check both before indexing.
 */
package cn.galdevia.poster.bean;

import java.util.List;

public class VipGoodsRetBean {
    VipGoodsAndroid android;

    public VipGoodsAndroid getAndroid() {
        return android;
    }

    public void setAndroid(VipGoodsAndroid android) {
        this.android = android;
    }

    public static class VipGoodsAndroid {
        List<Goods> en;
        List<Goods> zh;

        public List<Goods> getEn() {
            return en;
        }

        public List<Goods> getZh() {
            return zh;
        }

        public void setEn(List<Goods> en) {
            this.en = en;
        }

        public void setZh(List<Goods> zh) {
            this.zh = zh;
        }
    }
}
