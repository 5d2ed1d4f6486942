/*
 * Shows posters in a RecyclerView as two equal-width columns, each image scaled so its height
 * keeps the poster's aspect ratio. The column width is computed once in the constructor from the
 * screen width; onBindViewHolder applies it and hands the cover to ImageLoader. Every holder
 * shares one click listener, which forwards the clicked item view to the OnItemClickListener set
 * at that moment.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class SeriesPosterAdapter extends RecyclerView.Adapter<SeriesPosterAdapter.PosterHolder> {

    public Context context;
    public List<Poster> posters;
    public OnItemClickListener itemClickListener;
    public int itemWidth;

    public SeriesPosterAdapter(Context context, List<Poster> items) {
        this.context = context;
        this.posters = items;
        // two columns, 45dp of horizontal spacing in total
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 45)) / 2;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_seriesposter, parent, false);
        return new PosterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        Poster bean = posters.get(position);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
        layoutParams.width = itemWidth;
        // Height follows the poster's aspect ratio. For example, with itemWidth 472 and a
        // 1000×1500 poster, the height is 472 × 1500 / 1000 = 708.
        layoutParams.height = (int) (layoutParams.width * bean.getHeight() / bean.getWidth());
        holder.imageView.setLayoutParams(layoutParams);
        ImageLoader.getInstance().showImage(holder.imageView, bean.getCover());
    }

    /**
     * All holders share this listener. It reads itemClickListener when the click happens, so
     * setting the listener after holders exist still works.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view);
            }
        }
    };

    @Override
    public int getItemCount() {
        return posters != null ? posters.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        public ImageView imageView;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives only the clicked item view, so a caller that needs the row must work it out
         * from the view.
         */
        void onItemClick(View itemView);
    }
}
