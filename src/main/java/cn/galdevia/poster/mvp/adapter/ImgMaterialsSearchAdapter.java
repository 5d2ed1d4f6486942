/*
 * Feeds a three-column grid of material search results to a RecyclerView, sizing each cell from
 * the image's own width and height and loading its small image through ImageLoader. The
 * constructor fixes the column width once from the screen width. Each holder records the size its
 * layout was inflated with, so binding can fall back to it. Every row shares one click listener
 * that hands the tapped row view to the ItemClickListener set by setItemClickListener, if any.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MaterialSearchResultBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class ImgMaterialsSearchAdapter extends RecyclerView.Adapter<ImgMaterialsSearchAdapter.PosterHolder> {
    public List<MaterialSearchResultBean> beans;
    public int itemWidth;


    public interface ItemClickListener{
        void onItemClick(View view);
    }

    public ItemClickListener itemClickListener;
    public Context context;

    /**
     * One instance serves every row, and the callback gets only the row view, so the caller has to
     * work out which bean was tapped.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(itemClickListener!=null){
                itemClickListener.onItemClick(v);
            }
        }
    };

    public ImgMaterialsSearchAdapter(Context context,List<MaterialSearchResultBean> beans){
        this.context = context;
        // The list is held as passed, not copied. The cell width below is the screen width less
        // 12dp, split three ways in integer pixels: if dp2px(12) gives 36 on a 1080 px screen,
        // each cell is 1044 / 3 = 348.
        this.beans = beans;

        // 每行三列
        itemWidth =  (DensityUtil.getScreenWidth(context)-DensityUtil.dp2px(12))/3;
    }

    @NonNull
    @Override
    public ImgMaterialsSearchAdapter.PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImgMaterialsSearchAdapter.PosterHolder holder, int position) {

        // Expects position to be inside beans; getItemCount returns 0 for a null list, so no bind
        // happens then.
        MaterialSearchResultBean bean = beans.get(position);
        // 按图片宽高比计算条目高度
        if(bean.getHeight()!=0&&bean.getWidth()!=0){
            // Integer math, multiplied before dividing. At width 348, an 800x1200 image gives 348
            // * 1200 / 800 = 522. A zero width or height skips this, and the item gets back the
            // size its layout was inflated with.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = itemWidth;
            params.height = itemWidth*bean.getHeight()/bean.getWidth();
            holder.itemView.setLayoutParams(params);
        }else{
            // The reset matters because holders are reused: without it, a row recycled from a
            // sized image would keep that image's height.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = holder.defaultWidth;
            params.height = holder.defaultHeight;
            holder.itemView.setLayoutParams(params);
        }

        ImageLoader.getInstance().showImage(holder.imageView,bean.getSmall());
    }

    public void setItemClickListener(ItemClickListener clickListener){
        itemClickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty grid rather than an exception.
        return beans!=null?beans.size():0;
    }

    /**
     * Static helper that sets all four margins of view, converting each from dp first when isDp is
     * true. It returns the params it applied, or null for a null view. Params that are not already
     * MarginLayoutParams are wrapped in new MarginLayoutParams built from them. Arguments arrive
     * as left, right, top, bottom, but setMargins takes left, top, right, bottom, hence the
     * reordering on that call.
     */
    public static ViewGroup.LayoutParams applyMargins(final View view, final boolean isDp,
                                                      final int left, final int right, final int top, final int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        final ViewGroup.MarginLayoutParams marginParams;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }

        int marginLeft = left;int marginRight = right;int marginTop = top;int marginBottom = bottom;
        if (isDp) {
            marginLeft = DensityUtil.dp2px(marginLeft);
            marginRight = DensityUtil.dp2px(marginRight);
            marginTop = DensityUtil.dp2px(marginTop);
            marginBottom = DensityUtil.dp2px(marginBottom);
        }
        marginParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        view.setLayoutParams(marginParams);
        return marginParams;
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        public ImageView imageView;

        private final int defaultWidth;
        private final int defaultHeight;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(PosterHolder.this, itemView);

            // These are read right after inflation with a parent, before any bind changes them.
            // They are the sizes that the zero-dimension branch restores.
            ViewGroup.LayoutParams inflated = itemView.getLayoutParams();
            defaultWidth = inflated.width;
            defaultHeight = inflated.height;

            itemView.setOnClickListener(clickListener);
        }
    }
}
