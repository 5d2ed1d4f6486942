// Stand-in for Google Sign-In's client (com.google.android.gms.auth.api.signin.GoogleSignInClient,
// from play-services-auth, which can't be had here). Its sign-in intent names an action that
// nothing here answers, so the caller gets no account back; signing out always succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
