/*
 * Lays out posters two across the screen, each cover as wide as a column and as tall as the
 * poster's height-to-width ratio gives. A back-cover image is sized the same way and shown only
 * when the poster has a back cover. In that case the placeholder goes on the back cover; otherwise
 * it goes on the front cover. All cells share one click listener that hands the tapped view to the
 * OnPosterItemListener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;

import java.util.List;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> {
    public int itemWidth;
    public OnPosterItemListener posterItemListener;
    public List<Poster> posters;
    public Context context;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (posterItemListener != null) {
                posterItemListener.onPosterItem(v);
            }
        }
    };

    public PosterAdapter(Context context, List<Poster> posters) {
        this.context = context;
        this.posters = posters;
        // Screen width less 48 dp, halved by integer division; if 48 dp is 144 px on a 1080 px
        // screen, each column is 936 / 2 = 468 px.
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 48F)) / 2;
    }

    @NonNull
    @Override
    public PosterAdapter.PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        return new PosterViewHolder(inflater.inflate(R.layout.item_cate_poster_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterAdapter.PosterViewHolder holder, int position) {
        Poster poster = posters.get(position);
        ViewGroup.LayoutParams layoutParams = holder.coverImage.getLayoutParams();
        layoutParams.width = itemWidth;
        // The column width is multiplied by the poster's height before dividing by its width, and
        // the cast truncates; a 468 px column for a poster 600 wide and 900 high gives 702 px.
        layoutParams.height = (int) (layoutParams.width * poster.getHeight() / poster.getWidth());
        holder.coverImage.setLayoutParams(layoutParams);

        // The back cover is sized even when it will be hidden, so a recycled holder is ready for
        // the next poster that does have one.
        ViewGroup.LayoutParams backLayoutParams = holder.backCoverImage.getLayoutParams();
        backLayoutParams.width = itemWidth;
        backLayoutParams.height = (int) (backLayoutParams.width * poster.getHeight() / poster.getWidth());
        holder.backCoverImage.setLayoutParams(backLayoutParams);
        // TextUtils.isEmpty treats both null and an empty string as no back cover.
        if (!TextUtils.isEmpty(poster.getBack_cover())) {
            holder.backCoverImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(holder.coverImage, poster.getCover());
            ImageLoader.getInstance().showImage(holder.backCoverImage, poster.getBack_cover(), R.drawable.ic_placeholder);
        } else {
            holder.backCoverImage.setVisibility(View.GONE);
            ImageLoader.getInstance().showImage(holder.coverImage, poster.getCover(), R.drawable.ic_placeholder);
        }
    }

    public void setPosterItemListener(OnPosterItemListener posterItemListener) {
        this.posterItemListener = posterItemListener;
    }

    @Override
    public int getItemCount() {
        return null == posters ? 0 : posters.size();
    }

    public interface OnPosterItemListener {
        void onPosterItem(View view);
    }

    public static View.OnClickListener getClickListener(PosterAdapter adapter) {
        return adapter.clickListener;
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public TextView tipText;
        public ImageView backCoverImage;

        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);
            this.coverImage = itemView.findViewById(R.id.img);
            this.backCoverImage = itemView.findViewById(R.id.img_coverback);
            this.tipText = itemView.findViewById(R.id.tv_tip);
            // One listener serves every cell; it gets only the view, so the receiver must work out
            // which poster was tapped.
            itemView.setOnClickListener(PosterAdapter.getClickListener(PosterAdapter.this));
        }
    }
}
