/*
 * Lists media folders, each row showing the folder name, its item count and its first item as a
 * 240 by 240 cover. Rows are recycled through a ViewHolder kept in the view tag, and the selection
 * icon is hidden on each bind.
 */
package cn.galdevia.poster.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.im.bean.VideoPhoto;
import cn.galdevia.poster.im.bean.VideoPhotoFloder;

import java.util.List;
import java.util.Locale;

import cn.galdevia.poster.loader.ImageLoader;

public class VideoPhotoFloderAdapter extends BaseAdapter {
    List<VideoPhotoFloder> mDatas;
    Context mContext;
    public VideoPhotoFloderAdapter(Context context, List<VideoPhotoFloder> datas) {
        mDatas = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        // mDatas is used directly, so it must be non-null.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        //使用缓存机制
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_floder_list_view, null);
            holder.photoIV = convertView.findViewById(R.id.imageview_floder_img);
            holder.floderNameTV = convertView.findViewById(R.id.textview_floder_name);
            holder.photoNumTV = convertView.findViewById(R.id.textview_photo_num);
            holder.selectIV = convertView.findViewById(R.id.imageview_floder_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This adapter never shows the select icon; it is reset to GONE on each bind, recycled
        // rows included.
        holder.selectIV.setVisibility(View.GONE);
        VideoPhotoFloder floder = mDatas.get(position);
        holder.floderNameTV.setText(floder.getName());
        // The count is read straight from getPhotoList(), so each folder must hold a non-null list
        // here; the fixed Chinese locale keeps the number format independent of the device locale.
        holder.photoNumTV.setText(String.format(Locale.CHINA,"%d",floder.getPhotoList().size()));
        // With an empty list, no cover load is started and the cover is cleared.
        if (floder.getPhotoList() != null && floder.getPhotoList().size() > 0) {
            VideoPhoto vp = floder.getPhotoList().get(0);
            String path = vp.getPath();
            if (path.startsWith("content")) {
                ImageLoader.getInstance().showImage(holder.photoIV, path, 240, 240);
            } else if (path.startsWith("/")) {
                ImageLoader.getInstance().showImage(holder.photoIV, "file://" + path, 240, 240);
            } else {
                ImageLoader.getInstance().showImage(holder.photoIV, "file:///" + path, 240, 240);
            }
        } else {
            holder.photoIV.setImageDrawable(null);
        }
        return convertView;
    }
    //内部类ViewHolder
 private class ViewHolder{
    private ImageView photoIV;
    private TextView floderNameTV;
     private TextView photoNumTV;
     private ImageView selectIV;
  }
}
