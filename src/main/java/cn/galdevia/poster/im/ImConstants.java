/*
 * Shared constants for the IM code: conversation type codes, default avatar URLs, fixed member
 * ids, push event keys and click action codes. MessageHandler compares a conversation's
 * "attr.type" against the type codes and builds member lists from ChatWithFeed.
 */
package cn.galdevia.poster.im;

public class ImConstants {

    /**
     * These four type codes all equal 0, so a check against one of them also matches the others
     * and matches a conversation with no "attr.type", which MessageHandler defaults to 0.
     */
    public static final int FeedType = 0;
    public static final int PicaType = 0;
    public static final int CarType = 0;
    public static final int BrideType = 0;


    /**
     * These URLs use the static-cdn host, which Conversation.getAvatar() rewrites to the
     * avatar-cdn host when read from a Conversation.
     */
    public static final String BRIDE_AVATAR = "https://static-cdn.example/love_bride_icon.png";
    public static final String FEED_AVATAR = "https://static-cdn.example/love_product_icon.png";
    public static final String CAR_AVATAR = "https://static-cdn.example/love_car_icon.png";


    /**
     * Member ids kept as strings; MessageHandler splits ChatWithFeed on commas, so each of these
     * may hold a comma-separated list.
     */
    public static final String ChatWithCar = "16758";
    public static final String ChatWithBride = "16219";
    public static final String ChatWithFeed = "16889";

    /**
     * Keys and values for push payloads; each string is matched exactly, including case and any
     * spaces.
     */
    public static final String pushRemoteIdContentNormalMessage = "pushRemoteIdContentNormalMessage";
    public static final String PushRemoteIdJumpKey = "PushRemoteIdJumpKey";
    public static final String PushRemoteIdConversationId = "PushRemoteIdConversationId";
    public static final String PushPostToUser = " PushPostToUser";
    public static final String PushTextToUser = "PushTextToUser";
    public static final String PushEventToUser = "PushEventToUser";
    public static final String PushCarToUser = "PushCarToUser";
    public static final String PushCarOrderToUser = "PushCarOrderToUser";
    public static final String PushOrderStatusChangeToUser = "PushOrderStatusChangeToUser";
    public static final String PushOfflineToUser = "PushOfflineToUser";
    public static final String PushCarOrderPriceChangeToUser = "PushCarOrderPriceChangeToUser";
    public static final String PushOrderPriceChangeToUser = "PushOrderPriceChangeToUser";
    public static final String PushTagToUser = "PushTagToUser";
    public static final String LikePost = "LikePost";
    public static final String LikeTag = "LikeTag";
    public static final String SuApply = "SuApply";
    public static final String GiveGift = "GiveGift";
    public static final String AnnecardBless = "AnnecardBless";
    public static final String PayForCardSuccess = "PayForCardSuccess";
    public static final String SendBless = "SendBless";
    public static final String NewSendBless = "NewSendBless";
    public static final String PushColorToUser = "PushColorToUser";
    public static final String TakeCashHandle = "TakeCashHandle";
    public static final String FEEDBACK = "FEEDBACK";

    /**
     * Distinct click action codes from 1 to 6.
     */
    public static final int BOOK_CLICK = 1;
    public static final int DETAIL_CLICK = 2;
    public static final int CASE_CLICK = 3;
    public static final int SHOP_CASE_CLICK = 4;
    public static final int ORDER_CLICK = 5;
    public static final int CASE_POST_CLICK = 6;


    /**
     * MessageHandler treats type 13 together with message type 8 as an event-only message and type
     * 15 as a feedback chat.
     */
    public static final int WALL_CHAT_TYPE = 13;
    /**
     * Same 0 as the default conversation type, so these also match conversations without
     * "attr.type".
     */
    public static final int CHAT_ANNA_TYPE = 0;
    public static final int CHAT_SUPPLIER = 0;
    public static final int CHAT_FEEDBACK = 15;

}
