/*
 * Marker object with no fields; only its type carries meaning.
 */
package cn.galdevia.poster.bean;

public class LoginExpireEvent {
            public LoginExpireEvent() {
    }
}
