package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import app.view.PosterEditView;

import toast.ToastUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.PosterLayoutChange;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.widget.BxhPosterView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import util.AppConfig;
import app.util.BitmapUtil;
import app.util.CacheUtils;
import app.util.DensityUtil;
import app.util.DeviceIdUtils;
import util.FileUtil;
import app.util.LogHelper;
import util.PrefsUtil;
import app.core.RxBus;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.adapter.ElementAdapter;

public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {
    public ArrayMap<String, String> params;
    public String bgPath;
    public String backCoverPath;
    public ActivityBxheditBinding binding;
    public int count;
    public ElementAdapter levelAdapter;
    public List<Element> elements;
    public boolean canEditPoster;
    public boolean clearEndpoint;
    public boolean edited;
    public boolean loadFailed;
    public Timer timer;
    public TimerTask autoSaveTask;

    public boolean isCoverBack;

    public PosterEndpointBean endpoint;
    public boolean cancelled;

    public Poster poster;
    public boolean downloadPending;
    public boolean addingElement;
    public float picScale;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any OK result marks the poster edited, even for request codes
        // not handled below.
        if (-1 == resultCode) {
            this.edited = true;
        }
        if (-1 == resultCode && requestCode == 1 && data != null) {
            String txt = data.getStringExtra("txt");
            String name = data.getStringExtra("name");
            String elementName = name;
            Element element = this.binding.bxhView.getChooseElement();
            if (element != null) {
                // Empty text means the user cleared the element, so it is removed.
                if (TextUtils.isEmpty(txt)) {
                    this.binding.bxhView.deleteSelected();
                } else {
                    Gson gson = new Gson();
                    // With no stored user the JSON "{}" still yields a User object. Only admins
                    // may rename the element.
                    User user = (User) gson.fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
                    if (user.isAdmin()) {
                        element.setName(elementName);
                    }
                    // Undo state is pushed only when the text really changed, so confirming
                    // unchanged text adds no undo step.
                    if (!txt.equals(element.getText())) {
                        this.binding.bxhView.pushUndoState();
                        element.setText(txt);
                        this.edited = true;
                        this.binding.bxhView.setChange(true);
                        this.binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 1118");
                    }
                }
            }
        } else if (-1 == resultCode && requestCode == 100 && data != null) {
            int width = data.getExtras().getInt("width");
            int height = data.getExtras().getInt("height");
            String path = data.getExtras().getString("path");
            if (TextUtils.isEmpty(path)) {
                return;
            }
            Element element = this.binding.bxhView.getChooseElement();
            Bitmap bitmap = BitmapUtil.loadBitmap(this, path, DensityUtil.getScreenWidth(App.instance), DensityUtil.getScreenHeight(App.instance));
            // Needs both a selected element and a decodable bitmap. Otherwise the crop result is
            // dropped.
            if (!(element == null || bitmap == null)) {
                // The element is fitted to the crop's width and height before the new image is
                // attached.
                fitElementToRatio(element, width, height);
                element.setImg(path);
                this.binding.bxhView.putBitmap(path, bitmap);
                applyFilter(element, bitmap);
                applyOutline(element, bitmap);
                this.binding.bxhView.pushCurrentOpt();
                this.edited = true;
                this.binding.bxhView.setChange(true);
                this.binding.bxhView.refreshImageView();
                LogHelper.logTagged("aaaa", "crop:" + path);
            }
        } else if (-1 == resultCode && requestCode == 110 && data != null) {
            String maskData = PrefsUtil.getString(App.instance, "mask_data", "");
            Element element = this.binding.bxhView.getChooseElement();
            if (element == null) {
                return;
            }
            Element.ClipMaskBean bean = null;
            try {
                bean = (Element.ClipMaskBean) new Gson().fromJson(maskData, Element.ClipMaskBean.class);
                List<PointF> coords = new ArrayList<>();
                // Mask corners are stored clockwise from top-left, matching the element's coord
                // order. A parse failure leaves bean null.
                coords.add(new PointF(bean.getLeft(), bean.getTop()));
                coords.add(new PointF(bean.getRight(), bean.getTop()));
                coords.add(new PointF(bean.getRight(), bean.getBottom()));
                coords.add(new PointF(bean.getLeft(), bean.getBottom()));
                bean.setIs_clip(true);
                bean.setCoord(coords);
            } catch (Exception e) {
            }
            if (this.binding.bxhView.getChooseElement() != null) {
                String path = data.getExtras().getString("path");
                if (TextUtils.isEmpty(path)) {
                    element.setClip_mask(null);
                    return;
                }
                this.binding.bxhView.pushCurrentOpt();
                // A zero-width mask counts as no mask.
                if (bean.getWidth() == 0.0f) {
                    bean = null;
                }
                this.binding.bxhView.getChooseElement().setClip_mask(bean);
                if (bean != null) {
                    // Maps the mask image key to the cropped file so that image can be found by
                    // the key.
                    this.params.put(bean.getImg(), path);
                    // Decoded at most at three quarters of screen size. For example, a 1080 px
                    // wide screen gives 810.
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, (DensityUtil.getScreenWidth(App.instance) * 3) / 4, (DensityUtil.getScreenHeight(App.instance) * 3) / 4);
                    this.binding.bxhView.putBitmap(bean.getImg(), bitmap);
                    this.binding.bxhView.refreshImageView();
                }
            }
        } else if (-1 == resultCode && requestCode == 120 && data != null) {
            if (this.binding.bxhView.getChooseElement() != null) {
                Element element = this.binding.bxhView.getChooseElement();
                String path = data.getExtras().getString("path");
                // An empty path still records an edit and an undo step.
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, (DensityUtil.getScreenWidth(App.instance) * 3) / 4, (DensityUtil.getScreenHeight(App.instance) * 3) / 4);
                    element.setImg(path);
                    this.binding.bxhView.putBitmap(path, bitmap);
                    applyFilter(element, bitmap);
                    applyOutline(element, bitmap);
                }
                this.edited = true;
                this.binding.bxhView.pushCurrentOpt();
                this.binding.bxhView.refreshImageView();
            }
        } else if (-1 == resultCode && requestCode == 130 && data != null) {
            String img = data.getExtras().getString("path");
            String table = data.getExtras().getString("table");
            int borderWidth = data.getExtras().getInt("borderWidth");
            JSONObject resTable = null;
            try {
                // borderWidth is merged into the table JSON. If put fails the parsed table is kept
                // without it, and if parsing fails resTable stays null.
                JSONObject parsed = (JSONObject) new Gson().fromJson(table, JSONObject.class);
                try {
                    parsed.put("borderWidth", (Object) Integer.valueOf(borderWidth));
                    resTable = parsed;
                } catch (Exception e) {
                    resTable = parsed;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(img)) {
                ToastUtils.show(App.instance.getString(R.string.text_something_wrong_try_again));
                return;
            }
            this.binding.bxhView.pushCurrentOpt();
            // With a selection the element's table is replaced. Otherwise addingElement marks the
            // result as a new element.
            if (this.binding.bxhView.getChooseElement() != null) {
                this.binding.bxhView.getChooseElement().setTable(resTable);
                this.addingElement = false;
                loadImage(img, resTable, img, false);
            } else {
                this.addingElement = true;
                loadImage(img, resTable, img, false);
            }
        } else if (resultCode == -1 && requestCode == 140) {
            this.edited = true;
            float lwidth = data.getExtras().getFloat("width");
            float lheight = data.getExtras().getFloat("height");
            int ppi = data.getExtras().getInt("dpi");
            float cond = data.getExtras().getFloat("top_scale");
            float cond1 = data.getExtras().getFloat("left_scale");
            float cond2 = data.getExtras().getFloat("width_scale");
            float cond3 = data.getExtras().getFloat("height_scale");
            String sizeText = data.getExtras().getString("size");
            int posterWidth = (int) lwidth;
            int posterHeight = (int) lheight;
            // Print sizes come in millimetres or inches and are converted to pixels
            if (ppi == 150 || ppi == 300) {
                if (sizeText.contains("mm")) {
                    posterWidth = (int) (lwidth * ((float) ppi) / 25.4);
                    posterHeight = (int) ((((float) ppi) * lheight) / 25.4);
                } else {
                    posterWidth = (int) (((float) ppi) * lwidth);
                    posterHeight = (int) (((float) ppi) * lheight);
                }
            }
            // Padding is a fraction of the new size. For example, top_scale 0.05 on a 3508 px
            // height gives (int)175.4 = 175 px.
            int deltaY = (int) (((float) posterHeight) * cond);
            int deltaX = (int) (((float) posterWidth) * cond1);
            showLoadDialogWithMessage(App.instance.getString(R.string.text_reset_layout));
            // Factor from the old poster size to the new one. The old width is truncated to int
            // before dividing. For example, 2480 / 1240 gives 2.0.
            float newWidthScale = (((float) posterWidth) * 1.0f) / (int) this.poster.getWidth();
            float newHeightScale = (((float) posterHeight) * 1.0f) / (int) this.poster.getHeight();
            StringBuilder sb = new StringBuilder("left_scale:");
            sb.append(cond1);
            sb.append(" top_scale:");
            sb.append(cond);
            sb.append(" leftPading:");
            sb.append(deltaX);
            sb.append(" topPading:");
            sb.append(deltaY);
            sb.append(" widthScale:");
            sb.append(cond2);
            sb.append(" heightScale:");
            sb.append(cond3);
            sb.append(" newWidthScale:");
            sb.append(newWidthScale);
            sb.append(" lwidth:");
            sb.append(lwidth);
            sb.append(" lheight:");
            sb.append(lheight);
            LogHelper.logTagged("aaaaaa", sb.toString());
            this.poster.setWidth((float) posterWidth);
            this.poster.setHeight((float) posterHeight);
            this.poster.setPpi(ppi + "ppi");
            this.poster.setDpi(ppi);
            this.poster.setSize(sizeText);
            ArrayList<Element> posterElements = this.binding.bxhView.getElements();
            // Rescale every element to the new poster size and shift it by the padding
            if (posterElements != null && posterElements.size() > 0) {
                for (Element element : posterElements) {
                    element.setWidth((element.getWidth() * cond2 * newWidthScale) + 1.0f);
                    element.setHeight((element.getHeight() * cond3 * newHeightScale) + 1.0f);
                    // Left is scaled and then shifted by deltaX. Right must be set after both left
                    // and width, so it follows the new width rather than being scaled on its own.
                    element.setLeft(element.getLeft() * cond2 * newWidthScale);
                    element.setLeft(element.getLeft() + deltaX);
                    element.setRight(element.getLeft() + element.getWidth());
                    element.setTop(element.getTop() * cond3 * newHeightScale);
                    // Captured after scaling but before the padding shift. This lets the text
                    // origin below move by the same deltaY as the element.
                    float originTop = element.getTop();
                    element.setTop(element.getTop() + deltaY);
                    element.setBottom(element.getTop() + element.getHeight());
                    // Radius is only rescaled when there are four corners and the first is above
                    // 0.01. All four corners then take the first corner's scaled value, truncated
                    // to int. For example, 20 * 1.5 gives 30 on every corner.
                    if (element.getRadius() != null && element.getRadius().size() == 4 && element.getRadius().get(0).floatValue() > 0.01f) {
                        ArrayList<Float> fl = new ArrayList<>();
                        float r = (float) ((int) (element.getRadius().get(0).floatValue() * cond2 * newWidthScale));
                        fl.add(Float.valueOf(r));
                        fl.add(Float.valueOf(r));
                        fl.add(Float.valueOf(r));
                        fl.add(Float.valueOf(r));
                        element.setRadius(fl);
                    }
                    if ("text".equals(element.getKind()) && element.getOrigin() != null) {
                        element.getOrigin().setY((element.getOrigin().getY() * cond3 * newHeightScale) + (element.top - originTop));
                    }
                    if ("text".equals(element.getKind())) {
                        // Text sizes follow the larger of the two axis factors. With factors 2.0
                        // and 1.5, a 12 px font becomes 24 px.
                        if ((cond2 * newWidthScale) > cond3 * newHeightScale) {
                            element.setFont_size(element.getFont_size() * cond2 * newWidthScale);
                            element.setLine_spacing(element.getLine_spacing() * cond2 * newWidthScale);
                            element.setLine_height(element.getLine_height() * cond2 * newWidthScale);
                        } else {
                            element.setFont_size(element.getFont_size() * cond3 * newHeightScale);
                            element.setLine_spacing(element.getLine_spacing() * cond3 * newHeightScale);
                            element.setLine_height(element.getLine_height() * cond3 * newHeightScale);
                        }
                    }
                    // The clip mask is scaled like the element but is not shifted by deltaX or
                    // deltaY. Its right and bottom are rebuilt from the new left, top, width and
                    // height.
                    if (element.getClip_mask() != null) {
                        element.getClip_mask().setWidth((element.getClip_mask().getWidth() * cond2 * newWidthScale) + 1.0f);
                        element.getClip_mask().setHeight((element.getClip_mask().getHeight() * cond3 * newHeightScale) + 1.0f);
                        element.getClip_mask().setLeft(element.getClip_mask().getLeft() * cond2 * newWidthScale);
                        element.getClip_mask().setTop(element.getClip_mask().getTop() * cond3 * newHeightScale);
                        element.getClip_mask().setRight(element.getClip_mask().getLeft() + element.getClip_mask().getWidth());
                        element.getClip_mask().setBottom(element.getClip_mask().getTop() + element.getClip_mask().getHeight());
                    }
                    element.getFrame();
                    // Border width uses only the horizontal factor and is truncated to int.
                    element.setBorder_width((int) (((float) element.getBorder_width()) * cond2 * newWidthScale));
                    // Corners are rebuilt clockwise from the final bounds: top-left, top-right,
                    // bottom-right, bottom-left.
                    List<PointF> coord = new ArrayList<>();
                    coord.add(new PointF(element.getLeft(), element.getTop()));
                    coord.add(new PointF(element.getRight(), element.getTop()));
                    coord.add(new PointF(element.getRight(), element.getBottom()));
                    coord.add(new PointF(element.getLeft(), element.getBottom()));
                    element.setCoord(coord);
                }
            }
            // The back cover keeps its elements in layers_1 and the front in layers, so the
            // rescaled list goes to the side being edited.
            if (this.isCoverBack) {
                this.poster.setLayers_1(posterElements);
            } else {
                this.poster.setLayers(posterElements);
            }
            // The preview fits within 90% of the screen width and 90% of the screen height less
            // 100dp. On a 1080x2340 screen at density 3, that is 972 by 1836. A 2480x3508 poster
            // gives nH = 1374, so width is the limit.
            int posterMaxWidth = (int) (((double) DensityUtil.getScreenWidth(this)) * 0.9d);
            int posterMaxHeight = (int) (0.9d * ((double) (DensityUtil.getScreenHeight(this) - DensityUtil.dp2px(this, 100.0f))));
            int nH = (int) ((((float) posterMaxWidth) * this.poster.getHeight()) / this.poster.getWidth());
            // Too tall for the width limit, so height becomes the limit and width is derived from
            // the aspect ratio.
            if (nH > posterMaxHeight) {
                nH = posterMaxHeight;
                posterMaxWidth = (int) ((((float) posterMaxHeight) * this.poster.getWidth()) / this.poster.getHeight());
            }
            // Poster pixels per view pixel. For example, 2480 / 972 gives about 2.55.
            this.picScale = (this.poster.getWidth() * 1.0f) / ((float) posterMaxWidth);
            this.binding.bxhView.setPicScale(this.picScale);
            this.binding.bxhView.setPosterSize(posterMaxWidth, nH);
            this.binding.bxhView.setElements(posterElements);
            dismissDialog();
        } else if (resultCode == -1 && requestCode == 150) {
            this.edited = true;
            if (this.binding.bxhView.getChooseElement() != null) {
                Element element = this.binding.bxhView.getChooseElement();
                String path = data.getExtras().getString("path");
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtil.loadBitmap(this, path, (DensityUtil.getScreenWidth(App.instance) * 3) / 4, (DensityUtil.getScreenHeight(App.instance) * 3) / 4);
                    element.setImg(path);
                    this.binding.bxhView.putBitmap(path, bitmap);
                    applyFilter(element, bitmap);
                }
                this.edited = true;
                this.binding.bxhView.pushCurrentOpt();
                this.binding.bxhView.refreshImageView();
            }
        }
        // Runs for every result, including cancelled ones.
        onDragEnd();
    }

    @Override
    public void onBackPressed() {
        // A read-only poster is not kept. Its saved copy under "poster_<uid>" / "p_<id>" is
        // blanked and its local folder deleted before finishing.
        if (!this.canEditPoster) {
            PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + this.poster.getId(), "");
            CacheUtils.deleteRecursive(new File(getFilesDir() + "/" + this.poster.getId()));
            finish();
            return;
        }
        LogHelper.logTagged("aaaaaa", "onBackPressed loadFail: " + this.loadFailed);
        // Back is ignored while the update panel or the picture filter is showing.
        if (this.binding.clUpdate.getVisibility() == View.VISIBLE) {
            //处于更新界面 不能回退
        } else if (this.binding.viewPicfilter.getVisibility() == View.VISIBLE) {
        } else {
            // Nothing loaded, so there is nothing to save.
            if (this.loadFailed) {
                super.onBackPressed();
                return;
            }
            Poster current = this.poster;
            if (current != null && (current.getLayers() != null && this.poster.getLayers().size() != 0
                    || this.poster.getLayers_1() != null && this.poster.getLayers_1().size() != 0)) {
                LogHelper.logTagged("aaaaaa", "onBackPressed Layers: " + false);
                // With a selection, back only clears it and restores the toolbar. A further back
                // press reaches the save or exit path.
                if (this.binding.bxhView.getChooseElement() != null) {
                    this.binding.bxhView.clearSelection();
                    this.binding.tgLevelGroupMore.setChecked(false);
                    this.binding.tgLevelGroup.setChecked(false);
                    this.levelAdapter.setSelectMode(false);
                    this.binding.bxhView.setSelectMore(false);
                    if (this.binding.bxhView.getElements() != null) {
                        Iterator<Element> it = this.binding.bxhView.getElements().iterator();
                        while (it.hasNext()) {
                            it.next().setSelected(false);
                        }
                    }
                    this.binding.llLevelGroup.setVisibility(View.GONE);
                    this.binding.bxhView.refreshSelection();
                    this.binding.bxhView.invalidate();
                    this.binding.topFinishFl.setVisibility(View.GONE);
                    this.binding.topBackFl.setVisibility(View.VISIBLE);
                    this.binding.ivAdd.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(this.poster.getBack_cover())) {
                        this.binding.ivPage.setVisibility(View.VISIBLE);
                        if (this.isCoverBack) {
                            this.binding.ivPage.setImageResource(R.drawable.ic_poster_turn);
                        } else {
                            this.binding.ivPage.setImageResource(R.drawable.ic_poster_turn_back);
                        }
                    }
                    this.binding.levelFl.setVisibility(View.GONE);
                    this.binding.textEditCl.setVisibility(View.GONE);
                    this.binding.llEditImg.clEditImg.setVisibility(View.GONE);
                    this.binding.fontSizeLl.setVisibility(View.GONE);
                    this.binding.bxhView.setCanEdit(true);
                } else if (this.clearEndpoint || this.binding.bxhView.isChanged() || this.edited) {
                    this.downloadPending = true;
                    this.backCoverPath = "";
                    confirmExit();
                } else {
                    // Unchanged posters are stored serialized under the same key that the
                    // read-only branch blanks.
                    this.poster.setLandscape(false);
                    PrefsUtil.putValueTo(App.instance, "poster_" + PrefsUtil.getLong(App.instance, "uid", 0L), "p_" + this.poster.getId(), PosterSerializer.serialize(this.poster));
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDelete() {
        // The view's change flag is cleared before leaving.
        this.binding.bxhView.setChange(false);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        try {
            // Posts only when at least one path is set. Setting backCoverPath to "" before
            // confirmExit is enough to pass this check. bgPath goes in the back-cover argument
            // when editing the back and in the front argument otherwise.
            if (!(this.bgPath == null && this.backCoverPath == null)) {
                if (this.isCoverBack) {
                    RxBus.getInstance().post(new PosterLayoutChange(this.poster.getId(), this.poster.getLayout(), this.poster.getVersion(), "", this.bgPath));
                } else {
                    RxBus.getInstance().post(new PosterLayoutChange(this.poster.getId(), this.poster.getLayout(), this.poster.getVersion(), this.bgPath, ""));
                }
            }
            // Exceptions here are swallowed so the cover renaming and timer cancellation below
            // still run.
            this.binding.bxhView.setPosterEditListener((BxhPosterView.EditListener) null);
            this.binding.bxhView.isChanged();
            this.binding.bxhView.clearStacks();
        } catch (Exception e) {
        }
        // The cover is named by version and side. Version 5 of the front copies "4false.jpg" to
        // "5false.jpg". The old file is deleted only when the copy returns a non-empty path.
        String coverPath = FileUtil.getCoverDir(this.poster.getId()) + (this.poster.getVersion() - 1) + this.isCoverBack + ".jpg";
        if (new File(coverPath).exists()) {
            if (!TextUtils.isEmpty(FileUtil.copyUriAndScan(coverPath, FileUtil.getCoverDir(this.poster.getId()) + this.poster.getVersion() + this.isCoverBack + ".jpg"))) {
                new File(coverPath).delete();
            }
        }
        // Cancelling stops the auto-save task from firing after the activity is gone.
        Timer timer2 = this.timer;
        if (timer2 != null) {
            timer2.cancel();
        }
        this.timer = null;
        this.autoSaveTask = null;
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onQrstyleResponse(List<QRCodeStyleBean> list) {
        if (list != null) {
            list.size();
        }
    }

    @Override
    public void onUser(User user) {
    }

    /**
     * Applies layers and then emits exactly one poster and completes.
     */
    public final void emitPoster(Poster poster, ObservableEmitter emitter) throws Exception {
        applyPosterLayers(poster);
        emitter.onNext(poster);
        emitter.onComplete();
    }

    public final void onPosterLoaded(Poster original, Poster loaded) throws Exception {
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        // Endpoint setup is skipped for admins and role 3.
        if (!user.isAdmin() && user.getRole() != 3L) {
            if (loaded.getEndpoint() != null) {
                // Code "000" builds the endpoint from app config with the stored key. If the
                // config map is null, the previous endpoint field is set on the poster unchanged.
                if ("000".equals(loaded.getEndpoint().getCode())) {
                    Map map = AppConfig.getEndpointConfig();
                    if (map != null) {
                        String key = PrefsUtil.getString(App.instance, "key_endpoint", "");
                        PosterEndpointBean bean = new PosterEndpointBean();
                        bean.setBucket(map.get("bucket").toString());
                        bean.setCode(map.get("code").toString());
                        bean.setHost(map.get("host").toString());
                        bean.setKey(key);
                        bean.setOnline(true);
                        this.endpoint = bean;
                    }
                    this.poster.setEndpoint(this.endpoint);
                } else {
                    PosterEndpointBean bean = this.endpoint = loaded.getEndpoint();
                    this.poster.setEndpoint(bean);
                }
            } else {
                // No endpoint on the loaded poster, so the presenter fetches one by poster id.
                presenter.loadEndpoint("" + this.poster.getId(), true);
            }
        }
        // The cover hides at once, and the dialog is dismissed 1.5 s later.
        this.binding.posterCover.postDelayed(new DismissDialogTask(this), 1500L);
        this.binding.posterCover.setVisibility(View.GONE);
        if (this.isCoverBack) {
            this.binding.bxhView.setElements(loaded.getLayers_1());
        } else {
            this.binding.bxhView.setElements(loaded.getLayers());
        }
        // The first element is always unlocked after loading.
        if (this.binding.bxhView.getElements() != null && this.binding.bxhView.getElements().size() > 0) {
            ((Element) this.binding.bxhView.getElements().get(0)).setLocked(false);
        }
        if (this.binding.bxhView.getElements() != null) {
            for (Element element : this.binding.bxhView.getElements()) {
                element.setSelected(false);
            }
        }
        // A copied element left in prefs offers a paste on open.
        String copied = PrefsUtil.getString(this, "copy_element", "");
        if (!TextUtils.isEmpty(copied)) {
            showPasteDialog(copied);
        }
        this.poster.setDevices(original.getDevices());
        // Record the current device on the poster
        if (this.poster.getDevices() == null) {
            List<String> list = new ArrayList<>();
            list.add(DeviceIdUtils.getDeviceId());
            this.poster.setDevices(list);
        } else {
            List<String> devices = this.poster.getDevices();
            // Each device id is added once, so reopening on the same device adds no duplicate.
            if (!devices.contains(DeviceIdUtils.getDeviceId())) {
                devices.add(DeviceIdUtils.getDeviceId());
                this.poster.setDevices(devices);
            }
        }
        handleEditTool();
        // Reset only after every step above completed, so an exception leaves the previous value.
        this.loadFailed = false;
        LogHelper.logTagged("aaaaaa", "loadFail00 :" + this.loadFailed);
    }

    @Override
    public void onRefresh() {
        // Opens the layer list in multi-select mode only when it is hidden. The shared elements
        // list is refilled from the view.
        if (this.binding.llLevelGroup.getVisibility() == View.GONE) {
            this.binding.tgLevelGroup.setChecked(true);
            this.binding.llLevelGroup.setVisibility(View.VISIBLE);
            this.binding.tgLevelGroupMore.setChecked(true);
            this.levelAdapter.setSelectMode(true);
            if (this.binding.bxhView.getElements() != null) {
                this.elements.clear();
                this.elements.addAll(this.binding.bxhView.getElements());
                this.levelAdapter.setBitmapCache(this.binding.bxhView.getBitmaps());
            }
        }
    }
}
