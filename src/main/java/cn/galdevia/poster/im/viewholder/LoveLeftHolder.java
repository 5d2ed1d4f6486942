/*
 * Shows one incoming chat message on the left of a conversation list and turns touches on it into
 * bus events. bindData keeps the message in mMessage and picks a text, image or fallback layout by
 * the message's runtime type. The click and long-click handlers act on whatever message was bound
 * last. Taps on the image or text post an ImMessageClickEvent marked left, while the copy button
 * and a long press copy the text.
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
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.im.event.ImMessageClickEvent;
import cn.galdevia.poster.im.event.MessageLongClickEvent;
import cn.galdevia.poster.im.message.AVIMWxMessage;

import app.util.AppUtils;

import cn.galdevia.poster.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.DensityUtil;
import app.util.PrefsUtil;

import app.core.RxBus;

public class LoveLeftHolder extends AVCommonViewHolder<LCIMMessage> {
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

    @BindView(R.id.img)
    public ImageView imageViewImg;
    /**
     * Last message passed to bindData; a null argument leaves it unchanged.
     */
    private LCIMMessage mMessage;
    private Context context;

    public LoveLeftHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.love_chat_left_text_view);
        this.context = context;
    }

    /**
     * True as soon as any character in U+4E00 to U+9FA5 appears anywhere in the text; an empty
     * string gives false.
     */
    private boolean isContainChinese(String text){
        String regex = "[\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regex);//generate the pattern
        Matcher mat = pat.matcher(text);//generate matcher
        if (mat.find()) {
            return true;
        }
        return false;
    }

    /**
     * Copies the bound text message to the clipboard and shows a toast. A MessageLongClickEvent
     * carrying the text is also posted, but only if the uid stored in preferences (0 when absent)
     * equals 16889 and the text is non-null with no character from that range. Returning true
     * consumes the press, so no click follows.
     */
    @OnLongClick(R.id.text)
    public boolean onLongClick(View view) {
        if (this.mMessage != null && this.mMessage instanceof LCIMTextMessage) {
            String text = ((LCIMTextMessage) this.mMessage).getText();
            AppUtils.copyToClipboard(text, context);
            Toast.makeText(context, App.appContext.getString(R.string.text_copy_success), Toast.LENGTH_SHORT).show();
            long userId = PrefsUtil.getLong(App.appContext,"uid",0L);
            if (userId == 16889 && text != null && !isContainChinese(text)) {
                MessageLongClickEvent event = new MessageLongClickEvent();
                event.content = text;
                RxBus.getDefault().post(event);
            }
        }
        return true;
    }

    /**
     * The copy button acts only for a text message with non-null text. Taps on the image or text
     * post the bound message with its conversation id and left set to true.
     */
    @OnClick({R.id.copy_txt, R.id.img, R.id.text})
    public void onMessageClick(View view) {
        int id = view.getId();
        if (id == R.id.copy_txt) {
            if (this.mMessage instanceof LCIMTextMessage) {
                String text = ((AVIMWxMessage) this.mMessage).getText();
                if (text != null) {
                    AppUtils.copyToClipboard(text, context);
                    Toast.makeText(context, App.appContext.getString(R.string.text_copy_success), Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            return;
        }else if (id == R.id.img || id == R.id.text) {
            ImMessageClickEvent event = new ImMessageClickEvent();
            event.message = this.mMessage;
            event.conversationId = event.message.getConversationId();
            event.left = true;
            RxBus.getDefault().post(event);
            return;
        }
    }

    @Override
    public void bindData(LCIMMessage message) {
        if (message == null) {
            return;
        }

        mMessage = message;

        // Recycled holders keep their old visibility, so the image frame and copy button are
        // hidden first and each branch re-shows only what it needs.
        frameLayoutImg.setVisibility(View.GONE);

        textViewCopy.setVisibility(View.GONE);
        // AVIMWxMessage is kept out of this branch so that it reaches the fallback branch, which
        // also shows the copy button.
        if (message instanceof LCIMTextMessage && !(message instanceof AVIMWxMessage)) {
            linearLayout.setVisibility(View.VISIBLE);
            String text = ((LCIMTextMessage) message).getText();
            // A null text shows as empty instead of leaving the previous message's text in place.
            if (text == null) {
                text = "";
            }
            textViewText.setText(text);
        }else if (message instanceof LCIMImageMessage) {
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
                mImageWidth = DensityUtil.dp2px(getContext(), 240.0F);
                mImageHeight = mImageWidth;
            } else if (mImageWidth > mImageHeight) {
                // Landscape: the width is fixed at 240 dp and the height is scaled. For 1200 by
                // 800 with dp2px giving 720, the height is 800 * 720 / 1200 = 480. Multiplying
                // first keeps integer precision, since 800 / 1200 alone is 0.
                int height = DensityUtil.dp2px(getContext(), 240.0F);
                mImageHeight = mImageHeight * height / mImageWidth;
                mImageWidth = height;
            } else {
                // Portrait uses 200 dp instead. For 600 by 900 with dp2px giving 600, the height
                // becomes 900.
                int width = DensityUtil.dp2px(getContext(), 200.0F);
                mImageHeight = mImageHeight * width / mImageWidth;
                mImageWidth = width;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mImageWidth, mImageHeight);
            params.gravity = Gravity.START;
            imageViewImg.setLayoutParams(params);

            // Loads only when the message has no text; otherwise the reused image view keeps its
            // earlier drawable at the new size. The radii differ from the right holder only in
            // which of the last two arguments is zero.
            if (TextUtils.isEmpty(imageMessage.getText())) {
                ImageLoader.getInstance().showRoundImage(imageViewImg, url + "?imageView2/2/w/600/format/webp", DensityUtil.dp2px(20.0F), DensityUtil.dp2px(20.0F), 0, DensityUtil.dp2px(20.0F));
            }
        } else {
            if (message instanceof AVIMWxMessage) {
                textViewCopy.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                String text = ((AVIMWxMessage) message).getText();
                if (text == null) {
                    text = "";
                }
                textViewText.setText(text);
            } else {
                // Any other type shows an empty text row.
                textViewText.setText("");
                linearLayout.setVisibility(View.VISIBLE);
            }
        }

        //当前日期
        long curr_time = System.currentTimeMillis();
        long diff = (curr_time - message.getTimestamp()) / 1000;
        Calendar curDate = Calendar.getInstance();
        curDate.setTimeInMillis(curr_time);
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(message.getTimestamp());
        // The boxed millisecond timestamp is formatted as a Number in the default time zone.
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
