/*
 * Binds a list of kind entries into fixed-width cells, each showing a name, a size and resolution
 * line, and one or two cover images. onBindViewHolder computes each image's size from the entry's
 * width and height, checks it against itemWidth and maxHeight, and writes the result through
 * applyMargins, which also sets the margins. Every cell is a KindHolder whose clicks go to the
 * single itemClickListener. That listener passes the clicked view to the registered
 * OnKindClickListener, and the receiver must work out the position from the view.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;

import java.util.List;

public class HomeKindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Pixel sizes fixed in the constructor from 120 dp and 90 dp; every bind measures image sizes
     * against them.
     */
    public int itemWidth, maxHeight;
    public Context context;
    public List<HomeShowRetBean.KindsBean> kinds;
    public OnKindClickListener listener;
    public final int typeKind = 0, typeOther = 1, typeExtra = 2;

    public HomeKindAdapter(Context context, List<HomeShowRetBean.KindsBean> kinds) {
        this.context = context;
        this.kinds = kinds;
        this.itemWidth = DensityUtil.dp2px(context, 120);
        this.maxHeight = DensityUtil.dp2px(context, 90);
    }

    public void setOnKindClickListener(OnKindClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shared by every holder; a click that comes before setOnKindClickListener is dropped because
     * listener is still null.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {   //条目点击事件，转发给外部监听
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onPosterItem(v);
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        if (kinds != null) {
            return kinds.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The default adapter implementation returns 0, so every position uses one view type,
        // equal to typeKind, and onCreateViewHolder ignores it.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Always true, since onCreateViewHolder only ever returns a KindHolder.
        if (holder instanceof KindHolder) {
            HomeShowRetBean.KindsBean bean = kinds.get(position);
            KindHolder pHolder = (KindHolder) holder;
            pHolder.kindTextName.setText(bean.getName());
            pHolder.sizeTextName.setText(bean.getSize() + "\n" + bean.getPpi());
            //如果有反面，则同时显示正反面
            if (!TextUtils.isEmpty(kinds.get(position).getBack_cover())) {
                // Both images share the cell, so each side loses 8 dp before scaling. Example in
                // pixels with 8 dp as 8: width 112 and height 82; a 600 by 400 entry gives
                // liveWidth 112*600/400 = 168, which is over 82, so it becomes 82 and liveHeight
                // becomes 82*400/600 = 54 by integer division. A zero height throws
                // ArithmeticException.
                int width = this.itemWidth - DensityUtil.dp2px(8);
                int height = this.maxHeight - DensityUtil.dp2px(8);
                int liveWidth = width * bean.getWidth() / bean.getHeight();
                int liveHeight = width;
                //如果超出了最大的宽度，将宽度设为标准，再计算高度
                if (liveWidth > height) {
                    liveWidth = height;
                    liveHeight = height * bean.getHeight() / bean.getWidth();
                }
                //修改正面的截图参数
                ViewGroup.LayoutParams lp = applyMargins(pHolder.imageCover, true, 0, 8,
                        (int) DensityUtil.getCenterOffset(itemWidth - liveHeight), 0);
                // applyMargins returned the params already attached to the view, so width and
                // height are written into them and set again. The front image gets an 8 dp right
                // margin and a top margin from the center offset, which also goes through dp2px
                // because asDp is true.
                lp.width = liveWidth;
                lp.height = liveHeight;
                pHolder.imageCover.setLayoutParams(lp);
                ImageLoader.getInstance().showImage(pHolder.imageCover, bean.getCover());
                //修改反面的截图参数
                pHolder.imageBackCover.setVisibility(View.VISIBLE);
                // The back image gets the same size, with the 8 dp gap mirrored to its left side
                // and a top offset 8 smaller than the front's.
                lp = applyMargins(pHolder.imageBackCover, true, 8, 0,
                        (int) DensityUtil.getCenterOffset(itemWidth - liveHeight) - 8, 0);
                lp.width = liveWidth;
                lp.height = liveHeight;
                pHolder.imageBackCover.setLayoutParams(lp);
                ImageLoader.getInstance().showImage(pHolder.imageBackCover, bean.getBack_cover());
                // Returning here skips the single-image sizing below.
                return;
            }
            // A single image sizes against the full itemWidth and maxHeight. Example in pixels
            // with 120 and 90: a 600 by 400 entry gives 180, over 90, so it becomes 90 wide and 60
            // high; a 300 by 600 entry gives 60, which is kept with height 120.
            int liveHeight = itemWidth;
            int liveWidth = itemWidth * bean.getWidth() / bean.getHeight();
            //如果超出了最大的宽度，将宽度设为标准，再计算高度
            if (liveWidth > maxHeight) {
                liveWidth = this.maxHeight;
                liveHeight = maxHeight * bean.getHeight() / bean.getWidth();
            }
            //修改正面的截图参数
            ViewGroup.LayoutParams lp = applyMargins(pHolder.imageCover, true, 0, 0, (int) DensityUtil.getCenterOffset(itemWidth - liveHeight), 0);
            // The right margin was reset to 0 above, so a recycled holder that last showed a pair
            // loses its 8 dp gap.
            lp.width = liveWidth;
            lp.height = liveHeight;
            pHolder.imageCover.setLayoutParams(lp);
            ImageLoader.getInstance().showImage(pHolder.imageCover, bean.getCover());
            // A recycled holder may still show a back image from a two-sided entry, so it is
            // hidden here.
            pHolder.imageBackCover.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_kind_view, viewGroup, false);
        return new KindHolder(view);
    }

    public class KindHolder extends RecyclerView.ViewHolder {
        public ImageView imageCover, imageBackCover;
        public TextView kindTextName, sizeTextName;

        public KindHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.img);
            imageBackCover = itemView.findViewById(R.id.img2);
            kindTextName = itemView.findViewById(R.id.tv_kind);
            sizeTextName = itemView.findViewById(R.id.tv_size);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public interface OnKindClickListener {
        void onPosterItem(View v);
    }

    /**
     * Replaces the view's margins and returns the params object now attached to it, or null when
     * view is null. Existing MarginLayoutParams are changed in place; any other params are copied
     * into a new MarginLayoutParams. With asDp true, each value is first converted through
     * DensityUtil.dp2px.
     */
    public static ViewGroup.LayoutParams applyMargins(View view, boolean asDp,
                                                      int left, int right, int top, int bottom) {
        if (view == null)
            return null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(params);
        if (asDp) {   //dp转成px
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }
        // setMargins takes the order left, top, right, bottom, unlike this method's left, right,
        // top, bottom.
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }
}
