/*
 * Adds callbacks that deliver a SegmentImageResult and a list of PsTypeBean.
 */
package app.view;

import cn.galdevia.poster.bean.PsTypeBean;
import cn.galdevia.poster.bean.SegmentImageResult;

import java.util.List;

public interface SegmentView extends BaseView {
    public void onSegmentResult(SegmentImageResult segmentImageResults);
    public void showPsTypes(List<PsTypeBean> psTypes);
}
