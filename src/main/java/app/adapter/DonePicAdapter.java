/*
 * Shows images given as path strings, loading each one into its row through the ImageLoader
 * singleton. Row taps go to an OnDonePicClickListener as the tapped View, and the host maps that
 * View to a path. The list is kept by reference, so when the host edits it, the adapter needs a
 * notify call before the rows change.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import cn.galdevia.poster.R;

import java.util.List;

public class DonePicAdapter extends RecyclerView.Adapter<DonePicAdapter.DonePicViewHolder> {
    public Context context;
    public List<String> paths;
    public OnDonePicClickListener itemClickListener;

    public void setItemClickListener(OnDonePicClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Shared by all rows. It looks up itemClickListener on each tap, so swapping the listener
     * later needs no rebind, and taps are ignored while it is null.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public DonePicAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @NonNull
    @Override
    public DonePicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DonePicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_done_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DonePicViewHolder holder, int position) {
        // The string at this position goes to showImage exactly as stored in paths, with no scheme
        // added.
        if (paths.size() == 1)
            ImageLoader.getInstance().showImage(holder.picView, paths.get(position));
        else
            ImageLoader.getInstance().showImage(holder.picView, paths.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing in size().
        if (paths != null)
            return paths.size();
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public class DonePicViewHolder extends RecyclerView.ViewHolder {
        public ImageView picView;

        public DonePicViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
            // The listener is attached once when the holder is created, since recycled holders
            // keep it across binds.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnDonePicClickListener {
        void onItemClick(View view);
    }
}
