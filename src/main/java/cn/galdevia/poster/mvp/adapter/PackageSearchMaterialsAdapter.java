/*
 * Shows MaterialBean images in a RecyclerView, with every cell's frame painted in one background
 * color given to the constructor. onCreateViewHolder inflates item_rv_materials into a
 * PosterHolder, whose constructor binds the views and attaches the adapter's shared click
 * listener. onBindViewHolder loads the image for a position and then applies the color. Clicks
 * reach the OnItemClickListener as the item view only.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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
import cn.galdevia.poster.bean.MaterialBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class PackageSearchMaterialsAdapter extends RecyclerView.Adapter<PackageSearchMaterialsAdapter.PosterHolder> {

    public List<MaterialBean> materials;
    public Context context;

    public OnItemClickListener itemClickListener;
    public int itemWidth;
    public String backgroundColor;

    public PackageSearchMaterialsAdapter(Context context, List<MaterialBean> materials,String backgroundColor) {
        this.context = context;
        this.materials = materials;
        // This is a quarter of the screen width after 40 dp are taken off. For example, if
        // dp2px(40) gives 120 on a 1080-pixel-wide screen, itemWidth is (1080 - 120) / 4 = 240.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(40.0F)) / 4;
        this.backgroundColor = backgroundColor;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_materials, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int i) {
        MaterialBean materialBean = materials.get(i);
        ImageLoader.getInstance().showImage(holder.imageView,materialBean.getPath());
        // A null or empty color leaves the frame's background as the layout set it.
        if(!TextUtils.isEmpty(backgroundColor)){
            try {
                // A "#" is prepended only when the string holds none anywhere. For example,
                // "FF8800" becomes "#FF8800", and "#FF8800" passes unchanged.
                holder.fl_item.setBackgroundColor(Color.parseColor(backgroundColor.contains("#")?backgroundColor:("#"+backgroundColor)));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero items.
        return materials != null ? materials.size() : 0;
    }


    /**
     * This is an inner class, so the constructor can attach the adapter's onClickListener field.
     */
    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        public ImageView imageView;
        @BindView(R.id.fl_item)
        public FrameLayout fl_item;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(onClickListener);
        }
    }

    // Sets the view's margins, converting them from dp to px when isDp is true
    public static ViewGroup.LayoutParams setViewMargins(View view, boolean isDp, int left, int right, int top, int bottom) {
        if (view == null) return null;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        if (isDp) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }
        // The order changes from left, right, top, bottom to the left, top, right, bottom order
        // that setMargins expects.
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so registering it late still works, and clicks
            // are dropped while it is null.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
