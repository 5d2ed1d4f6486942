/*
 * Shows recently used colors as swatches and puts a check mark on the swatch matching the selected
 * color. Setting the selected color rebinds all rows. One shared click handler passes the tapped
 * view to the listener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.ColorBorderView;

import java.util.List;

public class RecentColorAdapter extends RecyclerView.Adapter<RecentColorAdapter.RecentColorViewHolder> {

    public Context context;
    public List<String> colors;
    public String selectedColor;
    public OnRecentColorListener listener;

    public RecentColorAdapter(Context context, List<String> colors) {
        this.context = context;
        this.colors = colors;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecentColorViewHolder holder, int position) {
        holder.colorView.setFillColor(colors.get(position));

        // The match is a case-insensitive substring test: a selected "#ff0000" marks an entry
        // "FF0000" as checked. An empty or null selection checks nothing. Each bind sets the icon
        // either way, so recycled rows never keep a stale check.
        if (!TextUtils.isEmpty(selectedColor) && selectedColor.toUpperCase().contains(colors.get(position).toUpperCase())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public RecentColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentColorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_recentcolor_view, parent, false));
    }

    public class RecentColorViewHolder extends RecyclerView.ViewHolder {
        public ColorBorderView colorView;
        public ImageView checkIcon;

        public RecentColorViewHolder(@NonNull View view) {
            super(view);
            colorView = view.findViewById(R.id.tv_text);
            checkIcon = view.findViewById(R.id.img);
            // All holders share one click handler, so the callback gets the swatch view, not its
            // index.
            view.setOnClickListener(clickListener);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onPosterItem(v);
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        if (colors != null) {
            return colors.size();
        } else {
            return 0;
        }
    }

    public void setSelectedColor(String color) {
        this.selectedColor = color;
        // Rebinds every row so the check mark moves to the newly selected color.
        notifyDataSetChanged();
    }

    public void setListener(OnRecentColorListener listener) {
        this.listener = listener;
    }

    public interface OnRecentColorListener {
        void onPosterItem(View view);
    }
}
