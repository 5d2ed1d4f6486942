/*
 * Shows a grid of logos in which any LogoBean with a null or empty path becomes an upload tile
 * (type 1, CameraHolder) and every other entry becomes a square image (PhotoHolder). Two pieces of
 * state drive the image tiles: path marks the one logo whose path matches as chosen, and selectIds
 * lists bean ids that show a check mark. isMyLogoUse switches tile sizes and colours, and together
 * with showDelete decides whether check marks appear. Taps on both tile kinds and long presses on
 * image tiles go as views to one OnItemClickListener.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import cn.galdevia.poster.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class MyLogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //数据
    private List<LogoBean> photoList;
    //上下文
    private Context context;
    /**
     * Path of the chosen logo, compared with each bean's path in onBindViewHolder; while it is
     * null no image draws as chosen.
     */
    private String path;
    /**
     * Can hold duplicates, because addSelectId does not check for an existing copy.
     */
    private List<Integer> selectIds = new ArrayList<>();
    boolean isMyLogoUse;
    boolean showDelete;

    public MyLogoAdapter(Context context, List<LogoBean> photos) {
        this.context = context;
        this.photoList = photos;
    }

    /**
     * This is the only constructor that sets isMyLogoUse; the two-argument one leaves it and
     * showDelete false.
     */
    public MyLogoAdapter(Context context, List<LogoBean> photos,boolean isMyLogoUse,boolean showDelete) {
        this.context = context;
        this.photoList = photos;
        this.isMyLogoUse=isMyLogoUse;
        this.showDelete=showDelete;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    /**
     * Does not refresh the list, so the caller must notify the adapter before check marks reflect
     * the new value.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Rebinds every row so that both the previously chosen image and the new one redraw.
     */
    public void setPath(String path) {
        this.path = path;
        notifyDataSetChanged();
    }

    public String getPath() {
        return path;
    }

    public List<Integer> getSelectIds() {
        return selectIds;
    }

    /**
     * Adding an id that is already present stores a second copy, and each copy then needs its own
     * removeSelectId call.
     */
    public void addSelectId(int id) {
        selectIds.add(id);
        notifyDataSetChanged();
    }

    /**
     * Scans the whole list and keeps the last matching index, then removes by position (an int
     * index), not by value. Only one copy is removed per call, and with no match nothing changes
     * and no refresh happens.
     */
    public void removeSelectId(int id) {
        int index = -1;
        for (int i = 0; i < selectIds.size(); i++) {
            if (selectIds.get(i) == id)
                index = i;
        }
        if (index > -1) {
            selectIds.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clearSelectIds() {
        selectIds.clear();
        notifyDataSetChanged();
    }

    //自定义监听
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v);

        void onItemLongClick(View v);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    };
    /**
     * Returning true consumes the long press, so the normal click is not also delivered for the
     * same touch.
     */
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemLongClick(v);
            }
            return true;
        }
    };

    //创建ViewHolder 并加载布局
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType for beans whose path is empty; it selects the
        // upload-tile layout.
        if (viewType == 1)
            return new CameraHolder(LayoutInflater.from(context).inflate(R.layout.item_camera_view, parent, false));
        else
            return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_image_view, parent, false));
    }

    //数据与ViewHolder绑定
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Repeats the type check used in onCreateViewHolder, so each cast matches the holder class
        // created for this position.
        if (getItemViewType(position) == 1) {
            CameraHolder cameraHolder = (CameraHolder) holder;
            cameraHolder.iv_pic.setImageResource(R.drawable.ic_logo_upload);
            cameraHolder.tv_text.setText(App.mApp.getString(R.string.text_upload));
            // In my-logo mode both the upload icon and its text take the same colour resource.
            // Otherwise only the text is set, to white.
            if (isMyLogoUse) {
                cameraHolder.iv_pic.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.color_30a3ff)));
                cameraHolder.tv_text.setTextColor(ContextCompat.getColor(context, R.color.color_30a3ff));
            } else
                cameraHolder.tv_text.setTextColor(Color.WHITE);
        } else {
            LogoBean bean = photoList.get(position);
            String path = bean.getPath();
            PhotoHolder photoHolder = (PhotoHolder) holder;
            photoHolder.fl_item.setBackgroundColor(Color.parseColor("#f5f5f5"));
            // getItemViewType sends null or empty paths to the upload tile, so this branch
            // normally gets a non-null path.
            if (path != null) {
                if (path.equals(this.path))
                    photoHolder.imageView.setChoose(true);
                else
                    photoHolder.imageView.setChoose(false);

                // Casting to FrameLayout.LayoutParams relies on the image sitting inside a
                // FrameLayout in item_image_view. The box is 93 dp square in my-logo mode and 90
                // dp otherwise, converted to pixels.
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) photoHolder.imageView.getLayoutParams();
                if (isMyLogoUse) {
                    params1.width = DensityUtil.dp2px(93f);
                    params1.height = DensityUtil.dp2px(93f);
                } else {
                    params1.width = DensityUtil.dp2px(90f);
                    params1.height = DensityUtil.dp2px(90f);
                }
                photoHolder.imageView.setLayoutParams(params1);
                ImageLoader.getInstance().showImage(photoHolder.imageView, path);

                // In my-logo mode check marks appear only while showDelete is on; in the other
                // mode a selected id always shows its mark.
                if (isMyLogoUse) {
                    if (showDelete) {
                        if (selectIds.contains(bean.getId())) {
                            photoHolder.iv_choose.setVisibility(View.VISIBLE);
                        } else {
                            photoHolder.iv_choose.setVisibility(View.GONE);
                        }
                    } else {
                        photoHolder.iv_choose.setVisibility(View.GONE);
                    }
                } else {
                    if (selectIds.contains(bean.getId())) {
                        photoHolder.iv_choose.setVisibility(View.VISIBLE);
                    } else {
                        photoHolder.iv_choose.setVisibility(View.GONE);
                    }
                }


            }
        }


    }

    /**
     * Beans with a null or empty path are type 1 (upload tile) and all others are the default type
     * 0. With a null list getItemCount is 0, so this is not asked about any position.
     */
    @Override
    public int getItemViewType(int position) {
        if (photoList != null)
            if (TextUtils.isEmpty(photoList.get(position).getPath())) {
                return 1;
            } else {
                return super.getItemViewType(position);
            }
        return super.getItemViewType(position);
    }

    //返回需要展示的数据数量
    @Override
    public int getItemCount() {
        if (photoList != null)
            return photoList.size();
        else
            return 0;
    }


    //自定义ViewHolder  便于数据展示
    public class PhotoHolder extends RecyclerView.ViewHolder {
        SquareImageView imageView;
        ImageView iv_delete;

        ImageView iv_choose;

        View fl_item;

        public PhotoHolder(View view) {
            super(view);
            fl_item = view.findViewById(R.id.fl_item);
            imageView = view.findViewById(R.id.image);
            iv_delete = view.findViewById(R.id.iv_delete);
            iv_choose = view.findViewById(R.id.iv_choose);

            // Only image tiles get the long-press listener; CameraHolder registers a click only.
            view.setOnClickListener(onClickListener);
            view.setOnLongClickListener(onLongClickListener);
        }
    }

    //自定义ViewHolder  便于数据展示
    public class CameraHolder extends RecyclerView.ViewHolder {

        ImageView iv_pic;
        TextView tv_text;

        public CameraHolder(View view) {
            super(view);
            iv_pic = view.findViewById(R.id.iv_pic);
            tv_text = view.findViewById(R.id.tv_text);
            view.setOnClickListener(onClickListener);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


}
