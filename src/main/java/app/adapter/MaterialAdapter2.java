/*
 * Shows material images, each on a background tinted with one color shared by the whole list.
 * Binding loads the material's path into the icon and, when a color string was given, parses it
 * and paints the item's frame. Clicks go through itemClickListener to the PosterItemListener. The
 * static applyMargins helper sets margins in dp.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class MaterialAdapter2 extends RecyclerView.Adapter<MaterialAdapter2.MaterialHolder> {

    public Context context;
    public List<MaterialBean> materials;
    public int itemWidth;
    /**
     * One color for all items, written with or without a leading '#'.
     */
    public String backgroundColor;

    public MaterialAdapter2(Context context, List<MaterialBean> materials, String backgroundColor) {
        this.context = context;
        this.materials = materials;
        // The screen width minus 40dp, split into four. For a 1080px screen at density 3, 40dp is
        // 120px, so (1080 - 120) / 4 gives 240px. Integer division drops any remainder.
        this.itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(40)) / 4;
        this.backgroundColor = backgroundColor;
    }

    @NonNull
    @Override
    public MaterialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MaterialHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_materials, parent, false));
    }


    public class MaterialHolder extends RecyclerView.ViewHolder {

        public FrameLayout background;
        public ImageView icon;

        public MaterialHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img);
            background = itemView.findViewById(R.id.fl_item);
            // itemClickListener is set when the adapter is built, before any holder exists, so
            // every holder gets the live listener.
            itemView.setOnClickListener(itemClickListener);
        }
    }

    /**
     * Returns null for a null target. Otherwise it reuses the view's MarginLayoutParams, or wraps
     * plain ones in new params that keep the size. Values are converted to pixels when isDp is
     * true, and the same object is set on the view and returned. Unlike HomePosterAdapter's
     * version, it adds no last-item margin.
     */
    public static ViewGroup.LayoutParams applyMargins(View target, boolean isDp, int left, int right, int top, int bottom) {
        if (target == null) {
            return null;
        }
        ViewGroup.LayoutParams l = target.getLayoutParams();
        ViewGroup.MarginLayoutParams margins;
        if (l instanceof ViewGroup.MarginLayoutParams) {
            // cast the already existing ones
            margins = (ViewGroup.MarginLayoutParams) l;
        } else {
            // create a new...
            margins = new ViewGroup.MarginLayoutParams(l);
        }
        if (isDp) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }

        margins.setMargins(left, top, right, bottom);

        // apply them
        target.setLayoutParams(margins);
        return margins;
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // posterListener is read at click time, so a listener set later still gets clicks.
            // With none set, the click is dropped.
            if (posterListener != null) {
                posterListener.onPosterItem(v);
            }
        }
    };

    @Override
    public void onBindViewHolder(@NonNull MaterialHolder holder, int position) {
        MaterialBean material = materials.get(position);
        ImageLoader.getInstance().showImage(holder.icon, material.getPath());
        // A null or empty color leaves the frame's background as the layout defines it.
        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                // A '#' is added only when none appears anywhere, so "FF5722" becomes "#FF5722". A
                // string like "12#345" is left unchanged, throws, and is logged, and the
                // background stays as it was.
                int color = Color.parseColor(backgroundColor.contains("#")?backgroundColor:"#" + backgroundColor);
                holder.background.setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return materials != null ? materials.size() :0;
    }

    public interface PosterItemListener {
        void onPosterItem(View v);
    }

    public PosterItemListener posterListener;

    public void setPosterListener(PosterItemListener posterListener) {
        this.posterListener = posterListener;
    }
}
