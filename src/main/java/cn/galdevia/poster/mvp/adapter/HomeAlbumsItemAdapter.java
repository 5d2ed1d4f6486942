/*
 * Shows album items as poster cards 120dp wide whose height follows each item's aspect ratio. An
 * item with a back cover gets a second image with opposite margins, so the two images sit offset
 * from each other. onCreateViewHolder always inflates the poster layout. onBindViewHolder sizes
 * and loads the images and sets their margins through the static applyMargins helper, which also
 * widens the right margin of the last item. Taps on a card go through the shared clickListener to
 * the AlbumClickListener set by setOnItemClickListener, carrying the tapped view.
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
import cn.galdevia.poster.bean.HomeShowRetBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class HomeAlbumsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<HomeShowRetBean.AlbumsBean.ItemsBean> items;
    public final int typeFirst = 0;
    public final int typeSecond = 1;
    public final int typeThird = 2;
    /**
     * Card width in pixels: 120dp converted once in the constructor and used for every image.
     */
    public int itemWidth;
    public AlbumClickListener itemClickListener;

    public HomeAlbumsItemAdapter(Context context, List<HomeShowRetBean.AlbumsBean.ItemsBean> items, int mode) {
        this.context = context;
        this.items = items;
        itemWidth = DensityUtil.dp2px(context, 120);
    }



    @Override
    public int getItemViewType(int position) {
        // The default returns 0 for every position, so all items use one layout.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_poster_view, parent, false);
        return new PosterHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder always returns a PosterHolder, so this check passes for every row.
        if (holder instanceof PosterHolder) {
            HomeShowRetBean.AlbumsBean.ItemsBean item = items.get(position);
            PosterHolder posterHolder = (PosterHolder) holder;
            // TextUtils.isEmpty treats both null and "" as having no back cover, which selects the
            // single-image branch.
            if (!TextUtils.isEmpty(items.get(position).getBack_cover())) {
                // Margins are in dp because add is true: 10dp right and 10dp top on the front
                // image. On the last item applyMargins adds 15dp more on the right, so 10dp
                // becomes 25dp.
                ViewGroup.LayoutParams params = applyMargins(posterHolder.imageView, true, 0, 10, 10, 0, position == items.size() - 1);
                params.width = itemWidth;
                // Multiplying before dividing keeps precision: width 360 on a 600x800 item gives
                // 360*800/600 = 480, where 360*(800/600) would give 360. A zero item width leaves
                // the height to wrap its content.
                params.height = item.getWidth() > 0 ? params.width * item.getHeight() / item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
                posterHolder.imageView.setLayoutParams(params);
                ImageLoader.getInstance().showImage(posterHolder.imageView, item.getCover(), R.drawable.ic_placeholder);
                // Made visible again because a recycled holder may last have been bound to a
                // single-image item that hid it.
                posterHolder.imageView_back.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams backParams = applyMargins(posterHolder.imageView_back, true, 10, 0, 0, 10, position == items.size() - 1);
                backParams.width = itemWidth;
                // Uses the same ratio as the front image, so both images get equal sizes.
                backParams.height = item.getWidth() > 0 ? backParams.width * item.getHeight() / item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
                posterHolder.imageView_back.setLayoutParams(backParams);
                ImageLoader.getInstance().showImage(posterHolder.imageView_back, item.getBack_cover());
                // The tip label takes the same margins as the front image, so it stays aligned
                // with it.
                posterHolder.tv_tip.setLayoutParams(applyMargins(posterHolder.tv_tip, true, 0, 10, 10, 0, position == items.size() - 1));
            } else {
                // Without a back cover all margins are zero, except the extra 15dp right margin on
                // the last item.
                ViewGroup.LayoutParams params = applyMargins(posterHolder.imageView, true, 0, 0, 0, 0, position == items.size() - 1);
                params.width = itemWidth;
                params.height = item.getWidth() > 0 ? params.width * item.getHeight() / item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
                posterHolder.imageView.setLayoutParams(params);
                ImageLoader.getInstance().showImage(posterHolder.imageView, item.getCover(), R.drawable.ic_placeholder);
                // GONE rather than INVISIBLE, so the hidden back image takes no space in the card.
                posterHolder.imageView_back.setVisibility(View.GONE);
                posterHolder.tv_tip.setLayoutParams(applyMargins(posterHolder.tv_tip, true, 0, 0, 0, 0, position == items.size() - 1));
            }
        }
    }

    /**
     * One instance serves every card and passes on the tapped view, not its position.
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
        @BindView(R.id.img2)
        public ImageView imageView_back;
        @BindView(R.id.tv_tip)
        public TextView tv_tip;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Holds no view fields; its constructor only sends its row's taps to clickListener.
     */
    public class AlbumClickableHolder extends RecyclerView.ViewHolder {
        public AlbumClickableHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
        }
    }

    public void setOnItemClickListener(AlbumClickListener listener) {
        this.itemClickListener = listener;
    }

    public int mode;

    // Applies margins (optionally in dp) to the view; the last item gets an extra right margin.
    public static ViewGroup.LayoutParams applyMargins(View target, boolean add, int left, int right, int top, int bottom, boolean nextPadding) {
        // A null view returns null. The callers in onBindViewHolder then write width and height to
        // the result, so they depend on the holder's views being bound.
        if (target == null) return null;
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        // Reuses the view's own params when they already carry margins. Otherwise it builds
        // MarginLayoutParams from them, which keeps only the width and height.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            mlp = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // With add true the four values are converted from dp to pixels; with add false they are
        // used as pixels.
        if(add){
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }
        // The extra 15dp on the last item is converted to pixels even when add is false.
        if (nextPadding) {
            mlp.setMargins(left, top, right + DensityUtil.dp2px(15), bottom);
        } else {
            mlp.setMargins(left, top, right, bottom);
        }
        // The returned object is the one the view now holds. Callers change its width and height
        // and then call setLayoutParams again so the view lays out with the new size.
        target.setLayoutParams(mlp);
        return mlp;

    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return items != null ? items.size() : 0;
    }

    public interface AlbumClickListener {
        void onItemClick(View v);
    }


}
