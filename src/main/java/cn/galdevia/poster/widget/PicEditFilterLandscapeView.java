/*
 * Builds a vertically scrolling picker of 18 image filters inside a FrameLayout: initView inflates
 * the layout, hands a FilterAdapter the shared filterList, then fills that list and tells the
 * adapter to refresh. A tap on a row is mapped back to its list index, the entry's type, id and
 * name go to the registered OnFilterChangeListener, and the adapter then marks that id as chosen.
 * setChooseFilterId lets the host preselect an entry and keeps that id in chooseFilterId.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FilterAdapter;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FilterBean;
import image.filter.FilterType;

import java.util.ArrayList;
import java.util.List;

/**
 * 横版滤镜选择
 */
public class PicEditFilterLandscapeView extends FrameLayout implements View.OnClickListener {

    /**
     * Looked up by the id rv_filter in the inflated layout; the click handler reads child
     * positions from it.
     */
    public RecyclerView     recyclerView;
    public FilterAdapter    adapter;
    /**
     * Passed by reference to the adapter while still empty; entries are appended later in
     * initView, so list order is display order.
     */
    public List<FilterBean> filterList = new ArrayList<>();

    /**
     * Last id given to setChooseFilterId; taps move only the adapter's chosen id, not this field.
     */
    public int                 chooseFilterId;
    /**
     * May be null; the tap handler checks it before each call.
     */
    public OnFilterChangeListener listener;

    public PicEditFilterLandscapeView(Context context) {
        this(context, null);
    }

    public PicEditFilterLandscapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicEditFilterLandscapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Each shorter constructor chains here, so initView runs once per instance, right after the
     * FrameLayout itself is set up.
     */
    public PicEditFilterLandscapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public final void updateFilterPosition(int position) {}

    public final void initView() {
        inflate(getContext(), R.layout.view_picedit_filter_landscape, this);
        recyclerView = findViewById(R.id.rv_filter);

        // Vertical, non-reversed list, unlike the horizontal strip in PicEditFilterView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new FilterAdapter(getContext(), filterList, "");
        adapter.setPosterListener(new FilterAdapter.FilterClickListener() {
            @Override
            public void onPosterItem(View v) {
                // The index is the adapter position of the tapped child; it is -1
                // (RecyclerView.NO_POSITION) when the view is not bound, which the next check
                // rejects along with any index past the end.
                final int idx = recyclerView.getChildAdapterPosition(v);
                if (idx < 0 || idx >= filterList.size()) { return; }
                if (listener != null) {
                    // The listener hears about the tap before the adapter's highlight moves, so
                    // reading adapter.getChooseId() inside onFilterSelected still gives the
                    // previous id.
                    listener.onFilterSelected(filterList.get(idx).getType(), filterList.get(idx).getId(), filterList.get(idx).getName());
                }
                adapter.setChooseId(filterList.get(idx).getId());
            }
        });
        recyclerView.setAdapter(adapter);
        // This first entry carries a null FilterType, which is what a listener receives when it is
        // tapped; ids run from 2000 in list order, so each id is 2000 plus its index, e.g. Amaro
        // at index 2 has id 2002.
        filterList.add(new FilterBean(R.drawable.ic_pic_origin, getResources().getString(R.string.text_filter_normal), null, 2000));
        filterList.add(new FilterBean(R.drawable.filter_in1977, getResources().getString(R.string.text_filter_1977), FilterType.I_1977, 2001));
        filterList.add(new FilterBean(R.drawable.filter_amaro, getResources().getString(R.string.text_filter_amaro), FilterType.I_AMARO, 2002));
        filterList.add(new FilterBean(R.drawable.filter_brannan, getResources().getString(R.string.text_filter_brannan), FilterType.I_BRANNAN, 2003));
        filterList.add(new FilterBean(R.drawable.filter_early_bird, getResources().getString(R.string.text_filter_early_bird), FilterType.I_EARLYBIRD, 2004));
        filterList.add(new FilterBean(R.drawable.filter_hefe, getResources().getString(R.string.text_filter_hefe), FilterType.I_HEFE, 2005));
        filterList.add(new FilterBean(R.drawable.filter_hudson, getResources().getString(R.string.text_filter_hudson), FilterType.I_HUDSON, 2006));
        filterList.add(new FilterBean(R.drawable.filter_inkwell, getResources().getString(R.string.text_filter_inkwell), FilterType.I_INKWELL, 2007));
        filterList.add(new FilterBean(R.drawable.filter_lomofi, getResources().getString(R.string.text_filter_lomofi), FilterType.I_LOMO, 2008));
        filterList.add(new FilterBean(R.drawable.filter_lord_kelvin, getResources().getString(R.string.text_filter_lord_kelvin), FilterType.I_LORDKELVIN, 2009));
        filterList.add(new FilterBean(R.drawable.filter_nashville, getResources().getString(R.string.text_filter_nashville), FilterType.I_NASHVILLE, 2010));
        filterList.add(new FilterBean(R.drawable.filter_rise, getResources().getString(R.string.text_filter_rise), FilterType.I_RISE, 2011));
        filterList.add(new FilterBean(R.drawable.filter_sierra, getResources().getString(R.string.text_filter_sierra), FilterType.I_SIERRA, 2012));
        filterList.add(new FilterBean(R.drawable.filter_sutro, getResources().getString(R.string.text_filter_sutro), FilterType.I_SUTRO, 2013));
        filterList.add(new FilterBean(R.drawable.filter_toaster, getResources().getString(R.string.text_filter_toaster), FilterType.I_TOASTER, 2014));
        filterList.add(new FilterBean(R.drawable.filter_valencia, getResources().getString(R.string.text_filter_valencia), FilterType.I_VALENCIA, 2015));
        filterList.add(new FilterBean(R.drawable.filter_walden, getResources().getString(R.string.text_filter_walden), FilterType.I_WALDEN, 2016));
        filterList.add(new FilterBean(R.drawable.filter_xproii, getResources().getString(R.string.text_filter_xproii), FilterType.I_XPROII, 2017));
        // One full refresh after all 18 appends, because the adapter was attached while the list
        // was still empty.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default: break;
        }
    }

    /* **********
     * 功能接口
     * **********/

    public void setChooseFilterId(int filterId) {
        // Moves the adapter's highlight and stores the id; adapter is created in the constructor
        // path, so it is never null here after construction.
        this.adapter.setChooseId(filterId);
        this.chooseFilterId = filterId;
    }

    /* **********
     * 回调接口
     * **********/

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 滤镜效果接口
     */
    public interface OnFilterChangeListener {
        /**
         * 选中滤镜
         * @param type 滤镜
         * @param filterId 滤镜id
         * @param filterName 滤镜名称
         */
        void onFilterSelected(FilterType type, int filterId, String filterName);
        void onFinish(boolean isFilterChange);
    }
}
