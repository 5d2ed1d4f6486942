/*
 * Callbacks for a list of PsTypeBean entries and a single SegmentImageResult.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.PsTypeBean;
import cn.galdevia.poster.bean.SegmentImageResult;

import java.util.List;

public interface PsView extends BaseView {
    void onPsTypeResponse(List<PsTypeBean> psTypeBeans);

    void onSegmentImageResponse(SegmentImageResult segmentImageResult);
}
