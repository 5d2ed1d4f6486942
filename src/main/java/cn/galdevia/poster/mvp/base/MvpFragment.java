/*
 * A fragment base that creates and attaches a presenter in onCreate and detaches it in onDestroy.
 * It implements BaseView with a lazily created LoadingDialog2 and a toast for each error message,
 * and leaves the poster callbacks empty for subclasses to override.
 */
package cn.galdevia.poster.mvp.base;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.mvp.presenter.BasePresenter;
import cn.galdevia.poster.widget.LoadingDialog2;

import cn.galdevia.poster.toast.ToastUtil;
import app.view.BaseView;

public abstract class MvpFragment<P extends BasePresenter> extends LazyFragment implements BaseView {
    protected P presenter;
    private Dialog dialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //创建presenter
        presenter = createPresenter();

        if (presenter != null) {
            //初始化presenter和view的关联
            presenter.attachView(this);
        }
    }

    @Override
    public void onCreate(Poster bean){

    }


    public abstract P createPresenter();


    @Override
    public void showLoadDialog() {
        // The dialog is built only while an activity is attached; before that, showLoadDialog does
        // nothing.
        if (dialog == null&&getActivity()!=null) {
            dialog = new LoadingDialog2(getActivity());
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean, String posterCode) {

    }



    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The superclass call comes first, and BaseFragment disposes its subscriptions there.
        // After that the presenter is detached and the dialog is dismissed and released.
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
        dismissDialog();
        dialog = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onError(int resultCode, String msg) {
        ToastUtil.show(msg);
    }

}
