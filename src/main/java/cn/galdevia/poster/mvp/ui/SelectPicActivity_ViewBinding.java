/*
 * Connects the picture-selection screen's layout to its activity: two recycler views and the title
 * are bound as fields, while the folder name, settings text and back views also get debouncing
 * listeners forwarding to the activity's onClick(View). unbind clears those fields, detaches the
 * three listeners, and throws if called a second time.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class SelectPicActivity_ViewBinding implements Unbinder {
  public SelectPicActivity target;

  public View viewFolderName;

  public View viewTvGosetting;

  public View viewBack;

  @UiThread
  public SelectPicActivity_ViewBinding(SelectPicActivity target) {
    // Searches the window's decor view, so the content layout must already be in place or the
    // first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPicActivity_ViewBinding(final SelectPicActivity target, View source) {
    this.target = target;

    // The field and id names differ here; the description uses the field name, so a missing
    // folder_recycler is reported as 'recyclerViewFolder'.
    target.recyclerViewFolder = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'recyclerViewFolder'", RecyclerView.class);
    target.recyclerViewImage = Utils.findRequiredViewAsType(source, R.id.imageRecycler, "field 'recyclerViewImage'", RecyclerView.class);
    View view;
    // folder_name is both stored as tv_folderName and clickable, so it is looked up once and the
    // raw view kept for unbinding.
    view = Utils.findRequiredView(source, R.id.folder_name, "field 'tv_folderName' and method 'onClick'");
    target.tv_folderName = Utils.castView(view, R.id.folder_name, "field 'tv_folderName'", TextView.class);
    viewFolderName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_gosetting, "field 'tv_gosetting' and method 'onClick'");
    target.tv_gosetting = Utils.castView(view, R.id.tv_gosetting, "field 'tv_gosetting'", TextView.class);
    viewTvGosetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back is click-only, with viewBack as its only reference.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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
    SelectPicActivity target = this.target;
    // Rejects a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewFolder = null;
    target.recyclerViewImage = null;
    target.tv_folderName = null;
    target.title = null;
    target.tv_gosetting = null;

    // Detaching listeners drops the views' references to the listeners that capture the activity.
    viewFolderName.setOnClickListener(null);
    viewFolderName = null;
    viewTvGosetting.setOnClickListener(null);
    viewTvGosetting = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
