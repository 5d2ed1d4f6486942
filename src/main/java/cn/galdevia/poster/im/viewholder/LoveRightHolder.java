/*
 * Shows one outgoing chat message on the right of a conversation list. bindData stores the message
 * and hides whatever a recycled holder may still show. It then lays out text, an image or a video
 * placeholder by the message's runtime type and writes the timestamp. A tap on the image or text
 * posts an ImMessageClickEvent with left false, and a long press on a text message copies it. Both
 * handlers act on the last bound message.
 */
package cn.galdevia.poster.im.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.messages.LCIMImageMessage;
import cn.leancloud.im.v2.messages.LCIMTextMessage;
import cn.leancloud.im.v2.messages.LCIMVideoMessage;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.im.event.ImMessageClickEvent;

import app.util.AppUtils;

import cn.galdevia.poster.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import app.util.DensityUtil;

import app.core.RxBus;

public class LoveRightHolder extends AVCommonViewHolder<LCIMMessage> {
    @BindView(R.id.txt_ll)
    public LinearLayout linearLayout;

    @BindView(R.id.chat_left_text_tv_time)
    public TextView timeView;

    @BindView(R.id.text)
    public TextView textViewText;

    @BindView(R.id.copy_txt)
    public TextView textViewCopy;

    @BindView(R.id.img_ll)
    public FrameLayout frameLayoutImg;

    /**
     * Play icon over the media frame, shown only for video messages.
     */
    @BindView(R.id.iv_videoplay)
    public ImageView iv_videoplay;

    @BindView(R.id.img)
    public ImageView imageViewImg;

    private Context context;
    /**
     * Last message passed to bindData; a null argument leaves it unchanged.
     */
    private LCIMMessage mMessage;

    public LoveRightHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.love_chat_right_text_view);
        this.context = context;
    }

    /**
     * Copies the bound text to the clipboard and shows a toast. Returning true consumes the press,
     * so no click follows; for non-text messages nothing is copied but the press is still
     * consumed.
     */
    @OnLongClick(R.id.text)
    public boolean onLongClick(View view) {
        if (this.mMessage != null && this.mMessage instanceof LCIMTextMessage) {
            String text = ((LCIMTextMessage) this.mMessage).getText();
            AppUtils.copyToClipboard(text, context);
            Toast.makeText(context, App.appContext.getString(R.string.text_copy_success), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /**
     * No id check is needed: the copy button gets no listener here, so calls come only from the
     * image or text view.
     */
    @OnClick({ R.id.img, R.id.text})
    public void onMessageClick(View view) {
        ImMessageClickEvent event = new ImMessageClickEvent();
        event.message = this.mMessage;
        event.left = false;
        event.conversationId = event.message.getConversationId();
        RxBus.getDefault().post(event);
    }

    @Override
    public void bindData(LCIMMessage message) {
        if (message == null) {
            return;
        }

        mMessage = message;
        // All three optional parts are hidden first because a recycled holder keeps the last
        // message's visibility.
        textViewCopy.setVisibility(View.GONE);
        frameLayoutImg.setVisibility(View.GONE);
        iv_videoplay.setVisibility(View.GONE);
        if (message instanceof LCIMTextMessage) {
            linearLayout.setVisibility(View.VISIBLE);
            String text = ((LCIMTextMessage) message).getText();
            // A null text shows as empty instead of leaving the previous message's text in place.
            if (text == null) {
                text = "";
            }
            textViewText.setText(text);
        } else if (message instanceof LCIMImageMessage) {
            LCIMImageMessage imageMessage = (LCIMImageMessage) message;
            String url = imageMessage.getFileUrl();
            frameLayoutImg.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);

            // An absent or zero width or height falls back to the screen dimension.
            Map<String, Object> map = imageMessage.getFileMetaData();
            int mImageWidth = DensityUtil.getScreenWidth(getContext());
            if (map.containsKey("width")
                    && ((Integer) map.get("width")).intValue() != 0) {
                mImageWidth = ((Integer) map.get("width")).intValue();
            }
            //图片的真实高度
            int mImageHeight = DensityUtil.getScreenHeight(getContext());
            if (map.containsKey("height")
                    && ((Integer) map.get("height")).intValue() != 0) {
                mImageHeight = ((Integer) map.get("height")).intValue();
            }
            //根据图片比例设置图片的显示大小
            if (mImageWidth == mImageHeight) {
                // Every case fixes the width at 180 dp, so only the height follows the source
                // ratio; squares become 180 by 180 dp.
                mImageWidth = DensityUtil.dp2px(getContext(), 180.0F);
                mImageHeight = mImageWidth;
            } else if (mImageWidth > mImageHeight) {
                // Landscape: for 1200 by 800 with dp2px giving 540, the height is 800 * 540 / 1200
                // = 360. Multiplying first keeps integer precision.
                int height = DensityUtil.dp2px(getContext(), 180.0F);
                mImageHeight = mImageHeight * height / mImageWidth;
                mImageWidth = DensityUtil.dp2px(getContext(), 180.0F);
            } else {
                // Portrait: for 600 by 900, the height is 900 * 540 / 600 = 810, so tall images
                // grow past 180 dp in height.
                int width = DensityUtil.dp2px(getContext(), 180.0F);
                mImageHeight = mImageHeight * width / mImageWidth;
                mImageWidth = DensityUtil.dp2px(getContext(), 180.0F);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mImageWidth, mImageHeight);
            // END aligns the image to the frame's end edge; the left holder uses START.
            params.gravity = Gravity.END;
            imageViewImg.setLayoutParams(params);

            // Loads only when the message has no text; otherwise the reused view keeps its earlier
            // drawable at the new size. The zero radius is the last argument here but the third in
            // the left holder.
            if (TextUtils.isEmpty(imageMessage.getText())) {
                ImageLoader.getInstance().showRoundImage(imageViewImg, url + "?imageView2/2/w/600/format/webp", DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F), 0);
            }
        } else if (message instanceof LCIMVideoMessage) {
            LCIMVideoMessage videoMessage = (LCIMVideoMessage) message;
            videoMessage.getFileUrl();
            frameLayoutImg.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);

            // The video's size comes from its metadata, with the same fallback and 180 dp scaling
            // as images.
            Map<String, Object> map = videoMessage.getFileMetaData();
            int mImageWidth = DensityUtil.getScreenWidth(getContext());
            if (map.containsKey("width")
                    && ((Integer) map.get("width")).intValue() != 0) {
                mImageWidth = ((Integer) map.get("width")).intValue();
            }
            //图片的真实高度
            int mImageHeight = DensityUtil.getScreenHeight(getContext());
            if (map.containsKey("height")
                    && ((Integer) map.get("height")).intValue() != 0) {
                mImageHeight = ((Integer) map.get("height")).intValue();
            }
            //根据图片比例设置图片的显示大小
            if (mImageWidth == mImageHeight) {
                mImageWidth = DensityUtil.dp2px(getContext(), 180.0F);
                mImageHeight = mImageWidth;
            } else if (mImageWidth > mImageHeight) {
                int height = DensityUtil.dp2px(getContext(), 180.0F);
                mImageHeight = mImageHeight * height / mImageWidth;
                mImageWidth = DensityUtil.dp2px(getContext(), 180.0F);
            } else {
                int width = DensityUtil.dp2px(getContext(), 180.0F);
                mImageHeight = mImageHeight * width / mImageWidth;
                mImageWidth = DensityUtil.dp2px(getContext(), 180.0F);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mImageWidth, mImageHeight);
            params.gravity = Gravity.END;
            imageViewImg.setLayoutParams(params);

            // The play icon is shown over a fixed placeholder drawable; nothing is loaded from the
            // video file.
            iv_videoplay.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showRoundImage(imageViewImg, R.drawable.default_img_icon, DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F), 0);

        } else {
            if (message instanceof LCIMTextMessage) {
                textViewCopy.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                String text = ((LCIMTextMessage) message).getText();
                if (text == null) {
                    text = "";
                }
                textViewText.setText(text);
            } else {
                // Messages matching no branch show an empty text row.
                textViewText.setText("");
                linearLayout.setVisibility(View.VISIBLE);
            }
        }

        //当前日期
        long curr_time = System.currentTimeMillis();
        long diff = ( curr_time - message.getTimestamp()) / 1000;
        Calendar curDate = Calendar.getInstance();
        curDate.setTimeInMillis(curr_time);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(message.getTimestamp());
        // Formats the boxed millisecond timestamp as a Number in the device's default time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(message.getTimestamp());
        timeView.setText(time);

    }

    /**
     * bindData never sets timeView's visibility, so the choice made here survives rebinding.
     */
    public void showTimeView(boolean show){
        timeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }


}
