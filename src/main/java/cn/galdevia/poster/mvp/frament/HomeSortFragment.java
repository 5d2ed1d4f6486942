/*
 * Home tab that shows one scrolling list of hot search keys, material kinds and poster albums, and
 * routes each tap to a search, list, album, detail or settings screen. initView wires the views,
 * adapter and listeners, then asks the presenter for the first page; the results come back through
 * showNewHome, later album pages through showHomeAlbums, and failures through onError. showRetBean
 * and albumsList are shared with the adapter and are changed in place before notifyDataSetChanged.
 * isLoading and hasMore gate paging: a scroll near the end requests the next page, keyed by the
 * sort value of the last album.
 */
package cn.galdevia.poster.mvp.frament;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterKind;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.base.MvpFragment;
import cn.galdevia.poster.mvp.presenter.PosterPresenter2;
import cn.galdevia.poster.mvp.ui.PosterAlbums2Activity;
import cn.galdevia.poster.mvp.ui.PosterDetailActivity;
import cn.galdevia.poster.mvp.ui.PosterListActivity;
import cn.galdevia.poster.mvp.ui.PosterMaterialsActivity;
import cn.galdevia.poster.mvp.ui.PosterSearchActivity;
import cn.galdevia.poster.mvp.ui.SettingActivity;
import cn.galdevia.poster.widget.VerticalSpacingDecoration;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.HomeSortAdapter;
import app.view.HomeView;

public class HomeSortFragment extends MvpFragment<PosterPresenter2> implements HomeView, View.OnClickListener {

    XRecyclerView rv_sort;
    SwipeRefreshLayout srf_refresh;
    TextView tv_nodata;
    View cl_title2;
    private HomeSortAdapter sortAdapter;
    /**
     * Backing list handed to the adapter in initView; it is only cleared, filled and appended,
     * never reassigned, so the adapter's reference stays the live data.
     */
    private List<HomeShowRetBean.AlbumsBean> albumsList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    /**
     * Paging cursor sent to loadHomeAlbums: the sort value of the last loaded album, as a string.
     */
    String albumslast = "";
    /**
     * Holds the hot keys and kinds the adapter shows; showNewHome copies fields into this instance
     * rather than replacing it.
     */
    HomeShowRetBean showRetBean = new HomeShowRetBean();

    Animation mShowAction;
    Animation mHiddenAction;

    /**
     * isLoading blocks overlapping page requests; hasMore goes false once a page request returns
     * nothing and is set back to true when showNewHome delivers albums.
     */
    boolean isLoading = false;
    boolean hasMore = true;

    /**
     * Running sum of vertical scroll deltas in pixels; scrolling down 300 then up 100 leaves 200.
     */
    int scrollY = 0;

    @Override
    public PosterPresenter2 createPresenter() {
        return new PosterPresenter2();
    }

    @Override
    public void initView() {
        rv_sort = rootView.findViewById(R.id.rv_sort);
        srf_refresh = rootView.findViewById(R.id.srf_refresh);
        tv_nodata = rootView.findViewById(R.id.tv_nodata);

        cl_title2 = rootView.findViewById(R.id.cl_title2);
        rootView.findViewById(R.id.iv_setting2).setOnClickListener(this);
        rootView.findViewById(R.id.iv_search2).setOnClickListener(this);
        rootView.findViewById(R.id.tv_nodata).setOnClickListener(this);

        mShowAction = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);
        mHiddenAction = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_out);

        // XRecyclerView's own pull-refresh and load-more are turned off; refresh comes from
        // srf_refresh and paging from the scroll listener below.
        rv_sort.setPullRefreshEnabled(false);
        rv_sort.setLoadingMoreEnabled(false);
        // Inflated against the content view only for layout parameters; it is attached as a list
        // header, not to that parent.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_title, getActivity().findViewById(android.R.id.content), false);
        rv_sort.addHeaderView(headView);
        headView.findViewById(R.id.cl_main_title).setPadding(DensityUtil.dp2px(17), DensityUtil.dp2px(31.99f), DensityUtil.dp2px(17), 0);
        headView.findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        headView.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PosterSearchActivity.class);
                startActivity(intent);
            }
        });
        // The adapter gets the same showRetBean and albumsList objects that the callbacks below
        // read and showNewHome or showHomeAlbums update.
        sortAdapter = new HomeSortAdapter(getActivity(), showRetBean, albumsList);
        rv_sort.addItemDecoration(new VerticalSpacingDecoration(DensityUtil.dp2px(20.01f), 0));
        rv_sort.setLayoutManager(linearLayoutManager = new LinearLayoutManager(getActivity()));
        rv_sort.setAdapter(sortAdapter);
        sortAdapter.setListener(new HomeSortAdapter.OnHomeSortListener() {
            @Override
            public void onHotItem(int position) {
                // Ignores positions outside the current hot key list, so a stale tap after a
                // refresh does nothing.
                if (position >= 0 && showRetBean.getHot_keys() != null && position < showRetBean.getHot_keys().size()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("keyword", showRetBean.getHot_keys().get(position).getKey());
                    startBaseActivity(PosterSearchActivity.class, bundle);
                }
            }

            @Override
            public void onKindItem(int position) {
                if (position >= 0 && showRetBean.getKinds() != null && position < showRetBean.getKinds().size()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("物料类型", showRetBean.getKinds().get(position).getName());
                    Intent intent = new Intent(getActivity(), PosterListActivity.class);
                    // The list screen receives kind, name and size as separate extras taken from
                    // the tapped kind.
                    intent.putExtra("kind", showRetBean.getKinds().get(position).getKind());
                    intent.putExtra("name", showRetBean.getKinds().get(position).getName());
                    intent.putExtra("size", showRetBean.getKinds().get(position).getSize());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }

            @Override
            public void onKindAll() {
                // Opens the materials screen only when at least one kind is loaded, passing the
                // whole kind list as a parcelable list.
                if (showRetBean.getKinds() != null && showRetBean.getKinds().size() != 0) {
                    Intent intent = new Intent(getActivity(), PosterMaterialsActivity.class);
                    intent.putParcelableArrayListExtra("kinds", showRetBean.getKinds());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }

            @Override
            public void onAlbumShowAll(int position) {
                if (position >= 0 && position < albumsList.size() + 2) {
                    // Adapter positions run one ahead of albumsList, so adapter position 1 is
                    // album index 0.
                    HomeShowRetBean.AlbumsBean albumsBean = albumsList.get(position - 1);
                    Intent intent = new Intent(getActivity(), PosterAlbums2Activity.class);
                    intent.putExtra("title", albumsBean.getTitle());
                    intent.putExtra("album_id", "" + albumsBean.getId());
                    intent.putExtra("search_key", albumsBean.getSearch_key());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }

            @Override
            public void onAlbumPosterClick(int position, int photoPosition) {
                // Same one-position shift as onAlbumShowAll: position - 1 indexes albumsList.
                if (position >= 0 && position - 1 < getAlbumsList(HomeSortFragment.this).size()) {
                    // the slot after the last item opens the full poster list
                    if (photoPosition == ((HomeShowRetBean.AlbumsBean) getAlbumsList(HomeSortFragment.this).get(position - 1)).getItems().size()) {
                        // Opens the poster list with no extras, unlike the kind taps above.
                        Intent intent = new Intent(getActivity(), PosterListActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        HomeShowRetBean.AlbumsBean albumsBean = (HomeShowRetBean.AlbumsBean) getAlbumsList(HomeSortFragment.this).get(position - 1);
                        Intent intent = new Intent(getActivity(), PosterDetailActivity.class);
                        // Any other photoPosition indexes the album's items and opens that
                        // poster's detail by its template id.
                        intent.putExtra("id", albumsBean.getItems().get(photoPosition).getTpl_id());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            }
        });
        rv_sort.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked only when the scroll state changes, not on every pixel, so the second
                // title bar switches once a gesture settles; at 95dp or more scrolled it shows,
                // below that it hides.
                if (scrollY >= DensityUtil.dp2px(95)) {
                    if (cl_title2.getVisibility() == View.GONE) {
                        cl_title2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (cl_title2.getVisibility() == View.VISIBLE) {
                        cl_title2.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollY += dy;

                // With 10 albums loaded, a last visible position of 7 or more meets the size - 3
                // threshold below.
                int position = linearLayoutManager.findLastVisibleItemPosition();

                // load the next page when nearing the end of the list
                if (!isLoading && position >= getAlbumsList(HomeSortFragment.this).size() - 3 && getAlbumsList(HomeSortFragment.this).size() > 0 && hasMore) {
                    // Set before the request so that later scroll events cannot start a second
                    // page load for the same cursor. Only showHomeAlbums or onError clears it.
                    isLoading = true;
                    // The cursor is recomputed from the current tail of albumsList each time, so
                    // it moves forward after each appended page.
                    albumslast = ((HomeShowRetBean.AlbumsBean) getAlbumsList(HomeSortFragment.this).get(getAlbumsList(HomeSortFragment.this).size() - 1)).getSort() + "";
                    presenter.loadHomeAlbums(albumslast);
                }
            }
        });


        // Both scheme colours are the same, so the spinner stays a single colour.
        srf_refresh.setColorSchemeColors(Color.parseColor("#30A3FF"), Color.parseColor("#30A3FF"));
        srf_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads the whole home payload, which replaces albumsList through
                // showNewHome.
                presenter.loadHome();
            }
        });

        // The first load is issued last, after the adapter and listeners exist, so the response
        // can be shown as soon as it arrives.
        presenter.loadHome();
    }

    @Override
    public int layoutId() {
        return R.layout.frament_home_sort;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The two title-bar icons repeat the header's settings and search actions but add a slide
        // transition; tapping the empty-state text retries loadHome instead.
        switch (v.getId()) {
            case R.id.iv_setting2:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.iv_search2:
                intent = new Intent(getActivity(), PosterSearchActivity.class);
                break;
            case R.id.tv_nodata:
                presenter.loadHome();
                break;
        }
        // intent stays null for the retry case, so no screen or transition starts.
        if (intent != null) {
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /**
     * Left empty: this screen only reacts to showNewHome, showHomeAlbums and onError from the
     * shared view interface.
     */
    @Override
    public void checkUpdate(AppInfo appinfo) {

    }

    @Override
    public void showHome(List<PosterKind> posterDatas) {

    }

    @Override
    public void onUser(User user) {

    }

    @Override
    public void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean) {

    }

    @Override
    public void appVersion(AppInfo appInfo) {

    }

    @Override
    public void onCreate(Poster poster) {

    }

    @Override
    public void onError(int reqtype, String error) {
        super.onError(reqtype, error);
        srf_refresh.setRefreshing(false);
        tv_nodata.setVisibility(View.VISIBLE);
        isLoading = false;
    }

    @Override
    public void showFestival(List<FestivalBean> festivalBeans) {

    }

    @Override
    public void onPosterCreateReponse(Poster poster) {

    }

    @Override
    public void showNewHome(HomeShowRetBean showRetBean) {
        // The spinner is stopped before the null check, so a null payload still ends the refresh.
        srf_refresh.setRefreshing(false);
        if (showRetBean == null) {
            return;
        }
        // Each section is replaced only when the response carries it; a missing albums, hot keys
        // or kinds field keeps what was shown before.
        if (showRetBean.getAlbums() != null) {
            albumsList.clear();
            albumsList.addAll(showRetBean.getAlbums());
            // A fresh album list re-enables paging even if an earlier page had run out.
            hasMore = true;
        }
        if (showRetBean.getHot_keys() != null) {
            this.showRetBean.setHot_keys(showRetBean.getHot_keys());
        }
        if (showRetBean.getKinds() != null) {
            this.showRetBean.setKinds(showRetBean.getKinds());
        }
        sortAdapter.notifyDataSetChanged();

        // Empty-state text follows the album count alone; hot keys and kinds do not count.
        if (albumsList.size() == 0) {
            tv_nodata.setVisibility(View.VISIBLE);
        } else {
            tv_nodata.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHomeAlbums(List<HomeShowRetBean.AlbumsBean> albumsBeans) {
        srf_refresh.setRefreshing(false);
        // A non-empty page is appended and its last album is flagged canLoadMore true for the
        // adapter.
        if (albumsBeans != null && albumsBeans.size() > 0) {
            albumsList.addAll(albumsBeans);
            albumsList.get(albumsList.size() - 1).setCanLoadMore(true);
            sortAdapter.notifyDataSetChanged();
        } else {
            // An empty or null page ends paging and flags the current last album canLoadMore
            // false; the list itself is left as it was.
            hasMore = false;
            if (albumsList.size() > 0) {
                albumsList.get(albumsList.size() - 1).setCanLoadMore(false);
            }
            sortAdapter.notifyDataSetChanged();
        }

        // Cleared after either branch so that, while hasMore is still true, the next scroll can
        // request again.
        isLoading = false;
    }

    /**
     * Static accessor used by the listeners; it returns the raw list, so callers cast each element
     * to AlbumsBean.
     */
    public static List getAlbumsList(HomeSortFragment p) {
        return p.albumsList;
    }
}
