/*
 * Uploads files, strings and byte arrays to Alibaba OSS synchronously, choosing the endpoint,
 * bucket and object key from the user's role, an endpoint code and the app's upload map. Callers
 * first call one of the getInstance methods. These write the shared static endpoint and bucket,
 * and rebuild the single OSSClient-backed instance whenever the endpoint changes. Callers then
 * call uploadFile, uploadString or uploadBytes with a key built by getKey or getSimpleKey. A
 * failed upload is retried once through tryCount, and the final failure is reported to Bugly and
 * the log. Byte uploads also ask OSS to post a JSON callback carrying the poster id and version
 * set by setPosterKey.
 */
package cn.galdevia.poster.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.http.RetrofitManage;
import cn.galdevia.poster.utils.AppEndpointUtil;
import app.util.IoUtils;
import cn.galdevia.poster.utils.EncryptHelper;
import cn.galdevia.poster.utils.LogUtil;
import cn.galdevia.poster.utils.SPUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
1、uploadFile(BUCKET,key,path,version,false) 上传图片或小文件 true 复制文件后上传
2、uploadString(BUCKET,key,str) 上传json
 */

public class UploadManage {

    /**
     * Default bucket, used for role 3 users and as the fallback wherever no upload map value
     * applies.
     */
    private static final String BUCKET = "media-cn";

    /**
     * Fixed endpoint chosen by getInstance(Context, code) for the "shanghai-media-oss" code; the
     * Hangzhou endpoint below is chosen for "oss-cn-hangzhou".
     */
    public static final String endPoint_ps = "https://oss-cn-shanghai.aliyuncs.com";
    private static final String endPoint = "https://oss-cn-hangzhou.aliyuncs.com";

    /**
     * Static state written by the getInstance methods and read by the constructor, which binds the
     * client to current_endPoint, so these values must be set before an instance is built.
     */
    private static String current_BUCKET = BUCKET;//当前bucket
    /**
     * Starts empty, so the first getInstance call that sets a non-empty endpoint counts as a
     * change and builds a fresh client.
     */
    private static String current_endPoint = "";//当前endpoint

    private OSS oss = null;
    /**
     * Application context used by OSSClient and copyFile; it is set once by getInstance and not
     * replaced afterwards.
     */
    private static Context app = null;
    /**
     * Path of the STS service, appended to the app's HTTP host to form the credentials URL.
     */
    private static final String STSServer = "/v01/oss/sts";

    /**
     * This counter is shared by uploadFile and uploadBytes and is reset to 1 on success and after
     * the last attempt. Starting from 1, a failing upload runs twice: ++ gives 2 (retry), then 3
     * (stop), after which it goes back to 1 so the next upload gets its retry as well.
     */
    private int tryCount = 1;

    /**
     * The SDK settings are 25 s connection and socket timeouts, up to 5 concurrent requests and up
     * to 3 SDK-level retries; these sit beneath the single extra retry done by uploadFile and
     * uploadBytes.
     */
    private UploadManage() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(25 * 1000); // 链接超时
        conf.setSocketTimeout(25 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(3); // 失败后最大重试次数
        OSSLog.disableLog(); // 关闭OSS SDK打印的日志

        // The credentials provider fetches its STS tokens from the app's own host plus STSServer.
        String mHost = RetrofitManage.getInstance().getHost();
        String sts = mHost +STSServer;
        PosterOSSCredentialsProvider posterOSSCredentialsProvider = new PosterOSSCredentialsProvider(sts);

        // The client is tied to the endpoint that is current at construction, which is why the
        // getInstance methods build a new instance when current_endPoint changes.
        oss = new OSSClient(app, current_endPoint, posterOSSCredentialsProvider, conf);
    }

    /**
     * Holds the shared instance. Because getInstance can replace INSTANCE, references obtained
     * earlier keep the client for the old endpoint.
     */
    private static class LazyHolder {
        private static UploadManage INSTANCE = new UploadManage();
    }

    /**
     * Picks the endpoint for the current user. Role 3 always gets Hangzhou with media-cn.
     * Otherwise an explicit endpoint bean wins, then the upload map's host when the map is online.
     * Hangzhou with media-cn is used when there is no map or no host.
     */
    public static UploadManage getInstance(PosterEndpointBean posterEndpointBean) {
        if (app == null) {
            app = App.mApp;
        }

        String old_endPoint = current_endPoint;

        String jsonStr = SPUtil.getString(App.mApp, "user_info", "{}");
        User user = new Gson().fromJson(jsonStr, User.class);

        if (user.getRole() == 3) {
            current_endPoint = "https://oss-cn-hangzhou.aliyuncs.com";
            current_BUCKET = "media-cn";
        }else {
            if (posterEndpointBean==null){
                Map<String,Object> codeMap =  AppEndpointUtil.getUploadMap();
                if (codeMap != null){
                    String host = "https://oss-cn-hangzhou.aliyuncs.com";
                    String bucket = "media-cn";
                    if ((Boolean)codeMap.get("online")) { // 正式
                        host = codeMap.get("host").toString();
                        current_BUCKET = codeMap.get("bucket").toString();
                        bucket = "";
                    }
                    if (!TextUtils.isEmpty(host)){
                        current_endPoint = host;
                        current_BUCKET = bucket;
                    }else {
                        current_endPoint = "https://oss-cn-hangzhou.aliyuncs.com";
                        current_BUCKET = "media-cn";
                    }
                }else {
                    current_endPoint = "https://oss-cn-hangzhou.aliyuncs.com";
                    current_BUCKET = "media-cn";
                }
            }else {
                current_endPoint = posterEndpointBean.getHost();
                current_BUCKET = posterEndpointBean.getBucket();
            }
        }


        // Rebuilding only on an endpoint change keeps one client per endpoint; a change of bucket
        // alone reuses the old instance, since the bucket is passed with each request.
        if (!current_endPoint.equals(old_endPoint)) {
            LazyHolder.INSTANCE = new UploadManage();
        }

        return LazyHolder.INSTANCE;
    }


    /**
     * The two known codes each pick a fixed endpoint and leave current_BUCKET as it was; any other
     * code, including null or empty, uses the upload map instead.
     */
    public static UploadManage getInstance(Context context,String code) {

        // Only the first non-null context is kept, as its application context.
        if (app == null && context != null) {
            app = context.getApplicationContext();
        }

        String old_endPoint = current_endPoint;

        if (!TextUtils.isEmpty(code) && code.equals("shanghai-media-oss")) {
            current_endPoint = endPoint_ps;
        }else if (!TextUtils.isEmpty(code) && code.equals("oss-cn-hangzhou")) {
            current_endPoint = endPoint;
        } else {
            String endPoint = SPUtil.getString(App.mApp, "key_endpoint", "");
            Map<String,Object> codeMap =  AppEndpointUtil.getUploadMap();
            String host = "";
            String bucket = "";
            if (codeMap != null){
                if ((Boolean)codeMap.get("online")) { // 正式
                    host = codeMap.get("host").toString();
                    bucket = codeMap.get("bucket").toString();
                } else { // 导入线下json
                    // In the offline case, with no saved "key_endpoint" the host becomes the
                    // Hangzhou URL; with one, the host stays empty and falls through to the same
                    // Hangzhou and media-cn default below, so both cases end alike, as does a
                    // missing map.
                    if (TextUtils.isEmpty(endPoint)){
                        host = "https://oss-cn-hangzhou.aliyuncs.com";
                        bucket = "media-cn";
                    }else {
                        host = "";
                        bucket = "";
                    }
                }
            }
            if (!TextUtils.isEmpty(host)){
                current_endPoint = host;
                current_BUCKET = bucket;
            }else {
                current_endPoint = "https://oss-cn-hangzhou.aliyuncs.com";
                current_BUCKET = "media-cn";
            }
        }

        if (!current_endPoint.equals(old_endPoint)) {
            LazyHolder.INSTANCE = new UploadManage();
        }

        return LazyHolder.INSTANCE;
    }

    /**
     * 复制文件
     */
    private String copyFile(String imagePath, String key ,int id) {
        String temp;
        if (imagePath.startsWith("content") || imagePath.startsWith("file")) {
            temp = imagePath;
        } else if (imagePath.startsWith("/")) {//如果路径不含有 file://开头，添加上去
            temp = "file://" + imagePath;
        } else {
            temp = "file:///" + imagePath;
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // Opening through the ContentResolver handles content and file URIs with one code
            // path.
            inputStream = app.getContentResolver().openInputStream(Uri.parse(temp));
            // The copy is named by the MD5 of "/" + key, so the same key reuses and overwrites one
            // file. Temporary keys containing "/000/" go straight into the files directory; others
            // go into a subfolder named after id, which is the version passed by uploadFile.
            String name = EncryptHelper.toMD5("/" + key);
            File file ;
            if (key.contains("/000/")){
                file = new File(app.getFilesDir(),name);
            }else {
                file = new File(app.getFilesDir()+ "/" + id,name);
            }
            if (file.getParentFile()!=null &&!file.getParentFile().exists()){
                // A single mkdir is enough, because the parent is at most one level below the
                // files directory.
                file.getParentFile().mkdir();
            }
            if (file.exists())
                file.delete();
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            // The copy runs in 10 KB chunks until read returns -1 at end of stream; any exception
            // makes the method return null.
            byte[] buff = new byte[1024 * 10];
            int readCount = 0;
            while ((readCount = inputStream.read(buff)) != -1) {
                outputStream.write(buff, 0, readCount);
            }
            outputStream.flush();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(outputStream);
        }
    }

    /**
     * @param  path  本地文件路径
     * @param  isCompressAndCopy  true 复制文件后上传
     * */
    public boolean uploadFile(String bucketName, String key, String path,int version, boolean isCompressAndCopy) {


        // Bucket resolution: role 3 forces media-cn. Otherwise an empty bucketName is filled from
        // the upload map, using its bucket when online and media-cn when not, and it stays empty
        // when there is no map.
        String jsonStr = SPUtil.getString(App.mApp, "user_info", "{}");
        User user = new Gson().fromJson(jsonStr, User.class);
        if (user.getRole() == 3){
            bucketName = "media-cn";
        }else {
            if (TextUtils.isEmpty(bucketName)) {
                Map<String,Object> codeMap =  AppEndpointUtil.getUploadMap();
                if (codeMap != null){
                    if ((Boolean)codeMap.get("online")) { // 正式
                        bucketName = codeMap.get("bucket").toString();
                    } else { // 导入线下json
                        bucketName = "media-cn";
                    }
                }
            }
        }

        String targetFilePath;
        if (isCompressAndCopy) {
            targetFilePath = copyFile(path, key,version);
        } else {
            targetFilePath = path;
        }
        // A failed copy returns false at once, with no retry and no report.
        if (targetFilePath == null) {
            return false;
        }

        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, key, targetFilePath);
        String message = "";
        LogUtil.i("uploadmanager"," bucket:"+ bucketName + " saveKey:" + key + " endPoint:" + current_endPoint + " oss:" +oss.toString());

        // putObject blocks until OSS answers, so this method has to run off Android's main thread.
        try {
            //同步上传
            oss.putObject(put);
            LogUtil.i("uploadmanager","upload success tryCount:" + tryCount);

            tryCount = 1;

            return true;
        } catch (ClientException e) {
            e.printStackTrace();
            message = e.getMessage();
        } catch (ServiceException e) {
            e.printStackTrace();
            message = e.getMessage();
        }

        // The retry passes the already resolved bucketName, and it repeats the copy when
        // isCompressAndCopy is set.
        if (++tryCount < 3) {
            return uploadFile(bucketName, key, path,version,isCompressAndCopy);
        } else {
            // The report re-reads the user profile and the saved endpoint, so the Bugly entry
            // records uid, language, both endpoints, bucket, key and the last error message.
            tryCount = 1;
            String jsonStr1 = SPUtil.getString(App.mApp, "user_info", "{}");
            User user1 = new Gson().fromJson(jsonStr1, User.class);
            String laguage = App.mApp.getLanguage2();
            String endpoint = SPUtil.getString(App.mApp, "key_endpoint", "");
            CrashReport.postCatchedException(new Throwable("UploadError uid:" + user1.getId() + " laguage:" + laguage + " endpoint:" + endpoint + " current_endPoint" + current_endPoint + " bucket:" + bucketName + " saveKey:" + key + " message:" + message));
            LogUtil.i("uploadmanager","uploadmanager fail laguage:" + laguage + " endpoint:" + endpoint + " current_endPoint" + current_endPoint + " bucket:" + bucketName + " saveKey:" + key + " message:" + message);
            return false;
        }
    }

    /**
     * @param  json  内容
     * */
    public boolean uploadString(String bucketName, String key, String json) {
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        return uploadBytes(bucketName, key, json.getBytes());
    }

    /**
     * Poster id and version sent in each byte upload's callback body. Because they are static,
     * setPosterKey must be called before uploadBytes, and the values stay until they are changed.
     */
    static int poster_id = 0;
    static int version = 0;
    public static void setPosterKey(int pid, int cid) {
        poster_id = pid;
        version = cid;
    }

    /***
     * @param bytes 数组内容
     */
    public boolean uploadBytes(String bucketName, String key, byte[] bytes) {


        String message = "";
        String jsonStr = SPUtil.getString(App.mApp, "user_info", "{}");
        User user = new Gson().fromJson(jsonStr, User.class);
        // The bucket rules are the same as in uploadFile.
        if (user.getRole() == 3) {
            bucketName = BUCKET;
        } else {
            if (TextUtils.isEmpty(bucketName)) {
                Map<String,Object> codeMap =  AppEndpointUtil.getUploadMap();
                if (codeMap != null){
                    String bucket = "media-cn";
                    if ((Boolean)codeMap.get("online")) { // 正式
                        bucket = codeMap.get("bucket").toString();
                    }
                    bucketName = bucket;
                }
            }
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, key, bytes);
        // Body of the OSS upload callback: the bucket, the object path with a leading slash, and
        // the poster id, version and user id as x: custom variables.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bucket", bucketName);
        jsonObject.addProperty("object", "/" + key);
        jsonObject.addProperty("x:pid", poster_id);
        jsonObject.addProperty("x:version", version);
        jsonObject.addProperty("x:uid", user.getId());

        // OSS calls callbackUrl with this JSON body after storing the object; the anonymous
        // HashMap subclass fills itself in its instance initializer.
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl","https://callback.example/v02/oss/callback-event");
                put("callbackBody", jsonObject.toString());
                put("callbackBodyType", "application/json");
                LogUtil.i("uploadmanager","CallbackParam:" + jsonObject.toString());
            }
        });

        LogUtil.i("uploadmanager"," bucket:"+ bucketName + " saveKey:" + key + " endPoint:" + current_endPoint + " oss:" +oss.toString() + " tryCount:" + tryCount);

        try {
            //同步上传
            oss.putObject(put);
            LogUtil.i("uploadmanager","upload bytes success");

            tryCount = 1;
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
            message = e.getMessage();
        } catch (ServiceException e) {
            message = e.getMessage();
            e.printStackTrace();
        }

        // A retry resends the same bytes and bucket, and the callback body is rebuilt from the
        // static poster key values on each attempt.
        if (++tryCount < 3) {
            return uploadBytes(bucketName, key, bytes);
        } else {
            tryCount = 1;
            String jsonStr1 = SPUtil.getString(App.mApp, "user_info", "{}");
            User user1 = new Gson().fromJson(jsonStr1, User.class);
            String laguage = App.mApp.getLanguage2();
            String endpoint = SPUtil.getString(App.mApp, "key_endpoint", "");
            CrashReport.postCatchedException(new Throwable("UploadError uid:" + user1.getId() + " laguage:" + laguage + " endpoint:" + endpoint + " current_endPoint" + current_endPoint + " bucket:" + bucketName + " saveKey:" + key + " message:" + message));
            LogUtil.i("uploadmanager","uploadmanager fail laguage:" + laguage + " endpoint:" + endpoint + " current_endPoint" + current_endPoint + " bucket:" + bucketName + " saveKey:" + key + " message:" + message);
            return false;
        }
    }

    /**
     * isTemp 是否为临时文件
     */
    public static String getKey(String endPoint,int posterId, String suffix, boolean isTemp, PosterEndpointBean posterEndpointBean) {
        // Keys take the form "poster/<code>/<posterId>/<millis><suffix>", while temporary uploads
        // use "poster/000/<millis><suffix>". The millisecond timestamp gives each call a new key;
        // e.g. posterId 42 with ".jpg" on a Shanghai endpoint gives "poster/312/42/<millis>.jpg".
        if (isTemp) {
            return "poster/000/" + System.currentTimeMillis() + suffix;
        }
        // A null endpoint is treated as empty so that contains can be called on it.
        if (endPoint == null)  endPoint = "";

        String jsonStr = SPUtil.getString(App.mApp, "user_info", "{}");
        User user = new Gson().fromJson(jsonStr, User.class);
        // Role 3 users always get code 310. Otherwise an endpoint naming "shanghai-media-oss"
        // gives 312, and anything else takes its code from the endpoint bean or, when there is
        // none, from the app's upload code.
        if (user.getRole() == 3){
            return "poster/310/" + posterId + "/" + System.currentTimeMillis() + suffix;
        }else {
            if ("shanghai-media-oss".equals(endPoint) || endPoint.contains("shanghai-media-oss")) {
                return "poster/312/" + posterId + "/" + System.currentTimeMillis() + suffix;
            } else {
                if (posterEndpointBean == null){
                    SPUtil.getString(App.mApp, "key_endpoint", "");
                    String code = AppEndpointUtil.getUploadCode();
                    return "poster/"+ code + "/" + posterId + "/" + System.currentTimeMillis() + suffix;
                }else {
                    SPUtil.getString(App.mApp, "key_endpoint", "");
                    String code = posterEndpointBean.getCode();
                    return "poster/"+ code + "/" + posterId + "/" + System.currentTimeMillis() + suffix;
                }
            }
        }
    }

    /**
     * 文件
     * 格式化以父级文件夹区分的key
     * isTemp 是否为临时文件
     */
    public static String getKey(String endPoint,int posterId, String parentFileName, String suffix, boolean isTemp) {

        // Hashing the parent name makes the key repeatable: the same parent name, poster id and
        // suffix give the same key, so a later upload overwrites the earlier object, unlike the
        // timestamped overload.
        parentFileName = EncryptHelper.toMD5(parentFileName);
        if (isTemp) {
            return "poster/000/" + parentFileName + suffix;
        }
        if (endPoint == null)  endPoint = "";

        String jsonStr = SPUtil.getString(App.mApp, "user_info", "{}");
        User user = new Gson().fromJson(jsonStr, User.class);
        if (user.getRole() == 3){
            return "poster/310/" + posterId + "/" + parentFileName + suffix;
        }else {
            if ("shanghai-media-oss".equals(endPoint) || endPoint.contains("shanghai-media-oss")) {
                return "poster/312/" + posterId + "/" + parentFileName + suffix;
            } else {
                // With no endpoint bean here, the code always comes from the app's upload code.
                String code = AppEndpointUtil.getUploadCode();
                return "poster/"+ code + "/" + posterId + "/" + parentFileName + suffix;
            }
        }
    }

    /**
     * 获取key前缀
     */
    public static String getSimpleKey(String endPoint, boolean isTemp) {
        // Unlike getKey, the match here is exact and the user's role is not read; a null endPoint
        // falls through to the upload code.
        if (isTemp) {
            return "poster/000/";
        }

        if ("shanghai-media-oss".equals(endPoint)) {
            return "poster/312/";
        } else {
            String code = AppEndpointUtil.getUploadCode();
            return "poster/"+ code + "/";
        }
    }

}
