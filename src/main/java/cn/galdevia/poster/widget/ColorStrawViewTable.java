/*
 * A draggable colour-picker ring drawn over a WebView: dragging moves the ring, and on each move
 * the WebView is redrawn into a quarter-size bitmap and the pixel under the ring's centre is
 * sampled. The sampled colour becomes the ring's stroke colour and is passed as "#RRGGBB" to the
 * listener. The ring centre is the view centre plus baseX/baseY (carried over from earlier drags)
 * plus offsetX/offsetY (the current drag). DOWN and a delayed UP fold the offset into the base,
 * with foldGeneration cancelling stale folds. setWebView must be called before sampling can
 * happen; it also installs an SSL-error prompt on the WebView.
 */
package cn.galdevia.poster.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.util.BitmapUtil;
import app.util.DensityUtil;
import app.util.DialogHelper;
import app.util.LogHelper;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

public class ColorStrawViewTable extends View {

    /**
     * Stroke colour is replaced by each sampled colour, so the ring shows the picked colour.
     */
    public Paint ringPaint;
    public Paint crossPaint;
    /**
     * Finger position at ACTION_DOWN; each move measures the drag relative to it, so the ring
     * follows the finger's displacement instead of jumping under it.
     */
    public float touchOffsetX;
    public float touchOffsetY;
    /**
     * Displacement of the ring during the current drag, relative to the base position.
     */
    public int offsetX;
    public int offsetY;
    /**
     * Ring centre offset from the view centre, accumulated over finished drags.
     */
    public int baseX;
    public int baseY;
    /**
     * Incremented on every ACTION_DOWN so a delayed fold posted by an earlier ACTION_UP can tell
     * it is stale.
     */
    private int foldGeneration;
    public WebView webView;
    public OnColorChosenListener colorListener;
    public int circleRadius = DensityUtil.dp2px(30);
    public int flag;

    public ColorStrawViewTable(Context context) {
        this(context, null);
    }

    public ColorStrawViewTable(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorStrawViewTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument View constructor exists only from API 21; the shorter constructors all
     * chain to it, so every creation path calls initPaints.
     */
    public ColorStrawViewTable(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyles) {
        super(context, attrs, defStyleAttr, defStyles);
        initPaints();
    }

    /**
     * Ring paint: 8dp stroke, colour set later from samples. Cross paint: 1dp white stroke for the
     * outer ring and the centre dot.
     */
    public final void initPaints() {
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtil.dp2px(8));
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);

        crossPaint = new Paint();
        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeWidth(DensityUtil.dp2px(1));
        crossPaint.setAntiAlias(true);
        crossPaint.setDither(true);
        crossPaint.setColor(Color.WHITE);
    }

    /**
     * Formats the RGB channels as upper-case, two-digit hex and drops alpha, e.g. Color.rgb(10,
     * 255, 0) gives "0a", "ff", "0" padded to "#0AFF00".
     */
    public String colorToHex(int color) {
        StringBuffer sb = new StringBuffer();
        String R, G, B;
        R = Integer.toHexString(Color.red(color));
        G = Integer.toHexString(Color.green(color));
        B = Integer.toHexString(Color.blue(color));
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;

        sb.append("#");
        sb.append(R.toUpperCase());
        sb.append(G.toUpperCase());
        sb.append(B.toUpperCase());

        return sb.toString();
    }

    /**
     * Measures the WebView with UNSPECIFIED specs and lays it out at that measured size, draws it
     * onto a white canvas, and returns a copy scaled to a quarter on each side. It returns null
     * when no WebView is set or the measured size is zero.
     */
    public Bitmap getFullWebViewSnapshotBitmap(){
        if (webView == null)
            return null;
        webView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        if (webView.getMeasuredWidth() > 0 && webView.getMeasuredHeight() > 0) {
            Bitmap image = BitmapUtil.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            // White background, so transparent parts of the page sample as white.
            canvas.drawARGB(255, 255, 255, 255);
            Paint paint = new Paint();
            canvas.drawBitmap(image, 0, 0, paint);
            webView.draw(canvas);
            if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
                // Quarter scale, e.g. 1080x4000 becomes 270x1000; onTouchEvent divides its
                // coordinates by 4 to match. The full-size bitmap is recycled and only the scaled
                // copy is returned.
                Bitmap image1 = Bitmap.createScaledBitmap(image, image.getWidth() / 4, image.getHeight() / 4, true);
                if (!image.isRecycled()) {
                    image.recycle();
                }
                return image1;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All three circles share the ring centre; the 30dp ring is drawn with the 8dp coloured
        // stroke, and the 34dp white circle outlines it.
        canvas.drawCircle(baseX+offsetX + getWidth()/2,baseY+offsetY + getHeight()/2,DensityUtil.dp2px(30),ringPaint);//吸色选择框(中间圆环)
        canvas.drawCircle(baseX+offsetX + getWidth()/2,baseY+offsetY + getHeight()/2,DensityUtil.dp2px(34),crossPaint);//吸色框白色圆环(中间白色圆环)
        canvas.drawCircle(baseX+offsetX + getWidth()/2,baseY+offsetY + getHeight()/2,DensityUtil.dp2px(2),crossPaint);//吸色框中间小点
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionIndex = event.getAction();
        // ANDing with getAction() leaves the masked action unchanged, so this equals
        // getActionMasked().
        int action = event.getActionMasked() & actionIndex;
        switch (action) {
            case MotionEvent.ACTION_DOWN:{//只有第一个触点按下
                // Invalidates any fold still pending from the previous ACTION_UP.
                foldGeneration++;
                // Folds the last drag into the base and records the new touch origin, so this drag
                // starts from where the ring now sits.
                baseX+=offsetX;
                baseY+=offsetY;
                offsetX = 0;
                offsetY = 0;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                float moveX = event.getX();
                float moveY = event.getY();


                // A move at or beyond the view's edge is ignored, and the ring keeps its previous
                // offset.
                if (moveX <= 0 || moveX >= getWidth()|| moveY <= 0 || moveY >= getHeight()){
                    break;
                }
                offsetX = (int) (moveX - touchOffsetX);
                offsetY = (int) (moveY - touchOffsetY);



                // Clamps the ring centre to [0, width] x [0, height]. For example, with width
                // 1000, baseX 0 and offsetX -600, the centre would be 500 - 600 = -100, so offsetX
                // becomes -500 and the centre is 0.
                if (offsetX+baseX + getWidth()/2 < 0) {
                    offsetX = 0-baseX - getWidth()/2;
                }
                if(offsetX+baseX + getWidth()/2 > getWidth()) {
                    offsetX = getWidth()-baseX - getWidth()/2;
                }
                if(offsetY+baseY + getHeight()/2 < 0) {
                    offsetY = 0-baseY - getHeight()/2;
                }
                if(offsetY+baseY + getHeight()/2 > getHeight()) {
                    offsetY = getHeight()-baseY - getHeight()/2;
                }

                if (webView != null ) {
                    // A full snapshot is taken on every accepted move event.
                    Bitmap bitmap = getFullWebViewSnapshotBitmap();
                    if (bitmap == null ){
                        break;
                    }
                    // Maps the ring centre in this view's coordinates directly onto the
                    // quarter-scale bitmap, e.g. centre (540, 960) reads pixel (135, 240). Centres
                    // past the bitmap's size are skipped.
                    if ((baseX+offsetX + getWidth()/2)/4 < bitmap.getWidth() && (baseY+offsetY + getHeight()/2)/4 < bitmap.getHeight()){
                        int color = bitmap.getPixel((baseX+offsetX + getWidth()/2)/4,(baseY+offsetY + getHeight()/2)/4);
                        LogHelper.logTagged("aaaaaaaa", "getPixel : x: "+(baseX+offsetX + getWidth()/2)/4+" Y:"+(baseY+offsetY + getHeight()/2)/4  );
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        String touchColorStr = colorToHex(color);
                        // colorToHex drops alpha, so the parsed ring colour is always opaque.
                        ringPaint.setColor(Color.parseColor(touchColorStr));
                        if (colorListener != null) {
                            colorListener.onColorChosen(touchColorStr);
                        }
                        LogHelper.logTagged("aaaaaa", "touchColorStr = " + touchColorStr + Color.red(color) + " " + Color.green(color) + " " + Color.blue(color));
                    }
                }
                LogHelper.logTagged("aaaaaa", "move ------------------------ = ");
                break;
            }
            case MotionEvent.ACTION_CANCEL://操作取消，将触点归位
            case MotionEvent.ACTION_UP: {//最后一个触点松开
                // Folding is delayed 100 ms. If a new ACTION_DOWN arrives first, the generation no
                // longer matches and the fold is skipped. Otherwise it would add the new drag's
                // offset to the base mid-drag, and the next move would apply that offset a second
                // time.
                final int generation = foldGeneration;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != foldGeneration) {
                            return;
                        }
                        baseX+=offsetX;
                        baseY+=offsetY;
                        offsetX = 0;
                        offsetY = 0;
                    }
                },100);

                break;
            }
        }
        // Every event redraws the ring, and returning true keeps the rest of the gesture coming to
        // this view.
        invalidate();
        return true;
    }

    public void setOnColorStrawChooseColorListener(OnColorChosenListener colorListener) {
        this.colorListener = colorListener;
    }


    /**
     * Only the first WebView passed is kept for sampling, but a new client is installed on each
     * WebView passed. That client asks the user whether to continue on an SSL error: confirming
     * proceeds and cancelling aborts the load. Any exception while showing the dialog is caught
     * and ignored.
     */
    public void setWebView(WebView webView) {
        if (this.webView == null) {
            this.webView = webView;
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                try {
                    // 弹出对话框询问用户是否继续访问
                    DialogHelper.showCommonTwoButtonDialog(getContext(),
                            App.instance.getString(R.string.text_tip),
                            App.instance.getString(R.string.ssl_error),
                            App.instance.getString(R.string.text_cancel),
                            App.instance.getString(R.string.text_sure),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handler.proceed(); // 继续加载页面
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Aborts loading of the page that raised the SSL error.
                                    handler.cancel();
                                }
                            }
                    );
                } catch (Exception localException) {
                }
            }
        });

    }

    /**
     * 监听选取的颜色值
     */
    public interface OnColorChosenListener {

        /**
         * 监听选择的颜色
         *
         * @param colorStr 所选的颜色
         */
        void onColorChosen(String colorStr);

        void onFinish();

    }
}
