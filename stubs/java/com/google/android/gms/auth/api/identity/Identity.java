// Stand-in for Google Identity's entry point (com.google.android.gms.auth.api.identity.Identity,
// from play-services-auth, which can't be had here).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;

public final class Identity {

    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient();
    }
}
