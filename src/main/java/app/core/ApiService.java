/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps to one request: the verb
 * and path come from its annotation, `{name}` segments are filled from `@Path` arguments, query
 * parameters come from `@Query`/`@QueryMap`, and the request body comes from `@Body` or
 * `@FieldMap`. Most calls return a Flowable of `Result<T>`, which `RxUtils.unwrapFlowable` turns
 * into either the data or an `ApiException`. Calls typed as a bare bean or String skip that
 * envelope, so callers handle their replies directly. Relative paths resolve against the base URL
 * given when the interface is built, while a full URL or an `@Url` argument sends the request to
 * that address instead.
 */
package app.core;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.CommonValueBean;
import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.DaySignCateBean;
import cn.galdevia.poster.bean.DaySignRetBean;
import cn.galdevia.poster.bean.DocumentBean;
import cn.galdevia.poster.bean.ErasureRetBean;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaskBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.MosaicBean;
import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.PayParam;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterCodeRetBean2;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.PosterHotKeysBean;
import cn.galdevia.poster.bean.PosterKind;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.bean.PsTypeBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.Result;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.SegmentImageResult;
import cn.galdevia.poster.bean.StrokeFrameBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.bean.UserBindBean;
import cn.galdevia.poster.bean.VipAlipaySubRetBean;
import cn.galdevia.poster.bean.VipGoodsRetBean;
import cn.galdevia.poster.bean.WAuth;
import cn.galdevia.poster.bean.YoudaoTranslateRetBean;
import cn.galdevia.poster.im.bean.FeedBackBean;
import cn.galdevia.poster.im.bean.TransResult;

import com.google.gson.JsonObject;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {

    /*模板接口*/
    @GET("/v02/tpl")
    Flowable<Result<List<Poster>>> getTemplates(@retrofit2.http.Query("kind") String kind,
                                                @retrofit2.http.Query("cate") int cate,
                                                @retrofit2.http.Query("page") int page,
                                                @retrofit2.http.Query("ts") long ts);

    /**
     * Same GET on /v02/tpl with the same four parameters as `getTemplates` above, so both return
     * the same list for identical arguments. `ts` is sent as a plain numeric query value.
     */
    @GET("/v02/tpl")
    Flowable<Result<List<Poster>>> getCategoryPosters(@Query("kind") String kind, @Query("cate") int cate,
                                                      @Query("page") int page, @Query("ts") long ts);

    /**
     * `{posterid}` is replaced by the `id` argument, so id 42 requests /v02/tpl/42.
     */
    @GET("/v02/tpl/{posterid}")
    Flowable<Result<Poster>> getTemplate(@Path("posterid") int id);

    @GET("/v02/series-tpl")
    Flowable<Result<List<Poster>>> getSeriesTemplates(@Query("series_id") int series_id, @Query("tpl_id") int tpl_id);

    /**
     * The map is written as the request body by the converter configured on the Retrofit instance.
     * Its keys are not checked here, and the reply's data stays an untyped Object.
     */
    @POST("/v02/tpl-like")
    Flowable<Result<Object>> likeTemplate(@Body Map<String, Object> params);

    @POST("/v02/batch-del-like")
    Flowable<Result<Object>> batchDeleteLikes(@Body Map<String, Object> params);

    @GET("/v02/blanktpl")
    Flowable<Result<List<NewBlankBean>>> getBlankTemplates();

    /*首页*/
    @GET("/v02/festival")
    Flowable<Result<List<FestivalBean>>> getFestivals(@Query("page") String page, @Query("date") String date);


    @GET("/v02/home")
    Flowable<Result<List<PosterKind>>> getHomeKinds(@Query("ts") long ts);


    /*海报*/
    @POST("/v02/poster")
    Flowable<Result<Poster>> createPoster(@Body Map<String, Object> params);

    /**
     * Pairs with `createPoster`: the id goes into the path and only the map's entries are sent as
     * the body.
     */
    @PUT("/v02/poster/{id}")
    Flowable<Result<Poster>> updatePoster(@Path("id") int posterId, @Body Map<String, Object> params);

    /**
     * Same query as `getPosterUpdates` below: page and the `update_at` timestamp are both always
     * sent because they are primitives.
     */
    @GET("/v02/poster")
    Flowable<Result<List<Poster>>> getPosterList(@Query("page") int page, @Query("update_at") long update_at);

    @GET("/v02/poster")
    Flowable<Result<List<Poster>>> getPosterUpdates(@Query("page") int page, @Query("update_at") long update_at);

    /**
     * Same path as the two methods above, but it sends `size` instead of `update_at`.
     */
    @GET("/v02/poster")
    Flowable<Result<List<Poster>>> getPosters(@Query("page") int page, @Query("size") int size);

    @POST("/v02/export")
    Flowable<Result<PosterTask>> createExport(@Body Map<String, Object> params);

    /**
     * Reads tasks from the /v01 path, while `createExport` and `deleteExport` use /v02. `last_id`
     * is sent as an integer query value.
     */
    @GET("/v01/export")
    Flowable<Result<List<PosterTask>>> getExportTasks(@Query("last_id") int last_id);

    @DELETE("/v02/poster/{id}")
    Flowable<Result<Poster>> deletePoster(@Path("id") int poster_id);

    @DELETE("/v02/export/{id}")
    Flowable<Result<Object>> deleteExport(@Path("id") int task_id);

    @GET("/v02/qrstyle")
    Flowable<Result<List<QRCodeStyleBean>>> getQrStyles();

    @GET("/v02/userqrstyle")
    Flowable<Result<List<MyQRCodeBean>>> getMyQrStyles();

    @POST("/v02/userqrstyle")
    Flowable<Result<Object>> saveQrStyle(@Body Map<String, Object> params);

    /**
     * Unlike the other deletes here, the reply carries the removed style as a typed bean.
     */
    @DELETE("/v02/userqrstyle/{id}")
    Flowable<Result<MyQRCodeBean>> deleteQrStyle(@Path("id") int id);

    @GET("/v02/user/tpl-like")
    Flowable<Result<List<PosterBean>>> getLikedTemplates(@Query("last") int last);

    /**
     * The absolute URL bypasses the base URL, and the static headers add an app id, a key and a
     * JSON content type to every call. The reply is read as a raw String, not a Result, so the
     * unwrap transformers cannot be applied to it.
     */
    @Headers({"X-LC-Id: YOUR_LEANCLOUD_APP_ID",
            "X-LC-Key: YOUR_LEANCLOUD_MASTER_KEY,master",
            "Content-Type: application/json"})
    @POST("https://messaging.service.example/1.1/rtm/messages")
    Flowable<String> sendRtmMessage(@Body HashMap<String, Object> body);

    /**
     * Same request as `sendRtmMessage`; only the header values differ, selecting a different app
     * id and key.
     */
    @Headers({"X-LC-Id: YOUR_SECOND_LEANCLOUD_APP_ID",
            "X-LC-Key: YOUR_SECOND_LEANCLOUD_MASTER_KEY,master",
            "Content-Type: application/json"})
    @POST("https://messaging.service.example/1.1/rtm/messages")
    Flowable<String> sendRtmMessageV2(@Body HashMap<String, Object> body);

    /**
     * `timestamp` and `sign` travel in the query string while the feedback fields go in the JSON
     * body. The signature value must be computed by the caller.
     */
    @POST("/v02/feedback")
    Flowable<Result<Object>> sendFeedback(@Query("timestamp") String ts, @Query("sign") String sign, @Body Map<String, Object> body);

    /**
     * Full URL with `{uid}` filled from the path argument. `timestamp`, `sign` and `appkey` are
     * query parameters on each of the three task-service calls.
     */
    @POST("https://tasks.service.example/todo/user/{uid}")
    Flowable<Result<FeedBackBean>> createFeedbackTodo(@Path("uid") String uid, @Query("timestamp") String timestamp,
                                                      @Query("sign") String sign, @Query("appkey") String appkey,
                                                      @Body Map<String, Object> body);

    @GET("https://tasks.service.example/todo/user/{uid}")
    Flowable<Result<List<FeedBackBean>>> getFeedbackTodos(@Path("uid") String uid, @Query("last_time") String last_time,
                                                          @Query("timestamp") String timestamp, @Query("sign") String sign,
                                                          @Query("appkey") String appkey);

    @PUT("https://tasks.service.example/todo/{todoid}")
    Flowable<Result<FeedBackBean>> updateFeedbackTodo(@Path("todoid") String todoId, @Query("timestamp") String timestamp,
                                                      @Query("sign") String sign, @Query("appkey") String appkey,
                                                      @Body Map<String, Object> body);

    @GET("/v01/category")
    Flowable<Result<List<Category>>> getCategories(@Query("kind") String kind);

    @GET("/service/api/media/search")
    Flowable<Result<List<MaterialSearchResultBean>>> searchMaterialMedia(@Query("name") String name, @Query("type") String type, @Query("page") int page);

    /**
     * `page` is a String here, unlike the int pages elsewhere. Retrofit leaves a null `q` or
     * `page` out of the query string, but `dl_png` is a primitive and is always sent.
     */
    @GET("https://assets.studio.example/png/search")
    Flowable<Result<SearchMaterialsRetBean>> searchPngMaterials(@Query("q") String q, @Query("page") String page, @Query("dl_png") boolean dl_png);

    @GET("/v01/dl/statistic")
    Flowable<Result<Object>> getDownloadStatistic();

    @Headers("Content-type:application/x-www-form-urlencoded;charset=UTF-8")
    @FormUrlEncoded
    @POST
    Flowable<YoudaoTranslateRetBean> translateYoudao(@Url String url, @QueryMap Map<String, Object> query, @FieldMap Map<String, Object> fields);

    /**
     * `next_token`, `kind` and `order` are Strings, so null values drop out of the query, while
     * `page` and `is_match_query` are primitives and always appear.
     */
    @GET("/v02/search")
    Flowable<Result<PosterSearchRetBean>> searchPosters(@Query("q") String q, @Query("page") int page, @Query("next_token") String next_token, @Query("kind") String kind, @Query("order") String order, @Query("is_match_query") boolean is_match_query);

    @GET("/v02/hot-keys")
    Flowable<Result<List<PosterHotKeysBean>>> getHotKeys();

    @GET("/v02/tpl-kinds")
    Flowable<Result<List<HomeShowRetBean.KindsBean>>> getTemplateKinds();

    /**
     * External endpoint with a full URL; its reply is parsed straight into `TransResult`, with no
     * Result envelope.
     */
    @GET("https://fanyi.baidu.com/transapi")
    Flowable<TransResult> translateBaidu(@Query("from") String from, @Query("to") String to, @Query("query") String query);

    /**
     * Translation through the app's own server, which does wrap the answer in a Result.
     */
    @GET("/service/api/trans")
    Flowable<Result<TranslateResultBean>> translateText(@Query("text") String text, @Query("from") String from, @Query("to") String to);

    @GET("/v02/material")
    Flowable<Result<List<LogoBean>>> getLogos(@Query("last") int last);

    @POST("/v02/material")
    Flowable<Result<LogoBean>> createMaterial(@Body Map<String, Object> params);

    /**
     * The code-sending calls and `login` all return a User inside a Result, built from the body
     * map the caller fills in.
     */
    @POST("/v01/smsCode")
    Flowable<Result<User>> sendSmsCode(@Body Map<String, Object> params);

    @POST("/v01/mailCode")
    Flowable<Result<User>> sendMailCode(@Body Map<String, Object> params);

    @POST("/v01/login")
    Flowable<Result<User>> login(@Body Map<String, Object> params);

    /**
     * Full URL on an external OAuth service that exchanges the authorization code for a token. The
     * reply is a bare `WAuth`, not a Result.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Flowable<WAuth> getWeixinAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grant_type);

    /**
     * The user info comes back as a raw String, so parsing it is left to the caller.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Flowable<String> getWeixinUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);

    @GET("/v01/profile")
    Flowable<Result<User>> getProfile();

    /**
     * POST with no body and no parameters; the account to close is identified only by whatever the
     * HTTP client attaches.
     */
    @POST("/v02/close-account")
    Flowable<Result<User>> closeAccount();

    @DELETE("/v02/material/{id}")
    Flowable<Result<Object>> deleteMaterial(@Path("id") int material_id);

    @POST("/v02/batch-del-material")
    Flowable<Result<Object>> batchDeleteMaterials(@Body() Map<String, Object> params);

    @POST("/v02/binding")
    Flowable<Result<UserBindBean>> bindUser(@Body Map<String, Object> params);

    @POST("/v02/unbinding")
    Flowable<Result<Object>> unbind(@Body() Map<String, Object> params);

    @GET("/v02/bindings")
    Flowable<Result<List<UserBindBean>>> getBindings();

    @GET("/v02/check-upgrade")
    Flowable<Result<AppInfo>> checkUpgrade(@Query("channel") String channel);

    @GET("/v01/versions")
    Flowable<Result<AppInfo>> getVersions();

    @GET("/v02/packages")
    Flowable<Result<List<PackageBean>>> getPackages(@Query("page") int page);

    @GET("/v02/materials")
    Flowable<Result<List<MaterialBean>>> getMaterials(@Query("pack_id") int pack_id);

    /**
     * Full URL on a separate help host. Null String parameters are omitted from the query, but
     * `page` is always sent.
     */
    @GET("https://help.studio.example/v0/doc")
    Flowable<Result<List<DocumentBean>>> getDocuments(@Query("page") int page, @Query("lang") String lang, @Query("cid") String cid, @Query("appid") String appid);

    @GET("https://help.studio.example/v0/doc/{id}")
    Flowable<Result<DocumentBean>> getDocument(@Path("id") String id);

    @GET("/v02/frame?")
    Flowable<Result<List<StrokeFrameBean>>> getStrokeFrames(@Query("page") int page, @Query("cate") int cate);

    @GET("/fonts")
    Flowable<Result<List<Font>>> getFonts(@Query("page") int page, @Query("lang") String lang, @Query("online") String online);

    @GET("/v02/fontlangs")
    Flowable<Result<List<FontLanguageBean>>> getFontLanguages();

    /**
     * `JsonObject` keeps the configuration untyped, so callers read its fields by key.
     */
    @GET("/v02/font-config")
    Flowable<Result<JsonObject>> getFontConfig();

    @GET("/v02/font-effects")
    Flowable<Result<List<FontStyleBean>>> getFontEffects(@Query("page") int page);

    @GET("/v02/mosaic")
    Flowable<Result<List<MosaicBean>>> getMosaics();

    @GET("/v02/dailybonus")
    Flowable<Result<List<DaySignCateBean>>> getDailyBonus();

    @GET
    Flowable<Result<DaySignRetBean>> getDaySign(@Url String day_sign_url);

    /**
     * Bare `Poster` reply with no Result envelope. `getPosterLayout` below issues exactly the same
     * request.
     */
    @GET
    Flowable<Poster> getPosterByUrl(@Url String url);

    @GET
    Flowable<Poster> getPosterLayout(@Url String url);

    @GET
    Flowable<QRCodeStyleBean> getQrStyleByUrl(@Url String url);

    @POST("/v02/predict/pic-scale")
    Flowable<Result<ErasureRetBean>> predictPicScale(@Body Map<String, Object> params);

    @POST("/v02/predict/pic-cleaner")
    Flowable<Result<ErasureRetBean>> cleanPicture(@Body Map<String, Object> params);

    @POST("/v02/imageSegment")
    Flowable<Result<SegmentImageResult>> segmentImage(@Body Map<String, Object> params);

    @GET("/v02/segment-actions")
    Flowable<Result<List<PsTypeBean>>> getSegmentActions();

    @POST("/v02/drawOutline")
    Flowable<Result<OutlineRetBean>> postOutlineRequest(@Body Map<String, Object> params);

    @GET("/v02/frame-category")
    Flowable<Result<List<CommonValueBean>>> getFrameCategories();

    /**
     * Same POST as `submitPassInfoV2`. This one parses the reply into the Result wrapper, the
     * other into `PosterCodeRetBean2` directly.
     */
    @POST("/v02/tpl/pass-info")
    Flowable<Result<PosterCodeRetBean>> submitPassInfo(@Body Map<String, Object> params);

    @POST("/v02/tpl/pass-info")
    Flowable<PosterCodeRetBean2> submitPassInfoV2(@Body Map<String, Object> params);

    @POST("/v02/creator/review")
    Flowable<Result<Poster>> submitCreatorReview(@Body Map<String, Object> params);

    /**
     * Same POST on /v02/poster as `createPoster`, with the same body and reply types.
     */
    @POST("/v02/poster")
    Flowable<Result<Poster>> savePoster(@Body Map<String, Object> params);

    @POST("/v02/posterCopy")
    Flowable<Result<Poster>> copyPoster(@Body Map<String, Object> params);

    @GET("/v02/creator/review/{pid}")
    Flowable<Result<CreatorPosterDetailBean>> getCreatorReviewDetail(@Path("pid") int pid);

    /**
     * The batch add answers with the created items as a list of `LogoBean`, not `CollectionBean`.
     */
    @POST("/v02/batch-add-collections")
    Flowable<Result<List<LogoBean>>> batchAddCollections(@Body Map<String, Object> params);

    @GET("/v02/collections")
    Flowable<Result<List<CollectionBean>>> getCollections(@Query("last") int last);

    /**
     * The path being checked travels as a query parameter, so Retrofit URL-encodes it there.
     */
    @GET("/v02/exist-collections")
    Flowable<Result<CollectionBean>> checkCollectionExists(@Query("path") String path);

    @DELETE("/v02/collections/{collection_id}")
    Flowable<Result<Object>> deleteCollection(@Path("collection_id") int collectionId);

    @POST("/v02/batch-del-collections")
    Flowable<Result<Object>> batchDeleteCollections(@Body Map<String, Object> params);

    @POST("/v02/collections")
    Flowable<Result<CollectionBean>> createCollections(@Body Map<String, Object> params);

    @POST("/v02/event-log")
    Flowable<Result<Object>> logEvent(@Body Map<String, Object> params);


    /**
     * `poster_id` is a String here, while other poster calls take an int id.
     */
    @GET("/v02/oss-node/poster/{poster_id}")
    Flowable<Result<PosterEndpointBean>> getPosterEndpoint(@Path("poster_id") String poster_id);

    @PUT("/v02/user/endpoint")
    Flowable<Result<User>> updateUserEndpoint(@Body Map<String, Object> params);

    /**
     * All three parameters are Strings, so any that are null are left out of the request.
     */
    @GET("/v02/album-elems")
    Flowable<Result<List<PosterAlbumsBean>>> getAlbumElements(@Query("album_id") String album_id, @Query("last") String last, @Query("sort") String sort);

    @GET("/v02/home-show")
    Flowable<Result<HomeShowRetBean>> getHomeShow(@Query("ts") long ts);

    @GET("/v02/home-albums")
    Flowable<Result<List<HomeShowRetBean.AlbumsBean>>> getHomeAlbums(@Query("last") String last);

    @GET("/v02/vip-goods")
    Flowable<Result<VipGoodsRetBean>> getVipGoods(@Query("version") int version);

    @GET("/v02/masks")
    Flowable<Result<List<MaskBean>>> getMasks(@Query("page") int page);

    @GET("/v02/cycle/alipay_sign_pay_result")
    Flowable<Result<VipAlipaySubRetBean>> getAlipaySignPayResult();

    /**
     * Both this call and `checkout` answer with a `PayParam` built from the caller's body map.
     */
    @POST("/v02/region-freevip")
    Flowable<Result<PayParam>> buyRegionFreeVip(@Body Map<String, Object> params);


    @POST("/v02/checkout")
    Flowable<Result<PayParam>> checkout(@Body Map<String, Object> params);

}
