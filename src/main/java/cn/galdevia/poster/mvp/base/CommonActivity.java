/*
 * Adds a fixed creation order and a shared loading dialog on top of BaseActivity: onCreate runs
 * the base setup, installs the subclass's view, then calls init, and onDestroy closes the dialog
 * before the base clears subscriptions.
 */
package cn.galdevia.poster.mvp.base;

import api.PosterEditApi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.view.PosterDetailView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.mvp.presenter.BasePresenter;
import cn.galdevia.poster.widget.LoadingDialog2;

import io.reactivex.annotations.Nullable;

public abstract class CommonActivity<P extends BasePresenter<PosterEditApi, ?>> extends BaseActivity {

    private Dialog dialog;

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public abstract View getLayoutView();

    public abstract void init(@Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutView is called before init so init can find views already attached to the
        // window.
        setContentView(getLayoutView());
        init(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }

    /**
     * One LoadingDialog2 is created lazily and reused, and a dialog already showing is not shown
     * again.
     */
    public void showLoadDialog() {
        if (dialog == null) {
            dialog=new LoadingDialog2(this);
        }
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void startBaseActivity(Class<?> activityClass, Bundle extras) {
        Intent it = new Intent(this, activityClass);
        // A null extras becomes an empty Bundle so putExtras always receives a non-null argument.
        if (extras == null) {
            extras = new Bundle();
        }
        it.putExtras(extras);
        startActivity(it);
        this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
