/*
 * Holds typed references to the views of the activity_bxhedit layout, so callers reach them as
 * fields instead of repeating id lookups. A caller either calls inflate, which builds the view
 * tree and hands its root to bind, or passes an existing tree straight to bind. bind resolves each
 * id beneath the root in a fixed order. It wraps four included sub-layouts in their own binding
 * classes and passes everything to the private constructor, which only stores the values. The
 * first id that cannot be found stops the walk and is reported by resource name in a
 * NullPointerException. The root doubles as the fl_edit_parent container, so getRoot and
 * flEditParent return the same FrameLayout.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.BxhColorStrawView;
import cn.galdevia.poster.widget.BxhPosterView;
import cn.galdevia.poster.widget.CornerAndAlphaView;
import cn.galdevia.poster.widget.FontSizeView;
import cn.galdevia.poster.widget.ImgPreview;
import cn.galdevia.poster.widget.LongPressImageView;
import cn.galdevia.poster.widget.PicEditFilterView;
import cn.galdevia.poster.widget.RoundRectBgTextView;
import cn.galdevia.poster.widget.StrokeAndFillColorPickerView;
import cn.galdevia.poster.widget.TextPanelLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field is final and set once, so a binding stays tied to the one view tree it was built
 * from.
 */
public final class ActivityBxheditBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot. bind obtains it by casting its argument, so
   * whatever is passed to bind must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adminLock;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BxhPosterView bxhView;

  @NonNull
  public final ConstraintLayout clGroupEdit;

  @NonNull
  public final ConstraintLayout clUpdate;

  /**
   * Holds the binding object of the included colorstraw_layout rather than that sub-layout's root
   * view; the views inside it are reached through this object's own fields.
   */
  @NonNull
  public final PosterColorstrawLayoutBinding colorstrawLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView download;

  /**
   * Refers to the same object as rootView: bind fills it from the root by cast instead of a child
   * lookup, so a change made through one is seen through the other.
   */
  @NonNull
  public final FrameLayout flEditParent;

  @NonNull
  public final ConstraintLayout flFineturning;

  @NonNull
  public final FrameLayout flPreNext;

  @NonNull
  public final FontSizeView fontSizeLl;

  /**
   * Binding for the included group_edit sub-layout, built in bind from the view found under that
   * id.
   */
  @NonNull
  public final LayoutGroupEditBinding groupEdit;

  @NonNull
  public final ImgPreview imgPreview;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LongPressImageView ivFineturningBottom;

  @NonNull
  public final LongPressImageView ivFineturningLeft;

  @NonNull
  public final LongPressImageView ivFineturningRight;

  @NonNull
  public final LongPressImageView ivFineturningUp;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final ImageView ivPage;

  @NonNull
  public final RoundRectBgTextView ivResize;

  @NonNull
  public final ImageView ivScreenMode;

  @NonNull
  public final ImageView ivScreenOritation;

  @NonNull
  public final ImageView ivUpdatBack;

  @NonNull
  public final ImageView level;

  @NonNull
  public final ImageView levelBack;

  @NonNull
  public final ImageView levelBottom;

  @NonNull
  public final ImageView levelCopy;

  @NonNull
  public final ImageView levelDelete;

  @NonNull
  public final ImageView levelDown;

  @NonNull
  public final ConstraintLayout levelFl;

  @NonNull
  public final ImageView levelTop;

  @NonNull
  public final ImageView levelUp;

  /**
   * A ConstraintLayout Guideline is itself a View, so it is looked up and null-checked like the
   * rest; if the layout lacks it, bind throws.
   */
  @NonNull
  public final Guideline line;

  /**
   * Binding object for the sub-layout found under llAdd, not the view itself; llEditImg below
   * follows the same pattern.
   */
  @NonNull
  public final PosterAddLayoutBinding llAdd;

  @NonNull
  public final LayoutEditImgBinding llEditImg;

  @NonNull
  public final FrameLayout llLevelGroup;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView posterCover;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvLevelGroup;

  @NonNull
  public final TextPanelLayout textEditCl;

  @NonNull
  public final ToggleButton tgLevelGroup;

  @NonNull
  public final Switch tgLevelGroupMore;

  @NonNull
  public final FrameLayout topBackFl;

  @NonNull
  public final FrameLayout topFinishFl;

  @NonNull
  public final TextView tvEditTable;

  @NonNull
  public final TextView tvFineturningSure;

  @NonNull
  public final TextView tvGroupAlignment;

  @NonNull
  public final TextView tvGroupAlpha;

  @NonNull
  public final TextView tvGroupMinmove;

  @NonNull
  public final TextView tvLevelGroupMore;

  @NonNull
  public final BxhColorStrawView viewColorStraw;

  @NonNull
  public final CornerAndAlphaView viewCornerAndAlpha;

  /**
   * Typed as plain View, so callers get only the base View API here, and bind checks only that the
   * view exists, not its class.
   */
  @NonNull
  public final View viewFineturningCenter;

  @NonNull
  public final PicEditFilterView viewPicfilter;

  @NonNull
  public final StrokeAndFillColorPickerView viewStrokeAndFill;

  /**
   * Only stores its arguments. All lookups and null checks happen in bind before this runs, so
   * nothing here validates the values it receives.
   */
  private ActivityBxheditBinding(@NonNull FrameLayout rootView, @NonNull ImageView adminLock,
      @NonNull ImageView back, @NonNull BxhPosterView bxhView,
      @NonNull ConstraintLayout clGroupEdit, @NonNull ConstraintLayout clUpdate,
      @NonNull PosterColorstrawLayoutBinding colorstrawLayout,
      @NonNull ConstraintLayout container, @NonNull ImageView download,
      @NonNull FrameLayout flEditParent, @NonNull ConstraintLayout flFineturning,
      @NonNull FrameLayout flPreNext, @NonNull FontSizeView fontSizeLl,
      @NonNull LayoutGroupEditBinding groupEdit, @NonNull ImgPreview imgPreview,
      @NonNull ImageView ivAdd, @NonNull ImageView ivBg,
      @NonNull LongPressImageView ivFineturningBottom,
      @NonNull LongPressImageView ivFineturningLeft,
      @NonNull LongPressImageView ivFineturningRight,
      @NonNull LongPressImageView ivFineturningUp, @NonNull ImageView ivFinish,
      @NonNull ImageView ivPage, @NonNull RoundRectBgTextView ivResize,
      @NonNull ImageView ivScreenMode, @NonNull ImageView ivScreenOritation,
      @NonNull ImageView ivUpdatBack, @NonNull ImageView level, @NonNull ImageView levelBack,
      @NonNull ImageView levelBottom, @NonNull ImageView levelCopy,
      @NonNull ImageView levelDelete, @NonNull ImageView levelDown,
      @NonNull ConstraintLayout levelFl, @NonNull ImageView levelTop, @NonNull ImageView levelUp,
      @NonNull Guideline line, @NonNull PosterAddLayoutBinding llAdd,
      @NonNull LayoutEditImgBinding llEditImg, @NonNull FrameLayout llLevelGroup,
      @NonNull ImageView next, @NonNull ImageView posterCover, @NonNull ImageView pre,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvLevelGroup,
      @NonNull TextPanelLayout textEditCl, @NonNull ToggleButton tgLevelGroup,
      @NonNull Switch tgLevelGroupMore, @NonNull FrameLayout topBackFl,
      @NonNull FrameLayout topFinishFl, @NonNull TextView tvEditTable,
      @NonNull TextView tvFineturningSure, @NonNull TextView tvGroupAlignment,
      @NonNull TextView tvGroupAlpha, @NonNull TextView tvGroupMinmove,
      @NonNull TextView tvLevelGroupMore, @NonNull BxhColorStrawView viewColorStraw,
      @NonNull CornerAndAlphaView viewCornerAndAlpha, @NonNull View viewFineturningCenter,
      @NonNull PicEditFilterView viewPicfilter,
      @NonNull StrokeAndFillColorPickerView viewStrokeAndFill) {
    this.rootView = rootView;
    this.adminLock = adminLock;
    this.back = back;
    this.bxhView = bxhView;
    this.clGroupEdit = clGroupEdit;
    this.clUpdate = clUpdate;
    this.colorstrawLayout = colorstrawLayout;
    this.container = container;
    this.download = download;
    this.flEditParent = flEditParent;
    this.flFineturning = flFineturning;
    this.flPreNext = flPreNext;
    this.fontSizeLl = fontSizeLl;
    this.groupEdit = groupEdit;
    this.imgPreview = imgPreview;
    this.ivAdd = ivAdd;
    this.ivBg = ivBg;
    this.ivFineturningBottom = ivFineturningBottom;
    this.ivFineturningLeft = ivFineturningLeft;
    this.ivFineturningRight = ivFineturningRight;
    this.ivFineturningUp = ivFineturningUp;
    this.ivFinish = ivFinish;
    this.ivPage = ivPage;
    this.ivResize = ivResize;
    this.ivScreenMode = ivScreenMode;
    this.ivScreenOritation = ivScreenOritation;
    this.ivUpdatBack = ivUpdatBack;
    this.level = level;
    this.levelBack = levelBack;
    this.levelBottom = levelBottom;
    this.levelCopy = levelCopy;
    this.levelDelete = levelDelete;
    this.levelDown = levelDown;
    this.levelFl = levelFl;
    this.levelTop = levelTop;
    this.levelUp = levelUp;
    this.line = line;
    this.llAdd = llAdd;
    this.llEditImg = llEditImg;
    this.llLevelGroup = llLevelGroup;
    this.next = next;
    this.posterCover = posterCover;
    this.pre = pre;
    this.progress = progress;
    this.rvLevelGroup = rvLevelGroup;
    this.textEditCl = textEditCl;
    this.tgLevelGroup = tgLevelGroup;
    this.tgLevelGroupMore = tgLevelGroupMore;
    this.topBackFl = topBackFl;
    this.topFinishFl = topFinishFl;
    this.tvEditTable = tvEditTable;
    this.tvFineturningSure = tvFineturningSure;
    this.tvGroupAlignment = tvGroupAlignment;
    this.tvGroupAlpha = tvGroupAlpha;
    this.tvGroupMinmove = tvGroupMinmove;
    this.tvLevelGroupMore = tvLevelGroupMore;
    this.viewColorStraw = viewColorStraw;
    this.viewCornerAndAlpha = viewCornerAndAlpha;
    this.viewFineturningCenter = viewFineturningCenter;
    this.viewPicfilter = viewPicfilter;
    this.viewStrokeAndFill = viewStrokeAndFill;
  }

  /**
   * Returns the stored root reference, the same FrameLayout object as flEditParent.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, the inflater has no container
   * from which to build layout params for the root.
   */
  @NonNull
  public static ActivityBxheditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_bxhedit, optionally adds it to parent, then binds the new tree. parent must
   * be non-null whenever attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static ActivityBxheditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent. A non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_bxhedit, parent, false);
    // Attaching is done by hand after inflation, and addView(View) puts root after parent's
    // existing children. It also happens before bind, so if an id is missing the exception is
    // thrown while the new view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the layout's root, the FrameLayout that it later casts and stores.
    return bind(root);
  }

  /**
   * Resolves every required view beneath rootView and returns a binding that holds them, or throws
   * if one is absent. Each lookup is typed by the local it is assigned to. A view whose class does
   * not match that type therefore fails with ClassCastException at the assignment rather than with
   * the missing-view error.
   */
  @NonNull
  public static ActivityBxheditBinding bind(@NonNull View rootView) {
    // Set to the id about to be looked up before each search, so after a break it names exactly
    // the view that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below; the only
    // normal exit is the return at its end. The checks run in a fixed order, so when several ids
    // are missing only the first is reported: with both iv_add and level absent, the break happens
    // at iv_add and level is never searched.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and yields null when none carries this id.
      id = R.id.admin_lock;
      ImageView adminLock = ViewBindings.findChildViewById(rootView, id);
      if (adminLock == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bxh_view;
      BxhPosterView bxhView = ViewBindings.findChildViewById(rootView, id);
      if (bxhView == null) {
        break missingId;
      }

      id = R.id.cl_group_edit;
      ConstraintLayout clGroupEdit = ViewBindings.findChildViewById(rootView, id);
      if (clGroupEdit == null) {
        break missingId;
      }

      id = R.id.cl_update;
      ConstraintLayout clUpdate = ViewBindings.findChildViewById(rootView, id);
      if (clUpdate == null) {
        break missingId;
      }

      id = R.id.colorstraw_layout;
      // Included layout: fetched as a plain View and null-checked here, then handed to its binding
      // class on the next step so its inner views get bound too.
      View colorstrawLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorstrawLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before any of the remaining ids in this
      // method are looked up.
      PosterColorstrawLayoutBinding binding_colorstrawLayout = PosterColorstrawLayoutBinding.bind(colorstrawLayout);

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      // No lookup here: the child search used elsewhere never returns rootView itself, so the root
      // is taken directly. The cast runs only after the eight lookups above succeed. A root that
      // is not a FrameLayout but holds those eight views fails at this line with
      // ClassCastException instead of the missing-view error.
      FrameLayout flEditParent = (FrameLayout) rootView;

      id = R.id.fl_fineturning;
      ConstraintLayout flFineturning = ViewBindings.findChildViewById(rootView, id);
      if (flFineturning == null) {
        break missingId;
      }

      id = R.id.fl_pre_next;
      FrameLayout flPreNext = ViewBindings.findChildViewById(rootView, id);
      if (flPreNext == null) {
        break missingId;
      }

      id = R.id.font_size_ll;
      FontSizeView fontSizeLl = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeLl == null) {
        break missingId;
      }

      id = R.id.group_edit;
      // Same included-layout pattern as colorstraw_layout: found as a View, checked for null, then
      // wrapped by its own binding.
      View groupEdit = ViewBindings.findChildViewById(rootView, id);
      if (groupEdit == null) {
        break missingId;
      }
      LayoutGroupEditBinding binding_groupEdit = LayoutGroupEditBinding.bind(groupEdit);

      id = R.id.imgPreview;
      ImgPreview imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_fineturning_bottom;
      LongPressImageView ivFineturningBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivFineturningBottom == null) {
        break missingId;
      }

      id = R.id.iv_fineturning_left;
      LongPressImageView ivFineturningLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivFineturningLeft == null) {
        break missingId;
      }

      id = R.id.iv_fineturning_right;
      LongPressImageView ivFineturningRight = ViewBindings.findChildViewById(rootView, id);
      if (ivFineturningRight == null) {
        break missingId;
      }

      id = R.id.iv_fineturning_up;
      LongPressImageView ivFineturningUp = ViewBindings.findChildViewById(rootView, id);
      if (ivFineturningUp == null) {
        break missingId;
      }

      id = R.id.iv_finish;
      ImageView ivFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivFinish == null) {
        break missingId;
      }

      id = R.id.iv_page;
      ImageView ivPage = ViewBindings.findChildViewById(rootView, id);
      if (ivPage == null) {
        break missingId;
      }

      id = R.id.iv_resize;
      RoundRectBgTextView ivResize = ViewBindings.findChildViewById(rootView, id);
      if (ivResize == null) {
        break missingId;
      }

      id = R.id.iv_screen_mode;
      ImageView ivScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenMode == null) {
        break missingId;
      }

      id = R.id.iv_screen_oritation;
      ImageView ivScreenOritation = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenOritation == null) {
        break missingId;
      }

      id = R.id.iv_updat_back;
      ImageView ivUpdatBack = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdatBack == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_back;
      ImageView levelBack = ViewBindings.findChildViewById(rootView, id);
      if (levelBack == null) {
        break missingId;
      }

      id = R.id.level_bottom;
      ImageView levelBottom = ViewBindings.findChildViewById(rootView, id);
      if (levelBottom == null) {
        break missingId;
      }

      id = R.id.level_copy;
      ImageView levelCopy = ViewBindings.findChildViewById(rootView, id);
      if (levelCopy == null) {
        break missingId;
      }

      id = R.id.level_delete;
      ImageView levelDelete = ViewBindings.findChildViewById(rootView, id);
      if (levelDelete == null) {
        break missingId;
      }

      id = R.id.level_down;
      ImageView levelDown = ViewBindings.findChildViewById(rootView, id);
      if (levelDown == null) {
        break missingId;
      }

      id = R.id.level_fl;
      ConstraintLayout levelFl = ViewBindings.findChildViewById(rootView, id);
      if (levelFl == null) {
        break missingId;
      }

      id = R.id.level_top;
      ImageView levelTop = ViewBindings.findChildViewById(rootView, id);
      if (levelTop == null) {
        break missingId;
      }

      id = R.id.level_up;
      ImageView levelUp = ViewBindings.findChildViewById(rootView, id);
      if (levelUp == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llAdd;
      // Included layout again; the constructor stores the binding built on the following step, not
      // this View.
      View llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }
      PosterAddLayoutBinding binding_llAdd = PosterAddLayoutBinding.bind(llAdd);

      id = R.id.llEditImg;
      View llEditImg = ViewBindings.findChildViewById(rootView, id);
      if (llEditImg == null) {
        break missingId;
      }
      LayoutEditImgBinding binding_llEditImg = LayoutEditImgBinding.bind(llEditImg);

      id = R.id.ll_level_group;
      FrameLayout llLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (llLevelGroup == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.poster_cover;
      ImageView posterCover = ViewBindings.findChildViewById(rootView, id);
      if (posterCover == null) {
        break missingId;
      }

      id = R.id.pre;
      ImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Found like any other view; bind sets no adapter or layout manager on it.
      id = R.id.rv_level_group;
      RecyclerView rvLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvLevelGroup == null) {
        break missingId;
      }

      id = R.id.text_edit_cl;
      TextPanelLayout textEditCl = ViewBindings.findChildViewById(rootView, id);
      if (textEditCl == null) {
        break missingId;
      }

      id = R.id.tg_level_group;
      ToggleButton tgLevelGroup = ViewBindings.findChildViewById(rootView, id);
      if (tgLevelGroup == null) {
        break missingId;
      }

      id = R.id.tg_level_group_more;
      Switch tgLevelGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (tgLevelGroupMore == null) {
        break missingId;
      }

      id = R.id.top_back_fl;
      FrameLayout topBackFl = ViewBindings.findChildViewById(rootView, id);
      if (topBackFl == null) {
        break missingId;
      }

      id = R.id.top_finish_fl;
      FrameLayout topFinishFl = ViewBindings.findChildViewById(rootView, id);
      if (topFinishFl == null) {
        break missingId;
      }

      id = R.id.tv_edit_table;
      TextView tvEditTable = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTable == null) {
        break missingId;
      }

      id = R.id.tv_fineturning_sure;
      TextView tvFineturningSure = ViewBindings.findChildViewById(rootView, id);
      if (tvFineturningSure == null) {
        break missingId;
      }

      id = R.id.tv_group_alignment;
      TextView tvGroupAlignment = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAlignment == null) {
        break missingId;
      }

      id = R.id.tv_group_alpha;
      TextView tvGroupAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupAlpha == null) {
        break missingId;
      }

      id = R.id.tv_group_minmove;
      TextView tvGroupMinmove = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMinmove == null) {
        break missingId;
      }

      id = R.id.tv_level_group_more;
      TextView tvLevelGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelGroupMore == null) {
        break missingId;
      }

      id = R.id.view_colorStraw;
      BxhColorStrawView viewColorStraw = ViewBindings.findChildViewById(rootView, id);
      if (viewColorStraw == null) {
        break missingId;
      }

      id = R.id.view_cornerAndAlpha;
      CornerAndAlphaView viewCornerAndAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewCornerAndAlpha == null) {
        break missingId;
      }

      // Assigned to plain View, so any view class under view_fineturning_center passes; only its
      // presence is checked.
      id = R.id.view_fineturning_center;
      View viewFineturningCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewFineturningCenter == null) {
        break missingId;
      }

      id = R.id.view_picfilter;
      PicEditFilterView viewPicfilter = ViewBindings.findChildViewById(rootView, id);
      if (viewPicfilter == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every id in the block was found.
      id = R.id.view_strokeAndFill;
      StrokeAndFillColorPickerView viewStrokeAndFill = ViewBindings.findChildViewById(rootView, id);
      if (viewStrokeAndFill == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as the runs of ImageView and TextView, so swapping two would still compile and
      // would bind the wrong views to fields. The root is cast again here and is the same object
      // already passed as flEditParent.
      return new ActivityBxheditBinding((FrameLayout) rootView, adminLock, back, bxhView,
          clGroupEdit, clUpdate, binding_colorstrawLayout, container, download, flEditParent,
          flFineturning, flPreNext, fontSizeLl, binding_groupEdit, imgPreview, ivAdd, ivBg,
          ivFineturningBottom, ivFineturningLeft, ivFineturningRight, ivFineturningUp, ivFinish,
          ivPage, ivResize, ivScreenMode, ivScreenOritation, ivUpdatBack, level, levelBack,
          levelBottom, levelCopy, levelDelete, levelDown, levelFl, levelTop, levelUp, line,
          binding_llAdd, binding_llEditImg, llLevelGroup, next, posterCover, pre, progress,
          rvLevelGroup, textEditCl, tgLevelGroup, tgLevelGroupMore, topBackFl, topFinishFl,
          tvEditTable, tvFineturningSure, tvGroupAlignment, tvGroupAlpha, tvGroupMinmove,
          tvLevelGroupMore, viewColorStraw, viewCornerAndAlpha, viewFineturningCenter, viewPicfilter,
          viewStrokeAndFill);
    }
    // Reached only through a break. id still holds the id whose lookup failed, and getResourceName
    // turns it into the full package:type/entry name, for example one ending in id/iv_add when
    // iv_add was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a binding
    // with every looked-up view present or an exception naming the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
