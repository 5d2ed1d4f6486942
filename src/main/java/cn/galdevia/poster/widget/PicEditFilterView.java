/*
 * Builds a horizontal strip of 18 image filters with a finish button inside a FrameLayout:
 * initView inflates the layout, wires the button and a FilterAdapter over the shared filterList,
 * then fills the list and refreshes the adapter. Tapping a row sends that filter's type, id and
 * name to the OnFilterChangeListener and then highlights it in the adapter. setChooseFilterId
 * stores a baseline id; the finish button compares the adapter's current choice against it,
 * reports the result through onFinish and hides the panel.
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
 * 选择滤镜
 * <p>
 * {@link FilterAdapter}
 * {@link OnFilterChangeListener}
 * </p>
 */
public class PicEditFilterView extends FrameLayout implements View.OnClickListener {

    /**
     * Found by the id rv_filter; the row click handler turns tapped child views into adapter
     * positions through it.
     */
    public RecyclerView     recyclerView;
    public FilterAdapter    adapter;
    /**
     * Shared with the adapter by reference and filled only after the adapter exists, so list order
     * is the order shown.
     */
    public List<FilterBean> filterList = new ArrayList<>();

    /**
     * Baseline id from setChooseFilterId; taps never change it, so it stays the comparison point
     * until the next call.
     */
    public int                 chooseFilterId;
    /**
     * May be null; both the row handler and onClick check it.
     */
    public OnFilterChangeListener listener;

    public PicEditFilterView(Context context) {
        this(context, null);
    }

    public PicEditFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicEditFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PicEditFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The other constructors all end here, so the views, adapter and list are ready once
        // construction finishes.
        initView();
    }

    public final void updateFilterPosition(int position) {}

    public final void initView() {
        inflate(getContext(), R.layout.view_picedit_filter, this);
        recyclerView = findViewById(R.id.rv_filter);
        // Only the finish button is routed to this view's onClick; rows use the adapter's own
        // click listener set below.
        findViewById(R.id.tv_finish).setOnClickListener(this);

        // Horizontal, non-reversed strip, where the landscape picker scrolls vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new FilterAdapter(getContext(), filterList, "");
        adapter.setPosterListener(new FilterAdapter.FilterClickListener() {
            @Override
            public void onPosterItem(View v) {
                // A child that is no longer bound gives -1 (RecyclerView.NO_POSITION), which the
                // next check rejects along with any index past the end.
                final int idx = recyclerView.getChildAdapterPosition(v);
                if (idx < 0 || idx >= filterList.size()) { return; }
                if (listener != null) {
                    // The listener is called before the adapter's chosen id changes, so the
                    // adapter still reports the previous choice during the callback.
                    listener.onFilterSelected(filterList.get(idx).getType(), filterList.get(idx).getId(), filterList.get(idx).getName());
                }
                adapter.setChooseId(filterList.get(idx).getId());
            }
        });
        recyclerView.setAdapter(adapter);
        // The first entry has a null FilterType and id 2000; the ids then rise by one per entry,
        // so Hefe at index 5 has id 2005.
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
        // A single refresh once all entries are in, since the list was empty when the adapter was
        // attached.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Reports whether the adapter's choice differs from the baseline, e.g. baseline 2000 and a
        // tap on Hefe (2005) gives true, while tapping back to 2000 before finishing gives false.
        if (v.getId() == R.id.tv_finish) {
            if (listener != null) {
                listener.onFinish(this.chooseFilterId != this.adapter.getChooseId());
            }
            // The panel hides itself whether or not a listener is set.
            setVisibility(View.GONE);
        }
    }

    /* **********
     * 功能接口
     * **********/

    public void setChooseFilterId(int filterId) {
        // Sets the highlight and the baseline together, so onFinish reports false until the user
        // taps a different filter.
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
        /**
         * Called only from the finish button, with true when the adapter's chosen id no longer
         * matches chooseFilterId.
         */
        void onFinish(boolean isFilterChange);
    }
}
