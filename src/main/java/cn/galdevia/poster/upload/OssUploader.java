/*
 * Uploads byte arrays and files to OSS through one shared uploader kept in Holder, and builds the
 * object keys those uploads use. The static endpoint, bucket and appContext are shared state.
 * getInstanceByRegion and getInstanceByBean choose the endpoint and bucket from the region, the
 * stored user role, AppConfig's endpoint map or a PosterEndpointBean, and they replace the held
 * instance with a new client only when the endpoint changes. Byte uploads send callback parameters
 * built from the pid and version last given to setPidAndVersion. Both upload methods resolve the
 * bucket from the user role and AppConfig, and they try a failed put once more before logging the
 * failure and returning false.
 */
package cn.galdevia.poster.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.core.ApiClient;
import app.util.AppConfig;
import app.util.HashUtils;
import app.util.IoUtils;
import app.util.LogHelper;
import app.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class OssUploader {
    public final static String stsPath = "/v01/oss/sts";
    public final static String defaultBucket = "media-cn";
    public final static String hangzhouEndpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    public final static String shanghaiEndpoint = "https://oss-cn-shanghai.aliyuncs.com";
    /**
     * Shared application context used to build every client and to read content URIs; each factory
     * method sets it if it is still null.
     */
    public static Context appContext;
    public OSS ossClient;
    /**
     * Endpoint of the most recent client. The factory methods compare against it to decide whether
     * a new client is needed. It starts empty.
     */
    public static String endpoint = "";
    /**
     * Bucket chosen alongside the endpoint by the factory methods.
     */
    public static String bucket = defaultBucket;
    /**
     * Attempt number for the current upload. It starts at 1, rises on each failure and is reset to
     * 1 on success or after the final failure; uploadBytes and uploadFile share it on the same
     * instance.
     */
    public int retryCount = 1;
    /**
     * Sent as x:pid in the callback body of byte uploads; it is set together with version through
     * setPidAndVersion.
     */
    public static int pid;
    public static int version;

    /**
     * Holds the current shared uploader. The first instance is built when Holder is first loaded,
     * using whatever endpoint and appContext exist at that moment; the endpoint starts out empty.
     */
    public static class Holder {
        public static OssUploader INSTANCE = new OssUploader(null);

        public static OssUploader get() {
            return INSTANCE;
        }

        /**
         * Replaces the shared instance; the factory methods call this with a fresh client whenever
         * the endpoint changes.
         */
        public static void set(OssUploader instance) {
            INSTANCE = instance;
        }
    }

    /**
     * "shanghai-media-oss" selects Shanghai and "oss-cn-hangzhou" selects Hangzhou, and both leave
     * bucket as it was. Any other value, including null, loads host and bucket from AppConfig's
     * endpoint map. A missing map or an empty host falls back to Hangzhou and the default bucket.
     */
    public static OssUploader getInstanceByRegion(Context context, String region) {
        if (appContext == null) {
            if (context != null) {
                appContext = context.getApplicationContext();
            }
        }
        // Remembered so the held client is rebuilt only when the endpoint actually changes; a
        // change of bucket alone keeps the existing client.
        String old_endpoint = endpoint;
        if (!TextUtils.isEmpty(region) && region.equals("shanghai-media-oss")) {
            endpoint = shanghaiEndpoint;
        } else if (!TextUtils.isEmpty(region) && region.equals("oss-cn-hangzhou")) {
            endpoint = hangzhouEndpoint;
        } else {
            // 加载默认配置
            String ep = "";
            String bk = "";
            String old_ep = PrefsUtil.getString(App.instance,"key_endpoint","");
            Map<String,Object> map = AppConfig.getEndpointMap();
            if (map != null){
                // The map needs a Boolean "online" entry, and "host" and "bucket" entries when it
                // is true, because they are unboxed and toString'd directly.
                boolean online = (boolean) map.get("online");
                if (online){
                    ep = map.get("host").toString();
                    bk = map.get("bucket").toString();
                } else {
                    // An offline config maps to Hangzhou and the default bucket.
                    ep = hangzhouEndpoint;
                    bk = defaultBucket;
                }
            }

            if (!TextUtils.isEmpty(ep)){
                endpoint = ep;
                bucket = bk;
            } else {
                endpoint = hangzhouEndpoint;
                bucket = defaultBucket;
            }
        }

        // E.g. switching from Hangzhou to Shanghai builds a new OSSClient for Shanghai, while a
        // second call with Shanghai returns the same instance.
        if (!endpoint.equals(old_endpoint)) {
            OssUploader.Holder.set(new OssUploader());
        }
        return OssUploader.Holder.get();
    }

    /**
     * Chooses the endpoint by priority. A stored role of 3 always gets Hangzhou and the default
     * bucket; otherwise a non-null bean supplies host and bucket directly; otherwise AppConfig's
     * endpoint map is used as in getInstanceByRegion. App.instance serves as the context fallback.
     */
    public static OssUploader getInstanceByBean(PosterEndpointBean endpointBean) {
        if (appContext == null) {
            appContext = App.instance;
        }
        String old_endpoint = endpoint;

        // User info is parsed from preferences on every call, defaulting to an empty JSON object
        // when none is stored.
        String userInfoStr = PrefsUtil.getString(App.instance,"user_info","{}");
        User user = new Gson().fromJson(userInfoStr,User.class);
        long role = user.getRole();
        if (role == 3){
            endpoint = hangzhouEndpoint;
            bucket = defaultBucket;
        } else {
            if (endpointBean == null) {
                // 加载默认配置
                String ep = "";
                String bk = "";
                Map<String,Object> map = AppConfig.getEndpointMap();
                if (map != null){
                    boolean online = (boolean) map.get("online");
                    if (online){
                        ep = map.get("host").toString();
                        bk = map.get("bucket").toString();
                    } else {
                        ep = hangzhouEndpoint;
                        bk = defaultBucket;
                    }
                }

                if (!TextUtils.isEmpty(ep)){
                    endpoint = ep;
                    bucket = bk;
                } else {
                    endpoint = hangzhouEndpoint;
                    bucket = defaultBucket;
                }
            } else {
                // The bean needs a non-null host, because endpoint.equals is called on it below.
                endpoint = endpointBean.getHost();
                bucket = endpointBean.getBucket();
            }
        }

        if (!endpoint.equals(old_endpoint)) {
            OssUploader.Holder.set(new OssUploader());
        }
        return OssUploader.Holder.get();
    }

    /**
     * Marker overload used by Holder; the marker's value is ignored, so null is accepted.
     */
    public OssUploader(ConstructorMarker marker) {
        this();
    }

    /**
     * Builds a client for the current static endpoint and appContext, so the factory methods set
     * those before calling it. It uses 25-second timeouts (the values are milliseconds), 5
     * concurrent requests and 3 SDK error retries, on top of this class's own retry.
     */
    public OssUploader() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(25 * 1000); // 连接超时
        conf.setSocketTimeout(25 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(3);

        OSSLog.disableLog();

        String stsServer = ApiClient.getInstance().getBaseUrl() + stsPath;
        StsTokenProvider tokenProvider = new StsTokenProvider(stsServer);
        ossClient = new OSSClient(appContext, endpoint, tokenProvider, conf);
    }

    //根据当前环境生成上传的文件夹路径
    public static String buildKeyPrefix(String endPoint, boolean isOriImage) {
        // Originals use poster/000/, and the exact endpoint name "shanghai-media-oss" gives
        // poster/312/. Anything else uses AppConfig's endpoint code, e.g. code 5 gives poster/5/.
        String path;
        if (isOriImage) {
            path = "poster/000/";
        } else {
            if ("shanghai-media-oss".equals(endPoint)){
                path = "poster/312/";
            } else {
                path = "poster/"+ AppConfig.getEndpointCode()+"/";
            }
        }
        return path;
    }

    /**
     * Like buildObjectKey, but names the object by the current time in milliseconds instead of a
     * path hash. E.g. pid 42, ext ".jpg" and time 1000, with a non-Shanghai endpoint and a bean
     * whose code is 9, give poster/9/42/1000.jpg. Role 3 takes precedence over both endpoint and
     * bean.
     */
    public static String buildUniqueKey(String endPoint, int pid, String ext, boolean isOriImage, PosterEndpointBean endPointBean) {
        String path;
        if (isOriImage) {
            path = "poster/000/" + System.currentTimeMillis() + ext;
        } else {
            // A null endpoint is treated as empty so the contains check below cannot throw.
            if (endPoint == null) {
                endPoint = "";
            }

            String userInfoStr = PrefsUtil.getString(App.instance,"user_info","{}");
            User user = new Gson().fromJson(userInfoStr,User.class);
            long role = user.getRole();
            if (role == 3){
                path = "poster/310/" + pid + "/" + System.currentTimeMillis() + ext;
            } else {
                // Matches either the exact region name or any endpoint string that contains it.
                boolean shanghaiOss = "shanghai-media-oss".equals(endPoint) || endPoint.contains("shanghai-media-oss");

                if (shanghaiOss){
                    path = "poster/312/" + pid + "/" + System.currentTimeMillis() + ext;
                } else {
                    if (endPointBean == null){
                        PrefsUtil.getString(App.instance,"key_endpoint","");
                        path = "poster/"+ AppConfig.getEndpointCode()+"/" + pid + "/" + System.currentTimeMillis() + ext;
                    } else {
                        PrefsUtil.getString(App.instance,"key_endpoint","");
                        path = "poster/"+ endPointBean.getCode() +"/" + pid + "/" + System.currentTimeMillis() + ext;
                    }
                }
            }
        }
        return path;
    }

    /**
     * Derives the name from the MD5 of the source path, so the same path always maps to the same
     * object within one folder. Originals go to poster/000/, role 3 to poster/310/ plus pid,
     * Shanghai to poster/312/ plus pid, and everything else to poster/ plus AppConfig's endpoint
     * code plus pid. No bean is consulted.
     */
    public static String buildObjectKey(String endPoint, int pid, String path, String ext, boolean isOriImage) {
        String hashName = HashUtils.md5(path);
        String objectKey;
        if (isOriImage) {
            objectKey = "poster/000/" + hashName + ext;
        } else {
            if (endPoint == null) {
                endPoint = "";
            }

            String userInfoStr = PrefsUtil.getString(App.instance,"user_info","{}");
            User user = new Gson().fromJson(userInfoStr,User.class);
            long role = user.getRole();
            if (role == 3){
                objectKey = "poster/310/" + pid + "/" + hashName + ext;
            } else {
                boolean shanghaiOss = "shanghai-media-oss".equals(endPoint) || endPoint.contains("shanghai-media-oss");

                if (shanghaiOss){
                    objectKey = "poster/312/" + pid + "/" + hashName + ext;
                } else {
                    objectKey = "poster/"+ AppConfig.getEndpointCode()+"/" + pid + "/" + hashName + ext;
                }
            }
        }
        return objectKey;
    }

    /**
     * Copies the source into app-private storage under the name MD5("/" + objectKey). Keys with
     * /000/ go into the files directory and all others into a templateId subfolder. Returns the
     * copy's path, or null on any exception.
     */
    public final String copyUriToFile(String path, String objectKey, int templateId) {
        String filePath;
        String uri = path;
        if (!uri.startsWith("content") && !uri.startsWith("file")) {
            if (uri.startsWith("/")) {
                uri = "file://" + uri;
            } else {
                uri = "file:///" + uri;
            }
        }
        InputStream is = null;
        FileOutputStream out = null;
        try {
            is = appContext.getContentResolver().openInputStream(Uri.parse(uri));
            String fileName = HashUtils.md5("/"+objectKey);
            File dest;
            if(objectKey.contains("/000/")){
                dest = new File(appContext.getFilesDir(), fileName);
            }else {
                dest = new File(appContext.getFilesDir()+"/"+templateId, fileName);
            }
            if(dest.getParentFile()!=null&&!dest.getParentFile().exists()){
                dest.getParentFile().mkdir();
            }
            if (dest.exists()) {
                dest.delete();
            }
            dest.createNewFile();
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[1024 * 10];
            int count;
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
            filePath = dest.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(out);
        }
        return filePath;
    }

    public boolean uploadString(String bucketName, String objectKey, String content) {
        return uploadBytes(bucketName, objectKey, content.getBytes());
    }

    /**
     * Static, so the values apply to every later byte upload, whichever instance performs it.
     */
    public static void setPidAndVersion(int pid,int version){
        OssUploader.pid = pid;
        OssUploader.version = version;
    }

    /**
     * Bucket rule: role 3 forces the default bucket. Otherwise an empty or null bucket is taken
     * from AppConfig's map when it is online, becomes "media-cn" when it is offline, and stays as
     * passed when the map is missing.
     */
    public boolean uploadBytes(String bucketName, String objectKey, byte[] bytes) {
        String userInfoStr = PrefsUtil.getString(App.instance,"user_info","{}");
        User user = new Gson().fromJson(userInfoStr,User.class);//用于获取uid

        long role = user.getRole();
        if (role == 3){
            bucketName = defaultBucket;
        }else {
            if (TextUtils.isEmpty(bucketName)) {
                // 加载默认配置
                String bk = bucketName;
                Map<String,Object> map = AppConfig.getEndpointMap();
                if (map != null){
                    boolean online = (boolean) map.get("online");
                    if (online){
                        bk = map.get("bucket").toString();
                    } else {
                        bk = "media-cn";
                    }
                }
                bucketName = bk;
            }
        }

        PutObjectRequest por = new PutObjectRequest(bucketName, objectKey, bytes);
        // Sent with the request so OSS posts these values as JSON to the callback URL after the
        // put. The object path gets a leading slash, and pid, version and the stored user's id are
        // included.
        JsonObject paramBack = new JsonObject();//oss回调参数
        paramBack.addProperty("bucket", bucketName);
        paramBack.addProperty("object", "/" + objectKey);
        paramBack.addProperty("x:pid", pid);
        paramBack.addProperty("x:version", version);
        paramBack.addProperty("x:uid", user.getId());
        // An anonymous HashMap subclass whose initializer fills in the three callback settings and
        // logs the body.
        por.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", "https://callback.example/v02/oss/callback-event");
                put("callbackBody", paramBack.toString());
                put("callbackBodyType", "application/json");
                LogHelper.w("uploadmanager", "CallbackParam:"+paramBack.toString());
            }
        });

        LogHelper.w("uploadmanager"," bucket:"+bucketName+" saveKey:"+objectKey+" endPoint:"+endpoint+" oss:"+ossClient.toString()+" tryCount:"+retryCount);

        // Replaced by the exception message when a put fails, for use in the final failure log.
        String errorMessage = "error";
        try {
            ossClient.putObject(por);
            LogHelper.w("uploadmanager", "upload bytes success");
            retryCount = 1;
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        } catch (ServiceException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        }
        // Worked case: the first attempt fails and retryCount goes from 1 to 2, so the call
        // recurses. If that attempt fails too, the count reaches 3, is reset to 1 and false is
        // returned, so each call makes at most two puts.
        retryCount++;
        if (retryCount<3){
            return uploadBytes(bucketName, objectKey, bytes);
        } else {
            retryCount = 1;
            String userInfo = PrefsUtil.getString(App.instance,"user_info","{}");
            User user1 = new Gson().fromJson(userInfo,User.class);

            LogHelper.w("uploadmanager","uploadmanager fail" +
                    " laguage:"+App.instance.getLanguage2()+
                    " endpoint:"+PrefsUtil.getString(App.instance,"key_endpoint","")+
                    " current_endPoint"+endpoint+
                    " bucket:"+bucketName+" saveKey:"+objectKey+" message:"+errorMessage);
            return false;
        }
    }

    /**
     * Resolves the bucket with the same rules as uploadBytes but sends no callback parameters. A
     * null copy result returns false at once, without a retry or a change to retryCount.
     */
    public boolean uploadFile(String bucketName, String objectKey, String path, int templateId, boolean copyTemp) {

        String userInfoStr = PrefsUtil.getString(App.instance,"user_info","{}");
        User user = new Gson().fromJson(userInfoStr,User.class);
        long role = user.getRole();
        if (role == 3){
            bucketName = defaultBucket;
        } else {
            if (TextUtils.isEmpty(bucketName)) {
                // 加载默认配置
                String bk = bucketName;
                Map<String,Object> map = AppConfig.getEndpointMap();
                if (map != null){
                    boolean online = (boolean) map.get("online");
                    if (online){
                        bk = map.get("bucket").toString();
                    } else {
                        bk = "media-cn";
                    }
                }
                bucketName = bk;
            }
        }

        String uploadPath = path;
        if (copyTemp) {
            uploadPath = copyUriToFile(path, objectKey, templateId);
        }
        if (uploadPath == null) {
            return false;
        }

        PutObjectRequest por = new PutObjectRequest(bucketName, objectKey, uploadPath);

        LogHelper.w("uploadmanager", " bucket:"+bucketName+" saveKey:"+objectKey+" endPoint:"+endpoint+" oss:"+ossClient.toString());
        String errorMessage = "error";
        try {
            ossClient.putObject(por);
            LogHelper.w("uploadmanager","upload success tryCount:"+retryCount);
            retryCount = 1;
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        } catch (ServiceException e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
        }
        retryCount++;
        if (retryCount<3){
            // The retry passes the original path and copyTemp, so the source is copied again on
            // each attempt, and it reuses the bucket name already resolved.
            return uploadFile(bucketName, objectKey, path, templateId, copyTemp);
        } else {
            retryCount = 1;
            String userInfo = PrefsUtil.getString(App.instance,"user_info","{}");
            User user1 = new Gson().fromJson(userInfo,User.class);

            LogHelper.w("uploadmanager","uploadmanager fail" +
                    " laguage:"+App.instance.getLanguage2()+
                    " endpoint:"+PrefsUtil.getString(App.instance,"key_endpoint","")+
                    " current_endPoint"+endpoint+
                    " bucket:"+bucketName+" saveKey:"+objectKey+" message:"+errorMessage);
            return false;
        }
    }
}
