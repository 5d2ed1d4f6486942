package cn.galdevia.poster;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.hjq.toast.Toaster;

import java.util.Locale;

import app.util.MetaDataReader;
import cn.leancloud.LeanCloud;
import cn.leancloud.im.v2.LCIMMessageManager;
import cn.galdevia.poster.im.MessageHandler;

/**
 * The application: the rest of the app reads it through its statics (instance, mApp, context,
 * appContext), and asks it for the channel, the current language and country, and the
 * agreement flag.
 */
public class App extends Application {

    public static App instance;
    public static App mApp;
    public static Context context;
    public static Context appContext;

    /** The release channel, from the manifest's BUGLY_APP_CHANNEL meta-data. */
    public String channel;
    public String channelName;
    /** Set while Play billing is connected and offers products. */
    public boolean agreed;
    public boolean googleConnection;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mApp = this;
        context = getApplicationContext();
        appContext = context;
        channel = MetaDataReader.readMetaData(this, "BUGLY_APP_CHANNEL");
        channelName = channel;
        LeanCloud.initialize(this);
        LCIMMessageManager.registerDefaultMessageHandler(new MessageHandler(this));
        Toaster.init(this);
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    /** Starts the ad SDK; called once the user has accepted the agreement. */
    public void initAdSdk() {
        TTAdSdk.init(this);
    }

    private Locale getLocale() {
        return getResources().getConfiguration().getLocales().get(0);
    }

    /** The language of the app's current configuration, such as "zh" or "en". */
    public String getLanguage2() {
        return getLocale().getLanguage();
    }

    /** The country of the app's current configuration, such as "CN"; empty when none is set. */
    public String getCountry2() {
        return getLocale().getCountry();
    }

    /** A string in the app's current language. */
    public String getLocalizedString(int resId) {
        return getResources().getString(resId);
    }
}
