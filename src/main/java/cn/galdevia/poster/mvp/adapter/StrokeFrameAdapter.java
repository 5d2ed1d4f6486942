/*
 * Shows stroke frames as a four-column grid, each cell with an image, a check mark and a VIP
 * badge. The selection is held as a path string: setSelectedPath stores it and rebinds every row,
 * and onBindViewHolder shows the check mark only on the item whose path equals it. Clicks from any
 * holder go through one shared listener to the OnItemClickListener. applyMargins is a static
 * helper that sets a view's margins, converting from dp when asked.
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
import cn.galdevia.poster.bean.StrokeFrameBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class StrokeFrameAdapter extends RecyclerView.Adapter<StrokeFrameAdapter.PosterHolder> {

    public Context context;
    public List<StrokeFrameBean> items;
    public OnItemClickListener itemClickListener;
    public int itemWidth;
    /**
     * Compared with each item's path while binding. It must stay non-null because equals is called
     * on it.
     */
    public String selectedPath = "";

    public StrokeFrameAdapter(Context context, List<StrokeFrameBean> items) {
        this.context = context;
        this.items = items;
        // four columns, 75dp of horizontal spacing in total
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(75)) / 4;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_strokeframe, parent, false);
        return new PosterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        StrokeFrameBean bean = items.get(position);
        ImageLoader.getInstance().showImage(holder.imageView, bean.getPath());

        // Both branches set visibility because holders are recycled. Without the GONE branch, a
        // reused row would keep the check mark of the row it showed before.
        if (selectedPath.equals(bean.getPath())) {
            holder.iv_choose.setVisibility(View.VISIBLE);
        }else {
            holder.iv_choose.setVisibility(View.GONE);
        }

        if (bean.isVip()) {
            holder.iv_vip.setVisibility(View.VISIBLE);
        }else {
            holder.iv_vip.setVisibility(View.GONE);
        }
    }

    public static ViewGroup.LayoutParams applyMargins(View view, boolean isDp, int l, int r, int t, int b) {
        if (view == null) return null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        // Existing margin params are edited in place. Any other kind is copied into new
        // MarginLayoutParams, which keeps width and height but drops subclass fields such as
        // gravity.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }
        if (isDp) {
            l = DensityUtil.dp2px( l);
            r = DensityUtil.dp2px(r);
            t = DensityUtil.dp2px(t);
            b = DensityUtil.dp2px(b);

        }
        // The arguments arrive as l, r, t, b, but setMargins takes left, top, right, bottom, so
        // they are reordered here.
        marginParams.setMargins(l, t, r, b);
        view.setLayoutParams(marginParams);
        return marginParams;
    }

    public void setSelectedPath(String path){
        this.selectedPath = path;
        // Rebinding all rows clears the check mark from the previously selected item as well as
        // showing it on the new one.
        notifyDataSetChanged();
    }

    public String getSelectedPath() {
        return selectedPath;
    }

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
        return items != null ? items.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        public ImageView imageView;

        @BindView(R.id.iv_choose)
        public ImageView iv_choose;

        @BindView(R.id.iv_vip)
        public ImageView iv_vip;

        @BindView(R.id.fl_item)
        public FrameLayout fl_item;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView);
    }
}
