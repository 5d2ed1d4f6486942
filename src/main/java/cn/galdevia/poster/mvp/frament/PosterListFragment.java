/*
 * Shows a two-column grid of poster templates for one kind and category, loads them page by page
 * through DaySignPresenter, and opens the detail screen when a poster is tapped. initView reads
 * the arguments and wires up the adapter, spacing decoration, tap handler and scroll listener.
 * onFirstUserVisible requests the first page, and the scroll listener requests later ones. Results
 * arrive in showPosterTpls and failures in onError; both share the loading flag, page counter and
 * hasMore flag with the scroll listener, so only one page request runs at a time and a failed page
 * can be retried. The click flag blocks repeated taps until the fragment resumes or an error
 * arrives.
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

import app.adapter.PosterAdapter;
import app.util.DensityUtil;
import app.view.PosterTplView;

import java.util.ArrayList;
import java.util.List;

public class PosterListFragment extends MvpFragment<DaySignPresenter> implements PosterTplView {
    @Override
    public DaySignPresenter createPresenter() {
        return new DaySignPresenter();
    }

    private boolean loading;
    RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private PosterAdapter posterAdapter;
    private List<Poster> posterList;
    private int cate;
    private String kind;
    TextView textViewData;
    /**
     * Blocks opening the detail screen twice: it is set by a tap on a valid item and cleared in
     * onResume and onError.
     */
    private Boolean click;
    private int pPos = -1;

    /**
     * One-based number of the last requested page: the scroll listener increments it before each
     * request, and onError decrements it when that request fails.
     */
    private int page = 1;
    /**
     * Cleared when a later page comes back empty, which stops further scroll requests; set again
     * when page 1 returns items.
     */
    private boolean hasMore = true;

    /**
     * Packs the position, kind and category into the arguments Bundle, which survives re-creation
     * of the fragment; initView reads them back under the same keys.
     */
    public static PosterListFragment newInstance(int pos, String kind, int cate) {
        PosterListFragment fragment = new PosterListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kind", kind);
        bundle.putInt("cate", cate);
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_poster_list;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        textViewData = rootView.findViewById(R.id.no_data);
        // Without arguments, cate stays 0, kind stays null and pPos stays -1.
        if (getArguments() != null) {
            cate = getArguments().getInt("cate");
            kind = getArguments().getString("kind");
            pPos = getArguments().getInt("pos");
        }

        // The adapter holds this same list instance, so showPosterTpls changes posterList in place
        // and then notifies the adapter instead of replacing the list.
        posterList = new ArrayList<>();
        posterAdapter = new PosterAdapter(getActivity(), posterList);
        // Two spans per row; DividerDecoration relies on this column count when it splits spacing
        // between even and odd positions.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.addItemDecoration(new DividerDecoration(DensityUtil.dp2px(getActivity(), 15.0f)));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(posterAdapter);

        posterAdapter.setPosterItemListener((v) -> {
            if (!click) {
                // The position is looked up from the tapped view and bounds-checked because the
                // list may have changed since the view was bound; a negative or stale position is
                // ignored.
                int position = recyclerView.getChildAdapterPosition(v);
                if (position >= 0 && position < posterList.size()) {
                    click = true;
                    Intent i = new Intent(getActivity(), PosterDetailActivity.class);
                    i.putExtra("id", posterList.get(position).getId());
                    i.putExtra("series_id", posterList.get(position).getSeries_id());
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Only downward scrolls (dy > 0) are checked, so scrolling up near the end never
                // triggers a load.
                final int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                if(dy > 0) {

                    // Load the next page when scrolling down near the end of the list
                    if(!loading && hasMore && lastVisibleItem >= posterList.size() - 4) {
                        // loading stays true until showPosterTpls or onError resets it, so only one
                        // page request is in flight. With 20 items loaded, reaching position 16 fires
                        // the request.
                        loading = true;
                        page = page + 1;
                        presenter.loadPosterTemplates(kind, cate, page);
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(Poster poster) {

    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        click = false;
        // Only a failed scroll-triggered request rolls the page back, so the next downward scroll
        // asks for the same page again; for example, a failed request for page 3 leaves page at 2.
        // The first request from onFirstUserVisible does not set loading, so its failure leaves
        // page at 1.
        if (loading) {
            loading = false;
            page = page - 1;
        }
        // The no-data view appears only when nothing has loaded at all; a failed later page keeps
        // the existing grid on screen.
        if (posterList.size() == 0) {
            textViewData.setVisibility(View.VISIBLE);
        } else {
            textViewData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Re-enables taps when the user returns from the detail screen.
        click = false;
        super.onResume();
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // page is still 1 on first visibility, so showPosterTpls treats this response as a full
        // refresh.
        presenter.loadPosterTemplates(kind, cate, page);
    }

    @Override
    public void showDaySignPosterTpls(DaySignRetBean bean) {
    }

    @Override
    public void showPosterTpls(List<Poster> posters) {
        // Page 1 replaces the list: it clears the list, adds any results and scrolls to the top,
        // and a null or empty result leaves an empty grid with the no-data view shown. Later pages
        // append, and an empty later page marks the end by clearing hasMore.
        if(page == 1) {
            posterList.clear();
            if(posters != null && posters.size() > 0) {
                posterList.addAll(posters);
                recyclerView.scrollToPosition(0);
                hasMore = true;
            }
            posterAdapter.notifyDataSetChanged();
            if (posterList.size() == 0) {
                textViewData.setVisibility(View.VISIBLE);
            } else {
                textViewData.setVisibility(View.GONE);
            }
            // 加载更多
        } else {
            if(posters != null && posters.size() > 0) {
                posterList.addAll(posters);
                posterAdapter.notifyDataSetChanged();
            } else {
                hasMore = false;
            }
        }

        // Cleared on every response, including empty ones, so the scroll listener may request
        // again while hasMore is still true.
        loading = false;
    }

    /**
     * Gives each cell a top margin of space and splits the horizontal spacing so the outer edges
     * get a full space and the two columns share one space between them. With space 30px, an even
     * (left) item gets left 30 and right 15, and an odd item gets left 15 and right 30, so the
     * middle gap is 15+15=30.
     */
    public class DividerDecoration extends RecyclerView.ItemDecoration {
        private int space;


        public DividerDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            RecyclerView.Adapter adapter = parent.getAdapter();

            if (adapter != null) {
                int position = parent.getChildAdapterPosition(view);

                if (position == RecyclerView.NO_POSITION) {
                    // adapter 正在变更，忽略这个位置
                    return;
                }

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

                // The check uses the current item count, so the doubled bottom margin moves to the
                // new last item as pages are appended.
                if (position == adapter.getItemCount() - 1) {
                    outRect.bottom = space * 2;
                }
            }
        }
    }
}
