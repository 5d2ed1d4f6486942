/*
 * Attaches the widgets of BxhPosterImageActivity's layout to the activity's fields and detaches
 * them again in unbind. The constructor resolves each id against a root view, casts it to the
 * field's declared type and stores it. It gives the select, done, folder name, go-setting and
 * loading views debounced click listeners that all call the activity's onClick. It keeps its own
 * reference to each of those five views. unbind uses those references to remove the listeners
 * after nulling the activity's fields, and throws if called again.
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

public class BxhPosterImageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Any later unbind sees null and throws.
   */
  public BxhPosterImageActivity target;

  /**
   * One of five view references held only so that unbind can clear their click listeners. The
   * activity's matching fields are nulled first.
   */
  public View selectView;

  public View doneView;

  public View folderNameView;

  public View goSettingView;

  public View loadingView;

  @UiThread
  public BxhPosterImageActivity_ViewBinding(BxhPosterImageActivity target) {
    // The decor view covers the whole window. The activity must have inflated its layout before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhPosterImageActivity_ViewBinding(final BxhPosterImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. castView then throws if the widget is not a
    // TextView, and the quoted text names the field in either message.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onClick'");
    target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", TextView.class);
    selectView = view;
    // Every clickable view here shares the activity's single onClick, which therefore has to
    // switch on the view id.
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
    // The id is folder_name but the field is tv_folderName, and the error text quotes the field so
    // a failure points at the Java side.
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
    // Stored uncast, so fl_loading may be any View and still take clicks.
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
    BxhPosterImageActivity target = this.target;
    // Guard against double unbind. target is read into a local and then cleared, so the field
    // nulling below still has the activity.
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

    // Detaching each listener ends the hold each anonymous listener has on the activity. Without
    // this the widgets would keep it reachable after unbinding.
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
