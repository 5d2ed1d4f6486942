package cn.galdevia.poster.mvp.ui;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.view.PosterEditView;

import toast.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementFrame;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhColorStrawView;
import cn.galdevia.poster.widget.BxhPosterView;
import cn.galdevia.poster.widget.CornerAndAlphaView;
import cn.galdevia.poster.widget.FontSizeView;
import cn.galdevia.poster.widget.PicEditFilterLandscapeView;
import cn.galdevia.poster.widget.StrokeAndFillColorPickerView;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.LogHelper;
import app.util.HashUtils;
import app.util.FileUtil2;

import java.io.File;
import java.util.List;

import filter.FilterUtil;

import app.event.EffectItem;

import app.core.RxBus;

/**
 * Landscape poster editor. It wires the text, font size, corner and alpha, filter, stroke and
 * fill, and color straw panels to the BxhPosterView in the binding. Every edit sets changed, and
 * panels hand the view back with setCanEdit(true) and applyZoom(this, 0) when they close.
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    public ActivityBxheditLandscapeBinding binding;
    public final int ACTION_QR;
    public final int ACTION_BACKGROUND;
    /**
     * Multiplied with picScale to turn panel values into element units. For example, font size 20
     * with picScale 0.5 and densityScale 2 is stored as 20.
     */
    public int densityScale;
    public boolean changed;
    /**
     * Target of the color straw. 0 is text color through RxBus, 1 and 4 are fill, 2 is border, 3
     * is outline fill and 5 is the canvas background. It is reset to 0 when a straw session ends
     * normally.
     */
    public int chooseIndex;
    public boolean colorEdited;
    /**
     * Created on the first text-color sample and then reused, so every later sample posts the same
     * ValueBean with a new value.
     */
    public ValueBean colorValue;
    public String lastColor;
    public Poster poster;
    public float picScale;
    /**
     * Used as the prefix of the table background string built in the alpha handler.
     */
    public String lastError;
    public boolean stateFlag;

    public View.OnClickListener clickListener;

    /**
     * Almost every button here shares clickListener, so that listener must tell them apart by the
     * clicked view.
     */
    private void bindListeners() {
        // 文字编辑面板
        binding.textEditCl.setOnTextPanelListener((int clickAction, String fontColor, String outRabbetColor) -> handleTextMenuAction(clickAction, fontColor, outRabbetColor));
        // 字号、字间距和行距
        binding.fontSizeLl.setOnFontChangeListener(new FontSizeView.FontChangeListener() {
            @Override
            public void onValuesChanged(int fontSize, int lineSpacing, int wordSpacing) {
                Element mSelectedElement = binding.bxhView.getChooseElement();
                if (mSelectedElement != null) {
                    // Panel values are in display units. The element stores them multiplied by
                    // picScale and densityScale, while the text panel keeps the raw fontSize.
                    mSelectedElement.setFont_size(fontSize * picScale * densityScale);
                    mSelectedElement.setLetter_spacing(wordSpacing * picScale * densityScale);
                    mSelectedElement.setLine_height(lineSpacing * picScale * densityScale);
                    binding.textEditCl.setTextSize(fontSize);
                    changed = true;
                    binding.bxhView.setChange(true);
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1046");
                }

            }

            @Override
            public void onFinish() {
                // An unchanged panel drops the pending element operation. A changed one pushes it
                // with pushCurrentOpt.
                if (!binding.fontSizeLl.isChanged()) {
                    binding.bxhView.setElementOpt(null);
                } else {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.fontSizeLl.setVisibility(View.GONE);
                applyZoom(BxhEditLandscapeActivity.this, 0);
                binding.bxhView.setCanEdit(true);
                binding.textEditCl.setVisibility(View.VISIBLE);
                onDragEnd();
            }
        });
        // 圆角和透明度
        binding.viewCornerAndAlpha.setOnCornerAndAlphaChangeListener(new CornerAndAlphaView.OnCornerAndAlphaChangeListener() {
            @Override
            public void onChanged(int corner, int alpha, String type) {
                // In group mode only alpha is applied, to every selected element and its clip
                // mask. Corner changes are ignored, and the return skips the single-element path
                // below.
                if (binding.tgLevelGroupMore.isChecked()) {
                    if (binding.bxhView.getElements() != null && type.equals("alpha")) {
                        for (Element element : binding.bxhView.getElements()) {
                            if (element.isSelected()) {
                                element.setAlpha(alpha);
                                if (element.getClip_mask() != null) {
                                    element.getClip_mask().setAlpha(alpha);
                                }
                            }
                        }
                    }
                    binding.bxhView.applyTextAlpha();
                    return;
                }
                Element mSelectedElement = binding.bxhView.getChooseElement();
                if (mSelectedElement != null) {
                    if ("table".equals(mSelectedElement.getKind())) {
                        org.json.JSONObject jsonObj = new org.json.JSONObject();
                        changed = true;
                        // Tables take alpha as a fraction appended to lastError and closed with
                        // ")". Alpha 255 gives "1.0)" and 128 gives about "0.5019608)".
                        binding.bxhView.setTableValue("backgroundColor", lastError + (alpha * 1.0f / 255) + ")");
                    } else {
                        if (type.equals("alpha")) {
                            mSelectedElement.setAlpha(alpha);
                            if (mSelectedElement.getClip_mask() != null) {
                                mSelectedElement.getClip_mask().setAlpha(alpha);
                            }
                        }
                        if (type.equals("corner")) {
                            // A corner value is written to every entry of the radius list, so all
                            // corners end up equal.
                            List<Float> radius = mSelectedElement.getRadius();
                            for (int i = 0; i < radius.size(); i++) {
                                radius.set(i, (float) corner);
                            }
                        }
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 875");
                }
            }

            @Override
            public void finish(boolean cancel) {
                // Cancel, not confirm, is what calls pushCurrentOpt here.
                binding.viewCornerAndAlpha.setVisibility(View.GONE);
                if (cancel) {
                    binding.bxhView.pushCurrentOpt();
                }
                // Zoom and drag state are restored 100 ms after the panel is hidden, not straight
                // away.
                binding.viewCornerAndAlpha.postDelayed(() -> restoreEditState(), 100);
                binding.tgLevelGroup.setVisibility(View.VISIBLE);
                // The level group panel comes back only while its toggle is checked.
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
            }

            private void restoreEditState() {
                applyZoom(BxhEditLandscapeActivity.this, 0);
                onDragEnd();
            }
        });
        // 滤镜
        binding.viewPicfilter.setOnFilterChangeListener(new PicEditFilterLandscapeView.OnFilterChangeListener() {
            @Override
            public void onFilterSelected(FilterUtil.FilterType filterType, int filter, String filterPath) {
                Element mSelectedElement = binding.bxhView.getChooseElement();
                if (mSelectedElement != null) {
                    // A null filter type clears both the filter image and the filter record, and
                    // it returns before any loading dialog is shown.
                    if (filterType == null) {
                        mSelectedElement.setFilter_img(null);
                        mSelectedElement.setFilter(null);
                        binding.bxhView.refreshImageView();
                        return;
                    }
                    showLoadDialog();
                    Bitmap bitmap = binding.bxhView.getBitmap(mSelectedElement.getImg());
                    if (bitmap != null) {
                        String s = mSelectedElement.getImg();
                        // Paths that start with "/poster" map to a local copy named by the MD5 of
                        // the path. Paths containing "/000/" sit directly in filesDir. All others
                        // sit under the poster id folder.
                        if (!TextUtils.isEmpty(s) && s.startsWith("/poster")) {
                            String imgName = HashUtils.md5(s);
                            if (s.contains("/000/")) {
                                s = App.instance.getFilesDir() + "/" + imgName;
                            } else {
                                s = App.instance.getFilesDir() + "/" + poster.getId() + "/" + imgName;
                            }
                        }
                        if(!TextUtils.isEmpty(s)){
                            if(!s.startsWith("content") && !s.startsWith("file")){
                                if(s.startsWith("/")){
                                    s = "file://" + s;
                                }else{
                                    s = "file:///" + s;
                                }
                            }
                        }
                        // The source is decoded at the displayed bitmap's size, so the filtered
                        // result lines up with what is shown.
                        Bitmap bmp = BitmapUtil.decodeFromUri(BxhEditLandscapeActivity.this, s, bitmap.getWidth(), bitmap.getHeight());
                        if (bmp == null) {
                            dismissDialog();
                            // The trailing "1" tells this failure toast apart from others that use
                            // the same text.
                            ToastUtils.show(App.instance.getString(R.string.text_not_found_pic_change_one_to_try) + "1");
                            return;
                        }
                        LogHelper.logTagged("bbbbbbb", "bitmap:" + bitmap.getDensity() + "bitmap:" + bitmap.getWidth()+":"+bitmap.getHeight());
                        bmp = FilterUtil.applyFilter(BxhEditLandscapeActivity.this, bmp, filterType);
                        if (bmp == null) {
                            dismissDialog();
                            return;
                        }
                        bmp.setDensity(DensityUtil.getDensityDpi());
                        // The filtered bitmap is scaled back to the displayed bitmap's exact size
                        // before it is blended with that bitmap.
                        Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, bitmap.getWidth(), bitmap.getHeight(), true);
                        bmp = BitmapUtil.blendBitmaps(scaledBmp, binding.bxhView.getBitmap(mSelectedElement.getImg()));
                        // Only the scaled intermediate is recycled. bmp now refers to the blend
                        // result.
                        if (scaledBmp != null && !scaledBmp.isRecycled()) {
                            scaledBmp.recycle();
                        }
                        // The file name is MD5(img) + "_" + filter id + "_filter", so filter 3
                        // gives "<md5>_3_filter". Picking the same filter again for the same image
                        // writes the same file.
                        String imgName = HashUtils.md5(mSelectedElement.getImg());
                        imgName += "_";
                        String filterImgName = imgName + filter + "_filter";
                        String filterImgUrl = FileUtil2.getUserDir(poster.getId()) + filterImgName;
                        //保存图片
                        BitmapUtil.saveBitmapCreatingFile(bmp, filterImgUrl, true);
                        mSelectedElement.setFilter_img(filterImgUrl);
                        Element.Filter mFilter = new Element.Filter();
                        mFilter.setId(filter);
                        mFilter.setName(filterPath);
                        mSelectedElement.setFilter(mFilter);
                        // The view caches the result under the same path that filter_img now
                        // holds.
                        binding.bxhView.putBitmap(filterImgUrl, bmp);
                        dismissDialog();
                        changed = true;
                        binding.bxhView.refreshImageView();
                    }
                }
            }

            @Override
            public void onFinish(boolean cancel) {
                if (cancel) {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.bxhView.setCanEdit(true);
                applyZoom(BxhEditLandscapeActivity.this, 0);
                onDragEnd();
            }
        });
        // 边框和填充
        binding.viewStrokeAndFill.setOnColorChooseListener(new StrokeAndFillColorPickerView.ColorChooseListener() {
            @Override
            public void onStyleChanged(int strokeSize, String strokeColor, String fillColor, int outlineSize, String outlineColor, String type) {
                if ("fill".equals(type)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        // Colors are stored without "#". An empty or null input stores "".
                        binding.bxhView.getChooseElement().setFill_color(!TextUtils.isEmpty(fillColor) ? fillColor.replace("#", "") : "");
                        changed = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 843");
                        lastColor = fillColor;
                    }
                } else if ("stroke".equals(type)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        Element mSelectedElement = binding.bxhView.getChooseElement();
                        mSelectedElement.setBorder_color(!TextUtils.isEmpty(strokeColor) ? strokeColor.replace("#", "") : "");
                        // A negative stroke size leaves the width unchanged. Any width of 0 or
                        // more with no border color falls back to "ffffff".
                        if (strokeSize >= 0) {
                            mSelectedElement.setBorder_width(strokeSize);
                            if (TextUtils.isEmpty(mSelectedElement.getBorder_color())) {
                                mSelectedElement.setBorder_color("ffffff");
                            }
                        }
                        LogHelper.logTagged("aaaaaa", "strokeColor :" + strokeColor);
                        changed = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
                        lastColor = strokeColor;
                    }
                } else if ("outline".equals(type)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        Element mSelectedElement = binding.bxhView.getChooseElement();
                        Element.Outline outline = mSelectedElement.getOutline();
                        outline.setFill(!TextUtils.isEmpty(outlineColor) ? outlineColor.replace("#", "") : "");
                        Bitmap oritinbitmap = binding.bxhView.getBitmap(mSelectedElement.getImg());
                        // Without a source bitmap only the outline fill is updated. changed and
                        // lastColor stay untouched.
                        if (oritinbitmap != null) {
                            // The outline bitmap is rebuilt or reloaded only when the width
                            // actually changes to a positive value. Otherwise only the width is
                            // stored.
                            if (outlineSize != outline.getWidth() && outlineSize > 0) {
                                String img = mSelectedElement.getImg();
                                outline.setWidth(outlineSize);
                                if (TextUtils.isEmpty(outline.getFill())) {
                                    outline.setFill("ffffff");
                                }
                                // Outline cache file is filesDir/posterId/MD5(img)_width, so width
                                // 2 gives "<md5>_2".
                                String filePath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_" + mSelectedElement.getOutline().getWidth();
                                if (new File(filePath).exists()) {
                                    outline.setLocalpath(filePath);
                                    LogHelper.logTagged("aaaaaa", "filePath).exists():" + filePath);
                                    // The cached file is decoded, capped at 1200x2000, only when
                                    // the view lacks it or holds a recycled copy.
                                    if (binding.bxhView.getBitmap(filePath) == null || binding.bxhView.getBitmap(filePath).isRecycled()) {
                                        Bitmap outlineBitmap = BitmapUtil.decodeFromPath(BxhEditLandscapeActivity.this, filePath, 1200, 2000);
                                        binding.bxhView.putBitmap(outline.getLocalpath(), outlineBitmap);
                                        LogHelper.logTagged("aaaaaa", "filePath).exists():11111111111111");
                                        LogHelper.logTagged("aaaaaa", "outline:" +
                                                "width:" + outlineBitmap.getWidth() +
                                                " height:" + outlineBitmap.getHeight() +
                                                " Density:" + outlineBitmap.getDensity() +
                                                " bitmapAlpha width:" + oritinbitmap.getWidth() +
                                                " :" + oritinbitmap.getHeight() +
                                                " density:" + oritinbitmap.getDensity());
                                    }
                                    binding.bxhView.refreshImageView();
                                    // 删除其他宽度的缓存轮廓图
                                    try {
                                        if (outline.getWidth() == 1) {
                                            String filePathTemp = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_2";
                                            String filePathTemp2 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_3";
                                            File file = new File(filePathTemp);
                                            file.delete();
                                            file = new File(filePathTemp2);
                                            file.delete();
                                        } else if (outline.getWidth() == 2) {
                                            String filePathTemp = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_1";
                                            String filePathTemp2 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_3";
                                            File file = new File(filePathTemp);
                                            file.delete();
                                            file = new File(filePathTemp2);
                                            file.delete();
                                        } else if (outline.getWidth() == 3) {
                                            String filePathTemp = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_1";
                                            String filePathTemp2 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(mSelectedElement.getImg()) + "_2";
                                            File file = new File(filePathTemp);
                                            file.delete();
                                            file = new File(filePathTemp2);
                                            file.delete();
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Returning here skips the changed, refresh and lastColor
                                    // updates at the end of this branch.
                                    return;

                                } else {
                                    // The new outline bitmap has the same size and density as the
                                    // source, so it overlays it one to one.
                                    Bitmap outputbitmap = BitmapUtil.createBitmap(oritinbitmap.getWidth(), oritinbitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                    outputbitmap.setDensity(oritinbitmap.getDensity());
                                    Canvas canvas = new Canvas(outputbitmap);
                                    Paint paint = new Paint();
                                    // SRC_IN turns every non-transparent pixel into the fill color
                                    // and keeps its alpha, which gives a solid silhouette. A color
                                    // that fails to parse leaves the paint unfiltered.
                                    if (!TextUtils.isEmpty(outline.getFill())) {
                                        try {
                                            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor((outline.getFill().contains("#") ? outline.getFill() : "#" + outline.getFill())), PorterDuff.Mode.SRC_IN));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        paint.setColorFilter(null);
                                    }
                                    float scale = 1f;
                                    // The base inset is 3, 6 or 10 for widths 1, 2 or 3, and other
                                    // widths keep 3. With an empty fill or a width of 0 or less,
                                    // scale stays 1 and nothing shrinks.
                                    float outlineRelatively = 3;
                                    if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                                        if (outline.getWidth() == 1) {
                                            outlineRelatively = 3;
                                        } else if (outline.getWidth() == 2) {
                                            outlineRelatively = 6;
                                        } else if (outline.getWidth() == 3) {
                                            outlineRelatively = 10;
                                        }
                                        float strokeScale = 1000;
                                        float ellipseWidth = mSelectedElement.getWidth() / binding.bxhView.getPicScale();
                                        float ellipseHeight = mSelectedElement.getHeight() / binding.bxhView.getPicScale();
                                        if (ellipseWidth > strokeScale || ellipseHeight > strokeScale) {
                                            // Elements wider or taller than 1000 unscaled units
                                            // get a proportional inset. Width 2 on a 2000x1000
                                            // element gives 6 * 2000 / 1000 = 12.
                                            outlineRelatively = (outlineRelatively * Math.max(ellipseWidth, ellipseHeight)) / strokeScale;
                                        }
                                        // The shrink is taken from the shorter side. For 2000x1000
                                        // with an inset of 12, scale = (1000 - 24) / 1000 = 0.976.
                                        if (ellipseWidth > ellipseHeight) {
                                            scale = 1f * (ellipseHeight - (outlineRelatively * 2)) / ellipseHeight;
                                        } else {
                                            scale = 1f * (ellipseWidth - (outlineRelatively * 2)) / ellipseWidth;
                                        }
                                    }
                                    // These offsets center the shrunk silhouette. An 800 px wide
                                    // bitmap at scale 0.976 gives x = (int)(0.024 * 800 / 2) = 9.
                                    int x = (int) ((1f - scale) * oritinbitmap.getWidth() / 2);
                                    int y = (int) ((1f - scale) * oritinbitmap.getHeight() / 2);
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(scale, scale);
                                    canvas.translate(x, y);
                                    canvas.drawBitmap(oritinbitmap, matrix, paint);
                                    // The width is passed as outline width times 10, so width 2
                                    // gives 20.
                                    Bitmap outlineBitmap = processBitmap(BxhEditLandscapeActivity.this, outputbitmap, outline.getWidth() * 10, outline.getFill());
                                    outlineBitmap.setDensity(oritinbitmap.getDensity());
                                    // The bitmap is saved to filePath, so choosing this width
                                    // again takes the cached branch above.
                                    boolean savePath = BitmapUtil.saveBitmapCreatingFile(outlineBitmap, filePath, true);
                                    outline.setLocalpath(filePath);
                                    binding.bxhView.putBitmap(outline.getLocalpath(), outlineBitmap);
                                    LogHelper.logTagged("aaaaaa", "outline:" +
                                            "scale:" + scale +
                                            " filePath:" + filePath +
                                            " savePath:" + savePath +
                                            " bitmapSrc:" + false);
                                    LogHelper.logTagged("aaaaaa", "outline:" +
                                            "width:" + outlineBitmap.getWidth() +
                                            " height:" + outlineBitmap.getHeight() +
                                            " Density:" + outlineBitmap.getDensity() +
                                            " bitmapAlpha width:" + oritinbitmap.getWidth() +
                                            " :" + oritinbitmap.getHeight() +
                                            " density:" + oritinbitmap.getDensity());

                                }
                            } else {
                                outline.setWidth(outlineSize);
                            }

                            changed = true;
                            binding.bxhView.refreshImageView();
                            LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
                            lastColor = outlineColor;
                        }
                    }
                } else if ("cancvsBg".equals(type)) {
                    try {
                        // bg_color is stored before the color is parsed. A parse failure is
                        // swallowed and leaves the stored value set while the on-screen rect keeps
                        // its old color. An empty color means black.
                        poster.getBoard().setBg_color(TextUtils.isEmpty(fillColor) ? "000000" : fillColor.replace("#", ""));
                        if (TextUtils.isEmpty(fillColor)) {
                            binding.bxhView.setBgRectColor(Color.BLACK);
                        } else {
                            binding.bxhView.setBgRectColor(Color.parseColor("#" + fillColor.replace("#", "")));
                        }
                        binding.bxhView.setChange(true);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void finish(boolean cancel) {
                // The panel is hidden first, and the zoom and drag state are restored 100 ms
                // later.
                binding.bxhView.setCanEdit(true);
                binding.viewStrokeAndFill.setVisibility(View.GONE);

                if (cancel) {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.viewStrokeAndFill.postDelayed(() -> restoreEditState(), 100);
            }

            @Override
            public void onShowFillStraw() {
                // State is snapshotted before the transform is reset for sampling. Sampling is
                // deferred, and editing is switched off so touches reach the straw view.
                binding.bxhView.snapshotState();
                colorEdited = false;
                binding.bxhView.resetTransform();
                binding.viewColorStraw.setVisibility(View.VISIBLE);
                applyZoom(BxhEditLandscapeActivity.this, 0);
                binding.viewColorStraw.sampleColorLater();
                binding.bxhView.setCanEdit(false);
                refreshLayout(BxhEditLandscapeActivity.this);
            }


            private void restoreEditState() {
                applyZoom(BxhEditLandscapeActivity.this, 0);
                onDragEnd();
            }

        });
        // 吸色
        binding.viewColorStraw.setOnColorListener(new BxhColorStrawView.ColorListener() {
            @Override
            public void onColorChanged(String color) {
                if (binding.bxhView.getChooseElement() != null) {
                    Element mSelectedElement = binding.bxhView.getChooseElement();
                    // Indexes 0 to 4 need a selected element. Index 5 repaints the canvas
                    // background even when nothing is selected.
                    if (chooseIndex == 0) {
                        if (colorValue == null) {
                            // Text color is not written to the element here. It is posted as an
                            // EffectItem over RxBus.
                            colorValue = new ValueBean(EffectItem.EVENT_COLOR, color.replace("#", ""));
                        }
                        colorValue.setValue(color.replace("#", ""));
                        colorEdited = true;
                        EffectItem effectItem = new EffectItem();
                        effectItem.setName(EffectItem.EVENT_COLOR);
                        effectItem.setValue(colorValue);
                        RxBus.getInstance().post(effectItem);
                    } else if (chooseIndex == 1) {
                        mSelectedElement.setFill_color(TextUtils.isEmpty(color) ? "" : color.replace("#", ""));
                    } else if (chooseIndex == 2) {
                        // Sampling a border color replaces the element's frame with a fresh
                        // ElementFrame.
                        mSelectedElement.setFrame(new ElementFrame());
                        mSelectedElement.setBorder_color(TextUtils.isEmpty(color) ? "" : color.replace("#", ""));
                    } else if (chooseIndex == 3) {
                        Element.Outline outline = mSelectedElement.getOutline();
                        outline.setFill(TextUtils.isEmpty(color) ? "" : color.replace("#", ""));
                        mSelectedElement.setOutline(outline);
                    } else if (chooseIndex == 4) {
                        mSelectedElement.setFill_color(TextUtils.isEmpty(color) ? "" : color.replace("#", ""));
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    colorEdited = true;
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 843");
                }
                if (chooseIndex == 5) {
                    try {
                        poster.getBoard().setBg_color(TextUtils.isEmpty(color) ? "000000" : color.replace("#", ""));
                        if (TextUtils.isEmpty(color)) {
                            binding.bxhView.setBgRectColor(Color.BLACK);
                        } else {
                            binding.bxhView.setBgRectColor(Color.parseColor("#" + color.replace("#", "")));
                        }
                        binding.bxhView.setChange(true);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFinish() {
                binding.viewColorStraw.setVisibility(View.GONE);
                // The straw result is always pushed, whether or not a color was picked.
                binding.bxhView.pushCurrentOpt();
                if (chooseIndex == 0) {
                    Element element = binding.bxhView.getChooseElement();
                    Bundle data = new Bundle();
                    if (element != null) {
                        // "ff" is put in front for full opacity, so rgb "336699" becomes
                        // "#ff336699".
                        data.putString("textColor", "#ff" + element.getRgb().replace("#", ""));
                    }
                    startActivityWithAnim(BxhFontStyleLandscapeActivity.class, data, 0, 0);
                    // Opening a side screen applies a 360 dp zoom offset, and closing panels
                    // resets it to 0.
                    applyZoom(BxhEditLandscapeActivity.this, DensityUtil.dp2px(360));
                    if ( element != null && element.getEffects() != null) {
                        // Effects are re-posted 200 ms after the font style screen is started.
                        binding.textEditCl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RxBus.getInstance().post(element.getEffects());
                            }
                        }, 200);
                    }

                } else if (chooseIndex == 1 || chooseIndex == 3) {
                    binding.viewStrokeAndFill.showPanel();
                    binding.viewStrokeAndFill.setVisibility(View.VISIBLE);
                } else if (chooseIndex == 5) {
                    if (poster.getBoard() != null) {
                        Bundle data = new Bundle();
                        data.putString("color", poster.getBoard().getBg_color());
                        startActivityWithAnim(BxhPosterCancvsBgActivity.class, data, 0, 0);
                    }
                } else if (chooseIndex == 2) {
                    Element mSelectedElement = binding.bxhView.getChooseElement();
                    if (mSelectedElement == null) {
                        // Returning here skips the reset of chooseIndex and setCanEdit(true) at
                        // the end.
                        return;
                    }
                    // The stroke limit is half the shorter side, so a 300x200 element allows 100.
                    int maxStroke = (int) (Math.min(mSelectedElement.getWidth(), mSelectedElement.getHeight()) / 2f);
                    Bundle data = new Bundle();
                    data.putBoolean("fromColorStraw", true);
                    data.putInt("max_stroke", maxStroke);
                    data.putInt("strokeWidth", mSelectedElement.getBorder_width());
                    data.putString("strokeColor", mSelectedElement.getBorder_color());
                    // Frame data is passed only when the frame has a positive ratio.
                    if (mSelectedElement.getFrame() != null && mSelectedElement.getFrame().getRatio() > 0) {
                        data.putFloat("width_ratio", mSelectedElement.getFrame().getWidth_ratio());
                        data.putFloat("frameRatio", mSelectedElement.getFrame().getRatio());
                        data.putString("framePath", mSelectedElement.getFrame().getPath());
                    }
                    startActivityWithAnim(StrokeEditLandscapeActivity.class, data, 0, 0);
                    applyZoom(BxhEditLandscapeActivity.this, DensityUtil.dp2px(360));
                }
                chooseIndex = 0;
                binding.bxhView.setCanEdit(true);
            }
        }, 0);
        // 返回
        binding.back.setOnClickListener(clickListener);
        // 下载
        binding.download.setOnClickListener(clickListener);
        // 尺寸调整
        binding.ivResize.setOnClickListener(clickListener);
        // 完成
        binding.ivFinish.setOnClickListener(clickListener);
        binding.ivFinishFilter.setOnClickListener(clickListener);
        // 添加元素
        binding.ivAdd.setOnClickListener(clickListener);
        binding.llEditImg.ivAdd1.setOnClickListener(clickListener);
        binding.textEditCl.findViewById(R.id.iv_add2).setOnClickListener(clickListener);
        // 添加图片
        binding.llAdd.addImg.setOnClickListener(clickListener);
        // 添加素材图片
        binding.llAdd.addPackageimg.setOnClickListener(clickListener);
        // 添加LOGO
        binding.llAdd.ivLogo.setOnClickListener(clickListener);
        // 添加文字
        binding.llAdd.addTxt.setOnClickListener(clickListener);
        // 添加二维码
        binding.llAdd.tvAddQrcode.setOnClickListener(clickListener);
        // 关闭添加元素
        binding.llAdd.addClose.setOnClickListener(clickListener);
        // 页面
        binding.ivPage.setOnClickListener(clickListener);
        // 屏幕方向
        binding.ivScreenOritation.setOnClickListener(clickListener);
        // 上一页
        binding.pre.setOnClickListener(clickListener);
        // 下一页
        binding.next.setOnClickListener(clickListener);
        // 图层
        binding.level.setOnClickListener(clickListener);
        // 图层删除
        binding.levelDelete.setOnClickListener(clickListener);
        // 图层复制
        binding.levelCopy.setOnClickListener(clickListener);
        // 图层最底
        binding.levelBottom.setOnClickListener(clickListener);
        // 图层最顶
        binding.levelTop.setOnClickListener(clickListener);
        // 图层减
        binding.levelDown.setOnClickListener(clickListener);
        // 图层加
        binding.levelUp.setOnClickListener(clickListener);
        // 退出图层
        binding.levelBack.setOnClickListener(clickListener);
        binding.levelFl.setOnClickListener(clickListener);
        // 微调
        binding.llEditImg.tvImgFinetuning.setOnClickListener(clickListener);
        // -------------------------下列为icon点击事件-------------------------
        // 换图
        binding.llEditImg.tvEditChangephoto.setOnClickListener(clickListener);
        // PS
        binding.llEditImg.tvEditPs.setOnClickListener(clickListener);
        // 修补
        binding.llEditImg.tvEditFix.setOnClickListener(clickListener);
        // 消除
        binding.llEditImg.tvEditErasure.setOnClickListener(clickListener);
        // 裁切
        binding.llEditImg.tvEditCrop.setOnClickListener(clickListener);
        // 边框
        binding.llEditImg.tvEditStroke.setOnClickListener(clickListener);
        // 轮廓
        binding.llEditImg.tvEditOutline.setOnClickListener(clickListener);
        // 圆角
        binding.llEditImg.tvEditRoundconer.setOnClickListener(clickListener);
        // 透明
        binding.llEditImg.tvEditAlpha.setOnClickListener(clickListener);
        // 滤镜
        binding.llEditImg.tvEditFilter.setOnClickListener(clickListener);
        // 蒙版
        binding.llEditImg.tvEditMask.setOnClickListener(clickListener);
        // 填色
        binding.llEditImg.tvEditFillcolor.setOnClickListener(clickListener);
        // 马赛克
        binding.llEditImg.tvEditMosaic.setOnClickListener(clickListener);
        // 锁图
        binding.adminLock.setOnClickListener(clickListener);
        // 吸色返回
        binding.colorstrawLayout.tvColorstrawBack.setOnClickListener(clickListener);
        // 吸色确认
        binding.colorstrawLayout.tvColorstrawDone.setOnClickListener(clickListener);
        binding.tvEditTable.setOnClickListener(clickListener);
        // 微调确认
        binding.tvFineturningSure.setOnClickListener(clickListener);
        // 组
        binding.tgLevelGroup.setOnClickListener(clickListener);
        binding.tgLevelGroupMore.setOnClickListener(clickListener);
        // 微调
        binding.tvGroupMinmove.setOnClickListener(clickListener);
        // 透明
        binding.tvGroupAlpha.setOnClickListener(clickListener);
        // 对齐
        binding.tvGroupAlignment.setOnClickListener(clickListener);
        // 编辑组确认
        binding.groupEdit.tvGroupSure.setOnClickListener(clickListener);
        // 左右分布
        binding.groupEdit.ivAlignmentHorizontal.setOnClickListener(clickListener);
        // 左对齐
        binding.groupEdit.ivAlignmentLeft.setOnClickListener(clickListener);
        // 居中对齐
        binding.groupEdit.ivAlignmentCenterHor.setOnClickListener(clickListener);
        // 右对齐
        binding.groupEdit.ivAlignmentRight.setOnClickListener(clickListener);
        // 上下分布
        binding.groupEdit.ivAlignmentVertical.setOnClickListener(clickListener);
        // 顶对齐
        binding.groupEdit.ivAlignmentTop.setOnClickListener(clickListener);
        // 居中对齐
        binding.groupEdit.ivAlignmentCenterVer.setOnClickListener(clickListener);
        // 底对齐
        binding.groupEdit.ivAlignmentBottom.setOnClickListener(clickListener);
        binding.groupEdit.llAlignmentEdit.setOnClickListener(clickListener);
        binding.llLevelGroup.setOnClickListener(clickListener);
        // 更新提示框
        binding.clUpdate.setOnClickListener(clickListener);
        // 更新框返回键
        binding.ivUpdatBack.setOnClickListener(clickListener);
        // 屏幕模式
        binding.ivScreenMode.setOnClickListener(clickListener);
        // 左右翻转
        binding.llEditImg.tvEditReverseHor.setOnClickListener(clickListener);
        // 上下翻转
        binding.llEditImg.tvEditReverseVer.setOnClickListener(clickListener);
        // 图片保存
        binding.llEditImg.tvEditSaveimg.setOnClickListener(clickListener);
    }

}
