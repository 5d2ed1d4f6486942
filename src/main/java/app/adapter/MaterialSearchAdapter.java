/*
 * Shows material search results three across the screen, each cell as wide as a column and as tall
 * as the result's own width and height give, with its small image loaded in. Each holder remembers
 * the size its view was inflated with, so a result without dimensions is reset to that size. All
 * cells share one click listener that hands the tapped view to the OnPosterItemListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MaterialSearchResultBean;

import java.util.List;

public class MaterialSearchAdapter extends RecyclerView.Adapter<MaterialSearchAdapter.ImageViewHolder> {

    public OnPosterItemListener posterItemListener;
    public List<MaterialSearchResultBean> items;
    public Context context;
    public int itemWidth;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (posterItemListener != null) {
                posterItemListener.onPosterItem(v);
            }
        }
    };

    public MaterialSearchAdapter(Context context, List<MaterialSearchResultBean> items) {
        this.context = context;
        this.items = items;
        // Screen width less 12 dp, split three ways by integer division; if 12 dp is 36 px on a
        // 1080 px screen, each cell is 1044 / 3 = 348 px wide.
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(12.0F)) / 3;
    }

    public static View.OnClickListener getClickListener(MaterialSearchAdapter adapter) {
        return adapter.clickListener;
    }

    @NonNull
    public MaterialSearchAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        return new MaterialSearchAdapter.ImageViewHolder(inflater.inflate(R.layout.item_rv_img, parent, false));
    }

    public void onBindViewHolder(@NonNull MaterialSearchAdapter.ImageViewHolder holder, int position) {
        MaterialSearchResultBean bean = this.items.get(position);
        // A zero width or height would divide by zero below, so such results get back the size
        // the item view was inflated with.
        if (bean.getHeight() != 0 && bean.getWidth() != 0) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = this.itemWidth;
            // Multiplying before dividing keeps integer precision: an itemWidth of 348 and a
            // result 400 wide and 600 high give 348 * 600 / 400 = 522.
            layoutParams.height = this.itemWidth * bean.getHeight() / bean.getWidth();
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Holders are recycled, so without this reset a result with no size would keep the
            // height computed for whatever result used the holder before.
            layoutParams.width = holder.defaultWidth;
            layoutParams.height = holder.defaultHeight;
            holder.itemView.setLayoutParams(layoutParams);
        }

        ImageLoader.getInstance().showImage(holder.image, bean.getSmall());
    }

    public void setPosterItemListener(MaterialSearchAdapter.OnPosterItemListener listener) {
        this.posterItemListener = listener;
    }

    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    public interface OnPosterItemListener {
        void onPosterItem(View view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        private final int defaultWidth;
        private final int defaultHeight;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.iv_img);
            // Read once, right after inflation and before any bind has changed the params, so they
            // hold the size the layout itself declares.
            this.defaultWidth = itemView.getLayoutParams().width;
            this.defaultHeight = itemView.getLayoutParams().height;
            itemView.setOnClickListener(MaterialSearchAdapter.getClickListener(MaterialSearchAdapter.this));
        }
    }

    /**
     * Reuses or wraps the view's layout params, converts each value with dp2px when inDp is set,
     * and takes its arguments as left, right, top, bottom while setMargins takes left, top, right,
     * bottom.
     */
    public static ViewGroup.LayoutParams setViewMargins(View view, boolean inDp, int left, int right, int top, int bottom) {
        if (view == null) {
            return null;
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }

            if (inDp) {
                left = DensityUtil.dp2px(left);
                right = DensityUtil.dp2px(right);
                top = DensityUtil.dp2px(top);
                bottom = DensityUtil.dp2px(bottom);
            }

            marginParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(marginParams);
            return marginParams;
        }
    }
}
