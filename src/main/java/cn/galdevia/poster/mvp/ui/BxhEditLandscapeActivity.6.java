package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.view.PosterEditView;

import toast.ToastUtils;

import app.core.RxBus;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhPosterView;
import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.LogHelper;
import util.PrefsUtil;
import app.util.FileUtil2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import app.event.StatusMessage;

import app.adapter.ElementAdapter;

/**
 * 编辑海报的页面，使用BxhPosterView显示
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public ActivityBxheditLandscapeBinding binding;
    public Poster poster;
    public List<Element> levels;
    public int chooseIndex;

    public float picScale;

    public String imagePath;

    public long lastEditTime;

    public String filterPath;
    public int height;
    public ElementAdapter levelAdapter;

    public String action;
    public boolean downloadFlag;
    public Dialog loadingDialog2;
    public int progress;

    public boolean changed;
    public boolean autoSaveEnabled;
    public final int ACTION_QR;

    public boolean isCoverBack;

    public boolean fromTemplate;

    private void updateNavButtons() {
        // Undo and redo are hidden while the layer panel is open with the finish bar gone.
        // Whenever the fine-tuning panel is visible, they are left as they are.
        if (binding.levelFl.getVisibility() == View.VISIBLE && binding.topFinishFl.getVisibility() == View.GONE) {
            if (binding.flFineturning.getVisibility() == View.GONE) {
                binding.pre.setVisibility(View.GONE);
                binding.next.setVisibility(View.GONE);
            }
        } else if (binding.flFineturning.getVisibility() == View.GONE) {
            // Each button appears only when the view both allows editing and has a step in that
            // direction.
            if (binding.bxhView.canUndo() && binding.bxhView.isEditable()) {
                binding.pre.setVisibility(View.VISIBLE);
            } else {
                binding.pre.setVisibility(View.GONE);
            }
            if (binding.bxhView.canRedo() && binding.bxhView.isEditable()) {
                binding.next.setVisibility(View.VISIBLE);
            } else {
                binding.next.setVisibility(View.GONE);
            }
        }
    }

    private void handleBackPressed() {
        if (binding.bxhView.isChanged()) {
            loadPosterElements();
        } else {
            loadPosterElements();
        }
    }

    private void showSaveDialog() {
        // The save dialog is skipped only for a poster not opened from a template with no changes,
        // either in the view or in the changed flag.
        if (!fromTemplate && !binding.bxhView.isChanged() && !changed) {
            loadPosterElements();
        } else {
            DialogHelper.showSavePosterDialog(this, getString(R.string.text_notsave), getString(R.string.text_save), fromTemplate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag on the clicked view identifies which dialog button was pressed.
                    if ("one".equals(v.getTag().toString())) {
                        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                        // vip_expire is compared in seconds, hence the millisecond clock divided
                        // by 1000.
                        if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {
                            binding.clUpdate.setVisibility(View.VISIBLE);
                            refreshTheme(BxhEditLandscapeActivity.this);
                        } else {
                            startBaseActivity(VipActivity.class, null);
                        }
                    } else if ("two".equals(v.getTag().toString())) {
                        if (binding.bxhView.isChanged()) {
                            commitEdits(BxhEditLandscapeActivity.this);
                        } else {
                            commitEdits(BxhEditLandscapeActivity.this);
                        }
                    } else if ("three".equals(v.getTag().toString())) {
                        presenter.deleteItem(poster.getId());
                    }
                }
            });
        }
    }

    private void showExportTipDialog() {
        // An existing dialog that is not showing is shown again rather than rebuilt.
        if (loadingDialog2 != null && !loadingDialog2.isShowing()) {
            loadingDialog2.show();
        } else {
            loadingDialog2 = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_export_tip, null);
            TextView tip = view.findViewById(R.id.tip);
            String tipStr = tip.getText().toString();
            SpannableString spannableString = new SpannableString(tipStr);
            // The blue span runs from the first line break to the last space. The tip text must
            // contain both, with the space after the break, or setSpan gets an invalid range.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30a3ff")), tipStr.indexOf("\n"), tipStr.lastIndexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tip.setText(spannableString);
            TextView ok = view.findViewById(R.id.ok);
            ok.setOnClickListener(v -> {
                goToTaskList(v);
            });
            // The dialog is 270 dp wide, and -2 is WRAP_CONTENT for its height.
            loadingDialog2.setContentView(view, new ViewGroup.LayoutParams(DensityUtil.dp2px(this, 270f), -2));
            loadingDialog2.show();
            // The dialog ignores outside touches and the back key, so the ok button, which goes to
            // the task list, is the only way out.
            loadingDialog2.setCanceledOnTouchOutside(false);
            loadingDialog2.setCancelable(false);
        }
    }

    private void dispatchEditAction() {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "erasure":
                    Intent intent = new Intent(this, ErasureActivity.class);
                    intent.putExtra("path", imagePath);
                    intent.putExtra("posterId", poster.getId());
                    binding.bxhView.setChooseElement(1);
                    // Erasure and ps share request code 120; resize uses 140 and mosaic uses 150.
                    startActivityForResult(intent, 120);
                    break;
                case "ps":
                    Intent intent1 = new Intent(this, PsActivity.class);
                    intent1.putExtra("path", imagePath);
                    intent1.putExtra("posterId", poster.getId());
                    binding.bxhView.setChooseElement(1);
                    startActivityForResult(intent1, 120);
                    break;
                case "nine_crop":
                    bundle.putString("path", imagePath);
                    startBaseActivity(NineCropPicActivity.class, bundle);
                    break;
                case "resize":
                    // Units are stripped and the rest is split on '*'. For example, "210*297mm"
                    // becomes "210*297", so width is 210 and height is 297.
                    String size = poster.getSize().replace("mm", "")
                            .replace("px", "").replace("in", "");
                    String[] sizes = size.split("\\*");
                    float width = poster.getWidth();
                    float height = poster.getHeight();
                    // If a part fails to parse, or there is no second part, the exception is
                    // swallowed and the poster's own width and height remain. If only the height
                    // fails, the width keeps its parsed value.
                    if (sizes[0].length() >= 1) {
                        try {
                            width = Float.parseFloat(sizes[0]);
                            height = Float.parseFloat(sizes[1]);
                        } catch (Exception ignored) {
                        }
                    }
                    bundle.putFloat("width", width);
                    bundle.putFloat("height", height);
                    bundle.putString("path", imagePath);
                    bundle.putString("ppi", poster.getPpi());
                    bundle.putBoolean("hasBackCover", !TextUtils.isEmpty(poster.getBack_cover()));
                    bundle.putBoolean("isCoverBack", isCoverBack);
                    bundle.putInt("posterId", poster.getId());
                    bundle.putString("posterName", poster.getName());
                    bundle.putString("bgColor", poster.getBoard().getBg_color());
                    bundle.putString("size", size);

                    startBaseActivityForResult(ResizeCancvsActivity.class, bundle, 140);
                    break;
                case "mosaic":
                    binding.bxhView.setChooseElement(1);
                    // The scroll is posted so it runs after the edit strip has been laid out. It
                    // scrolls to 330 dp.
                    binding.llEditImg.scrollImgEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.llEditImg.scrollImgEdit.scrollTo(DensityUtil.dip2px(330f), 0);
                        }
                    });
                    bundle.putString("path", imagePath);
                    startBaseActivityForResult(MosaicActivity.class, bundle, 150);
                    break;
                case "change_pic_format":
                    bundle.putString("path", imagePath);
                    startBaseActivity(ChangePicFormatActivity.class, bundle);
                    break;
                case "watermark":
                    binding.ivAdd.performClick();
                    startActivityWithAnim(BxhPosterBrandLogoLandscapeActivity.class, null, 0, 0);
                    applyLayoutOffset(DensityUtil.dip2px(360f));
                    break;
            }
        }
    }

    private void applyLayoutOffset(int x) {
        LogHelper.logTagged("aaaaaa", "transLayout--------------------------------" + x);
        // An offset of 0 restores the canvas: no translation, editing on, and the layer, add and
        // screen-mode controls visible again.
        if (x == 0) {
            binding.bxhView.setTranslationX(0);
            binding.bxhView.setCanEdit(true);
            binding.tgLevelGroup.setVisibility(View.VISIBLE);
            binding.ivAdd.setVisibility(View.VISIBLE);
            binding.ivScreenMode.setVisibility(View.VISIBLE);
            onDragEnd();
        } else {
            binding.bxhView.setCanEdit(false);
            int chooseX = (int) binding.bxhView.getChooseX();
            // The canvas shifts only when the chosen point would sit under the side panel of width
            // x. With a 1080 px screen and x = 360 px, a chooseX of 900 exceeds 720, so the view
            // moves left by 180 px plus a 30 dp margin.
            if (chooseX > DensityUtil.getScreenWidth() - x) {
                binding.bxhView.setTranslationX(DensityUtil.getScreenWidth() - x - chooseX - DensityUtil.dip2px(30f));
            }
            binding.topFinishFl.setVisibility(View.GONE);
            binding.topBackFl.setVisibility(View.GONE);
            binding.flPreNext.setVisibility(View.GONE);
            binding.llEditImg.clEditImg.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.tgLevelGroup.setVisibility(View.GONE);
            binding.ivAdd.setVisibility(View.GONE);
            binding.ivScreenMode.setVisibility(View.GONE);
        }
    }

    private void saveAndExport() {
        if (changed || binding.bxhView.isChanged()) {
            // Auto-save is turned off and progress reset before the save runs on the io scheduler.
            // The result is handled on the main thread.
            autoSaveEnabled = false;
            progress = 0;
            binding.bxhView.resetTransform();
            addSubscribe(Observable.<String>create(emitter -> savePosterTask(emitter))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> handleSaveResult(s)));
        } else {
            // With nothing changed, no save runs. Only a finish event carrying the layout is
            // posted.
            RxBus.getInstance().post(new StatusMessage("TYPE_FINISH", poster.getLayout()));
        }
    }

    private void vibrateShort() {
        // Vibrations are throttled to at most one every 1500 ms. lastEditTime moves only when a
        // vibration actually fires.
        if (System.currentTimeMillis() - lastEditTime < 1500) {
            return;
        }

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
            lastEditTime = System.currentTimeMillis();
        }
    }

    private void saveCanvasImage(ObservableEmitter emitter) {
        try {
            filterPath = FileUtil2.getSaveDir() + System.currentTimeMillis() + ".png";
            Bitmap bitmap = binding.bxhView.createExportBitmap();
            // The bitmap is written as quality 70 and recycled after the result is emitted. Any
            // exception emits false instead, and onComplete is always emitted.
            boolean b = BitmapUtil.saveBitmapWithQuality(bitmap, filterPath, 70);
            emitter.onNext(b);
            bitmap.recycle();
        } catch (Exception e) {
            emitter.onNext(false);
        }
        emitter.onComplete();
    }

    @Override
    public void onPosterSaved(Object o) {

    }

    public final void saveHorizontalImage(String path, Element element, ObservableEmitter emitter) throws Exception {
        // The source is loaded within 12000 x 12000 bounds and flipped. The flipped copy is saved
        // to disk, then reloaded at 3/4 of the display size for showing on the canvas.
        Bitmap bitmap = BitmapUtil.loadBitmap(this, path, 12000, 12000);
        Bitmap fliped = BitmapUtil.flipHorizontal(bitmap);
        bitmap.recycle();

        // A timestamp plus the "hor" suffix gives each flipped file its own name.
        String localPath = FileUtil2.getImageDir() + System.currentTimeMillis() + "hor.png";
        boolean result = BitmapUtil.saveBitmapToPath(fliped, localPath);
        if (result) {
            if (fliped != null && !fliped.isRecycled()) {
                fliped.recycle();
            }
            Bitmap bitmap3 = BitmapUtil.loadBitmap(this, localPath, DensityUtil.getDisplayWidth(App.instance) * 3 / 4,
                    DensityUtil.getDisplayHeight(App.instance) * 3 / 4);
            element.setImg(localPath);
            binding.bxhView.putBitmap(localPath, bitmap3);
            updateElementBitmap(element, bitmap3);
            syncElementBitmap(element, bitmap3);
            // A non-empty string signals success and an empty string signals failure.
            emitter.onNext("/");
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    @Override
    public void onIndexChanged(int index) {
        levels.clear();
        levels.addAll(binding.bxhView.getElements());
        if (levelAdapter != null)
            levelAdapter.notifyDataSetChanged();
        int index2 = -1;
        try {
            if (index != -1) {
                // The layer list shows elements in reverse order, so a view index maps to the row
                // counted from the end. With 5 elements, index 0 becomes row 4 and index 4 becomes
                // row 0. An index of -1 leaves index2 at -1, so nothing scrolls.
                index2 = levels.size() - index - 1;
            }
            if (index2 >= 0 && index2 < levels.size()) {
                binding.rvLevelGroup.scrollToPosition(index2);
            } else if (index2 >= levels.size()) {
                binding.rvLevelGroup.scrollToPosition(levels.size() - 1);
            }
        } catch (Exception e) {

        }
    }

    public final void handleUploadResult(String url) throws Exception {
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            changed = true;
            // On success the activity-level changed flag is set, the current state is pushed to
            // the view, and the image is redrawn.
            binding.bxhView.pushCurrentOpt();
            binding.bxhView.refreshImageView();
        } else {
            // The "2" suffix tells this failure apart from the "3" shown by handleExportResult.
            ToastUtils.show(App.instance.getString(R.string.text_try_again) + "2");
        }
    }

    public final void saveVerticalImage(String path, Element element, ObservableEmitter emitter) throws Exception {
        Bitmap bitmap = BitmapUtil.loadBitmap(this, path, 12000, 12000);

        Bitmap fliped = BitmapUtil.flipVertical(bitmap);
        bitmap.recycle();

        // A timestamp plus the "ver" suffix gives each flipped file its own name.
        String localPath = FileUtil2.getImageDir() + System.currentTimeMillis() + "ver.png";
        boolean result = BitmapUtil.saveBitmapToPath(fliped, localPath);
        if (result) {
            if (fliped != null && !fliped.isRecycled()) {
                fliped.recycle();
            }
            Bitmap bitmap3 = BitmapUtil.loadBitmap(this, localPath, DensityUtil.getDisplayWidth(App.instance) * 3 / 4,
                    DensityUtil.getDisplayHeight(App.instance) * 3 / 4);
            element.setImg(localPath);
            binding.bxhView.putBitmap(localPath, bitmap3);
            updateElementBitmap(element, bitmap3);
            syncElementBitmap(element, bitmap3);
            emitter.onNext("/");
        } else {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    @Override
    public void onFinish2() {
        showExportTipDialog();
    }

    public final void handleExportResult(String url) throws Exception {
        dismissDialog();
        if (!TextUtils.isEmpty(url)) {
            changed = true;
            binding.bxhView.pushCurrentOpt();
            binding.bxhView.refreshImageView();
        } else {
            ToastUtils.show(App.instance.getString(R.string.text_try_again) + "3");
        }
    }

}
