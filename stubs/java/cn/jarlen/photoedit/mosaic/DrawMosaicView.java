// Stand-in for cn.jarlen.photoedit.mosaic.DrawMosaicView (the jarlen photo edit library, not
// served by the registry here). The app's layouts place it, and no code calls it: a plain view.
package cn.jarlen.photoedit.mosaic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DrawMosaicView extends View {

    public DrawMosaicView(Context context) {
        super(context);
    }

    public DrawMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawMosaicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
