/*
 * Shows print material kinds, each with its name, size and ppi, plus a cover thumbnail fitted into
 * a 71.25×95dp box, a 3:4 frame. A kind without a back cover gets one image, scaled to fit and
 * pushed to the bottom of the box by a top margin. A kind with a back cover gets two images,
 * shrunk by 8dp and offset from each other. applyMargins sets margins in dp and returns the layout
 * params, which onBindViewHolder then resizes. Tapping a cover reports the bound position to the
 * listener.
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
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.User;

import com.google.gson.Gson;

import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class PrintMaterialsAdapter extends RecyclerView.Adapter<PrintMaterialsAdapter.PrintMaterialsViewHolder> {

    public Context context;
    public List<HomeShowRetBean.KindsBean> kinds;
    public PrintMaterialsListener listener;

    public boolean isAdmin;
    public int maxWidth;
    public int maxHeight;

    public PrintMaterialsAdapter(Context context, List<HomeShowRetBean.KindsBean> kinds) {
        this.context = context;
        this.kinds = kinds;
        // When nothing is stored, the default "{}" makes Gson build a User with default field
        // values, so a missing entry still yields a User object.
        String json = PreferenceStore.getString(context, "user_info", "{}");
        User user = new Gson().fromJson(json, User.class);
        isAdmin = user.isAdmin();
        maxWidth = DensityUtil.dp2px(context, 71.25f);
        maxHeight = DensityUtil.dp2px(context, 95);
    }

    @Override
    @NonNull
    public PrintMaterialsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_poster_printmaterials_view, parent, false);
        return new PrintMaterialsViewHolder(view);
    }

    private void onPosterClick(int pos, View view) {
        if (listener != null) {
            listener.onPosterItem(pos, false);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PrintMaterialsViewHolder holder, final int position) {

        HomeShowRetBean.KindsBean kind = kinds.get(position);
        holder.kindText.setText(kind.getName());
        // Size and ppi appear on two lines of the same text view.
        holder.sizeText.setText(kind.getSize() + "\n" + kind.getPpi());

        //设置图片位置
        if (TextUtils.isEmpty(kind.getBack_cover())) {
            ViewGroup.LayoutParams layoutParams = null;

            // Fits to the full height first, then to the width if the result is too wide. With a
            // 210×280px box and a 1000×1000 kind, the width of 280 exceeds 210, so both height and
            // width become 210.
            int height = maxHeight;
            int width = (int) (kind.getWidth() * maxHeight / kind.getHeight());

            if (width > maxWidth) {
                height = (int) (kind.getHeight() * maxWidth / kind.getWidth());
                width = maxWidth;
            }

            // The top margin is the height left over. It is converted to dp here and back to px
            // inside applyMargins, so the image sits at the bottom of the box. In the example
            // above it is 280 - 210 = 70px before rounding.
            layoutParams = applyMargins(holder.posterImage, true, 0, 0, (int) DensityUtil.px2dp(maxHeight - height), 0);

            layoutParams.height = height;
            layoutParams.width = width;
            holder.posterImage.setLayoutParams(layoutParams);
            holder.coverBackImage.setVisibility(View.GONE);
            ImageLoader.getInstance().showImage(holder.posterImage, kind.getCover());
        } else {

            int width, height;

            // Both cover images share a box 8dp smaller in each dimension, which leaves room for
            // their 8dp offset.
            height = maxHeight - DensityUtil.dp2px(8);
            width = maxWidth - DensityUtil.dp2px(8);

            // fittedWidth is the width that fits the reduced height. If it is wider than allowed, the
            // height is fitted to the width instead.
            int fittedWidth = (int) (kind.getWidth() * height / kind.getHeight());
            if (fittedWidth > width) {
                height = (int) (kind.getHeight() * width / kind.getWidth());
            } else {
                width = fittedWidth;
            }

            ViewGroup.LayoutParams layoutParams1 = applyMargins(holder.posterImage, true, 0, 8, (int) DensityUtil.px2dp(maxHeight - height), 0);
            layoutParams1.height = height;
            layoutParams1.width = width;

            holder.posterImage.setLayoutParams(layoutParams1);
            holder.coverBackImage.setVisibility(View.VISIBLE);

            // The back image gets an 8dp left margin and a top margin 8dp less than the front's,
            // so it sits 8dp higher. Since height is at most maxHeight minus 8dp, this margin
            // stays at zero or above before rounding.
            ViewGroup.LayoutParams layoutParams2 = applyMargins(holder.coverBackImage, true, 8, 0, (int) DensityUtil.px2dp(maxHeight - height) - 8, 0);
            layoutParams2.height = height;
            layoutParams2.width = width;
            holder.coverBackImage.setLayoutParams(layoutParams2);
            ImageLoader.getInstance().showImage(holder.posterImage, kind.getCover());
            ImageLoader.getInstance().showImage(holder.coverBackImage, kind.getBack_cover());
        }
        // The lambda captures the position at bind time and drops the view; the checked flag
        // passed on is always false here.
        holder.posterImage.setOnClickListener(view -> onPosterClick(position, view));

    }

    public interface PrintMaterialsListener {
        void onPosterItem(int pos, boolean checked);

        void onMore(int pos);

        void onDownload(int pos);
    }

    public void setListener(PrintMaterialsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return kinds != null ? kinds.size() : 0;
    }

    /**
     * Margins are in dp when density is true. The parameters run left, right, top, bottom, while
     * setMargins takes left, top, right, bottom. Returns null for a null view.
     */
    public static ViewGroup.LayoutParams applyMargins(View view, boolean density, int left, int right, int top, int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();

        ViewGroup.MarginLayoutParams margins;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            margins = (ViewGroup.MarginLayoutParams) lp;
        } else {
            // Params without margins are replaced by a MarginLayoutParams that copies their width
            // and height.
            margins = new ViewGroup.MarginLayoutParams(lp);
        }
        if (density) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }

        margins.setMargins(left, top, right, bottom);
        view.setLayoutParams(margins);
        return margins;
    }

    public class PrintMaterialsViewHolder extends RecyclerView.ViewHolder {

        public ImageView posterImage;
        public ImageView coverBackImage;
        public TextView kindText;
        public TextView sizeText;


        public PrintMaterialsViewHolder(@NonNull View itemView) {
            super(itemView);

            posterImage = itemView.findViewById(R.id.img);
            coverBackImage = itemView.findViewById(R.id.img2);
            kindText = itemView.findViewById(R.id.tv_kind);
            sizeText = itemView.findViewById(R.id.tv_size);
        }
    }

}
