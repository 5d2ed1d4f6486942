// Stand-in for Google Identity's sign-in request (com.google.android.gms.auth.api.identity
// .GetSignInIntentRequest, from play-services-auth, which can't be had here).
package com.google.android.gms.auth.api.identity;

public class GetSignInIntentRequest {
    private String serverClientId;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final GetSignInIntentRequest request = new GetSignInIntentRequest();

        public Builder setServerClientId(String serverClientId) {
            request.serverClientId = serverClientId;
            return this;
        }

        public GetSignInIntentRequest build() {
            return request;
        }
    }
}
