/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method becomes a request
 * once a Retrofit instance builds an implementation of it. Most paths begin with a slash, so they
 * resolve against the host root of the base URL. A few methods give absolute URLs, or take a full
 * URL through @Url, and so bypass the base URL entirely. Most calls return a Flowable of the
 * Result envelope, which RxTransformer.handleResult unwraps into the payload or an ApiException;
 * methods typed with a bare bean, String or JsonObject skip that envelope and must be read
 * directly. No request is sent until the returned Flowable is subscribed.
 */
package cn.galdevia.poster.http;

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
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every method returns an RxJava 2 Flowable, so the Retrofit instance must have an RxJava 2 call
 * adapter registered; without one, building a call for any method throws.
 */
public interface RetrofitService {
    /**
     * Takes no parameters, and the payload is typed Object, so the converter yields a generic
     * structure rather than a bean.
     */
    @GET("/v01/dl/statistic")
    Flowable<Result<Object>> downloadStatistics();

    /**
     * Body maps are serialized by the Retrofit instance's converter, so the map keys the caller
     * chooses become the field names sent on the wire.
     */
    @POST("/v01/login")
    Flowable<Result<User>> login(@Body Map<String, Object> params);

    /**
     * Like login, the code requests below declare a User inside the envelope as their payload.
     */
    @POST("/v01/smsCode")
    Flowable<Result<User>> sendCode(@Body Map<String, Object> params);

    @POST("/v01/mailCode")
    Flowable<Result<User>> sendEmailCode(@Body Map<String, Object> params);

    /**
     * The timestamp and sign values are computed by the caller; the interface only places them in
     * the query string next to the JSON body. A null String query value is left out of the URL by
     * Retrofit.
     */
    @POST("/v02/feedback")
    Flowable<Result<Object>> feedback(@Query("timestamp") String timestamp, @Query("sign") String sign, @Body Map<String, Object> params);

    @GET("/v01/profile")
    Flowable<Result<User>> getUser();

    /**
     * ts is a primitive long, so it is always sent; it can never be dropped the way a null String
     * query can.
     */
    @GET("/v02/home")
    Flowable<Result<List<PosterKind>>> getHome(@Query("ts") long ts);

    @GET("/v02/home-show")
    Flowable<Result<HomeShowRetBean>> homeShow(@Query("ts") long ts);

    @GET("/v02/tpl-kinds")
    Flowable<Result<List<HomeShowRetBean.KindsBean>>> getKinds();

    /**
     * Paginated by a String cursor in last; passing null drops the parameter from the URL
     * entirely.
     */
    @GET("/v02/home-albums")
    Flowable<Result<List<HomeShowRetBean.AlbumsBean>>> homeAlbums(@Query("last") String last);

    @GET("/v01/category")
    Flowable<Result<List<Category>>> getCate(@Query("kind") String kind);

    /**
     * Each argument becomes a query parameter. For example, kind "a", cate 3, page 2 and ts 100
     * request /v02/tpl?kind=a&cate=3&page=2&ts=100. A null kind is omitted, while the primitive
     * values are always present.
     */
    @GET("/v02/tpl")
    Flowable<Result<List<Poster>>> getPosterTpls(@Query("kind") String kind,
                                                 @Query("cate") int cate,
                                                 @Query("page") int page,
                                                 @Query("ts") long ts);

    @GET("/v02/festival")
    Flowable<Result<List<FestivalBean>>> getFestival(@Query("page") String page, @Query("date") String date);

    /**
     * The Java parameter is named tid, but it fills the {pid} segment, so tid 42 requests
     * /v02/creator/review/42.
     */
    @GET("/v02/creator/review/{pid}")
    Flowable<Result<CreatorPosterDetailBean>> getCreaterPosterDetail(@Path("pid") int tid);

    /**
     * Sends exactly the same request as getDesignList: same path, same query names and same result
     * type.
     */
    @GET("/v02/poster")
    Flowable<Result<List<Poster>>> getCreaterPosterList(@Query("page") int page, @Query("update_at") long updataAt);

    /**
     * Identical on the wire to getCreaterPosterList; editing one of the two declarations leaves
     * the other unchanged.
     */
    @GET("/v02/poster")
    Flowable<Result<List<Poster>>> getDesignList(@Query("page") int page, @Query("update_at") long updataAt);

    @GET("/v02/tpl/{posterid}")
    Flowable<Result<Poster>> getPosterDetail(@Path("posterid") int posterid);

    /**
     * The caller supplies the whole URL, and the response is parsed straight into Poster with no
     * Result envelope, so handleResult cannot be composed onto it.
     */
    @GET
    Flowable<Poster> getPosterJson(@Url String url);

    /**
     * Shares its endpoint with checkPosterCode2; this variant expects the Result envelope around
     * PosterCodeRetBean.
     */
    @POST("/v02/tpl/pass-info")
    Flowable<Result<PosterCodeRetBean>> checkPosterCode(@Body Map<String, Object> params);

    /**
     * Posts to the same path as checkPosterCode, but parses the entire response body as
     * PosterCodeRetBean2.
     */
    @POST("/v02/tpl/pass-info")
    Flowable<PosterCodeRetBean2> checkPosterCode2(@Body Map<String, Object> params);

    /**
     * The cursor here is an int, so unlike the String cursors elsewhere it is always sent, even
     * when it is 0.
     */
    @GET("/v02/user/tpl-like")
    Flowable<Result<List<PosterBean>>> getMyCollectionPoster(@Query("last") int last);

    @POST("/v02/tpl-like")
    Flowable<Result<Object>> addCollectionPoster(@Body Map<String, Object> params);

    @POST("/v02/batch-del-like")
    Flowable<Result<Object>> deleteCollectionPoster(@Body Map<String, Object> params);

    /**
     * Removes one material by its id in the path, whereas deleteLogos removes several at once
     * through a body posted to a separate batch path.
     */
    @DELETE("/v02/material/{id}")
    Flowable<Result<Object>> deleteLogo(@Path("id") int id);

    @POST("/v02/batch-del-material")
    Flowable<Result<Object>> deleteLogos(@Body Map<String, Object> params);

    @POST("/v02/batch-add-collections")
    Flowable<Result<List<LogoBean>>> uploadCollectionTietu(@Body Map<String, Object> params);

    @GET("/v02/collections")
    Flowable<Result<List<CollectionBean>>> collections(@Query("last") int last);

    @POST("/v02/collections")
    Flowable<Result<CollectionBean>> addCollections(@Body Map<String, Object> params);

    /**
     * The collection id fills the path segment; Retrofit percent-encodes path values, and an int
     * never needs escaping.
     */
    @DELETE("/v02/collections/{collection_id}")
    Flowable<Result<Object>> unCollections(@Path("collection_id") int collection_id);

    @POST("/v02/batch-del-collections")
    Flowable<Result<Object>> deleteCollections(@Body Map<String, Object> params);

    @GET("/v02/hot-keys")
    Flowable<Result<List<PosterHotKeysBean>>> hotKeys();

    @GET("/v02/material")
    Flowable<Result<List<LogoBean>>> getLogos(@Query("last") int last);

    @POST("/v02/material")
    Flowable<Result<LogoBean>> uploadLogo(@Body Map<String, Object> params);

    @PUT("/v02/user/endpoint")
    Flowable<Result<User>> endpoint(@Body Map<String, Object> params);

    /**
     * Uses the same method and path as postPosterToMail; the two declarations differ only in name,
     * so any difference between them lies in the body the caller builds.
     */
    @POST("/v02/poster")
    Flowable<Result<Poster>> createPoster(@Body Map<String, Object> params);

    /**
     * The id selects the poster in the path, and the map becomes the request body.
     */
    @PUT("/v02/poster/{id}")
    Flowable<Result<Poster>> updatePoster(@Path("id") int id, @Body Map<String, Object> params);

    @POST("/v02/event-log")
    Flowable<Result<Object>> eventLog(@Body Map<String, Object> params);

    /**
     * Carries both a page number and a next_token. A null token, kind or order is omitted, while
     * page and is_match_query are always sent, the boolean as true or false.
     */
    @GET("/v02/search")
    Flowable<Result<PosterSearchRetBean>> posterSearch(@Query("q") String keyword,
                                                       @Query("page") int page,
                                                       @Query("next_token") String nextToken,
                                                       @Query("kind") String kind,
                                                       @Query("order") String order,
                                                       @Query("is_match_query") boolean is_match_query);

    /**
     * The path argument travels as a query parameter, so Retrofit URL-encodes it rather than
     * treating it as part of the request path.
     */
    @GET("/v02/exist-collections")
    Flowable<Result<CollectionBean>> existCollections(@Query("path") String path);

    /**
     * Exports are created under /v02/export, while getTaskList reads them from /v01/export, keyed
     * by last_id.
     */
    @POST("/v02/export")
    Flowable<Result<PosterTask>> exportPoster(@Body Map<String, Object> params);

    @GET("/v01/export")
    Flowable<Result<List<PosterTask>>> getTaskList(@Query("last_id") int last_id);

    @DELETE("/v02/export/{id}")
    Flowable<Result<Object>> deleteExport(@Path("id") int id);

    @POST("/v02/posterCopy")
    Flowable<Result<Poster>> posterCopy(@Body Map<String, Object> params);

    @GET("/v02/masks")
    Flowable<Result<List<MaskBean>>> getMasks(@Query("page") int page);

    @GET("/v02/mosaic")
    Flowable<Result<List<MosaicBean>>> getMosaic();

    @GET("/v02/packages")
    Flowable<Result<List<PackageBean>>> getPackageImgs(@Query("page") int page);

    @GET("/v02/materials")
    Flowable<Result<List<MaterialBean>>> getMaterials(@Query("pack_id") int pack_id);

    @GET("/v02/frame?")
    Flowable<Result<List<StrokeFrameBean>>> getStrokeFrames(@Query("page") int page, @Query("cate") int cate);

    @GET("/v02/bindings")
    Flowable<Result<List<UserBindBean>>> getUserBinds();

    @POST("/v02/binding")
    Flowable<Result<UserBindBean>> bindingLogin(@Body Map<String, Object> params);

    @POST("/v02/unbinding")
    Flowable<Result<Object>> unBinding(@Body Map<String, Object> params);

    @GET("/v02/frame-category")
    Flowable<Result<List<CommonValueBean>>> getFrameCategory();

    @GET("/v02/userqrstyle")
    Flowable<Result<List<MyQRCodeBean>>> getUserqrstyle();

    @GET("/v02/qrstyle")
    Flowable<Result<List<QRCodeStyleBean>>> getQrstyle();

    @GET("/v02/font-effects")
    Flowable<Result<List<FontStyleBean>>> fontEffects(@Query("page") int page);

    @POST("/v02/userqrstyle")
    Flowable<Result<Object>> saveMyQrstyle(@Body Map<String, Object> params);

    /**
     * A DELETE whose envelope is typed with MyQRCodeBean rather than Object, so the converter
     * parses a payload into that bean.
     */
    @DELETE("/v02/userqrstyle/{id}")
    Flowable<Result<MyQRCodeBean>> deleteUserqrstyle(@Path("id") int id);

    @GET("/v01/versions")
    Flowable<Result<AppInfo>> appVersions();

    @GET("/v02/dailybonus")
    Flowable<Result<List<DaySignCateBean>>> dailybonus();

    /**
     * The caller supplies the full URL, but unlike getPosterJson the response here is still
     * wrapped in the Result envelope.
     */
    @GET
    Flowable<Result<DaySignRetBean>> getDailySignPoster(@Url String url);

    @GET("/v02/series-tpl")
    Flowable<Result<List<Poster>>> getSeriesPoster(@Query("series_id") int series_id, @Query("tpl_id") int tpl_id);

    @GET("/v02/check-upgrade")
    Flowable<Result<AppInfo>> checkUpdate(@Query("channel") String channel);

    /**
     * version is a primitive int, so it is always included in the query.
     */
    @GET("/v02/vip-goods")
    Flowable<Result<VipGoodsRetBean>> getGoodsList(@Query("version") int version);

    @POST("/v02/checkout")
    Flowable<Result<PayParam>> checkout(@Body Map<String, Object> params);

    @GET("/v02/cycle/alipay_sign_pay_result")
    Flowable<Result<VipAlipaySubRetBean>> getAlipaySubResult();

    @POST("/v02/region-freevip")
    Flowable<Result<PayParam>> freevip(@Body Map<String, Object> params);

    @GET("/v02/blanktpl")
    Flowable<Result<List<NewBlankBean>>> getBlanktpl();

    @POST("/v02/imageSegment")
    Flowable<Result<SegmentImageResult>> segmentImage(@Body Map<String, Object> params);

    @POST("/v02/poster")
    Flowable<Result<Poster>> postPosterToMail(@Body Map<String, Object> params);

    @POST("/v02/creator/review")
    Flowable<Result<Poster>> reviewPoster(@Body Map<String, Object> params);

    @POST("/v02/drawOutline")
    Flowable<Result<OutlineRetBean>> getOutline(@Body Map<String, Object> params);

    @POST("/v02/predict/pic-cleaner")
    Flowable<Result<ErasureRetBean>> getErasurePic(@Body Map<String, Object> params);

    @POST("/v02/predict/pic-scale")
    Flowable<Result<ErasureRetBean>> getFixPic(@Body Map<String, Object> params);

    /**
     * An absolute URL to an external OAuth access-token endpoint, with the response parsed
     * directly into WAuth. The grant type is passed by the caller through the parameter named
     * grantCode.
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Flowable<WAuth> getAccessToken(@Query("appid") String appid, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantCode);

    /**
     * Returns the raw response body as a String, so the Retrofit instance needs a converter able
     * to produce String; parsing is left to the caller.
     */
    @GET("https://api.weixin.qq.com/sns/userinfo")
    Flowable<String> getUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid);

    @GET("/v02/album-elems")
    Flowable<Result<List<PosterAlbumsBean>>> getAlbums(@Query("album_id") String album_id, @Query("last") String last, @Query("sort") String sort);

    /**
     * The payload stays a Gson JsonObject, which the caller reads field by field instead of
     * mapping it onto a bean.
     */
    @GET("/v02/font-config")
    Flowable<Result<JsonObject>> getDefaultFont();

    @GET("/v02/fontlangs")
    Flowable<Result<List<FontLanguageBean>>> getFontLanguage();

    @GET("/v02/segment-actions")
    Flowable<Result<List<PsTypeBean>>> getPsTypes();

    /**
     * A POST with neither body nor parameters; the account is picked by whatever the client
     * attaches outside this declaration.
     */
    @POST("/v02/close-account")
    Flowable<Result<User>> closeAccount();

    /**
     * An absolute URL on a separate host, so the base URL plays no part; the four query values are
     * all Strings except page.
     */
    @GET("https://docs.posterhub.example/v0/doc")
    Flowable<Result<List<DocumentBean>>> getDocument(@Query("page") int page,
                                   @Query("lang") String lang,
                                   @Query("cid") String cid,
                                   @Query("appid") String appid);
    /**
     * The path has a leading slash and no version prefix, so it resolves to /fonts at the base
     * host's root.
     */
    @GET("/fonts")
    Flowable<Result<List<Font>>> getFontList(@Query("page") int page, @Query("lang") String lang,@Query("online") String onLine);

    @GET("https://docs.posterhub.example/v0/doc/{id}")
    Flowable<Result<DocumentBean>> getDocumentDetail(@Path("id") String id);

    @GET("https://png.posterhub.example/png/search")
    Flowable<Result<SearchMaterialsRetBean>> searchMaterials(@Query("q") String q, @Query("page") String page, @Query("dl_png") boolean dl_png);

    /**
     * An absolute URL to a separate backend. uid fills the path, and the timestamp, sign and
     * appkey the caller computes go into the query string.
     */
    @POST("https://func.backend.example/todo/user/{uid}")
    Flowable<Result<FeedBackBean>> createFeedBack(@Path("uid") String uid,
                                                  @Query("timestamp") String timestamp,
                                                  @Query("sign") String sign,
                                                  @Query("appkey") String appkey,
                                                  @Body Map<String, Object> body);

    /**
     * Sent as a form body: each FieldMap entry becomes a URL-encoded name=value pair built from
     * the value's toString, and a null key or value makes Retrofit throw. HeaderMap entries are
     * added as request headers next to the fixed content-type header, and a null entry there also
     * throws.
     */
    @FormUrlEncoded
    @Headers({"Content-type:application/x-www-form-urlencoded;charset=UTF-8"})
    @POST
    Flowable<YoudaoTranslateRetBean> postYoudaoTranslate(@Url String url,
                                                         @HeaderMap Map<String, Object> headers,
                                                         @FieldMap Map<String, Object> body);

    /**
     * Parses the whole response at the caller's URL into QRCodeStyleBean, with no envelope.
     */
    @GET
    Flowable<QRCodeStyleBean> getQRCodeStyleJson(@Url String url);

    @PUT("https://func.backend.example/todo/{todoid}")
    Flowable<Result<FeedBackBean>> updateFeedBack(@Path("todoid") String todoid,
                                                  @Query("timestamp") String timestamp,
                                                  @Query("sign") String sign,
                                                  @Query("appkey") String appkey,
                                                  @Body Map<String,Object> body);

    /**
     * Paginated by a last_time String; when it is null Retrofit leaves it out of the query.
     */
    @GET("https://func.backend.example/todo/user/{uid}")
    Flowable<Result<List<FeedBackBean>>> getFeedBackList(@Path("uid") String uid,
                                                         @Query("last_time") String lastTime,
                                                         @Query("timestamp") String timestamp,
                                                         @Query("sign") String sign,
                                                         @Query("appkey") String appkey);

    /**
     * Root-relative path outside the versioned API, with name, type and page as query values.
     */
    @GET("/service/api/media/search")
    Flowable<Result<List<MaterialSearchResultBean>>> materialSearch(@Query("name") String name,
                                                   @Query("type") String type,
                                                   @Query("page") int page);

    /**
     * An absolute URL to an external translation endpoint; the response is parsed straight into
     * TransResult.
     */
    @GET("https://fanyi.baidu.com/transapi")
    Flowable<TransResult> tran(@Query("from") String from,
                               @Query("to") String to,
                               @Query("query") String query);

    @GET("/service/api/trans")
    Flowable<Result<TranslateResultBean>> translate(@Query("text") String text,
                                   @Query("from") String from,
                                   @Query("to") String to);
    /**
     * Posts to the same URL as pushDevJson; the two differ only in the fixed id and key headers
     * that the annotation attaches.
     */
    @Headers({
            "X-LC-Id: YOUR_LEANCLOUD_APP_ID",
            "X-LC-Key: YOUR_LEANCLOUD_MASTER_KEY,master",
            "Content-Type: application/json"
    })
    @POST("https://leancloud.backend.example/1.1/rtm/messages")
    Flowable<String> pushJson(@Body HashMap<String,Object> jsonObject);

    /**
     * Same request as pushJson apart from its own fixed id and key headers.
     */
    @Headers({
            "X-LC-Id: YOUR_DEV_LEANCLOUD_APP_ID",
            "X-LC-Key: YOUR_DEV_LEANCLOUD_MASTER_KEY,master",
            "Content-Type: application/json"
    })
    @POST("https://leancloud.backend.example/1.1/rtm/messages")
    Flowable<String> pushDevJson(@Body HashMap<String,Object> jsonObject);

    /**
     * The deletion reply is parsed with Poster as the envelope's payload type.
     */
    @DELETE("/v02/poster/{id}")
    Flowable<Result<Poster>> deletePoster(@Path("id") int id);

    /**
     * posterId is a String placed in the path, where Retrofit percent-encodes it before building
     * the URL.
     */
    @GET("/v02/oss-node/poster/{poster_id}")
    Flowable<Result<PosterEndpointBean>> getPosterEndpoint(@Path("poster_id") String posterId);
}
