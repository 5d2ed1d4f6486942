/*
 * Lets the user send a poster to an email address or copy its share link. init reads the share
 * link and template id from its bundle and sends clicks on back, send and copy to onViewClick.
 * Send checks that the email field is not empty and has a valid format, then asks the presenter to
 * check poster permission for the template and address. onLoadFinished shows a success toast; the
 * other view callbacks do nothing on this screen.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.view.PosterDetailView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.databinding.ActivityDownloadPosterBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterEditPresenter;

import java.util.List;
import java.util.regex.Pattern;

public class DownloadPosterActivity extends CommonMvpActivity<PosterEditPresenter> implements PosterDetailView {

    public ActivityDownloadPosterBinding binding;
    public String shareLink;
    public int tplId;

    public String emailRegex = "^\\w+((-\\w+)|(\\.\\w+))*@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
    /**
     * Compiled on the first send click and reused for later clicks.
     */
    public Pattern emailPattern;

    public View.OnClickListener clickListener = this::onViewClick;

    @Override
    public PosterEditPresenter createPresenter() {
        return new PosterEditPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityDownloadPosterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText(R.string.text_download);
        shareLink = savedInstanceState.getString("share_link");
        tplId = savedInstanceState.getInt("tpl_id");

        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvSend.setOnClickListener(clickListener);
        binding.tvCopy.setOnClickListener(clickListener);
    }

    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.tv_send) {
            if (emailPattern == null) {
                emailPattern = Pattern.compile(emailRegex);
            }
            // The emptiness test trims the text first, so input made only of spaces gets the "not
            // null" toast rather than a format error.
            if (TextUtils.isEmpty(binding.etEmail.getText().toString().trim())) {
                ToastUtil.showToast(R.string.email_not_null);
            } else if (!emailPattern.matcher(binding.etEmail.getText().toString()).matches()) {
                ToastUtil.showToast(R.string.email_format_err);
            } else {
                // tplId is 0 when "tpl_id" was missing from the bundle, and that 0 is passed on as
                // it is.
                presenter.checkPosterPermission(tplId, binding.etEmail.getText().toString().trim());
            }
        } else if (id == R.id.tv_copy) {
            copyToClipboard(shareLink);
            ToastUtil.showToast(R.string.text_copy_success);
        }
    }

    /**
     * Static because it uses the application-wide App.instance context instead of an activity. It
     * replaces the primary clip with a plain-text clip labelled "content".
     */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("content", text);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void showPosterList(List<Poster> posters) {

    }

    @Override
    public void showCreatorPosterDetail(CreatorPosterDetailBean creatorPosterDetailBean) {

    }

    @Override
    public void onPosterDetail(Poster posterDetail) {

    }

    @Override
    public void showPosterBeans(List<PosterBean> posterBeans) {

    }

    @Override
    public void onCreate(Poster result) {

    }

    @Override
    public void onPosterDeleted(Object result) {

    }

    @Override
    public void showPosterCodeResponse(PosterCodeRetBean retBean) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onLoadFinished() {
        // This toast is the only feedback the user gets after a send.
        ToastUtil.showToast(R.string.text_success);
    }

    @Override
    public void onStateChanged(boolean loadStatus) {

    }
}
