/*
 * Shows one album of poster templates as a two-column staggered grid that loads page by page, and
 * opens a template's detail screen when an item is tapped. init reads the title and album id from
 * the launching Intent, wires the adapter, the spacing decoration and the click and scroll
 * listeners, then asks the presenter for the first page. showAlbums and onError are the view
 * callbacks through which page results and failures arrive. The flags refreshing, loading and
 * hasMore are shared between the scroll listener and those callbacks: refreshing decides whether a
 * result replaces or extends albums, loading blocks a second request while one is out, and hasMore
 * stops paging after an empty page. clicking blocks repeated taps until onResume clears it.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.mvp.adapter.PosterAlbumsAdapter;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.galdevia.poster.mvp.presenter.PosterAlbumsPresenter;

import app.view.PosterAlbumsView;

import cn.galdevia.poster.toast.ToastUtil;

import app.util.DialogHelper;
import app.util.CacheUtils;
import app.util.DensityUtil;
import cn.galdevia.poster.utils.LogUtil;
import app.util.PrefsUtil;

import cn.galdevia.poster.widget.CommonDialog;

public class PosterAlbumsActivity extends CommonMvpActivity<PosterAlbumsPresenter> implements PosterAlbumsView {
    @BindView(R.id.top_layout)
    public FrameLayout frameLayoutTop;
    @BindView(R.id.title)
    public TextView textViewTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.no_data)
    public TextView textViewData;
    @BindView(R.id.iv_right_nav)
    public ImageView iv_right_nav;
    @BindView(R.id.iv_right_nav2)
    public ImageView iv_right_nav2;
    public PosterAlbumsAdapter adapter;
    /**
     * The adapter is built over this same list in init, so the grid only changes when this list is
     * edited and a notifyDataSetChanged call follows.
     */
    public List<PosterAlbumsBean> albums = new ArrayList<>();//瀑布流集合
    /**
     * Set to false when a next-page response is empty or null, which stops the scroll listener
     * from asking again; only a refresh that returns items sets it back to true.
     */
    public boolean hasMore = true;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * Stays true while a next-page request is outstanding, so scrolling fires at most one request
     * at a time. showAlbums or onError clears it.
     */
    public boolean loading;
    /**
     * Starts true so the first response replaces the list; the scroll listener sets it to false
     * before each next-page request so later responses are appended.
     */
    public boolean refreshing = true;
    public Dialog loadDialog;
    /**
     * Adapter position of the last item opened, or -1 before any tap.
     */
    public int clickedPosition = -1;
    /**
     * init overwrites this with the "album_id" extra, which is null when the Intent does not carry
     * that extra.
     */
    public String albumId = "0";

    public Dialog tipDialog;

    public int getLayoutId() {
        return R.layout.activity_posteralbums;
    }

    /**
     * Inflates getLayoutId() and binds the annotated views and clicks to it.
     */
    @Override
    public View getLayoutView() {
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public PosterAlbumsPresenter createPresenter() {
        return new PosterAlbumsPresenter();
    }

    /**
     * Set by a valid item tap so that further taps are ignored while the detail screen opens;
     * onResume clears it when this screen is shown again.
     */
    public boolean clicking = false;

    @Override
    public void init(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        albumId = getIntent().getStringExtra("album_id");
        textViewTitle.setText(title);
        adapter = new PosterAlbumsAdapter(this, albums);
        // The span count of 2 is what the scroll listener's two-slot array and the decoration's
        // span 0/1 test both depend on.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtil.dp2px(this, 15f)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PosterAlbumsAdapter.PosterAlbumsItemClickListener() {
            @Override
            public void onItemClick(View view) {
                LogUtil.log("Test", clicking + "  click");
                if (clicking) return;
                clicking = true;
                // A view that is not bound to an adapter item yields -1, which fails the range
                // check; the else branch then releases the click lock so the next tap still works.
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                if (childAdapterPosition >= 0 && childAdapterPosition < albums.size()) {
                    clickedPosition = childAdapterPosition;
                    PosterAlbumsBean posterAlbumsBean = albums.get(clickedPosition);
                    Intent intent = new Intent(PosterAlbumsActivity.this, PosterDetailActivity.class);
                    intent.putExtra("id", posterAlbumsBean.getTpl_id());
                    startActivity(intent);
                    PosterAlbumsActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    clicking = false;
                }
                LogUtil.log("Test", clicking + "  click1");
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
                // findLastVisibleItemPositions fills one slot per span, so the larger value is the
                // furthest item on screen.
                int[] last = new int[2];
                layoutManager.findLastVisibleItemPositions(last);
                int lastPosition = Math.max(last[0], last[1]);
                // Load the next page when scrolling down close to the end of the list
                if (dy > 0) {
                    if (!loading && hasMore && lastPosition >= albums.size() - 4) {
                        loading = true;
                        refreshing = false;
                        // The id and sort of the last loaded item are passed as the cursor for the
                        // next page.
                        presenter.loadAlbums(albumId, "" + albums.get(albums.size() - 1).getId(), "" + albums.get(albums.size() - 1).getSort());
                    }
                }

            }
        });
        // The first request uses empty cursors; refreshing is still true, so showAlbums will
        // replace the list.
        showLoadDialog();
        presenter.loadAlbums(albumId, "", "");

        // The preference defaults to true and is written false before the dialog appears, so the
        // prompt shows at most once even if the user dismisses it.
        boolean isFirstUse = PrefsUtil.getBoolean(this, "isfirstuse", true);
        boolean isFromEdit = getIntent().getBooleanExtra("isFromEdit", false);
        // Ask once for a store rating when coming from the editor
        if (isFirstUse && isFromEdit) {
            PrefsUtil.putValue(this, "isfirstuse", false);
            DialogHelper.showConfirmDialog(this, "感觉还不错？", "残忍拒绝", "给个好评", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no app can handle the market: URI, startActivity throws, and the catch
                    // shows a dialog in its place.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        new CommonDialog(PosterAlbumsActivity.this).setMessage("您的手机上没有安装Android应用市场或该市场没有上传应用").setConfirmText("确定").show();
                    }
                }
            });
        }
    }

    /**
     * In refresh mode the list is cleared and refilled, scrolled to the top and the empty-state
     * text is toggled. In append mode an empty or null page only sets hasMore to false. Both paths
     * clear loading so the scroll listener can fire again.
     */
    @Override
    public void showAlbums(List<PosterAlbumsBean> albumsBeans) {
        if (refreshing) {
            albums.clear();
            if (null != albumsBeans && albumsBeans.size() > 0) {
                albums.addAll(albumsBeans);
                recyclerView.scrollToPosition(0);
                hasMore = true;
            }
            adapter.notifyDataSetChanged();
            if (albums.size() == 0) textViewData.setVisibility(View.VISIBLE);
            else textViewData.setVisibility(View.GONE);
        } else {
            if (null != albumsBeans && albumsBeans.size() > 0) {
                albums.addAll(albumsBeans);
                adapter.notifyDataSetChanged();
            } else {
                hasMore = false;
            }
        }
        loading = false;
    }

    @Override
    public void onDelete() {

    }

    /**
     * Deletes the folder named after localId under the app's files directory on the io scheduler
     * and observes on the main thread; the disposable is handed to addSubscribe.
     */
    public final void deleteFileInBackground(final int localId) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<String>) e -> deleteLocalFile(localId, e))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PosterAlbumsActivity::onDeleteComplete);
        addSubscribe(disposable);
    }

    public static void onDeleteComplete(String s) throws Exception {

    }

    /**
     * Emits no item, only completion, after the recursive delete finishes.
     */
    private void deleteLocalFile(int localId, ObservableEmitter<String> e) throws Exception {
        CacheUtils.deleteRecursive(new File(getFilesDir(), "" + localId));
        e.onComplete();
    }

    @Override
    public void onCopySuccess(Poster poster) {
        ToastUtil.show("复制成功");
    }

    /**
     * Spacing for a two-column grid. The column is taken from the item's span index: span 0 is
     * on the left, span 1 on the right.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            if (position == -1) {
                return;
            }
            // The first two positions form the top row of the two-column grid and get a fixed 18
            // dp top gap; all others get spacing.
            if (position < 2) {
                outRect.top = DensityUtil.dp2px(18f);
            } else {
                outRect.top = spacing;
            }
            // Example with spacing 45 px: a left-span item gets left 45 and right 22, a right-span
            // item gets left 22 and right 45, so the gap between the columns is 44 px.
            if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                outRect.left = spacing;
                outRect.right = spacing / 2;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing;
            }
            // The last two positions get a double bottom gap so the final row clears the bottom
            // edge.
            if (position >= parent.getAdapter().getItemCount() - 2) {
                outRect.bottom = spacing * 2;
            }

        }
    }

    @OnClick({R.id.back, R.id.iv_right_nav, R.id.iv_right_nav2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_right_nav:
                startActivity(new Intent(PosterAlbumsActivity.this, PosterTaskActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.iv_right_nav2:
                startActivity(new Intent(PosterAlbumsActivity.this, SettingActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

        }
    }

    /**
     * Clearing loading lets the next downward scroll retry the failed page; the empty-state text
     * is shown only if nothing has loaded yet.
     */
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        loading = false;

        if (albums.size() == 0) textViewData.setVisibility(View.VISIBLE);
        else textViewData.setVisibility(View.GONE);
    }

    /**
     * Returning here, for example from the detail screen, clears the click lock set in
     * onItemClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        clicking = false;
    }
}
