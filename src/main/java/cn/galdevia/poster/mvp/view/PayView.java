/*
 * Callbacks for payment: the current user, payment parameters, the goods list and a
 * VipAlipaySubRetBean subscription result.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.Goods;
import cn.galdevia.poster.bean.PayParam;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.VipAlipaySubRetBean;

import java.util.List;

public interface PayView extends BaseView {
    void onUser(User userBean);

    void showPayInfo(PayParam payInfoBean);

    void showGoodsList(List<Goods> goodsBeans);

    void onAlipaySubResult(VipAlipaySubRetBean retBean);
}
