/*
 * Binds a list of material entries into a grid of image tiles. Each tile shows a picture, an
 * optional frame background color and a VIP badge. Every tile's root view shares one click
 * handler, which passes the tapped view to the listener if one is set. A static helper rewrites a
 * view's margins and converts dp to pixels when asked.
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

import java.util.List;

public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialViewHolder> {
    public Context context;
    public List<MaterialBean> items;
    public int itemSize;
    public OnMaterialItemListener listener;
    public String backgroundColor;

    public MaterialAdapter(Context context, List<MaterialBean> items, String backgroundColor) {
        this.context = context;
        this.items = items;
        // Tile edge is the screen width minus 75dp, split four ways. For example, a 1080px screen
        // at density 3 gives (1080 - 225) / 4 = 213px.
        this.itemSize = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(75)) / 4;
        this.backgroundColor = backgroundColor;
    }


    @Override
    public void onBindViewHolder(@NonNull final MaterialViewHolder holder, int position) {
        MaterialBean bean = items.get(position);
        // A non-empty path wins and is loaded with "!s480" appended. Otherwise the thumbnail is
        // loaded as given.
        if (!TextUtils.isEmpty(bean.getPath())) {
            cn.galdevia.poster.loader.ImageLoader.getInstance().showImage(holder.image, bean.getPath() + "!s480");
        } else {
            cn.galdevia.poster.loader.ImageLoader.getInstance().showImage(holder.image, bean.getThumb());
        }

        if (!TextUtils.isEmpty(backgroundColor)) {
            try {
                // Color.parseColor needs a leading '#', so a bare value such as "FF0000" becomes
                // "#FF0000". An unparseable value throws, is caught and printed, and the frame
                // keeps its earlier background.
                String color = backgroundColor.contains("#") ? backgroundColor : "#" + backgroundColor;
                holder.itemFrame.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both branches set visibility, so a recycled tile never keeps the badge of its previous
        // item.
        if (bean.isVip()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

    }

    @Override
    @NonNull
    public MaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MaterialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_materials, parent, false));
    }

    public class MaterialViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView vipIcon;
        public FrameLayout itemFrame;

        public MaterialViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.img);
            vipIcon = view.findViewById(R.id.iv_vip);
            itemFrame = view.findViewById(R.id.fl_item);
            // Every holder registers the same adapter-wide handler, so the callback receives only
            // the clicked root view, not a position.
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
        // A null list counts as empty.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setListener(OnMaterialItemListener listener) {
        this.listener = listener;
    }

    public interface OnMaterialItemListener {
        void onPosterItem(View view);
    }


    /**
     * Reuses the view's params if they already support margins; otherwise it wraps them in new
     * MarginLayoutParams. It then sets the margins and reassigns the params, and returns them so
     * callers can adjust the size. A null view returns null. The arguments run left, right, top,
     * bottom, but setMargins takes left, top, right, bottom.
     */
    public static ViewGroup.LayoutParams applyMargins(View view, boolean dp, int left, int right, int top, int bottom) {
        if (null == view) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) lp;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(lp);
        }

        if (dp) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }
}
