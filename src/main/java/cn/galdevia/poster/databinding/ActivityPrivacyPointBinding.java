/*
 * Wraps five children of the activity_privacy_point layout in typed fields under a
 * ConstraintLayout root; one of them is an included layout, held as a TopLayoutBinding. inflate
 * always hands off to bind, which resolves all five ids before the private constructor runs and
 * throws if any is absent.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceScrollView;

public final class ActivityPrivacyPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceScrollView scrollView;

  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvSdkList;

  @NonNull
  public final TextView tvTextClearSelt;

  private ActivityPrivacyPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceScrollView scrollView, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvPrivacy, @NonNull TextView tvSdkList, @NonNull TextView tvTextClearSelt) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
    this.tvPrivacy = tvPrivacy;
    this.tvSdkList = tvSdkList;
    this.tvTextClearSelt = tvTextClearSelt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params during inflation, and the root is attached by hand, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privacy_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated ahead of each lookup, so a break leaves it at the first absent view; if
    // tv_sdk_list is missing, scrollView, top_layout and tv_privacy were found and the message
    // names tv_sdk_list.
    missingId: {
      id = R.id.scrollView;
      BounceScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The included layout's own children are resolved here, before the remaining ids of this
      // layout are searched.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_sdk_list;
      TextView tvSdkList = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkList == null) {
        break missingId;
      }

      id = R.id.tv_text_clear_selt;
      TextView tvTextClearSelt = ViewBindings.findChildViewById(rootView, id);
      if (tvTextClearSelt == null) {
        break missingId;
      }

      // Reached only when every lookup has returned non-null; rootView must be a ConstraintLayout
      // for the cast to succeed.
      return new ActivityPrivacyPointBinding((ConstraintLayout) rootView, scrollView,
          binding_topLayout, tvPrivacy, tvSdkList, tvTextClearSelt);
    }
    // Builds the exception message from the resource name of the id that failed, so the error
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
