/*
 * Wraps one VipAlipaySubRetBean, set in the constructor and read only through getBean.
 */
package app.event;

import cn.galdevia.poster.bean.VipAlipaySubRetBean;

public class VipBeanHolder {
    private VipAlipaySubRetBean bean;

    public VipBeanHolder(VipAlipaySubRetBean bean) {
        this.bean = bean;
    }

    public VipAlipaySubRetBean getBean() {
        return bean;
    }
}
