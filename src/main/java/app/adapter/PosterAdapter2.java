/*
 * Lists saved poster designs. Each row shows a name, a size-and-PPI label and one or two cover
 * images scaled to fit a fixed cover box. A poster with no back cover gets one image centered
 * horizontally in the box; a poster with a back cover gets two equally sized images offset by 8dp.
 * Each cover first looks for a JPEG stored under the app's files directory by poster id and falls
 * back to the remote cover URL. Taps on the cover and on the more button reach the listener as
 * positions.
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

import app.util.DensityUtil;
import app.util.PreferenceStore;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class PosterAdapter2 extends RecyclerView.Adapter<PosterAdapter2.PosterViewHolder> {

    public Context context;
    public List<Poster> posters;
    public boolean isAdmin;
    public PosterActionListener listener;

    /**
     * Cover box width in dp. It also drives the centering margin for single covers.
     */
    public int coverWidthDp = 71;
    public int maxWidth;
    public int maxHeight;

    public PosterAdapter2(Context context, List<Poster> posters) {
        this.context = context;
        this.posters = posters;
        // A missing "user_info" preference defaults to "{}", which Gson parses into a User with
        // default field values.
        String userInfo = PreferenceStore.getString(context, "user_info", "{}");
        User user = new Gson().fromJson(userInfo, User.class);
        isAdmin = user.isAdmin();

        // The fitting box is 71dp by 98dp, stored in pixels.
        maxWidth = DensityUtil.dp2px(context, coverWidthDp);
        maxHeight = DensityUtil.dp2px(context, 98);

    }


    @Override
    public void onBindViewHolder(@NonNull final PosterViewHolder holder, final int position) {
        final Poster poster = posters.get(position);
        holder.nameText.setText(poster.getName());
        holder.sizeText.setText(poster.getSize() + "\n" + poster.getPpi());
        if (TextUtils.isEmpty(poster.getBack_cover())) {
            // Starts at full box height and derives the width from the poster's aspect ratio. If
            // that overflows the box, the width is clamped and the height is recomputed. At
            // density 1, a 1000x2000 poster gives 49x98, while a 2000x1000 poster first gives
            // width 196 and so becomes 71x35.
            int height = maxHeight;
            int width = (int) (height * poster.getWidth() / poster.getHeight());
            if (width > maxWidth) {
                height = (int) (maxWidth * poster.getHeight() / poster.getWidth());
                width = maxWidth;
            }
            // A left margin of (71 - width in dp) / 2 centers the image in the box; for the 49px
            // case above that is 11dp. The 72dp bottom margin is converted from dp too.
            ViewGroup.LayoutParams lp = applyMargins(holder.image, true, (int) (coverWidthDp - DensityUtil.px2dp(width)) / 2, 0, 0, 72);
            lp.height = height;
            lp.width = width;
            holder.image.setLayoutParams(lp);
            holder.backImage.setVisibility(View.GONE);
            // The stored front cover is <files dir>/<poster id>/false.jpg, and the back cover is
            // true.jpg. The stored front cover is drawn with 10dp rounded corners.
            String front = context.getFilesDir().getPath() + "/" + poster.getId() + "/false.jpg";
            if (new File(front).exists()) {
                cn.galdevia.poster.loader.ImageLoader.getInstance().showLocalRoundImage(holder.image, front, DensityUtil.dp2px(context, 10));
            } else {
                cn.galdevia.poster.loader.ImageLoader.getInstance().showImage(holder.image, poster.getCover());
            }
        } else {
            //front cover and back cover
            int height = maxHeight - DensityUtil.dp2px(8);
            int width = maxWidth - DensityUtil.dp2px(8);
            // Both covers fit a box shrunk by 8dp each way. The side that overflows first is
            // clamped, and the other side follows the aspect ratio.
            int scaledWidth = (int) (height * poster.getWidth() / poster.getHeight());
            if (scaledWidth > width) {
                height = (int) (width * poster.getHeight() / poster.getWidth());
            } else {
                width = scaledWidth;
            }
            ViewGroup.LayoutParams lp = applyMargins(holder.image, true, 0, 0, 0, 72);
            lp.height = height;
            lp.width = width;
            holder.image.setLayoutParams(lp);
            holder.backImage.setVisibility(View.VISIBLE);
            // The back image's margins exceed the front's by 8dp on the left and at the bottom, so
            // the two covers sit 8dp apart.
            ViewGroup.LayoutParams lp2 = applyMargins(holder.backImage, true, 8, 0, 0, 80);
            lp2.height = height;
            lp2.width = width;
            holder.backImage.setLayoutParams(lp2);
            String front = context.getFilesDir().getPath() + "/" + poster.getId() + "/false.jpg";
            String back = context.getFilesDir().getPath() + "/" + poster.getId() + "/true.jpg";
            if (new File(front).exists()) {
                cn.galdevia.poster.loader.ImageLoader.getInstance().showLocalRoundImage(holder.image, front, DensityUtil.dp2px(context, 10));
            } else {
                cn.galdevia.poster.loader.ImageLoader.getInstance().showImage(holder.image, poster.getCover());
            }
            if (new File(back).exists()) {
                cn.galdevia.poster.loader.ImageLoader.getInstance().showLocalRoundImage(holder.backImage, back, DensityUtil.dp2px(context, 10));
            } else {
                cn.galdevia.poster.loader.ImageLoader.getInstance().showImage(holder.backImage, poster.getBack_cover());
            }
        }
        //封面点击
        holder.image.setOnClickListener(v -> handlePosterClick(position, v));
        //更多点击
        holder.moreButton.setOnClickListener(v -> handleMoreClick(position, v));
    }

    @Override
    public int getItemCount() {
        if (posters != null) {
            return posters.size();
        } else {
            return 0;
        }
    }

    @Override
    @NonNull
    public PosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_design_view, parent, false));
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView backImage;
        public TextView nameText;
        public TextView sizeText;
        public ImageView moreButton;

        public PosterViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.img);
            backImage = view.findViewById(R.id.img2);
            nameText = view.findViewById(R.id.tv_kind);
            sizeText = view.findViewById(R.id.tv_size);
            moreButton = view.findViewById(R.id.iv_more);
        }
    }

    /**
     * Reports a cover tap with back set to false, whichever layout the row uses. The position is
     * the one captured when the row was last bound.
     */
    public final void handlePosterClick(int position, View view) {
        if (listener != null) {
            listener.onPosterItem(position, false);
        }
    }

    /**
     * Passes a more-button tap on as its position. Both handlers do nothing while no listener is
     * set.
     */
    public final void handleMoreClick(int position, View view) {
        if (listener != null) {
            listener.onMore(position);
        }
    }

    public void setListener(PosterActionListener listener) {
        this.listener = listener;
    }

    public interface PosterActionListener {

        void onPosterItem(int position, boolean back);

        void onDownload(int position);

        void onMore(int position);
    }

    /**
     * Converts the four margins from dp when asked, then applies them in setMargins' left, top,
     * right, bottom order. It reuses margin-capable params or wraps plain ones, and returns the
     * params it set, so onBindViewHolder can then change the size.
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
