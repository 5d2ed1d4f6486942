/*
 * Wires BxhPosterImageLandscapeActivity's widget fields to its layout and tears the wiring down in
 * unbind. The constructor finds thirteen required views by id, type-checks them and stores them on
 * the activity, failing at once on a missing or mismatched view. Five of those views (select,
 * done, folder name, go-setting, loading) get debounced listeners that forward to the activity's
 * one onClick. The binding keeps private references to those five. unbind uses them to drop the
 * listeners once the activity's fields are cleared, and it rejects a second call.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class BxhPosterImageLandscapeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null here means the bindings are gone, and unbind then
   * throws IllegalStateException.
   */
  public BxhPosterImageLandscapeActivity target;

  public View selectView;

  /**
   * Separate handle on tv_done. unbind still needs it after target.tv_done has been set to null.
   */
  public View doneView;

  public View folderNameView;

  public View goSettingView;

  public View loadingView;

  @UiThread
  public BxhPosterImageLandscapeActivity_ViewBinding(BxhPosterImageLandscapeActivity target) {
    // The lookup root is the full window. If called before setContentView, the first required view
    // is not found and construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhPosterImageLandscapeActivity_ViewBinding(final BxhPosterImageLandscapeActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing tv_select, or one that is not a TextView, raises an exception whose message
    // includes this description.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onClick'");
    target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", TextView.class);
    selectView = view;
    // Debouncing drops a tap that arrives while a previous debounced tap is still being processed,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_done, "field 'tv_done' and method 'onClick'");
    target.tv_done = Utils.castView(view, R.id.tv_done, "field 'tv_done'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewFolder = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'recyclerViewFolder'", RecyclerView.class);
    target.recyclerViewImage = Utils.findRequiredViewAsType(source, R.id.imageRecycler, "field 'recyclerViewImage'", RecyclerView.class);
    // Looked up by folder_name but stored in tv_folderName. The message names the field rather
    // than the id.
    view = Utils.findRequiredView(source, R.id.folder_name, "field 'tv_folderName' and method 'onClick'");
    target.tv_folderName = Utils.castView(view, R.id.folder_name, "field 'tv_folderName'", TextView.class);
    folderNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gosetting, "field 'tv_gosetting' and method 'onClick'");
    target.tv_gosetting = Utils.castView(view, R.id.tv_gosetting, "field 'tv_gosetting'", TextView.class);
    goSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_loading, "field 'fl_loading' and method 'onClick'");
    // No cast is applied to fl_loading, so its field holds whatever View type the layout uses.
    target.fl_loading = view;
    loadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rg_picture = Utils.findRequiredViewAsType(source, R.id.rg_picture, "field 'rg_picture'", RadioGroup.class);
    target.rb_picture = Utils.findRequiredViewAsType(source, R.id.rb_picture, "field 'rb_picture'", RadioButton.class);
    target.rb_gallery = Utils.findRequiredViewAsType(source, R.id.rb_gallery, "field 'rb_gallery'", RadioButton.class);
    target.rb_collection = Utils.findRequiredViewAsType(source, R.id.rb_collection, "field 'rb_collection'", RadioButton.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_nocollection = Utils.findRequiredViewAsType(source, R.id.tv_nocollection, "field 'tv_nocollection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BxhPosterImageLandscapeActivity target = this.target;
    // Reading target into a local before clearing it lets the nulling below proceed, while a
    // repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select = null;
    target.tv_done = null;
    target.recyclerViewFolder = null;
    target.recyclerViewImage = null;
    target.tv_folderName = null;
    target.tv_gosetting = null;
    target.fl_loading = null;
    target.rg_picture = null;
    target.rb_picture = null;
    target.rb_gallery = null;
    target.rb_collection = null;
    target.et_search = null;
    target.tv_nocollection = null;

    // Clearing the listeners releases the anonymous classes, each of which references the
    // activity. This has to use the binding's own view fields because the activity's were nulled
    // above.
    selectView.setOnClickListener(null);
    selectView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    folderNameView.setOnClickListener(null);
    folderNameView = null;
    goSettingView.setOnClickListener(null);
    goSettingView = null;
    loadingView.setOnClickListener(null);
    loadingView = null;
  }
}
