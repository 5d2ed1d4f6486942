/*
 * Adds callbacks that deliver a MosaicBean list and an ErasureRetBean result.
 */
package app.view;

import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.MosaicBean;

import java.util.List;

public interface ErasureView  extends BaseView{
    public void showMosaics(List<MosaicBean> materials);
    void onErasureResult(ErasureRetBean erasureRetBean);
}
