/*
 * Shows one cell per PosterAlbumsBean, each half of the screen width less 45 dp. onBindViewHolder
 * sizes both the cover and the back-cover image to that width at the album's aspect ratio. It then
 * shows the back image only when a back cover exists and loads the covers through ImageLoader.
 * Taps on a cell's root view go to the listener set with setOnItemClickListener.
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
import cn.galdevia.poster.bean.PosterAlbumsBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class PosterAlbumsAdapter extends RecyclerView.Adapter<PosterAlbumsAdapter.PosterHolder> {

    public Context context;
    public List<PosterAlbumsBean> albums;

    public int itemWidth;

    public PosterAlbumsAdapter(Context context, List<PosterAlbumsBean> albums) {

        this.context = context;
        this.albums = albums;

        // For a 1080 px screen where 45 dp is 135 px, itemWidth is (1080 - 135) / 2 = 472, with
        // the half pixel dropped by integer division.
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 16 + 14 + 15)) / 2;
    }


    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        PosterAlbumsBean bean = albums.get(position);


        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();

        lp.width = itemWidth;
        // This is integer arithmetic that multiplies before dividing: width 472 and a 600 x 800
        // album give 472 * 800 / 600 = 629.
        lp.height = lp.width * bean.getHeight() / bean.getWidth();
        holder.imageView.setLayoutParams(lp);

        // The back image is sized even when it will be hidden, so a recycled holder already has
        // the right size whenever the back image becomes visible.
        ViewGroup.LayoutParams lp2 = holder.img_coverback.getLayoutParams();
        lp2.width = itemWidth;
        lp2.height = lp2.width * bean.getHeight() / bean.getWidth();
        holder.img_coverback.setLayoutParams(lp2);

        if(!TextUtils.isEmpty(bean.getBack_cover())){
            holder.img_coverback.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().showImage(holder.imageView , bean.getCover());
            ImageLoader.getInstance().showImage(holder.img_coverback , bean.getBack_cover());
        }else{
            // GONE, not INVISIBLE, so the hidden back image takes no room in the layout.
            holder.img_coverback.setVisibility(View.GONE);

            ImageLoader.getInstance().showImage(holder.imageView , bean.getCover());
        }
    }


    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_cate_poster_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    /**
     * One listener serves all holders and checks itemClickListener on each tap. Taps before a
     * listener is set are ignored, and only the tapped view is passed on.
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

    public PosterAlbumsItemClickListener itemClickListener;

    public void setOnItemClickListener(PosterAlbumsItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface PosterAlbumsItemClickListener {
        void onItemClick(View caller);
    }
}
