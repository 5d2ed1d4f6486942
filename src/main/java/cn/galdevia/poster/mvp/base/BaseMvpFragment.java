/*
 * Lazy-fragment base for the MVP screens. onCreate asks the subclass for a presenter and attaches
 * this fragment as its view, and onDestroy detaches it. The fragment owns one loading dialog,
 * built on first use and dismissed and released on destroy. Errors appear as toasts, and the two
 * poster callbacks do nothing unless a subclass overrides them.
 */
package cn.galdevia.poster.mvp.base;

import android.app.Dialog;
import android.os.Bundle;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.mvp.presenter.BasePresenter;
import cn.galdevia.poster.mvp.view.BaseView;
import cn.galdevia.poster.toast.ToastUtil;
import cn.galdevia.poster.widget.LoadingDialog;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseLazyFragment implements BaseView {
    protected P presenter;

    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // createPresenter may return null for fragments without a presenter; every later use is
        // null-checked.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // The dialog is dismissed before the reference is dropped, so a visible dialog is closed.
        // A later showLoadDialog would then build a new one.
        dismissDialog();
        dialog = null;
    }

    @Override
    public void showLoadDialog() {
        // The dialog needs an activity context. If the fragment is not attached, dialog stays null
        // and nothing is shown.
        if (dialog == null && getActivity() != null) {
            dialog = new LoadingDialog(getActivity());
        }

        // The isShowing check keeps repeated calls from showing the same dialog again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onError(int code, String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean, String adcode) {

    }

    @Override
    public void onCreate(Poster poster) {

    }
}
