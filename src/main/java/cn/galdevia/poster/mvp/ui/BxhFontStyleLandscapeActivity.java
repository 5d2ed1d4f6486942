/*
 * Lets the user pick a font style from a paged horizontal list and edit that style's colors,
 * reporting each choice over RxBus as an EffectItem. init wires both lists and both color panels,
 * then asks the presenter for page 1. Pages arrive in onFontEffectsResponse, which appends to
 * fontStyles. An ElementEffectsBean received over RxBus is kept in pendingElement and applied once
 * a loaded style has its id. Choosing a style or an element rebuilds colorValues, tapping a swatch
 * opens colorFl, each color pick posts COLOR_CHOOSE and sets hasChanges, and the done button
 * reports hasChanges with STYLE_FINISH.
 */
package cn.galdevia.poster.mvp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FontStyleAdapter;
import app.adapter.ValueColorAdapter;
import app.core.RxBus;
import app.event.EffectItem;
import app.util.DensityUtil;
import app.util.LogHelper;
import app.view.FontView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxhFontstyleLandscapeBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.FontPresenter;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.LeftSpacingDecoration;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BxhFontStyleLandscapeActivity extends CommonMvpActivity<FontPresenter> implements FontView {
    public ActivityBxhFontstyleLandscapeBinding binding;
    public ValueColorAdapter colorAdapter;
    public FontStyleAdapter styleAdapter;
    /**
     * The same list object is handed to styleAdapter and to the LoadMoreScrollListener, and the
     * code only clears and appends to it. notifyDataSetChanged calls therefore refer to this one
     * list.
     */
    public List<FontStyleBean> fontStyles = new ArrayList();
    /**
     * Holds one entry per non-empty color of the current style. It is shared with colorAdapter,
     * rebuilt on every style selection, and mutated in place by the color panels.
     */
    public List<ValueBean> colorValues = new ArrayList();
    /**
     * Page numbers start at 1. Page 1 replaces fontStyles in onFontEffectsResponse, and each
     * load-more increments this before the request.
     */
    public int pageIndex = 1;
    /**
     * Holds the color entry being edited, or null until a swatch is tapped. The pickers create a
     * default entry when it is null: "rgb" for cpText, "color0" for colorFl.
     */
    public ValueBean selectedValue;
    /**
     * Holds element effects from RxBus until a style with the same id is loaded.
     * applyElementEffects clears it on a match.
     */
    public ElementEffectsBean pendingElement;
    /**
     * Set after any style or color is posted, and sent as the selected flag of STYLE_FINISH.
     */
    public boolean hasChanges = false;
    public String textColor = "";

    @Override
    public View getLayoutView() {
        // binding is stored here and every later method reaches the views through it.
        ActivityBxhFontstyleLandscapeBinding inflate = ActivityBxhFontstyleLandscapeBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        return inflate.getRoot();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        fullScreenNotch();
        this.binding.cpText.setCompactMode();
        this.binding.colorFl.setNormalMode();
        this.textColor = savedInstanceState.getString("textColor");
        // A null or empty saved color leaves cpText at its own default. Otherwise the string must
        // be in a form Color.parseColor accepts.
        if (!TextUtils.isEmpty(this.textColor)) {
            this.binding.cpText.setColor(Color.parseColor(this.textColor));
        }
        // Events are observed on the main thread because the handler scrolls views and changes
        // adapter lists.
        addSubscribe(RxBus.getInstance().ofType(ElementEffectsBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(bean -> onElementEffects(bean)));
        this.styleAdapter = new FontStyleAdapter(this, this.fontStyles);
        this.styleAdapter.setItemListener(new FontStyleAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View itemView) {
                // Stays -1 if the lookup throws, so the range check below skips the click.
                int pos = -1;
                try {
                    pos = BxhFontStyleLandscapeActivity.this.binding.rvView.getChildAdapterPosition(itemView);
                } catch (Exception e) {
                }
                if (pos >= 0 && pos <= BxhFontStyleLandscapeActivity.this.fontStyles.size()) {
                    // The previous colors and selection are dropped before the list is rebuilt for
                    // the newly chosen style.
                    BxhFontStyleLandscapeActivity.this.colorValues.clear();
                    BxhFontStyleLandscapeActivity.this.selectedValue = null;
                    FontStyleBean styleItem = BxhFontStyleLandscapeActivity.this.fontStyles.get(pos);
                    // A style with empty data offers no editable colors: the color row is shown
                    // empty, nothing is posted and hasChanges is left unchanged.
                    if (TextUtils.isEmpty(styleItem.getData())) {
                        BxhFontStyleLandscapeActivity.this.colorAdapter.notifyDataSetChanged();
                        return;
                    }
                    // The style's data is JSON for an ElementEffectsBean. That whole bean is
                    // posted as STYLE_CHOOSE before its colors are listed.
                    ElementEffectsBean styleEffect = new Gson().fromJson(styleItem.getData(), ElementEffectsBean.class);
                    // Entry order is bg_color first, then for each effect layer i: color0, color1,
                    // stroke_color, shadow_color, each tagged with i. For example, an empty bg,
                    // layer 0 with color0 and a stroke, and layer 1 with color0 and color1 give
                    // color0(0), stroke_color(0), color0(1), color1(1).
                    if (!TextUtils.isEmpty(styleEffect.getBg_color())) {
                        BxhFontStyleLandscapeActivity.this.colorValues.add(new ValueBean("bg_color", styleEffect.getBg_color()));
                    }
                    EffectItem effectItem = new EffectItem();
                    effectItem.setName(EffectItem.STYLE_CHOOSE);
                    effectItem.setEffects(styleEffect);
                    RxBus.getInstance().post(effectItem);
                    BxhFontStyleLandscapeActivity.this.hasChanges = true;
                    if (styleEffect.getEffects() != null && styleEffect.getEffects().size() > 0) {
                        for (int i = 0; i < styleEffect.getEffects().size(); i++) {
                            ElementEffectsBean.EffectsBean item = styleEffect.getEffects().get(i);
                            String color0 = item.getColor0();
                            String color1 = item.getColor1();
                            if (!TextUtils.isEmpty(color0)) {
                                BxhFontStyleLandscapeActivity.this.colorValues.add(new ValueBean("color0", color0, i));
                            }
                            if (!TextUtils.isEmpty(color1)) {
                                BxhFontStyleLandscapeActivity.this.colorValues.add(new ValueBean("color1", color1, i));
                            }
                            item.isHas_shadow();
                            item.isHas_stroke();
                            String strokeColor = item.getStroke_color();
                            item.getStroke_width();
                            item.isDepend_on_stroke();
                            if (!TextUtils.isEmpty(strokeColor)) {
                                BxhFontStyleLandscapeActivity.this.colorValues.add(new ValueBean("stroke_color", strokeColor, i));
                            }
                            String shadowColor = item.getShadow_color();
                            if (!TextUtils.isEmpty(shadowColor)) {
                                BxhFontStyleLandscapeActivity.this.colorValues.add(new ValueBean("shadow_color", shadowColor, i));
                            }
                        }
                    }
                    BxhFontStyleLandscapeActivity.this.colorAdapter.notifyDataSetChanged();
                    // The cpText panel is shown only when the first style in the list is chosen,
                    // and hidden for every other style.
                    if (pos == 0) {
                        BxhFontStyleLandscapeActivity.this.binding.cpText.setVisibility(View.VISIBLE);
                    } else {
                        BxhFontStyleLandscapeActivity.this.binding.cpText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onItemLongClick(View itemView) {
            }
        });
        // false means the order is not reversed.
        this.binding.rvView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.binding.rvView.addItemDecoration(new LeftSpacingDecoration(DensityUtil.dp2px(8.0f)));
        this.binding.rvView.setAdapter(this.styleAdapter);
        this.binding.rvView.addOnScrollListener(new LoadMoreScrollListener(this.fontStyles) {
            @Override
            public void onLoadMore() {
                FontPresenter fontPresenter = BxhFontStyleLandscapeActivity.this.presenter;
                int i = BxhFontStyleLandscapeActivity.this.pageIndex + 1;
                BxhFontStyleLandscapeActivity.this.pageIndex = i;
                fontPresenter.loadFontEffects(i);
            }
        });
        this.colorAdapter = new ValueColorAdapter(this, this.colorValues);
        this.colorAdapter.setItemListener(new ValueColorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int pos = -1;
                try {
                    pos = BxhFontStyleLandscapeActivity.this.binding.rvStylecolor.getChildAdapterPosition(itemView);
                } catch (Exception e) {
                }
                if (pos >= 0 && pos < BxhFontStyleLandscapeActivity.this.colorValues.size()) {
                    // Opens colorFl for the tapped entry. Values are stored without '#', so one is
                    // prefixed. If a value cannot be parsed, the panel keeps its previous color.
                    BxhFontStyleLandscapeActivity.this.binding.colorFl.setVisibility(View.VISIBLE);
                    BxhFontStyleLandscapeActivity.this.selectedValue = BxhFontStyleLandscapeActivity.this.colorValues.get(pos);
                    try {
                        BxhFontStyleLandscapeActivity.this.binding.colorFl.setColor(Color.parseColor("#" + BxhFontStyleLandscapeActivity.this.selectedValue.getValue()));
                    } catch (Exception e2) {
                    }
                }
            }
        });
        this.binding.rvStylecolor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.binding.rvStylecolor.addItemDecoration(new LeftSpacingDecoration(DensityUtil.dp2px(10.0f)));
        this.binding.rvStylecolor.setAdapter(this.colorAdapter);
        this.binding.cpText.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int pos, String colorHex) {
                LogHelper.log("color = #" + colorHex);
                // With no swatch selected, cpText edits a new "rgb" entry for layer 0. Otherwise
                // it overwrites the value of whichever colorValues entry was last tapped.
                if (BxhFontStyleLandscapeActivity.this.selectedValue == null) {
                    BxhFontStyleLandscapeActivity.this.selectedValue = new ValueBean("rgb", colorHex, 0);
                }
                BxhFontStyleLandscapeActivity.this.selectedValue.setValue(colorHex);
                EffectItem effectItem = new EffectItem();
                effectItem.setName(EffectItem.COLOR_CHOOSE);
                effectItem.setValue(BxhFontStyleLandscapeActivity.this.selectedValue);
                RxBus.getInstance().post(effectItem);
                BxhFontStyleLandscapeActivity.this.hasChanges = true;
            }

            @Override
            public void onFinish() {
                // The hidden controls come back when the panel finishes.
                BxhFontStyleLandscapeActivity.this.showControls();
            }

            @Override
            public void onShowMoreColor(boolean show) {
                // Hides the style list, labels and done button while the extended color choice is
                // open, and restores them when it closes.
                if (show) {
                    BxhFontStyleLandscapeActivity.this.hideControls();
                } else {
                    BxhFontStyleLandscapeActivity.this.showControls();
                }
            }

            @Override
            public void onShowFillStraw() {
                // Posts SHOW_FILLSTRAW with the current entry, which has an empty value if nothing
                // was chosen, then closes without animation. No STYLE_FINISH is posted on this
                // path.
                if (BxhFontStyleLandscapeActivity.this.selectedValue == null) {
                    BxhFontStyleLandscapeActivity.this.selectedValue = new ValueBean("rgb", "", 0);
                }
                EffectItem effectItem = new EffectItem();
                effectItem.setName(EffectItem.SHOW_FILLSTRAW);
                effectItem.setValue(BxhFontStyleLandscapeActivity.this.selectedValue);
                RxBus.getInstance().post(effectItem);
                BxhFontStyleLandscapeActivity.this.finish();
                BxhFontStyleLandscapeActivity.this.overridePendingTransition(0, 0);
            }
        });
        this.binding.colorFl.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int pos, String colorHex) {
                LogHelper.log("color = #" + colorHex);
                // Works like the cpText picker, but the default entry is "color0". Because
                // setValue changes an entry held in colorValues, the adapter is refreshed so the
                // swatch shows the new color.
                if (BxhFontStyleLandscapeActivity.this.selectedValue == null) {
                    BxhFontStyleLandscapeActivity.this.selectedValue = new ValueBean("color0", colorHex, 0);
                }
                BxhFontStyleLandscapeActivity.this.selectedValue.setValue(colorHex);
                EffectItem effectItem = new EffectItem();
                effectItem.setName(EffectItem.COLOR_CHOOSE);
                effectItem.setValue(BxhFontStyleLandscapeActivity.this.selectedValue);
                RxBus.getInstance().post(effectItem);
                BxhFontStyleLandscapeActivity.this.hasChanges = true;
                BxhFontStyleLandscapeActivity.this.colorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Finishing this panel only hides it. The style controls stay as they are.
                BxhFontStyleLandscapeActivity.this.binding.colorFl.setVisibility(View.GONE);
            }

            @Override
            public void onShowMoreColor(boolean show) {
            }

            @Override
            public void onShowFillStraw() {
                // Like the cpText eyedropper path, but it also hides colorFl before closing.
                if (BxhFontStyleLandscapeActivity.this.selectedValue == null) {
                    BxhFontStyleLandscapeActivity.this.selectedValue = new ValueBean("color0", "", 0);
                }
                EffectItem effectItem = new EffectItem();
                effectItem.setName(EffectItem.SHOW_FILLSTRAW);
                effectItem.setValue(BxhFontStyleLandscapeActivity.this.selectedValue);
                RxBus.getInstance().post(effectItem);
                BxhFontStyleLandscapeActivity.this.binding.colorFl.setVisibility(View.GONE);
                BxhFontStyleLandscapeActivity.this.finish();
                BxhFontStyleLandscapeActivity.this.overridePendingTransition(0, 0);
            }
        });
        // Requests the first page. Any element already pending is applied when the response
        // arrives.
        this.presenter.loadFontEffects(this.pageIndex);
        // Both views share the listener, but onDoneClick acts only for tv_done, so a tap on
        // clParent is taken and does nothing.
        this.binding.tvDone.setOnClickListener(this.clickListener);
        this.binding.clParent.setOnClickListener(this.clickListener);
    }

    @Override
    public boolean useImmersionBar() {
        return false;
    }

    /**
     * The back key is ignored. The screen closes only through the done button or an eyedropper
     * request.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showFont(List<Font> list) {
    }

    @Override
    public void showFontLanguage(List<FontLanguageBean> list) {
    }

    @Override
    public void onFontEffectsResponse(List<FontStyleBean> list) {
        // Page 1 replaces the list and later pages append to it.
        if (this.pageIndex == 1) {
            this.fontStyles.clear();
        }
        this.fontStyles.addAll(list);
        // When a page comes back empty and styles are already loaded, the last loaded style gets
        // canLoadMore(true). For example, if pages 1 and 2 hold 20 styles and page 3 is empty,
        // item 19 is flagged.
        if (this.fontStyles.size() > 0 && list.size() == 0) {
            this.fontStyles.get(this.fontStyles.size() - 1).setCanLoadMore(true);
        }
        this.styleAdapter.notifyDataSetChanged();
        // Retries the pending element against the larger list. If its id is still not present, it
        // stays pending for the next page.
        if (this.pendingElement != null) {
            applyElementEffects(this.pendingElement);
        }
    }

    @Override
    public FontPresenter createPresenter() {
        return new FontPresenter();
    }

    private void onElementEffects(ElementEffectsBean elementEffectsBean) throws Exception {
        // Stored first so that, if no loaded style matches yet, onFontEffectsResponse can apply it
        // later.
        this.pendingElement = elementEffectsBean;
        applyElementEffects(elementEffectsBean);
    }

    // Selects the style matching the element and rebuilds the list of its editable colors
    public void applyElementEffects(ElementEffectsBean elementEffectsBean) {
        // Stays -1 when no loaded style has the element's id. In that case nothing changes and
        // pendingElement is kept.
        int pos = -1;
        if (this.fontStyles.size() > 0 && elementEffectsBean != null) {
            for (int i = 0; i < this.fontStyles.size(); i++) {
                // Takes the first style whose id equals the element's id.
                if (elementEffectsBean.getId() == this.fontStyles.get(i).getId()) {
                    pos = i;
                    break;
                }
            }
            if (pos >= 0 && pos <= this.fontStyles.size()) {
                this.colorValues.clear();
                this.selectedValue = null;
                try {
                    // Brings the matched style into view. Any exception from scrolling is ignored.
                    this.binding.rvView.scrollToPosition(pos);
                } catch (Exception e) {
                }
                // The matched style's data decides whether colors are editable. The listed colors
                // themselves come from the element's own effects, not the style's defaults.
                if (TextUtils.isEmpty(this.fontStyles.get(pos).getData())) {
                    this.colorAdapter.notifyDataSetChanged();
                    this.pendingElement = null;
                    return;
                }
                // Uses the same entry order as a style click, but posts no STYLE_CHOOSE and leaves
                // hasChanges untouched.
                if (!TextUtils.isEmpty(elementEffectsBean.getBg_color())) {
                    this.colorValues.add(new ValueBean("bg_color", elementEffectsBean.getBg_color()));
                }
                if (elementEffectsBean.getEffects() != null && elementEffectsBean.getEffects().size() > 0) {
                    for (int i2 = 0; i2 < elementEffectsBean.getEffects().size(); i2++) {
                        ElementEffectsBean.EffectsBean item = elementEffectsBean.getEffects().get(i2);
                        String color0 = item.getColor0();
                        String color1 = item.getColor1();
                        if (!TextUtils.isEmpty(color0)) {
                            this.colorValues.add(new ValueBean("color0", color0, i2));
                        }
                        if (!TextUtils.isEmpty(color1)) {
                            this.colorValues.add(new ValueBean("color1", color1, i2));
                        }
                        item.isHas_shadow();
                        item.isHas_stroke();
                        String strokeColor = item.getStroke_color();
                        item.getStroke_width();
                        item.isDepend_on_stroke();
                        if (!TextUtils.isEmpty(strokeColor)) {
                            this.colorValues.add(new ValueBean("stroke_color", strokeColor, i2));
                        }
                        String shadowColor = item.getShadow_color();
                        if (!TextUtils.isEmpty(shadowColor)) {
                            this.colorValues.add(new ValueBean("shadow_color", shadowColor, i2));
                        }
                    }
                }
                this.colorAdapter.notifyDataSetChanged();
                // Uses the same rule as a style click: cpText is visible only for the first style.
                if (pos == 0) {
                    this.binding.cpText.setVisibility(View.VISIBLE);
                } else {
                    this.binding.cpText.setVisibility(View.GONE);
                }
                // Cleared only on a successful match. The empty-data return above clears it as
                // well.
                this.pendingElement = null;
            }
        }
    }

    private void onDoneClick(View view) {
        // The shared listener also receives clParent clicks, which are filtered out here.
        if (view.getId() == R.id.tv_done) {
            EffectItem effectItem = new EffectItem();
            effectItem.setName(EffectItem.STYLE_FINISH);
            // Tells the receiver whether any style or color was posted during this visit.
            effectItem.setSelected(this.hasChanges);
            RxBus.getInstance().post(effectItem);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    public View.OnClickListener clickListener = view -> onDoneClick(view);

    private void hideControls() {
        // Hides the done button, both labels and the style list. showControls restores the same
        // four views.
        this.binding.tvDone.setVisibility(View.GONE);
        this.binding.tvTextStyle.setVisibility(View.GONE);
        this.binding.rvView.setVisibility(View.GONE);
        this.binding.tvTextcolorText.setVisibility(View.GONE);
    }

    private void showControls() {
        this.binding.tvDone.setVisibility(View.VISIBLE);
        this.binding.tvTextStyle.setVisibility(View.VISIBLE);
        this.binding.rvView.setVisibility(View.VISIBLE);
        this.binding.tvTextcolorText.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
