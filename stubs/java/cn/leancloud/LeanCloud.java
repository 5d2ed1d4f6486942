// Stand-in for LeanCloud's SDK entry point (cn.leancloud.LeanCloud): no cloud service here, it
// only keeps the application context that the rest of the stand-ins and the push receivers read.
package cn.leancloud;

import android.content.Context;

public class LeanCloud {
    private static Context context;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
