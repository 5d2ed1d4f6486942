/*
 * Shows stroke frame images, each with a choose mark when its path equals choosePath and a VIP
 * badge when the frame is flagged as VIP. setChoosePath moves the mark by redrawing the list. Taps
 * on any item go through one shared listener to the PosterClickListener, which receives the item
 * view.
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

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.StrokeFrameBean;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class StrokeFrameAdapter extends RecyclerView.Adapter<StrokeFrameAdapter.StrokeFrameHolder> {
    public Context context;
    public List<StrokeFrameBean> frames;
    public PosterClickListener listener;
    public int itemWidth;
    /**
     * Starts as an empty string so the equals check during binding has a non-null receiver before
     * any frame is chosen.
     */
    public String choosePath = "";

    public StrokeFrameAdapter(Context context, List<StrokeFrameBean> frames) {
        this.context = context;
        this.frames = frames;
        // A quarter of the screen width after 75dp is removed. If dp2px(75) is 225 on a 1080px
        // screen, that gives (1080 - 225) / 4 = 213px, with integer division dropping the
        // remainder.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(75)) / 4;
    }

    public String getChoosePath() {
        return choosePath;
    }

    /**
     * Same margin helper as in FilterAdapter: it reuses or wraps the view's layout params and
     * converts from dp when isDp is set. The values arrive as left, right, top, bottom and are
     * passed on in left, top, right, bottom order. Returns null for a null view.
     */
    public static ViewGroup.LayoutParams setMargins(View v, boolean isDp, int l, int r, int t, int b) {
        if (v == null) {
            return null;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }
        if (isDp) {
            l = DensityUtil.dp2px(l);
            r = DensityUtil.dp2px(r);
            t = DensityUtil.dp2px(t);
            b = DensityUtil.dp2px(b);
        }
        marginParams.setMargins(l, t, r, b);
        v.setLayoutParams(marginParams);
        return marginParams;
    }

    @Override
    public void onBindViewHolder(@NonNull StrokeFrameHolder holder, int position) {
        StrokeFrameBean frameBean = frames.get(position);
        ImageLoader.getInstance().showImage(holder.frame, frameBean.getPath());
        // choosePath is the receiver of equals, so a null frame path simply compares as unequal.
        if (choosePath.equals(frameBean.getPath())) {
            holder.chooseView.setVisibility(View.VISIBLE);
        } else {
            holder.chooseView.setVisibility(View.GONE);
        }
        // Badge visibility is set in both cases so recycled items don't keep an old badge.
        if (frameBean.isVip()) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public StrokeFrameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StrokeFrameHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_strokeframe, parent, false));
    }

    /**
     * Redraws every item because the old and new chosen frames can be anywhere in the list.
     */
    public void setChoosePath(String choosePath) {
        this.choosePath = choosePath;
        this.notifyDataSetChanged();
    }

    public class StrokeFrameHolder extends RecyclerView.ViewHolder {
        public ImageView frame;
        public ImageView chooseView;
        public ImageView vipView;
        public FrameLayout flItem;

        public StrokeFrameHolder(@NonNull View itemView) {
            super(itemView);
            frame = itemView.findViewById(R.id.img);
            chooseView = itemView.findViewById(R.id.iv_choose);
            vipView = itemView.findViewById(R.id.iv_vip);
            flItem = itemView.findViewById(R.id.fl_item);
            itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return frames != null ? frames.size() : 0;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onPosterItem(view);
            }
        }
    };

    public void setPosterListener(PosterClickListener listener) {
        this.listener = listener;
    }

    public interface PosterClickListener {
        void onPosterItem(View view);
    }
}
