/*
 * Shows a two-column grid of posters loaded page by page through DaySignPresenter, and opens a
 * detail screen for the tapped poster. The first page is requested when the fragment first becomes
 * visible. Scrolling down near the end requests the next page: page is advanced before the request
 * and rolled back in onError if the request fails. Responses arrive in showDaySignPosterTpls,
 * which replaces the list on page 1 and appends on later pages. The loading and hasMore flags gate
 * further requests, and click blocks repeated opens until onResume.
 */
package cn.galdevia.poster.mvp.frament;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.DaySignRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.mvp.base.MvpFragment;
import cn.galdevia.poster.mvp.presenter.DaySignPresenter;
import cn.galdevia.poster.mvp.ui.PosterDetailActivity;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiClient;

import app.adapter.PosterAdapter;

import app.view.PosterTplView;

/**
 * 海报列表
 */
public class DaySignListFragment extends MvpFragment<DaySignPresenter>
        implements PosterTplView {

    /**
     * Appended to the base URL plus link to form each request address; page 1 responses replace
     * the list instead of adding to it.
     */
    private int page = 1;

    private String link;
    /**
     * Set before each load-more request and cleared in showDaySignPosterTpls or onError. It keeps repeated
     * scroll events from sending a second request for the same page.
     */
    private boolean loading;

    /**
     * Cleared when a later page comes back empty, which stops further load-more requests; it is
     * set true again only by a page 1 response that has data.
     */
    private boolean hasMore = true;
    private GridLayoutManager gridLayoutManager;

    private List<Poster> posterList;
    private PosterAdapter posterAdapter;

    RecyclerView recyclerView;

    TextView textViewData;


    /**
     * Stores link in the arguments, where initView reads it back; a fragment made without this
     * factory keeps link null.
     */
    public static DaySignListFragment newInstance(String link) {
        DaySignListFragment fragment = new DaySignListFragment();
        Bundle args = new Bundle();
        args.putString("link", link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_poster_list;
    }


    /**
     * Set true when a detail screen is started so rapid taps open only one, and set back to false
     * in onResume and onError.
     */
    private Boolean click;

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        textViewData = rootView.findViewById(R.id.no_data);
        if (getArguments() != null) {
            link = getArguments().getString("link");
        }
        posterList = new ArrayList<>();
        posterAdapter = new PosterAdapter(getActivity(), posterList);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.addItemDecoration(
                new DividerDecoration(DensityUtil.dp2px(getActivity(), 15)));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(posterAdapter);
        posterAdapter.setPosterItemListener(view -> {
            if (!click) {
                // The position comes from the tapped view, and the bounds check skips views no
                // longer bound to a poster.
                int position = recyclerView.getChildAdapterPosition(view);
                if (position >= 0 && position < posterList.size()) {
                    click = true;
                    Intent intent = new Intent(getActivity(), PosterDetailActivity.class);
                    intent.putExtra("id", posterList.get(position).getId());
                    intent.putExtra("series_id", posterList.get(position).getSeries_id());
                    startActivity(intent);
                    getActivity().overridePendingTransition(
                            R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                    int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = gridLayoutManager.findLastVisibleItemPosition();
                if (dy > 0) {
                    // Load-more fires only on a downward scroll, with no request pending, more
                    // pages expected, and the last visible item among the final four; with 20
                    // posters, lastItem 16 or higher triggers it.
                    if (!loading && hasMore && lastItem >= posterList.size() - 4) {
                        loading = true;
                        page++;
                        presenter.loadDaySign(ApiClient.getInstance().getBaseUrl() + link + page);
                    }
                }
            }
        });
    }

    /**
     * Spaces the cells so the outer margins match the gap between columns. Even positions (left
     * column) get full left and half right spacing, odd positions get half left and full right;
     * with space 30px the halves meet as a 30px gap. Every item gets top spacing, and the last
     * item gets double bottom spacing.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public DividerDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() != null) {
                int position = parent.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION) { //排除无效位置
                    if (position < 2) {
                        outRect.top = space;
                    } else {
                        outRect.top = space;
                    }

                    if (position % 2 == 0) {
                        outRect.left = space;
                        outRect.right = space / 2;
                    } else {
                        outRect.left = space / 2;
                        outRect.right = space;
                    }

                    if (position == parent.getAdapter().getItemCount() - 1) {
                        outRect.bottom = space * 2;
                    }
                }
            }
        }
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Initial request with page still 1; later pages are requested only by the scroll
        // listener.
        presenter.loadDaySign(ApiClient.getInstance().getBaseUrl() + link + page);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        click = false;
        // Only a failed load-more rolls page back, so the same page is retried on the next scroll;
        // a failed first load leaves page at 1.
        if (loading) {
            page--;
            loading = false;
        }
        if (posterList.size() == 0) {
            textViewData.setVisibility(View.VISIBLE);
        } else {
            textViewData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Poster poster) {

    }

    @Override
    public void showPosterTpls(List<Poster> posterList) {

    }

    @Override
    public void showDaySignPosterTpls(DaySignRetBean posterRet) {
        if (page == 1) {
            // The list is cleared even when the response is null or empty, so a refresh with no
            // data shows the no-data text.
            posterList.clear();
            if (posterRet != null && posterRet.getData() != null) {
                if (posterRet.getData().size() > 0) {
                    posterList.addAll(posterRet.getData());
                    recyclerView.scrollToPosition(0);
                    hasMore = true;
                }
            }
            posterAdapter.notifyDataSetChanged();

            if (posterList.size() == 0) {
                textViewData.setVisibility(View.VISIBLE);
            } else {
                textViewData.setVisibility(View.GONE);
            }

        } else {
            // An empty later page marks the end of the data instead of changing the list.
            if (posterRet.getData() != null && posterRet.getData().size() > 0) {
                posterList.addAll(posterRet.getData());
                posterAdapter.notifyDataSetChanged();
            } else {
                hasMore = false;
            }
        }
        // Cleared after every response so the next qualifying scroll can request again.
        loading = false;

    }


    @Override
    public DaySignPresenter createPresenter() {
        return new DaySignPresenter();
    }

    @Override
    public void onResume() {
        // Reset before the super call so that returning from the detail screen makes taps work
        // again.
        click = false;
        super.onResume();
    }
}
