/*
 * Shows a list of PackageBean items in a RecyclerView, each as a rounded cover image with a VIP
 * badge. onCreateViewHolder inflates item_rv_packageimg into a PosterHolder, whose constructor
 * binds the views and attaches the adapter's shared click listener. onBindViewHolder then fills
 * the cover and badge for one position. Clicks reach the OnItemClickListener with only the item
 * view, so the caller must work out the position from that view.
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
import cn.galdevia.poster.bean.PackageBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class PackageImgAdapter extends RecyclerView.Adapter<PackageImgAdapter.PosterHolder> {

    public List<PackageBean> packages;
    public Context context;

    public OnItemClickListener itemClickListener;

    public int columns;

    public PackageImgAdapter(Context context, List<PackageBean> packages) {
        this.context = context;
        this.packages = packages;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_packageimg, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int i) {
        PackageBean packageBean = packages.get(i);

        // The corner radius is 10 dp, converted to pixels with this adapter's context.
        ImageLoader.getInstance().showRoundImage(holder.imageView, packageBean.getCover(), DensityUtil.dp2px(context, 10.0F));

        //是否vip
        if (packageBean.getVip()==1){
            // The badge shows only when getVip() is exactly 1. Both branches set visibility
            // because a recycled holder keeps the state of its previous item.
            holder.iv_vip.setVisibility(View.VISIBLE);
        }else {
            holder.iv_vip.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return packages != null ? packages.size() : 0;
    }


    /**
     * This is an inner class rather than a static one, so the constructor can reach the adapter's
     * onClickListener field.
     */
    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        public ImageView imageView;
        @BindView(R.id.iv_vip)
        public ImageView iv_vip;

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
            // Params without margins are copied into a new MarginLayoutParams, which then replaces
            // them on the view.
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        if (isDp) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }
        // Parameters arrive as left, right, top, bottom, but setMargins takes left, top, right,
        // bottom. For example, left 8, right 4, top 2, bottom 0 gives margins 8, 2, 4, 0.
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The listener is read at click time, so one set after the holders exist still works.
            // With none set, the click is ignored.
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
