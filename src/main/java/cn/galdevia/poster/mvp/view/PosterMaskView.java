/*
 * A single callback for a list of MaskBean entries, in addition to the inherited BaseView
 * callbacks.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.MaskBean;

import java.util.List;

public interface PosterMaskView extends BaseView {
    void onGetMasksResponse(List<MaskBean> maskBeans);
}
