/*
 * Binds a list of PsTypeBean entries to rows that show an image loaded from the entry's path, plus
 * its name. Each row is inflated, bound through ButterKnife, and given the adapter's one shared
 * click listener. That listener passes the clicked row view to whatever ItemClickListener is set
 * at click time. The list is held by reference, so the caller must notify the adapter after
 * changing it.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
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
import cn.galdevia.poster.bean.PsTypeBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class PsTypeAdapter extends RecyclerView.Adapter<PsTypeAdapter.PosterHolder> {
    public Context context;
    public List<PsTypeBean> beans;
    public int itemWidth;

    // 设置外边距，dp 为 true 时先把数值按 dp 换算成像素
    public static ViewGroup.LayoutParams applyMargins(final View view, final boolean dp, final int left, final int right,
                                               final int top, final int bottom) {

        if (view == null) return null;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        ViewGroup.MarginLayoutParams marginLayoutParams;
        // Params without margin support are replaced by new MarginLayoutParams built from them,
        // which keeps width and height while allowing margins.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        if (dp) {
            // Arguments come in as left, right, top, bottom, but setMargins takes left, top,
            // right, bottom; so applyMargins(v, true, 8, 8, 4, 0) sets dp2px(8), dp2px(4),
            // dp2px(8), dp2px(0).
            marginLayoutParams.setMargins(DensityUtil.dp2px(left), DensityUtil.dp2px(top), DensityUtil.dp2px(right), DensityUtil.dp2px(bottom));
        } else {
            marginLayoutParams.setMargins(left, top, right, bottom);

        }
        view.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }

    public PsTypeAdapter(Context context, List<PsTypeBean> beans) {
        this.context = context;
        this.beans = beans;
        // Integer division drops the remainder: with a 1080 px wide screen and dp2px(75.0F)
        // returning 225, itemWidth is 855 / 4 = 213.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(75.0F)) / 4;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_pstype, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        PsTypeBean bean = beans.get(position);
        ImageLoader.getInstance().showImage(holder.imageView, bean.getPath());
        holder.tv_name.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }


    /**
     * One listener serves every row and passes only the row view, so the receiver has to work out
     * the position. The callback is read on each click, so it may be set after rows exist, and
     * clicks do nothing while it is null.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        public ImageView imageView;
        @BindView(R.id.tv_name)
        public TextView tv_name;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(PsTypeAdapter.getClickListener(PsTypeAdapter.this));
        }
    }

    public static View.OnClickListener getClickListener(PsTypeAdapter adapter) {
        return adapter.clickListener;
    }


}
