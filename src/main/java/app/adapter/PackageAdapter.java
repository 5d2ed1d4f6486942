/*
 * Shows package covers as rounded images, with a VIP badge on items whose vip flag is 1. All cards
 * share one click listener that passes the tapped view to OnPosterItemClickListener. The static
 * applyMargins helper sets margins on any view, converting from dp first when asked.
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
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PackageBean;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageHolder> {

    public Context context;
    public List<PackageBean> items;
    public OnPosterItemClickListener listener;
    public int selectedIndex;

    public PackageAdapter(Context context, List<PackageBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Sets margins on view and returns the params applied, or null when view is null. Note that
     * the arguments come as left, right, top, bottom, while setMargins takes left, top, right,
     * bottom.
     */
    public static ViewGroup.LayoutParams applyMargins(View view, boolean withScale, int left, int right, int top, int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        // Params that carry no margins are copied into new MarginLayoutParams so that margins can
        // be set on them.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            mlp = (ViewGroup.MarginLayoutParams) lp;
        } else {
            mlp = new ViewGroup.MarginLayoutParams(lp);
        }
        // With withScale, each value is converted from dp. Without it, the values are used as
        // pixels, so (4, 8, 2, 6) gives left 4, top 2, right 8 and bottom 6.
        if (withScale) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }
        mlp.setMargins(left, top, right, bottom);
        view.setLayoutParams(mlp);
        return mlp;
    }

    @Override
    public void onBindViewHolder(@NonNull PackageHolder holder, int position) {
        PackageBean data = items.get(position);
        String url = data.getCover();
        ImageLoader.getInstance().showRoundImage(holder.posterImage, url, DensityUtil.dp2px(context, 10F));
        // Both branches are needed because holders are recycled: only the value 1 shows the badge,
        // and any other value hides it.
        if (data.getVip() == 1) {
            holder.vipImage.setVisibility(View.VISIBLE);
        } else {
            holder.vipImage.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackageHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_packageimg, parent, false));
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
        // A null list shows no items instead of failing.
        return items != null ? items.size() : 0;
    }

    public void setListener(OnPosterItemClickListener l) {
        listener = l;
    }

    public class PackageHolder extends RecyclerView.ViewHolder {
        public ImageView posterImage;
        public ImageView vipImage;

        public PackageHolder(@NonNull View itemView) {
            super(itemView);
            posterImage = itemView.findViewById(R.id.img);
            vipImage = itemView.findViewById(R.id.iv_vip);
            // One shared listener serves every card, so the receiver must find the position from
            // the view.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnPosterItemClickListener {
        void onPosterItem(View v);
    }
}
