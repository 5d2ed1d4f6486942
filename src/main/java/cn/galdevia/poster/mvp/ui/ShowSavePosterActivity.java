/*
 * Shows a shared poster looked up by a share code. init reads codeString from its bundle, closing
 * the screen when it is empty, and passes it to presenter.loadPosterCode. showPosterCodeResponse
 * keeps the response in posterCode and fills in cover, title and file details, closing the screen
 * on null. Download sends the template id and share path to DownloadPosterActivity. Create checks
 * privacy consent, login, read-image permission and a loaded posterCode in that order, then calls
 * presenter.loadPoster behind a loading dialog; onCreate opens a non-null poster in
 * BxhEditActivity and closes this screen.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.PosterDetailView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.databinding.DialogSaveSharePosterBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterEditPresenter;

import app.util.DialogHelper;
import app.util.DensityUtil;

import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class ShowSavePosterActivity extends CommonMvpActivity<PosterEditPresenter> implements PosterDetailView {

    public DialogSaveSharePosterBinding binding;
    /**
     * Stays null until showPosterCodeResponse receives a response; both buttons check it before
     * use.
     */
    public PosterCodeRetBean posterCode;

    @Override
    public void showPosterList(List<Poster> posters) {

    }

    @Override
    public PosterEditPresenter createPresenter() {
        return new PosterEditPresenter();
    }

    @Override
    public void showCreatorPosterDetail(CreatorPosterDetailBean creatorPosterDetailBean) {

    }

    @Override
    public void showPosterBeans(List<PosterBean> posters) {

    }

    @Override
    public void onPosterDetail(Poster poster) {

    }

    @Override
    public void onPosterDeleted(Object result) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public View getLayoutView() {
        binding = DialogSaveSharePosterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onStateChanged(boolean connected) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText(R.string.text_share_password);
        // A missing key gives the empty default, so both an absent and an empty code close the
        // screen.
        String codeString = savedInstanceState.getString("codeString", "");
        if (TextUtils.isEmpty(codeString)) {
            finish();
            return;
        }

        presenter.loadPosterCode(codeString, 0);
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.tvDownload.setOnClickListener(clickListener);
        binding.tvCreate.setOnClickListener(clickListener);
    }

    public View.OnClickListener clickListener = v -> onViewClick(v);

    private void onViewClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_download) {
            // Before a code response is stored, tapping download does nothing.
            if (posterCode != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("tpl_id", (int) posterCode.getTpl_id());
                bundle.putString("share_link", posterCode.getPath());
                startBaseActivity(DownloadPosterActivity.class, bundle);
                return;
            }
        } else if (v.getId() == R.id.tv_create) {
            // Each failed check shows its own prompt and stops, so later checks run only after the
            // earlier ones pass.
            if (!isReadPrivacy()) {
                showAgreement();
                return;
            }
            if (!isLogin()) {
                startBaseActivity(LoginActivity.class, null);
                return;
            }
            if (!hasReadImagePermission()) {
                DialogHelper.showCommonTwoButtonDialog(this, App.instance.getString(R.string.text_tip), App.instance.getString(R.string.text_need_file_permission), App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_open_permission), new PermissionCancelListener(ShowSavePosterActivity.this), new PermissionRequestListener(ShowSavePosterActivity.this));
                return;
            }
            // Reaching here with no code response yet returns silently, without a loading dialog.
            if (posterCode == null) {
                return;
            }
            showLoadDialog();
            presenter.loadPoster(posterCode.getTpl_id());
        }
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onCreate(Poster poster) {
        // The loading dialog from the create tap is closed first, even when poster is null.
        dismissDialog();
        if (poster != null) {
            Intent create = new Intent(ShowSavePosterActivity.this, BxhEditActivity.class);
            // Both layer fields are cleared before the poster is put into the intent.
            poster.setLayers(null);
            poster.setLayers_1(null);
            create.putExtra("poster", poster);
            create.putExtra("create", true);
            startActivity(create);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            finish();
        }
    }

    @Override
    public void onError(int code, String error) {
        // Closes the loading dialog before the base class handles the error.
        dismissDialog();
        super.onError(code, error);
    }

    @Override
    public void showPosterCodeResponse(PosterCodeRetBean posterCodeResponse) {
        this.posterCode = posterCodeResponse;
        if (posterCodeResponse != null) {

            // With no cover URL, the cover view gets an 11.5 dp left margin, creating layout
            // params if it has none.
            if (TextUtils.isEmpty(posterCode.getCover())) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivCover.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                }
                layoutParams.leftMargin = DensityUtil.dp2px(11.5f);
                binding.ivCover.setLayoutParams(layoutParams);
            }
            ImageLoader.getInstance().showImage(binding.ivCover, posterCode.getCover());
            binding.tvName.setText(posterCode.getTitle());
            // Joins the file info as k:v pairs separated by single spaces with no trailing space,
            // so [a:1, b:2] gives "a:1 b:2" and a null or empty list gives an empty string.
            String desc = "";
            if (posterCode.getFile_info() != null) {
                for (int i = 0; i < posterCode.getFile_info().size(); i++) {
                    if (i != posterCode.getFile_info().size() - 1) {
                        desc = desc + (posterCode.getFile_info().get(i).getK()) + ":" + (posterCode.getFile_info().get(i).getV()) + " ";
                    } else {
                        desc = desc + (posterCode.getFile_info().get(i).getK()) + ":" + (posterCode.getFile_info().get(i).getV());
                    }
                }
            }
            binding.tvDesc.setText(desc);
            return;
        }
        finish();
    }

}
