/*
 * Lets the user pick a preset text effect and edit its colors, and reports each choice to a host
 * listener. The rv_view row lists the presets loaded page by page through FontPresenter. Tapping a
 * preset parses its JSON data, forwards the result, and fills the rv_stylecolor row with one entry
 * per color the effect uses. Tapping a color entry opens frameLayoutColor to edit that entry. The
 * compact cp_text panel, shown only for the first preset, edits a plain color. The shared
 * mValueBean holds the entry being edited, and changed records whether anything was chosen, so it
 * can be reported when done is tapped.
 */
package cn.galdevia.poster.mvp.frament;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ElementEffectsBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;
import cn.galdevia.poster.bean.ValueBean;
import cn.galdevia.poster.mvp.base.MvpFragment;
import cn.galdevia.poster.mvp.presenter.FontPresenter;
import cn.galdevia.poster.widget.ColorPanelLayout;
import cn.galdevia.poster.widget.LeftSpacingDecoration;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import com.google.gson.Gson;

import app.util.LogHelper;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FontStyleAdapter;
import app.adapter.ValueColorAdapter;

import app.view.FontView;

public class FontStyleFragment extends MvpFragment<FontPresenter>
        implements FontView, View.OnClickListener {


    RecyclerView rv_view;

    RecyclerView rv_stylecolor;

    TextView tv_done;

    TextView tv_text_style;

    TextView tv_textcolor_text;

    ColorPanelLayout frameLayoutColor;

    ColorPanelLayout cp_text;

    /**
     * Preset list shown in rv_view and filled by onFontEffectsResponse; position 0 is the only
     * preset that shows cp_text.
     */
    List<FontStyleBean> listFontStyle = new ArrayList<>();
    /**
     * Color entries for the current preset, rebuilt from its effect data by a preset tap or by
     * setEffectId.
     */
    List<ValueBean> listStyleColor = new ArrayList<>();


    FontStyleAdapter adapterFontStyle;
    ValueColorAdapter adapterStyleColor;
    int page = 1;
    /**
     * Set by any preset tap or color pick, and passed to onFontStyleFinsh when done is tapped.
     */
    boolean changed = false;

    /**
     * Entry being edited by either color panel; null after a preset change means nothing has been
     * picked, and the panels then create a default entry. When it comes from listStyleColor, panel
     * edits change that list entry in place.
     */
    ValueBean mValueBean;

    OnFontStyleChooseListener fontStyleListener;

    @Override
    public int layoutId() {
        return R.layout.fragment_fontstyle;
    }

    @Override
    public FontPresenter createPresenter() {
        return new FontPresenter();
    }

    @Override
    public void initView() {
        rv_view = rootView.findViewById(R.id.rv_view);
        rv_stylecolor = rootView.findViewById(R.id.rv_stylecolor);
        tv_done = rootView.findViewById(R.id.tv_done);
        tv_text_style = rootView.findViewById(R.id.tv_text_style);
        tv_textcolor_text = rootView.findViewById(R.id.tv_textcolor_text);
        frameLayoutColor = rootView.findViewById(R.id.color_fl);
        cp_text = rootView.findViewById(R.id.cp_text);

        rootView.findViewById(R.id.cl_parent).setOnClickListener(this);

        tv_done.setOnClickListener(this);


        cp_text.setCompactMode();
        frameLayoutColor.setNormalMode();

        adapterFontStyle = new FontStyleAdapter(getActivity(), listFontStyle);

        adapterFontStyle.setItemListener(new FontStyleAdapter.OnItemActionListener() {


            @Override
            public void onItemClick(View view) {
                int position = -1;
                try {
                    position = rv_view.getChildAdapterPosition(view);
                } catch (Exception e) {
                }
                if (position >= 0
                    &&
                    position <= listFontStyle.size()) {
                    // The color row and the selection are reset before parsing, so a preset with
                    // empty data leaves an empty color row without notifying the listener or
                    // setting changed.
                    listStyleColor.clear();
                    mValueBean = null;//用户没有选择
                    FontStyleBean fontStyleBean = listFontStyle.get(position);
                    if (TextUtils.isEmpty(fontStyleBean.getData())) {
                        adapterStyleColor.notifyDataSetChanged();
                        return;
                    }

                    // The listener receives the parsed bean before the color entries are built
                    // from it.
                    ElementEffectsBean beans = new Gson().fromJson(fontStyleBean.getData(), ElementEffectsBean.class);

                    if (!TextUtils.isEmpty(beans.getBg_color())) {
                        listStyleColor.add(new ValueBean("bg_color", beans.getBg_color()));
                    }
                    if (fontStyleListener != null) {
                        fontStyleListener.onFontStyleChoose(beans);
                    }

                    changed = true;


                    // Adds one entry per non-empty color: bg_color first with no effect index,
                    // then color0, color1, stroke_color and shadow_color for each effect i, tagged
                    // with i. For example, a bg_color and one effect with color0 and stroke_color
                    // give [bg_color, color0/0, stroke_color/0].
                    if (beans.getEffects() != null
                        &&
                        beans.getEffects().size() > 0) {
                        for (int i = 0; i < beans.getEffects().size(); i++) {
                            ElementEffectsBean.EffectsBean effectsBean = beans.getEffects().get(i);

                            String color0 = effectsBean.getColor0();
                            String color1 = effectsBean.getColor1();

                            if (!TextUtils.isEmpty(color0)) {
                                listStyleColor.add(new ValueBean("color0", color0, i));
                            }

                            if (!TextUtils.isEmpty(color1)) {
                                listStyleColor.add(new ValueBean("color1", color1, i));
                            }

                            boolean has_shadow = effectsBean.isHas_shadow();
                            boolean has_stroke = effectsBean.isHas_stroke();

                            String stroke_color = effectsBean.getStroke_color();
                            /**
                             * 绘制的描边范围
                             */
                            float stroke_width = effectsBean.getStroke_width();
                            boolean depen_on_stroke = effectsBean.isDepend_on_stroke();

                            if (!TextUtils.isEmpty(stroke_color)) {
                                listStyleColor.add(new ValueBean("stroke_color", stroke_color, i));
                            }

                            String shadow_color = effectsBean.getShadow_color();
                            if (!TextUtils.isEmpty(shadow_color)) {
                                listStyleColor.add(new ValueBean("shadow_color", shadow_color, i));
                            }

                        }
                    }

                    adapterStyleColor.notifyDataSetChanged();


                    // The text color panel appears only for the first preset and is hidden for
                    // every other one.
                    if(position == 0){
                        cp_text.setVisibility(View.VISIBLE);
                    }else {
                        cp_text.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });


        rv_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_view.addItemDecoration(new LeftSpacingDecoration(DensityUtil.dp2px(8)));
        rv_view.setAdapter(adapterFontStyle);
        // onLoadMore advances page and requests it; because page is then above 1,
        // onFontEffectsResponse appends the results.
        rv_view.addOnScrollListener(new LoadMoreScrollListener(listFontStyle) {
            @Override
            public void onLoadMore() {
                page++;
                presenter.loadFontEffects(page);
            }
        });


        adapterStyleColor = new ValueColorAdapter(getActivity(), listStyleColor);


        adapterStyleColor.setItemListener(new ValueColorAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view) {
                int position = -1;
                try {
                    position = rv_stylecolor.getChildAdapterPosition(view);
                } catch (Exception e) {
                }
                // A valid tap opens the full panel and makes that entry the one it edits.
                if (position >= 0 && position < listStyleColor.size()) {

                    frameLayoutColor.setVisibility(View.VISIBLE);

                    mValueBean = listStyleColor.get(position);

                    try {
                        // Stored values lack the '#', so "FF0000" is parsed as "#FF0000"; a value
                        // parseColor rejects leaves the panel showing its previous color.
                        frameLayoutColor.setColor(Color.parseColor("#" + mValueBean.getValue()));
                    } catch (Exception e) {
                    }
                }
            }
        });

        rv_stylecolor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_stylecolor.addItemDecoration(new LeftSpacingDecoration(DensityUtil.dp2px(10)));
        rv_stylecolor.setAdapter(adapterStyleColor);


        cp_text.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int color, String hex) {
                LogHelper.log("color = #" + hex);
                // With no entry selected, this creates an "rgb" entry at index 0; each pick
                // overwrites the entry's value and forwards it.
                if (mValueBean == null)
                    mValueBean = new ValueBean("rgb", hex, 0);
                mValueBean.setValue(hex);

                if (fontStyleListener != null)
                    fontStyleListener.onFontColorChoose(mValueBean);
                changed = true;

            }

            @Override
            public void onFinish() {
                // Finishing the compact panel always brings back the four style views.
                showStyle();
            }

            @Override
            public void onShowMoreColor(boolean isShowSimple) {
                // isShowSimple true hides the four style views, and false shows them again.
                if (isShowSimple) hideStyle();
                else showStyle();


            }

            @Override
            public void onShowFillStraw() {
                if (mValueBean == null)
                    mValueBean = new ValueBean("rgb", "", 0);
                if (fontStyleListener != null)
                    fontStyleListener.ShowFillStraw(mValueBean);
            }
        });


        frameLayoutColor.setOnColorPickListener(new ColorPanelLayout.ColorSelectListener() {
            @Override
            public void onColor(int color, String hex) {
                LogHelper.log("color = #" + hex);
                // With no entry tapped, the default is a "color0" entry for effect 0.
                if (mValueBean == null)
                    mValueBean = new ValueBean("color0", hex, 0);
                mValueBean.setValue(hex);

                if (fontStyleListener != null)
                    fontStyleListener.onFontColorChoose(mValueBean);
                changed = true;

                // The color row is redrawn because mValueBean is normally one of its entries and
                // its value just changed.
                adapterStyleColor.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                frameLayoutColor.setVisibility(View.GONE);
            }

            @Override
            public void onShowMoreColor(boolean isShowSimple) {

            }

            @Override
            public void onShowFillStraw() {
                // Passes the entry to the listener for the straw request and then closes the full
                // panel.
                if (mValueBean == null)
                    mValueBean = new ValueBean("color0", "", 0);
                if (fontStyleListener != null)
                    fontStyleListener.ShowFillStraw(mValueBean);

                frameLayoutColor.setVisibility(View.GONE);
            }
        });

        // The first page is requested only after the adapters and listeners exist, so the response
        // fills a list that is already wired.
        presenter.loadFontEffects(page);
    }

    /**
     * Hides the same four views that showStyle restores.
     */
    private void hideStyle() {
        tv_done.setVisibility(View.GONE);
        tv_text_style.setVisibility(View.GONE);
        rv_view.setVisibility(View.GONE);
        tv_textcolor_text.setVisibility(View.GONE);
    }


    private void showStyle() {
        tv_done.setVisibility(View.VISIBLE);
        tv_text_style.setVisibility(View.VISIBLE);
        rv_view.setVisibility(View.VISIBLE);
        tv_textcolor_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onClick(View v) {
        // Clicks on cl_parent also reach this method, but only tv_done acts.
        if (v.getId() == R.id.tv_done) {
            if (fontStyleListener != null) {
                fontStyleListener.onFontStyleFinsh(changed);
            }
        }
    }

    @Override
    public void showFont(List<Font> fonts) {

    }

    @Override
    public void showFontLanguage(List<FontLanguageBean> fontLanguages) {

    }

    @Override
    public void onFontEffectsResponse(List<FontStyleBean> fontStyleBeans) {

        // Page 1 replaces the list and later pages append. When a page comes back empty while
        // items exist, the last item is marked with setCanLoadMore(true).
        if (page == 1) {
            listFontStyle.clear();
        }


        listFontStyle.addAll(fontStyleBeans);
        if (listFontStyle.size() > 0 && fontStyleBeans.size() == 0) {
            listFontStyle.get(listFontStyle.size() - 1).setCanLoadMore(true);
        }


        adapterFontStyle.notifyDataSetChanged();
    }

    /**
     * Forwards a color chosen elsewhere to the listener as is, without setting changed.
     */
    public void onFontColorChoose(ValueBean valueBean) {
        if (fontStyleListener != null) {
            fontStyleListener.onFontColorChoose(valueBean);
        }
    }

    /**
     * Selects, from code, the preset whose id matches the given bean, and returns early if the
     * list is empty or no id matches. The color entries are rebuilt from the passed bean, not from
     * the preset's stored data, which is only checked for emptiness. Unlike a tap, it neither
     * notifies the listener nor sets changed.
     */
    public void setEffectId(ElementEffectsBean fontStyleBean) {
        int id = -1;

        if (listFontStyle.size() <= 0)
            return;

        for (int i = 0; i < listFontStyle.size(); i++) {
            if (fontStyleBean.getId() == listFontStyle.get(i).getId()) {
                id = i;
                break;
            }
        }

        if (id < 0 || id > listFontStyle.size())
            return;

        listStyleColor.clear();
        mValueBean = null;//用户没有选择
        try {
            rv_view.scrollToPosition(id);
        } catch (Exception e) {
        }
        FontStyleBean fontStyleBeanItem = listFontStyle.get(id);
        if (TextUtils.isEmpty(fontStyleBeanItem.getData())) {
            adapterStyleColor.notifyDataSetChanged();
            return;
        }

        //特效
        if (!TextUtils.isEmpty(fontStyleBean.getBg_color())) {
            listStyleColor.add(new ValueBean("bg_color", fontStyleBean.getBg_color()));
        }


        // Same order as the tap handler, so entries line up the same way whichever path built the
        // row.
        if (fontStyleBean.getEffects() != null
            &&
            fontStyleBean.getEffects().size() > 0) {
            for (int i = 0; i < fontStyleBean.getEffects().size(); i++) {
                ElementEffectsBean.EffectsBean effectsBean = fontStyleBean.getEffects().get(i);

                String color0 = effectsBean.getColor0();
                String color1 = effectsBean.getColor1();

                if (!TextUtils.isEmpty(color0)) {
                    listStyleColor.add(new ValueBean("color0", color0, i));
                }

                if (!TextUtils.isEmpty(color1)) {
                    listStyleColor.add(new ValueBean("color1", color1, i));
                }

                boolean has_shadow = effectsBean.isHas_shadow();
                boolean has_stroke = effectsBean.isHas_stroke();

                String stroke_color = effectsBean.getStroke_color();
                /**
                 * 绘制的描边范围
                 */
                float stroke_width = effectsBean.getStroke_width();
                boolean depen_on_stroke = effectsBean.isDepend_on_stroke();

                if (!TextUtils.isEmpty(stroke_color)) {
                    listStyleColor.add(new ValueBean("stroke_color", stroke_color, i));
                }

                String shadow_color = effectsBean.getShadow_color();
                if (!TextUtils.isEmpty(shadow_color)) {
                    listStyleColor.add(new ValueBean("shadow_color", shadow_color, i));
                }

            }
        }

        adapterStyleColor.notifyDataSetChanged();

        // The text color panel appears only when the match is the first preset.
        if(id == 0){
            cp_text.setVisibility(View.VISIBLE);
        } else {
            cp_text.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks to the host: ShowFillStraw with the entry being edited, onFontColorChoose on each
     * color pick, onFontStyleFinsh with changed when done is tapped, and onFontStyleChoose with
     * the parsed bean on a preset tap.
     */
    public interface OnFontStyleChooseListener {
        void ShowFillStraw(ValueBean valueBean);

        void onFontColorChoose(ValueBean valueBean);

        void onFontStyleFinsh(boolean changed);

        void onFontStyleChoose(ElementEffectsBean fontStyleBean);
    }

    /**
     * Every call site checks for null, so events raised before a listener is set are dropped.
     */
    public void setOnFontStyleChooseListener(OnFontStyleChooseListener listener) {
        this.fontStyleListener = listener;
    }


}
