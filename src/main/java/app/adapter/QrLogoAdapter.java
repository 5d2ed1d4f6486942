/*
 * Shows QR logo choices as rounded images loaded from a list of path strings. The one equal to the
 * selected path gets an outline. Setting the selection rebinds every row, and one shared click
 * handler passes the tapped view to the listener.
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
import cn.galdevia.poster.widget.BorderImageView;

import java.util.List;

public class QrLogoAdapter extends RecyclerView.Adapter<QrLogoAdapter.QrLogoViewHolder> {

    public Context context;
    public List<String> items;
    public String selectedPath;
    public OnLogoItemListener listener;

    public QrLogoAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }



    @Override
    public void onBindViewHolder(@NonNull final QrLogoViewHolder holder, int position) {
        // Each logo is drawn with 5dp rounded corners.
        cn.galdevia.poster.loader.ImageLoader.getInstance().showRoundImage(holder.logoView, items.get(position), DensityUtil.dp2px(5));
        // An exact string match is required, and a null selectedPath matches nothing. Other rows
        // are reset to a 0 border, so recycled views drop an old outline.
        if (items.get(position).equals(selectedPath)) {
            holder.logoView.setBorderWidth(DensityUtil.dp2px(2));
        } else {
            holder.logoView.setBorderWidth(0);
        }
    }

    @Override
    @NonNull
    public QrLogoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QrLogoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_qrcode_logo_view, parent, false));
    }

    public class QrLogoViewHolder extends RecyclerView.ViewHolder {
        public BorderImageView logoView;

        public QrLogoViewHolder(@NonNull View view) {
            super(view);
            logoView = view.findViewById(R.id.iv_pic);
            // All rows share one click handler, so the callback gets the tapped view, not its
            // index.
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
        return super.getItemViewType(position);
    }

    public void setSelectedPath(String path) {
        this.selectedPath = path;
        // Rebinding all rows moves the 2dp border from the old selection to the new one.
        notifyDataSetChanged();
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public void setListener(OnLogoItemListener listener) {
        this.listener = listener;
    }

    public interface OnLogoItemListener {
        void onItemClick(View view);
    }
}
