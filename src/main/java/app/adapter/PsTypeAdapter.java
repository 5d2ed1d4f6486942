/*
 * Shows a grid of type entries, each with a thumbnail loaded from the entry's path and the entry's
 * name. One click handler serves all rows and passes the tapped view to the listener if set. A
 * static helper sets a view's margins, optionally in dp.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PsTypeBean;

import java.util.List;

public class PsTypeAdapter extends RecyclerView.Adapter<PsTypeAdapter.PsTypeViewHolder> {

    public Context context;
    public List<PsTypeBean> items;
    public int itemSize;
    public OnPosterItemListener listener;

    public PsTypeAdapter(Context context, List<PsTypeBean> items) {
        this.context = context;
        this.items = items;
        // Tile size is the screen width minus 75dp, divided by four. For example, a 720px screen
        // at density 2 gives (720 - 150) / 4 = 142px.
        this.itemSize = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(75)) / 4;
    }


    @Override
    public void onBindViewHolder(@NonNull final PsTypeViewHolder holder, int position) {
        PsTypeBean bean = items.get(position);
        // The image and name are set on every bind, so recycled rows always show the current
        // entry.
        cn.galdevia.poster.loader.ImageLoader.getInstance().showImage(holder.thumbnail,bean.getPath());
        holder.nameText.setText(bean.getName());
    }

    @Override
    @NonNull
    public PsTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PsTypeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_pstype, parent, false));
    }

    public class PsTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView nameText;

        public PsTypeViewHolder(@NonNull View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_pic);
            nameText = view.findViewById(R.id.tv_name);
            // The same handler goes on every row, so the callback identifies the row only by its
            // view.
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
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setListener(OnPosterItemListener listener) {
        this.listener = listener;
    }

    public interface OnPosterItemListener {
        void onPosterItem(View view);
    }





    /**
     * Reuses the view's params if they already support margins, otherwise wraps them. It converts
     * dp values before calling setMargins, which takes left, top, right, bottom, unlike this
     * method's left, right, top, bottom order. Returns the params, or null for a null view.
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
