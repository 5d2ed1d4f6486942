/*
 * Binds the activity_feedback layout to typed fields, one of which is a nested TopLayoutBinding
 * built from the top_layout view. inflate builds the view tree and passes it to bind. bind looks
 * up twelve ids in order, wraps the top_layout view with TopLayoutBinding.bind, and creates the
 * object only when every lookup succeeds. A missing id ends in a NullPointerException that names
 * it.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BounceScrollView;

/**
 * 意见反馈
 */

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to ConstraintLayout, so the layout's top element
   * must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etProblem;

  @NonNull
  public final FrameLayout llEmail;

  @NonNull
  public final FrameLayout llProblem;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final BounceScrollView scrollView;

  /**
   * Holds the binding built from the top_layout view rather than the view itself, so the views
   * inside it are reached through this nested object.
   */
  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvProblemTip;

  @NonNull
  public final TextView tvTextAdd;

  @NonNull
  public final TextView tvTextEmail;

  @NonNull
  public final TextView tvTextProblem;

  /**
   * Private so that only bind, after all its checks, can create an instance; the arguments are
   * stored as given.
   */
  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etEmail,
      @NonNull EditText etProblem, @NonNull FrameLayout llEmail, @NonNull FrameLayout llProblem,
      @NonNull RecyclerView rvView, @NonNull BounceScrollView scrollView,
      @NonNull TopLayoutBinding topLayout, @NonNull TextView tvOk, @NonNull TextView tvProblemTip,
      @NonNull TextView tvTextAdd, @NonNull TextView tvTextEmail, @NonNull TextView tvTextProblem) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etProblem = etProblem;
    this.llEmail = llEmail;
    this.llProblem = llProblem;
    this.rvView = rvView;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
    this.tvOk = tvOk;
    this.tvProblemTip = tvProblemTip;
    this.tvTextAdd = tvTextAdd;
    this.tvTextEmail = tvTextEmail;
    this.tvTextProblem = tvTextProblem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root that bind expects;
    // attaching happens below, and only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the missing view; if et_email is
    // absent, the message names et_email and no other id is looked up.
    missingId: {
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_problem;
      EditText etProblem = ViewBindings.findChildViewById(rootView, id);
      if (etProblem == null) {
        break missingId;
      }

      id = R.id.ll_email;
      FrameLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_problem;
      FrameLayout llProblem = ViewBindings.findChildViewById(rootView, id);
      if (llProblem == null) {
        break missingId;
      }

      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      BounceScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Looked up as a plain View because only its presence is checked here; the view is then
      // handed to TopLayoutBinding.bind.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so it is called even when a later id turns out to be
      // missing and bind then throws.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_problem_tip;
      TextView tvProblemTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemTip == null) {
        break missingId;
      }

      id = R.id.tv_text_add;
      TextView tvTextAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvTextAdd == null) {
        break missingId;
      }

      id = R.id.tv_text_email;
      TextView tvTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvTextEmail == null) {
        break missingId;
      }

      id = R.id.tv_text_problem;
      TextView tvTextProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvTextProblem == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the nested binding_topLayout is stored, not
      // the raw top_layout view.
      return new ActivityFeedbackBinding((ConstraintLayout) rootView, etEmail, etProblem, llEmail,
          llProblem, rvView, scrollView, binding_topLayout, tvOk, tvProblemTip, tvTextAdd,
          tvTextEmail, tvTextProblem);
    }
    // The int id is turned into its resource name so the exception text shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
