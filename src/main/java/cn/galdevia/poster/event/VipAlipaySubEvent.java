package cn.galdevia.poster.event;

import app.event.VipBeanHolder;
import cn.galdevia.poster.bean.VipAlipaySubRetBean;

/**
 * The pay presenter's name for a VipBeanHolder: the Alipay subscription answer, or null.
 */
public class VipAlipaySubEvent extends VipBeanHolder {

    public VipAlipaySubEvent(VipAlipaySubRetBean bean) {
        super(bean);
    }
}
