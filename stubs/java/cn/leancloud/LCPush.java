// Stand-in for LeanCloud's push sender (cn.leancloud.LCPush): there is no push service here, so
// sending reports an error to the callback and delivers nothing.
package cn.leancloud;

import android.os.Handler;
import android.os.Looper;

import cn.leancloud.callback.SendCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LCPush {
    private final List<String> channels = new ArrayList<>();
    private final Map<String, Object> data = new HashMap<>();
    private boolean pushToAndroid = true;
    private boolean pushToIOS = true;

    public void setChannel(String channel) {
        channels.clear();
        channels.add(channel);
    }

    public void setChannels(Collection<String> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
    }

    public void setData(Map<String, Object> data) {
        this.data.clear();
        this.data.putAll(data);
    }

    public void setPushToAndroid(boolean pushToAndroid) {
        this.pushToAndroid = pushToAndroid;
    }

    public void setPushToIOS(boolean pushToIOS) {
        this.pushToIOS = pushToIOS;
    }

    /**
     * This ignores the channels, data and platform flags set above, which LeanCloud's LCPush sends
     * to its push server. The callback always gets error code 1.
     */
    public void sendInBackground(final SendCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(new LCException(1, "push service unavailable"));
            }
        });
    }
}
