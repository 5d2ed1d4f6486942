/*
 * Callbacks for a list of MosaicBean entries and a single erasure result, in addition to every
 * BaseView callback.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;

import java.util.List;

public interface MosaicView extends BaseView {
    void onMosaicReponse(List<MosaicBean> mosaicBeans);

    void onErasureReponse(ErasureRetBean erasureRetBean);
}
