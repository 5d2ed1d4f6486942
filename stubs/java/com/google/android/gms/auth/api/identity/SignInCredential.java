// Stand-in for Google Identity's credential (com.google.android.gms.auth.api.identity
// .SignInCredential, from play-services-auth, which can't be had here). None is ever handed out.
package com.google.android.gms.auth.api.identity;

public class SignInCredential {
    private String familyName;

    SignInCredential() {
    }

    public String getFamilyName() {
        return familyName;
    }
}
