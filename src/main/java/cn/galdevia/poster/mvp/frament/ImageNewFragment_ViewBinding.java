/*
 * Binds an ImageNewFragment's close and cancel controls, folder and image lists, folder name,
 * settings link, picture radio group, search box and empty-collection text, wiring four of them to
 * the fragment's onClick. The constructor looks up each view by id under source and casts it into
 * the matching fragment field; clickable views are also stored here so unbind can remove their
 * listeners after clearing the fragment's fields. unbind may run once; a second call throws.
 */
package cn.galdevia.poster.mvp.frament;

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

public class ImageNewFragment_ViewBinding implements Unbinder {
  public ImageNewFragment target;

  public View closeView;

  public View folderNameView;

  public View tvGosettingView;

  public View tvCancelView;

  @UiThread
  public ImageNewFragment_ViewBinding(final ImageNewFragment target, View source) {
    this.target = target;

    View view;
    // The close id binds to a field named textViewClose, so field name and id differ; the
    // description string uses the field name.
    view = Utils.findRequiredView(source, R.id.close, "field 'textViewClose' and method 'onClick'");
    target.textViewClose = Utils.castView(view, R.id.close, "field 'textViewClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerViewFolder = Utils.findRequiredViewAsType(source, R.id.folder_recycler, "field 'recyclerViewFolder'", RecyclerView.class);
    target.recyclerViewImage = Utils.findRequiredViewAsType(source, R.id.imageRecycler, "field 'recyclerViewImage'", RecyclerView.class);
    // folder_name's listener calls the same onClick as close, so the fragment tells them apart by
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.folder_name, "field 'tv_folderName' and method 'onClick'");
    target.tv_folderName = Utils.castView(view, R.id.folder_name, "field 'tv_folderName'", TextView.class);
    folderNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gosetting, "field 'tv_gosetting' and method 'onClick'");
    target.tv_gosetting = Utils.castView(view, R.id.tv_gosetting, "field 'tv_gosetting'", TextView.class);
    tvGosettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views get fields only and no listener, so unbind merely nulls them.
    target.rg_picture = Utils.findRequiredViewAsType(source, R.id.rg_picture, "field 'rg_picture'", RadioGroup.class);
    target.rb_picture = Utils.findRequiredViewAsType(source, R.id.rb_picture, "field 'rb_picture'", RadioButton.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_nocollection = Utils.findRequiredViewAsType(source, R.id.tv_nocollection, "field 'tv_nocollection'", TextView.class);
    // tv_cancel is click-only: no fragment field, just tvCancelView kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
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
    ImageNewFragment target = this.target;
    // Fails fast on a repeat call; without it the nulled view fields below would cause a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewClose = null;
    target.recyclerViewFolder = null;
    target.recyclerViewImage = null;
    target.tv_folderName = null;
    target.tv_gosetting = null;
    target.rg_picture = null;
    target.rb_picture = null;
    target.et_search = null;
    target.tv_nocollection = null;

    // Each anonymous listener captures target, so removing all four stops the views from referring
    // to the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    folderNameView.setOnClickListener(null);
    folderNameView = null;
    tvGosettingView.setOnClickListener(null);
    tvGosettingView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
