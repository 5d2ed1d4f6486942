package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import app.core.RxBus;
import app.event.EffectItem;
import app.event.FrameEdit;
import app.event.StatusMessage;
import app.event.TextBox;
import app.event.TextOption;
import app.event.TimedState;
import app.util.DensityUtil;
import app.util.LogHelper;
import app.util.PreferenceStore;
import app.view.PosterEditView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Element;
import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.bean.ElementFrame;
import cn.galdevia.poster.bean.FeedBackEvent;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxheditBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterToolPresenter;
import cn.galdevia.poster.upload.PosterSerializer;
import cn.galdevia.poster.widget.BxhPosterView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;

/**
 * Edits one side of a poster in BxhPosterView and stores the serialized poster in preferences. The
 * back side's elements live in layers_1, the front side's in layers.
 */
public class BxhEditActivity extends CommonMvpActivity<PosterToolPresenter> implements BxhPosterView.EditListener, PosterEditView {

    public ActivityBxheditBinding binding;
    /**
     * Time of the last vibration, in milliseconds.
     */
    public long elapsedTime;
    public boolean isVisible;
    public boolean clearEndpoint;
    public boolean edited;
    public String bgPath;
    public String lastColor;

    public String exportPath;
    public String backCoverPath;
    public Poster poster;
    /**
     * True when the side being edited keeps its elements in layers_1.
     */
    public boolean isCoverBack;
    public boolean isLandscape;
    public boolean downloadPending;
    public boolean isSaving;
    public int editMode;
    public boolean addingElement;
    public boolean isDragging;
    public boolean canEdit;
    public long lastActionTime;
    public boolean hasSaved;
    public boolean cancelled;
    public int pageIndex;
    /**
     * Poster width divided by the displayed width in pixels.
     */
    public float picScale;
    public final int requestCode;

    /**
     * 配色组件参数
     */
    public ValueBean valueBean;

    @Override
    public void onEditStateChanged(boolean hasChange) {
        dismissDialog();
        hasSaved = true;
        // 保存海报
        if (binding.bxhView.isChanged() || edited) {
            // 版本号+1
            poster.setVersion(poster.getVersion() + 1);
            // 取出所有元素，保存
            if (isCoverBack) {
                poster.setLayers_1(binding.bxhView.getElements());
            } else {
                poster.setLayers(binding.bxhView.getElements());
            }

            // Nothing is written when the view has no element list, though the version has already
            // been incremented.
            if (binding.bxhView.getElements() != null) {
                // The poster is stored as serialized text in a per-user store named by uid (0 when
                // absent), under a key built from the poster id.
                PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serialize(poster));
            }
        }

        // The change flags are cleared on every path, so a later call without new edits does not
        // bump the version again.
        edited = false;
        binding.bxhView.setChange(false);
        if (isVisible) {
            Intent intent;
            if (isLandscape) {
                intent = new Intent(BxhEditActivity.this, BxhEditLandscapeActivity.class);
            } else {
                intent = new Intent(BxhEditActivity.this, BxhEditActivity.class);
            }
            Poster poster = new Poster();
            // The copy carries one less than the current version. When the save above has just
            // bumped it, this equals the version before that save. Both layer lists are left null,
            // so the relaunched screen receives only the poster's metadata.
            poster.setVersion(this.poster.getVersion() - 1);
            poster.setLayers_1(null);
            poster.setLayers(null);
            poster.setSize(this.poster.getSize());

            poster.setBack_cover(this.poster.getBack_cover());
            poster.setBoard(this.poster.getBoard());
            poster.setCover(this.poster.getCover());
            poster.setCreate_at(this.poster.getCreate_at());
            poster.setDpi(this.poster.getDpi());
            poster.setHeight(this.poster.getHeight());
            poster.setId(this.poster.getId());
            poster.setKind_name(this.poster.getKind_name());
            poster.setLayout(this.poster.getLayout());
            poster.setName(this.poster.getName());
            poster.setOnline(this.poster.getOnline());
            poster.setPages(this.poster.getPages());
            poster.setPpi(this.poster.getPpi());
            poster.setSeries_id(this.poster.getSeries_id());
            poster.setTags(this.poster.getTags());
            poster.setTitle(this.poster.getTitle());
            poster.setUid(this.poster.getUid());
            poster.setUse_num(this.poster.getUse_num());
            poster.setWidth(this.poster.getWidth());

            intent.putExtra("poster", poster);
            intent.putExtra("poster_id", poster.getId());
            intent.putExtra("poster_layout", poster.getLayout());

            if (isLandscape) {
                intent.putExtra("isCoverBack", isCoverBack);
            } else {
                // A portrait relaunch flips to the other side of the poster, while a landscape
                // relaunch passes the same side through.
                intent.putExtra("isCoverBack", !isCoverBack);
            }
            startActivity(intent);
            finish();
        } else {
            if (clearEndpoint) {
                backToMain();
            } else if (!hasChange && !downloadPending) {
                // 取出所有元素，保存
                if (isCoverBack) {
                    poster.setLayers_1(binding.bxhView.getElements());
                } else {
                    poster.setLayers(binding.bxhView.getElements());
                }
                if (binding.bxhView.getElements() != null) {
                    PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serialize(poster));
                }
                // 跳转
                Bundle bundle = new Bundle();
                bundle.putString("path", exportPath);
                bundle.putInt("posterId", poster.getId());
                bundle.putInt("version", poster.getVersion());
                bundle.putString("layout", poster.getLayout());
                if (isCoverBack) {
                    // backCoverPath goes to the back_cover key when isCoverBack is set and to
                    // cover otherwise. The other key gets an empty string, and index follows the
                    // same flag.
                    bundle.putString("cover", "");
                    bundle.putString("back_cover", backCoverPath);
                } else {
                    bundle.putString("cover", backCoverPath);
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
    }

    @Override
    public View getLayoutView() {
        binding = ActivityBxheditBinding.inflate(this.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAngleSnapped() {
        // Goes through the throttle, so snaps within 1.5 s of the last vibration stay silent.
        vibrateThrottled();
    }

    @Override
    public void onCollectionRemoved(CollectionBean collectionBean) {
    }

    /**
     * 保存海报：未改动时直接通知结束，否则在后台保存
     */
    public final void savePoster() {
        // With no edits, the screen only posts TYPE_FINISH with the layout and saves nothing.
        if (!edited && !binding.bxhView.isChanged()) {
            RxBus.getInstance().post(new StatusMessage("TYPE_FINISH", poster.getLayout()));
            return;
        }
        // Save state is reset and the view transform cleared before the build runs on the io
        // scheduler. The result reaches onLayoutSaved2 on the main thread, and the subscription is
        // tracked by addSubscribe.
        isSaving = false;
        pageIndex = 0;
        binding.bxhView.resetTransform();
        addSubscribe(Observable.<String>create(emitter -> buildPosterAndUpload(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> onLayoutSaved2(s)));
    }

    @Override
    public void onEditEnd() {
        // Editing is turned off and the state snapshotted before the background picker opens.
        // Without a board no picker opens, but the edit views are still hidden after 500 ms.
        binding.bxhView.setCanEdit(false);//是否可编辑
        binding.bxhView.snapshotState();
        editMode = 5;
        if (poster.getBoard() != null) {
            addingElement = true;
            Bundle bundle = new Bundle();
            bundle.putString("color", poster.getBoard().getBg_color());
            startActivityWithAnim(BxhPosterCancvsBgActivity.class, bundle, 0, 0);
        }
        binding.viewStrokeAndFill.postDelayed(this::hideEditViews, 500L);
    }

    public final void onElementOptionEvent(EffectItem event) throws Exception {
        if (binding.bxhView.getChooseElement() == null) {
            return;
        }
        if (EffectItem.STYLE_CHOOSE.equals(event.getName())) {
            binding.bxhView.getChooseElement().setEffects(event.getEffects());
            edited = true;
            binding.bxhView.applyTextAlpha2();
        } else if (EffectItem.COLOR_CHOOSE.equals(event.getName())) {
            ValueBean bean = event.getValue();
            String key = bean.getKey();
            String color = bean.getValue();
            int style = bean.getLevel();
            switch (key) {
                case "bg_color":// 背景
                    // With no color, the option panel is cleared and the event ends without
                    // marking an edit.
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect = binding.bxhView.getChooseElement().getEffects();
                    // A color is applied only if the effect list exists and the color differs.
                    // lastColor is read after the set, so it holds the new color.
                    if (effect.getEffects() != null && !color.equals(effect.getBg_color())) {
                        binding.bxhView.getChooseElement().getEffects().setBg_color(color);
                        edited = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                        lastColor = effect.getBg_color();
                    }
                    break;
                case "color0":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect0 = binding.bxhView.getChooseElement().getEffects();
                    // The style level indexes the element's effect list. A level out of range
                    // changes no color, but the element is still marked edited and redrawn.
                    if (effect0.getEffects() != null && effect0.getEffects().size() > 0 && effect0.getEffects().size() > style) {
                        effect0.getEffects().get(style).setColor0(color);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = color;
                    break;
                case "color1":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect1 = binding.bxhView.getChooseElement().getEffects();
                    if (effect1.getEffects() != null && effect1.getEffects().size() > 0 && effect1.getEffects().size() > style) {
                        effect1.getEffects().get(style).setColor1(color);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = color;
                    break;
                case "shadow_color":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect2 = binding.bxhView.getChooseElement().getEffects();
                    if (effect2.getEffects() != null && effect2.getEffects().size() > 0 && effect2.getEffects().size() > style) {
                        effect2.getEffects().get(style).setShadow_color(color);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = color;
                    break;
                case "stroke_color":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    ElementEffectsBean effect3 = binding.bxhView.getChooseElement().getEffects();
                    if (effect3.getEffects() != null && effect3.getEffects().size() > 0 && effect3.getEffects().size() > style) {
                        effect3.getEffects().get(style).setStroke_color(color);
                    }
                    edited = true;
                    binding.bxhView.applyTextAlpha2();
                    LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                    lastColor = color;
                    break;
                case "rgb":
                    if (binding.bxhView.getChooseElement() == null || color == null) {
                        binding.bxhView.setElementOpt(null);
                        return;
                    }
                    // 防止相同的颜色重复渲染
                    if (!color.equals(binding.bxhView.getChooseElement().getRgb())) {
                        binding.bxhView.getChooseElement().setRgb(color);
                        edited = true;
                        binding.bxhView.applyTextAlpha2();
                        LogHelper.logTagged("aaaa", "PosterMaker invalidate line 920");
                        lastColor = color;
                    }
                    break;
            }
        } else if (EffectItem.SHOW_FILLSTRAW.equals(event.getName())) {
            valueBean = event.getValue();
            // The option is kept in valueBean. A null value returns before the straw is shown.
            if (valueBean == null) {
                return;
            }
            // 吸管取色
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            adjustLayoutForEdit(0);
            binding.viewColorStraw.startPicking();
            binding.bxhView.setCanEdit(false);
            editMode = 0;
            canEdit = false;
            updateEditPanel();
        } else if (EffectItem.STYLE_FINISH.equals(event.getName())) {
            if (event.isSelected()) {
                binding.bxhView.pushCurrentOpt();
            }
            //保存最新的颜色值
            saveRecentColor(lastColor);
            // 完成样式选择 回调
            adjustLayoutForEdit(0);
            onDragEnd();
        }
    }

    public final void onFeedbackSave(FeedBackEvent event) throws Exception {
        //保存海报
        if (binding.bxhView.isChanged() || edited) {
            // Unlike the other save paths, this one tolerates a null poster.
            if (poster != null) {

                // 版本号+1
                poster.setVersion(poster.getVersion() + 1);
                // 取出所有元素，保存
                if (isCoverBack) {
                    poster.setLayers_1(binding.bxhView.getElements());
                } else {
                    poster.setLayers(binding.bxhView.getElements());
                }
                if (binding.bxhView.getElements() != null) {
                    PreferenceStore.putValueTo(App.instance, "poster_" + PreferenceStore.getLong(App.instance, "uid", 0L), "p_" + poster.getId(), PosterSerializer.serialize(poster));
                }
            }
        }
    }

    public final void onFrameEvent(FrameEdit event) throws Exception {
        if (binding.bxhView.getChooseElement() == null) {
            return;
        }
        Element chooseElement = binding.bxhView.getChooseElement();
        if (FrameEdit.NEW_FRAME.equals(event.getLabel())) {
            chooseElement.setBorder_width(0);
            ElementFrame elementFrame = new ElementFrame();
            elementFrame.setMode(event.getKind());
            elementFrame.setPath(event.getName());
            elementFrame.setRatio(event.getDuration());
            elementFrame.setWidth_ratio(event.getSpeed());
            elementFrame.setStretchArea(event.getPoints());
            chooseElement.setFrame(elementFrame);
            binding.bxhView.refreshImageView();
        } else if (FrameEdit.EDIT_FRAME.equals(event.getLabel())) {
            chooseElement.setBorder_width(0);
            ElementFrame elementFrame = chooseElement.getFrame();
            if (elementFrame == null) {
                elementFrame = new ElementFrame();
                elementFrame.setPath(event.getName());
                elementFrame.setRatio(event.getDuration());
                elementFrame.setMode(event.getKind());
                elementFrame.setStretchArea(event.getPoints());
            }

            // On an existing frame only the width ratio is updated. Path, ratio, mode and stretch
            // area keep their values.
            elementFrame.setWidth_ratio(event.getSpeed());
            binding.bxhView.refreshImageView();
        } else if (FrameEdit.EDIT_STROKE.equals(event.getLabel())) {
            //边框颜色选取
            String strokeColor = event.getPath();
            int strokeWidth = event.getIndex();
            // The leading # is stripped before storing, and an empty color is stored as an empty
            // string.
            chooseElement.setBorder_color(!TextUtils.isEmpty(strokeColor) ? strokeColor.replace("#", "") : "");
            // A negative width leaves the current border width unchanged. A non-negative width
            // with no color falls back to white.
            if (strokeWidth >= 0) {
                chooseElement.setBorder_width(strokeWidth);
                if (TextUtils.isEmpty(chooseElement.getBorder_color())) {
                    chooseElement.setBorder_color("ffffff");
                }
            }
            LogHelper.logTagged("aaaaaa", "strokeColor :" + strokeColor);
            // Setting a stroke drops the frame, just as adding or editing a frame resets the
            // border width to 0.
            chooseElement.setFrame(null);
            edited = true;
            binding.bxhView.refreshImageView();
            LogHelper.logTagged("aaaa", "PosterMaker invalidate line 828");
            lastColor = strokeColor;
        } else if (FrameEdit.SHOW_FILLSTRAW.equals(event.getLabel())) {//弹出吸管取色界面
            // The frame panel's straw sets editMode 2, whereas the effect panel's straw sets 0.
            editMode = 2;
            binding.bxhView.setCanEdit(false);
            canEdit = false;
            binding.bxhView.resetTransform();
            binding.viewColorStraw.setVisibility(View.VISIBLE);
            adjustLayoutForEdit(0);
            binding.viewColorStraw.startPicking();
            binding.bxhView.setCanEdit(false);
            updateEditPanel();
        } else if (FrameEdit.FRAME_TYPE_FINISH.equals(event.getLabel())) {
            // Finishing is ignored while the color straw is showing, so the layout is not restored
            // under the picker.
            if (binding.viewColorStraw.getVisibility() == View.GONE) {
                adjustLayoutForEdit(0);
                onDragEnd();
            }
        }
    }

    public final void onMoveEvent(TimedState state) throws Exception {
        // Timestamps are summed rather than replaced, so lastActionTime grows with every move
        // event.
        lastActionTime += state.getTimestamp();
        isDragging = state.isActive();
    }


    /**
     * 接收关闭事件
     */
    public final void onCloseEvent(TextOption option) throws Exception {
        // Only a close event naming this class finishes it; all others are ignored.
        if (BxhEditActivity.class.getSimpleName().equals(option.getText())) {
            finish();
        }
    }

    /**
     * 修改整个版式的大小
     */
    public final void onPosterResize(TextBox textBox) throws Exception {
        edited = true;
        float widthP = textBox.getWidth();
        float heightP = textBox.getHeight();
        String size = textBox.getText();
        float movingX = textBox.getX();
        float movingY = textBox.getY();
        //先让loading出现"重新计算版式中"
        showLoadDialogWithMessage(App.instance.getString(R.string.text_reset_layout));
        //之前尺寸
        int oldWidth = (int) poster.getWidth();
        int oldHeight = (int) poster.getHeight();
        //替换参数
        poster.setWidth((int) (poster.getWidth() * widthP));
        poster.setHeight((int) (poster.getHeight() * heightP));
        poster.setSize(size);
        //根据平移参数进行重新计算
        int movingXValue = (int) (oldWidth * movingX);
        int movingYValue = (int) (oldHeight * movingY);
        ArrayList<Element> elements = binding.bxhView.getElements();
        if (elements != null && elements.size() > 0) {
            for (Element element : elements) {
                //左 右
                element.setLeft(element.getLeft() - movingXValue);
                element.setRight(element.getLeft() + element.getWidth());
                //上 下
                float preY = element.getTop();//保留移动前的原值
                element.setTop(element.getTop() - movingYValue);
                element.setBottom(element.getTop() + element.getHeight());


                ArrayList<PointF> points = new ArrayList<>();

                // Corners are stored clockwise, starting at the top left.
                points.add(new PointF(element.getLeft(), element.getTop()));
                points.add(new PointF(element.getRight(), element.getTop()));
                points.add(new PointF(element.getRight(), element.getBottom()));
                points.add(new PointF(element.getLeft(), element.getBottom()));
                //TEXT 最终写文字的依据，记录Y
                if ("text".equals(element.getKind())) {
                    Element.TextOrigin textOrigin = element.getOrigin();
                    if (textOrigin != null) {
                        // The text origin Y moves by the same amount as top, which is minus
                        // movingYValue.
                        textOrigin.setY(textOrigin.getY() + (element.top - preY));
                    }
                }
                element.setCoord(points);
            }
        }
        poster.setLayers(elements);
        int w = (int) (DensityUtil.getScreenWidth(this) * 0.9);
        int h = (int) ((DensityUtil.getScreenHeight(this) - DensityUtil.dpToPx(this, 100.0f)) * 0.9);
        // Fits the poster inside 90% of the screen width and 90% of the height left after 100dp,
        // keeping its ratio. Example: with 972 by 1836 px available and a 1200 by 1800 poster, ht
        // is 1458, which fits, so the view is 972 by 1458 and picScale is about 1.235.
        int ht = (int) (w * poster.getHeight() / poster.getWidth());
        if (ht > h) {
            w = (int) (h * poster.getWidth() / poster.getHeight());
        } else {
            h = ht;
        }
        picScale = (1.0f * poster.getWidth()) / w;
        binding.bxhView.setPicScale(picScale);
        binding.bxhView.setPosterSize(w, h);
        binding.bxhView.setElements(elements);
        //dismiss loading
        dismissDialog();
    }

    /**
     * 震动提示，1.5秒内只震动一次
     */
    public final void vibrateThrottled() {
        // elapsedTime is updated only after an actual vibration, so the 1.5 s window starts from
        // the last buzz.
        if (System.currentTimeMillis() - elapsedTime < 1500L) {
            return;
        }
        Vibrator v = (Vibrator) getSystemService("vibrator");
        if (v.hasVibrator()) {
            // A 20 ms pulse at the default amplitude, which -1 selects.
            v.vibrate(VibrationEffect.createOneShot(20L, -1));
            elapsedTime = System.currentTimeMillis();
        }
    }
}
