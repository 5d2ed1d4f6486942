/*
 * Lists material kinds, received in the "kinds" intent extra, in a four-column grid and opens
 * PosterListActivity for the tapped kind. init wires up the PrintMaterialsAdapter and its
 * listener, which ignores rapid repeat taps and passes the kind's kind, name and size as extras.
 * The three title-bar buttons share one click listener that routes by view id. Most
 * PosterAlbumView callbacks are empty here: onPosterAdded shows a toast, and onError toggles the
 * no-data view. A background task can delete a per-position folder under the app's files
 * directory.
 */
package cn.galdevia.poster.mvp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PrintMaterialsAdapter;
import app.util.CacheUtils;
import app.util.DensityUtil;
import app.view.PosterAlbumView;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.databinding.ActivityMaterialsBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterListPresenter;
import cn.galdevia.poster.widget.GridDividerDecoration;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PosterMaterialsActivity extends CommonMvpActivity<PosterListPresenter> implements PosterAlbumView {
    public ActivityMaterialsBinding binding;

    public PrintMaterialsAdapter adapter;
    public Dialog dialog;
    public List<HomeShowRetBean.KindsBean> kinds;


    public GridLayoutManager layoutManager;
    public boolean initialized = true;
    public boolean animating = true;
    /**
     * Time of the last accepted item tap, in milliseconds; it starts at 0, so the first tap always
     * passes the 1.5 s check.
     */
    public long lastClickTime;


    /**
     * Index of the last tapped or "more" item, or -1 until one has been chosen.
     */
    public int selectedIndex = -1;
    public boolean navigating = false;
    public boolean pendingRefresh;


    @Override
    public PosterListPresenter createPresenter() {
        return new PosterListPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = ActivityMaterialsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
    @Override
    public void init(Bundle savedInstanceState) {
        kinds = getIntent().getParcelableArrayListExtra("kinds");
        binding.topLayout.title.setText(R.string.text_classification);
        adapter = new PrintMaterialsAdapter(this, kinds);
        // Four columns; the GridDividerDecoration below supplies the gaps, with its dp values
        // converted to pixels first.
        layoutManager = new GridLayoutManager(this, 4);


        binding.rvView.addItemDecoration(new GridDividerDecoration(DensityUtil.dp2px(16.0F), DensityUtil.dp2px(20.0F),DensityUtil.dp2px(20.0F)));

        binding.rvView.setLayoutManager(layoutManager);
        binding.rvView.setAdapter(adapter);
        adapter.setListener(new PrintMaterialsAdapter.PrintMaterialsListener() {
            @Override
            public void onPosterItem(int pos, boolean hasMore) {
                // 1.5 秒内忽略重复点击
                long currentTimestamp = System.currentTimeMillis();
                // Example: a tap at 1000 ms is accepted, one at 2000 ms is dropped, and one at
                // 2600 ms is accepted. Dropped taps do not extend the window, because
                // lastClickTime is only updated after this check.
                if(currentTimestamp - lastClickTime < 1500){
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The bounds check keeps an out-of-range adapter position from indexing kinds.
                if(pos < 0 || pos >= kinds.size()){
                    return;
                }

                selectedIndex = pos;
                HashMap kindMap = new HashMap();
                kindMap.put("物料类型", kinds.get(pos).getName());

                Intent intent = new Intent(PosterMaterialsActivity.this, PosterListActivity.class);
                // The receiving activity reads "kind" to decide which categories to load.
                intent.putExtra("kind", kinds.get(pos).getKind());
                intent.putExtra("name", kinds.get(pos).getName());
                intent.putExtra("size", kinds.get(pos).getSize());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

            @Override
            public void onMore(int pos) {
                // Only records the index; no screen is opened.
                if(pos < 0 || pos >= kinds.size()){
                    return;
                }
                selectedIndex = pos;
            }

            @Override
            public void onDownload(int pos) {
            }
        });

        binding.topLayout.back.setOnClickListener(clickListener);
        binding.topLayout.ivRightNav.setOnClickListener(clickListener);
        binding.topLayout.ivRightNav2.setOnClickListener(clickListener);

    }

    private void clearCacheAsync(int pos){
        // The deletion runs on an IO thread and is observed on the main thread. The subscription
        // is registered through addSubscribe, and its callback does nothing.
        addSubscribe(
            Observable.create((e) -> deleteCacheDir(pos, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {

                })

        );
    }

    private void deleteCacheDir(int pos, ObservableEmitter e) throws Exception{

        // Removes the folder named after the position (for example files/3 when pos is 3), then
        // signals completion.
        CacheUtils.deleteRecursive(new File(getFilesDir(), "" + pos));
        e.onComplete();

    }

    public View.OnClickListener clickListener = v -> {
        onNavClicked(v);
    };

    /**
     * Routes by view id: back closes the screen, the first right icon opens PosterTaskActivity
     * with a slide animation, and the second opens SettingActivity without one.
     */
    private void onNavClicked(View v){
        int i = v.getId();
        if (i == R.id.back) {
            onBackPressed();
        } else if (i == R.id.iv_right_nav) {
            startActivity(new Intent(PosterMaterialsActivity.this, PosterTaskActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else if (i == R.id.iv_right_nav2) {
            startActivity(new Intent(PosterMaterialsActivity.this, SettingActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared every time the screen comes back to the foreground.
        navigating = false;

    }

    @Override
    public void showAlbums(List<PosterAlbumsBean> retBean) {
    }

    @Override
    public void onPosterSearch(PosterSearchRetBean retBean) {
    }

    @Override
    public void onPosterAdded(Poster poster) {
        ToastUtil.show(App.context.getString(R.string.text_copy_success));
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // After the base error handling runs, the no-data view is shown only when there are no
        // kinds to display.
        if(kinds.size() == 0){
            binding.noData.setVisibility(View.VISIBLE);
        }else {
            binding.noData.setVisibility(View.GONE);
        }
    }

    /**
     * Item offsets for a two-column grid. Items 0 and 1 get an 18dp top margin and later rows get
     * spacing on top. Each column gets full spacing on its outer edge and half on the inner edge,
     * and the last two items get double spacing below.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public GridSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            if (parent.getAdapter() == null) {
                return;
            }
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            if (childAdapterPosition == RecyclerView.NO_POSITION) {
                return;
            }

            if(childAdapterPosition < 2){
                outRect.top = DensityUtil.dp2px(18.0F);
            }else{
                outRect.top = spacing;
            }
            // With spacing 20px, an even position gets left 20 and right 10, and an odd one gets
            // left 10 and right 20, so side-by-side items leave a 20px gap between them.
            if (childAdapterPosition % 2 == 0) {
                outRect.left = spacing;
                outRect.right = outRect.left/2;
            } else {
                outRect.left = spacing/2;
                outRect.right = spacing;
            }

            // With 10 items, positions 8 and 9 get the extra bottom space of spacing*2.
            if(childAdapterPosition >= (parent.getAdapter().getItemCount() - 2)) {
                outRect.bottom = spacing*2;
            }
        }
    }
}
