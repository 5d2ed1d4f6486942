/*
 * Lists print-material kinds. Each cell shows the kind's name, its size and ppi on two lines, and
 * its cover fitted into a fixed box of 71.25 x 95 dp. A single cover is fitted to the whole box,
 * while a front and back pair gets one shared, smaller size. Each image's top margin equals the
 * box height it leaves unused, so every image ends where a full-height one would. A tap on the
 * cover image reports the cell's position to the PosterPrintMaterialsActionListener.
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
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.User;

import com.google.gson.Gson;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;
import app.util.PrefsUtil;

public class PosterPrintMaterialsAdapter extends RecyclerView.Adapter<PosterPrintMaterialsAdapter.PosterHolder> {

    public Context context;
    public List<HomeShowRetBean.KindsBean> kinds;

    public int maxWidth;
    public int maxHeight;

    public boolean admin;

    public PosterPrintMaterialsAdapter(Context context, List<HomeShowRetBean.KindsBean> kinds) {

        this.context = context;
        this.kinds = kinds;

        // With no stored user_info, the default "{}" is parsed, so Gson returns a User with its
        // field defaults instead of null.
        String json = PrefsUtil.getString(context, "user_info", "{}");
        User user = new Gson().fromJson(json, User.class);

        admin = user.isAdmin();

        // This is the box every cover is fitted into. At a density where it comes to 142 x 190 px,
        // the examples below use those figures.
        maxWidth = DensityUtil.dp2px(context, 71.25f);
        maxHeight = DensityUtil.dp2px(context, 95.0f);
    }


    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        HomeShowRetBean.KindsBean bean = kinds.get(position);

        holder.tv_kind.setText(bean.getName());
        holder.tv_size.setText(bean.getSize() + "\n" + bean.getPpi());

        if (TextUtils.isEmpty(bean.getBack_cover())) {
            // Fit the cover inside maxWidth x maxHeight, keeping its aspect ratio
            int height = maxHeight;
            // A 600 x 800 cover gives 190 * 600 / 800 = 142, which fits. An 800 x 600 cover gives
            // 253, so the width is clamped to 142 and the height becomes 142 * 600 / 800 = 106.
            int width = height * bean.getWidth() / bean.getHeight();
            if (width > maxWidth) {
                width = maxWidth;
                height = width * bean.getHeight() / bean.getWidth();
            }

            // The unused height is turned into dp because applyMargins converts it back to pixels.
            // For the 106 px cover, about 84 px of the 190 px box becomes its top margin.
            int marginTop = (int) DensityUtil.px2dp(maxHeight - height);

            ViewGroup.LayoutParams lp = applyMargins(holder.imageView, true, 0, 0, marginTop, 0);
            lp.width = width;
            lp.height = height;
            holder.imageView.setLayoutParams(lp);

            holder.imageView_back.setVisibility(View.GONE);

            context.getFilesDir().getPath();
            bean.getId();
            ImageLoader.getInstance().showImage(holder.imageView, bean.getCover());
        } else {
            // Front and back share the space, each leaving 8dp between them
            int height = maxHeight - DensityUtil.dp2px(4 + 4);
            // If 8 dp is 16 px, the limits become 174 x 126 px.
            int width = maxWidth - DensityUtil.dp2px(4 + 4);

            int wh;

            // wh is the width that fits the reduced height. A 600 x 800 cover gives 174 * 600 /
            // 800 = 130, which is too wide for 126, so the width stays 126 and the height becomes
            // 126 * 800 / 600 = 168. In both branches, width and height end up as the pair both
            // images use.
            wh = height * bean.getWidth() / bean.getHeight();

            if (wh > width) {
                wh = width;
                height = wh * bean.getHeight() / bean.getWidth();
            } else {
                width = wh;
            }

            int marginTop = (int) DensityUtil.px2dp(maxHeight - height);

            ViewGroup.LayoutParams lp = applyMargins(holder.imageView, true, 0, 8, marginTop, 0);
            lp.width = width;
            lp.height = height;
            holder.imageView.setLayoutParams(lp);


            holder.imageView_back.setVisibility(View.VISIBLE);
            // The back image gets an 8 dp left margin facing the front's 8 dp right margin, and a
            // top margin 8 dp smaller than the front's.
            ViewGroup.LayoutParams lp2 = applyMargins(holder.imageView_back, true, 8, 0, marginTop - 8, 0);
            lp2.width = width;
            lp2.height = height;
            holder.imageView_back.setLayoutParams(lp2);

            context.getFilesDir().getPath();
            bean.getId();
            context.getFilesDir().getPath();
            bean.getId();

            ImageLoader.getInstance().showImage(holder.imageView, bean.getCover());
            ImageLoader.getInstance().showImage(holder.imageView_back, bean.getBack_cover());
        }

        // Only the cover image is clickable, and it reports the position given to this bind.
        View.OnClickListener listener = v -> {
            notifyItemClick(position, v);
        };
        holder.imageView.setOnClickListener(listener);
    }

    /**
     * Applies the given margins to the view, converting them from dp first when isDp is set.
     */
    public static ViewGroup.LayoutParams applyMargins(View _view, boolean isDp, int _left, int _right, int _top,
                                                      int _bottom) {
        if (_view == null) {
            return null;
        }

        // Params that already hold margins are reused; otherwise MarginLayoutParams are built from
        // them, keeping width and height.
        ViewGroup.LayoutParams lp = _view.getLayoutParams();

        ViewGroup.MarginLayoutParams margins = null;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            margins = (ViewGroup.MarginLayoutParams) lp;
        } else {
            margins = new ViewGroup.MarginLayoutParams(lp);
        }

        if (isDp) {
            _left = DensityUtil.dp2px(_left);
            _right = DensityUtil.dp2px(_right);
            _top = DensityUtil.dp2px(_top);
            _bottom = DensityUtil.dp2px(_bottom);
        }
        // setMargins takes left, top, right, bottom, unlike this method's left, right, top, bottom
        // parameter order.
        margins.setMargins(_left, _top, _right, _bottom);
        _view.setLayoutParams(margins);

        return margins;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_poster_printmaterials_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return kinds != null ? kinds.size() : 0;
    }

    public PosterPrintMaterialsActionListener listener;

    public void setListener(PosterPrintMaterialsActionListener listener) {
        this.listener = listener;
    }


    /**
     * Only the position is forwarded, always with cancel set to false; the view is not passed on.
     */
    private void notifyItemClick(int position, View view) {


        if (listener != null) {
            listener.onItemClick(position, false);
        }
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


        public PosterHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface PosterPrintMaterialsActionListener {
        void onItemLongClick(int position);

        void onItemClick(int position, boolean cancel);

        void onItemSelected(int position);
    }

}
