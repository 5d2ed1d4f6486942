/*
 * Adds two callbacks, one that delivers a StrokeFrameBean list and one that delivers a
 * CommonValueBean list.
 */
package app.view;

import cn.galdevia.poster.bean.CommonValueBean;
import cn.galdevia.poster.bean.StrokeFrameBean;

import java.util.List;

public interface StrokeFrameView extends BaseView {
    public void showStrokeFrames(List<StrokeFrameBean> strokeFrames);

    void showCommonValues(List<CommonValueBean> commonValueBeans);
}
