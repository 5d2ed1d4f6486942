/*
 * Binds the activity_main layout, whose root is a FrameLayout, to fields for a content
 * FrameLayout, a RadioGroup and three RadioButtons. inflate creates the root and passes it to
 * bind. bind looks up the children by id and throws on the first one not found.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public main field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Refers to the root view itself rather than to a child.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final RadioButton rbHomeMydesign;

  @NonNull
  public final RadioButton rbHomesort;

  @NonNull
  public final RadioButton rbHometool;

  @NonNull
  public final RadioGroup rgGroup;

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // The layout is inflated without attaching and then added here. A true attachToParent with a
    // null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContent,
      @NonNull FrameLayout main, @NonNull RadioButton rbHomeMydesign,
      @NonNull RadioButton rbHomesort, @NonNull RadioButton rbHometool,
      @NonNull RadioGroup rgGroup) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.main = main;
    this.rbHomeMydesign = rbHomeMydesign;
    this.rbHomesort = rbHomesort;
    this.rbHometool = rbHometool;
    this.rgGroup = rgGroup;
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // main is the root itself, so it needs no lookup and can never be the missing id. The cast
      // throws ClassCastException if the root is not a FrameLayout.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.rb_home_mydesign;
      RadioButton rbHomeMydesign = ViewBindings.findChildViewById(rootView, id);
      if (rbHomeMydesign == null) {
        break missingId;
      }

      id = R.id.rb_homesort;
      RadioButton rbHomesort = ViewBindings.findChildViewById(rootView, id);
      if (rbHomesort == null) {
        break missingId;
      }

      id = R.id.rb_hometool;
      RadioButton rbHometool = ViewBindings.findChildViewById(rootView, id);
      if (rbHometool == null) {
        break missingId;
      }

      // rg_group is checked last, so if both it and a radio button were absent, the radio button's
      // id is the one reported.
      id = R.id.rg_group;
      RadioGroup rgGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgGroup == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, flContent, main, rbHomeMydesign,
          rbHomesort, rbHometool, rgGroup);
    }
    // id holds the lookup that failed. getResourceName turns it into a readable name for the
    // message, such as one ending in id/fl_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
