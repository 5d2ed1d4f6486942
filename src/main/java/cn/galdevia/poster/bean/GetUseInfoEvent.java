package cn.galdevia.poster.bean;

/**
 * The user as the server returned it after a payment, or null when that failed.
 */
public class GetUseInfoEvent {
    private User user;

    public GetUseInfoEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
