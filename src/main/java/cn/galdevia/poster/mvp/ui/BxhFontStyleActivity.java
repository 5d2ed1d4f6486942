/*
 * Lets the user pick a text style and recolour its parts in a bottom panel, talking to the rest of
 * the editor only through RxBus events. Styles arrive page by page from FontPresenter into
 * fontStyleBeans through onFontEffectsResponse. Tapping a style parses its JSON data into an
 * ElementEffectsBean, posts STYLE_CHOOSE, and flattens the style's colours into allValueBeans for
 * the colour row. Both colour panels post COLOR_CHOOSE events carrying curSelectValueBean. An
 * ElementEffectsBean received from the bus is kept in delayElementEffectsBean and applied again
 * after every page load until a style with the same id is found.
 */
package cn.galdevia.poster.mvp.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.databinding.ActivityBxhFontstyleBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.FontPresenter;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.LeftSpacingDecoration;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import com.google.gson.Gson;

import app.util.LogHelper;
import app.util.DensityUtil;
import app.view.FontView;
import app.event.EffectItem;
import app.core.RxBus;
import app.adapter.FontStyleAdapter;
import app.adapter.ValueColorAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BxhFontStyleActivity extends CommonMvpActivity<FontPresenter> implements FontView {

    public ActivityBxhFontstyleBinding mBinding;
    public FontStyleAdapter fontStyleAdapter;
    /**
     * Backs both FontStyleAdapter and the LoadMoreScrollListener; it is cleared only when page 1
     * arrives and is appended to for every later page.
     */
    public List<FontStyleBean> fontStyleBeans = new ArrayList<>();
    // 待样式列表加载完成后再应用的效果
    public ElementEffectsBean delayElementEffectsBean;
    /**
     * One-based page of the style list last requested; onLoadMore increments it before asking the
     * presenter, and onFontEffectsResponse treats the value 1 as "replace the list".
     */
    public int currentPage = 1;
    // 颜色列表的adapter
    public ValueColorAdapter colorAdapter;
    // 所有颜色的列表
    public List<ValueBean> allValueBeans = new ArrayList<>();
    // 当前颜色选中的值
    public ValueBean curSelectValueBean;
    // 颜色有没有发生变化
    public boolean isChanged = false;
    /**
     * Filled from the "textColor" bundle entry and passed to Color.parseColor, so it must carry
     * the '#' form such as "#FF0000"; an empty value skips presetting cpText.
     */
    public String styleColor = "";

    @Override
    public FontPresenter createPresenter() {
        return new FontPresenter();
    }

    /**
     * Shared by tv_done and clParent; onDoneClick acts only on tv_done, so a tap on clParent is
     * taken by the listener and does nothing.
     */
    public View.OnClickListener clickListener = this::onDoneClick;

    /**
     * The bean is stored before applying so that, if the style list is still empty or has no
     * matching id, the next onFontEffectsResponse retries it.
     */
    public final void handleEffects(ElementEffectsBean elementEffectsBean) throws Exception {
        delayElementEffectsBean = elementEffectsBean;
        applyEffects(delayElementEffectsBean);
    }

    public static void hideControlsOf(BxhFontStyleActivity activity) {
        activity.hideControls();
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setStatusBarBg(R.color.poster_edit_bg);
        mBinding.cpText.setCompactMode();
        mBinding.colorFl.setNormalMode();
        // The starting text colour comes from the bundle handed to init.
        styleColor = savedInstanceState.getString("textColor");
        if (!TextUtils.isEmpty(styleColor))
            mBinding.cpText.setColor(Color.parseColor(styleColor));

        // Delivered on the main thread because handleEffects ends in applyEffects, which touches
        // views and adapters; addSubscribe holds the subscription.
        addSubscribe(RxBus.getInstance().ofType(ElementEffectsBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleEffects));
        fontStyleAdapter = new FontStyleAdapter(BxhFontStyleActivity.this, fontStyleBeans);
        fontStyleAdapter.setItemListener(new FontStyleAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view) {
                // Stays -1 if the lookup throws, which the range check below then rejects.
                int position = -1;
                try {
                    position = mBinding.rvView.getChildAdapterPosition(view);
                } catch (Exception e) {
                }

                if (position >= 0 && position <= fontStyleBeans.size()) {
                    // Clearing before the empty-data check means a style without data empties the
                    // colour row and drops any selected chip.
                    allValueBeans.clear();
                    curSelectValueBean = null;
                    FontStyleBean bean = fontStyleBeans.get(position);
                    if (TextUtils.isEmpty(bean.getData())) {
                        colorAdapter.notifyDataSetChanged();
                        return;
                    }
                    final Gson gson = new Gson();
                    ElementEffectsBean elementEffectsBean = gson.fromJson(bean.getData(), ElementEffectsBean.class);

                    if (!TextUtils.isEmpty(elementEffectsBean.getBg_color()))
                        allValueBeans.add(new ValueBean("bg_color", elementEffectsBean.getBg_color()));

                    // The whole parsed bean is posted as STYLE_CHOOSE before its colours are
                    // gathered, and isChanged marks that STYLE_FINISH should report a change.
                    EffectItem effectItem = new EffectItem();
                    effectItem.setName(EffectItem.STYLE_CHOOSE);
                    effectItem.setEffects(elementEffectsBean);
                    RxBus.getInstance().post(effectItem);
                    isChanged = true;
                    // Flattens every effect layer into chips; the third ValueBean argument is the
                    // layer index i. Example: bg_color "FFFFFF" plus one layer with color0
                    // "FF0000" and stroke_color "000000" yields three chips: bg_color, color0 at
                    // 0, stroke_color at 0. Values are kept without '#', which the chip click adds
                    // back.
                    if (elementEffectsBean.getEffects() != null && elementEffectsBean.getEffects().size() > 0) {
                        for (int i = 0; i < elementEffectsBean.getEffects().size(); i++) {
                            ElementEffectsBean.EffectsBean effectsBean = elementEffectsBean.getEffects().get(i);
                            String color0 = effectsBean.getColor0();
                            String color1 = effectsBean.getColor1();
                            if (!TextUtils.isEmpty(color0)) {
                                allValueBeans.add(new ValueBean("color0", color0, i));
                            }
                            if (!TextUtils.isEmpty(color1)) {
                                allValueBeans.add(new ValueBean("color1", color1, i));
                            }
                            effectsBean.isHas_shadow();
                            effectsBean.isHas_stroke();
                            String stroke_color = effectsBean.getStroke_color();
                            effectsBean.getStroke_width();
                            effectsBean.isDepend_on_stroke();
                            if (!TextUtils.isEmpty(stroke_color)) {
                                allValueBeans.add(new ValueBean("stroke_color", stroke_color, i));
                            }
                            String shadow_color = effectsBean.getShadow_color();
                            if (!TextUtils.isEmpty(shadow_color)) {
                                allValueBeans.add(new ValueBean("shadow_color", shadow_color, i));
                            }
                        }
                    }
                    colorAdapter.notifyDataSetChanged();
                    // The cpText panel is shown only for the first style in the list; every other
                    // style is recoloured through its chips instead.
                    if(position == 0)
                        mBinding.cpText.setVisibility(View.VISIBLE);
                    else mBinding.cpText.setVisibility(View.GONE);

                }
            }


            @Override
            public void onItemLongClick(View view) {

            }
        });
        mBinding.rvView.setLayoutManager(new LinearLayoutManager(BxhFontStyleActivity.this, RecyclerView.HORIZONTAL, false));
        mBinding.rvView.addItemDecoration(new LeftSpacingDecoration(DensityUtil.dp2px(8f)));
        mBinding.rvView.setAdapter(fontStyleAdapter);
        // Given the same list the adapter shows; each load-more request asks for the next page.
        mBinding.rvView.addOnScrollListener(new LoadMoreScrollListener(fontStyleBeans) {
            @Override
            public void onLoadMore() {
                ++currentPage;
                presenter.loadFontEffects(currentPage);
            }
        });

        colorAdapter = new ValueColorAdapter(BxhFontStyleActivity.this, allValueBeans);
        colorAdapter.setItemListener(new ValueColorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = -1;
                try {
                    position = mBinding.rvStylecolor.getChildAdapterPosition(view);
                } catch (Exception e) {
                }

                // Chips are re-read from allValueBeans, so the strict upper bound keeps get()
                // inside the list.
                if (position >= 0 && position < allValueBeans.size()) {
                    mBinding.colorFl.setVisibility(View.VISIBLE);
                    curSelectValueBean = allValueBeans.get(position);
                    try {
                        // Stored values lack '#', so it is prefixed here; if parsing fails the
                        // panel stays open with its previous colour while the chip is still
                        // selected.
                        mBinding.colorFl.setColor(Color.parseColor("#"+curSelectValueBean.getValue()));
                    } catch (Exception e) {
                    }
                }

            }
        });
        mBinding.rvStylecolor.setLayoutManager(new LinearLayoutManager(BxhFontStyleActivity.this, RecyclerView.HORIZONTAL, false));
        mBinding.rvStylecolor.addItemDecoration(new LeftSpacingDecoration(DensityUtil.dp2px(10f)));
        mBinding.rvStylecolor.setAdapter(colorAdapter);
        mBinding.cpText.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int color, String hex) {
                LogHelper.log("color = #" + hex);
                // With no chip selected, a ValueBean keyed "rgb" at index 0 is created and kept,
                // so later picks mutate that same object rather than creating new ones.
                if (curSelectValueBean == null)
                    curSelectValueBean = new ValueBean("rgb", hex, 0);
                curSelectValueBean.setValue(hex);
                EffectItem effectItem = new EffectItem();
                effectItem.setName(EffectItem.COLOR_CHOOSE);
                effectItem.setValue(curSelectValueBean);
                RxBus.getInstance().post(effectItem);
                isChanged = true;

            }

            @Override
            public void onFinish() {
                // Closing the palette brings back the style controls that onShowMoreColor(true)
                // hid.
                showControlsOf(BxhFontStyleActivity.this);
            }

            @Override
            public void onShowFillStraw() {
                // The eyedropper request posts the current bean, whose value may still be empty,
                // then closes this screen without animation.
                if (curSelectValueBean == null)
                    curSelectValueBean = new ValueBean("rgb", "", 0);
                EffectItem effectItem = new EffectItem();
                effectItem.setName(EffectItem.SHOW_FILLSTRAW);
                effectItem.setValue(curSelectValueBean);
                RxBus.getInstance().post(effectItem);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onShowMoreColor(boolean more) {
                // Expanding the palette hides the style controls and lets clParent wrap its
                // content; collapsing restores the 400dp panel.
                if (more) {
                    hideControlsOf(BxhFontStyleActivity.this);
                } else {
                    showControlsOf(BxhFontStyleActivity.this);
                }
            }
        });
        mBinding.colorFl.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int color, String hex) {
                LogHelper.log("color = #" + hex);
                if (curSelectValueBean == null)
                    curSelectValueBean = new ValueBean("color0", hex, 0);
                curSelectValueBean.setValue(hex);
                EffectItem effectItem = new EffectItem();
                effectItem.setName(EffectItem.COLOR_CHOOSE);
                effectItem.setValue(curSelectValueBean);
                RxBus.getInstance().post(effectItem);
                isChanged = true;
                // setValue changed a bean that lives inside allValueBeans when a chip was
                // selected, so the row is redrawn to show the new colour.
                colorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Closing this panel only hides it; the style controls were never hidden for it.
                mBinding.colorFl.setVisibility(View.GONE);
            }

            @Override
            public void onShowFillStraw() {
                if (curSelectValueBean == null)
                    curSelectValueBean = new ValueBean("color0", "", 0);
                EffectItem effectItem = new EffectItem();
                effectItem.setName(EffectItem.SHOW_FILLSTRAW);
                effectItem.setValue(curSelectValueBean);
                RxBus.getInstance().post(effectItem);
                mBinding.colorFl.setVisibility(View.GONE);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onShowMoreColor(boolean more) {
                if (more) {
                    // Unlike cpText, expanding here only resizes clParent and leaves the style
                    // controls visible.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.clParent.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mBinding.clParent.setLayoutParams(params);
                } else {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.clParent.getLayoutParams();
                    params.height = DensityUtil.dp2px(400f);
                    mBinding.clParent.setLayoutParams(params);
                }
            }
        });
        // Requested after both adapters exist, because the response calls
        // fontStyleAdapter.notifyDataSetChanged and may run applyEffects, which uses colorAdapter.
        presenter.loadFontEffects(currentPage);

        mBinding.tvDone.setOnClickListener(clickListener);
        mBinding.clParent.setOnClickListener(clickListener);
    }

    public final void onDoneClick(View v) {
        // Only the done button finishes; STYLE_FINISH carries isChanged so the receiver learns
        // whether any style or colour was chosen.
        if (v.getId() == R.id.tv_done) {
            EffectItem effectItem = new EffectItem();
            effectItem.setName(EffectItem.STYLE_FINISH);
            effectItem.setSelected(isChanged);
            RxBus.getInstance().post(effectItem);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public View getLayoutView() {
        // mBinding is assigned here; init and every view helper dereference it.
        mBinding = ActivityBxhFontstyleBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void showFont(List<Font> fonts) {

    }

    @Override
    public void showFontLanguage(List<FontLanguageBean> fontLanguageBeans) {

    }

    @Override
    public void onFontEffectsResponse(List<FontStyleBean> fontStyleBeans) {
        if (currentPage == 1)
            this.fontStyleBeans.clear();
        this.fontStyleBeans.addAll(fontStyleBeans);
        if (this.fontStyleBeans.size() > 0 && fontStyleBeans.size() == 0) {
            this.fontStyleBeans.get(this.fontStyleBeans.size() - 1).setCanLoadMore(true);
        }
        fontStyleAdapter.notifyDataSetChanged();
        if (delayElementEffectsBean != null)
            applyEffects(delayElementEffectsBean);
    }

    /**
     * Finds the style whose id equals the bean's id and rebuilds the colour row from the passed
     * bean, not from the style's stored data. Unlike a tap it scrolls to the style but posts no
     * event and leaves isChanged alone. With no match the pending bean stays for the next page
     * load.
     */
    public void applyEffects(ElementEffectsBean elementEffectsBean) {
        if (fontStyleBeans.size() <= 0)
            return;
        if (elementEffectsBean == null)
            return;
        int index = -1;
        for (int i = 0; i < fontStyleBeans.size(); i++) {
            if (elementEffectsBean.getId() == fontStyleBeans.get(i).getId()) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index <= fontStyleBeans.size()) {
            allValueBeans.clear();
            curSelectValueBean = null;
            try {
                // The scroll is wrapped in a catch so a failure there does not stop the colour row
                // from being rebuilt.
                mBinding.rvView.scrollToPosition(index);
            } catch (Exception e) {
            }

            FontStyleBean bean = fontStyleBeans.get(index);
            // A matching style with empty data clears the colour row and the pending effects.
            if (TextUtils.isEmpty(bean.getData())) {
                colorAdapter.notifyDataSetChanged();
                delayElementEffectsBean = null;
                return;
            }

            if (!TextUtils.isEmpty(elementEffectsBean.getBg_color()))
                allValueBeans.add(new ValueBean("bg_color", elementEffectsBean.getBg_color()));

            if (elementEffectsBean.getEffects() != null && elementEffectsBean.getEffects().size() > 0) {
                for (int i = 0; i < elementEffectsBean.getEffects().size(); i++) {
                    ElementEffectsBean.EffectsBean effectsBean = elementEffectsBean.getEffects().get(i);
                    String color0 = effectsBean.getColor0();
                    String color1 = effectsBean.getColor1();
                    if (!TextUtils.isEmpty(color0)) {
                        allValueBeans.add(new ValueBean("color0", color0, i));
                    }
                    if (!TextUtils.isEmpty(color1)) {
                        allValueBeans.add(new ValueBean("color1", color1, i));
                    }
                    effectsBean.isHas_shadow();
                    effectsBean.isHas_stroke();
                    String stroke_color = effectsBean.getStroke_color();
                    effectsBean.getStroke_width();
                    effectsBean.isDepend_on_stroke();
                    if (!TextUtils.isEmpty(stroke_color)) {
                        allValueBeans.add(new ValueBean("stroke_color", stroke_color, i));
                    }
                    String shadow_color = effectsBean.getShadow_color();
                    if (!TextUtils.isEmpty(shadow_color)) {
                        allValueBeans.add(new ValueBean("shadow_color", shadow_color, i));
                    }
                }
            }
            colorAdapter.notifyDataSetChanged();
            // Same rule as a tap: cpText is shown only when the matched style is the first one.
            if(index == 0)
                mBinding.cpText.setVisibility(View.VISIBLE);
            else mBinding.cpText.setVisibility(View.GONE);
            // Pending effects are cleared once a matching style is found.
            delayElementEffectsBean = null;
        }
    }


    /**
     * Mirror of hideControls; it also resets clParent to the fixed 400dp height used when the
     * palette is collapsed.
     */
    public final void showControls() {
        mBinding.tvDone.setVisibility(View.VISIBLE);
        mBinding.tvTextStyle.setVisibility(View.VISIBLE);
        mBinding.rvView.setVisibility(View.VISIBLE);
        mBinding.tvTextcolorText.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.clParent.getLayoutParams();
        params.height = DensityUtil.dp2px(400f);
        mBinding.clParent.setLayoutParams(params);
    }

    /**
     * Hides the style list and headings and lets clParent wrap content, giving the expanded cpText
     * palette the space.
     */
    public final void hideControls() {
        mBinding.tvDone.setVisibility(View.GONE);
        mBinding.tvTextStyle.setVisibility(View.GONE);
        mBinding.rvView.setVisibility(View.GONE);
        mBinding.tvTextcolorText.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.clParent.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mBinding.clParent.setLayoutParams(params);
    }

    public static void showControlsOf(BxhFontStyleActivity activity) {
        activity.showControls();
    }

    @Override
    public void onBackPressed() {

    }

}
