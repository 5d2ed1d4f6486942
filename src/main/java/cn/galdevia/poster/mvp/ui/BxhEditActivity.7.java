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

import app.toast.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementFrame;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.widget.BxhColorStrawView;
import cn.galdevia.poster.widget.BxhPosterView;
import cn.galdevia.poster.widget.CornerAndAlphaView;
import cn.galdevia.poster.widget.FontSizeView;
import cn.galdevia.poster.widget.PicEditFilterView;
import cn.galdevia.poster.widget.StrokeAndFillColorPickerView;

import app.util.BitmapUtil;
import app.util.LogHelper;
import app.util.HashUtils;
import app.util.FileUtil2;
import app.util.DensityUtil;

import app.event.EffectItem;
import app.core.RxBus;
import app.filter.FilterUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Poster editing screen. It hosts the BxhPosterView canvas and routes the text, size, colour,
 * alpha, corner, filter, outline and straw panels to the chosen element or to the whole poster.
 */
public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    public ActivityBxheditBinding binding;
    /**
     * Target of the colour straw: 0 to 5 as handled in onColorChanged. It is reset to 0 when the
     * straw finishes.
     */
    public int editMode;
    public boolean canEdit;
    /**
     * Scale between poster units and screen units, multiplied into font size, letter spacing and
     * line height.
     */
    public float picScale;
    /**
     * Used as the prefix of a table background colour, with the alpha fraction and ")" appended
     * after it.
     */
    public String lastSavedJson;
    public boolean edited;
    public int baseSize;
    public final int canvasWidth;
    public final int canvasHeight;
    /**
     * The most recent colour chosen from the stroke and fill panel.
     */
    public String lastColor;
    public ValueBean valueBean;
    public Poster poster;
    public View.OnClickListener clickListener;

    /**
     * Wires every editing panel and button to the canvas. This must run after binding and
     * clickListener are set, because both are read straight away.
     */
    public final void setupListeners() {
        this.binding.textEditCl.setOnTextPanelListener(this::onMenuAction);

        this.binding.fontSizeLl.setOnFontChangeListener(new FontSizeView.FontChangeListener() {
            @Override
            public void onValuesChanged(int i, int i2, int i3) {
                Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    // Panel values are in panel units and are stored scaled by picScale *
                    // baseSize. With i = 20, picScale = 0.5 and baseSize = 2, the font size
                    // becomes 20.
                    chooseElement.setFont_size(i * picScale * baseSize);
                    chooseElement.setLetter_spacing(i3 * picScale * baseSize);
                    chooseElement.setLine_height(i2 * picScale * baseSize);
                    binding.textEditCl.setTextSize(i);
                    edited = true;
                    binding.bxhView.setChange(true);
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1046");
                }
            }

            @Override
            public void onFinish() {
                // An untouched panel discards the pending operation. Only a real change is pushed
                // onto the undo stack.
                if (!binding.fontSizeLl.isChanged()) {
                    binding.bxhView.setElementOpt(null);
                } else {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.fontSizeLl.setVisibility(8);
                selectLevel(BxhEditActivity.this, 0);
                binding.bxhView.setCanEdit(true);
                binding.textEditCl.setVisibility(0);
                onDragEnd();
            }
        });
        this.binding.viewCornerAndAlpha.setOnCornerAndAlphaChangeListener(new CornerAndAlphaView.OnCornerAndAlphaChangeListener() {
            @Override
            public void onChanged(int i, int i2, String str) {
                if (binding.tgLevelGroupMore.isChecked()) {
                    // In group mode only "alpha" is applied. It goes to every selected element and
                    // its clip mask, and corner changes are ignored.
                    if (!(binding.bxhView.getElements() == null || !str.equals("alpha") || binding.bxhView.getElements() == null)) {
                        Iterator it = binding.bxhView.getElements().iterator();
                        while (it.hasNext()) {
                            Element element = (Element) it.next();
                            if (element.isSelected()) {
                                element.setAlpha(i2);
                                if (element.getClip_mask() != null) {
                                    element.getClip_mask().setAlpha(i2);
                                }
                            }
                        }
                    }
                    binding.bxhView.applyTextAlpha();
                } else if (binding.bxhView.getChooseElement() != null) {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    if ("table".equals(chooseElement.getKind())) {
                        new org.json.JSONObject();
                        // table background is written as the stored color prefix plus the alpha in 0..1
                        StringBuilder sb = new StringBuilder();
                        sb.append(lastSavedJson);
                        // Alpha 0..255 is written as a fraction: 255 gives 1.0 and 128 gives about
                        // 0.502.
                        sb.append(((float) i2) * 1.0f / 255.0f);
                        sb.append(")");
                        edited = true;
                        binding.bxhView.setTableValue("backgroundColor", sb.toString());
                    } else {
                        if (str.equals("alpha")) {
                            chooseElement.setAlpha(i2);
                            if (chooseElement.getClip_mask() != null) {
                                chooseElement.getClip_mask().setAlpha(i2);
                            }
                        }
                        if (str.equals("corner")) {
                            List<Float> radius = chooseElement.getRadius();
                            // One corner value is applied to every radius entry, so all corners
                            // stay equal.
                            for (int i3 = 0; i3 < radius.size(); i3++) {
                                radius.set(i3, Float.valueOf((float) i));
                            }
                        }
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 875");
                }
            }

            @Override
            public void finish(boolean z) {
                binding.viewCornerAndAlpha.setVisibility(8);
                // The undo entry is recorded only when the panel reports a change.
                if (z) {
                    binding.bxhView.pushCurrentOpt();
                }
                // The level reset and drag end run 100 ms after the panel is hidden, not right
                // away.
                binding.viewCornerAndAlpha.postDelayed(() -> {
                    selectLevel(BxhEditActivity.this, 0);
                    onDragEnd();
                }, 100);
                binding.tgLevelGroup.setVisibility(0);
                if (binding.tgLevelGroup.isChecked()) {
                    binding.llLevelGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        this.binding.viewPicfilter.setOnFilterChangeListener(new PicEditFilterView.OnFilterChangeListener() {
            @Override
            public void onFilterSelected(final FilterUtil.FilterType filterType, int id, String str) {
                final Element chooseElement = binding.bxhView.getChooseElement();
                if (chooseElement != null) {
                    // A null filter type means "no filter". Both the filtered image path and the
                    // filter record are cleared, and nothing is decoded.
                    if (filterType == null) {
                        chooseElement.setFilter_img(null);
                        chooseElement.setFilter(null);
                        binding.bxhView.refreshImageView();
                        return;
                    }
                    // The loading dialog is shown from here on, so every exit below that follows
                    // decoding must call dismissDialog.
                    showLoadDialog();
                    Bitmap bitmap = binding.bxhView.getBitmap(chooseElement.getImg());
                    if (bitmap != null) {
                        String imgPath = chooseElement.getImg();
                        // server paths are mapped to the locally cached copy
                        if (!TextUtils.isEmpty(imgPath) && imgPath.startsWith("/poster")) {
                            String md5 = HashUtils.md5(imgPath);
                            // Paths containing /000/ are cached directly in the files directory.
                            // All other server paths are cached under a folder named after the
                            // poster id.
                            if (imgPath.contains("/000/")) {
                                imgPath = App.instance.getFilesDir() + "/" + md5;
                            } else {
                                imgPath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + md5;
                            }
                        }
                        if (!TextUtils.isEmpty(imgPath) && !imgPath.startsWith("content") && !imgPath.startsWith("file")) {
                            if (imgPath.startsWith("/")) {
                                imgPath = "file://" + imgPath;
                            } else {
                                imgPath = "file:///" + imgPath;
                            }
                        }
                        // The image is decoded at the size of the bitmap currently shown for the
                        // element, so the filter works on matching dimensions.
                        Bitmap decodeFromUri = BitmapUtil.decodeFromUri(BxhEditActivity.this, imgPath, bitmap.getWidth(), bitmap.getHeight());
                        if (decodeFromUri == null) {
                            dismissDialog();
                            ToastUtils.show(App.instance.getString(R.string.text_not_found_pic_change_one_to_try) + "0");
                            return;
                        }
                        LogHelper.logTagged("bbbbbbb", "bitmap:" + bitmap.getDensity() + "bitmap:" + bitmap.getWidth() + ":" + bitmap.getHeight());
                        Bitmap filterImage = FilterUtil.applyFilter(BxhEditActivity.this, decodeFromUri, filterType);
                        if (filterImage == null) {
                            dismissDialog();
                            return;
                        }
                        filterImage.setDensity(DensityUtil.getDensityDpi());
                        // The filtered image is scaled back to the displayed bitmap's size so that
                        // both inputs to blendBitmaps have the same dimensions.
                        Bitmap newBitmap = Bitmap.createScaledBitmap(filterImage, bitmap.getWidth(), bitmap.getHeight(), true);
                        Bitmap result2 = BitmapUtil.blendBitmaps(newBitmap, binding.bxhView.getBitmap(chooseElement.getImg()));
                        // Only the blended result is kept. The scaled intermediate is recycled
                        // once blending is done.
                        if (newBitmap != null && !newBitmap.isRecycled()) {
                            newBitmap.recycle();
                        }
                        // The file name is keyed by the unfiltered image path and the filter id,
                        // for example <userDir><md5 of img>_7_filter. Each filter is therefore
                        // computed from the original image, never stacked on an earlier filter.
                        String filePath = FileUtil2.getUserDir(poster.getId()) + HashUtils.md5(chooseElement.getImg()) + "_" + id + "_filter";
                        BitmapUtil.saveBitmapCreatingFile(result2, filePath, true);
                        chooseElement.setFilter_img(filePath);
                        Element.Filter filter = new Element.Filter();
                        filter.setId(id);
                        filter.setName(str);
                        chooseElement.setFilter(filter);
                        // The view cache uses the same key as filter_img, so the refresh finds the
                        // new bitmap without reading it from disk.
                        binding.bxhView.putBitmap(filePath, result2);
                        dismissDialog();
                        edited = true;
                        binding.bxhView.refreshImageView();
                    }
                }
            }

            @Override
            public void onFinish(boolean z) {
                if (z) {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.bxhView.setCanEdit(true);
                selectLevel(BxhEditActivity.this, 0);
                onDragEnd();
            }
        });

        this.binding.viewStrokeAndFill.setOnColorChooseListener(new StrokeAndFillColorPickerView.ColorChooseListener() {
            @Override
            public void onStyleChanged(int i, String str, String str2, int i2, String str3, String str4) {
                Bitmap bitmapAlpha;
                if ("fill".equals(str4)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        // Colours are stored without '#', so "#FF0000" becomes "FF0000". An empty
                        // pick clears the fill.
                        binding.bxhView.getChooseElement().setFill_color(!TextUtils.isEmpty(str2) ? str2.replace("#", "") : "");
                        edited = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 843");
                        lastColor = str2;
                    }
                } else if ("stroke".equals(str4)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        Element chooseElement3 = binding.bxhView.getChooseElement();
                        String str5 = "";
                        chooseElement3.setBorder_color(!TextUtils.isEmpty(str) ? str.replace("#", str5) : str5);
                        // A negative width leaves the border width as it is. Any width of 0 or
                        // more falls back to a white border when no colour is set.
                        if (i >= 0) {
                            chooseElement3.setBorder_width(i);
                            if (TextUtils.isEmpty(chooseElement3.getBorder_color())) {
                                chooseElement3.setBorder_color("ffffff");
                            }
                        }
                        LogHelper.logTagged("aaaaaa", "strokeColor :" + str);
                        edited = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
                        lastColor = str;
                    }
                } else if ("outline".equals(str4)) {
                    if (binding.bxhView.getChooseElement() != null) {
                        Element chooseElement4 = binding.bxhView.getChooseElement();
                        Element.Outline outline = chooseElement4.getOutline();
                        outline.setFill(!TextUtils.isEmpty(str3) ? str3.replace("#", "") : "");
                        Bitmap bitmapAlpha2 = binding.bxhView.getBitmap(chooseElement4.getImg());
                        if (bitmapAlpha2 != null) {
                            // No outline image is built when the width is unchanged or not
                            // positive. The width is only stored, and the refresh below shows the
                            // change.
                            if (i2 == outline.getWidth() || i2 <= 0) {
                                outline.setWidth(i2);
                            } else {
                                if (TextUtils.isEmpty(outline.getFill())) {
                                    outline.setFill("ffffff");
                                }
                                outline.setWidth(i2);
                                // Outline images are cached per poster, source image and width,
                                // for example <filesDir>/<posterId>/<md5 of img>_2. The name does
                                // not include the fill colour.
                                String filePath = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_" + chooseElement4.getOutline().getWidth();
                                // A cached file for this width is reused instead of being drawn
                                // again. It is reloaded into the view cache, at most 1200 by 2000,
                                // only when the cached bitmap is missing or recycled.
                                if (new File(filePath).exists()) {
                                    outline.setLocalpath(filePath);
                                    LogHelper.logTagged("aaaaaa", "filePath).exists():" + filePath);
                                    if (binding.bxhView.getBitmap(filePath) == null || binding.bxhView.getBitmap(filePath).isRecycled()) {
                                        Bitmap bitmap = BitmapUtil.loadBitmap(BxhEditActivity.this, filePath, 1200, 2000);
                                        binding.bxhView.putBitmap(outline.getLocalpath(), bitmap);
                                        LogHelper.logTagged("aaaaaa", "filePath).exists():11111111111111");
                                        LogHelper.logTagged("aaaaaa", "outline:width:" + bitmap.getWidth() + " height:" + bitmap.getHeight() + " Density:" + bitmap.getDensity() + " bitmapAlpha width:" + bitmapAlpha2.getWidth() + " :" + bitmapAlpha2.getHeight() + " density:" + bitmapAlpha2.getDensity());
                                    }
                                    binding.bxhView.refreshImageView();
                                    // drop the cached outline images of the other widths
                                    try {
                                        // Only widths 1 to 3 have sibling files to delete. Every
                                        // branch returns, so on this cache-hit path the edited
                                        // flag and lastColor below are left unchanged.
                                        if (outline.getWidth() == 1) {
                                            String file2 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_2";
                                            String file3 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_3";
                                            new File(file2).delete();
                                            new File(file3).delete();
                                            return;
                                        } else if (outline.getWidth() == 2) {
                                            String file4 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_1";
                                            String file5 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_3";
                                            new File(file4).delete();
                                            new File(file5).delete();
                                            return;
                                        } else if (outline.getWidth() == 3) {
                                            String file6 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_1";
                                            String file7 = App.instance.getFilesDir() + "/" + poster.getId() + "/" + HashUtils.md5(chooseElement4.getImg()) + "_2";
                                            new File(file6).delete();
                                            new File(file7).delete();
                                            return;
                                        } else {
                                            return;
                                        }
                                    } catch (Exception unused) {
                                        return;
                                    }
                                } else {
                                    // The outline source matches the current bitmap's size and
                                    // density, so the saved outline lines up with the image it
                                    // surrounds.
                                    bitmapAlpha = BitmapUtil.createBitmap(bitmapAlpha2.getWidth(), bitmapAlpha2.getHeight(), Bitmap.Config.ARGB_8888);
                                    bitmapAlpha.setDensity(bitmapAlpha2.getDensity());
                                    Canvas canvas = new Canvas(bitmapAlpha);
                                    Paint paint = new Paint();
                                    if (!TextUtils.isEmpty(outline.getFill())) {
                                        try {
                                            // SRC_IN paints every non-transparent pixel in the
                                            // fill colour, and a fill stored without '#' gets one
                                            // added. If parsing fails, the paint is left without a
                                            // filter.
                                            paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(!outline.getFill().contains("#") ? "#" + outline.getFill() : outline.getFill()), PorterDuff.Mode.SRC_IN));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        paint.setColorFilter(null);
                                    }
                                    // shrink the image so the outline fits inside the original bounds
                                    float f = 1.0f;
                                    if (outline.getWidth() > 0 && !TextUtils.isEmpty(outline.getFill())) {
                                        // The inset per side is 3 for width 1, 6 for width 2 and
                                        // 10 for width 3. Any other width keeps 3.
                                        float f2 = 3.0f;
                                        if (outline.getWidth() != 1) {
                                            if (outline.getWidth() == 2) {
                                                f2 = 6.0f;
                                            } else if (outline.getWidth() == 3) {
                                                f2 = 10.0f;
                                            }
                                        }
                                        float width = chooseElement4.getWidth() / binding.bxhView.getPicScale();
                                        float height = chooseElement4.getHeight() / binding.bxhView.getPicScale();
                                        // Large elements get a proportionally larger inset. With a
                                        // longer side of 2000, the width-1 inset becomes 3 * 2000
                                        // / 1000 = 6.
                                        if (width > 1000.0f || height > 1000.0f) {
                                            f2 = (f2 * Math.max(width, height)) / 1000.0f;
                                        }
                                        // The shorter side sets the scale, so the inset is exactly
                                        // f2 on that side and smaller on the longer one.
                                        if (width > height) {
                                            f = ((height - (f2 * 2.0f)) * 1.0f) / height;
                                        } else {
                                            f = ((width - (f2 * 2.0f)) * 1.0f) / width;
                                        }
                                    }
                                    // This centres the shrunk image. With f = 0.988 and a source
                                    // 1000 px wide, the offset is 1000 * 0.012 / 2 = 6 px on each
                                    // side.
                                    float f3 = 1.0f - f;
                                    int width2 = (int) ((((float) bitmapAlpha2.getWidth()) * f3) / 2.0f);
                                    int height2 = (int) ((f3 * ((float) bitmapAlpha2.getHeight())) / 2.0f);
                                    Matrix matrix = new Matrix();
                                    matrix.setScale(f, f);
                                    canvas.translate((float) width2, (float) height2);
                                    canvas.drawBitmap(bitmapAlpha2, matrix, paint);
                                    // The outline radius passed on is ten times the width setting,
                                    // so width 3 becomes 30.
                                    Bitmap enableExistingFilter = renderBitmap(BxhEditActivity.this, bitmapAlpha, outline.getWidth() * 10, outline.getFill());
                                    enableExistingFilter.setDensity(bitmapAlpha2.getDensity());
                                    // The save result is only logged. The local path and the cache
                                    // entry are set even when saving fails.
                                    boolean savePath = BitmapUtil.saveBitmapCreatingFile(enableExistingFilter, filePath, true);
                                    outline.setLocalpath(filePath);
                                    binding.bxhView.putBitmap(outline.getLocalpath(), enableExistingFilter);
                                    LogHelper.logTagged("aaaaaa", "outline:scale:" + f + " filePath:" + filePath + " savePath:" + savePath + " bitmapSrc:false");
                                    LogHelper.logTagged("aaaaaa", "outline:width:" + enableExistingFilter.getWidth() + " height:" + enableExistingFilter.getHeight() + " Density:" + enableExistingFilter.getDensity() + " bitmapAlpha width:" + bitmapAlpha2.getWidth() + " :" + bitmapAlpha2.getHeight() + " density:" + bitmapAlpha2.getDensity());
                                }
                            }
                            edited = true;
                            binding.bxhView.refreshImageView();
                            LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
                            lastColor = str3;
                        }
                    }
                } else if ("cancvsBg".equals(str4)) {
                    try {
                        Poster changePoster = poster;
                        String str6 = "";
                        // An empty canvas colour is stored as "000000" and shown as opaque black
                        // (-16777216 is 0xFF000000). A colour that fails to parse is still stored,
                        // and the error is swallowed.
                        changePoster.getBoard().setBg_color(!TextUtils.isEmpty(str2) ? str2.replace("#", str6) : "000000");
                        if (!TextUtils.isEmpty(str2)) {
                            binding.bxhView.setBgRectColor(Color.parseColor("#" + str2.replace("#", str6)));
                        } else {
                            binding.bxhView.setBgRectColor(-16777216);
                        }
                        binding.bxhView.setChange(true);
                    } catch (Exception unused2) {
                    }
                }
            }

            @Override
            public void finish(boolean z) {
                binding.bxhView.setCanEdit(true);
                binding.viewStrokeAndFill.setVisibility(8);
                if (z) {
                    binding.bxhView.pushCurrentOpt();
                }
                binding.viewStrokeAndFill.postDelayed(() -> {
                    selectLevel(BxhEditActivity.this, 0);
                    onDragEnd();
                }, 100);
            }

            @Override
            public void onShowFillStraw() {
                // While the colour straw is picking, editing is turned off and the canvas
                // transform is reset, so sampled pixels are taken from the untransformed view.
                canEdit = false;
                binding.bxhView.resetTransform();
                binding.viewColorStraw.setVisibility(0);
                selectLevel(BxhEditActivity.this, 0);
                binding.viewColorStraw.startPick();
                binding.bxhView.setCanEdit(false);
                resetEditor(BxhEditActivity.this);
            }
        });

        this.binding.viewColorStraw.setColorListener(new BxhColorStrawView.ColorListener() {
            @Override
            public void onColorChanged(String str) {
                if (binding.bxhView.getChooseElement() != null) {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    String str2 = "";
                    // editMode selects the target of the picked colour: 0 sends it over RxBus, 1
                    // and 4 set the fill, 2 sets the border, 3 sets the outline fill and 5 sets
                    // the canvas background.
                    if (editMode == 0) {
                        // The ValueBean is created once and reused, so later picks only update its
                        // value.
                        if (valueBean == null) {
                            valueBean = new ValueBean(EffectItem.COLOR_CHOOSE, str.replace("#", str2));
                        }
                        valueBean.setValue(str.replace("#", str2));
                        canEdit = true;
                        EffectItem effectItem = new EffectItem();
                        effectItem.setName(EffectItem.COLOR_CHOOSE);
                        effectItem.setValue(valueBean);
                        RxBus.getInstance().post(effectItem);
                    } else if (editMode == 1) {
                        chooseElement.setFill_color(TextUtils.isEmpty(str) ? str2 : str.replace("#", str2));
                    } else if (editMode == 2) {
                        // Picking a border colour replaces any frame with a new empty
                        // ElementFrame.
                        chooseElement.setFrame(new ElementFrame());
                        chooseElement.setBorder_color(TextUtils.isEmpty(str) ? str2 : str.replace("#", str2));
                    } else if (editMode == 3) {
                        Element.Outline outline = chooseElement.getOutline();
                        outline.setFill(TextUtils.isEmpty(str) ? str2 : str.replace("#", str2));
                        chooseElement.setOutline(outline);
                    } else if (editMode == 4) {
                        chooseElement.setFill_color(TextUtils.isEmpty(str) ? str2 : str.replace("#", str2));
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    canEdit = true;
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 843");
                }
                // Background mode does not need a chosen element, so it runs even when nothing is
                // selected.
                if (editMode == 5) {
                    try {
                        Poster picBed3 = poster;
                        String str3 = "";
                        picBed3.getBoard().setBg_color(!TextUtils.isEmpty(str) ? str.replace("#", str3) : "000000");
                        if (!TextUtils.isEmpty(str)) {
                            binding.bxhView.setBgRectColor(Color.parseColor("#" + str.replace("#", str3)));
                        } else {
                            binding.bxhView.setBgRectColor(-16777216);
                        }
                        binding.bxhView.setChange(true);
                    } catch (Exception unused) {
                    }
                }
            }

            @Override
            public void onFinish() {
                binding.viewColorStraw.setVisibility(8);
                // Unlike the other panels, finishing the straw always pushes an undo entry,
                // whether or not a colour changed.
                binding.bxhView.pushCurrentOpt();
                resetEditor(BxhEditActivity.this);
                if (editMode == 0) {
                    Element chooseElement = binding.bxhView.getChooseElement();
                    Bundle bundle = new Bundle();
                    if (!(chooseElement == null || chooseElement.getRgb() == null || TextUtils.isEmpty(chooseElement.getRgb()))) {
                        // The stored RGB gets a fully opaque alpha byte in front: "336699" becomes
                        // "#ff336699".
                        bundle.putString("textColor", "#ff" + chooseElement.getRgb().replace("#", ""));
                    }
                    startActivityWithAnim(BxhFontStyleActivity.class, bundle, 0, 0);
                    selectLevel(BxhEditActivity.this, DensityUtil.dp2px(420.0f));
                    if (!(chooseElement == null || chooseElement.getEffects() == null)) {
                        // The element's effects are posted 200 ms after the font style screen is
                        // started, not at the same moment.
                        binding.textEditCl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RxBus.getInstance().post(chooseElement.getEffects());
                            }
                        }, 200);
                    }
                } else if (editMode == 3 || editMode == 1) {
                    binding.viewStrokeAndFill.showPanel();
                    binding.viewStrokeAndFill.setVisibility(0);
                } else if (editMode == 2) {
                    Element chooseElement2 = binding.bxhView.getChooseElement();
                    if (chooseElement2 == null) {
                        // Returning here skips the reset of editMode and the re-enabling of
                        // editing at the end.
                        return;
                    }
                    // The largest allowed stroke is half the shorter side: an element of 300 by
                    // 200 allows 100.
                    int min = (int) (((float) Math.min(chooseElement2.getWidth(), chooseElement2.getHeight())) / 2.0f);
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("fromColorStraw", true);
                    bundle2.putInt("max_stroke", min);
                    bundle2.putInt("strokeWidth", chooseElement2.getBorder_width());
                    bundle2.putString("strokeColor", chooseElement2.getBorder_color());
                    if (chooseElement2.getFrame() != null && chooseElement2.getFrame().getRatio() > 0.0f) {
                        bundle2.putFloat("width_ratio", chooseElement2.getFrame().getWidth_ratio());
                        bundle2.putFloat("frameRatio", chooseElement2.getFrame().getRatio());
                        bundle2.putString("framePath", chooseElement2.getFrame().getPath());
                    }
                    startActivityWithAnim(StrokeEditActivity.class, bundle2, 0, 0);
                    selectLevel(BxhEditActivity.this, DensityUtil.dp2px(300.0f));
                } else if (editMode == 5 && poster.getBoard() != null) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("color", poster.getBoard().getBg_color());
                    startActivityWithAnim(BxhPosterCancvsBgActivity.class, bundle3, 0, 0);
                }
                // Each pick ends back in mode 0, so a later straw use must set editMode again.
                editMode = 0;
                binding.bxhView.setCanEdit(true);
            }
        }, 0);

        // The current value of clickListener is handed to each view here, so it must be assigned
        // before this method runs. Assigning it afterwards does not reach these views.
        this.binding.back.setOnClickListener(this.clickListener);
        this.binding.download.setOnClickListener(this.clickListener);
        this.binding.ivResize.setOnClickListener(this.clickListener);
        this.binding.ivFinish.setOnClickListener(this.clickListener);
        this.binding.ivAdd.setOnClickListener(this.clickListener);
        this.binding.llEditImg.ivAdd1.setOnClickListener(this.clickListener);

        // iv_add2 is looked up by id inside the text panel rather than through the binding.
        this.binding.textEditCl.findViewById(R.id.iv_add2).setOnClickListener(this.clickListener);
        this.binding.llAdd.addImg.setOnClickListener(this.clickListener);
        this.binding.llAdd.addPackageimg.setOnClickListener(this.clickListener);
        this.binding.llAdd.ivLogo.setOnClickListener(this.clickListener);
        this.binding.llAdd.addTxt.setOnClickListener(this.clickListener);
        this.binding.llAdd.tvAddQrcode.setOnClickListener(this.clickListener);
        this.binding.llAdd.addClose.setOnClickListener(this.clickListener);

        this.binding.ivPage.setOnClickListener(this.clickListener);
        this.binding.ivScreenOritation.setOnClickListener(this.clickListener);
        this.binding.pre.setOnClickListener(this.clickListener);
        this.binding.next.setOnClickListener(this.clickListener);
        this.binding.level.setOnClickListener(this.clickListener);
        this.binding.levelDelete.setOnClickListener(this.clickListener);
        this.binding.levelCopy.setOnClickListener(this.clickListener);
        this.binding.levelBottom.setOnClickListener(this.clickListener);
        this.binding.levelTop.setOnClickListener(this.clickListener);
        this.binding.levelDown.setOnClickListener(this.clickListener);
        this.binding.levelUp.setOnClickListener(this.clickListener);
        this.binding.levelBack.setOnClickListener(this.clickListener);
        this.binding.levelFl.setOnClickListener(this.clickListener);

        this.binding.llEditImg.tvImgFinetuning.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditChangephoto.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditPs.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditFix.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditErasure.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditCrop.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditStroke.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditOutline.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditRoundconer.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditAlpha.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditFilter.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditMask.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditFillcolor.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditMosaic.setOnClickListener(this.clickListener);
        this.binding.adminLock.setOnClickListener(this.clickListener);

        this.binding.colorstrawLayout.tvColorstrawBack.setOnClickListener(this.clickListener);
        this.binding.colorstrawLayout.tvColorstrawDone.setOnClickListener(this.clickListener);

        this.binding.tvEditTable.setOnClickListener(this.clickListener);
        this.binding.tvFineturningSure.setOnClickListener(this.clickListener);
        this.binding.tgLevelGroup.setOnClickListener(this.clickListener);
        this.binding.tgLevelGroupMore.setOnClickListener(this.clickListener);
        this.binding.tvGroupMinmove.setOnClickListener(this.clickListener);
        this.binding.tvGroupAlpha.setOnClickListener(this.clickListener);
        this.binding.tvGroupAlignment.setOnClickListener(this.clickListener);
        this.binding.groupEdit.tvGroupSure.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentHorizontal.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentLeft.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentCenterHor.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentRight.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentVertical.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentTop.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentCenterVer.setOnClickListener(this.clickListener);
        this.binding.groupEdit.ivAlignmentBottom.setOnClickListener(this.clickListener);
        this.binding.groupEdit.llAlignmentEdit.setOnClickListener(this.clickListener);
        this.binding.llLevelGroup.setOnClickListener(this.clickListener);

        this.binding.clUpdate.setOnClickListener(this.clickListener);
        this.binding.ivUpdatBack.setOnClickListener(this.clickListener);
        this.binding.ivScreenMode.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditReverseHor.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditReverseVer.setOnClickListener(this.clickListener);
        this.binding.llEditImg.tvEditSaveimg.setOnClickListener(this.clickListener);
    }

}
