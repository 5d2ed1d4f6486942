/*
 * Shows QR code style previews loaded from each item's path. The row whose path equals the
 * selected path gets a 4dp border. Changing the selection rebinds the list, and one shared click
 * handler reports the tapped view to the listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.widget.BorderImageView;

import java.util.List;

public class QrStyleAdapter extends RecyclerView.Adapter<QrStyleAdapter.QrStyleViewHolder> {

    public Context context;
    public List<QRCodeStyleBean> items;
    public String selectedPath;
    public OnStyleItemListener listener;

    public QrStyleAdapter(Context context, List<QRCodeStyleBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull final QrStyleViewHolder holder, int position) {
        // Any exception during the load or the border update is caught, and the row keeps what it
        // last showed.
        try {
            cn.galdevia.poster.loader.ImageLoader.getInstance().showImage(holder.styleView, items.get(position).getPath());
            // The item's path must equal selectedPath exactly. Every other row is set to a 0
            // border, so recycled rows lose a stale outline.
            if (items.get(position).getPath().equals(selectedPath)) {
                holder.styleView.setBorderWidth(DensityUtil.dp2px(4));
            } else {
                holder.styleView.setBorderWidth(DensityUtil.dp2px(0));
            }
        } catch (Exception e) {
        }
    }

    @Override
    @NonNull
    public QrStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QrStyleViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_qrcode_style_view, parent, false));
    }

    public class QrStyleViewHolder extends RecyclerView.ViewHolder {
        public BorderImageView styleView;

        public QrStyleViewHolder(@NonNull View view) {
            super(view);
            styleView = view.findViewById(R.id.iv_pic);
            // Every holder uses the same click handler, so the listener receives the view rather
            // than a position.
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
        // A null list reports zero rows.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Default type, so every style row uses one layout.
        return super.getItemViewType(position);
    }

    public void setSelectedPath(String path) {
        this.selectedPath = path;
        // notifyDataSetChanged rebinds every row so the 4dp border follows the new path.
        notifyDataSetChanged();
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public void setListener(OnStyleItemListener listener) {
        this.listener = listener;
    }

    public interface OnStyleItemListener {
        void onItemClick(View view);
    }
}
