/*
 * Closes the user's account after a confirmation. init sets the title and wires the back arrow and
 * tv_closeaccount to onClick. Confirming the dialog asks SettingPresenter to close the account,
 * and the answer comes back in onCloseAccountResponse. Only on success there are push and the
 * stored login dropped and the screen closed. The other SettingView methods do nothing on this
 * screen.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.databinding.ActivityCloseaccountBinding;
import cn.galdevia.poster.im.PushManager;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.SettingPresenter;
import cn.galdevia.poster.mvp.view.SettingView;
import cn.galdevia.poster.widget.CommonDialog;

import app.util.PrefsUtil;

import java.util.List;

/**
 * 注销账号 activity: after a confirm dialog the account is closed on the server, and the stored
 * login is cleared as on logout.
 */
public class CloseAccountActivity extends CommonMvpActivity<SettingPresenter> implements SettingView {
    public ActivityCloseaccountBinding binding;
    public FrameLayout webViewLayout;
    public TextView textViewTitle;
    public FrameLayout frameLayoutTop;
    /**
     * Shared by the back arrow and the close-account entry; onClick tells them apart by view id.
     */
    public View.OnClickListener clickListener = view -> onClick( view );

    @Override
    public View getLayoutView() {
        binding = ActivityCloseaccountBinding.inflate( getLayoutInflater() );
        webViewLayout = binding.webViewContainer;
        textViewTitle = binding.topLayout.title;
        frameLayoutTop = binding.topLayout.topLayout;
        return binding.getRoot();
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        textViewTitle.setText( getString( R.string.text_closeaccount ) );
        binding.topLayout.back.setOnClickListener( clickListener );
        binding.tvCloseaccount.setOnClickListener( clickListener );
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.tv_closeaccount) {
            // A new dialog is built on each tap; both buttons dismiss it, and only confirm reaches
            // the presenter.
            CommonDialog mDialog = new CommonDialog( this );
            mDialog.setMessage( getString( R.string.text_continue_closeaccount ) ).setCancelText( getString( R.string.text_cancel ) )
                    .setConfirmText( getString( R.string.text_sure ) ).setCallback( new CommonDialog.ButtonCallback() {
                        @Override
                        public void onConfirm(CommonDialog dialog) {
                            dialog.dismiss();
                            presenter.closeAccount();
                        }

                        @Override
                        public void onCancel(CommonDialog dialog) {
                            dialog.dismiss();
                        }
                    } ).show();
        }
    }

    @Override
    public void onCloseAccountResponse(boolean delSuc) {
        // On false nothing happens: no toast, and the screen stays open with the login kept.
        if (delSuc) {
            ToastUtil.showToast( R.string.text_closeaccount_success );
            // Push is unsubscribed before the stored login is cleared, and only then does the
            // screen close.
            PushManager.unSubscribe();
            PrefsUtil.logout( App.instance );
            finish();
            // Called right after finish so that the closing uses the slide animations.
            overridePendingTransition( R.anim.slide_left_in, R.anim.slide_right_out );
        }
    }

    @Override
    public void checkUpdate(AppInfo appInfoBean) {
    }

    @Override
    public void onUser(User userBean) {
    }

    @Override
    public void showDocuments(List<DocumentBean> documentBeans) {
    }

    @Override
    public void showDocumentDetail(DocumentBean documentBean) {
    }

    @Override
    public void onUserBinds(List<UserBindBean> userBindBeans) {
    }

    @Override
    public void bindSuccess(UserBindBean userBindBean) {
    }

    @Override
    public void onUnBinding(boolean isSuccess) {
    }
}
