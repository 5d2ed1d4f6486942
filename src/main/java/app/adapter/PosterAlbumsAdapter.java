/*
 * Lays out exactly two rows, each holding its own nested two-column staggered list. Row 0 shows
 * the albums through a PosterRowAdapter, and row 1 shows the posters through a PosterAdapter4.
 * Every bind builds a fresh inner adapter and a click listener that maps the clicked child view
 * back to its position in that inner list. Clicks reach OnAlbumClickListener as a row index of 0
 * or 1 plus a cell index.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;

import java.util.List;

public class PosterAlbumsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<PosterAlbumsBean> albums;
    public List<Poster> posters;
    public int columnWidth;
    public OnAlbumClickListener listener;

    public PosterAlbumsAdapter(Context context, List<PosterAlbumsBean> albums, List<Poster> posters) {
        this.context = context;
        this.albums = albums;
        this.posters = posters;
        this.columnWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 54)) / 2;
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed and independent of list sizes, so empty albums or posters still
        // produce both rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the album row and 1 the poster row; onCreateViewHolder and
        // onBindViewHolder both branch on this value.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // A new inner adapter on every bind means the nested list is rebuilt from the albums
            // list each time this row is rebound.
            PosterRowAdapter topAdapter = new PosterRowAdapter(context, albums);
            TitleHolder tHolder = (TitleHolder) holder;
            tHolder.topList.setAdapter(topAdapter);
            topAdapter.setOnCellClickListener(new PosterRowAdapter.OnCellClickListener() {
                @Override
                public void onPosterItem(View v) {
                    // getChildAdapterPosition returns NO_POSITION (-1) for a view without a valid
                    // position, which the >= 0 check drops; the upper bound keeps the index inside
                    // albums.
                    int postition = tHolder.topList.getChildAdapterPosition(v);
                    if (postition < albums.size() && postition >= 0) {
                        if (listener != null) {
                            // Row index 0 tells the receiver that the cell index refers to albums.
                            listener.onItemClick(0, postition);
                        }
                    }
                }
            });
            return;
        }
        PosterAdapter4 posterAdapter = new PosterAdapter4(context, posters);
        ContentHolder cHolder = (ContentHolder) holder;
        cHolder.contentList.setAdapter(posterAdapter);
        posterAdapter.setPosterListener(new PosterAdapter4.OnPosterClickListener() {
            @Override
            public void onPosterItem(View v) {
                int postition = cHolder.contentList.getChildAdapterPosition(v);
                if (postition < posters.size() && postition >= 0) {
                    if (listener != null) {
                        // Row index 1 means the cell index refers to posters.
                        listener.onItemClick(1, postition);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.layout_poster_albums_title, viewGroup, false));
        }
        return new ContentHolder(LayoutInflater.from(context).inflate(R.layout.layout_poster_albums_content, viewGroup, false));
    }

    public class TitleHolder extends RecyclerView.ViewHolder {
        public RecyclerView topList;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            topList = itemView.findViewById(R.id.rv_top);
            // The decoration is added once in the constructor rather than on bind, so rebinding
            // does not stack extra offsets.
            topList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
            SpacingDecoration decoration = new SpacingDecoration(DensityUtil.dp2px(20));
            topList.addItemDecoration(decoration);
            topList.setFocusableInTouchMode(false);
        }
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        public RecyclerView contentList;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            contentList = itemView.findViewById(R.id.rv_view);
            contentList.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
            SpacingDecoration decoration = new SpacingDecoration(DensityUtil.dp2px(20));
            contentList.addItemDecoration(decoration);
        }
    }

    /**
     * Gives each item half the spacing on all four sides, so two neighbours together are separated
     * by the full value. Example: 20 dp puts 10 dp around each item and 20 dp between adjacent
     * items.
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter == null) {
                return;
            }
            // A view that has no adapter position keeps the zero offsets set by super.
            if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                return;
            }

            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.top = spacing / 2;
            outRect.bottom = spacing / 2;
        }
    }

    public interface OnAlbumClickListener {
        void onItemClick(int recycleIndex, int cellIndex);
    }
}
