/*
 * Lists QRCodeColorBean entries as colour swatches, painting each row's ColorBorderView with the
 * entry's value. Every row shares one click listener that hands the clicked row view to the
 * current ItemClickListener. A selected-colour string is stored, and setting it rebinds every row.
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
import cn.galdevia.poster.bean.QRCodeColorBean;
import cn.galdevia.poster.widget.ColorBorderView;

import java.util.List;

public class QRCodeColorAdapter extends RecyclerView.Adapter<QRCodeColorAdapter.PhotoHolder> {
    public Context context;
    public List<QRCodeColorBean> colors;
    public String selectedColor;

    public QRCodeColorAdapter(Context context, List<QRCodeColorBean> colors) {
        this.context = context;
        this.colors = colors;
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_qrcode_color_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        try {
            // Any exception from fetching the entry or filling the swatch is caught and dropped
            // here, so none reaches RecyclerView during binding.
            holder.iv_pic.setFillColor(colors.get(position).getValue());
         } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never asked for a row of it.
        return colors != null ? colors.size() : 0;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * One instance serves all rows and passes only the row view, so the receiver must find the
     * position itself; with no ItemClickListener set, clicks are ignored.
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
        public ColorBorderView iv_pic;

        public PhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(QRCodeColorAdapter.getClickListener(QRCodeColorAdapter.this));
        }
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        // notifyDataSetChanged makes RecyclerView rebind every visible row, not just the rows for
        // the old and new selection.
        notifyDataSetChanged();
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public static View.OnClickListener getClickListener(QRCodeColorAdapter adapter) {
        return adapter.clickListener;
    }
}
