/*
 * Binds the loading layout to a CircleProgressView, a ProgressBar and a TextView under a
 * LinearLayout root. Both inflate overloads build the tree from R.layout.loading_layout and pass
 * it to bind. bind resolves the three children by ID, casts the root and returns the binding, or
 * throws, naming the first ID it could not find.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.CircleProgressView;

public final class LoadingLayoutBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, so getRoot() returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvLoadingtext;

  private LoadingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressView circleProgress, @NonNull ProgressBar progress,
      @NonNull TextView tvLoadingtext) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.progress = progress;
    this.tvLoadingtext = tvLoadingtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the inflated root is added to it with
   * addView.
   */
  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    missingId: {
      id = R.id.circle_progress;
      // The custom progress view is looked up first, then the ProgressBar and the text, and only
      // the first missing one is reported.
      CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_loadingtext;
      TextView tvLoadingtext = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingtext == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new LoadingLayoutBinding((LinearLayout) rootView, circleProgress, progress,
          tvLoadingtext);
    }
    // getResourceName turns the failing ID into a name such as one ending in "id/progress" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
