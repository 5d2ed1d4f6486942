/*
 * Adds one callback that delivers a list of MaskBean.
 */
package app.view;

import cn.galdevia.poster.bean.MaskBean;

import java.util.List;

public interface MaskView2 extends BaseView {
    public void showMasks(List<MaskBean> masks);
}
