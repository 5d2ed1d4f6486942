/*
 * Looks up the views of the activity's layout by resource id, assigns four of them to the
 * activity's fields and sends clicks on tv_gosetting, back and folder_name to its onClick. The
 * clickable views are also kept in this binding so unbind can detach their listeners, including
 * the two that have no field on the activity. unbind may run only once.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class VideoPhotoActivity_ViewBinding implements Unbinder {
  public VideoPhotoActivity target;

  public View goSettingView;

  public View backView;

  public View folderNameView;

  @UiThread
  public VideoPhotoActivity_ViewBinding(VideoPhotoActivity target) {
    // Uses the decor view as the search root, so the content view must already be set or a
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPhotoActivity_ViewBinding(final VideoPhotoActivity target, View source) {
    this.target = target;

    target.rv_view = Utils.findRequiredViewAsType(source, R.id.rv_view, "field 'rv_view'", RecyclerView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.mFloderListView = Utils.findRequiredViewAsType(source, R.id.listview_floder, "field 'mFloderListView'", ListView.class);
    View view;
    // The description names both the field and the method, so a missing view produces an error
    // that says which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_gosetting, "field 'tv_gosetting' and method 'onClick'");
    target.tv_gosetting = Utils.castView(view, R.id.tv_gosetting, "field 'tv_gosetting'", TextView.class);
    goSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // back and folder_name are bound for clicks only; backView and folderNameView are the only
    // references unbind has to reach their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.folder_name, "method 'onClick'");
    folderNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPhotoActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than touching views
    // that were released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_view = null;
    target.textViewTitle = null;
    target.mFloderListView = null;
    target.tv_gosetting = null;

    goSettingView.setOnClickListener(null);
    goSettingView = null;
    backView.setOnClickListener(null);
    backView = null;
    folderNameView.setOnClickListener(null);
    folderNameView = null;
  }
}
