/*
 * Lists posters in two columns. Each cover ImageView is sized to the column width and the poster's
 * aspect ratio, and its cover URL is loaded through ImageLoader. Row taps pass the tapped View to
 * OnSeriesPosterClickListener, and the listener is looked up at tap time. The list is kept by
 * reference and needs notify calls after edits.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;

import java.util.List;

public class SeriesPosterAdapter extends RecyclerView.Adapter<SeriesPosterAdapter.SeriesPosterViewHolder> {
    public Context context;
    public List<Poster> posters;
    public OnSeriesPosterClickListener listener;
    public int itemWidth;

    public SeriesPosterAdapter(Context context, List<Poster> posters) {
        this.context = context;
        this.posters = posters;
        // Column width is screen width minus 45dp, split in two. A 1080px screen at density 3
        // gives (1080-135)/2 = 472px.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 45)) / 2;
    }

    public void setListener(OnSeriesPosterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by all rows. It ignores taps while no listener is set.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onPosterItem(v);
            }
        }
    };

    @NonNull
    @Override
    public SeriesPosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeriesPosterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_seriesposter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SeriesPosterViewHolder holder, int position) {
        Poster poster = posters.get(position);
        // The cast requires the cover view's parent in item_rv_seriesposter to be a FrameLayout,
        // otherwise a ClassCastException is thrown here.
        FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) holder.coverView.getLayoutParams();
        llp.width = itemWidth;
        // Preserves the aspect ratio. A 600x900 poster in a 472px column gets height 472*900/600 =
        // 708px.
        llp.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
        holder.coverView.setLayoutParams(llp);

        // Only the cover URL is used here, with no local-file lookup.
        ImageLoader.getInstance().showImage(holder.coverView, poster.getCover());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        if (posters != null)
            return posters.size();
        return 0;
    }

    public interface OnSeriesPosterClickListener {
        public void onPosterItem(View view);
    }

    public class SeriesPosterViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;

        public SeriesPosterViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.img);
            // Attached once when the holder is created, and kept across rebinds.
            itemView.setOnClickListener(clickListener);
        }
    }
}
