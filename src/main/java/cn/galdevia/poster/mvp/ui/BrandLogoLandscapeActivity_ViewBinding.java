/*
 * Binds a BrandLogoLandscapeActivity: its title, folder label, logo, folder and photo lists and
 * two text buttons go into the activity's fields, and taps on four views go to its onClick. Every
 * lookup is required, so a layout that lacks an id or uses another view class fails when the
 * binding is built. unbind nulls those fields, detaches the four listeners and throws if it is
 * called again.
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

public class BrandLogoLandscapeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; that null is what rejects a repeated unbind.
   */
  public BrandLogoLandscapeActivity target;

  public View viewFolderName;

  public View viewCancel;

  public View viewGoSetting;

  public View viewSure;

  @UiThread
  public BrandLogoLandscapeActivity_ViewBinding(BrandLogoLandscapeActivity target) {
    // Uses the decor view as the search root, which holds the content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrandLogoLandscapeActivity_ViewBinding(final BrandLogoLandscapeActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The lookup message mentions both the field and the method, since this one view fills the
    // field and receives clicks.
    view = Utils.findRequiredView(source, R.id.folder_name, "field 'folder_name' and method 'onClick'");
    target.folder_name = Utils.castView(view, R.id.folder_name, "field 'folder_name'", TextView.class);
    viewFolderName = view;
    // The debouncing guard ignores a click that lands before its posted reset, so a fast double
    // tap calls onClick once; v tells onClick which of the four views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Checked as RecyclerView; a different class under any of these ids throws here.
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
    // Only a click target: no activity field is assigned, and viewSure keeps the sole reference
    // for unbind.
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
    BrandLogoLandscapeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field resets so the check above rejects any later call.
    this.target = null;

    target.tv_title = null;
    target.folder_name = null;
    target.rv_logo = null;
    target.rv_folder = null;
    target.rv_photo = null;
    target.tv_cancel = null;
    target.tv_gosetting = null;

    // Without this, each listener would keep the activity reachable through its captured target
    // after unbind.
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
