/*
 * Shows category posters as two-column tiles in a RecyclerView, each tile sized to the poster's
 * aspect ratio. The constructor fixes the tile width once from the screen width. onBindViewHolder
 * scales both image views to that width and loads the cover, plus the back cover when one exists.
 * Every holder sends its row clicks through one shared listener to the callback set with
 * setItemClickListener, which receives only the clicked view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

/**
 * 列表内容适配器
 */

public class CatePosterAdapter extends RecyclerView.Adapter<CatePosterAdapter.PosterHolder> {

    public Context context;
    public List<Poster> posters;
    public int itemWidth;

    public CatePosterAdapter(Context context, List<Poster> posters) {
        this.context = context;
        this.posters = posters;
        // Two tiles per row after 48 dp of spacing; for example, a 1080 px screen at density 3
        // gives (1080 - 144) / 2 = 468 px.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 48)) / 2;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_cate_poster_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder viewHolder, int i) {
        final Poster poster = posters.get(i);
        ViewGroup.LayoutParams params = viewHolder.imageView.getLayoutParams();
        params.width = itemWidth;
        // Height follows the poster's ratio at the fixed width; a 600 by 900 poster at 468 px wide
        // gets 468 * 900 / 600 = 702 px.
        params.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
        viewHolder.imageView.setLayoutParams(params);

        // The back-cover view gets the same size as the main image, so the two line up whenever it
        // is shown.
        ViewGroup.LayoutParams params2 = viewHolder.img_coverback.getLayoutParams();
        params2.width = itemWidth;
        params2.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
        viewHolder.img_coverback.setLayoutParams(params2);

        // Only a non-empty back cover makes the second image visible. In that case the placeholder
        // goes to the back view; otherwise it goes to the main image.
        if (poster.getBack_cover() != null && !TextUtils.isEmpty(poster.getBack_cover())) {
            viewHolder.img_coverback.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(viewHolder.imageView, poster.getCover());
            ImageLoader.getInstance().showImage(viewHolder.img_coverback, poster.getBack_cover(), R.drawable.ic_placeholder);
        } else {
            viewHolder.img_coverback.setVisibility(View.GONE);
            ImageLoader.getInstance().showImage(viewHolder.imageView, poster.getCover(), R.drawable.ic_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        return posters != null ? posters.size() : 0;
    }

    /**
     * One listener is shared by every holder and reads itemClickListener at click time, so a
     * callback set after holders exist still takes effect.
     */
    public View.OnClickListener internalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) itemClickListener.onItemClick(v);
        }
    };

    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        public ImageView imageView;
        @BindView(R.id.img_coverback)
        public ImageView img_coverback;
        @BindView(R.id.tv_tip)
        public TextView tv_tip;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(internalClickListener);
        }
    }

    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View v);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
