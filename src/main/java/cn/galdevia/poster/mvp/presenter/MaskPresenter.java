/*
 * Loads the mask list for a MaskView2 through one MaskApi request. Errors are shown as a toast
 * with only the message and are not passed to the view, and a successful list goes to showMasks;
 * no dialog is opened or closed.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.MaskBean;
import cn.galdevia.poster.http.ApiException;

import api.MaskApi;
import app.core.ApiSubscriber;
import cn.galdevia.poster.toast.ToastUtil;
import app.view.MaskView2;

import java.util.List;

public class MaskPresenter extends BasePresenter<MaskApi, MaskView2> {
    @Override
    public MaskApi createModel() {
        return new MaskApi();
    }

    /**
     * The from value is passed through to getMasks unchanged.
     */
    public void loadMasks(int from) {
        addDisposable(model.getMasks(from, new ApiSubscriber<List<MaskBean>>() {
            @Override
            public void onApiError(ApiException e) {
                ToastUtil.show(e.getMsg());
            }

            @Override
            public void onSuccess(List<MaskBean> maskBeanList) {
                view.showMasks(maskBeanList);
            }
        }));
    }
}
