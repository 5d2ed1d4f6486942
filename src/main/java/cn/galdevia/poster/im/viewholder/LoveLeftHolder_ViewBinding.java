/*
 * Wires a LoveLeftHolder to its layout. The constructor finds each required view, stores it in the
 * holder's fields and attaches listeners that forward to the holder's handlers, and unbind undoes
 * all of it. ButterKnife.bind in the base holder builds this class by name. The three listener
 * views are kept only so that unbind can detach them.
 */
package cn.galdevia.poster.im.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class LoveLeftHolder_ViewBinding implements Unbinder {
    private LoveLeftHolder target;

    private View textViewTextClick;
    private View copyTextViewClick;
    private View imageViewClick;

    @UiThread
    public LoveLeftHolder_ViewBinding(final LoveLeftHolder target, View view) {
        this.target = target;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // binding in that error.
        target.timeView = Utils.findRequiredViewAsType(view, R.id.chat_left_text_tv_time,"field 'timeView'", TextView.class);

        // Found once because it backs a field, a click handler and a long-click handler.
        View textView = Utils.findRequiredView(view, R.id.text, "field 'textViewText', method 'onMessageClick', and method 'onLongClick'");
        target.textViewText = Utils.castView(textView, R.id.text, "field 'textViewText'", TextView.class);
        textViewTextClick = textView;
        // Debouncing drops a click that arrives before the previous click's re-enable runnable has
        // run, so a quick double tap posts one event.
        textView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMessageClick(clicked);
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View clicked) {
                // Passing the holder's true result through consumes the long press.
                return target.onLongClick(clicked);
            }
        });

        target.linearLayout = Utils.findRequiredViewAsType(view, R.id.txt_ll, "field 'linearLayout'", LinearLayout.class);

        View copyTextView = Utils.findRequiredView(view, R.id.copy_txt, "field 'textViewCopy' and method 'onMessageClick'");
        target.textViewCopy = Utils.castView(copyTextView, R.id.copy_txt, "field 'textViewCopy'", TextView.class);
        copyTextViewClick = copyTextView;
        copyTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMessageClick(clicked);
            }
        });

        target.frameLayoutImg = Utils.findRequiredViewAsType(view, R.id.img_ll, "field 'frameLayoutImg'", FrameLayout.class);

        View imageView = Utils.findRequiredView(view, R.id.img, "field 'imageViewImg' and method 'onMessageClick'");
        target.imageViewImg = Utils.castView(imageView, R.id.img, "field 'imageViewImg'", ImageView.class);
        imageViewClick = imageView;
        // Image taps share onMessageClick, which tells the sources apart by view id.
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMessageClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LoveLeftHolder target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.timeView = null;
        target.textViewText = null;
        target.linearLayout = null;
        target.textViewCopy = null;
        target.frameLayoutImg = null;
        target.imageViewImg = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the holder.
        textViewTextClick.setOnClickListener(null);
        textViewTextClick.setOnLongClickListener(null);
        textViewTextClick = null;
        copyTextViewClick.setOnClickListener(null);
        copyTextViewClick = null;
        imageViewClick.setOnClickListener(null);
        imageViewClick = null;
    }
}
