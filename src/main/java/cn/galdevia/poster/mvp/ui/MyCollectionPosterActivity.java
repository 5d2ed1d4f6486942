/*
 * Shows the user's collected posters in a two-column staggered grid, with pages loaded through the
 * presenter and a top-bar mode for choosing and deleting several posters. The posters list is
 * passed to both the adapter and the load-more listener, and the presenter fills it through
 * showPosterBeans, which replaces or appends depending on the cursor. Refresh resets the cursor to
 * 0, and scrolling to the end requests the page after the current cursor. A tap either toggles the
 * poster's tid in the adapter's chosen set or opens its detail screen and remembers it, so that a
 * later unchecked CountState event removes that poster. Deletion sends the chosen tids to the
 * presenter, and onPosterDeleted removes the matching items.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.view.PosterDetailView;

import cn.galdevia.poster.toast.ToastUtil;

import app.core.RxBus;

import app.util.DensityUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.databinding.ActivityMyCollectionPosterBinding;
import cn.galdevia.poster.mvp.base.CommonMvpActivity;
import cn.galdevia.poster.mvp.presenter.PosterEditPresenter;
import cn.galdevia.poster.widget.LoadMoreScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import app.event.CountState;

import app.adapter.PosterSearchAdapter2;

public class MyCollectionPosterActivity extends CommonMvpActivity<PosterEditPresenter> implements PosterDetailView {
    public ActivityMyCollectionPosterBinding binding;
    /**
     * Paging key: 0 asks for the first page and makes showPosterBeans clear the list; otherwise it
     * holds the id of the last loaded poster.
     */
    public int cursor;
    public PosterSearchAdapter2 adapter;
    public LoadMoreScrollListener loadMoreListener;
    public List<PosterBean> posters = new ArrayList<>();
    public int selectedPosition;
    /**
     * The poster whose detail screen was opened last; the CountState handler finds it again by
     * equality rather than by stored position.
     */
    public PosterBean selectedPoster;
    @Override
    public PosterEditPresenter createPresenter() {
        return new PosterEditPresenter();
    }

    @Override
    public View getLayoutView() {
        binding = cn.galdevia.poster.databinding.ActivityMyCollectionPosterBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onStateChanged(boolean state) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        binding.topLayout.title.setText(R.string.text_collection);
        binding.topLayout.rightNav.setText(R.string.text_choose);
        binding.topLayout.leftNav.setText(R.string.text_cancel);
        binding.topLayout.rightNav.setVisibility(View.VISIBLE);
        // The event is observed on the main thread because the handler changes the list and the
        // empty view; an unchecked state removes the last opened poster.
        addSubscribe(RxBus.getInstance().ofType(CountState.class).observeOn(AndroidSchedulers.mainThread()).subscribe(state -> {
            if(!state.isChecked()){
                try {
                    // The poster is removed by object from the list the adapter shares, and the
                    // adapter is told the position it was found at, if it is still held.
                    int index = posters.indexOf(selectedPoster);
                    if(index >= 0){
                        posters.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                    // The empty view follows the list size after every removal, so deleting the
                    // last poster shows it.
                    if(posters.size() == 0){
                        binding.noData.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.noData.setVisibility(View.GONE);
                    }
                }
                catch (Exception e){

                }

            }



        }));
        adapter = new PosterSearchAdapter2(this, posters);
        // The spacing decoration below treats positions 0 and 1 and the last two positions as
        // edges, which matches this span count of 2.
        binding.rvView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // 添加间距
        binding.rvView.addItemDecoration(new ItemSpacingDecoration(DensityUtil.dp2px(this, 18)));
        binding.rvView.setAdapter(adapter);
        adapter.setPosterListener(new PosterSearchAdapter2.PosterClickListener() {
            @Override
            public void onPosterItem(View v) {
                try{
                    // A view that is being removed can report a position of -1, so the range check
                    // guards every later get.
                    int position = binding.rvView.getChildAdapterPosition(v);
                    if (position >= 0 && position<posters.size()) {
                        if(adapter.isMultiSelect()){
                            List<Integer> list = adapter.getChosenTids();
                            // A second tap on a chosen poster unchooses it, and adding is refused
                            // once 9 tids are chosen, with a toast naming the limit.
                            if(list.contains(posters.get(position).getTid())){
                                adapter.removeChosen(posters.get(position).getTid());
                            }
                            else{
                                if(list.size()<9){
                                    adapter.addChosen(posters.get(position).getTid());
                                }
                                else{
                                    ToastUtil.show(App.instance.getString(R.string.text_max_select_num)+" 9");
                                }
                            }
                            // A full rebind redraws the selection state of every visible item.
                            adapter.notifyDataSetChanged();
                        }
                        else{
                            // Any leftover choices are cleared before the detail screen opens.
                            adapter.clearChosen();
                            Intent intent = new Intent(MyCollectionPosterActivity.this, PosterDetailActivity.class);
                            intent.putExtra("id", posters.get(position).getTid());
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            selectedPosition = position;
                            selectedPoster = posters.get(position);
                        }

                    }

                }
                catch (Exception e){

                }

            }
        });

        binding.srfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the cursor here makes the response replace the list instead of
                // appending to it.
                cursor = 0;
                presenter.loadPosterBeans(0);
            }
        });

        binding.rvView.addOnScrollListener(loadMoreListener =new LoadMoreScrollListener(posters) {
            @Override
            public void onLoadMore() {
                // The dialog stays up until showPosterBeans or onError dismisses it.
                showLoadDialog();
                presenter.loadPosterBeans(cursor);
            }
        });
        // The first load uses the default cursor of 0.
        presenter.loadPosterBeans(cursor);
        binding.topLayout.back.setOnClickListener(clickListener);
        binding.topLayout.leftNav.setOnClickListener(clickListener);
        binding.topLayout.rightNav.setOnClickListener(clickListener);
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(posters!=null){
            adapter = null;
            posters.clear();
            posters = null;
        }

    }

    public View.OnClickListener clickListener = v -> handleClick(v);

    /**
     * Back finishes the screen, the left nav leaves choose mode and restores the default top bar,
     * and the right nav either enters choose mode or deletes the chosen posters.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
        else if(id == R.id.left_nav){
            binding.topLayout.leftNav.setVisibility(View.GONE);
            binding.topLayout.back.setVisibility(View.VISIBLE);
            binding.topLayout.rightNav.setText(R.string.text_choose);
            binding.topLayout.rightNav.setTextColor(ContextCompat.getColor(this,R.color.color_30a3ff));
            binding.topLayout.title.setText(R.string.text_collection);
            adapter.clearChosen();
            adapter.setMultiSelect(false);
        }
        else if(id == R.id.right_nav){
            if(adapter.isMultiSelect()){
                // Nothing is sent when no poster is chosen; the chosen tids stay in the adapter
                // until onPosterDeleted reads them.
                if(adapter.getChosenTids().size()>0){
                    presenter.deletePosters(adapter.getChosenTids());
                }
            }
            else {
                binding.topLayout.rightNav.setText(R.string.text_delete);
                binding.topLayout.rightNav.setTextColor(ContextCompat.getColor(this,R.color.color_ff0000));
                adapter.setMultiSelect(true);
                binding.topLayout.leftNav.setVisibility(View.VISIBLE);
                binding.topLayout.back.setVisibility(View.GONE);
                binding.topLayout.title.setText(R.string.text_choose);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        dismissDialog();
        // Both the load-more listener and the refresh spinner are released so that another load
        // can start after a failure.
        loadMoreListener.onCompleteLoadMore();
        binding.srfRefresh.setRefreshing(false);
    }


    @Override
    public void showPosterList(List<Poster> posters) {

    }

    @Override
    public void showPosterCodeResponse(PosterCodeRetBean bean) {

    }

    @Override
    public void showPosterBeans(List<PosterBean> posters) {
        dismissDialog();
        binding.srfRefresh.setRefreshing(false);
        // A cursor of 0 marks a first load or a refresh, so the old items are dropped before the
        // new page is added.
        if(cursor == 0){
            this.posters.clear();
        }
        if(posters!=null && posters.size()>0){
            this.posters.addAll(posters);
            // Only the last item carries the load-more flag. For example, a page whose last poster
            // has id 57 sets the cursor to 57, and the next scroll requests from 57.
            this.posters.get(this.posters.size()-1).setCanLoadMore(true);
            cursor = this.posters.get(this.posters.size()-1).getId();
        }
        else{
            // An empty page marks the current last item as unable to load more and leaves the
            // cursor unchanged.
            if(this.posters.size()>0){
                this.posters.get(this.posters.size()-1).setCanLoadMore(false);
            }
        }
        adapter.notifyDataSetChanged();
        if(this.posters.size() == 0){
            binding.noData.setVisibility(View.VISIBLE);
        }
        else{
            binding.noData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onPosterDetail(Poster poster) {

    }

    @Override
    public void showCreatorPosterDetail(CreatorPosterDetailBean poster) {

    }

    @Override
    public void onPosterDeleted(Object o) {
        ToastUtil.show(App.instance.getString(R.string.text_delete_success));
        // Each chosen tid is compared against every loaded poster, and posters with a matching tid
        // are removed before the chosen set is cleared.
        List<Integer> list = adapter.getChosenTids();
        for(int i=0;i<list.size();i++){
            for(int j = 0;j<posters.size();j++){
                if(posters.get(j).getTid() == list.get(i)){
                    posters.remove(j);
                }
            }
        }
        adapter.clearChosen();
        if(posters.size() == 0){
            binding.noData.setVisibility(View.VISIBLE);
        }
        else {
            binding.noData.setVisibility(View.GONE);
        }
     }

    /**
     * 自定义ItemDecoration实现间距
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public ItemSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Positions 0 and 1 get no top offset and later positions get one spacing on top, while
         * the last two positions get twice the spacing below. For example, with 5 items, positions
         * 2 to 4 get a top offset and positions 3 and 4 get the doubled bottom offset.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            if (parent.getAdapter() != null) {
                int position = parent.getChildAdapterPosition(view);
                if (position != RecyclerView.NO_POSITION) {
                    if (position < 2) {
                        outRect.top = 0;
                    } else {
                        outRect.top = spacing;
                    }
                    // With a single item the bound is -1, so position 0 still gets the bottom
                    // offset.
                    if (position >= parent.getAdapter().getItemCount() - 2) {
                        outRect.bottom = spacing * 2;
                    }
                }
            }
        }
    }
}
