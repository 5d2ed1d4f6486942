/*
 * Shows a strip of QR code color swatches and fills each one with its item's value string. The
 * adapter stores a selected color and rebinds every row when it changes. Clicks on any swatch go
 * through one shared handler to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.QRCodeColorBean;
import cn.galdevia.poster.widget.ColorBorderView;

import java.util.List;

public class QrColorAdapter extends RecyclerView.Adapter<QrColorAdapter.QrColorViewHolder> {

    public Context context;
    public List<QRCodeColorBean> items;
    public String selectedColor;
    public OnColorItemListener listener;

    public QrColorAdapter(Context context, List<QRCodeColorBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull final QrColorViewHolder holder, int position) {
        try {
            // Any exception from setFillColor is caught, and the swatch keeps its prior fill.
            holder.colorView.setFillColor(items.get(position).getValue());
        } catch (Exception e) {
        }
    }

    @Override
    @NonNull
    public QrColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QrColorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_qrcode_color_view, parent, false));
    }

    public class QrColorViewHolder extends RecyclerView.ViewHolder {
        public ColorBorderView colorView;

        public QrColorViewHolder(@NonNull View view) {
            super(view);
            colorView = view.findViewById(R.id.iv_pic);
            // Every holder attaches the same click handler, so the listener receives the swatch
            // view rather than its position.
            view.setOnClickListener(clickListener);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };

    @Override
    public int getItemCount() {
        if (items != null) {
            // A null list reports zero rows.
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Default type, so all swatches share one layout.
        return super.getItemViewType(position);
    }

    public void setSelectedColor(String color) {
        this.selectedColor = color;
        // Rebinds every row after the selection changes. getSelectedColor returns the stored value
        // as set.
        notifyDataSetChanged();
    }

    public String getSelectedColor() {
        return selectedColor;
    }

    public void setListener(OnColorItemListener listener) {
        this.listener = listener;
    }

    public interface OnColorItemListener {
        void onItemClick(View view);
    }
}
