/*
 * Adapts home screen data into a vertical list whose first row holds a horizontal grid of hot keys
 * and whose remaining rows each show one album. Each album row has a title, a horizontal poster
 * strip, a show-all button and a pull-left layout. Row positions map to albums with an offset of
 * one, so position p binds albums.get(p - 1). Clicks inside any row go to a single
 * OnHomeSortListener, which can be set or replaced at any time because each click reads the field
 * when it happens.
 */
package app.adapter;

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

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.widget.GridSpacingDecoration2;
import cn.galdevia.poster.widget.HorizontalSpacingDecoration;

import com.android.yzl.lib.PullLeftToRefreshLayout;

import java.util.List;

import com.android.yzl.lib.OnScrollListener;
import app.util.DensityUtil;

public class HomeSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context                        context;
    public HomeShowRetBean                homeData;
    public List<HomeShowRetBean.AlbumsBean> albums;
    public OnHomeSortListener             listener;
    /**
     * Set through setCategory; the bind code does not read it.
     */
    public String                         category;

    /**
     * Keeps the given bean and list references as they are, so later changes to that list appear
     * only after a notify call.
     */
    public HomeSortAdapter(Context context, HomeShowRetBean homeData, List<HomeShowRetBean.AlbumsBean> albums) {
        this.context = context;
        this.homeData = homeData;
        this.albums = albums;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Stores the category and rebinds every row.
     */
    public void setCategory(String category) {
        this.category = category;
        notifyDataSetChanged();
    }

    /**
     * Other positions get the base type 0, which onCreateViewHolder turns into an album holder.
     */
    @Override
    public int getItemViewType(int position) {
        // The first row shows the hot keys, the remaining rows are albums
        return position == 0 ? 1 : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the hot row; type 2 builds a kind holder; anything else, including 0, builds
        // an album holder.
        if (viewType == 1) {
            return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_home_sort_hot,
                    parent, false));
        } else if (viewType == 2) {
            return new KindViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_home_sort_kind,
                    parent, false));
        } else {
            return new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_home_sort_album,
                    parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // homeData is non-null here, because getItemCount returns 0 when it is null and no row is
        // then bound.
        if (position == 0) {
            // A new HotKeyAdapter and listener are built on every bind of row 0, replacing the one
            // from any earlier bind.
            List<HomeShowRetBean.HotKeysBean> hotKeys = homeData.getHot_keys();
            HotKeyAdapter hotKeyAdapter = new HotKeyAdapter(context, hotKeys);
            hotKeyAdapter.setHotKeyListener(new HotKeyAdapter.HotKeyListener() {
                @Override
                public void onItemClick(View view) {
                    // The index comes from where the clicked view sits in the hot grid;
                    // NO_POSITION (-1) during layout changes is filtered out below.
                    int adapterPosition = ((HotViewHolder) holder).hotList.getChildAdapterPosition(view);
                    if (adapterPosition >= 0 && listener != null) {
                        listener.onHotItem(adapterPosition);
                    }
                }

                @Override
                public void onMore(int num) {
                }
            });

            ((HotViewHolder) holder).hotList.setAdapter(hotKeyAdapter);

        } else {
            // Album rows start at position 1, so position 3 binds albums.get(2). The title color
            // is reset to the holder's saved colors first, because a recycled holder would
            // otherwise keep the previous album's color.
            HomeShowRetBean.AlbumsBean bean = albums.get(position - 1);
            ((AlbumViewHolder) holder).titleView.setText(bean.getTitle());
            // A failure loading the font or parsing the color is swallowed. If the color string
            // is bad, the title keeps the layout's default color.
            ((AlbumViewHolder) holder).titleView.setTextColor(((AlbumViewHolder) holder).defaultTitleColors);
            try {
                // The font is loaded from assets again on each bind rather than being cached.
                Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Metropolis_Bold.otf");
                ((AlbumViewHolder) holder).titleView.setTypeface(tf);
            } catch (Exception e) {
            }
            try {
                ((AlbumViewHolder) holder).titleView.setTextColor(Color.parseColor(bean.getColor()));
            } catch (Exception e) {
            }

            // Each bind gives the poster strip a new HomePosterAdapter over this album's items.
            HomePosterAdapter adapter = new HomePosterAdapter(context, bean.getItems(), 0);
            adapter.setPosterListener(view -> {
                int adapterPosition = ((AlbumViewHolder) holder).posterList.getChildAdapterPosition(view);
                if (adapterPosition >= 0 && listener != null) {
                    // The first argument is the adapter position, not the album index, so a poster
                    // in albums.get(0) reports position 1.
                    listener.onAlbumPosterClick(position, adapterPosition);
                }
            });

            ((AlbumViewHolder) holder).showAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        // Like the poster click, this passes the adapter position, which is one
                        // more than the album index.
                        listener.onAlbumShowAll(position);
                    }
                }
            });

            ((AlbumViewHolder) holder).posterList.setAdapter(adapter);
            ((AlbumViewHolder) holder).refreshLayout
                    .setOnRefreshListener(new PullLeftToRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            if(listener != null){
                                // Pulling the strip left has the same effect as pressing the
                                // show-all button.
                                listener.onAlbumShowAll(position);
                            }
                        }
                    });

            ((AlbumViewHolder) holder).refreshLayout
                    .setOnScrollListener(new OnScrollListener() {
                        @Override
                        public void onScrollChange(boolean isInLock) {
                            ((AlbumViewHolder) holder).posterList.requestDisallowInterceptTouchEvent(isInLock);
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // With no home data the list is empty, including the hot row.
        if (homeData == null)
            return 0;
        // The hot row is counted even when albums is null, so 3 albums give 4 rows and a null list
        // gives 1.
        return albums == null ? 1 : albums.size() + 1;
    }

    /**
     * Holds a titled horizontal list, an all button and a pull layout, built when
     * onCreateViewHolder receives type 2.
     */
    public class KindViewHolder extends RecyclerView.ViewHolder {
        public TextView kindTitle;
        public TextView allButton;
        public RecyclerView                kindList;
        public PullLeftToRefreshLayout refreshLayout;

        public KindViewHolder(@NonNull View itemView) {
            super(itemView);
            kindList = itemView.findViewById(R.id.rv_kinds);
            kindTitle = itemView.findViewById(R.id.tv_kinds);
            allButton = itemView.findViewById(R.id.all);
            refreshLayout = itemView.findViewById(R.id.plrl);

            kindList.setLayoutManager(new LinearLayoutManager(context, GridLayoutManager.HORIZONTAL, false));
            kindList.addItemDecoration(new HorizontalSpacingDecoration(DensityUtil.dp2px(13.05f), DensityUtil.dp2px(15f)));
        }
    }

    public class HotViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView hotList;

        public HotViewHolder(@NonNull View itemView) {
            super(itemView);

            hotList = itemView.findViewById(R.id.rv_hot);

            // A horizontal GridLayoutManager with span count 2 lays the hot keys out in two rows
            // that scroll sideways.
            hotList.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
            hotList.addItemDecoration(new GridSpacingDecoration2(DensityUtil.dp2px(15f),
                    0, 0));
        }
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView                titleView;
        public TextView                descView;
        public TextView                showAllView;
        public RecyclerView            posterList;
        public PullLeftToRefreshLayout refreshLayout;
        public ColorStateList          defaultTitleColors;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            // Read right after lookup and before any bind changes the color, so it holds the
            // layout's own colors for later resets.
            defaultTitleColors = titleView.getTextColors();
            showAllView = itemView.findViewById(R.id.all);
            descView = itemView.findViewById(R.id.desc);
            posterList = itemView.findViewById(R.id.poster_recycler);
            refreshLayout = itemView.findViewById(R.id.plrl);
            posterList.setLayoutManager(new LinearLayoutManager(context, GridLayoutManager.HORIZONTAL, false));
            posterList.addItemDecoration(new HorizontalSpacingDecoration(DensityUtil.dp2px(13.05f), DensityUtil.dp2px(15f)));
        }
    }

    public interface OnHomeSortListener {
        void onKindItem(int position);

        void onKindAll();

        void onHotItem(int position);

        /**
         * position is the outer adapter position and subPosition the index inside that album's
         * poster strip.
         */
        void onAlbumPosterClick(int position, int subPosition);
        void onAlbumShowAll(int position);
    }

    public void setListener(OnHomeSortListener listener) {
        this.listener = listener;
    }
}
