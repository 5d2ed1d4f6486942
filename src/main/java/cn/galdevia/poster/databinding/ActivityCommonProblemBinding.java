/*
 * Holds typed references to the views of the activity_common_problem layout, whose outermost view
 * is a LinearLayout. These are a TextView under no_data, a RecyclerView, a nested TopLayoutBinding
 * and a second TextView. inflate inflates the layout and passes its root to bind. bind resolves
 * the four ids in order and either builds the instance or throws, naming the first id that is
 * absent.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityCommonProblemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView rvView;

  /**
   * Holds a binding rather than a View; bind creates it from the view found under top_layout.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvProblemFeedback;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ActivityCommonProblemBinding(@NonNull LinearLayout rootView, @NonNull TextView noData,
      @NonNull RecyclerView rvView, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvProblemFeedback) {
    this.rootView = rootView;
    this.noData = noData;
    this.rvView = rvView;
    this.topLayout = topLayout;
    this.tvProblemFeedback = tvProblemFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonProblemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root for bind; the parent,
    // when given, only provides layout params.
    View root = inflater.inflate(R.layout.activity_common_problem, parent, false);
    // A true attachToParent with a null parent fails, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonProblemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw after this block, and success returns inside it. For
    // example, if rv_view is missing, id holds R.id.rv_view when the block exits, and top_layout
    // and tv_problem_feedback are never checked.
    missingId: {
      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before tv_problem_feedback is
      // looked up.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_problem_feedback;
      TextView tvProblemFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemFeedback == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another outermost view class throws
      // ClassCastException here.
      return new ActivityCommonProblemBinding((LinearLayout) rootView, noData, rvView,
          binding_topLayout, tvProblemFeedback);
    }
    // Uses the resource name, in package:type/entry form, so the exception identifies the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
