/*
 * Binds a list of Poster items to RecyclerView cells. Each cell's image is half of the screen
 * width minus 54 dp, and its height follows the poster's own aspect ratio. A second image shows
 * the back cover only when the poster has one. Every cell shares one click listener, which passes
 * the clicked item view, not a position, to the callback set through setOnPosterItemClick.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;

import java.util.List;

public class PosterAlbumsSearchAdapter extends RecyclerView.Adapter<PosterAlbumsSearchAdapter.PosterHolder> {
    private Context context;
    private List<Poster> posterList;
    private int width = 0;
    public PosterAlbumsSearchAdapter.OnPosterItemClick onPosterItemClick;

    public PosterAlbumsSearchAdapter(Context ct, List<Poster> posterList) {
        this.context = ct;
        this.posterList = posterList;
        // Column width is computed once per adapter. For a 1080 px screen where 54 dp is 162 px,
        // width is (1080 - 162) / 2 = 459 px.
        width = (DensityUtil.getScreenWidth(ct) - DensityUtil.dp2px(ct, 54)) / 2;
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_cate_poster_view, parent, false));
    }

    @Override
    public void onBindViewHolder(PosterAlbumsSearchAdapter.PosterHolder holder, int position) {
        final Poster poster = this.posterList.get(position);
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.width = width;
        // Height keeps the poster's ratio at the fixed width. A 600 x 800 poster at width 459 gets
        // 459 * 800 / 600 = 612 px, truncated by the int cast.
        layoutParams.height = (int) ((float) width * poster.getHeight() / poster.getWidth());
        holder.imageView.setLayoutParams(layoutParams);

        // The back-cover view gets exactly the same size as the front image, so the two line up.
        ViewGroup.LayoutParams layoutParamsHole = holder.img_coverback.getLayoutParams();
        layoutParamsHole.width = width;
        layoutParamsHole.height = (int) ((float) width * poster.getHeight() / poster.getWidth());
        holder.img_coverback.setLayoutParams(layoutParamsHole);

        // Both branches set visibility explicitly because holders are recycled. Without the GONE
        // branch, a cell reused for a poster with no back cover would keep the previous poster's
        // visible back image.
        if (!TextUtils.isEmpty(poster.getBack_cover())) {
            holder.img_coverback.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(holder.imageView, poster.getCover());
            ImageLoader.getInstance().showImage(holder.img_coverback, poster.getBack_cover());
        } else {
            holder.img_coverback.setVisibility(View.GONE);
            ImageLoader.getInstance().showImage(holder.imageView, poster.getCover());
        }

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows nothing instead of failing.
        return this.posterList != null ? this.posterList.size() : 0;
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView img_coverback;
        TextView tv_tip;

        public PosterHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            img_coverback = view.findViewById(R.id.img_coverback);
            tv_tip = view.findViewById(R.id.tv_tip);
            // The same listener instance is attached to every holder's root view. The callback
            // therefore has to work out the item from the view it receives.
            view.setOnClickListener(PosterAlbumsSearchAdapter.this.onClickListener);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that arrive before setOnPosterItemClick is called, or after it is cleared
            // with null, are dropped.
            if (onPosterItemClick != null) {
                onPosterItemClick.onPosterItem(v);
            }
        }
    };

    public void setOnPosterItemClick(OnPosterItemClick onPosterItemClick) {
        this.onPosterItemClick = onPosterItemClick;
    }


    public interface OnPosterItemClick {
        void onPosterItem(View view);
    }
}
