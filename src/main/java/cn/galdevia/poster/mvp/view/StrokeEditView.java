package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.CommonValueBean;
import cn.galdevia.poster.bean.StrokeFrameBean;

import java.util.List;

/**
 * Callbacks for frame categories as CommonValueBean entries and a list of stroke frames.
 */
public interface StrokeEditView extends BaseView {
    void onFrameCateResponse(List<CommonValueBean> commonValueBeans);

    void onStrokeFramesResponse(List<StrokeFrameBean> strokeFrameBeans);
}
