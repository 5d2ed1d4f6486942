/*
 * Shows QRCodeStyleBean images and gives a 4 dp border to every entry whose path equals the
 * selected path. setSelectedPath stores that path and rebinds all rows, and the border widths are
 * recomputed at that point. Each row uses one shared click listener that hands the clicked row
 * view to the current ItemClickListener.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.widget.BorderImageView;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class QRCodeStyleAdapter extends RecyclerView.Adapter<QRCodeStyleAdapter.PhotoHolder> {
    public Context context;
    public List<QRCodeStyleBean> styles;
    public String selectedPath;

    public QRCodeStyleAdapter(Context context, List<QRCodeStyleBean> styles) {
        this.context = context;
        this.styles = styles;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_qrcode_style_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // Exceptions in this block are caught and dropped, so binding never throws to
        // RecyclerView. An entry with a null path throws at the equals call after showImage has
        // run, which leaves the border as the recycled view had it.
        try {
            ImageLoader.getInstance().showImage(holder.iv_pic, styles.get(position).getPath());
            // A null selectedPath matches no entry, so nothing is outlined until a path is set.
            if (styles.get(position).getPath().equals(selectedPath)) {
                holder.iv_pic.setBorderWidth(DensityUtil.dp2px(4.0F));
            } else {
                // Recycled views may still carry the 4 dp border, so unselected rows have it
                // reset.
                holder.iv_pic.setBorderWidth(DensityUtil.dp2px(0.0F));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return styles != null ? styles.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Shared by every row, it passes only the row view; with no ItemClickListener set, the click
     * is ignored.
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

    public class PhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_pic)
        public BorderImageView iv_pic;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(QRCodeStyleAdapter.getClickListener(QRCodeStyleAdapter.this));
        }
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        // notifyDataSetChanged rebinds every visible row, so the old outline is cleared and the
        // new one drawn.
        notifyDataSetChanged();
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public static View.OnClickListener getClickListener(QRCodeStyleAdapter adapter) {
        return adapter.clickListener;
    }
}
