/*
 * Shows a row of circular mosaic thumbnails and puts a border on the row whose path equals the
 * stored selection. Setting the selected path rebinds every row, which is how the border moves.
 * Clicks on any row go through one shared handler that passes the tapped view to the listener.
 */
package app.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.widget.BorderCircleImageView;

import java.util.List;

public class MosaicAdapter extends RecyclerView.Adapter<MosaicAdapter.MosaicViewHolder> {

    public Context context;
    public List<MosaicBean> items;
    public String selectedPath;
    public OnMosaicItemListener listener;

    public MosaicAdapter(Context context, List<MosaicBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull final MosaicViewHolder holder, int position) {
        try {
            // Position 0 always shows a fixed drawable instead of its item's image. Its path still
            // takes part in the selection check below.
            if (position == 0) {
                cn.galdevia.poster.loader.ImageLoader.getInstance().showImage(holder.imageView, R.drawable.ic_waterwave_vague);
            } else {
                cn.galdevia.poster.loader.ImageLoader.getInstance().showCircleImage(holder.imageView, items.get(position).getPath());
            }

            // Selection is matched by exact path equality. The selected row gets a 2dp border and
            // every other row is reset to 0, so recycled views lose old borders. A null path
            // matches no selection.
            if (items.get(position).getPath() != null && items.get(position).getPath().equals(selectedPath)) {
                holder.imageView.setBorder_width(DensityUtil.dp2px(2));
            } else {
                holder.imageView.setBorder_width(DensityUtil.dp2px(0));
            }
        } catch (Exception e) {
            // Any exception thrown while binding is logged with its position, and the remaining
            // rows still bind.
            Log.e("MosaicAdapter", "bind failed at position " + position, e);
        }
    }

    @Override
    @NonNull
    public MosaicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MosaicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_mosaic, parent, false));
    }

    public class MosaicViewHolder extends RecyclerView.ViewHolder {
        public BorderCircleImageView imageView;

        public MosaicViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_pic);
            // All holders share the adapter's single click handler, so the callback gets the item
            // view, not its index.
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
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row is inflated from one layout.
        return super.getItemViewType(position);
    }

    public void setSelectedPath(String selected) {
        this.selectedPath = selected;
        // notifyDataSetChanged rebinds every row, so the old selection loses its 2dp border and
        // the new one gains it.
        notifyDataSetChanged();
    }

    public String getSelectedPath() {
        return selectedPath;
    }

    public void setListener(OnMosaicItemListener listener) {
        this.listener = listener;
    }

    public interface OnMosaicItemListener {
        void onItemClick(View view);
    }
}
