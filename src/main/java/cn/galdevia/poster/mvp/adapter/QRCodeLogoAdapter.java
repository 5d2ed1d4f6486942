/*
 * Shows logo image paths as rounded thumbnails and outlines each one equal to the selected logo.
 * setSelectedLogo stores the choice and rebinds every row. onBindViewHolder then compares each
 * path against it to pick the border width. Rows share one click listener that passes the clicked
 * row view to the current ItemClickListener.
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
import cn.galdevia.poster.widget.BorderImageView;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class QRCodeLogoAdapter extends RecyclerView.Adapter<QRCodeLogoAdapter.PhotoHolder> {
    public Context context;
    public List<String> logos;
    public String selectedLogo;

    public QRCodeLogoAdapter(Context context, List<String> logos) {
        this.context = context;
        this.logos = logos;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_qrcode_logo_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        ImageLoader.getInstance().showRoundImage(holder.iv_pic, logos.get(position),DensityUtil.dp2px(5.0F));
        // This is string equality on the entry: a null selectedLogo outlines no row, equal
        // duplicate paths are all outlined, and a null entry would throw here.
        if (logos.get(position).equals(selectedLogo)) {
            holder.iv_pic.setBorderWidth(DensityUtil.dp2px(2.0F));
        } else {
            // The border is reset explicitly because holders are recycled and would otherwise keep
            // the 2 dp outline of an earlier selected row.
            holder.iv_pic.setBorderWidth(0);
        }
    }

    @Override
    public int getItemCount() {
        return logos != null ? logos.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Shared by all rows, it passes only the row view, so the receiver finds the position itself;
     * clicks do nothing until a listener is set.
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
            itemView.setOnClickListener(QRCodeLogoAdapter.getClickListener(QRCodeLogoAdapter.this));
        }
    }

    public void setSelectedLogo(String selectedLogo) {
        this.selectedLogo = selectedLogo;
        // Rebinding everything clears the outline on the old row and draws it on the new one in
        // one pass.
        notifyDataSetChanged();
    }

    public String getSelectedLogo() {
        return selectedLogo;
    }

    public static View.OnClickListener getClickListener(QRCodeLogoAdapter adapter) {
        return adapter.clickListener;
    }
}
