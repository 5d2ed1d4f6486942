/*
 * Holds typed references to the views of the love_chat_right_text_view layout, whose top view is a
 * LinearLayout. It binds the same child ids as the left-hand chat row binding and adds an
 * iv_videoplay ImageView, for seven lookups in all. The inflate methods create the view tree and
 * pass it to bind, and bind can also be called on a tree inflated elsewhere. An instance exists
 * only once every child has been found, after which its final fields keep pointing at those views.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

/**
 * A view binding for the love_chat_right_text_view layout which may be bound to a specific
 * view or inflated on its own.
 */
public final class LoveChatRightTextViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up with the id chat_left_text_tv_time; like the other public view fields it is
     * non-null, since bind throws before construction if any lookup fails.
     */
    @NonNull
    public final TextView chatLeftTextTvTime;

    @NonNull
    public final TextView copyTxt;

    @NonNull
    public final ImageView img;

    @NonNull
    public final FrameLayout imgLl;

    /**
     * The one child this binding has beyond the left-hand chat row; its absence makes bind throw
     * just as for any other view.
     */
    @NonNull
    public final ImageView ivVideoplay;

    @NonNull
    public final TextView text;

    @NonNull
    public final LinearLayout txtLl;

    private LoveChatRightTextViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView chatLeftTextTvTime, @NonNull TextView copyTxt,
            @NonNull ImageView img, @NonNull FrameLayout imgLl, @NonNull ImageView ivVideoplay,
            @NonNull TextView text, @NonNull LinearLayout txtLl) {
        this.rootView = rootView;
        this.chatLeftTextTvTime = chatLeftTextTvTime;
        this.copyTxt = copyTxt;
        this.img = img;
        this.imgLl = imgLl;
        this.ivVideoplay = ivVideoplay;
        this.text = text;
        this.txtLl = txtLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root carries no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static LoveChatRightTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoveChatRightTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attaching, so inflate returns the new root view
        // rather than the parent.
        View root = inflater.inflate(R.layout.love_chat_right_text_view, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoveChatRightTextViewBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when the block is left early it holds the id that came
        // back null.
        int id;
        // The labeled block lets every failed lookup share one throw below instead of repeating it
        // seven times.
        missingId: {
            id = R.id.chat_left_text_tv_time;
            TextView chatLeftTextTvTime = ViewBindings.findChildViewById(rootView, id);
            if (chatLeftTextTvTime == null) {
                break missingId;
            }

            id = R.id.copy_txt;
            TextView copyTxt = ViewBindings.findChildViewById(rootView, id);
            if (copyTxt == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.img_ll;
            FrameLayout imgLl = ViewBindings.findChildViewById(rootView, id);
            if (imgLl == null) {
                break missingId;
            }

            // Checked fifth, after img_ll and before text: if both iv_videoplay and text are
            // absent, the error names iv_videoplay.
            id = R.id.iv_videoplay;
            ImageView ivVideoplay = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoplay == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = R.id.txt_ll;
            LinearLayout txtLl = ViewBindings.findChildViewById(rootView, id);
            if (txtLl == null) {
                break missingId;
            }

            // Reached only when all seven views were found; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new LoveChatRightTextViewBinding((LinearLayout) rootView, chatLeftTextTvTime,
                    copyTxt, img, imgLl, ivVideoplay, text, txtLl);
        }
        // getResourceName gives a string of the form package:id/entry, such as
        // package:id/iv_videoplay, so the message names the missing view instead of a raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
