/*
 * Drives the app under Robolectric from the launcher through the settings screens, the feedback
 * screen with its picker, uploads and IM reply, and the Huawei, Xiaomi and notification-tap
 * receivers. Each test signs in with AppTestSupport, reaches its screen by clicking real views,
 * and moves on with AppTestSupport.follow or nextStarted, which work from the intent the previous
 * screen started. Work that finishes later is awaited with AppTestSupport.waitUntil instead of
 * being asserted at once. Static fields read by the Media and Cloud providers must be set before
 * the providers are registered. The oss.stub.dir property must be set before sign-in, and its
 * directory is counted afterwards to see what was uploaded.
 */
package cn.galdevia.poster.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.huawei.hms.push.RemoteMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.util.AppConfig;
import app.util.PrefsUtil;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.im.AVImClientManager;
import cn.galdevia.poster.im.ImConstants;
import cn.galdevia.poster.im.MessageHandler;
import cn.galdevia.poster.im.MyHuaweiReceiver;
import cn.galdevia.poster.im.MyMiReceiver;
import cn.galdevia.poster.im.NotificationBroadcastReceiver;
import cn.galdevia.poster.im.bean.VideoPhoto;
import cn.galdevia.poster.mvp.ui.AboutActivity;
import cn.galdevia.poster.mvp.ui.CommonProblemActivity;
import cn.galdevia.poster.mvp.ui.DocumentDetailActivity;
import cn.galdevia.poster.mvp.ui.FeedBackActivity;
import cn.galdevia.poster.mvp.ui.LanguageSettingActivity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.PermissionManagerActivity;
import cn.galdevia.poster.mvp.ui.PermissionSettingActivity;
import cn.galdevia.poster.mvp.ui.PrivacyPointActivity;
import cn.galdevia.poster.mvp.ui.ProtocolActivity;
import cn.galdevia.poster.mvp.ui.SettingActivity;
import cn.galdevia.poster.mvp.ui.VideoPhotoActivity;
import cn.galdevia.poster.mvp.ui.VideoPreviewActivity;
import cn.galdevia.poster.support.AppTestSupport;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback;
import cn.leancloud.im.v2.LCIMMessageManager;
import cn.leancloud.im.v2.messages.LCIMTextMessage;

/**
 * Settings (language, about, privacy, help, cache), the feedback screen with the IM reply, and the
 * push receivers, from the launcher against the backend and IM stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class SettingsFeedbackPushTest {

    /**
     * Class name compared against the component of the intent that an export-done Xiaomi push
     * opens; it is held as a string rather than as an imported class.
     */
    private static final String TASKS = "cn.galdevia.poster.mvp.ui.PosterTaskActivity";

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts against the backend whose base URL and
        // received feedback are later read through AppTestSupport.backend.
        AppTestSupport.pointAppAtBackend();
    }

    // ---- the jobs ----

    /** Job 1: settings from the my-design tab: cache, about, privacy, help, then the language. */
    @Test
    public void settingsClearCacheOpenPagesAndChangeLanguage() throws Exception {
        AppTestSupport.signIn("13800001201");
        MainActivity main = AppTestSupport.startFromLauncher();
        SettingActivity setting = openSettings(main);
        assertEquals("Setting title", ((TextView) setting.findViewById(R.id.title)).getText().toString());

        // Clear cache empties the cache folder.
        File cached = new File(App.instance.getCacheDir(), "j12/cached.bin");
        // The file sits in a subfolder of the cache dir, so the folder must exist first; without
        // it the FileOutputStream in writeBytes throws FileNotFoundException.
        cached.getParentFile().mkdirs();
        // Writes 2048 zero bytes; only the file's existence matters to the clear-cache check that
        // follows.
        writeBytes(cached, 2048);
        setting.findViewById(R.id.clear_tv).performClick();
        // Polls instead of asserting right after the click, because the cache may be emptied after
        // the click's call stack returns.
        AppTestSupport.waitUntil("the cache emptied", () -> !cached.exists());
        AppTestSupport.waitUntil("the cleared toast", () -> "Clear cache success".equals(ShadowToast.getTextOfLatestToast()));

        // About -> privacy summary -> the privacy page, served by the backend.
        setting.findViewById(R.id.version_tv).performClick();
        AboutActivity about = AppTestSupport.follow(setting, AboutActivity.class);
        about.findViewById(R.id.tv_privacy_point).performClick();
        PrivacyPointActivity point = AppTestSupport.follow(about, PrivacyPointActivity.class);
        point.findViewById(R.id.tv_privacy).performClick();
        ProtocolActivity protocol = AppTestSupport.follow(point, ProtocolActivity.class);
        // The shadow WebView only records the URL it was asked to load and renders nothing, so the
        // page text is fetched separately over HTTP on the next lines.
        String url = shadowOf(protocol.webView).getLastLoadedUrl();
        assertEquals(AppTestSupport.backend.baseUrl() + "/privacy", url);
        assertTrue(fetch(url).contains("Privacy policy"));
        // About -> the third-party SDK list, served by the backend.
        about.findViewById(R.id.tv_sdk_list).performClick();
        // A second ProtocolActivity opened from the about screen; follow is keyed on the about
        // activity, so the earlier protocol page does not interfere.
        String sdks = shadowOf(AppTestSupport.follow(about, ProtocolActivity.class).webView).getLastLoadedUrl();
        assertTrue(fetch(sdks).contains("Stripe"));

        // Help: the common problems list, whose feedback entry opens the feedback screen.
        setting.findViewById(R.id.service).performClick();
        CommonProblemActivity help = AppTestSupport.follow(setting, CommonProblemActivity.class);
        assertEquals("Common problem", ((TextView) help.findViewById(R.id.title)).getText().toString());
        help.findViewById(R.id.tv_problem_feedback).performClick();
        AppTestSupport.follow(help, FeedBackActivity.class);

        // The permission entry is for Chinese non-google builds only.
        assertEquals(View.GONE, setting.findViewById(R.id.tv_permission_manager).getVisibility());

        // Language: choosing Chinese stores it, restarts at the main screen, and screens show
        // Chinese strings.
        setting.findViewById(R.id.tv_languagesetting).performClick();
        LanguageSettingActivity language = AppTestSupport.follow(setting, LanguageSettingActivity.class);
        RecyclerView rv = language.findViewById(R.id.rv_view);
        // Waits until the language list has laid out a row whose name text reads exactly this
        // string.
        View chinese = rowWithText(rv, "简体中文");
        chinese.performClick();
        // The choice is stored in the "album_other" preferences under "current_language"; the
        // empty default is what an untouched install returns.
        assertEquals("zh", PrefsUtil.getValueFrom(App.instance, "album_other", "current_language", ""));
        // Advances the main looper's clock by 600 ms so that work posted with a delay after the
        // choice runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent restart = AppTestSupport.nextStarted(language);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart is only recorded as an intent, so the test builds and sets up the new
        // MainActivity from it to see the Chinese strings.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        SettingActivity zhSetting = openSettings(restarted);
        assertEquals("设置", ((TextView) zhSetting.findViewById(R.id.title)).getText().toString());

        // In Chinese the permission manager shows; its camera entry explains and opens the
        // system's app settings.
        View permissions = zhSetting.findViewById(R.id.tv_permission_manager);
        assertEquals(View.VISIBLE, permissions.getVisibility());
        permissions.performClick();
        PermissionManagerActivity manager = AppTestSupport.follow(zhSetting, PermissionManagerActivity.class);
        // the user taps the row that carries the camera label
        ((View) manager.binding.tvTextCamera.getParent()).performClick();
        PermissionSettingActivity camera = AppTestSupport.follow(manager, PermissionSettingActivity.class);
        assertEquals(camera.getString(R.string.text_camera_permission_text), camera.binding.topLayout.title.getText().toString());
        camera.findViewById(R.id.tv_go_setting).performClick();
        // The go-to-settings button must start the system's app-details settings screen, checked
        // by its intent action only.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppTestSupport.nextStarted(camera).getAction());
    }

    /** Job 2: feedback: an empty message is refused, a picture and a text are sent, a reply comes. */
    @Test
    public void feedbackSendsPictureAndTextAndReplyArrives() throws Exception {
        // Uploads for this test land in their own directory, so the file count later reflects only
        // this test's upload.
        File oss = new File(App.instance.getFilesDir(), "oss-j12");
        // Set before sign-in and launch, so whatever reads this property during the send already
        // sees the directory.
        System.setProperty("oss.stub.dir", oss.getPath());
        User user = AppTestSupport.signIn("13800001202");
        MainActivity main = AppTestSupport.startFromLauncher();
        SettingActivity setting = openSettings(main);
        setting.findViewById(R.id.service).performClick();
        CommonProblemActivity help = AppTestSupport.follow(setting, CommonProblemActivity.class);
        help.findViewById(R.id.tv_problem_feedback).performClick();
        FeedBackActivity feedback = AppTestSupport.follow(help, FeedBackActivity.class);

        // An empty message is not sent.
        feedback.binding.etEmail.setText("user@example.org");
        feedback.findViewById(R.id.tv_ok).performClick();
        assertEquals("Content not null", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // A picture picked in the picker goes in before the add slot.
        File png = picture("feedback.png");
        // Simulates the picker returning one PNG; pickResult taps the add slot and feeds the
        // result back.
        pickResult(feedback, photo(png.getPath(), "image/png", false));
        // Two entries: the picked picture at index 0 and the add slot, which always stays last.
        assertEquals(2, feedback.photos.size());
        assertEquals(png.getPath(), feedback.photos.get(0).getPath());

        // Sending uploads the picture and submits the text; the screen reports success and closes.
        feedback.binding.etProblem.setText("The export button does nothing");
        feedback.findViewById(R.id.tv_ok).performClick();
        AppTestSupport.waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // After sending, comments holds one entry per uploaded item; one picture gives exactly one
        // entry, whose path is expected to start with a slash.
        assertEquals(1, feedback.comments.size());
        assertTrue(feedback.comments.get(0).getPath().startsWith("/"));
        // Checks that at least one file appeared anywhere under the upload directory, counted
        // recursively by countFiles.
        assertTrue("picture uploaded", countFiles(oss) > 0);

        // A reply from the other side of the feedback chat shows a notification that opens the
        // feedback screen.
        LCIMMessageManager.registerDefaultMessageHandler(new MessageHandler(App.instance));
        // One-element array used as a mutable holder, because the anonymous callback can only
        // capture effectively final locals.
        boolean[] open = new boolean[1];
        // The user's client id is "poster" plus the user id; the staff side adds the same id as
        // the conversation member below, so the reply reaches this client.
        AVImClientManager.getInstance().open("poster" + user.getId(), new LCIMClientCallback() {
            @Override
            public void done(LCIMClient client, LCIMException e) {
                open[0] = e == null;
            }
        });
        AppTestSupport.waitUntil("the user's client open", () -> open[0]);
        LCIMConversation[] room = new LCIMConversation[1];
        // The staff side gets its own client under ImConstants.ChatWithFeed, separate from the
        // user's client opened above.
        LCIMClient staff = LCIMClient.getInstance(ImConstants.ChatWithFeed);
        staff.open(new LCIMClientCallback() {
            @Override
            public void done(LCIMClient client, LCIMException e) {
                Map<String, Object> attrs = new HashMap<>();
                // Marks the conversation as a feedback chat through its "type" attribute.
                attrs.put("type", ImConstants.CHAT_FEEDBACK);
                client.createConversation(Arrays.asList("poster" + user.getId()), "feedback", attrs,
                        new LCIMConversationCreatedCallback() {
                            @Override
                            public void done(LCIMConversation conversation, LCIMException e2) {
                                room[0] = conversation;
                            }
                        });
            }
        });
        AppTestSupport.waitUntil("the feedback chat", () -> room[0] != null);
        LCIMTextMessage reply = new LCIMTextMessage();
        reply.setText("Thanks, we are on it");
        // Sent with no callback; delivery is detected by polling for the notification instead.
        room[0].sendMessage(reply, null);
        NotificationManager nm = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reply notification is looked up under id 2, whereas the push notifications in the
        // push test use id 1.
        AppTestSupport.waitUntil("the reply notification", () -> shadowOf(nm).getNotification(2) != null);
        Notification shown = shadowOf(nm).getNotification(2);
        assertEquals("Thanks, we are on it", shadowOf(shown).getContentText().toString());
        // The saved intent is the one inside the notification's PendingIntent, i.e. what a tap on
        // it would start.
        Intent open2 = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(FeedBackActivity.class.getName(), open2.getComponent().getClassName());
        // Building and setting up the activity from that intent shows the intent is enough to
        // bring up the feedback screen with its view binding.
        assertNotNull(Robolectric.buildActivity(FeedBackActivity.class, open2).setup().get().binding);
    }

    /** Job 3: push messages handed to the receivers open the screen they name. */
    @Test
    public void pushMessagesOpenTheScreenTheyName() throws Exception {
        User user = AppTestSupport.signIn("13800001203");
        AppTestSupport.startFromLauncher();

        // Huawei: a FEEDBACK push opens the feedback screen for the user's chat with the staff.
        Intent feedback = huaweiPush("{\"alert\":\"New reply\",\"pushData\":{\"PushKey\":\"FEEDBACK\",\"data\":{\"roomid\":\"r1\",\"id\":\"9\"}}}");
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("r1", feedback.getStringExtra(AppConfig.CONVERSATION_ID_KEY));
        // The member-id extra is compared verbatim, with the signed-in user's id appended after
        // "poster".
        assertEquals("16889,poster" + user.getId(), feedback.getStringExtra(AppConfig.MEMBER_ID_KEY));
        assertNotNull(Robolectric.buildActivity(FeedBackActivity.class, feedback).setup().get().binding);

        // Xiaomi: a finished export opens the tasks, any other key the main screen. A payment push
        // shows nothing.
        Intent tasks = miPush("{\"alert\":\"Export done\",\"PushKey\":\"ExportSuccess\"}");
        assertEquals(TASKS, tasks.getComponent().getClassName());
        // An unrecognised key such as "Holiday" falls back to the main screen.
        assertEquals(MainActivity.class.getName(), miPush("{\"PushKey\":\"Holiday\"}").getComponent().getClassName());
        NotificationManager nm = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        // Called on a plain new receiver rather than one from setupService.
        new MyHuaweiReceiver().onMessageReceived(remote("{\"PushKey\":\"PayOk\"}"));
        // A size of zero is meaningful only because notifiedIntent cancels every notification it
        // reads; otherwise the earlier pushes would still be counted.
        assertEquals(0, shadowOf(nm).size());

        // A tapped notification broadcast opens the chat it carries.
        Intent tap = new Intent(App.instance, NotificationBroadcastReceiver.class)
                .putExtra(AppConfig.CONVERSATION_ID_KEY, "r1").putExtra("type", ImConstants.CHAT_FEEDBACK);
        new NotificationBroadcastReceiver().onReceive(App.instance, tap);
        // The receiver starts the chat from the application context, so the started intent is read
        // from the application's shadow, not from an activity.
        Intent chat = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ImConstants.CHAT_FEEDBACK, chat.getIntExtra("type", 0));

        // Signed out, a tapped chat notification opens nothing.
        PrefsUtil.putValue(App.instance, "token", "");
        new NotificationBroadcastReceiver().onReceive(App.instance, tap);
        assertNull(shadowOf(App.instance).getNextStartedActivity());
    }

    /** Job 2, video: a video picked in the picker is compressed, uploaded and sent with the text. */
    @Test
    public void feedbackVideoIsCompressedUploadedAndSent() throws Exception {
        File oss = new File(App.instance.getFilesDir(), "oss-j12v");
        System.setProperty("oss.stub.dir", oss.getPath());
        // A 3000-byte file of zeros plays the phone's video; its path and size are what the Media
        // provider reports.
        File clip = new File(App.instance.getFilesDir(), "clip.mp4");
        writeBytes(clip, 3000);
        // Set before the provider is registered and queried, since query reads this static field
        // for the "_data" and "_size" columns.
        Media.video = clip.getPath();
        // Registered under the authority "media", so the picker's media-store queries are answered
        // by the Media class below.
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage is reported mounted and image and video read permissions granted before the
        // picker opens, so it can go on to list the video.
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        AppTestSupport.signIn("13800001207");
        FeedBackActivity feedback = openFeedback(AppTestSupport.startFromLauncher());

        // The add slot opens the picker, which lists the phone's video; tapping it returns it.
        feedback.binding.rvView.getChildAt(0).performClick();
        Intent pick = AppTestSupport.nextStarted(feedback);
        VideoPhotoActivity picker = Robolectric.buildActivity(VideoPhotoActivity.class, pick).setup().get();
        AppTestSupport.waitUntil("the video listed", () -> rowAt(picker.binding.rvView, 0) != null);
        rowAt(picker.binding.rvView, 0).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is handed back by hand, with its recorded result code and intent,
        // because finishing the picker does not deliver it to the feedback screen.
        shadowOf(feedback).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(feedback.photos.get(0).isVideo());

        feedback.binding.etEmail.setText("user@example.org");
        feedback.binding.etProblem.setText("The preview stutters, see the clip");
        feedback.findViewById(R.id.tv_ok).performClick();
        AppTestSupport.waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        // The compressed copy is what was uploaded, and the sent feedback names it as a video.
        File compressed = new File(feedback.photos.get(0).getCompressPath());
        // The compressed copy is expected to be exactly as long as the 3000-byte clip.
        assertEquals(clip.length(), compressed.length());
        assertEquals(1, feedback.comments.size());
        assertEquals("video/mp4", feedback.comments.get(0).getMime_type());
        // Exactly one file under this test's upload directory: only the compressed video is
        // uploaded.
        assertEquals(1, countFiles(oss));
        // The backend's record of received feedback must carry both the uploaded video's path and
        // the text.
        String sent = AppTestSupport.backend.feedbackJson();
        assertTrue(sent.contains(feedback.comments.get(0).getPath()));
        assertTrue(sent.contains("The preview stutters"));
    }

    /** A video sent as an embed-style player link plays that link's video. */
    @Test
    public void videoPreviewOfAnEmbedLinkLoadsItsVideo() {
        // The link is handed over in the "url" extra; the preview must load that same URL
        // unchanged in its WebView.
        Intent open = new Intent(App.instance, VideoPreviewActivity.class)
                .putExtra("url", "https://player.youku.com/embed/XMTIzNDU2");
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, open).setup().get();
        assertEquals("https://player.youku.com/embed/XMTIzNDU2", shadowOf(preview.webView).getLastLoadedUrl());
    }

    /** Job 1, help: the common problems and the about screen's privacy open served documents. */
    @Test
    public void helpDocumentsOpenFromSettingsAsServed() throws Exception {
        AppTestSupport.signIn("13800001208");
        SettingActivity setting = openSettings(AppTestSupport.startFromLauncher());
        setting.findViewById(R.id.service).performClick();
        CommonProblemActivity help = AppTestSupport.follow(setting, CommonProblemActivity.class);
        // The problem list is filled after the screen opens, so the test waits for its first row
        // to be laid out.
        AppTestSupport.waitUntil("the problem list", () -> rowAt(help.binding.rvView, 0) != null);
        View row = rowAt(help.binding.rvView, 0);
        assertEquals("How do I export a poster?", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        DocumentDetailActivity doc = AppTestSupport.follow(help, DocumentDetailActivity.class);
        // contentEquals compares with the TextView's CharSequence directly, so no toString is
        // needed while the text may still be empty.
        AppTestSupport.waitUntil("the document", () -> "How do I export a poster?".contentEquals(doc.binding.tvDoTitle.getText()));
        assertTrue(doc.binding.tvDoContent.getText().toString().contains("listed under Tasks"));

        setting.findViewById(R.id.version_tv).performClick();
        AboutActivity about = AppTestSupport.follow(setting, AboutActivity.class);
        about.findViewById(R.id.tv_privacy).performClick();
        DocumentDetailActivity privacy = AppTestSupport.follow(about, DocumentDetailActivity.class);
        AppTestSupport.waitUntil("the privacy policy", () -> "Privacy policy".contentEquals(privacy.binding.tvDoTitle.getText()));
    }

    // ---- the rules ----

    /** Choosing the language already in use stores nothing and restarts nothing. */
    @Test
    public void choosingTheCurrentLanguageChangesNothing() throws Exception {
        // Under the class's en-rUS qualifier English is already in use, so choosing it must be a
        // no-op.
        AppTestSupport.signIn("13800001204");
        SettingActivity setting = openSettings(AppTestSupport.startFromLauncher());
        setting.findViewById(R.id.tv_languagesetting).performClick();
        LanguageSettingActivity language = AppTestSupport.follow(setting, LanguageSettingActivity.class);
        rowWithText(language.findViewById(R.id.rv_view), "English").performClick();
        // The same 600 ms advance as in the language change, so any delayed restart would have
        // been posted by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The preference stays at the empty default, showing nothing was stored.
        assertEquals("", PrefsUtil.getValueFrom(App.instance, "album_other", "current_language", ""));
        assertNull(shadowOf(language).getNextStartedActivity());
        assertFalse(language.isFinishing());
    }

    /** The language list marks the language in use, and no other. */
    @Test
    public void languageListMarksTheLanguageInUse() throws Exception {
        AppTestSupport.signIn("13800001209");
        SettingActivity setting = openSettings(AppTestSupport.startFromLauncher());
        setting.findViewById(R.id.tv_languagesetting).performClick();
        RecyclerView rv = AppTestSupport.follow(setting, LanguageSettingActivity.class).findViewById(R.id.rv_view);
        assertEquals(View.VISIBLE, rowWithText(rv, "English").findViewById(R.id.iv_select_state).getVisibility());
        // The other row's marker is INVISIBLE rather than GONE, so the check is for that exact
        // visibility.
        assertEquals(View.INVISIBLE, rowWithText(rv, "简体中文").findViewById(R.id.iv_select_state).getVisibility());
    }

    /** Feedback from a user who is not VIP sends an empty VIP expiry. */
    @Test
    public void feedbackOfANonVipUserSendsNoExpiry() throws Exception {
        AppTestSupport.signIn("13800001210");
        FeedBackActivity feedback = openFeedback(AppTestSupport.startFromLauncher());
        feedback.binding.etEmail.setText("user@example.org");
        feedback.binding.etProblem.setText("Not a member yet");
        feedback.findViewById(R.id.tv_ok).performClick();
        AppTestSupport.waitUntil("the feedback sent", feedback::isFinishing);
        // feedbackJson is read as a JSON array of all feedback the backend has received; this
        // test's entry is found by its content text.
        for (JsonElement sent : new Gson().fromJson(AppTestSupport.backend.feedbackJson(), JsonArray.class)) {
            if ("Not a member yet".equals(sent.getAsJsonObject().get("content").getAsString())) {
                // For a user who is not VIP, the "vip" field inside "user_info" must be an empty
                // string.
                assertEquals("", sent.getAsJsonObject().getAsJsonObject("user_info").get("vip").getAsString());
                // Returns at the first match; falling out of the loop means the feedback never
                // reached the backend.
                return;
            }
        }
        throw new AssertionError("the feedback was not received");
    }

    /** Picked items keep their order and go before the add slot, which always stays last. */
    @Test
    public void pickedItemsKeepOrderBeforeTheAddSlot() throws Exception {
        AppTestSupport.signIn("13800001205");
        // The feedback screen is built directly without the launcher; pickResult still waits for
        // the add slot before tapping it.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Two items returned in one pick, then a third in another, so order has to hold both
        // within and across results.
        pickResult(feedback, photo("/a.png", "image/png", false), photo("/b.mp4", "video/mp4", true));
        pickResult(feedback, photo("/c.png", "image/png", false));
        // Four entries: the three picked items and the add slot, whose path is null.
        assertEquals(4, feedback.photos.size());
        assertEquals("/a.png", feedback.photos.get(0).getPath());
        assertEquals("/b.mp4", feedback.photos.get(1).getPath());
        assertEquals("/c.png", feedback.photos.get(2).getPath());
        assertNull(feedback.photos.get(3).getPath());
    }

    /** A picture picked from an album that names no file for it is still sent with the text. */
    @Test
    public void feedbackSendsPictureThatHasNoFilePath() throws Exception {
        // A separate upload directory for this test, set before sign-in like the others.
        System.setProperty("oss.stub.dir", new File(App.instance.getFilesDir(), "oss-j12c").getPath());
        // Set before the Cloud provider is registered, since openFile serves this file for any
        // URI.
        Cloud.picture = picture("cloud.png");
        Robolectric.setupContentProvider(Cloud.class, "cloud");
        AppTestSupport.signIn("13800001209");
        FeedBackActivity feedback = openFeedback(AppTestSupport.startFromLauncher());
        // The picked item is a content URI, not a file path; the provider answers its query with
        // no file path, so the picture must be read through the URI for the upload.
        pickResult(feedback, photo("content://cloud/photos/1", "image/png", false));
        feedback.binding.etEmail.setText("user@example.org");
        feedback.binding.etProblem.setText("The picture shows the bug");
        feedback.findViewById(R.id.tv_ok).performClick();
        AppTestSupport.waitUntil("the feedback sent", feedback::isFinishing);
        assertEquals(1, feedback.comments.size());
        assertTrue(AppTestSupport.backend.feedbackJson().contains(feedback.comments.get(0).getPath()));
    }

    // ---- helpers ----

    private static SettingActivity openSettings(MainActivity main) {
        // Switches to the my-design tab and waits until its fragment has a view containing the
        // settings icon, since the fragment is attached after the click.
        main.findViewById(R.id.rb_home_mydesign).performClick();
        AppTestSupport.waitUntil("the my-design tab", () -> main.myDesignFragment != null
                && main.myDesignFragment.getView() != null
                && main.myDesignFragment.getView().findViewById(R.id.iv_setting2) != null);
        main.myDesignFragment.getView().findViewById(R.id.iv_setting2).performClick();
        return AppTestSupport.follow(main, SettingActivity.class);
    }

    /**
     * Reaches the feedback screen the way a user does, through settings and the common problems
     * list, and returns once its add slot is laid out.
     */
    private static FeedBackActivity openFeedback(MainActivity main) {
        SettingActivity setting = openSettings(main);
        setting.findViewById(R.id.service).performClick();
        CommonProblemActivity help = AppTestSupport.follow(setting, CommonProblemActivity.class);
        help.findViewById(R.id.tv_problem_feedback).performClick();
        FeedBackActivity feedback = AppTestSupport.follow(help, FeedBackActivity.class);
        AppTestSupport.waitUntil("the add slot", () -> rowAt(feedback.binding.rvView, 0) != null);
        return feedback;
    }

    /** The laid-out row at a position of a list, or null while it has none. */
    private static View rowAt(RecyclerView rv, int position) {
        // Robolectric lays nothing out by itself, and a RecyclerView creates rows only on layout,
        // so the list is measured and laid out at a fixed 1080 by 4000 size first.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Rows that do not fit in the 4000-pixel height are never created, so a position past them
        // also yields null.
        return rv.getChildCount() > position ? rv.getChildAt(position) : null;
    }

    /** The phone's media store for the picker: one video (at {@link #video}), no pictures. */
    public static class Media extends ContentProvider {
        /**
         * Path of the video file; must be set before any query, since its length is read from disk
         * each time.
         */
        static String video;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // When the caller gives no projection, the cursor has just the "_data" column.
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{"_data"} : projection);
            // Picture queries get an empty cursor, so the picker finds no pictures.
            if (uri.getPath().contains("video")) {
                Map<String, Object> row = new HashMap<>();
                row.put("_id", 7);
                row.put("_display_name", "clip.mp4");
                row.put("_data", video);
                // The size is read from the file at query time, for example 3000 for the clip
                // written by the video test.
                row.put("_size", new File(video).length());
                row.put("duration", 4000L);
                row.put("width", 320);
                row.put("height", 240);
                row.put("mime_type", "video/mp4");
                row.put("bucket_display_name", "Camera");
                row.put("date_modified", 1700000000L);
                // Fills each requested column from the map by name; columns the map lacks get
                // null. For a projection of "_id", "_data" and "title" the row is 7, the video
                // path and null.
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = row.get(cursor.getColumnName(i));
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An album that serves its picture but names no file for it. */
    public static class Cloud extends Media {
        static File picture;

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the picture read-only for every URI and mode, ignoring both arguments.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    private static View rowWithText(RecyclerView rv, String text) {
        // Waits until the row exists, then looks it up again to return it, since the wait's
        // condition cannot hand back its result.
        AppTestSupport.waitUntil("a row '" + text + "'", () -> findRow(rv, text) != null);
        return findRow(rv, text);
    }

    private static View findRow(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Rows without a language-name view are skipped rather than failing the lookup.
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_language_name);
            if (name != null && text.contentEquals(name.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The screen that the notification posted for a Huawei push opens. */
    private static Intent huaweiPush(String data) {
        // setupService creates the receiver service and runs its creation, then the message is
        // handed to it directly as the push library would.
        MyHuaweiReceiver receiver = Robolectric.setupService(MyHuaweiReceiver.class);
        receiver.onMessageReceived(remote(data));
        // Huawei pushes are expected under notification id 1.
        return notifiedIntent(1);
    }

    /** The screen that the notification posted for a Xiaomi pass-through push opens. */
    private static Intent miPush(String data) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(data);
        // The pass-through message is delivered straight to a new receiver with the application as
        // context; its notification is also read from id 1.
        new MyMiReceiver().onReceivePassThroughMessage(App.instance, message);
        return notifiedIntent(1);
    }

    private static RemoteMessage remote(String data) {
        Bundle bundle = new Bundle();
        // The push payload travels as a JSON string under the "data" key of the message bundle.
        bundle.putString("data", data);
        return new RemoteMessage(bundle);
    }

    private static Intent notifiedIntent(int id) {
        NotificationManager nm = (NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(id);
        // Fails with "a notification" if the push posted nothing under this id.
        assertNotNull("a notification", notification);
        // Cancelled after reading, so the next push checked under the same id cannot return this
        // one and a later check of the notification count starts from zero.
        nm.cancel(id);
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** Taps the add slot (always the last row) and returns the picked items as the picker does. */
    private static void pickResult(FeedBackActivity feedback, VideoPhoto... picked) {
        RecyclerView rv = feedback.binding.rvView;
        // The add slot is the last entry of photos; with nothing picked yet last is 0, after one
        // pick it is 1.
        int last = feedback.photos.size() - 1;
        // Waits until the list shows one row per entry, so the row at the last index is the add
        // slot.
        AppTestSupport.waitUntil("the add slot", () -> rv.getChildCount() == last + 1);
        rv.getChildAt(last).performClick();
        Intent pick = AppTestSupport.nextStarted(feedback);
        assertEquals(VideoPhotoActivity.class.getName(), pick.getComponent().getClassName());
        // The picked items travel as a parcelable ArrayList under "video_photo_data", the result
        // shape the feedback screen reads.
        Intent data = new Intent().putParcelableArrayListExtra("video_photo_data", new ArrayList<>(Arrays.asList(picked)));
        // Delivered as a successful result to the same intent the add slot started.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, data);
    }

    /**
     * Builds one picked item with its path, MIME type and video flag; nothing else is set.
     */
    private static VideoPhoto photo(String path, String mime, boolean video) {
        VideoPhoto p = new VideoPhoto();
        p.setPath(path);
        p.setMimeType(mime);
        p.setVideo(video);
        return p;
    }

    private static File picture(String name) throws IOException {
        File file = new File(App.instance.getFilesDir(), name);
        // A 64 by 48 bitmap filled with a single colour and saved as PNG in the files directory, a
        // real decodable picture for the upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Writes n zero bytes, replacing any earlier content of the file.
     */
    private static void writeBytes(File file, int n) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[n]);
        }
    }

    private static int countFiles(File dir) {
        // listFiles returns null when the directory does not exist yet, which counts as zero
        // files.
        File[] files = dir.listFiles();
        int n = 0;
        if (files != null) {
            for (File f : files) {
                // Recurses into subdirectories, counting only files at any depth.
                n += f.isDirectory() ? countFiles(f) : 1;
            }
        }
        return n;
    }

    private static String fetch(String url) throws IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        // A fresh OkHttpClient makes a blocking GET, and try-with-resources closes the response
        // after the body has been read as a string.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
