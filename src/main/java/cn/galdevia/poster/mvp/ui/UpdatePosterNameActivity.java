/*
 * Screen for renaming a poster. It shows the current name with a count out of 30, previews the
 * front cover and, when a back cover exists, the back cover as well, and sends the new name
 * through PosterToolPresenter.saveAndPublish. The name can be submitted from the keyboard action
 * or from the right nav button: the keyboard action also passes the cover values, while the button
 * passes empty strings for them. Results come back through the PosterEditView callbacks, where
 * only onEditStateChanged acts, returning the trimmed name as RESULT_OK and finishing. Poster
 * state comes from savedInstanceState when present; otherwise the fields keep the values they
 * already hold.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import app.util.DensityUtil;
import app.util.FileUtil2;
import app.view.PosterEditView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityUpdatePosterNameBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;

import cn.galdevia.poster.loader.ImageLoader;

import java.io.File;
import java.util.List;

public class UpdatePosterNameActivity extends CommonMvpActivity<PosterToolPresenter> implements PosterEditView {
    public ActivityUpdatePosterNameBinding binding;
    /**
     * posterId and version together build the cached cover file paths, and posterId is also passed
     * to saveAndPublish.
     */
    public int posterId, version, flag;
    /**
     * posterName seeds the edit field; coverPath is the front-cover image source used when no
     * cached file exists.
     */
    public String posterName, coverPath, title;
    /**
     * A non-empty backCover switches the preview to the two-image layout and is its fallback image
     * source.
     */
    public String cover, backCover;

    @Override
    public View getLayoutView() {
        binding = ActivityUpdatePosterNameBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public PosterToolPresenter createPresenter() {
        // Unlike TextEditActivity, this screen needs a real presenter, because both save paths
        // call it.
        return new PosterToolPresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Restyles the shared top bar with a white back icon, a hidden divider and a visible
        // right-nav confirm label.
        binding.topLayout.back.setImageResource(R.drawable.poster_back_white);
        binding.topLayout.back.setBackgroundResource(R.drawable.shape_5_rect_transparent);
        binding.topLayout.viewLine.setVisibility(View.INVISIBLE);
        binding.topLayout.rightNav.setVisibility(View.VISIBLE);
        binding.topLayout.rightNav.setTextColor(0xFFFFFFFF);
        binding.topLayout.rightNav.setText(getString(R.string.text_sure));

        // The restore keys differ from the field names: "cover" fills coverPath, "back_cover"
        // fills backCover and "name" fills posterName.
        if (savedInstanceState != null) {
            posterId = savedInstanceState.getInt("posterId");
            version = savedInstanceState.getInt("version");
            coverPath = savedInstanceState.getString("cover");
            backCover = savedInstanceState.getString("back_cover");
            posterName = savedInstanceState.getString("name");
        }

        if (!TextUtils.isEmpty(posterName)) {
            binding.etName.setText(posterName);
            // Puts the cursor at the end, capped at 30; for example, a 35-char name puts the
            // cursor at 30 and the counter reads "35/30".
            binding.etName.setSelection(posterName.length() > 30 ? 30 : posterName.length());
            binding.tvName.setText(posterName.length() + "/30");
        }

        int mWidth = DensityUtil.dp2px(115.0F);
        int mHeight = DensityUtil.dp2px(197.0F);
        // With a back cover, the front image gets 10 dp top and right margins and the back image
        // gets 10 dp left and bottom margins.
        if (!TextUtils.isEmpty(backCover)) {
            FrameLayout.LayoutParams frontLayoutParams = (FrameLayout.LayoutParams) binding.ivPoster.getLayoutParams();
            frontLayoutParams.setMargins(0, DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F), 0);
            binding.ivPoster.setLayoutParams(frontLayoutParams);

            FrameLayout.LayoutParams backLayoutParams = (FrameLayout.LayoutParams) binding.ivPosterBack.getLayoutParams();
            backLayoutParams.setMargins(DensityUtil.dp2px(10.0F), 0, 0, DensityUtil.dp2px(10.0F));
            binding.ivPosterBack.setLayoutParams(backLayoutParams);

            // The cached front cover is at coverDir(posterId) + version + "false.jpg", so version
            // 3 gives a name ending in "3false.jpg"; the local file is used when it exists,
            // otherwise coverPath is loaded.
            String imgPath = FileUtil2.getCoverDir(posterId) + version + "false.jpg";
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                ImageLoader.getInstance().showLocalImage(binding.ivPoster, imgPath);
            } else {
                ImageLoader.getInstance().showImage(binding.ivPoster, coverPath);
            }

            // The back cover follows the same rule with a "true.jpg" suffix, falling back to
            // backCover.
            String backImgPath = FileUtil2.getCoverDir(posterId) + version + "true.jpg";
            File backImgFile = new File(backImgPath);
            if (backImgFile.exists()) {
                ImageLoader.getInstance().showImage(binding.ivPosterBack, backImgPath);
            } else {
                ImageLoader.getInstance().showImage(binding.ivPosterBack, backCover);
            }
        } else {
            // The single-cover case keeps the default margins and loads only the front image,
            // using the same cache-or-coverPath rule.
            String imgPath = FileUtil2.getCoverDir(posterId) + version + "false.jpg";
            File imgFile = new File(imgPath);
            if (imgFile.exists()) {
                ImageLoader.getInstance().showLocalImage(binding.ivPoster, imgPath);
            } else {
                ImageLoader.getInstance().showImage(binding.ivPoster, coverPath);
            }
        }

        binding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the raw length, spaces included, even though saves use the
                // trimmed text.
                binding.tvName.setText(binding.etName.getText().toString().length() + "/30");
            }
        });

        // This handler treats IME_ACTION_NONE as submit: a non-empty trimmed name is saved with
        // the current cover values, and the keyboard is toggled closed either way. Returning true
        // consumes the action; other action ids are reported as unhandled.
        binding.etName.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_NONE) {
                String tmpName = binding.etName.getText().toString().trim();
                if (!TextUtils.isEmpty(tmpName)) {
                    presenter.saveAndPublish(posterId, coverPath, backCover, 0, "", 0, "", 0, "", tmpName, false, false);
                }
                ((InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        });

        binding.etName.setFocusable(true);
        binding.etName.setFocusableInTouchMode(true);
        binding.etName.requestFocus();
        // The keyboard request is deferred 200 ms so it runs after the view is attached and laid
        // out, since a call made straight from init can be ignored.
        binding.etName.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(binding.etName, 0);
            }
        }, 200);

        binding.topLayout.back.setOnClickListener(clickListener);
        binding.topLayout.rightNav.setOnClickListener(clickListener);
    }

    /**
     * Back hides the keyboard and finishes without a result; right nav checks the name and then
     * saves.
     */
    public View.OnClickListener clickListener = v -> {
        int id = v.getId();
        if (id == R.id.back) {
            hideKeyboard();
            finish();
        } else if (id == R.id.right_nav) {
                // A blank or whitespace-only name shows a toast and stops before any save.
                if (TextUtils.isEmpty(binding.etName.getText().toString().trim())) {
                    ToastUtil.show(getString(R.string.text_name_cannot_empty));
                    return;
                }
                hideKeyboard();
                // This path sends empty strings for the cover and back-cover arguments, unlike the
                // editor-action path.
                presenter.saveAndPublish(posterId, "", "", 0, "", 0, "", 0, "", binding.etName.getText().toString().trim(), false, false);
        }
    };

    /**
     * The PosterEditView callbacks here are empty except onEditStateChanged, the only one that
     * acts on a presenter result.
     */
    @Override
    public void onPosterSaved(Object cover) {

    }

    @Override
    public void showEndpoint(PosterEndpointBean endpoint, boolean isSaveDraft) {

    }

    @Override
    public void onUser(User user) {

    }

    @Override
    public void onEditEmpty() {

    }

    @Override
    public void onQrstyleResponse(List<QRCodeStyleBean> qrCodeStyleBeans) {

    }

    @Override
    public void showFont(List<Font> it) {

    }

    @Override
    public void showFontLanguage(List<FontLanguageBean> it) {

    }

    @Override
    public void showOutline(OutlineRetBean it) {

    }

    @Override
    public void onCollectionAdded(CollectionBean collection) {

    }

    @Override
    public void onCollectionRemoved(CollectionBean collection) {

    }

    /**
     * Ignores isEdit: any call returns the trimmed field text under "name" as RESULT_OK and closes
     * the screen.
     */
    @Override
    public void onEditStateChanged(boolean isEdit) {
        Intent intent = new Intent();
        intent.putExtra("name", binding.etName.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onFinish2() {

    }

    /**
     * Hides the keyboard for etName's window through the application-level InputMethodManager.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.etName.getWindowToken(), 0);
    }

    /**
     * Sets margins on any view, wrapping layout params that lack margins in a new
     * MarginLayoutParams that copies width and height. The argument order is left, right, top,
     * bottom, while setMargins takes left, top, right, bottom; for example, (v, true, 8, 0, 4, 0)
     * gives 8 dp left and 4 dp top. Returns the applied params, or null for a null view.
     */
    public static ViewGroup.LayoutParams setViewMargins(View view, boolean isDP, int left, int right, int top, int bottom) {
        if (view == null) return null;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mp;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mp = (ViewGroup.MarginLayoutParams) lp;
        } else {
            mp = new ViewGroup.MarginLayoutParams(lp);
        }

        if (isDP) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }
        mp.setMargins(left, top, right, bottom);
        view.setLayoutParams(mp);
        return mp;
    }
}
