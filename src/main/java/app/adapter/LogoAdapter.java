/*
 * Shows a grid of logos in which an entry with an empty path becomes an upload tile and every
 * other entry becomes an image cell. Selection has two independent parts. selectedPath drives the
 * image's chosen state. The selectedIds list toggles each cell's check icon and is edited through
 * addSelectedId, removeSelectedId and clearSelected, each followed by a full rebind. In
 * multi-select mode the check icon appears only while selectable is true. Clicks and long clicks
 * go to one LogoItemListener with only the item view.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class LogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<LogoBean> logos;
    public LogoItemListener listener;

    /**
     * Read only in multi-select mode; when it is false there, no check icon is shown even for
     * selected ids.
     */
    public boolean selectable;

    //标记可以多选,选择模式
    public boolean multiSelect;

    public String selectedPath;
    /**
     * May hold duplicates, since addSelectedId does not look for an existing entry; getSelectedIds
     * hands out this same list.
     */
    public List<Integer> selectedIds = new ArrayList<>();

    public LogoAdapter(Context context, List<LogoBean> logos) {
        this.context = context;
        this.logos = logos;
    }

    public LogoAdapter(Context context, List<LogoBean> logos,boolean multiSelect,boolean selectable) {
        this.context = context;
        this.logos = logos;
        this.multiSelect = multiSelect;
        this.selectable = selectable;
    }

    public String getSelectedPath(){
        return selectedPath;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,  int viewType) {

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_camera_view, parent, false);
            return new CameraViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_image_view, parent, false);
            return new LogoImageViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        // Type 1 means the entry's path is empty, so the cell is the upload tile and no logo data
        // is bound.
        if (getItemViewType(position) == 1) {
            ((CameraViewHolder) holder).icon.setImageResource(R.drawable.ic_logo_upload);
            ((CameraViewHolder) holder).text.setText(App.instance.getString(R.string.text_upload));
            ((CameraViewHolder) holder).text.setTextColor(Color.WHITE);
            return;
        }

        LogoBean logo = logos.get(position);
        String path = logo.getPath();
        if (path == null) {
            return;
        }

        // Compared as exact strings; a null selectedPath leaves every image unchosen.
        if (path.equals(selectedPath) ) {
            ((LogoImageViewHolder)holder).image.setChoose(true);
        } else {
            ((LogoImageViewHolder)holder).image.setChoose(false);
        }

        //图片的大小
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((LogoImageViewHolder)holder).image.getLayoutParams();
        // Fixes each image at 93dp square, whatever the list's width.
        lp.width = DensityUtil.dp2px(93);
        lp.height = DensityUtil.dp2px(93);
        ((LogoImageViewHolder)holder).image.setLayoutParams(lp);

        ImageLoader.getInstance().showImage(((LogoImageViewHolder)holder).image, logo.getPath());
        // Both modes read selectedIds, but multi-select also requires selectable, so switching it
        // off hides every mark without clearing the ids.
        if (multiSelect) {
            if (selectable) {
                if (selectedIds.contains(logo.getId())) {
                    ((LogoImageViewHolder)holder).chooseIcon.setVisibility(View.VISIBLE);
                } else {
                    ((LogoImageViewHolder)holder).chooseIcon.setVisibility(View.GONE);
                }
            } else {
                ((LogoImageViewHolder)holder).chooseIcon.setVisibility(View.GONE);
            }
        } else {
            //单选模式
            if (selectedIds.contains(logo.getId())) {
                ((LogoImageViewHolder)holder).chooseIcon.setVisibility(View.VISIBLE);
            } else {
                ((LogoImageViewHolder)holder).chooseIcon.setVisibility(View.GONE);
            }
        }

    }

    public void addSelectedId(int id){
        selectedIds.add(id);
        notifyDataSetChanged();

    }

    public boolean isSelectable(){
        return selectable;
    }


    /**
     * 多选模式下是否显示选中标记
     */
    public void setSelectable(boolean selectable){
        // Does not rebind, so the change shows only after the next notify call, for example from
        // addSelectedId or clearSelected.
        this.selectable = selectable;
    }

    /**
     * 单选的路径,仅供显示
     */
    public void setSelectedPath(String path) {
        selectedPath = path;
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedIds(){
        return selectedIds;
    }

    public void removeSelectedId(int id){
        int removeIndex = -1;
        // Scans the whole list and keeps the last matching index, so for a duplicated id only its
        // last copy is removed.
        for (int j = 0; j < selectedIds.size(); j++) {
            // Each Integer is unboxed before the comparison, so ids match by value.
            if (selectedIds.get(j) == id) {
                removeIndex = j;
            }
        }
        if (removeIndex > -1) {
            // removeIndex is an int, so this picks the remove-by-index overload rather than
            // remove(Object). Nothing is rebound when the id was absent.
            selectedIds.remove(removeIndex);
            notifyDataSetChanged();
        }
    }

    public void clearSelected(){
        selectedIds.clear();
        notifyDataSetChanged();
    }

    public class LogoImageViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;
        public SquareImageView image;
        public ImageView deleteIcon;

        //选中标记
        public ImageView chooseIcon;

        public LogoImageViewHolder(@NonNull View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.fl_item);
            image = itemView.findViewById(R.id.image);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            chooseIcon = itemView.findViewById(R.id.iv_choose);

            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }
    }

    public class CameraViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView text;

        public CameraViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.iv_pic);
            text = itemView.findViewById(R.id.tv_text);
            // The upload tile gets no long-click listener, so long presses on it never reach
            // onItemLongClick.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface LogoItemListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    public void setListener(LogoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-upload entry falls back to the base type 0, which matches the else branch of
        // onCreateViewHolder.
        return logos != null && TextUtils.isEmpty(logos.get(position).getPath()) ? 1 : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return logos != null ? logos.size() : 0;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(v);
            }
            // Returning true consumes the long press, so the click listener does not also fire for
            // it.
            return true;
        }
    };
}
