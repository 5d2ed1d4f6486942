/*
 * Lists a poster's elements as layer rows with the last list entry shown first, each row showing
 * an image thumbnail, a text label or a table icon depending on the element's kind. Image
 * thumbnails come only from bitmapCache, keyed by the element's img string; setBitmapCache
 * replaces the whole map. selectMode shows or hides every check circle, while each element's own
 * isSelected flag chooses the filled or empty circle and the highlight overlay. Taps and long
 * presses go through two shared listeners to the OnElementItemListener, which receives only the
 * row view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;

import java.util.List;

public class ElementAdapter extends RecyclerView.Adapter<ElementAdapter.ElementViewHolder> {
    /**
     * Set to false in the constructor; setSelectMode changes it and rebinds every row.
     */
    public boolean selectMode;
    public List<Element> elements;
    public Context context;
    /**
     * Starts empty, so image rows show no picture until setBitmapCache supplies bitmaps.
     */
    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();
    public OnElementItemListener itemListener;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onPosterItem(v);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                itemListener.onPosterItemLongClick(v);
            }
            // Returning true consumes the long press, so the click listener does not also run for
            // it.
            return true;
        }
    };

    public ElementAdapter(Context context, List<Element> elements) {
        this.context = context;
        this.elements = elements;
        this.selectMode = false;
    }

    @NonNull
    @Override
    public ElementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        return new ElementViewHolder(inflater.inflate(R.layout.item_rv_level_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ElementAdapter.ElementViewHolder holder, int position) {
        // Items are shown in reverse order, topmost element first
        position = elements.size() - position - 1 >= 0 && elements.size() - position - 1 < elements.size() ? elements.size() - position - 1 : position;
        // With three elements, adapter position 0 binds element 2 and position 2 binds element 0;
        // for any position below the size the reversed index is in range, so the raw position is
        // used only outside that range.
        Element element = elements.get(position);
        if (this.selectMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        // Circle image and overlay follow the element's own flag whether or not select mode is on;
        // outside select mode only the overlay is visible.
        if (element.isSelected()) {
            holder.checkIcon.setImageResource(R.drawable.ic_circle_select_sel);
            holder.stateView.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_circle_select_nor);
            holder.stateView.setVisibility(View.GONE);
        }

        // The constant is compared first, so a null kind matches no branch instead of throwing.
        if ("img".equals(element.getKind())) {
            holder.levelImage.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.GONE);
            holder.levelText.setVisibility(View.GONE);
            String img = element.getImg();
            // A missing cache entry clears the image, so a recycled row does not keep another
            // element's thumbnail.
            if (this.bitmapCache.get(img) != null) {
                holder.levelImage.setImageBitmap(bitmapCache.get(img));
                // The bitmap is set directly and then handed to the image loader to draw with 5 dp
                // rounded corners.
                ImageLoader.getInstance().showRoundImageNoScale(holder.levelImage, bitmapCache.get(img), DensityUtil.dp2px(5.0F));
            } else {
                holder.levelImage.setImageDrawable(null);
            }

            // The location icon is hidden for img values starting with "http" or "/poster" and
            // shown for every other value.
            if (element.getImg().startsWith("http") || element.getImg().startsWith("/poster")) {
                holder.locationIcon.setVisibility(View.GONE);
            } else {
                holder.locationIcon.setVisibility(View.VISIBLE);
            }
        } else if ("text".equals(element.getKind())) {
            holder.levelImage.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.levelText.setVisibility(View.VISIBLE);
            holder.locationIcon.setVisibility(View.GONE);
            holder.levelText.setText(element.getText());
        } else if ("table".equals(element.getKind())) {
            holder.levelImage.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.GONE);
            holder.levelText.setVisibility(View.GONE);
            holder.locationIcon.setVisibility(View.GONE);
            holder.levelImage.setImageResource(R.drawable.ic_edit_add_table);
        }

    }

    public void setSelectMode(boolean value) {
        this.selectMode = value;
        this.notifyDataSetChanged();
    }

    public void setBitmapCache(ArrayMap<String, Bitmap> value) {
        // The given map itself is stored, and every row is rebound so image rows pick up the new
        // bitmaps.
        this.bitmapCache = value;
        this.notifyDataSetChanged();
    }

    public int getItemCount() {
        return elements != null ? elements.size() : 0;
    }

    public void setItemListener(ElementAdapter.OnElementItemListener listener) {
        this.itemListener = listener;
    }

    public interface OnElementItemListener {
        void onPosterItem(View view);

        void onPosterItemLongClick(View view);
    }

    public static View.OnClickListener getClickListener(ElementAdapter adapter) {
        return adapter.clickListener;
    }

    public static View.OnLongClickListener getLongClickListener(ElementAdapter adapter) {
        return adapter.longClickListener;
    }

    /**
     * Reuses or wraps the view's layout params, converts each value with dp2px when inDp is set,
     * and takes its arguments as left, right, top, bottom while setMargins takes left, top, right,
     * bottom.
     */
    public static ViewGroup.LayoutParams setViewMargins(View view, boolean inDp, int left, int right, int top, int bottom) {
        if (view == null) {
            return null;
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }

            if (inDp) {
                left = DensityUtil.dp2px(left);
                right = DensityUtil.dp2px(right);
                top = DensityUtil.dp2px(top);
                bottom = DensityUtil.dp2px(bottom);
            }

            marginParams.setMargins(left, top, right, bottom);
            view.setLayoutParams(marginParams);
            return marginParams;
        }
    }

    public class ElementViewHolder extends RecyclerView.ViewHolder {

        public ImageView locationIcon, typeIcon, levelImage, checkIcon;
        public TextView levelText;
        public View stateView;

        public ElementViewHolder(@NonNull View itemView) {
            super(itemView);
            this.checkIcon = itemView.findViewById(R.id.iv_choose);
            this.locationIcon = itemView.findViewById(R.id.iv_pic_location);
            this.typeIcon = itemView.findViewById(R.id.iv_type_text);
            this.levelText = itemView.findViewById(R.id.tv_text_level);
            this.levelImage = itemView.findViewById(R.id.iv_img_level);
            this.stateView = itemView.findViewById(R.id.view_choose_state);
            itemView.setOnClickListener(ElementAdapter.getClickListener(ElementAdapter.this));
            itemView.setOnLongClickListener(ElementAdapter.getLongClickListener(ElementAdapter.this));
        }
    }
}
