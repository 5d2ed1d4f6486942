/*
 * Fills a BrandLogoActivity's fields with its title, folder label, three RecyclerViews and two
 * text buttons, and sends taps on four views to its onClick. The constructor binds in a fixed
 * order and saves each clickable view for unbind. unbind nulls the activity's fields, detaches
 * those listeners and, because it clears the target, refuses to run twice.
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

public class BrandLogoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  public BrandLogoActivity target;

  public View viewFolderName;

  public View viewCancel;

  public View viewGoSetting;

  public View viewSure;

  @UiThread
  public BrandLogoActivity_ViewBinding(BrandLogoActivity target) {
    // Lookups begin at the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandLogoActivity_ViewBinding(final BrandLogoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // folder_name is both an activity field and a click source: it is found once, then castView
    // throws IllegalStateException if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.folder_name, "field 'folder_name' and method 'onClick'");
    target.folder_name = Utils.castView(view, R.id.folder_name, "field 'folder_name'", TextView.class);
    viewFolderName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each of these three lookups throws if its id is missing, so the layout must contain all
    // three lists.
    target.rv_logo = Utils.findRequiredViewAsType(source, R.id.rv_logo, "field 'rv_logo'", RecyclerView.class);
    target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
    target.rv_photo = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rv_photo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gosetting, "field 'tv_gosetting' and method 'onClick'");
    target.tv_gosetting = Utils.castView(view, R.id.tv_gosetting, "field 'tv_gosetting'", TextView.class);
    viewGoSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_sure has no activity field; viewSure is the only reference unbind can use to clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    BrandLogoActivity target = this.target;
    // Throws on a second call instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.folder_name = null;
    target.rv_logo = null;
    target.rv_folder = null;
    target.rv_photo = null;
    target.tv_cancel = null;
    target.tv_gosetting = null;

    // Listeners are removed through the saved views rather than the activity's fields, which were
    // nulled just above, and tv_sure never had a field.
    viewFolderName.setOnClickListener(null);
    viewFolderName = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewGoSetting.setOnClickListener(null);
    viewGoSetting = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
