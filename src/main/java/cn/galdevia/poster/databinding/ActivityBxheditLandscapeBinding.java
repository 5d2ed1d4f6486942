/*
 * Binds the views of the activity_bxhedit_landscape layout to typed, final fields so callers can
 * reach each child without repeated lookups. A caller either inflates the layout through one of
 * the two inflate methods, both of which end in bind, or passes an already inflated root straight
 * to bind. bind looks up every required child by id in a fixed order and wraps four included
 * sub-layouts in their own binding classes. Only after all of that does it call the private
 * constructor, so an instance never exists with a field left unset. If any lookup comes back
 * empty, bind stops at that id and throws with the id's resource name instead of returning a
 * partial object.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import cn.galdevia.poster.widget.PicEditFilterLandscapeView;
import cn.galdevia.poster.widget.PosterWebView;
import cn.galdevia.poster.widget.StrokeAndFillColorPickerView;
import cn.galdevia.poster.widget.TextPanelLayoutLandscape;

/**
 * Holds one reference per required view. Every field is final and is filled only by the private
 * constructor, which is called only from bind, so the references never change after construction
 * and all point into the single view tree rooted at rootView.
 */
public final class ActivityBxheditLandscapeBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind casts the incoming view to FrameLayout,
     * so a root of any other type fails with ClassCastException before an instance is built.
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
     * A binding object, not a view: bind finds the included sub-layout's root by id and hands it
     * to PosterColorstrawLayoutBinding.bind. Children of that sub-layout are therefore reached
     * through this object rather than through fields of this class.
     */
    @NonNull
    public final PosterColorstrawLayoutBinding colorstrawLayout;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView download;

    /**
     * Same object as rootView, because bind assigns the root itself here rather than searching for
     * a child. A change made through either reference affects the one view.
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
     * Binding of an included sub-layout, built from the view found under the group_edit id. Its
     * children are reached through this object.
     */
    @NonNull
    public final LayoutGroupEditLandscapeBinding groupEdit;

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
    public final ImageView ivFinishFilter;

    @NonNull
    public final ImageView ivPage;

    @NonNull
    public final ImageView ivResize;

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
     * A ConstraintLayout guideline, which is an invisible positioning helper. It is still required
     * like every other view here, so bind fails if the layout no longer contains it.
     */
    @NonNull
    public final Guideline line;

    /**
     * Binding of the included sub-layout found under the llAdd id. It is wrapped the same way as
     * colorstrawLayout.
     */
    @NonNull
    public final PosterAddLayoutLandscapeBinding llAdd;

    /**
     * Binding of the included sub-layout found under the llEditImg id. It is wrapped the same way
     * as the other includes.
     */
    @NonNull
    public final LayoutEditImgLandscapeBinding llEditImg;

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
    public final TextPanelLayoutLandscape textEditCl;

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
     * Typed only as View, so the lookup accepts a view of any class with this id. A caller that
     * needs a subclass must cast it.
     */
    @NonNull
    public final View viewFineturningCenter;

    @NonNull
    public final PicEditFilterLandscapeView viewPicfilter;

    @NonNull
    public final StrokeAndFillColorPickerView viewStrokeAndFill;

    @NonNull
    public final PosterWebView wvView;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument.
     * The parameter order must match the order in which bind passes its locals. Many parameters
     * share a type, so a swapped pair of ImageViews would still compile but would bind the wrong
     * views to the fields.
     */
    private ActivityBxheditLandscapeBinding(@NonNull FrameLayout rootView, @NonNull ImageView adminLock,
            @NonNull ImageView back, @NonNull BxhPosterView bxhView,
            @NonNull ConstraintLayout clGroupEdit, @NonNull ConstraintLayout clUpdate,
            @NonNull PosterColorstrawLayoutBinding colorstrawLayout,
            @NonNull LinearLayout container, @NonNull ImageView download,
            @NonNull FrameLayout flEditParent, @NonNull ConstraintLayout flFineturning,
            @NonNull FrameLayout flPreNext, @NonNull FontSizeView fontSizeLl,
            @NonNull LayoutGroupEditLandscapeBinding groupEdit, @NonNull ImgPreview imgPreview,
            @NonNull ImageView ivAdd, @NonNull ImageView ivBg,
            @NonNull LongPressImageView ivFineturningBottom,
            @NonNull LongPressImageView ivFineturningLeft,
            @NonNull LongPressImageView ivFineturningRight,
            @NonNull LongPressImageView ivFineturningUp, @NonNull ImageView ivFinish,
            @NonNull ImageView ivFinishFilter, @NonNull ImageView ivPage,
            @NonNull ImageView ivResize, @NonNull ImageView ivScreenMode,
            @NonNull ImageView ivScreenOritation, @NonNull ImageView ivUpdatBack,
            @NonNull ImageView level, @NonNull ImageView levelBack,
            @NonNull ImageView levelBottom, @NonNull ImageView levelCopy,
            @NonNull ImageView levelDelete, @NonNull ImageView levelDown,
            @NonNull ConstraintLayout levelFl, @NonNull ImageView levelTop,
            @NonNull ImageView levelUp, @NonNull Guideline line,
            @NonNull PosterAddLayoutLandscapeBinding llAdd,
            @NonNull LayoutEditImgLandscapeBinding llEditImg,
            @NonNull FrameLayout llLevelGroup, @NonNull ImageView next,
            @NonNull ImageView posterCover, @NonNull ImageView pre, @NonNull ProgressBar progress,
            @NonNull RecyclerView rvLevelGroup, @NonNull TextPanelLayoutLandscape textEditCl,
            @NonNull ToggleButton tgLevelGroup, @NonNull Switch tgLevelGroupMore,
            @NonNull FrameLayout topBackFl, @NonNull FrameLayout topFinishFl,
            @NonNull TextView tvEditTable, @NonNull TextView tvFineturningSure,
            @NonNull TextView tvGroupAlignment, @NonNull TextView tvGroupAlpha,
            @NonNull TextView tvGroupMinmove, @NonNull TextView tvLevelGroupMore,
            @NonNull BxhColorStrawView viewColorStraw,
            @NonNull CornerAndAlphaView viewCornerAndAlpha, @NonNull View viewFineturningCenter,
            @NonNull PicEditFilterLandscapeView viewPicfilter,
            @NonNull StrokeAndFillColorPickerView viewStrokeAndFill, @NonNull PosterWebView wvView) {
        // Plain assignments with no checks of their own; the non-null guarantee rests entirely on
        // the lookups in bind.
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
        this.ivFinishFilter = ivFinishFilter;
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
        this.wvView = wvView;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers can use FrameLayout
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Form with no parent. The tree is inflated detached, so the caller must attach getRoot()
     * somewhere itself, for example by passing it to an activity's setContentView.
     */
    @NonNull
    public static ActivityBxheditLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally attaches it to a parent, then binds it. When attachToParent
     * is true, parent must not be null, because parent.addView would then throw
     * NullPointerException.
     */
    @NonNull
    public static ActivityBxheditLandscapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater so the call returns the layout's own root rather
        // than parent. If true were passed, LayoutInflater would return parent, and bind would
        // then search and cast the wrong view. A non-null parent still lets the inflater build
        // layout params suited to that parent for the new root.
        View root = inflater.inflate(R.layout.activity_bxhedit_landscape, parent, false);
        // Attaching by hand after inflation keeps root as the value handed to bind while still
        // making the requested parent-child link.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the binding from an existing root, for example one already set as an activity's
     * content view. Each lookup is checked for null before the next one runs, so a returned object
     * holds only non-null references. The first missing id aborts the whole bind.
     */
    @NonNull
    public static ActivityBxheditLandscapeBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id, which is reported below.
        int id;
        // Labeled block used as an early exit: each break jumps past the return to the error path
        // below, with id still holding the id that failed. Example: if admin_lock and back are
        // present but bxh_view is absent, id equals R.id.bxh_view at the break, and the exception
        // message names that resource.
        missingId: {
            // id is assigned before each lookup, never after, so it names the view being searched
            // when a break fires. Swapping the assignment and the lookup would make the message
            // report the previously found id instead of the missing one.
            id = R.id.admin_lock;
            // findChildViewById searches the descendants of rootView and returns null when none of
            // them has the id. The target type comes only from the assignment, so a view of an
            // unrelated class carrying this id fails with ClassCastException rather than reaching
            // the null check.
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

            // Included sub-layout: it is first found as a plain View so that the null check works
            // whatever type its root has, then it is wrapped by its own binding.
            id = R.id.colorstraw_layout;
            View colorstrawLayout = ViewBindings.findChildViewById(rootView, id);
            if (colorstrawLayout == null) {
                break missingId;
            }
            // The include is bound right after its null check, so the sub-layout's own lookups run
            // before the remaining ids of this layout are checked. Any exception that bind raises
            // propagates straight out of this method and bypasses the id-based message below.
            PosterColorstrawLayoutBinding binding_colorstrawLayout = PosterColorstrawLayoutBinding.bind(colorstrawLayout);

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.download;
            ImageView download = ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            // No lookup or null check is made here, because the value is the root itself, and
            // findChildViewById only searches below the root. The cast throws ClassCastException
            // if rootView is not a FrameLayout.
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

            // Second included sub-layout, handled like colorstraw_layout: a null check on the
            // plain View first, then wrapping in its own binding.
            id = R.id.group_edit;
            View groupEdit = ViewBindings.findChildViewById(rootView, id);
            if (groupEdit == null) {
                break missingId;
            }
            LayoutGroupEditLandscapeBinding binding_groupEdit = LayoutGroupEditLandscapeBinding.bind(groupEdit);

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

            // Each of the four LongPressImageView lookups is required on its own, so losing any
            // one of them aborts bind with that view's id.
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

            id = R.id.iv_finish_filter;
            ImageView ivFinishFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFinishFilter == null) {
                break missingId;
            }

            id = R.id.iv_page;
            ImageView ivPage = ViewBindings.findChildViewById(rootView, id);
            if (ivPage == null) {
                break missingId;
            }

            id = R.id.iv_resize;
            ImageView ivResize = ViewBindings.findChildViewById(rootView, id);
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

            // A Guideline is found by id like any other child, so it must stay a descendant of
            // rootView for this lookup to succeed.
            id = R.id.line;
            Guideline line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // Third included sub-layout. Its plain View is found and checked here and is wrapped
            // on the next step.
            id = R.id.llAdd;
            View llAdd = ViewBindings.findChildViewById(rootView, id);
            if (llAdd == null) {
                break missingId;
            }
            PosterAddLayoutLandscapeBinding binding_llAdd = PosterAddLayoutLandscapeBinding.bind(llAdd);

            // Fourth included sub-layout, handled the same way. This is the last wrap before the
            // remaining direct views are checked.
            id = R.id.llEditImg;
            View llEditImg = ViewBindings.findChildViewById(rootView, id);
            if (llEditImg == null) {
                break missingId;
            }
            LayoutEditImgLandscapeBinding binding_llEditImg = LayoutEditImgLandscapeBinding.bind(llEditImg);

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

            id = R.id.rv_level_group;
            RecyclerView rvLevelGroup = ViewBindings.findChildViewById(rootView, id);
            if (rvLevelGroup == null) {
                break missingId;
            }

            id = R.id.text_edit_cl;
            TextPanelLayoutLandscape textEditCl = ViewBindings.findChildViewById(rootView, id);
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

            // Typed as plain View, so only the presence of the id is checked here, not the view's
            // class.
            id = R.id.view_fineturning_center;
            View viewFineturningCenter = ViewBindings.findChildViewById(rootView, id);
            if (viewFineturningCenter == null) {
                break missingId;
            }

            id = R.id.view_picfilter;
            PicEditFilterLandscapeView viewPicfilter = ViewBindings.findChildViewById(rootView, id);
            if (viewPicfilter == null) {
                break missingId;
            }

            id = R.id.view_strokeAndFill;
            StrokeAndFillColorPickerView viewStrokeAndFill = ViewBindings.findChildViewById(rootView, id);
            if (viewStrokeAndFill == null) {
                break missingId;
            }

            id = R.id.wv_view;
            PosterWebView wvView = ViewBindings.findChildViewById(rootView, id);
            if (wvView == null) {
                break missingId;
            }

            // Reached only when every lookup above has succeeded. rootView is cast again for the
            // root parameter while flEditParent holds the same object, so the two fields refer to
            // one view. The arguments follow the constructor's parameter order exactly.
            return new ActivityBxheditLandscapeBinding((FrameLayout) rootView, adminLock, back,
                    bxhView, clGroupEdit, clUpdate, binding_colorstrawLayout, container, download,
                    flEditParent, flFineturning, flPreNext, fontSizeLl, binding_groupEdit,
                    imgPreview, ivAdd, ivBg, ivFineturningBottom, ivFineturningLeft,
                    ivFineturningRight, ivFineturningUp, ivFinish, ivFinishFilter, ivPage, ivResize,
                    ivScreenMode, ivScreenOritation, ivUpdatBack, level, levelBack, levelBottom,
                    levelCopy, levelDelete, levelDown, levelFl, levelTop, levelUp, line,
                    binding_llAdd, binding_llEditImg, llLevelGroup, next, posterCover, pre,
                    progress, rvLevelGroup, textEditCl, tgLevelGroup, tgLevelGroupMore, topBackFl,
                    topFinishFl, tvEditTable, tvFineturningSure, tvGroupAlignment, tvGroupAlpha,
                    tvGroupMinmove, tvLevelGroupMore, viewColorStraw, viewCornerAndAlpha,
                    viewFineturningCenter, viewPicfilter, viewStrokeAndFill, wvView);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message is readable rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id in the order above is reported, and views after it are never
        // checked. Adding back one missing view can therefore let the next run fail on a later id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
