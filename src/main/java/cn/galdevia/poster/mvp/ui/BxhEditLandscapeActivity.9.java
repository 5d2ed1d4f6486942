package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import app.view.PosterEditView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.widget.BxhPosterView;

import app.util.DensityUtil;
import app.util.LogHelper;
import app.util.PreferenceStore;
import java.util.ArrayList;
import app.event.EffectItem;
import app.event.StatusMessage;
import app.event.TextBox;

/**
 * Landscape poster editor. It edits one side of a poster, the cover or the back cover, chosen by
 * isCoverBack.
 */
public class BxhEditLandscapeActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener,
        PosterEditView {

    public ActivityBxheditLandscapeBinding binding;
    public final int ACTION_BACKGROUND;
    public Poster poster;
    public String filterPath;
    public String cachePath;
    public boolean backPressed = false;
    public boolean downloadFlag = false;
    public boolean fromTemplate = false;
    public ValueBean colorValue;
    public float picScale;
    public boolean isFiltering = false;
    public boolean isFromBxhEdit;
    public int chooseIndex = 0;
    public boolean enabled = false;
    public boolean isSaveRequested = false;
    public String cachedText;
    public boolean isCoverBack;
    public boolean changed = false;

    public String lastColor;

    public boolean colorEdited = false;

    @Override
    public View getLayoutView() {
        binding = ActivityBxheditLandscapeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * Handles effect, color, picker and reset events for the chosen element. Nothing happens when
     * no element is chosen.
     */
    public final void onColorEvent(EffectItem item) throws Exception {
        if (binding.bxhView.getChooseElement() == null) {
            return;
        }
        if (EffectItem.EVENT_EFFECTS.equals(item.getName())) {
            //特效
            binding.bxhView.getChooseElement().setEffects(item.getEffects());
            changed = true;
            binding.bxhView.applyTextAlpha2();
        } else if (EffectItem.EVENT_COLOR.equals(item.getName())) {
            //颜色编辑
            ValueBean value = item.getValue();
            String key = value.getKey();
            String colorStr = value.getValue();
            int i = value.getLevel();

            // Every case clears the element option and stops, without marking a change, when no
            // element or color is present.
            switch (key) {
                case "rgb":
                    //文字色
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    // Text color marks a change only when the value differs. The stroke, shadow
                    // and gradient cases always do.
                    if (!colorStr.equals(binding.bxhView.getChooseElement().getRgb())) {
                        binding.bxhView.getChooseElement().setRgb(colorStr);
                        changed = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                        lastColor = colorStr;
                    }
                    break;
                case "stroke_color":
                    //描边
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effectsBean = binding.bxhView.getChooseElement().getEffects();
                    // Level i picks an entry in the effects list. A level at or past the list size
                    // leaves colors unchanged, but the layer is still marked changed and redrawn.
                    if (effectsBean.getEffects() != null && effectsBean.getEffects().size() > 0 && effectsBean.getEffects().size() > i) {
                        effectsBean.getEffects().get(i).setStroke_color(colorStr);
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = colorStr;
                    break;
                case "shadow_color":
                    //阴影
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean shadowEffectsBean = binding.bxhView.getChooseElement().getEffects();
                    if (shadowEffectsBean.getEffects() != null && shadowEffectsBean.getEffects().size() > 0 && shadowEffectsBean.getEffects().size() > i) {
                        shadowEffectsBean.getEffects().get(i).setShadow_color(colorStr);
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = colorStr;
                    break;
                case "color0":
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effectsBean0 = binding.bxhView.getChooseElement().getEffects();
                    if (effectsBean0.getEffects() != null && effectsBean0.getEffects().size() > 0 && effectsBean0.getEffects().size() > i) {
                        effectsBean0.getEffects().get(i).setColor0(colorStr);
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = colorStr;
                    break;
                case "color1":
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effectsBean1 = binding.bxhView.getChooseElement().getEffects();
                    if (effectsBean1.getEffects() != null && effectsBean1.getEffects().size() > 0 && effectsBean1.getEffects().size() > i) {
                        effectsBean1.getEffects().get(i).setColor1(colorStr);
                    }
                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = colorStr;
                    break;
                case "bg_color":
                    //背景颜色
                    if (binding.bxhView.getChooseElement() == null || colorStr == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effectsBeanBg = binding.bxhView.getChooseElement().getEffects();
                    // If the effects list is null or the color is unchanged, the method returns
                    // with no redraw and lastColor kept.
                    if (effectsBeanBg.getEffects() == null || colorStr.equals(effectsBeanBg.getBg_color())) {
                        return;
                    }
                    binding.bxhView.getChooseElement().getEffects().setBg_color(colorStr);

                    changed = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = effectsBeanBg.getBg_color();
                    break;
            }
        } else if (EffectItem.EVENT_STRAW.equals(item.getName())) {
            //吸色器
            colorValue = item.getValue();
            if (colorValue == null) {
                return;
            }
            // The picker gets a state snapshot and a reset transform, and editing is disabled
            // while it is shown. chooseIndex and colorEdited start fresh for each pick.
            binding.bxhView.snapshotState();
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            applyLayoutOffset(0);
            binding.viewColorStraw.start();
            binding.bxhView.setCanEdit(false);
            chooseIndex = 0;
            colorEdited = false;
            toggleEditControls();
        } else if (EffectItem.EVENT_RESET.equals(item.getName())) {
            // The current option is pushed only when the item is selected. The last applied color
            // is always saved as recent.
            if (item.isSelected()) {
                binding.bxhView.pushCurrentOpt();
            }
            saveRecentColor(lastColor);
            applyLayoutOffset(0);
            onDragEnd();
        }
    }


    /**
     * Stores the edited layers in the cover or back-cover slot, chosen by isCoverBack. It then
     * reopens an editor, opens my designs, exports or finishes, in that priority.
     */
    @Override
    public void onEditStateChanged(boolean canEdit) {
        dismissDialog();
        isFiltering = true;

        if (binding.bxhView.isChanged() || changed) {
            if (isCoverBack) {
                poster.setLayers_1(binding.bxhView.getElements());
            } else {
                poster.setLayers(binding.bxhView.getElements());
            }
            if (binding.bxhView.getElements() != null) {
                // The saved copy is stored under a per-user file and a per-poster key. The uid
                // falls back to 0 when none is stored.
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serialize(poster));
            }
        }
        // Flags are cleared only after saving, so a later call saves again only after new edits.
        changed = false;
        binding.bxhView.setChange(false);
        if (isSaveRequested) {
            Intent intent;
            if (isFromBxhEdit) {
                intent = new Intent(this, BxhEditActivity.class);
            } else {
                intent = new Intent(this, BxhEditLandscapeActivity.class);
            }
            // The new Intent carries only metadata. Layers are null and the version is one less
            // than the current one, so 5 is sent as 4.
            Poster update = new Poster();
            update.setVersion(poster.getVersion() - 1);
            update.setLayers_1(null);
            update.setLayers(null);
            update.setSize(poster.getSize());
            update.setBack_cover(poster.getBack_cover());
            update.setBoard(poster.getBoard());
            update.setCover(poster.getCover());
            update.setCreate_at(poster.getCreate_at());
            update.setDpi(poster.getDpi());
            update.setHeight(poster.getHeight());
            update.setId(poster.getId());
            update.setKind_name(poster.getKind_name());
            update.setLayout(poster.getLayout());
            update.setName(poster.getName());
            update.setOnline(poster.getOnline());
            update.setPages(poster.getPages());
            update.setPpi(poster.getPpi());
            update.setSeries_id(poster.getSeries_id());
            update.setTags(poster.getTags());
            update.setTitle(poster.getTitle());
            update.setUid(poster.getUid());
            update.setUse_num(poster.getUse_num());
            update.setWidth(poster.getWidth());
            intent.putExtra("poster", update);
            intent.putExtra("poster_id", update.getId());
            intent.putExtra("poster_layout", update.getLayout());
            // Going back to BxhEditActivity keeps the same side. Reopening this activity flips
            // isCoverBack, so the other side opens.
            if (isFromBxhEdit) {
                intent.putExtra("isCoverBack", isCoverBack);
                intent.putExtra("fromLandscape", true);
            } else {
                intent.putExtra("isCoverBack", !isCoverBack);
            }
            startActivity(intent);
            finish();
            return;
        }
        if (fromTemplate) {
            openMyDesigns();
            return;
        }
        // The layers are saved again here because the save above is skipped when nothing changed.
        if (!canEdit && !downloadFlag) {
            if (isCoverBack) {
                poster.setLayers_1(binding.bxhView.getElements());
            } else {
                poster.setLayers(binding.bxhView.getElements());
            }
            if (binding.bxhView.getElements() != null) {
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serialize(poster));
            }
            Bundle bundle = new Bundle();
            bundle.putString("path", filterPath);
            bundle.putInt("posterId", poster.getId());
            bundle.putInt("version", poster.getVersion());
            bundle.putString("layout", poster.getLayout());
            // The cached image goes to whichever side is being edited. Index 1 is the back cover
            // and 0 is the cover.
            if (isCoverBack) {
                bundle.putString("cover", "");
                bundle.putString("back_cover", cachePath);
            } else {
                bundle.putString("cover", cachePath);
                bundle.putString("back_cover", "");
            }
            bundle.putInt("index", isCoverBack ? 1 : 0);
            bundle.putInt("width", (int) poster.getWidth());
            bundle.putInt("height", (int) poster.getHeight());
            bundle.putString("ppi", poster.getPpi());
            startBaseActivity(PosterExportActivity.class, bundle);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            finish();
        }
    }

    /**
     * Resizes the poster and shifts every layer. Width and height of the text box are factors of
     * the current size, and x and y are fractions of the old size. For example, a 1000x500 poster
     * with fx 0.8 becomes 800 wide, and ffx 0.1 gives dx 100, so a layer at left 300 moves to 200.
     */
    public final void resetLayoutSize(TextBox text) throws Exception {
        changed = true;
        float fx = text.getWidth();
        float fy = text.getHeight();
        String size = text.getText();
        float ffx = text.getX();
        float ffy = text.getY();
        showLoadDialogWithMessage(App.instance.getString(R.string.text_reset_layout));
        // 原始尺寸
        int sourceWidth = (int) poster.getWidth();
        int sourceHeight = (int) poster.getHeight();
        // 更新后新建尺寸
        poster.setWidth((int) (fx * poster.getWidth()));
        poster.setHeight((int) (fy * poster.getHeight()));
        poster.setSize(size);
        int dx = (int) (ffx * sourceWidth);
        int dy = (int) (ffy * sourceHeight);

        ArrayList<Element> layers = binding.bxhView.getElements();

        // 开始调整其他属性 上下左右及坐标
        if (layers != null && layers.size() > 0) {
            for (Element element : layers) {
                //上下左右 整体偏移
                element.setLeft(element.getLeft() - dx);
                // Right is rebuilt from the shifted left, so each layer keeps its width.
                element.setRight(element.getLeft() + element.getWidth());

                // Keep the old top so a text origin moves by the same vertical delta as its box.
                float oldTop = element.getTop();

                element.setTop(element.getTop() - dy);
                element.setBottom(element.getTop() + element.getHeight());
                //初始坐标
                ArrayList<PointF> point = new ArrayList<>();
                PointF localPointF1 = new PointF(element.getLeft(), element.getTop());
                point.add(localPointF1);
                PointF localPointF2 = new PointF(element.getRight(), element.getTop());
                point.add(localPointF2);
                PointF localPointF3 = new PointF(element.getRight(), element.getBottom());
                point.add(localPointF3);
                PointF localPointF4 = new PointF(element.getLeft(), element.getBottom());
                point.add(localPointF4);
                //文本矫正
                if ("text".equals(element.getKind())) {
                    Element.TextOrigin origin = element.getOrigin();
                    if (origin != null) {
                        float newOriginPTextOrigin = element.top - oldTop;
                        origin.setY(origin.getY() + newOriginPTextOrigin);
                    }
                }
                element.setCoord(point);
            }
        }
        poster.setLayers(layers);
        //重画
        int rightW = (int) (DensityUtil.getScreenHeight(this) * 0.9);
        int leftW = (int) ((DensityUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 100.0F)) * 0.9);
        int leftH = (int) (leftW * poster.getHeight() / poster.getWidth());
        if (leftH > rightW) {
            leftH = rightW;
            leftW = (int) (leftH * poster.getWidth() / poster.getHeight());
        }
        picScale = poster.getWidth() * 1.0f / leftW;
        binding.bxhView.setPicScale(picScale);
        binding.bxhView.setPosterSize(leftW, leftH);
        binding.bxhView.setElements(layers);
        dismissDialog();
    }

    /**
     * BEGIN starts the save and export. FINISH and ERROR close the screen only while the update
     * panel is visible, and run the default back handling first if back was pressed.
     */
    public final void onUpdateState(StatusMessage event) throws Exception {
        if ("TYPE_BEGIN".equals(event.getTitle())) {
            saveAndExport();
        } else if ("TYPE_FINISH".equals(event.getTitle()) || "TYPE_ERROR".equals(event.getTitle())) {
            if (binding.clUpdate.getVisibility() == View.VISIBLE) {
                if (backPressed) {
                    super.onBackPressed();
                }
                finish();
            }
        }
    }


}
