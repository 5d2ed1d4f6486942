/*
 * Shows posters in cells of a fixed width, each scaled to its poster's aspect ratio, and overlays
 * a back cover image when the poster has one. The width is computed once in the constructor from
 * the screen size and reused for every bind. One click listener is shared by all item views and
 * passes the clicked view to the registered listener, which must work out the item itself.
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

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;

import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;

public class PosterAdapter4 extends RecyclerView.Adapter<PosterAdapter4.PosterViewHolder>{
    public Context context;
    public List<Poster> posters;
    public OnPosterClickListener posterListener;
    /**
     * Pixels; fixed at construction, so later size changes are not picked up.
     */
    public int itemWidth;

    public PosterAdapter4(Context context, List<Poster> posters) {
        this.context = context;
        this.posters = posters;

        // Half of the screen width after 54dp is taken off; on a 1080px screen at density 3, 54dp
        // is 162px, giving (1080 - 162) / 2 = 459.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 54f)) / 2;
    }

    @Override
    public void onBindViewHolder(@NonNull PosterViewHolder holder, int position) {
        Poster posterBean = posters.get(position);
        ViewGroup.LayoutParams lp = holder.coverView.getLayoutParams();
        lp.width = itemWidth;
        // Height keeps the poster's aspect ratio: a 600 by 900 poster at width 459 gives 459 * 900
        // / 600 = 688 after truncation. Assumes a nonzero poster width.
        lp.height = (int) (itemWidth * posterBean.getHeight() / posterBean.getWidth());
        holder.coverView.setLayoutParams(lp);

        // The back cover gets the same size so it lines up with the front image.
        ViewGroup.LayoutParams lp2 = holder.backCoverView.getLayoutParams();
        lp2.width = itemWidth;
        lp2.height = (int) (itemWidth * posterBean.getHeight() / posterBean.getWidth());
        holder.backCoverView.setLayoutParams(lp2);

        // Visibility is set in both branches because a recycled holder may still show the previous
        // poster's back cover.
        if (!TextUtils.isEmpty(posterBean.getBack_cover())) {
            holder.backCoverView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(holder.coverView, posterBean.getCover());
            ImageLoader.getInstance().showImage(holder.backCoverView, posterBean.getBack_cover());
        } else {
            holder.backCoverView.setVisibility(View.GONE);
            ImageLoader.getInstance().showImage(holder.coverView, posterBean.getCover());
        }
    }

    @NonNull
    @Override
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PosterViewHolder viewHolder = new PosterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cate_poster_view, parent, false));

        return viewHolder;
    }

    public void setPosterListener(OnPosterClickListener listener){
        this.posterListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return posters == null ? 0 : posters.size();
    }

    /**
     * Created when the adapter is constructed, so it is ready before any holder attaches it; it
     * reads posterListener at click time, so a listener set later still receives clicks.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (posterListener != null) {
                posterListener.onPosterItem(v);
            }
        }
    };

    public class PosterViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
		
		public ImageView backCoverView;

        public TextView tipView;

        public PosterViewHolder(@NonNull View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.img);
            backCoverView = itemView.findViewById(R.id.img_coverback);
            tipView = itemView.findViewById(R.id.tv_tip);

            // Every item view shares this one listener and passes itself as the argument, not a
            // position.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnPosterClickListener{
        public void onPosterItem(View view);
    }
}
