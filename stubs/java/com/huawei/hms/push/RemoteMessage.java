// Stand-in for Huawei push's message (com.huawei.hms.push.RemoteMessage): made from a Bundle whose
// "data" entry holds the message's payload text (the JSON that the sender put in it).
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getData() {
        return bundle.getString("data");
    }
}
