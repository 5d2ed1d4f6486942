/*
 * Shows a two-column staggered grid of poster albums for the album id passed in the intent, and
 * requests further album pages from the presenter as the user scrolls. showAlbums fills albums and
 * tplIds. Once a page comes back empty, hasMore turns false, layoutItems pads the columns and
 * appends footer entries, and later scrolling calls presenter.searchPosters instead.
 * onPosterSearch drops results whose ids are already in tplIds and appends the rest to the same
 * list. isLoading gates album requests and isLoadingMore gates search requests, and the result
 * callbacks and onError clear them; isItemClicked blocks repeat taps until onResume.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.view.PosterAlbumView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.databinding.ActivityPosteralbumsBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterListPresenter;
import cn.galdevia.poster.widget.CommonDialog;

import app.adapter.PosterRowAdapter;
import app.util.CacheUtils;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.LogHelper;
import app.util.PreferenceStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PosterAlbums2Activity extends CommonMvpActivity<PosterListPresenter> implements PosterAlbumView {
    public Dialog tipDialog;
    public Dialog commonDialog;
    public ActivityPosteralbumsBinding binding;
    /**
     * Backing list shared with the adapter: real albums, plus the spacer and footer entries from
     * layoutItems and the entries converted from search results.
     */
    public List<PosterAlbumsBean> albums = new ArrayList<>();
    public PosterRowAdapter adapter;
    public boolean hasMore = true;
    /**
     * Only refreshing is initialised to true, so the first showAlbums replaces the list; isLoading
     * starts false. The scroll listener sets refreshing to false before each paged request, and no
     * shown code sets it back.
     */
    public boolean isLoading, refreshing = true;
    public StaggeredGridLayoutManager layoutManager;
    public int selectedPosition = -1;
    public String albumId = "0";
    /**
     * Template ids of every album loaded so far, kept without duplicates; onPosterSearch uses it
     * to drop search results already shown.
     */
    public List<Integer> tplIds = new ArrayList<>();
    /**
     * Search paging state: page is advanced by the scroll listener and rolled back by onError;
     * nextToken is taken from each search response.
     */
    public int page = 1;
    public String nextToken = "";
    public String searchKey;
    /**
     * False for the first search variant; onPosterSearch sets it to true at most once, restarting
     * from page 1 with the flag passed as true.
     */
    public boolean searchRequested;
    public String searchTag = "";
    public String searchCategory = "";
    public boolean hasResult = true;
    public List<Poster> searchPosters = new ArrayList<>();
    public boolean isLoadingMore = false;
    /**
     * Estimated pixel heights of the left and right columns, recomputed from scratch by
     * layoutItems.
     */
    public long height1, height2;
    /**
     * Set on the first tap so quick repeat taps cannot open several detail screens; cleared on an
     * ignored tap or in onResume.
     */
    public boolean isItemClicked = false;
    public View.OnClickListener clickListener = view -> onViewClick(view);

    @Override
    public PosterListPresenter createPresenter() {
        return new PosterListPresenter();
    }

    @Override
    public void onPosterAdded(Poster poster) {
        ToastUtil.showToast("复制成功");
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void showAlbums(List<PosterAlbumsBean> albums0) {

        // First load or refresh: the list and tplIds are rebuilt from this page alone, and an
        // empty or null page leaves the list empty and shows the no-data view.
        if (refreshing) {
            albums.clear();
            tplIds.clear();

            if (albums0 != null && albums0.size() > 0) {

                for (int i = 0; i < albums0.size(); i++) {
                    // contains keeps each template id once even if a page repeats it.
                    if (!tplIds.contains(albums0.get(i).getTpl_id()))
                        tplIds.add(albums0.get(i).getTpl_id());
                }

                albums.addAll(albums0);
                binding.recyclerView.scrollToPosition(0);
                // hasMore is set only when the page has entries, so a refresh that returns nothing
                // leaves the previous value.
                hasMore = true;
            }

            adapter.notifyDataSetChanged();
            if (albums.size() == 0) {
                binding.noData.setVisibility(View.VISIBLE);
            } else {
                binding.noData.setVisibility(View.GONE);
            }
        } else {

            // Paged load: entries are appended, and an empty page marks the album source as
            // exhausted, which switches the scroll listener to searching.
            if (albums0 != null && albums0.size() > 0) {
                for (int i = 0; i < albums0.size(); i++) {
                    if (!tplIds.contains(albums0.get(i).getTpl_id()))
                        tplIds.add(albums0.get(i).getTpl_id());
                }

                albums.addAll(albums0);
                adapter.notifyDataSetChanged();
            } else {
                hasMore = false;
            }
        }

        // Cleared after every response so the scroll listener may request the next page.
        isLoading = false;

        layoutItems();
    }

    // Measures both staggered columns; once no more albums load, pads the shorter column and appends footer items.
    public final void layoutItems() {
        height1 = 0;
        height2 = 0;

        // Column width in pixels: screen width minus 54dp, halved. For example, on a 1080px screen
        // at density 3, 54dp is 162px, giving (1080 − 162) / 2 = 459.
        int width = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(54)) / 2;

        int num1 = 0, num2 = 0;
        for (int i = 0; i < albums.size(); i++) {
            // Each entry goes to the currently shorter column, and to the left one on a tie.
            if (height1 <= height2) {
                num1++;

                // Height scaled to the column width with integer division. An 800×1200 cover at
                // width 459 gives 1200 × 459 / 800 = 688. An entry whose width is 0 throws
                // ArithmeticException here.
                int h = albums.get(i).getHeight() * width / albums.get(i).getWidth();

                // An entry with a back cover counts as two stacked images plus a 5dp gap.
                if (!TextUtils.isEmpty(albums.get(i).getBack_cover()))
                    height1 += h * 2 + DensityUtil.dp2px(5);
                else
                    height1 += h;
            } else {
                num2++;

                int h = albums.get(i).getHeight() * width / albums.get(i).getWidth();

                if (!TextUtils.isEmpty(albums.get(i).getBack_cover()))
                    height2 += h * 2 + DensityUtil.dp2px(5);
                else
                    height2 += h;
            }
        }

        // Padding and footers are added only after the album pages have run out.
        if (!hasMore) {
            if (height2 != height1) {
                PosterAlbumsBean albumsBean = new PosterAlbumsBean();
                albumsBean.setWidth(width);
                // A spacer whose height is the column difference, marked by the cover value
                // "place". For example, columns of 1500 and 1200 give a 300px spacer.
                albumsBean.setHeight((int) Math.abs(height1 - height2));
                albumsBean.setCover("place");
                albums.add(albumsBean);
            }

            // Two 50dp footer entries follow: the first carries the text_more_poster string and
            // the second has empty text.
            PosterAlbumsBean albumsBean = new PosterAlbumsBean();
            albumsBean.setWidth(width);
            albumsBean.setHeight(DensityUtil.dp2px(50));
            albumsBean.setText(getString(R.string.text_more_poster));
            albums.add(albumsBean);

            albumsBean = new PosterAlbumsBean();
            albumsBean.setWidth(width);
            albumsBean.setText("");
            albumsBean.setHeight(DensityUtil.dp2px(50));
            albums.add(albumsBean);
            adapter.notifyDataSetChanged();
        }
        LogHelper.logTagged("aaaaaa", "leftHeight:" + height1 + " rightHeight:" + height2 + " leftNum:" + num1 + " rightNum:" + num2);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        isLoading = false;
        // Undoes the page increment the scroll listener made before a failed search, so the next
        // scroll asks for the same page again; page 1 is never decremented.
        if (isLoadingMore && page > 1) page--;
        isLoadingMore = false;
        if (albums.size() == 0) {
            binding.noData.setVisibility(View.VISIBLE);
        } else {
            binding.noData.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the directory named by the id under the app files directory on the io scheduler. The
     * stream only completes, so the empty consumer never runs; addSubscribe holds the
     * subscription.
     */
    public final void clearCacheAsync(int id) {
        Observable<Integer> observable = Observable.create(emitter -> {
            CacheUtils.deleteRecursive(new File(getFilesDir(), id + ""));
            emitter.onComplete();
        });

        addSubscribe(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(i -> {

        }));
    }

    @Override
    public View getLayoutView() {
        binding = ActivityPosteralbumsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void init(Bundle bundle) {
        String title = getIntent().getStringExtra("title");
        albumId = getIntent().getStringExtra("album_id");
        searchKey = getIntent().getStringExtra("search_key");
        binding.topLayout.title.setText(title);
        adapter = new PosterRowAdapter(this, albums);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // 20dp spacing, which SpaceItemDecoration splits into 10dp on each side of every item.
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(this, 20)));
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setPadding(DensityUtil.dp2px(7), 0, 0, DensityUtil.dp2px(7));

        adapter.setOnCellClickListener(new PosterRowAdapter.OnCellClickListener() {
            @Override
            public void onPosterItem(View pos) {
                LogHelper.logTagged("Test", isItemClicked + "  click");

                if (isItemClicked) return;

                isItemClicked = true;

                // The tapped view is mapped back to its adapter position, and positions outside
                // albums release the tap guard.
                int position = binding.recyclerView.getChildAdapterPosition(pos);
                if (position < 0 || position >= albums.size()) {
                    isItemClicked = false;
                    LogHelper.logTagged("Test", isItemClicked + "  click1");
                    return;
                }

                selectedPosition = position;
                PosterAlbumsBean poster = albums.get(selectedPosition);
                // Entries with tpl id 0 have no detail screen, so the tap is ignored and the guard
                // is released.
                if (poster.getTpl_id() == 0) {
                    isItemClicked = false;
                    return;
                }

                Intent intent = new Intent(PosterAlbums2Activity.this, PosterDetailActivity.class);
                intent.putExtra("id", poster.getTpl_id());
                // isItemClicked stays true after this, so further taps are blocked until onResume
                // clears it.
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                LogHelper.logTagged("Test", isItemClicked + "  click1");
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With two spans, the larger of the two last-visible positions is the furthest
                // item on screen.
                int[] positions = new int[2];
                layoutManager.findLastVisibleItemPositions(positions);
                int last = Math.max(positions[0], positions[1]);

                // Near the end of the list (within 4 items), the next album page is requested. It
                // is keyed by the last album's id and sort. isLoading blocks repeat requests until
                // showAlbums or onError clears it.
                if (dy > 0 && !isLoading && hasMore && last >= albums.size() - 4) {
                    isLoading = true;
                    refreshing = false;
                    // The next page is keyed by the id and sort of whatever entry is currently
                    // last in albums.
                    presenter.loadAlbums(albumId, albums.get(albums.size() - 1).getId() + "", albums.get(albums.size() - 1).getSort() + "");
                } else if (!hasMore && dy > 0 && !isLoadingMore && last >= albums.size() - 4) {

                    isLoadingMore = true;
                    // Page 1 is advanced only if the first search already produced posters. If it
                    // produced none, page 1 is requested again.
                    if (page == 1) {
                        if (searchPosters.size() > 0)
                            page++;
                    } else
                        page++;
                    presenter.searchPosters(searchKey, page, nextToken, searchTag, searchCategory, searchRequested);
                }
            }
        });

        // The loading dialog is shown before the first album request, whose empty id and sort ask
        // for the first page.
        showLoadDialog();

        presenter.loadAlbums(albumId, "", "");

        boolean isFromEdit = getIntent().getBooleanExtra("isFromEdit", false);
        // The rating prompt appears only when the screen is opened with isFromEdit and the
        // first-use flag is still unset. The flag is stored as false before the dialog opens, so
        // the prompt never shows again, even if it is declined.
        if (PreferenceStore.getBoolean(this, "isfirstuse", true) && isFromEdit) {
            PreferenceStore.putValue(this, "isfirstuse", Boolean.FALSE);
            DialogHelper.showCurrentDialogTip(this, "感觉还不错？", "残忍拒绝", "给个好评", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no app handles the market URI, startActivity throws and a message dialog
                    // is shown instead.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception ex) {
                        new CommonDialog(PosterAlbums2Activity.this)
                                .setMessage("您的手机上没有安装Android应用市场或该市场没有上传应用")
                                .setConfirmText("确定").show();
                    }
                }
            });
        }

        // All three header buttons share one listener that dispatches on the view id.
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.topLayout.ivRightNav.setOnClickListener(clickListener);
        binding.topLayout.ivRightNav2.setOnClickListener(clickListener);
    }

    private void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.iv_right_nav) {
            startActivity(new Intent(this, PosterTaskActivity.class));
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        }else if (id == R.id.iv_right_nav2) {
            startActivity(new Intent(this, SettingActivity.class));
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        }
    }

    @Override
    public void onPosterSearch(PosterSearchRetBean bean) {
        // Accumulated search posters are dropped only at page 1 of the first search variant.
        if (!searchRequested && page == 1)
            searchPosters.clear();

        if (bean.getData() != null && bean.getData().size() > 0) {

            // Removes results whose id is already shown as an album; i-- re-examines the index the
            // next element shifted into. For example, ids [5, 7, 9] with 7 in tplIds: 7 is removed
            // at index 1, and 9 is then checked at index 1.
            for (int i = 0; i < bean.getData().size(); i++) {
                if (tplIds.contains(bean.getData().get(i).getId())) {
                    bean.getData().remove(i);
                    i--;
                }
            }

            hasResult = true;
            // When filtering removes everything, the token is reset to empty instead of taking the
            // response's next token.
            if (bean.getData().size() == 0)
                nextToken = "";
            else
                nextToken = bean.getNext_token();
            searchPosters.addAll(bean.getData());
            isLoadingMore = false;

            // Each remaining poster is converted into an album entry carrying its size, covers and
            // id as tpl id, so taps open its detail screen.
            for (int i = 0; i < bean.getData().size(); i++) {
                PosterAlbumsBean albumsBean = new PosterAlbumsBean();
                albumsBean.setWidth((int) bean.getData().get(i).getWidth());
                albumsBean.setHeight((int) bean.getData().get(i).getHeight());
                albumsBean.setCover(bean.getData().get(i).getCover());
                albumsBean.setBack_cover(bean.getData().get(i).getBack_cover());
                albumsBean.setTpl_id(bean.getData().get(i).getId());
                albums.add(albumsBean);
            }

            adapter.notifyDataSetChanged();

            // Fewer than 6 new posters from the first variant trigger one switch to the second
            // variant, restarting at page 1 with the current token.
            if (bean.getData().size() < 6 && !searchRequested) {
                page = 1;
                searchRequested = true;
                presenter.searchPosters(searchKey, 1, nextToken, searchTag, searchCategory, true);
            }
        } else {

            // An empty or null response still clears isLoadingMore. It also triggers the same
            // one-time switch, and hasResult is set back to true when that switch happens.
            hasResult = false;

            if (bean.getData() == null || bean.getData().size() == 0) {
                nextToken = "";
            } else {
                nextToken = bean.getNext_token();
            }

            isLoadingMore = false;

            if (!searchRequested) {
                page = 1;
                hasResult = true;
                searchRequested = true;
                presenter.searchPosters(searchKey, 1, nextToken, searchTag, searchCategory, true);
            }
        }
    }

    /**
     * Applies half the spacing on every side of each item, so neighbouring items end up a full
     * spacing apart: 10dp each side for 20dp between columns.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        public int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Views with no adapter position (-1), such as ones being removed, keep the default
            // offsets.
            if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) != -1) {
                outRect.left = space / 2;
                outRect.right = space / 2;
                outRect.top = space / 2;
                outRect.bottom = space / 2;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables cell taps after returning from the detail screen.
        isItemClicked = false;
    }

}
