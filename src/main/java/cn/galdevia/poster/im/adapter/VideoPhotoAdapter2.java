/*
 * Fills an adapter view grid with the same VideoPhoto cells as the RecyclerView variant, using
 * BaseAdapter with a ViewHolder cached in each row's tag. getView inflates and sizes a cell only
 * when no recycled view is given, then rebinds the thumbnail, duration label and choose state from
 * the item at that position. mode and the externally set chooseNum decide the selection styling.
 */
package cn.galdevia.poster.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.im.bean.VideoPhoto;

import java.util.List;

import app.util.DensityUtil;
import cn.galdevia.poster.loader.ImageLoader;

public class VideoPhotoAdapter2 extends BaseAdapter {

    private int chooseNum = 0;

    private List<VideoPhoto> imageList;
    private LayoutInflater inflater;
    private Context context;

    private int mode;  //0:预览模式 1：选择模式

    public VideoPhotoAdapter2(Context context, List<VideoPhoto> imageList, int mode){
        this.imageList = imageList;
        this.mode = mode;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // imageList is read without a null check, so it must be non-null for the adapter's
        // lifetime.
        return  imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        //使用缓存机制
        if (convertView == null) {
            // Only fresh rows are inflated and looked up; recycled rows reuse the holder stored in
            // their tag, which is why the binding below sets each view's visibility on each path.
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_more_photo_view, null);
            holder.view_item = convertView.findViewById(R.id.view_item);
            holder.imageView = convertView.findViewById(R.id.image);
            holder.imageViewChoose = convertView.findViewById(R.id.choose);
            holder.imageViewFlag = convertView.findViewById(R.id.flag);
            holder.tv_duration = convertView.findViewById(R.id.tv_duration);
            // The cell side is a third of the screen width after 2 dp is taken off; on a 1080 px
            // screen at density 3 that is (1080 - 6) / 3 = 358 px, and integer division drops any
            // remainder.
            int w = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 2.0f) )/3;
            // These are RelativeLayout params, so they only apply if the image's parent in the
            // layout is a RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w,w);
            holder.imageView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoPhoto vp = imageList.get(position);
        if (vp.isVideo()) {
            String thumPath = vp.getVideoThum();
            if (thumPath != null) {
                if (thumPath.startsWith("content")) {
                    ImageLoader.getInstance().showImage(holder.imageView, thumPath, 360, 360);
                } else if (thumPath.startsWith("/")) {
                    ImageLoader.getInstance().showImage(holder.imageView, "file://" + thumPath, 360, 360);
                } else {
                    ImageLoader.getInstance().showImage(holder.imageView, "file:///" + thumPath, 360, 360);
                }
            } else {
                // Without a thumbnail the image is cleared so a recycled row does not keep the old
                // picture.
                holder.imageView.setImageDrawable(null);
            }
            // Milliseconds become h:mm:ss, or mm:ss under an hour; 59000 ms gives 00:59 and
            // 3600000 ms gives 1:00:00.
            int second = (int) (vp.getDuration() / 1000 % 60);
            int minute = (int) (vp.getDuration() / 1000 / 60 % 60);
            int hour = (int) (vp.getDuration() / 1000 / 60 / 60);
            String duration = "";
            if (hour > 0) {
                duration += hour + ":";
            }
            if (minute >= 10) {
                duration += minute + ":";
            } else {
                duration += "0" + minute + ":";
            }
            if (second >= 10) {
                duration += second;
            } else {
                duration += "0" + second;
            }
            holder.tv_duration.setText(duration);
            holder.tv_duration.setVisibility(View.VISIBLE);
            holder.imageViewFlag.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewFlag.setVisibility(View.GONE);
            holder.tv_duration.setVisibility(View.GONE);
            String path = vp.getPath();
            if (path.startsWith("content")) {
                ImageLoader.getInstance().showImage(holder.imageView, path, 360, 360);
            } else if (path.startsWith("/")) {
                ImageLoader.getInstance().showImage(holder.imageView, "file://" + path, 360, 360);
            } else {
                ImageLoader.getInstance().showImage(holder.imageView, "file:///" + path, 360, 360);
            }
        }
        if (mode == 0) {
            holder.imageViewChoose.setVisibility(View.GONE);
        } else {
            if (vp.isVideo()) {
                holder.imageViewChoose.setVisibility(View.GONE);
                // In selection mode videos cannot be chosen and fade to half opacity once the
                // reported chosen count is above zero.
                if (chooseNum > 0) {
                    holder.view_item.setAlpha(0.5f);
                } else {
                    holder.view_item.setAlpha(1.0f);
                }
            } else {
                holder.view_item.setAlpha(1.0f);
                holder.imageViewChoose.setVisibility(View.VISIBLE);
                if (vp.isChoose()) {
                    holder.imageViewChoose.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewChoose.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Stores the count only; the caller must refresh the adapter for visible rows to change.
     */
    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public static class ViewHolder{

        ImageView imageView;
        ImageView imageViewChoose;
        ImageView imageViewFlag;
        TextView tv_duration;
        View view_item;
    }
}
