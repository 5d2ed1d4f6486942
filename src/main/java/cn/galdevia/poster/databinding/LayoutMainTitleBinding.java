/*
 * Binds the main title layout to typed fields: three ImageViews, one TextView and its
 * ConstraintLayout root. Both inflate overloads build the tree from R.layout.layout_main_title and
 * pass it to bind. bind resolves the four children by ID and either returns the binding or throws,
 * naming the first one missing.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class LayoutMainTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view under a second name, because bind casts the root into it.
   */
  @NonNull
  public final ConstraintLayout clMainTitle;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvTitle;

  private LayoutMainTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainTitle, @NonNull ImageView ivLogo, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSetting, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMainTitle = clMainTitle;
    this.ivLogo = ivLogo;
    this.ivSearch = ivSearch;
    this.ivSetting = ivSetting;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes layout params during inflation; it is touched again only when
   * attachToParent is true, and then it must be non-null.
   */
  @NonNull
  public static LayoutMainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_main_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainTitleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even when every child exists.
      ConstraintLayout clMainTitle = (ConstraintLayout) rootView;

      id = R.id.iv_logo;
      // Lookups run in the order logo, search, setting, title, and id keeps the last one tried, so
      // only the first missing view is named.
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutMainTitleBinding((ConstraintLayout) rootView, clMainTitle, ivLogo, ivSearch,
          ivSetting, tvTitle);
    }
    // The ID becomes its full resource name, for example ending in "id/iv_search" when that image
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
