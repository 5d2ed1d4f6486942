/*
 * Lists the user's own poster designs, each row with name, size and ppi text, a front thumbnail
 * and, for two-sided posters, a back thumbnail. onBindViewHolder fits each thumbnail inside a
 * maxWidth by maxHeight box while keeping the poster's aspect ratio, and places it with
 * setViewMargins. It loads a locally saved render from the app files directory when one exists,
 * and otherwise the remote cover. Image and more-button taps go through private handlers to the
 * DesignItemListener set with setListener. The constructor reads the stored user_info JSON to set
 * isAdmin.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;

import com.google.gson.Gson;

import cn.galdevia.poster.loader.ImageLoader;

import java.io.File;
import java.util.List;

import app.util.DensityUtil;
import app.util.PrefsUtil;

/**
 * 我的设计适配器
 */

public class DesignAdapter extends RecyclerView.Adapter<DesignAdapter.PosterHolder> {

    public Context context;
    public List<Poster> posters;
    public boolean isAdmin;
    /**
     * 列表内图片区域的宽度
     */
    public int sideOffset = 71;//单位dp
    public int maxWidth;//正反面图片的最大宽度
    public int maxHeight;//正反面图片的最大高度

    public DesignAdapter(Context context, List<Poster> posters) {
        this.context = context;
        this.posters = posters;
        // A missing preference falls back to {}, which Gson parses into a User with default field
        // values; isAdmin is read straight from it.
        User user = new Gson().fromJson(PrefsUtil.getString(context, "user_info", "{}"), User.class);
        isAdmin = user.isAdmin();
        maxWidth = DensityUtil.dp2px(context, sideOffset);
        // The thumbnail box is 71 by 98 dp in pixels, for example 213 by 294 px at density 3.
        maxHeight = DensityUtil.dp2px(context, 98);
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_design_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PosterHolder viewHolder, final int pos) {
        final Poster poster = posters.get(pos);
        viewHolder.tv_kind.setText(poster.getName());
        // Size and ppi go on two lines of the same TextView.
        viewHolder.tv_size.setText(poster.getSize() + "\n" + poster.getPpi());
        if (TextUtils.isEmpty(poster.getBack_cover())) {
            // In the one-sided case the code fits the height first, then clamps to the width. At
            // density 3 a 1000 by 2000 poster gives 294 * 1000 / 2000 = 147 px wide, under 213, so
            // it stays 147 by 294. A 2000 by 1000 poster gives 588, so it becomes 213 wide and 213
            // * 1000 / 2000 = 106 px high.
            int width = (int) (maxHeight * poster.getWidth() / poster.getHeight());
            int height = maxHeight;
            if (width > maxWidth) {
                width = maxWidth;
                height = (int) (maxWidth * poster.getHeight() / poster.getWidth());
            }
            // The left margin centers the image in the 71 dp area: a 49 dp wide image gets (71 -
            // 49) / 2 = 11 dp.
            ViewGroup.LayoutParams params = setViewMargins(viewHolder.imageView, true, (int) (sideOffset - DensityUtil.px2dp(width)) / 2, 0, 0, 72);
            params.height = height;
            params.width = width;
            viewHolder.imageView.setLayoutParams(params);
            viewHolder.imageView_back.setVisibility(View.GONE);
            // Saved renders live under filesDir/<poster id>/, where false.jpg feeds the main image
            // and true.jpg the back image.
            String path = context.getFilesDir().getPath() + "/" + poster.getId();
            String number = "false";
            String file = path + "/" + number + ".jpg";
            if (new File(file).exists()) {
                ImageLoader.getInstance().showRoundImage(viewHolder.imageView, file, DensityUtil.dp2px(context, 10));
            } else {
                ImageLoader.getInstance().showImage(viewHolder.imageView, poster.getCover());
            }
        } else {
            // In the two-sided case both thumbnails share one size inside the box shrunk by 8 dp,
            // which is 90 by 63 dp. The height-first width is kept if it fits; otherwise the
            // height is recomputed from the reduced width. At density 3 a square poster gives 270
            // px, over 189, so both become 189 by 189 px.
            int height = maxHeight - DensityUtil.dp2px(8);
            int width = maxWidth - DensityUtil.dp2px(8);
            int sizeWidth = (int) (height * poster.getWidth() / poster.getHeight());
            if (sizeWidth > width) {
                height = (int) (width * poster.getHeight() / poster.getWidth());
            } else {
                width = sizeWidth;
            }
            ViewGroup.LayoutParams params = setViewMargins(viewHolder.imageView, true, 0, 0, 0, 72);
            params.height = height;
            params.width = width;
            viewHolder.imageView.setLayoutParams(params);
            viewHolder.imageView_back.setVisibility(View.VISIBLE);
            // The back view gets an 8 dp left margin and an 80 dp bottom margin against the main
            // view's 0 and 72, so the two same-size images are offset by 8 dp each way.
            ViewGroup.LayoutParams backParams = setViewMargins(viewHolder.imageView_back, true, 8, 0, 0, 80);
            backParams.height = height;
            backParams.width = width;
            viewHolder.imageView_back.setLayoutParams(backParams);
            String path = context.getFilesDir().getPath() + "/" + poster.getId();
            String number = "false";
            String file = path + "/" + number + ".jpg";
            String number1 = "true";
            String backFile = path + "/" + number1 + ".jpg";
            if (new File(file).exists()) {
                ImageLoader.getInstance().showRoundImage(viewHolder.imageView, file, DensityUtil.dp2px(context, 10));
            } else {
                ImageLoader.getInstance().showImage(viewHolder.imageView, poster.getCover());
            }
            if (new File(backFile).exists()) {
                ImageLoader.getInstance().showRoundImage(viewHolder.imageView_back, backFile, DensityUtil.dp2px(context, 10));
            } else {
                ImageLoader.getInstance().showImage(viewHolder.imageView_back, poster.getBack_cover());
            }
        }

        // Listeners are reset on every bind and capture this bind's pos, so a row reports a new
        // position only after it is bound again.
        viewHolder.imageView.setOnClickListener(view -> {
            handleImageClick(pos, view);
        });
        viewHolder.iv_more.setOnClickListener(view -> {
            handleMoreClick(pos, view);
        });
    }

    private void handleMoreClick(int pos, View view) {
        if (listener != null) {
            listener.onMoreClick(pos);
        }
    }

    private void handleImageClick(int pos, View view) {
        if (listener != null) {
            // An image tap always reports showWatcherOnly as false.
            listener.onImageClick(pos, false);
        }
    }

    @Override
    public int getItemCount() {
        return posters != null ? posters.size() : 0;
    }

    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        public ImageView imageView;
        @BindView(R.id.img2)
        public ImageView imageView_back;
        @BindView(R.id.tv_kind)
        public TextView tv_kind;
        @BindView(R.id.tv_size)
        public TextView tv_size;
        @BindView(R.id.iv_more)
        public ImageView iv_more;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Arguments run left, right, top, bottom, and dp values become pixels before setMargins, which
     * takes left, top, right, bottom. A null view returns null, and the call sites above use the
     * result without a check.
     */
    public static ViewGroup.LayoutParams setViewMargins(View v, boolean dp, int left, int right, int top, int bottom) {
        if (v == null) return null;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (params instanceof ViewGroup.MarginLayoutParams)
                ? (ViewGroup.MarginLayoutParams) params : new ViewGroup.MarginLayoutParams(params);
        if (dp) {
            left = DensityUtil.dp2px(left);
            top = DensityUtil.dp2px(top);
            right = DensityUtil.dp2px(right);
            bottom = DensityUtil.dp2px(bottom);
        }
        marginLayoutParams.setMargins(left, top, right, bottom);
        v.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }

    public DesignItemListener listener;

    public interface DesignItemListener {
        void onItemAction(int position);

        void onImageClick(int position, boolean showWatcherOnly);

        void onMoreClick(int position);
    }

    public void setListener(DesignItemListener listener) {
        this.listener = listener;
    }
}
