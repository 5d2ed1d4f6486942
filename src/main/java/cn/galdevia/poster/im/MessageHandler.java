/*
 * Receives typed IM messages and reads an integer conversation type from the "attr.type"
 * attribute. A type 13 conversation with message type 8 only broadcasts an event. Any other
 * message builds a Conversation record from the conversation's "userInfo"/"supplierInfo"
 * attributes, posts FeedBackEvent for feedback chats, and then shows a notification or just
 * broadcasts, depending on NotificationHelper.isNotSent. sendEvent posts an ImTypeMessageEvent on
 * RxBus and then takes the current user's id out of the conversation's "attr.hide_m" list and
 * saves it. The current user is parsed from the "user_info" preference JSON each time it is
 * needed.
 */
package cn.galdevia.poster.im;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.LCIMMessage;
import cn.leancloud.im.v2.LCIMTypedMessage;
import cn.leancloud.im.v2.LCIMTypedMessageHandler;
import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.messages.LCIMTextMessage;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FeedBackEvent;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.im.adapter.ChatUser;
import cn.galdevia.poster.im.event.ImTypeMessageEvent;
import cn.galdevia.poster.im.message.AVIMWxMessage;
import cn.galdevia.poster.mvp.ui.FeedBackActivity;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import app.util.AppConfig;
import app.core.RxBus;
import app.util.LogHelper;
import app.util.NotificationHelper;
import app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageHandler extends LCIMTypedMessageHandler<LCIMTypedMessage> {

    /**
     * Used for system services, the package name and notifications, so it must stay valid while
     * the handler is registered.
     */
    private Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(LCIMTypedMessage message, LCIMConversation conversation, LCIMClient client) {
        // Only IllegalStateException is caught and silently drops the message; other runtime
        // exceptions still reach the SDK.
        try {
            LogHelper.logTagged("Test", message.getContent());

            // 当前的 client 并未登录，其身份未被验证，因此不应该接收到这个消息，进行忽略。
            if (null == client) {
                return;
            }
            // Stays 0 when the attribute is missing or neither cast works, which matches the
            // ImConstants codes that are also 0.
            int attr = 0;
            if (conversation.get("attr.type") != null) {
                try {
                    // Casting an Object to int needs a boxed Integer; a number stored as Double
                    // throws ClassCastException and falls to the branch below.
                    attr = (int)conversation.get("attr.type");
                } catch (Exception e) {
                    // 类型可能以 Double 存储
                    try {
                        // Example: a stored 15.0 becomes 15, the feedback type.
                        attr = ((Double) conversation.get("attr.type")).intValue();
                    } catch (Exception e2) {

                    }
                }
            }
            // Messages that meet both conditions are neither recorded nor notified; they only
            // reach RxBus listeners.
            if (attr == ImConstants.WALL_CHAT_TYPE && message.getMessageType() == 8) {
                sendEvent(message,conversation);
            } else {
                dealMessage(message, attr, conversation);
                if (attr == ImConstants.CHAT_FEEDBACK) {
                    RxBus.getInstance().post(new FeedBackEvent());
                }
                // When a notification is due and the top activity's class name is exactly the
                // given conversation list name, the list is also refreshed; otherwise only the
                // notification is shown.
                if (NotificationHelper.isNotSent(conversation.getConversationId())) {
                    // 通知栏提示
                    sendNotification(message, conversation, attr);
                    // 如果在最近对话列表，刷新
                    if (isTopActivity(getTopTask(context), context.getPackageName(), "com.lovewith.lovewith.im.ConversationListActivity")) {
                        sendEvent(message, conversation);
                    }
                } else {
                    // 仅刷新
                    sendEvent(message, conversation);
                }
            }
        } catch (IllegalStateException ex) {
        }

    }

    /**
     * Synchronized on this handler, so two messages arriving together build their records one at a
     * time.
     */
    private synchronized void dealMessage(LCIMTypedMessage message, int type, LCIMConversation conversation) {
        User user = new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class);
        String conversationId = conversation.getConversationId();
        // Round-trips the attribute through fastjson to turn whatever map the SDK stores into a
        // ChatUser.
        ChatUser su = conversation.get("userInfo") != null ? JSON.parseObject(JSON.toJSONString(conversation.get("userInfo")), ChatUser.class) : null;
        ChatUser supplier = conversation.get("supplierInfo") != null ? JSON.parseObject(JSON.toJSONString(conversation.get("supplierInfo")), ChatUser.class) : null;
        String membersStr = getMembers(conversation.getMembers());
        String messageText = getMessageText(message);
        String name = null;
        String avatar = null;
        // Name and avatar come from the supplier only when the supplier is not the current user.
        // Example: user id 42 and supplier id "42" leave both null.
        if (supplier != null && supplier.getId() != null && !supplier.getId().equals("" + user.getId())) {
            name = supplier.getName();
            avatar = supplier.getAvatar();
        }
        try {
            Conversation conver = new Conversation();
            conver.setcId(conversationId);
            // reply is set only alongside the message text, so a record never carries a replier
            // without text.
            if (messageText != null) {
                conver.setMessage(messageText);
                conver.setReply(user.getUsername());
            }
            conver.setNumber(0);
            conver.setType(type);
            if (name != null) {
                conver.setName(name);
            }
            conver.setAvatar(avatar);
            conver.setuId(membersStr);
            // getClientId() throws IllegalStateException before the IM client has been opened; the
            // catch below swallows it.
            conver.setSelfId(AVImClientManager.getInstance().getClientId());
            conver.setTime(message.getTimestamp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins ids with commas and returns null for a null or empty list. Example: ["a","b"] gives
     * "a,b".
     */
    private String getMembers(List<String> members) {
        String memberStr = null;
        if (members != null && members.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String member : members) {
                stringBuilder.append(member).append(",");
            }
            // Cuts the trailing comma that the loop appends after the last id.
            memberStr = stringBuilder.length() > 0 ? stringBuilder.toString().substring(0, stringBuilder.length() - 1) : null;
        }
        return memberStr;
    }

    /**
     * Maps the SDK message type to preview text: -1 is read as text, -2 gives a bracketed picture
     * label from resources, and 11 is read as AVIMWxMessage text. -3, 1 and any other type give
     * "".
     */
    private String getMessageText(LCIMMessage message) {
        String text = "";
        switch (((LCIMTypedMessage) message).getMessageType()) {
            case -1:
                LCIMTextMessage textMessage = (LCIMTextMessage) message;
                text = textMessage.getText().equals("") ? "" : textMessage.getText();

                break;
            case -2:
                text = "[" + App.instance.getString(R.string.text_pic) + "]";
                break;
            case -3:
                text = "";
                break;
            case 1:
                text = "";
                break;
            case 11:
                text = ((AVIMWxMessage) message).getText();
                break;
        }
        return text;
    }

    /**
     * getRunningTasks is deprecated and since Android 5.0 lists only the caller's own tasks. The
     * result is null when it lists none.
     */
    private ActivityManager.RunningTaskInfo getTopTask(Context cxt) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (null != runningTasks && !runningTasks.isEmpty()) {
            return runningTasks.get(0);
        }
        return null;
    }

    /**
     * True when a process named after this app's package has foreground or visible importance; any
     * exception yields false.
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null && !appProcesses.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.processName != null && appProcess.processName.equals(context.getPackageName())) {
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return true;
                        } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * A null task, or a different package or class name, gives false; both names must match
     * exactly.
     */
    private boolean isTopActivity(ActivityManager.RunningTaskInfo runningTaskInfo, String pkg, String actName) {
        String pkgName;
        String topActName;
        if (runningTaskInfo != null) {
            ComponentName cn = runningTaskInfo.topActivity;
            pkgName = cn.getPackageName();
            topActName = cn.getClassName();
            if (pkgName.equals(pkg) && topActName.equals(actName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The event is posted before the hide list is changed, so listeners see the conversation as it
     * arrived.
     */
    private void sendEvent(LCIMTypedMessage message, LCIMConversation conversation) {
        ImTypeMessageEvent imTypeMessageEvent = new ImTypeMessageEvent();
        imTypeMessageEvent.message = message;
        imTypeMessageEvent.conversation = conversation;
        RxBus.getInstance().post(imTypeMessageEvent);
        // The list read from the conversation is edited in place and then written back.
        List<String> hideMemberIds = (List<String>) conversation.get("attr.hide_m");
        if (hideMemberIds == null) {
            hideMemberIds = new ArrayList<>();
        } else {
            // Removes the current user's id, as a string, so a conversation this user had hidden
            // shows up again; ids of other members stay in the list.
            hideMemberIds.remove("" + new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class).getId());
        }
        // Written even when the attribute was absent, in which case an empty list is stored.
        conversation.set("attr.hide_m", hideMemberIds);
        // The save runs in the background and its result is ignored, so a failed update is not
        // retried or reported.
        conversation.updateInfoInBackground(new LCIMConversationCallback() {
            @Override
            public void done(LCIMException e) {

            }
        });
    }

    private void sendNotification(LCIMTypedMessage message, LCIMConversation conversation, int attr) {
        String messageText = getMessageText(message);
        // Default target: a broadcast to NotificationBroadcastReceiver for every message that is
        // not a feedback chat of a logged-in user.
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        // For feedback chats with a stored token, the notification opens FeedBackActivity instead.
        if (attr == ImConstants.CHAT_FEEDBACK && isLogin()) {
            String convserationId = conversation.getConversationId();
            String objId = message.getMessageId();
            intent = new Intent(App.instance, FeedBackActivity.class);
            try {
                // Prefers the conversation's "objectId" and the "objId" attribute; if either is
                // missing, the resulting exception is ignored and the earlier values stay.
                convserationId = conversation.get("objectId").toString();
                objId = conversation.getAttributes().get("objId").toString();
                intent = new Intent(App.instance, FeedBackActivity.class);
            } catch (Exception e) {

            }
            // If the feedback detail screen is already on top, the intent goes out without extras
            // or the NEW_TASK flag.
            if (!isTopActivity(getTopTask(context), context.getPackageName(),"cn.galdevia.poster.mvp.ui.FeedbackDetailActivity")) {
                intent.putExtra("type", ImConstants.CHAT_FEEDBACK);
                intent.putExtra("title", App.instance.getString(R.string.text_detail));
                intent.putExtra("objId", objId);
                intent.putExtra("status", 2);
                intent.putExtra(AppConfig.CONVERSATION_ID_KEY, convserationId);
                // Builds the member list for the feedback screen. Example: user id 7 gives
                // "poster7", which is not in ["16889"], so the result is "16889,poster7".
                String members = "poster" + new Gson().fromJson(PrefsUtil.getString(App.instance, "user_info", "{}"), User.class).getId();
                List<String> memberIds = Arrays.asList(ImConstants.ChatWithFeed.split(","));
                if (!memberIds.contains(members)) {
                    members = ImConstants.ChatWithFeed + "," + members;
                } else {
                    members = ImConstants.ChatWithFeed;
                }
                intent.putExtra(AppConfig.MEMBER_ID_KEY, members);
                // Needed because this intent may be started from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } 
        // Every notification uses the app name as its title and the same preview text that
        // getMessageText gives.
        String title = App.instance.getString(R.string.app_name);
        NotificationHelper.showNotification(context, title, messageText, intent);
    }

    /**
     * Login here means a non-empty "token" preference, separate from AVImClientManager.isLogin(),
     * which reflects the IM client's open result.
     */
    public boolean isLogin() {
        String userToken = PrefsUtil.getString(App.instance, "token", "");
        if (!userToken.equals("")) {
            return true;
        }
        return false;
    }
}
