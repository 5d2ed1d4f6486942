/*
 * Lays out the user's poster designs in two columns. Each card is sized to the poster's aspect
 * ratio and shows a front cover, an optional back cover, a size/ppi line and a more button. Two
 * flags come from the user_info JSON in PreferenceStore, read at construction and again in
 * refreshUserInfo: admin, which shows an online dot, and role 3, which shows a review-status
 * badge. Both are applied on every bind. Covers load from files saved under filesDir/<id>/cover/
 * when present, otherwise from the poster's cover URL, otherwise from a placeholder. Cover,
 * back-cover and more taps reach MyDesignActionListener with the bound position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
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
import app.util.PreferenceStore;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.widget.RoundRectBgTextView;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class MyDesignAdapter extends RecyclerView.Adapter<MyDesignAdapter.MyDesignViewHolder> {
    public Context context;
    public List<Poster> posters;
    public MyDesignActionListener listener;
    /**
     * Cached from the stored user and read during every bind.
     */
    public boolean admin;
    public boolean vip;
    /**
     * itemWidth is the pixel width of one column. spacing is not set in this class.
     */
    public int itemWidth, spacing;

    public MyDesignAdapter(Context context, List<Poster> posters) {
        this.context = context;
        this.posters = posters;
        // When user_info is absent, the "{}" default parses to a User built from default field
        // values.
        User user = new Gson().fromJson(PreferenceStore.getString(context, "user_info", "{}"), User.class);
        admin = user.isAdmin();
        // Screen width minus 45dp, halved. On a 1080px screen at density 3, 45dp is 135px, so each
        // column is (1080-135)/2 = 472px.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 45)) / 2;
        // vip is true only when the role equals 3.
        vip = user.getRole() == 3L;
    }

    /**
     * Re-reads the same preference so that admin and vip follow a changed user_info. Rows already
     * on screen change only after the host rebinds them.
     */
    public void refreshUserInfo() {
        User user = new Gson().fromJson(PreferenceStore.getString(context, "user_info", "{}"), User.class);
        admin = user.isAdmin();
        vip = user.getRole() == 3L;
    }

    public void setListener(MyDesignActionListener listener) {
        this.listener = listener;
    }

    /**
     * backCover=false marks a front-cover tap.
     */
    private void onCoverClick(int pos, View view) {
        if (listener != null) {
            listener.onPosterItem(pos, false);
        }
    }

    private void onBackCoverClick(int pos, View view) {
        if (listener != null) {
            listener.onPosterItem(pos, true);
        }
    }

    @NonNull
    @Override
    public MyDesignViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyDesignViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_mydesign_stagge, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyDesignViewHolder holder, final int position) {
        final Poster poster = posters.get(position);
        ViewGroup.LayoutParams params = holder.coverView.getLayoutParams();
        params.width = itemWidth;
        // Keeps the poster's aspect ratio. A 600x900 poster in a 472px column gets height
        // 472*900/600 = 708px.
        params.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
        holder.coverView.setLayoutParams(params);

        params = holder.backCoverView.getLayoutParams();
        params.width = itemWidth;
        params.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
        holder.backCoverView.setLayoutParams(params);

        // Admins see a red dot when online is 0 and a green one otherwise.
        if (admin) {
            holder.onlineView.setVisibility(View.VISIBLE);
            if (poster.getOnline() == 0)
                holder.onlineView.setFillColor(Color.parseColor("#fc0200"));
            else
                holder.onlineView.setFillColor(Color.parseColor("#00ff7f"));
        } else {
            holder.onlineView.setVisibility(View.GONE);
        }

        // This block runs after the admin block, so a role-3 user never sees the online dot, even
        // as admin. Status values 0 to 3 map to not submitted, waiting review, passed and not
        // passed. Any other value leaves the badge visible with the text and colour it already
        // had.
        if (vip) {
            holder.onlineView.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.VISIBLE);
            if (poster.getStatus() == 0) {
                holder.statusView.setText(R.string.text_not_submit);
                holder.statusView.setFillColor(Color.parseColor("#B1B9C6"));
            } else if (poster.getStatus() == 1) {
                holder.statusView.setText(R.string.text_wait_review);
                holder.statusView.setFillColor(Color.parseColor("#30A3FF"));
            } else if (poster.getStatus() == 2) {
                holder.statusView.setText(R.string.text_passed);
                holder.statusView.setFillColor(Color.parseColor("#23C343"));
            } else if (poster.getStatus() == 3) {
                holder.statusView.setText(R.string.text_not_pass);
                holder.statusView.setFillColor(Color.parseColor("#F53F3F"));
            }
        } else {
            holder.statusView.setVisibility(View.GONE);
        }

        // Size and ppi are separated by two spaces.
        holder.paramView.setText(poster.getSize() + "  " + poster.getPpi());
        // Local cover files fall back to the previous version when the current one is missing
        if (TextUtils.isEmpty(poster.getBack_cover())) {
            holder.backCoverView.setVisibility(View.GONE);
            // The suffix false marks the front cover. For id 42 and version 3 this tries
            // filesDir/42/cover/3false.jpg, then 2false.jpg.
            String filepath = context.getFilesDir().getPath() + "/" + poster.getId() + "/cover/" + poster.getVersion() + "false.jpg";
            if (!new File(filepath).exists()) {
                filepath = context.getFilesDir().getPath() + "/" + poster.getId() + "/cover/" + (poster.getVersion() - 1) + "false.jpg";
            }
            // Order of choice: local file, then the placeholder when there is no cover URL, then
            // the cover URL.
            if (new File(filepath).exists()) {
                ImageLoader.getInstance().showImage(holder.coverView, filepath);
            } else if (TextUtils.isEmpty(poster.getCover())) {
                ImageLoader.getInstance().showImage(holder.coverView, R.drawable.ic_placeholder);
            } else {
                ImageLoader.getInstance().showImage(holder.coverView, poster.getCover());
            }
        } else {
            // With a back cover, both images are shown, and local files get 10dp rounded corners.
            // Remote and placeholder images are loaded unrounded.
            holder.backCoverView.setVisibility(View.VISIBLE);
            String filepath = context.getFilesDir().getPath() + "/" + poster.getId() + "/cover/" + poster.getVersion() + "false.jpg";
            // The suffix true marks the back cover and follows the same version fallback as the
            // front.
            String backCoverPath = context.getFilesDir().getPath() + "/" + poster.getId() + "/cover/" + poster.getVersion() + "true.jpg";
            if (!new File(filepath).exists()) {
                filepath = context.getFilesDir().getPath() + "/" + poster.getId() + "/cover/" + (poster.getVersion() - 1) + "false.jpg";
            }
            if (!new File(backCoverPath).exists()) {
                backCoverPath = context.getFilesDir().getPath() + "/" + poster.getId() + "/cover/" + (poster.getVersion() - 1) + "true.jpg";
            }
            if (new File(filepath).exists()) {
                ImageLoader.getInstance().showRoundImage(holder.coverView, filepath, DensityUtil.dp2px(context, 10));
            } else if (TextUtils.isEmpty(poster.getCover())) {
                ImageLoader.getInstance().showImage(holder.coverView, R.drawable.ic_placeholder);
            } else {
                ImageLoader.getInstance().showImage(holder.coverView, poster.getCover());
            }
            if (new File(backCoverPath).exists()) {
                ImageLoader.getInstance().showRoundImage(holder.backCoverView, backCoverPath, DensityUtil.dp2px(context, 10));
            } else if (TextUtils.isEmpty(poster.getBack_cover())) {
                ImageLoader.getInstance().showImage(holder.backCoverView, R.drawable.ic_placeholder);
            } else {
                ImageLoader.getInstance().showImage(holder.backCoverView, poster.getBack_cover());
            }
        }

        // These listeners are replaced on each bind, so each one reports the position that was
        // current when it was bound.
        holder.coverView.setOnClickListener(view -> onCoverClick(position, view));
        holder.backCoverView.setOnClickListener(view -> onBackCoverClick(position, view));
        holder.moreView.setOnClickListener(view -> onMoreClick(position, view));
    }

    /**
     * Forwards a more-button tap as the bound position.
     */
    public final void onMoreClick(int pos, View view) {
        if (listener != null) {
            listener.onMore(pos);
        }
    }

    @Override
    public int getItemCount() {
        if (posters != null)
            return posters.size();
        return 0;
    }

    public class MyDesignViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView, backCoverView;
        public TextView paramView;
        public ImageView moreView;
        public RoundRectBgTextView onlineView;
        public RoundRectBgTextView statusView;

        public MyDesignViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            backCoverView = itemView.findViewById(R.id.iv_back);
            paramView = itemView.findViewById(R.id.tv_param);
            moreView = itemView.findViewById(R.id.iv_more);
            onlineView = itemView.findViewById(R.id.view_online);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }

    public interface MyDesignActionListener {
        void onPosterItem(int pos, boolean backCover);

        void onMore(int pos);

        void onDownload(int pos);
    }

    /**
     * Sets all four margins on v, converting from dp first when isDPSize is true, and returns the
     * params it applied, or null for a null view. If the existing params are not
     * MarginLayoutParams, new MarginLayoutParams are built from them, which keeps width and height
     * but drops any other parent-specific fields.
     */
    public static ViewGroup.LayoutParams applyMargins(View v, boolean isDPSize, int left, int right, int top, int bottom) {
        if (v == null)
            return null;
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        final ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        if (isDPSize) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }

        marginLayoutParams.setMargins(left, top, right, bottom);
        v.setLayoutParams(marginLayoutParams);

        return marginLayoutParams;
    }
}
