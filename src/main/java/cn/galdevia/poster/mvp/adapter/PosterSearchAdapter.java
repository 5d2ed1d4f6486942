/*
 * Shows search results as one cell per Poster, each half of the screen width less 45 dp.
 * onBindViewHolder sizes the cover and back-cover images to that width at the poster's aspect
 * ratio, shows the back image only when a back cover exists, and loads the images through
 * ImageLoader. The shared click listener passes the tapped cell's view to the listener set with
 * setOnItemClickListener.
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

public class PosterSearchAdapter extends RecyclerView.Adapter<PosterSearchAdapter.PosterHolder> {

    public Context context;
    public List<Poster> posters;

    public int itemWidth;

    public PosterSearchAdapter(Context context, List<Poster> posters) {
        this.context = context;
        this.posters = posters;

        // For a 1080 px screen where 45 dp is 135 px, this gives (1080 - 135) / 2 = 472 px.
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 16 + 14 + 15)) / 2;
    }


    @Override
    public void onBindViewHolder(@NonNull PosterSearchAdapter.PosterHolder holder, int position) {
        Poster poster = posters.get(position);

        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();

        lp.width = itemWidth;
        // A 472 px width and a 600 x 900 poster give 472 * 900 / 600 = 708 px.
        lp.height = (int) (lp.width * poster.getHeight() / poster.getWidth());
        holder.imageView.setLayoutParams(lp);


        ViewGroup.LayoutParams lp2 = holder.img_coverback.getLayoutParams();

        lp2.width = itemWidth;
        lp2.height = (int) (lp2.width * poster.getHeight() / poster.getWidth());
        holder.img_coverback.setLayoutParams(lp2);

        // Both images are sized before this check, so a holder recycled from a poster without a
        // back cover already has the right size when its back image reappears.
        if(!TextUtils.isEmpty(poster.getBack_cover())){
            holder.img_coverback.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(holder.imageView , poster.getCover());
            ImageLoader.getInstance().showImage(holder.img_coverback , poster.getBack_cover());
        }else{
            holder.img_coverback.setVisibility(View.GONE);
            ImageLoader.getInstance().showImage(holder.imageView , poster.getCover());
        }
    }

    @NonNull
    @Override
    public PosterSearchAdapter.PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterSearchAdapter.PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_poster_search_view, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty list of cells rather than an error.
        return posters != null ? posters.size() : 0;
    }

    /**
     * One instance is shared by all holders and consulted on each tap, so a listener set late
     * still receives taps and, with none set, taps are dropped.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }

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

            itemView.setOnClickListener(clickListener);
        }
    }

    public PosterSearchItemClickListener itemClickListener;

    public void setOnItemClickListener(PosterSearchItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface PosterSearchItemClickListener {
        void onItemClick(View caller);
    }
}
