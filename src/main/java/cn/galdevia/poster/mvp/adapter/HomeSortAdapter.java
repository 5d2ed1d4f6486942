/*
 * Builds the home screen's vertical feed: row 0 holds the hot-key grid and each later row shows
 * one album with its title and a horizontal strip of posters. The holder is chosen by position,
 * and onBindViewHolder creates a fresh child adapter for each bound row, wiring its clicks back
 * through a single SortListener. Album rows also turn a tap on the all label or a refresh from the
 * pull-left layout into onMoreClick, and pass touch interception between that layout and the inner
 * list.
 */
package cn.galdevia.poster.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;

import com.android.yzl.lib.PullLeftToRefreshLayout;

import com.android.yzl.lib.OnScrollListener;

import java.util.List;

import app.util.DensityUtil;

import cn.galdevia.poster.widget.GridSpacingDecoration;
import cn.galdevia.poster.widget.HorizontalSpacingDecoration;

public class HomeSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public HomeShowRetBean homeData;
    public List<HomeShowRetBean.AlbumsBean> albums;
    public SortListener listener;
    public String keyword;

    public HomeSortAdapter(Context context, HomeShowRetBean data, List<HomeShowRetBean.AlbumsBean> albumsBeans) {
        this.context = context;
        homeData = data;
        albums = albumsBeans;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Rebinds every row, which rebuilds each row's child adapter.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    public void setListener(SortListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the hot-keys row (type 1); other rows take the default type 0, which
        // onCreateViewHolder turns into AlbumHolder.
        if (position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null homeData hides every row; otherwise one row is added for hot keys, so 3 albums
        // give a count of 4, with album i at position i + 1.
        if (homeData == null) {
            return 0;
        } else {
            return (albums != null ? albums.size() : 0) + 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new HotHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_home_sort_hot, viewGroup, false));
        } else if (viewType == 2) {
            return new KindHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_home_sort_kind, viewGroup, false));
        } else {
            return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_home_sort_album, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
        @SuppressLint("RecyclerView") int position) {
        // Position, not holder type, picks the branch, so the casts below rely on getItemViewType
        // mapping only position 0 to type 1.
        if (position == 0) {
            List<HomeShowRetBean.HotKeysBean> hotKeys = homeData.getHot_keys();
            // A new hot-keys adapter is built on every bind of row 0 and replaces the one already
            // on rv_hot.
            HomeHotKeysAdapter adapter =new HomeHotKeysAdapter(context, hotKeys);
            adapter.setOnItemClickListener(new HomeHotKeysAdapter.HotKeyListener() {
                @Override
                public void onItemClick(View v) {
                    // The index comes from the clicked view's place in rv_hot; a negative result
                    // means it has no adapter position, and the click is ignored.
                    int p = ((HotHolder) holder).rv_hot.getChildAdapterPosition(v);
                    if (p >= 0 && listener != null) {
                        listener.onHotItemClick(p);
                    }
                }

                @Override
                public void onPositionClick(int position) {
                }

            });
            ((HotHolder) holder).rv_hot.setAdapter(adapter);

        } else {
            HomeShowRetBean.AlbumsBean albumsBean = albums.get(position - 1);
            ((AlbumHolder) holder).textViewName.setText(albumsBean.getTitle());

            // Font and color are applied separately. If the color string fails to parse, the
            // layout's original title color is restored.
            try {
                Typeface type = Typeface.createFromAsset( this.context.getAssets() , "fonts/Metropolis_Bold.otf");
                ((AlbumHolder) holder).textViewName.setTypeface(type);
            }catch (Exception e){

            }
            // Setting a color on every bind matters because holders are recycled; without the
            // fallback a row would keep the previous album's color.
            try {
                ((AlbumHolder) holder).textViewName.setTextColor(Color.parseColor(albumsBean.getColor()));
            } catch (Exception e) {
                ((AlbumHolder) holder).textViewName.setTextColor(((AlbumHolder) holder).defaultNameColors);
            }

            HomeAlbumsItemAdapter adapter = new HomeAlbumsItemAdapter(context, albumsBean.getItems(), 0);
            // The lambda captures this row's adapter position, so listeners receive the row
            // position, one more than the album's index, not the album index.
            adapter.setOnItemClickListener(v -> dispatchChildClick(holder, position, v));

            ((AlbumHolder) holder).textViewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(position);
                    }
                }
            });

            ((AlbumHolder) holder).recyclerView.setAdapter(adapter);
            ((AlbumHolder) holder).plrl.setOnRefreshListener(new PullLeftToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh from the pull layout triggers the same onMoreClick as tapping the
                    // all label, with the same row position.
                    if(listener!=null){
                        listener.onMoreClick(position);
                    }
                }
            });
            ((AlbumHolder) holder).plrl.setOnScrollListener(new OnScrollListener() {
                // Passes the pull layout's flag on, so while it is true the ancestors of
                // recyclerView stop intercepting touches and the gesture stays with this row.
                @Override
                public void onScrollChange(boolean disallow) {
                    ((AlbumHolder) holder).recyclerView.requestDisallowInterceptTouchEvent(disallow);
                }
            });

        }

    }
    /**
     * Turns a clicked poster view into its index in the album strip; negative positions and clicks
     * with no listener set are dropped.
     */
    private void dispatchChildClick(RecyclerView.ViewHolder holder, int position, View v) {
        int p = ((AlbumHolder) holder).recyclerView.getChildAdapterPosition(v);
        if (p >= 0 && listener != null) {
            listener.onAlbumItemClick(position, p);
        }

    }

    /**
     * Positions given to onMoreClick and to onAlbumItemClick's parentPosition are adapter row
     * positions, so albums is indexed with position minus 1.
     */
    public interface SortListener {
        /**
         * 更多
         */
        void onMoreClick(int position);

        /**
         * 单张海报
         */
        void onAlbumItemClick(int parentPosition, int childPosition);

        void onTitleClick(int childPosition);

        void onHotItemClick(int position);

        void onRetry();
    }

    /**
     * AlbumHolder
     */
    public class AlbumHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.poster_recycler)
        public RecyclerView recyclerView;

        @BindView(R.id.name)
        public TextView textViewName;

        @BindView(R.id.all)
        public TextView textViewAll;

        @BindView(R.id.desc)
        public TextView textViewDesc;

        @BindView(R.id.plrl)
        public PullLeftToRefreshLayout plrl;

        /**
         * Captured at construction before any bind changes it, so the color fallback restores the
         * layout's original title colors.
         */
        private final ColorStateList defaultNameColors;

        public AlbumHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultNameColors = textViewName.getTextColors();
            // The layout manager and spacing are set once per holder; adding the decoration in
            // onBindViewHolder instead would stack another one on each rebind.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new HorizontalSpacingDecoration(DensityUtil.dp2px(13.05f), DensityUtil.dp2px(15f)));
        }
    }

    public class KindHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_kinds)
        public TextView tv_kinds;

        @BindView(R.id.rv_kinds)
        public RecyclerView rv_kinds;

        @BindView(R.id.all)
        public TextView textViewAll;

        @BindView(R.id.plrl)
        public PullLeftToRefreshLayout plrl;

        public KindHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rv_kinds.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rv_kinds.addItemDecoration(new HorizontalSpacingDecoration(DensityUtil.dp2px(13.05f), DensityUtil.dp2px(15f)));
        }
    }

    public class HotHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rv_hot)
        public RecyclerView rv_hot;

        public HotHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // With spanCount 2 and a horizontal orientation, hot keys fill two rows column by
            // column and scroll sideways.
            rv_hot.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.HORIZONTAL, false));
            rv_hot.addItemDecoration(new GridSpacingDecoration(DensityUtil.dp2px(15f)));
        }
    }
}
