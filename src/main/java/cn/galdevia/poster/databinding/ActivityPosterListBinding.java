/*
 * Gives typed access to the poster list layout, a FrameLayout root holding a back image, a
 * TabLayout, a header frame and a ViewPager. inflate builds R.layout.activity_poster_list and
 * delegates to bind. bind checks the four ids in order and constructs the object only when all are
 * present, otherwise it throws with the name of the first missing id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.galdevia.poster.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityPosterListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Unlike the header in the other two screens, this top_layout is held as a plain FrameLayout,
   * not a nested binding, so its children are not exposed here.
   */
  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityPosterListBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout topLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPosterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPosterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_poster_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPosterListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found; if
    // viewPager is absent, the first three succeed and id holds R.id.viewPager.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, matching getRoot's return type.
      return new ActivityPosterListBinding((FrameLayout) rootView, back, tabLayout, topLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
