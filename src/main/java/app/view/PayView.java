/*
 * Adds callbacks that deliver a Goods list, a PayParam, a VipAlipaySubRetBean after subscribing,
 * and a User; onUser has the same signature as AccountView's.
 */
package app.view;

import cn.galdevia.poster.bean.Goods;
import cn.galdevia.poster.bean.PayParam;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.VipAlipaySubRetBean;

import java.util.List;

public interface PayView extends BaseView {
    public void showGoods(List<Goods> goods);
    public void onPayParams(PayParam payParam);

    public void onVipSubscribed(VipAlipaySubRetBean vipAlipaySubRetBean);

    void onUser(User user);

}
