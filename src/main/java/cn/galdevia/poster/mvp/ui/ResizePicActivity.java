/*
 * Lets the user pick a new canvas size for one image, in pixels at 72 ppi or in millimetres or
 * inches at 150 or 300 ppi, previews it, and then either saves a rescaled JPEG with EXIF
 * resolution or rebuilds a stored poster at that size. The width and height fields, the ppi radio
 * group and the unit label are the shared state. Their listeners convert the numbers, keep the
 * image ratio and call refreshSizeTip, which sets sizeValid. The confirm button and tv_change
 * check sizeValid or the same ranges before acting. UnitChangeListener handles the mm/inch choice
 * and calls back through refreshSizeTipOf.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.databinding.ActivityResizePicBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterCreatePresenter;
import cn.galdevia.poster.upload.UploadHelper;
import cn.galdevia.poster.widget.CommonDialog;
import cn.galdevia.poster.widget.ResizeView;

import com.google.gson.Gson;

import app.core.RxBus;
import app.event.TextOption;
import app.view.BlankPosterView;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.FileUtil2;
import app.util.KeyboardWatcher;
import app.util.LogHelper;
import app.util.PreferenceStore;
import cn.galdevia.poster.utils.StringUtil;
import app.util.UriUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ResizePicActivity extends CommonMvpActivity<PosterCreatePresenter>
        implements BlankPosterView {

    /**
     * Not read anywhere in this class.
     */
    public static final int RESIZE_FLAG = 2;
    public String imagePath;
    /**
     * While true, each size watcher derives the other field from imageWidth/imageHeight.
     */
    public boolean keepRatio = true;
    /**
     * Pixel size of the source image from BitmapUtil.getImageSize; stays 0 if that call does not
     * return two values.
     */
    public float imageWidth;
    public float imageHeight;
    /**
     * One-shot guard: set just before a watcher writes the other field, so that field's watcher
     * clears it and returns instead of writing back and looping.
     */
    public boolean isSyncingSize = false;
    /**
     * Set by the keyboard callbacks; updatePreview does nothing while it is true, and the confirm
     * button only hides the keyboard.
     */
    public boolean keyboardVisible = false;
    public boolean hasBackCover = false;
    public boolean isCoverBack = false;

    /**
     * Passed on unchanged to CropPosterActivity; defaults to "72ppi" only when restored from a
     * saved Bundle that lacks it.
     */
    public String ppi;
    /**
     * Result of the last range check in refreshSizeTip (or forced true by the preset buttons);
     * tv_change refuses to apply the size while it is false.
     */
    public boolean sizeValid = true;
    public String backgroundColor = "#000000";
    public String posterName, sizeLabel = "";
    /**
     * dpi is the ppi used for unit conversion and EXIF; it starts at 72 to match rb72, which init
     * checks before the radio listener is attached.
     */
    public int posterId, dpi = 72;
    /**
     * Locale.US forces '.' as decimal separator, so the formatted text can be read back by
     * Float.parseFloat and passes the two-decimal input filter.
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Lets the first updatePreview run even if the size is out of range; it is cleared on the
     * first run.
     */
    public boolean needsRedraw = true;
    /**
     * Applied to every layer in onPosterCreateReponse: the scale ratios multiply element geometry,
     * the offset ratios are fractions of the new canvas size added as shifts.
     */
    public float scaleXRatio, scaleYRatio, offsetXRatio, offsetYRatio;
    public ActivityResizePicBinding binding;

    /**
     * Static bridge so UnitChangeListener can reach the private refreshSizeTip.
     */
    public static void refreshSizeTipOf(ResizePicActivity activity) {
        activity.refreshSizeTip();
    }

    @Override
    public View getLayoutView() {
        // The layout does not resize for the keyboard; instead the keyboard callbacks move
        // clParent up by the keyboard height.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = ActivityResizePicBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public PosterCreatePresenter createPresenter() {
        return new PosterCreatePresenter();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The image path and ppi come only from the saved Bundle; without a path the screen closes
        // at once.
        if (savedInstanceState != null) {
            ppi = savedInstanceState.getString("ppi", "72ppi");
            imagePath = savedInstanceState.getString("path");
        }
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }
        // A path that has no image extension and lies outside the app's own storage is treated as
        // a Uri string and resolved to a file path; if that fails the original string is kept.
        if (!imagePath.endsWith(".jpg") &&
                !imagePath.endsWith("jpeg") &&
                !imagePath.endsWith("png") &&
                !imagePath.startsWith(getFilesDir().getAbsolutePath()) &&
                !imagePath.startsWith("/data/user/0/cn.galdevia.poster")) {
            String inputPath = UriUtils.getPath(ResizePicActivity.this, Uri.parse(imagePath));
            if (!TextUtils.isEmpty(inputPath)) {
                imagePath = inputPath;
            }
        }
        int[] size = BitmapUtil.getImageSize(imagePath);
        // On any other result imageWidth and imageHeight stay 0, which makes the ratio maths in
        // the watchers and updatePreview divide by zero.
        if (size.length == 2) {
            imageWidth = size[0];
            imageHeight = size[1];
        }
        binding.topLayout.title.setText(getString(R.string.text_tool_resize));
        binding.topLayout.rightNav.setVisibility(View.VISIBLE);
        binding.topLayout.rightNav.setText(getString(R.string.text_sure));
        // The fields are filled before the watchers and the input filter are attached, so this
        // write neither syncs the ratio nor gets trimmed; "" + a float gives text such as
        // "1080.0".
        binding.etWidth.setText("" + imageWidth);
        binding.etHeight.setText("" + imageHeight);
        // Checked before the ppi listener exists, so no unit conversion runs here.
        binding.rb72.setChecked(true);
        binding.tvUnit.setText(getString(R.string.text_unit_px));
        binding.tvUnit.setText(getString(R.string.text_unit_px));
        binding.tvPosterWidth.setText(imageWidth + binding.tvUnit.getText().toString());
        binding.tvPosterHeight.setText(imageHeight + binding.tvUnit.getText().toString());
        binding.tvPosterHeight.setRotation(90);

        refreshSizeTip();
        // Restyles the span from the line break to the end of each label; the two-digit "72" label
        // shifts the range by one.
        binding.rb300.setText(StringUtil.setTextsSize("300\nPPI", 3, 7, 10));
        binding.rb150.setText(StringUtil.setTextsSize("150\nPPI", 3, 7, 10));
        binding.rb72.setText(StringUtil.setTextsSize("72\nPPI", 2, 6, 10));

        binding.rgPpi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching to 300 from pixels converts px to mm at 300 ppi, e.g. 2480 px * 25.4 /
                // 300 = 209.97 mm. Otherwise the numbers are halved in their current unit.
                if (checkedId == R.id.rb_300) {
                    try {
                        dpi = 300;
                        if (App.instance.getString(R.string.text_unit_px).equals(binding.tvUnit.getText().toString().trim())) {
                            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                            float num = parseSizeOrZero(binding.etWidth.getText());
                            float num1 = parseSizeOrZero(binding.etHeight.getText());
                            num = num * 25.4f / dpi;
                            num1 = num1 * 25.4f / dpi;
                            // Each setText fires the width then the height watcher; with keepRatio
                            // on, the width is finally recomputed from the height and the image
                            // ratio.
                            binding.etWidth.setText("" + decimalFormat.format(num));
                            binding.etHeight.setText("" + decimalFormat.format(num1));
                            binding.tvPosterWidth.setText(binding.etWidth.getText().toString() + binding.tvUnit.getText().toString());
                            binding.tvPosterHeight.setText(binding.etHeight.getText().toString() + binding.tvUnit.getText().toString());
                        } else {
                            float num = parseSizeOrZero(binding.etWidth.getText());
                            float num1 = parseSizeOrZero(binding.etHeight.getText());
                            binding.etWidth.setText("" + decimalFormat.format(num / 2.0f));
                            binding.etHeight.setText("" + decimalFormat.format(num1 / 2.0f));
                            binding.tvPosterWidth.setText(binding.etWidth.getText().toString() + binding.tvUnit.getText().toString());
                            binding.tvPosterHeight.setText(binding.etHeight.getText().toString() + binding.tvUnit.getText().toString());
                        }
                        // Any exception in the branch is swallowed, so the fields may be left
                        // partly converted.
                        binding.tvPpiTip.setText(getString(R.string.text_ppi_tip_10_1016));
                        refreshSizeTip();
                    } catch (Exception e) {
                    }
                } else if (checkedId == R.id.rb_150) {
                    try {
                        dpi = 150;
                        if (App.instance.getString(R.string.text_unit_px).equals(binding.tvUnit.getText().toString().trim())) {
                            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
                            float num = parseSizeOrZero(binding.etWidth.getText());
                            float num1 = parseSizeOrZero(binding.etHeight.getText());
                            num = num * 25.4f / dpi;
                            num1 = num1 * 25.4f / dpi;
                            binding.etWidth.setText("" + decimalFormat.format(num));
                            binding.etHeight.setText("" + decimalFormat.format(num1));
                            binding.tvPosterWidth.setText(binding.etWidth.getText().toString() + binding.tvUnit.getText().toString());
                            binding.tvPosterHeight.setText(binding.etHeight.getText().toString() + binding.tvUnit.getText().toString());
                        } else {
                            float num = parseSizeOrZero(binding.etWidth.getText());
                            float num1 = parseSizeOrZero(binding.etHeight.getText());
                            binding.etWidth.setText("" + decimalFormat.format(num * 2.0f));
                            binding.etHeight.setText("" + decimalFormat.format(num1 * 2.0f));
                            binding.tvPosterWidth.setText(binding.etWidth.getText().toString() + binding.tvUnit.getText().toString());
                            binding.tvPosterHeight.setText(binding.etHeight.getText().toString() + binding.tvUnit.getText().toString());
                        }
                        binding.tvPpiTip.setText(getString(R.string.text_ppi_tip_10_2032));
                        refreshSizeTip();
                    } catch (Exception e) {
                    }
                } else if (checkedId == R.id.rb_72) {
                    try {
                        float num = parseSizeOrZero(binding.etWidth.getText());
                        float num1 = parseSizeOrZero(binding.etHeight.getText());
                        if (App.instance.getString(R.string.text_unit_mm).equals(binding.tvUnit.getText().toString().trim())) {
                            num = num * dpi / 25.4f;
                            num1 = num1 * dpi / 25.4f;
                        } else {
                            num = num * dpi;
                            num1 = num1 * dpi;
                        }
                        // Truncated to whole pixels because 72 ppi works in pixels only.
                        binding.etWidth.setText("" + (int) num);
                        binding.etHeight.setText("" + (int) num1);

                        binding.tvUnit.setText(getString(R.string.text_unit_px));
                        binding.tvPosterWidth.setText(binding.etWidth.getText().toString() + binding.tvUnit.getText().toString());
                        binding.tvPosterHeight.setText(binding.etHeight.getText().toString() + binding.tvUnit.getText().toString());
                        binding.tvPpiTip.setText(getString(R.string.text_ppi_tip_120_12000));

                        dpi = 72;
                        refreshSizeTip();
                    } catch (Exception e) {
                    }
                }
            }
        });

        binding.etWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unparsable or empty text counts as 0; it is parsed before the guard check but
                // only used when syncing.
                float wm = 0;
                try {
                    wm = Float.parseFloat(binding.etWidth.getText().toString().trim());
                } catch (Exception e) {

                }
                // This call came from the height watcher's own write, so the flag is consumed and
                // nothing is written back.
                if (isSyncingSize) {
                    isSyncingSize = false;
                    return;
                }
                if (keepRatio) {
                    // Example: a 1000x500 image and a typed width of 800 give 0.5 * 800 = 400 for
                    // the height, written as "400" at 72 ppi or "400.00" otherwise.
                    float hm = (float) (1.0 * imageHeight / imageWidth * wm);
                    isSyncingSize = true;
                    if (binding.rb72.isChecked()) {
                        binding.etHeight.setText("" + (int) hm);
                    } else {
                        binding.etHeight.setText("" + decimalFormat.format(hm));
                    }
                }
                // Runs on every edit, so sizeValid and the tip always follow the current text.
                refreshSizeTip();
            }
        });

        binding.etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the width watcher: the height drives the width, e.g. a 1000x500 image
                // and height 300 give width 600.
                float hm = 0;
                try {
                    hm = Float.parseFloat(binding.etHeight.getText().toString().trim());
                } catch (Exception e) {

                }
                if (isSyncingSize) {
                    isSyncingSize = false;
                    return;
                }
                if (keepRatio) {
                    float wm = (float) (1.0 * imageWidth / imageHeight * hm);
                    isSyncingSize = true;
                    if (binding.rb72.isChecked()) {
                        binding.etWidth.setText("" + (int) wm);
                    } else {
                        binding.etWidth.setText("" + decimalFormat.format(wm));
                    }
                }
                refreshSizeTip();
            }
        });

        // Limits text typed after the decimal point to two digits. With "12.3" typing "4" is
        // allowed (one digit after the point, diff 0); with "12.34" typing "5" gives diff 1, so
        // the inserted text is cut to nothing.
        InputFilter decimalFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An empty source is a deletion and is always allowed.
                if (("").equals(source.toString())) {
                    return null;
                }
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                // Applies only when the field already has digits after a point and the insert
                // lands after it; "12." splits into one part, so its first decimal is free.
                if (splitArray.length > 1 && dstart > dValue.indexOf(".")) {
                    String dotValue = splitArray[1];
                    int diff = dotValue.length() + 1 - 2;
                    if (diff > 0) {
                        return source.subSequence(start, end - diff);
                    }
                }
                return null;
            }
        };
        // setFilters replaces the filter array, so this filter is the only one on each field.
        binding.etWidth.setFilters(new InputFilter[]{decimalFilter});
        binding.etHeight.setFilters(new InputFilter[]{decimalFilter});

        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                // The '#' is stripped and re-added, so the colour string works with or without it;
                // a bad colour leaves the default background.
                binding.viewResize.setBackgroundColor(Color.parseColor("#" + backgroundColor.replace("#", "")));
            } catch (Exception e) {

            }
        }

        // First preview; needsRedraw lets it run even when the initial size is out of range.
        updatePreview();

        binding.viewResize.setOnTouchLisenter(new ResizeView.TouchListener() {
            @Override
            public void onTouchDown() {
                // Stops the scroll view from taking the gesture while the user drags inside the
                // resize view.
                binding.svSroll.requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onTouchUp() {
                binding.svSroll.requestDisallowInterceptTouchEvent(false);
            }
        });

        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // While the keyboard is up the ppi options are hidden and tv_change is shown; they
                // come back only when tv_change is tapped, not when the keyboard hides.
                keyboardVisible = true;
                binding.tvChange.setVisibility(View.VISIBLE);
                binding.tvTextFenbianlv.setVisibility(View.GONE);
                binding.rgPpi.setVisibility(View.GONE);
                binding.tvPpiTip.setVisibility(View.GONE);
                // Moves the whole content up by the keyboard height, which the pan-only input mode
                // does not do here.
                binding.clParent.setTranslationY(-keyboardHeight);
                binding.svSroll.scrollTo(0, binding.svSroll.getHeight());
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                binding.clParent.setTranslationY(0);
                keyboardVisible = false;
            }
        });

        binding.topLayout.back.setOnClickListener(clickListener);
        binding.ivLock.setOnClickListener(clickListener);
        binding.topLayout.rightNav.setOnClickListener(clickListener);
        binding.tvChange.setOnClickListener(clickListener);
        binding.tvCropCanvas.setOnClickListener(clickListener);
        binding.tvUnit.setOnClickListener(clickListener);
        binding.tvA2W.setOnClickListener(clickListener);
        binding.tvA2H.setOnClickListener(clickListener);
        binding.tvA4W.setOnClickListener(clickListener);
        binding.tvA4H.setOnClickListener(clickListener);
        binding.tvA3W.setOnClickListener(clickListener);
        binding.tvA3H.setOnClickListener(clickListener);
        binding.tvA5W.setOnClickListener(clickListener);
        binding.tvA5H.setOnClickListener(clickListener);
    }

    /**
     * A single listener for every clickable view, routed by view id in handleClick.
     */
    public View.OnClickListener clickListener = this::handleClick;

    private void handleClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.right_nav) {
            // With the keyboard up the first tap only closes it; a second tap is needed to save.
            if (keyboardVisible) {
                hideKeyboard();
                keyboardVisible = false;
            } else {
                // tv_change is visible after any keyboard use, so saving is blocked until the user
                // has applied the edited size with it.
                if (binding.tvChange.getVisibility() == View.VISIBLE) {
                    return;
                }
                float wm = 0;
                float hm = 0;
                try {
                    // If either field fails to parse, the remaining value stays 0 and the range
                    // check below rejects it.
                    wm = Float.parseFloat(binding.etWidth.getText().toString().trim());
                    hm = Float.parseFloat(binding.etHeight.getText().toString().trim());
                } catch (Exception e) {
                }

                if (binding.rb72.isChecked()) {
                    // Same ranges as refreshSizeTip: 120 to 6000 px at 72 ppi, 10 to 1016 mm or
                    // 0.8 to 40 in at 150 ppi, 10 to 508 mm or 0.4 to 20 in at 300 ppi.
                    if (wm < 120 || wm > 6000 || hm < 120 || hm > 6000) {
                        // 提示弹窗
                        new CommonDialog(ResizePicActivity.this)
                                .setDialogTitle(getString(R.string.text_tip))
                                .setMessage(getString(R.string.text_current_size_out_support_tip))
                                .setConfirmText(getString(R.string.text_i_know))
                                .show();
                        return;
                    }
                } else if (binding.rb150.isChecked()) {
                    // The inch label holds only the first two characters of the inch string, so
                    // contains is used rather than equals.
                    if (App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim())) {
                        if (wm < 0.8 || wm > 40 || hm < 0.8 || hm > 40) {
                            // 提示弹窗
                            new CommonDialog(ResizePicActivity.this)
                                    .setDialogTitle(getString(R.string.text_tip))
                                    .setMessage(getString(R.string.text_current_size_out_support_tip))
                                    .setConfirmText(getString(R.string.text_i_know))
                                    .show();
                            return;
                        }
                    } else {
                        if (wm < 10 || wm > 1016 || hm < 10 || hm > 1016) {
                            // 提示弹窗
                            new CommonDialog(ResizePicActivity.this)
                                    .setDialogTitle(getString(R.string.text_tip))
                                    .setMessage(getString(R.string.text_current_size_out_support_tip))
                                    .setConfirmText(getString(R.string.text_i_know))
                                    .show();
                            return;
                        }
                    }
                } else if (binding.rb300.isChecked()) {
                    if (App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim())) {
                        if (wm < 0.4 || wm > 20 || hm < 0.4 || hm > 20) {
                            // 提示弹窗
                            new CommonDialog(ResizePicActivity.this)
                                    .setDialogTitle(getString(R.string.text_tip))
                                    .setMessage(getString(R.string.text_current_size_out_support_tip))
                                    .setConfirmText(getString(R.string.text_i_know))
                                    .show();
                            return;
                        }
                    } else {
                        if (wm < 10 || wm > 508 || hm < 10 || hm > 508) {
                            // 提示弹窗
                            new CommonDialog(ResizePicActivity.this)
                                    .setDialogTitle(getString(R.string.text_tip))
                                    .setMessage(getString(R.string.text_current_size_out_support_tip))
                                    .setConfirmText(getString(R.string.text_i_know))
                                    .show();
                            return;
                        }
                    }
                }
                String ppiLabel = "";
                if (binding.rb300.isChecked()) {
                    ppiLabel = "300ppi";
                } else if (binding.rb150.isChecked()) {
                    ppiLabel = "150ppi";
                } else if (binding.rb72.isChecked()) {
                    ppiLabel = "72ppi";
                }
                // At 72 ppi the fields are already pixels and are used as they are.
                float x = wm, y = hm;
                boolean isMm = false;
                isMm = App.instance.getString(R.string.text_unit_mm).equals(binding.tvUnit.getText().toString().trim());
                // At 150 or 300 ppi the fields become pixels: mm * dpi / 25.4 or in * dpi. A4
                // portrait at 300 ppi gives 2480.3 x 3507.9 px.
                if (binding.rb300.isChecked() || binding.rb150.isChecked()) {
                    if (isMm) {
                        x = wm * dpi / 25.4f;
                        y = hm * dpi / 25.4f;
                    } else {
                        x = wm * dpi;
                        y = hm * dpi;
                    }
                } else if (binding.rb150.isChecked()) {

                } else if (binding.rb72.isChecked()) {

                }
                // Only the longer side in pixels is passed to the saver; for the A4 example that
                // is 3507.
                int maxWh = (int) (x > y ? x : y);
                // A timestamped name under the posters directory, so each save makes a new file.
                String savePath = FileUtil2.getPicturesPosterDir() + System.currentTimeMillis() + ".jpg";
                boolean saveSuccess = BitmapUtil.saveScaledBitmap(imagePath, maxWh, savePath, false);
                if (saveSuccess) {
                    try {
                        ExifInterface exif = new ExifInterface(savePath);
                        // Writes the chosen ppi into the JPEG; resolution unit 2 means inches in
                        // EXIF, so a reader sees e.g. 300 dots per inch.
                        exif.setAttribute(ExifInterface.TAG_X_RESOLUTION,dpi+"/1");
                        exif.setAttribute(ExifInterface.TAG_Y_RESOLUTION,dpi+"/1");
                        exif.setAttribute(ExifInterface.TAG_RESOLUTION_UNIT,"2");
                        exif.saveAttributes();
                        LogHelper.logTagged("aaaaaa","ppi:"+ppiLabel+"TAG_X_RESOLUTION:"+ exif.getAttribute(ExifInterface.TAG_X_RESOLUTION)+
                                "TAG_Y_RESOLUTION:"+exif.getAttribute(ExifInterface.TAG_Y_RESOLUTION));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed EXIF write is only logged; the saved image is kept and the
                        // screen still closes.
                        LogHelper.logTagged("aaaaaa", "ppi: IOException"+ppiLabel);
                    }
                    finish();
                } else {
                    ToastUtil.show(R.string.text_save_fail);
                }
            }
        } else if (v.getId() == R.id.tv_change) {
            // keyboardVisible is cleared before updatePreview because updatePreview returns at
            // once while it is true.
            if (keyboardVisible) {
                InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            keyboardVisible = false;
            // sizeValid comes from the last refreshSizeTip, so an out-of-range size keeps the edit
            // mode open with a dialog.
            if (!sizeValid) {
                // 提示弹窗
                new CommonDialog(this)
                        .setDialogTitle(getString(R.string.text_tip))
                        .setMessage(getString(R.string.text_current_size_out_support_tip))
                        .setConfirmText(getString(R.string.text_i_know))
                        .show();
                return;
            }
            updatePreview();
            // Leaves the edit mode entered by the keyboard: shows the ppi options again and hides
            // the crop entry.
            binding.tvChange.setVisibility(View.GONE);
            binding.tvTextFenbianlv.setVisibility(View.VISIBLE);
            binding.rgPpi.setVisibility(View.VISIBLE);
            binding.tvPpiTip.setVisibility(View.VISIBLE);
            binding.tvScaleText.setVisibility(View.VISIBLE);
            binding.tvCropCanvas.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_crop_canvas) {
            // Hands the source image and poster details to the crop screen, then closes this one.
            Bundle bundle = new Bundle();
            bundle.putFloat("width", imageWidth);
            bundle.putFloat("height", imageHeight);
            bundle.putString("ppi", ppi);
            bundle.putString("path", imagePath);
            bundle.putBoolean("hasBackCover", hasBackCover);
            bundle.putBoolean("isCoverBack", isCoverBack);
            bundle.putInt("posterId", posterId);
            bundle.putString("posterName", posterName);
            bundle.putString("size", sizeLabel);
            startBaseActivity(CropPosterActivity.class, bundle);
            finish();
        } else if (v.getId() == R.id.tv_a2_w) {
            // A-series sizes in millimetres, landscape then portrait. While keepRatio is set, the
            // watchers fire on both writes, so the width ends up derived from the height and the
            // image ratio. 72 ppi works in pixels only, so there the screen first moves to 150
            // ppi, whose range holds every size below.
            if (binding.rb72.isChecked()) binding.rb150.setChecked(true);
            binding.etWidth.setText("594");
            binding.etHeight.setText("420");
            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
            // Forced true because every preset lies inside the 150 ppi millimetre range and the
            // 300 ppi one.
            sizeValid = true;
            binding.tvScaleText.setVisibility(View.VISIBLE);
            binding.tvCropCanvas.setVisibility(View.GONE);
            updatePreview();
            // Needed after setting the unit, since the watchers checked the range while the label
            // could still read px or in.
            refreshSizeTip();
        } else if (v.getId() == R.id.tv_a2_h) {
            if (binding.rb72.isChecked()) binding.rb150.setChecked(true);
            binding.etWidth.setText("420");
            binding.etHeight.setText("594");
            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
            sizeValid = true;
            binding.tvScaleText.setVisibility(View.VISIBLE);
            binding.tvCropCanvas.setVisibility(View.GONE);
            updatePreview();
            refreshSizeTip();
        } else if (v.getId() == R.id.tv_a4_w) {
            if (binding.rb72.isChecked()) binding.rb150.setChecked(true);
            binding.etWidth.setText("297");
            binding.etHeight.setText("210");
            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
            sizeValid = true;
            binding.tvScaleText.setVisibility(View.VISIBLE);
            binding.tvCropCanvas.setVisibility(View.GONE);
            updatePreview();
            refreshSizeTip();
        } else if (v.getId() == R.id.tv_a4_h) {
            if (binding.rb72.isChecked()) binding.rb150.setChecked(true);
            binding.etWidth.setText("210");
            binding.etHeight.setText("297");
            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
            sizeValid = true;
            binding.tvScaleText.setVisibility(View.VISIBLE);
            binding.tvCropCanvas.setVisibility(View.GONE);
            updatePreview();
            refreshSizeTip();
        } else if (v.getId() == R.id.tv_a3_w) {
            if (binding.rb72.isChecked()) binding.rb150.setChecked(true);
            binding.etWidth.setText("420");
            binding.etHeight.setText("297");
            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
            sizeValid = true;
            binding.tvScaleText.setVisibility(View.VISIBLE);
            binding.tvCropCanvas.setVisibility(View.GONE);
            updatePreview();
            refreshSizeTip();
        } else if (v.getId() == R.id.tv_a3_h) {
            if (binding.rb72.isChecked()) binding.rb150.setChecked(true);
            binding.etWidth.setText("297");
            binding.etHeight.setText("420");
            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
            sizeValid = true;
            binding.tvScaleText.setVisibility(View.VISIBLE);
            binding.tvCropCanvas.setVisibility(View.GONE);
            updatePreview();
            refreshSizeTip();
        } else if (v.getId() == R.id.tv_a5_w) {
            if (binding.rb72.isChecked()) binding.rb150.setChecked(true);
            binding.etWidth.setText("210");
            binding.etHeight.setText("148");
            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
            sizeValid = true;
            binding.tvScaleText.setVisibility(View.VISIBLE);
            binding.tvCropCanvas.setVisibility(View.GONE);
            updatePreview();
            refreshSizeTip();
        } else if (v.getId() == R.id.tv_a5_h) {
            if (binding.rb72.isChecked()) binding.rb150.setChecked(true);
            binding.etWidth.setText("148");
            binding.etHeight.setText("210");
            binding.tvUnit.setText(App.instance.getString(R.string.text_unit_mm));
            sizeValid = true;
            binding.tvScaleText.setVisibility(View.VISIBLE);
            binding.tvCropCanvas.setVisibility(View.GONE);
            updatePreview();
            refreshSizeTip();
        } else if (v.getId() == R.id.tv_unit) {
            // The unit choice is disabled at 72 ppi, which stays in pixels.
            if (binding.rb72.isChecked()) return;
            String unit = binding.tvUnit.getText().toString().trim();
            boolean isMm = App.instance.getString(R.string.text_unit_mm).equals(unit);
            // Option 0 is millimetres and option 1 inches; the current unit is preselected and
            // passed to the listener so it converts only when the unit really changes.
            DialogHelper.showExportDialogWithColors(ResizePicActivity.this,
                    App.instance.getString(R.string.text_unit_mm),
                    App.instance.getString(R.string.text_unit_inch),
                    isMm ? 0 : 1,
                    new UnitChangeListener(ResizePicActivity.this, isMm));
        }
    }

    /**
     * Checks both fields against the range of the current ppi and unit, sets sizeValid, and shows
     * the range tip coloured from the first number onward: color_ff7a7a when out of range,
     * color_30a3ff when inside.
     */
    private void refreshSizeTip() {
        float wm = 0;
        float hm = 0;
        try {
            // If the width parses but the height does not, the width is kept and the height stays
            // 0, which fails every range.
            wm = Float.parseFloat(binding.etWidth.getText().toString().trim());
            hm = Float.parseFloat(binding.etHeight.getText().toString().trim());
        } catch (Exception e) {

        }

        // At 72 ppi the unit is always pixels, so no unit check is needed.
        if (binding.rb72.isChecked()) {
            if (wm < 120 || wm > 6000 || hm < 120 || hm > 6000) {
                sizeValid = false;
                binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_120_6000),
                        App.instance.getString(R.string.text_canvas_size_support_120_6000).indexOf("120"),
                        ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
            } else {
                sizeValid = true;
                binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_120_6000),
                        App.instance.getString(R.string.text_canvas_size_support_120_6000).indexOf("120"),
                        ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
            }
        } else if (binding.rb150.isChecked()) {
            // Any unit label other than the inch prefix, normally mm, falls to the millimetre
            // range.
            if (App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim())) {
                if (wm < 0.8 || wm > 40 || hm < 0.8 || hm > 40) {
                    sizeValid = false;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_08_40),
                            App.instance.getString(R.string.text_canvas_size_support_08_40).indexOf("0.8"),
                            ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
                } else {
                    sizeValid = true;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_08_40),
                            App.instance.getString(R.string.text_canvas_size_support_08_40).indexOf("0.8"),
                            ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
                }
            } else {
                if (wm < 10 || wm > 1016 || hm < 10 || hm > 1016) {
                    sizeValid = false;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_1016),
                            App.instance.getString(R.string.text_canvas_size_support_10_1016).indexOf("10"),
                            ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
                } else {
                    sizeValid = true;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_1016),
                            App.instance.getString(R.string.text_canvas_size_support_10_1016).indexOf("10"),
                            ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
                }
            }
        } else if (binding.rb300.isChecked()) {
            if (App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim())) {
                if (wm < 0.4 || wm > 20 || hm < 0.4 || hm > 20) {
                    sizeValid = false;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_04_20),
                            App.instance.getString(R.string.text_canvas_size_support_04_20).indexOf("0.4"),
                            ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
                } else {
                    sizeValid = true;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_04_20),
                            App.instance.getString(R.string.text_canvas_size_support_04_20).indexOf("0.4"),
                            ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
                }
            } else {
                if (wm < 10 || wm > 508 || hm < 10 || hm > 508) {
                    sizeValid = false;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_508),
                            App.instance.getString(R.string.text_canvas_size_support_10_508).indexOf("10"),
                            ContextCompat.getColor(App.instance, R.color.color_ff7a7a)));
                } else {
                    sizeValid = true;
                    binding.tvTip.setText(StringUtil.setTextColor(getString(R.string.text_canvas_size_support_10_508),
                            App.instance.getString(R.string.text_canvas_size_support_10_508).indexOf("10"),
                            ContextCompat.getColor(App.instance, R.color.color_30a3ff)));
                }
            }
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view's window token identifies the window; tvTip is used only as a handle.
        imm.hideSoftInputFromWindow(binding.tvTip.getWindowToken(), 0);
    }

    /**
     * Reads a size field; text that cannot be parsed counts as 0, as in the size watchers.
     */
    private float parseSizeOrZero(CharSequence text) {
        try {
            return Float.parseFloat(text.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Fits the entered canvas into a box of 280 by 320 dp, draws the image scaled inside that box
     * by its own ratio, and updates the size labels.
     */
    public final void updatePreview() {
        if (keyboardVisible) return;
        // After the first run, an out-of-range size keeps the previous preview; a valid size
        // always redraws.
        if (!needsRedraw && !sizeValid) return;
        needsRedraw = false;

        // Drops the old image before the new size is set.
        if (binding.viewResize.getMaskBitmap() != null) {
            binding.viewResize.setMaskBitmap(null, true);
        }

        binding.tvPosterWidth.setText(binding.etWidth.getText().toString() + binding.tvUnit.getText().toString());
        binding.tvPosterHeight.setText(binding.etHeight.getText().toString() + binding.tvUnit.getText().toString());

        float wm = 0;
        float hm = 0;
        int maxWh = DensityUtil.dp2px(280);
        int maxH = DensityUtil.dp2px(320);
        try {
            wm = Float.parseFloat(binding.etWidth.getText().toString().trim());
            hm = Float.parseFloat(binding.etHeight.getText().toString().trim());
        } catch (Exception e) {

        }
        if (keepRatio) {
            // A canvas that fits is scaled up to full height; if that makes it too wide it is
            // fitted to the width instead. Taking dp2px as 280 and 320, 210x297 gives 226x320.
            if (wm <= maxWh && hm <= maxH) {
                int w = (int) (1.0 * wm / hm * maxH);
                if (w > maxWh) {
                    int h = (int) (1.0 * hm / wm * maxWh);
                    wm = maxWh;
                    hm = h;
                } else {
                    wm = w;
                    hm = maxH;
                }
            } else {
                int h = (int) (1.0 * hm / wm * maxWh);
                if (h > maxH) {
                    int w = (int) (1.0 * wm / hm * maxH);
                    wm = w;
                    hm = maxH;
                } else {
                    wm = maxWh;
                    hm = h;
                }
            }
        } else {
            if (wm <= maxWh && hm <= maxH) {
                int w = (int) (1.0 * wm / hm * maxH);
                if (w > maxWh) {
                    int h = (int) (1.0 * hm / wm * maxWh);
                    wm = maxWh;
                    hm = h;
                } else {
                    wm = w;
                    hm = maxH;
                }
            } else {
                int h = (int) (1.0 * hm / wm * maxWh);
                if (h > maxH) {
                    int w = (int) (1.0 * wm / hm * maxH);
                    wm = w;
                    hm = maxH;
                } else {
                    wm = maxWh;
                    hm = h;
                }
            }
        }
        // The image keeps its own ratio inside the canvas box: a 1000x500 image in a 226x320 box
        // gives 226x113; a tall image is clamped to the box height instead.
        int bmW = (int) wm;
        int bmH = (int) (1.0 * imageHeight / imageWidth * bmW);
        if (bmH > hm) {
            bmH = (int) hm;
            bmW = (int) (1.0 * imageWidth / imageHeight * bmH);
        }

        LogHelper.logTagged("aaaaaa", "resizepic" + " bmW:" + bmW + " bmH:" + bmH);
        // An empty path or zero size, e.g. from unparsable fields or no image size, skips drawing.
        if (!TextUtils.isEmpty(imagePath) && bmW > 0 && bmH > 0) {
            Bitmap bitmap = BitmapUtil.loadScaledBitmap(this, imagePath, bmW, bmH);
            if (bitmap != null) {
                // The view is resized now and the bitmap is attached 300 ms later; a failure there
                // is swallowed.
                binding.viewResize.setSize((int) wm, (int) hm);
                binding.viewResize.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            binding.viewResize.setMaskBitmap(bitmap, true);
                            binding.svSroll.invalidate();
                        } catch (Exception e) {

                        }
                    }
                }, 300);
            }
        }
    }

    @Override
    public void showBlankPosterTemplates(List<NewBlankBean> list) {

    }

    @Override
    public void onPosterCreateReponse(Poster poster) {
        showLoadDialog();
        int pId = poster.getId();
        // The stored poster JSON is read with this screen's posterId but written back below under
        // the id of the returned poster, both under the current user's store.
        String posterjson = PreferenceStore.getStringFrom(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + posterId, "");
        // Without a stored poster nothing is rebuilt and the screen stays open.
        if (TextUtils.isEmpty(posterjson)) {
            dismissDialog();
            return;
        }
        // Sends a TextOption event naming the edit screen before it is started.
        RxBus.getInstance().post(new TextOption("BxhEditActivity"));
        Poster posterTemp = new Gson().fromJson(posterjson, Poster.class);
        LogHelper.logTagged("loadResource", "-5------------------------------------------");
        posterTemp.setName(posterName);
        posterTemp.setId(pId);

        float width = 0;
        float height = 0;
        try {
            width = Float.parseFloat(binding.etWidth.getText().toString().trim());
            height = Float.parseFloat(binding.etHeight.getText().toString().trim());
        } catch (Exception e) {

        }

        // Default: the entered numbers truncated, which is already the pixel size at 72 ppi.
        int x = (int) width;
        int y = (int) height;

        int resizePpi = 72;
        if (binding.rb300.isChecked()) {
            resizePpi = 300;
        } else if (binding.rb150.isChecked()) {
            resizePpi = 150;
        } else if (binding.rb72.isChecked()) {
            resizePpi = 72;
        }

        // At 150 or 300 ppi the fields are read as millimetres, so 210 mm at 300 ppi gives 2480
        // px, or as inches, so 8.5 in at 300 ppi gives 2550 px. At 72 ppi they are already pixels.
        boolean inch = resizePpi != 72 && App.instance.getString(R.string.text_unit_inch).contains(binding.tvUnit.getText().toString().trim());
        if (inch) {
            x = (int) (width * resizePpi);
            y = (int) (height * resizePpi);
        } else if (resizePpi == 150 || resizePpi == 300) {
            // The millimetre value is truncated before conversion, so 210.5 mm is treated as 210.
            x = (int) (x * resizePpi / 25.4);
            y = (int) (y * resizePpi / 25.4);
        }

        // Offsets are fractions of the new pixel size, e.g. offsetXRatio 0.1 on 2480 px shifts
        // every layer 248 px right.
        int shiftV = (int) (y * offsetYRatio);  //平移距离 -------------------- 高
        int shiftH = (int) (x * offsetXRatio);  //距离左边->shiftH  //距离上边->shiftV
        int srcW = (int) posterTemp.getWidth();
        int srcH = (int) posterTemp.getHeight();

        // Scale from the stored poster size to the new one, e.g. 1000 to 2480 px gives 2.48.
        float wScale = 1.0f * x / srcW;
        float hScale = 1.0f * y / srcH;

        posterTemp.setWidth(x);
        posterTemp.setHeight(y);
        posterTemp.setPpi(resizePpi + "ppi");
        posterTemp.setDpi(resizePpi);
        // The size label keeps the entered numbers with their unit: pixels at 72 ppi, millimetres
        // or inches otherwise.
        if (resizePpi == 72) {
            posterTemp.setSize((int) width + "*" + (int) height + "px");
        } else if (inch) {
            posterTemp.setSize(width + "*" + height + "in");
        } else {
            posterTemp.setSize((int) width + "*" + (int) height + "mm");
        }

        ArrayList<Element> layersTemp = null;
        // With a back cover and its back side selected, the second layer list is resized instead
        // of the first.
        if (hasBackCover && isCoverBack) {
            layersTemp = posterTemp.getLayers_1();
        } else {
            layersTemp = posterTemp.getLayers();
        }
        if (layersTemp != null && layersTemp.size() > 0) {
            for (Element e : layersTemp) {
                // Each element is scaled by the preview ratio times the canvas scale; right and
                // bottom are rebuilt from the shifted left/top plus the new size.
                e.setWidth(e.getWidth() * scaleXRatio * wScale);
                e.setHeight(e.getHeight() * scaleYRatio * hScale);

                e.setLeft(e.getLeft() * scaleXRatio * wScale);
                e.setLeft(e.getLeft() + shiftH);    // 原值修改
                e.setRight(e.getLeft() + e.getWidth());

                e.setTop(e.getTop() * scaleYRatio * hScale);
                e.setTop(e.getTop() + shiftV);      // 原值修改
                e.setBottom(e.getTop() + e.getHeight());
                if ("text".equals(e.getKind())) {
                    // Text grows by the larger of the two factors, e.g. 2.48 wide and 3.508 high
                    // scale a 20 pt font to 70.16.
                    if (scaleXRatio * wScale > scaleYRatio * hScale) {
                        e.setFont_size(e.getFont_size() * scaleXRatio * wScale);
                        e.setLine_spacing(e.getLine_spacing() * scaleXRatio * wScale);
                        e.setLine_height((e.getLine_height() * scaleXRatio * wScale));
                    } else {
                        e.setFont_size(e.getFont_size() * scaleYRatio * hScale);
                        e.setLine_spacing(e.getLine_spacing() * scaleYRatio * hScale);
                        e.setLine_height((e.getLine_height() * scaleYRatio * hScale));
                    }
                }
                // Corners in order top-left, top-right, bottom-right, bottom-left, taken from the
                // new bounds.
                ArrayList<PointF> coords = new ArrayList<>();
                coords.add(new PointF(e.getLeft(), e.getTop()));
                coords.add(new PointF(e.getRight(), e.getTop()));
                coords.add(new PointF(e.getRight(), e.getBottom()));
                coords.add(new PointF(e.getLeft(), e.getBottom()));
                e.setCoord(coords);
            }
        }
        if (hasBackCover && isCoverBack) {
            posterTemp.setLayers_1(layersTemp);
        } else {
            posterTemp.setLayers(layersTemp);
        }
        // The version is raised and the poster stored under the new id, so the edit screen can
        // load the resized layers from storage.
        posterTemp.setVersion(posterTemp.getVersion() + 1);
        PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), UploadHelper.posterLocalJSON(posterTemp));

        Intent intent = new Intent(this, BxhEditActivity.class);
        // The layers are cleared on the poster sent in the Intent; the full layer data travels
        // through the stored JSON.
        poster.setLayers(null);
        poster.setLayers_1(null);
        intent.putExtra("poster", poster);
        intent.putExtra("create", true);
        startActivity(intent);
        // The editor is started before this screen closes and the loading dialog is dismissed.
        finish();
        dismissDialog();
    }
}
