package cn.galdevia.poster.mvp.ui;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.Nullable;

import app.view.PosterEditView;

import app.toast.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.widget.BxhPosterView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import app.util.BitmapUtil;
import app.util.CacheUtils;
import app.util.DensityUtil;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.util.HashUtils;
import app.util.FileUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

import app.event.EditAction;

import app.image.ImageLoader;

import app.adapter.ElementAdapter;

/**
 * Landscape poster editor. It handles editor events, results from child editor screens, and back
 * navigation with draft saving.
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    public int chooseIndex;
    public float picScale;
    public boolean colorEdited;
    public ElementAdapter levelAdapter;
    public Poster poster;
    public boolean fromTemplate;
    public boolean canEditPoster;
    public boolean isCoverBack;
    public boolean changed;
    public boolean downloadFlag;
    public boolean addingNew;
    public ActivityBxheditLandscapeBinding binding;
    public String cachePath;
    public boolean loadFailed;
    public ArrayMap<String, String> extras;

    /**
     * An event is one of three kinds: the fill-straw key opens the colour straw, a non-empty label
     * sets the background colour, and anything else carries an image path in its value.
     */
    public final void onEditorEvent(EditAction editAction) throws Exception {
        if (EditAction.SHOW_FILLSTRAW.equals(editAction.getKey())) {
            if (binding.bxhView.getChooseElement() != null) {
                // The selected element is removed from the list before deleteSelected runs.
                binding.bxhView.getElements().remove(binding.bxhView.getChooseElement());
                binding.bxhView.deleteSelected();
            }
            chooseIndex = 5;
            colorEdited = false;
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            binding.viewColorStraw.resetPosition();
            // Canvas editing stays off while the colour straw is shown.
            binding.bxhView.setCanEdit(false);
            toggleEditControls();
        } else if (!TextUtils.isEmpty(editAction.getLabel())) {
            if (binding.bxhView.getChooseElement() != null) {
                binding.bxhView.getElements().remove(binding.bxhView.getChooseElement());
                binding.bxhView.deleteSelected();
            }
            String color = editAction.getLabel();
            try {
                // The board stores the colour without a leading '#'. If Color.parseColor then
                // throws, bg_color is already updated but the view colour and change flag are not.
                poster.getBoard().setBg_color(TextUtils.isEmpty(color) ? "000000" : color.replace("#", ""));
                if (TextUtils.isEmpty(color)) {
                    binding.bxhView.setBgRectColor(Color.BLACK);
                } else {
                    binding.bxhView.setBgRectColor(Color.parseColor("#" + color.replace("#", "")));
                }
                binding.bxhView.setChange(true);
            } catch (Exception ignored) {
            }
        } else {
            String imgPath = editAction.getValue();
            boolean refresh = editAction.isEnabled();
            if (!TextUtils.isEmpty(imgPath)) {
                // An enabled action only previews the image and returns before the undo stack or
                // any element is touched.
                if (refresh) {
                    binding.imgPreview.setVisibility(View.VISIBLE);
                    if (imgPath.contains("/poster/000/")) {
                        String name = HashUtils.md5(imgPath.replace(AppConfig.getDomain(imgPath), ""));
                        File file = new File(getFilesDir(), name);
                        if (file.exists()) {
                            imgPath = file.getAbsolutePath();
                        } else {
                            imgPath = ImageLoader.getInstance().getCachedPath(imgPath);
                            String contentUri = FileUtil2.copyUriToPicture(imgPath, imgPath);
                            if (!TextUtils.isEmpty(contentUri)) {
                                imgPath = contentUri;
                            }
                        }
                    }
                    binding.imgPreview.setImagePath(imgPath);
                    return;
                } else {
                    // The current state is pushed before the image is applied, so undo can restore
                    // it.
                    binding.bxhView.pushCurrentOpt();
                    binding.imgPreview.setVisibility(View.GONE);
                    // Server images are cached locally under the md5 of their path without the domain
                    String filePath;
                    if (imgPath.contains("/poster/000/")) {
                        filePath = imgPath.replace(AppConfig.getDomain(imgPath), "");
                        String name = HashUtils.md5(filePath);
                        File file = new File(getFilesDir(), name);
                        if (file.exists()) {
                            imgPath = file.getAbsolutePath();
                        } else {
                            imgPath = ImageLoader.getInstance().getCachedPath(imgPath);
                            String contentUri = FileUtil2.copyUriToPicture(imgPath, imgPath);
                            if (!TextUtils.isEmpty(contentUri)) {
                                imgPath = contentUri;
                            }
                        }
                    } else if (imgPath.contains("/poster/")) {
                        filePath = imgPath.replace(AppConfig.getDomain(imgPath), "");
                        String name = HashUtils.md5(filePath);
                        File file = new File(getFilesDir(), name);
                        if (file.exists()) {
                            imgPath = file.getAbsolutePath();
                        } else {
                            imgPath = ImageLoader.getInstance().getCachedPath(imgPath);
                            String contentUri = FileUtil2.copyUriAndScan(imgPath, file.getAbsolutePath());
                            if (!TextUtils.isEmpty(contentUri)) {
                                imgPath = contentUri;
                            }
                        }
                    } else {
                        filePath = imgPath;
                    }
                    // addingNew is set only when nothing is selected. Otherwise it keeps its
                    // previous value.
                    if (binding.bxhView.getChooseElement() == null) {
                        addingNew = true;
                        applyImageChange(imgPath, null, filePath, true);
                    } else {
                        applyImageChange(imgPath, null, filePath, true);
                    }
                }
            } else {
                // An empty image path closes the preview and resets the layout offset to 0.
                binding.imgPreview.setVisibility(View.GONE);
                applyLayoutOffset(0);
                onDragEnd();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result marks the poster changed, whatever the request code.
        if (Activity.RESULT_OK == resultCode) {
            changed = true;
        }
        if (Activity.RESULT_OK == resultCode && requestCode == 1 && data != null) {
            String text = data.getStringExtra("txt");
            String copy = data.getStringExtra("name");
            Element element = binding.bxhView.getChooseElement();
            if (element != null) {
                if (!TextUtils.isEmpty(text)) {
                    // The element name is replaced only when the stored user info parses to an
                    // admin. A missing entry parses as "{}".
                    if (new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class).isAdmin()) {
                        element.setName(copy);
                    }
                    // An undo state is pushed and redrawn only when the text actually differs.
                    if (!text.equals(element.getText())) {
                        binding.bxhView.pushUndoState();
                        element.setText(text);
                        changed = true;
                        binding.bxhView.setChange(true);
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1118");
                    }
                } else {
                    // An empty text result deletes the selected element.
                    binding.bxhView.deleteSelected();
                }
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 100 && data != null) {
            String path = data.getExtras().getString("path");
            int width = data.getExtras().getInt("width");
            int height = data.getExtras().getInt("height");
            Element element = binding.bxhView.getChooseElement();
            // Bitmaps are bounded to 3/4 of the screen. On a 1080px-wide screen that is at most
            // 810px.
            Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth()*3/4, DensityUtil.getScreenHeight(App.instance)*3/4);
            // If the bitmap fails to load, the element is left unchanged.
            if (element != null && bitmap != null) {
                fitElementToImage(element, width, height);
                element.setImg(path);
                binding.bxhView.putBitmap(path, bitmap);
                applyElementFilter(element, bitmap);
                applyOutline(element, bitmap);
                binding.bxhView.pushCurrentOpt();
                changed = true;
                binding.bxhView.setChange(true);
                binding.bxhView.refreshImageView();
                LogHelper.logTagged("aaaa", "crop:" + path);
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 110 && data != null) {
            // The mask geometry comes from preferences, not from the result intent.
            String maskData = PreferenceStore.getString(App.instance, "mask_data", "");
            Element element = binding.bxhView.getChooseElement();
            if (element == null) {
                return;
            }
            Element.ClipMaskBean clipMaskBean = null;
            try {
                clipMaskBean = new Gson().fromJson(maskData, Element.ClipMaskBean.class);
                List<PointF> coord = new ArrayList<>();
                // The clip corners are listed clockwise from top-left, matching the element coord
                // order.
                coord.add(new PointF(clipMaskBean.getLeft(), clipMaskBean.getTop()));
                coord.add(new PointF(clipMaskBean.getRight(), clipMaskBean.getTop()));
                coord.add(new PointF(clipMaskBean.getRight(), clipMaskBean.getBottom()));
                coord.add(new PointF(clipMaskBean.getLeft(), clipMaskBean.getBottom()));
                clipMaskBean.setIs_clip(true);
                clipMaskBean.setCoord(coord);
            } catch (Exception ignored) {
            }
            if (binding.bxhView.getChooseElement() != null) {
                String path = data.getExtras().getString("path");
                // An empty path clears the mask without pushing an undo state.
                if (TextUtils.isEmpty(path)) {
                    element.setClip_mask(null);
                    return;
                }
                binding.bxhView.pushCurrentOpt();
                // A mask of width 0 means no mask. A nonzero mask's bitmap is stored under the
                // mask's img key.
                binding.bxhView.getChooseElement().setClip_mask(clipMaskBean.getWidth() == 0 ? null : clipMaskBean);
                if (clipMaskBean.getWidth() != 0) {
                    extras.put(clipMaskBean.getImg(), path);
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getWindowWidth(App.instance)*3/4, DensityUtil.getScreenHeight(App.instance)*3/4);
                    binding.bxhView.putBitmap(clipMaskBean.getImg(), bitmap);
                    binding.bxhView.refreshImageView();
                }
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 120 && data != null) {
            if (binding.bxhView.getChooseElement() != null) {
                Element element = binding.bxhView.getChooseElement();
                String path = data.getExtras().getString("path");
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getWindowWidth(App.instance)*3/4, DensityUtil.getScreenHeight(App.instance)*3/4);
                    element.setImg(path);
                    binding.bxhView.putBitmap(path, bitmap);
                    applyElementFilter(element, bitmap);
                    applyOutline(element, bitmap);
                }
                changed = true;
                binding.bxhView.pushCurrentOpt();
                binding.bxhView.refreshImageView();
            }
        } else if (Activity.RESULT_OK == resultCode && requestCode == 130 && data != null) {
            final String path = data.getExtras().getString("path");
            String tableInfo = data.getExtras().getString("table");
            final int border = data.getExtras().getInt("borderWidth");
            JSONObject tableInfo2 = null;
            try {
                tableInfo2 = new Gson().fromJson(tableInfo, JSONObject.class);
                // The border width is written into the table JSON, so the element carries it with
                // the table.
                tableInfo2.put("borderWidth", border);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // On an empty path the user is told to retry, and nothing is pushed to undo.
            if (TextUtils.isEmpty(path)) {
                ToastUtils.show(App.instance.getString(R.string.text_something_wrong_try_again));
                return;
            }
            binding.bxhView.pushCurrentOpt();
            if (binding.bxhView.getChooseElement() != null) {
                binding.bxhView.getChooseElement().setTable(tableInfo2);
                // A table result replaces the selected element. With no selection, it is added as
                // a new element.
                addingNew = false;
                applyImageChange(path, tableInfo2, path, false);
            } else {
                addingNew = true;
                applyImageChange(path, tableInfo2, path, false);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 140) {
            // Resize the poster and rescale every element to the new size
            changed = true;
            float lwidth = data.getExtras().getFloat("width");
            float lheight = data.getExtras().getFloat("height");
            int dpi = data.getExtras().getInt("dpi");
            float top_scale = data.getExtras().getFloat("top_scale");
            float left_scale = data.getExtras().getFloat("left_scale");
            float widthScale = data.getExtras().getFloat("width_scale");
            float heightScale = data.getExtras().getFloat("height_scale");
            String newSize = data.getExtras().getString("size");
            int posterWidth = (int) lwidth;
            int posterHeight = (int) lheight;
            // Only 150 or 300 dpi converts a physical size to pixels. For example, 210 mm at 300
            // dpi gives 210*300/25.4 = 2480 px, and 8.5 in at 300 dpi gives 2550 px. Any other dpi
            // takes width and height as pixels.
            if (dpi == 150 || dpi == 300) {
                if (newSize.contains("mm")) {
                    posterWidth = (int) (lwidth * dpi / 25.4);
                    posterHeight = (int) (lheight * dpi / 25.4);
                } else {
                    posterWidth = (int) (lwidth * dpi);
                    posterHeight = (int) (lheight * dpi);
                }
            }
            int top = (int) (posterHeight * top_scale);
            int left = (int) (posterWidth * left_scale);
            showLoadingDialog(App.instance.getString(R.string.text_reset_layout));
            int width = (int) poster.getWidth();
            int height = (int) poster.getHeight();
            // This is the ratio of the new to the old pixel size. For example, a poster growing
            // from 1000 to 2480 px wide gives 2.48.
            float newWidthScale = posterWidth * 1.0f / width;
            float newHeightScale = posterHeight * 1.0f / height;
            LogHelper.logTagged("aaaaaa", "left_scale:" + left_scale + " top_scale:" + top_scale + " leftPading:" + left + " topPading:" + top + " widthScale:" + widthScale + " heightScale:" + heightScale + " newWidthScale:" + newWidthScale + " lwidth:" + lwidth + " lheight:" + lheight);
            poster.setWidth(posterWidth);
            poster.setHeight(posterHeight);
            poster.setPpi(dpi + "ppi");
            poster.setDpi(dpi);
            poster.setSize(newSize);
            final ArrayList<Element> elements = binding.bxhView.getElements();
            if (elements != null && elements.size() > 0) {
                for (Element ele : elements) {
                    // Sizes are multiplied by both the extra width_scale and the new/old pixel
                    // ratio, plus 1px of padding. Right and bottom are then rebuilt from
                    // left+width and top+height, so the four edges stay consistent.
                    ele.setWidth(ele.getWidth() * widthScale * newWidthScale + 1);
                    ele.setHeight(ele.getHeight() * heightScale * newHeightScale + 1);
                    ele.setLeft(ele.getLeft() * widthScale * newWidthScale);
                    ele.setLeft(ele.getLeft() + left);
                    ele.setRight(ele.getLeft() + ele.getWidth());
                    // The pre-scale top is kept so a text origin's y can move by exactly the same
                    // amount as the element's top.
                    float lt = ele.getTop();
                    ele.setTop(ele.getTop() * heightScale * newHeightScale);
                    ele.setTop(ele.getTop() + top);
                    ele.setBottom(ele.getTop() + ele.getHeight());
                    // The radius is rescaled only for a four-entry list whose first corner is
                    // above 0.01. All four corners then take that first value, scaled and
                    // truncated to whole pixels.
                    if (ele.getRadius() != null && ele.getRadius().size() == 4 && ele.getRadius().get(0) > 0.01f) {
                        ArrayList<Float> radList = new ArrayList<>();
                        float newRad = (int) ((ele.getRadius().get(0) * widthScale * newWidthScale));
                        radList.add(newRad);
                        radList.add(newRad);
                        radList.add(newRad);
                        radList.add(newRad);
                        ele.setRadius(radList);
                    }
                    if ("text".equals(ele.getKind())) {
                        Element.TextOrigin date = ele.getOrigin();
                        if (date != null) {
                            date.setY(date.getY() + (ele.top - lt));
                        }
                    }
                    if ("text".equals(ele.getKind())) {
                        // Font size, line spacing and line height use the larger of the two axis
                        // factors. With factors 2.0 and 1.5, the text grows by 2.0.
                        if (widthScale * newWidthScale > heightScale * newHeightScale) {
                            ele.setFont_size(ele.getFont_size() * widthScale * newWidthScale);
                            ele.setLine_spacing(ele.getLine_spacing() * widthScale * newWidthScale);
                            ele.setLine_height(ele.getLine_height() * widthScale * newWidthScale);
                        } else {
                            ele.setFont_size(ele.getFont_size() * heightScale * newHeightScale);
                            ele.setLine_spacing(ele.getLine_spacing() * heightScale * newHeightScale);
                            ele.setLine_height(ele.getLine_height() * heightScale * newHeightScale);
                        }
                    }
                    // The clip mask is scaled with the element but not shifted by the left/top
                    // padding.
                    if (ele.getClip_mask() != null) {
                        ele.getClip_mask().setWidth(ele.getClip_mask().getWidth() * widthScale * newWidthScale + 1);
                        ele.getClip_mask().setHeight(ele.getClip_mask().getHeight() * heightScale * newHeightScale + 1);
                        ele.getClip_mask().setLeft(ele.getClip_mask().getLeft() * widthScale * newWidthScale);
                        ele.getClip_mask().setTop(ele.getClip_mask().getTop() * heightScale * newHeightScale);
                        ele.getClip_mask().setRight(ele.getClip_mask().getLeft() + ele.getClip_mask().getWidth());
                        ele.getClip_mask().setBottom(ele.getClip_mask().getTop() + ele.getClip_mask().getHeight());
                    }
                    ele.getFrame();
                    ele.setBorder_width((int) (ele.getBorder_width() * widthScale * newWidthScale));
                    // The coord corners are rebuilt from the new bounds, clockwise from top-left.
                    List<PointF> coord = new ArrayList<>();
                    coord.add(new PointF(ele.getLeft(), ele.getTop()));
                    coord.add(new PointF(ele.getRight(), ele.getTop()));
                    coord.add(new PointF(ele.getRight(), ele.getBottom()));
                    coord.add(new PointF(ele.getLeft(), ele.getBottom()));
                    ele.setCoord(coord);
                }
            }
            // Elements are written back to whichever side is on screen: layers_1 for the back
            // cover, layers for the front.
            if (isCoverBack) {
                poster.setLayers_1(elements);
            } else {
                poster.setLayers(elements);
            }
            // The view takes 90% of the window width and 90% of the screen height minus 100dp. The
            // width and height roles are swapped for the landscape view, and picScale maps poster
            // pixels to view pixels. For example, with a 972x1836 area and a 3508x2480 poster,
            // bgHeight is 1297 > 972, so canvasHeight becomes 1374 and picScale is about 2.55.
            int canvasWidth = (int) (DensityUtil.getWindowWidth(this) * 0.9);
            int canvasHeight = (int) ((DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 100.0F)) * 0.9);
            int bgHeight = (int) (canvasHeight * poster.getHeight() / poster.getWidth());
            if (bgHeight > canvasWidth) {
                canvasHeight = (int) (canvasWidth * poster.getWidth() / poster.getHeight());
            } else {
                canvasWidth = bgHeight;
            }
            picScale = poster.getWidth() * 1.0f / canvasHeight;
            binding.bxhView.setPicScale(picScale);
            binding.bxhView.setPosterSize(canvasHeight, canvasWidth);
            binding.bxhView.setElements(elements);
            dismissDialog();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 150) {
            changed = true;
            if (binding.bxhView.getChooseElement() != null) {
                Element element = binding.bxhView.getChooseElement();
                String path = data.getExtras().getString("path");
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getWindowWidth(App.instance)*3/4, DensityUtil.getScreenHeight(App.instance)*3/4);
                    element.setImg(path);
                    binding.bxhView.putBitmap(path, bitmap);
                    applyElementFilter(element, bitmap);
                }
                changed = true;
                binding.bxhView.pushCurrentOpt();
                binding.bxhView.refreshImageView();
            }
        }
        // This runs after every result, including cancelled ones.
        onDragEnd();
    }

    @Override
    public void onBackPressed() {
        // Without edit rights, back clears this user's stored draft and deletes the poster's
        // folder in the files dir, then finishes without saving.
        if (!canEditPoster) {
            PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), "");
            CacheUtils.deleteRecursive(new File(getFilesDir() + "/" + poster.getId()));
            finish();
            return;
        }
        // Back is ignored while the update, corner/alpha or filter panel is open.
        if (binding.clUpdate.getVisibility() == View.VISIBLE || binding.viewCornerAndAlpha.getVisibility() == View.VISIBLE ||
                binding.viewPicfilter.getVisibility() == View.VISIBLE) {
            return;
        }
        if (loadFailed) {
            super.onBackPressed();
            return;
        }
        // A poster with no layers on either side exits without storing a draft.
        if (poster == null || (poster.getLayers() == null || poster.getLayers().size() == 0) && (poster.getLayers_1() == null || poster.getLayers_1().size() == 0)) {
            super.onBackPressed();
            return;
        }
        // With a selection, back only clears the selection and restores the top bar. It does not
        // leave the screen.
        if (binding.bxhView.getChooseElement() != null) {
            binding.bxhView.clearSelection();
            binding.tgLevelGroupMore.setChecked(false);
            binding.tgLevelGroup.setChecked(false);
            levelAdapter.setSelectMode(false);
            binding.bxhView.setSelectMore(false);
            if (binding.bxhView.getElements() != null) {
                ArrayList<Element> elements = binding.bxhView.getElements();
                for (Element ele : elements) {
                    ele.setSelected(false);
                }
            }
            binding.llLevelGroup.setVisibility(View.GONE);
            binding.bxhView.refreshSelection();
            binding.bxhView.invalidate();
            binding.topFinishFl.setVisibility(View.GONE);
            binding.topBackFl.setVisibility(View.VISIBLE);
            binding.ivAdd.setVisibility(View.VISIBLE);
            // The page-turn button appears only when a back cover exists. Its icon depends on
            // which side is shown.
            if (!TextUtils.isEmpty(poster.getBack_cover())) {
                binding.ivPage.setVisibility(View.VISIBLE);
                if (isCoverBack) {
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                } else {
                    binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                }
            }
            binding.levelFl.setVisibility(View.GONE);
            binding.textEditCl.setVisibility(View.GONE);
            binding.llEditImg.clEditImg.setVisibility(View.GONE);
            binding.fontSizeLl.setVisibility(View.GONE);
            binding.bxhView.setCanEdit(true);

            return;
        }

        // Unsaved work opens the save dialog. downloadFlag is set and cachePath cleared first.
        if (fromTemplate || binding.bxhView.isChanged() || changed) {
            downloadFlag = true;
            cachePath = "";
            showSaveDialog();
        } else {
            poster.setLandscape(true);
            // An unchanged poster is stored as JSON under "poster_<uid>", key "p_<id>", marked
            // landscape.
            PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.toJson(poster));
            super.onBackPressed();
        }
    }

    @Override
    public void onDelete() {
        // This calls the parent's back handling directly, so this class's save dialog and draft
        // storing are skipped. The change flag is cleared first.
        binding.bxhView.setChange(false);
        super.onBackPressed();
    }
}
