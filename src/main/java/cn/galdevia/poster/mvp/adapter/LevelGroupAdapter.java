/*
 * Shows elements in a RecyclerView in reverse of list order. Image elements are previewed from a
 * url-keyed bitmap cache, text elements show their text, and table elements show a fixed icon.
 * Selection mode shows a checkbox on every row, while each element's own selected flag picks the
 * checkbox image and the overlay. The setters for the cache and the mode rebind all rows. Taps and
 * long presses pass the row view to the LevelItemListener, if one is set.
 */
package cn.galdevia.poster.mvp.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Element;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class LevelGroupAdapter extends RecyclerView.Adapter<LevelGroupAdapter.PosterHolder> {
    public List<Element> elements;
    public Context context;
    public LevelItemListener itemListener;

    /**
     * setBitmapCache replaces this map as a whole, and bind only reads it. An image element whose
     * url is not a key here shows an empty preview.
     */
    public ArrayMap<String, Bitmap> bitmapCache = new ArrayMap<>();//按图片地址缓存的图层bitmap
    public boolean selectionMode = false;//多元素选中模式

    public interface LevelItemListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v);
            }
        }
    };
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                itemListener.onItemLongClick(v);
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            return true;
        }
    };

    public LevelGroupAdapter(Context context, List<Element> elements) {
        this.context = context;
        this.elements = elements;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_level_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LevelGroupAdapter.PosterHolder holder, int position) {
        // With 4 elements, position 0 binds elements[3] and position 3 binds elements[0]. Every
        // position from 0 to getItemCount minus 1 gives an index in range.
        int index = elements.size() - position - 1 >= 0 && elements.size() - position - 1 < elements.size() ? elements.size() - position - 1 : position;//图层静态排列顺序和动态图层顺序正好相反

        Element element = elements.get(index);

        // The checkbox is visible in selection mode only, but its image is set from the element's
        // flag either way.
        if (selectionMode) {
            holder.iv_choose.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose.setVisibility(View.GONE);
        }

        // The overlay follows the element's selected flag even outside selection mode.
        if (element.isSelected()) {
            holder.iv_choose.setImageResource(R.drawable.ic_circle_select_sel);
            holder.view_choose_state.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose.setImageResource(R.drawable.ic_circle_select_nor);
            holder.view_choose_state.setVisibility(View.GONE);
        }

        // Kinds other than img, text and table change none of the three views, so they keep
        // whatever the recycled holder last showed.
        if ("img".equals(element.getKind())) {
            holder.iv_img_level.setVisibility(View.VISIBLE);
            holder.iv_type_text.setVisibility(View.GONE);
            holder.tv_text_level.setVisibility(View.GONE);
            String url = element.getImg();
            // Image rows show a bitmap only when the cache holds one for the element's url;
            // otherwise the image view is cleared. displayWithRadius then draws it with 5dp
            // corners.
            if (bitmapCache.get(url) != null) {
                holder.iv_img_level.setImageBitmap(bitmapCache.get(url));
                ImageLoader.getInstance().showRoundImageNoScale(holder.iv_img_level, bitmapCache.get(url), DensityUtil.dp2px(5));
            } else {
                // Cleared so that a recycled row does not keep another element's preview.
                holder.iv_img_level.setImageDrawable(null);
            }
        } else if ("text".equals(element.getKind())) {
            holder.iv_img_level.setVisibility(View.GONE);
            holder.iv_type_text.setVisibility(View.VISIBLE);
            holder.tv_text_level.setVisibility(View.VISIBLE);
            holder.tv_text_level.setText(element.getText());
        } else if ("table".equals(element.getKind())) {
            holder.iv_img_level.setVisibility(View.VISIBLE);
            holder.iv_type_text.setVisibility(View.GONE);
            holder.tv_text_level.setVisibility(View.GONE);
            // Table elements reuse the image view with a fixed drawable and no cache lookup.
            holder.iv_img_level.setImageResource(R.drawable.ic_edit_add_table);
        }
    }

    public void setBitmapCache(ArrayMap<String, Bitmap> bitmapCache) {
        this.bitmapCache = bitmapCache;
        // Rebinds every row so the previews pick up the new bitmaps.
        notifyDataSetChanged();
    }

    public void setItemListener(LevelItemListener listener) {
        this.itemListener = listener;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Rebinds every row to show or hide all checkboxes at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return elements != null ? elements.size() : 0;
    }

    /**
     * Same margin helper as in ImgMaterialsSearchAdapter. It returns null for a null view, wraps
     * non-margin params in new MarginLayoutParams, converts from dp when isDp is true, and applies
     * the margins. setMargins takes left, top, right, bottom, so the right and top arguments swap
     * places on that call.
     */
    public static ViewGroup.LayoutParams applyMargins(final View view, final boolean isDp,
                                                      final int left, final int right, final int top, final int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        final ViewGroup.MarginLayoutParams marginParams;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }

        int marginLeft = left;
        int marginRight = right;
        int marginTop = top;
        int marginBottom = bottom;
        if (isDp) {
            marginLeft = DensityUtil.dp2px(marginLeft);
            marginRight = DensityUtil.dp2px(marginRight);
            marginTop = DensityUtil.dp2px(marginTop);
            marginBottom = DensityUtil.dp2px(marginBottom);
        }
        marginParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        view.setLayoutParams(marginParams);
        return marginParams;
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_choose)
        public ImageView iv_choose;
        @BindView(R.id.iv_type_text)
        public ImageView iv_type_text;
        @BindView(R.id.tv_text_level)
        public TextView tv_text_level;
        @BindView(R.id.iv_img_level)
        public ImageView iv_img_level;
        @BindView(R.id.view_choose_state)
        public View view_choose_state;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(PosterHolder.this, itemView);

            // Listeners are attached once per holder, not on each bind. The listener sees only the
            // row view and must find its position itself.
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }
    }
}
