/*
 * Uploads local files, strings and byte arrays to Alibaba Cloud OSS buckets through synchronous
 * putObject calls. Each constructor picks an endpoint, writes it to the static current_endPoint
 * and builds an OSSClient whose credentials come from a provider pointed at the API host plus the
 * STS path. uploadFile can first copy the source into the app's files directory, naming the copy
 * after an MD5 of the object key, and then uploads that copy. The static context and endpoint are
 * shared by all instances, so each new instance changes the endpoint that later instances start
 * from.
 */
package cn.galdevia.poster.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.galdevia.poster.http.RetrofitManage;
import app.util.IoUtils;
import cn.galdevia.poster.utils.EncryptHelper;
import cn.galdevia.poster.utils.LogUtil;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class UploadManageMulti {

    private final static String BUCKET = "media-cn";
    private static final String endPoint = "https://oss-cn-hangzhou.aliyuncs.com";
    private static final String endPoint_ps = "https://oss-cn-shanghai.aliyuncs.com";
    /**
     * Starts empty and is overwritten by every public constructor; the private constructor builds
     * its client with whatever value the last public constructor left here.
     */
    private static String current_endPoint = "";
    private final static String STSServer = "/v01/oss/sts";

    /**
     * The two- and three-argument constructors set this, from the first non-null context. The
     * private constructor passes whatever an earlier call stored.
     */
    private static Context app;
    /**
     * Built once per instance in the constructor, so every upload method on an instance uses the
     * same endpoint and retry settings.
     */
    private OSS oss;

    /**
     * Holds the request from the most recent uploadFile call; uploadBytes uses a local request
     * instead and leaves this unchanged.
     */
    PutObjectRequest put = null;

    /**
     * Same client setup as the public constructors but with three retries instead of two, and it
     * relies on app and current_endPoint having been set by an earlier public constructor.
     */
    private UploadManageMulti() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 15);
        conf.setSocketTimeout(1000 * 15);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(3);
        // Turns off the OSS SDK's log output process-wide, not just for this client.
        OSSLog.disableLog();
        PosterOSSCredentialsProvider credentialProvider;
        String host = RetrofitManage.getInstance().getHost();
        credentialProvider = new PosterOSSCredentialsProvider(host + STSServer);
        oss = new OSSClient(app, current_endPoint, credentialProvider, conf);
    }

    public UploadManageMulti(Context context, String bucket) {
        if (app == null && context != null) {
            app = context.getApplicationContext();
        }
        // Only the exact bucket name "shanghai-media-oss" selects the Shanghai endpoint; any other
        // name, null or empty, resets the shared endpoint to Hangzhou.
        if (!TextUtils.isEmpty(bucket) && bucket.equals("shanghai-media-oss")) {
            if (!current_endPoint.equals(endPoint_ps)) {
                current_endPoint = endPoint_ps;
            }
        } else {
            current_endPoint = endPoint;
        }

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 15);
        conf.setSocketTimeout(1000 * 15);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.disableLog();
        PosterOSSCredentialsProvider credentialProvider;
        String host = RetrofitManage.getInstance().getHost();
        credentialProvider = new PosterOSSCredentialsProvider(host + STSServer);
        oss = new OSSClient(app, current_endPoint, credentialProvider, conf);
    }

    public UploadManageMulti(Context context, String endpoint, String bucket) {
        if (app == null && context != null) {
            app = context.getApplicationContext();
        }

        if (endpoint == null)
            endpoint = endPoint;
        // An empty string is not wrapped, so it reaches the OSSClient as an empty endpoint.
        if (!TextUtils.isEmpty(endpoint) && !endpoint.contains("http"))
            endpoint = "https://"+endpoint+".aliyuncs.com";

        if (!current_endPoint.equals(endpoint)) {
            current_endPoint = endpoint;
        }

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(1000 * 15);
        conf.setSocketTimeout(1000 * 15);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.disableLog();
        PosterOSSCredentialsProvider credentialProvider;
        String host = RetrofitManage.getInstance().getHost();
        credentialProvider = new PosterOSSCredentialsProvider(host + STSServer);
        oss = new OSSClient(app, current_endPoint, credentialProvider, conf);
    }

    private String copyFile(String originPath, String key, int folderId) {
        if (!originPath.startsWith("content") && !originPath.startsWith("file")) {
            if (originPath.startsWith("/")) {
                originPath = "file://" + originPath;
            } else {
                originPath = "file:///" + originPath;
            }
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = app.getContentResolver().openInputStream(Uri.parse(originPath));
            // Naming the copy after an MD5 of the key means uploading the same key twice reuses
            // one cache file.
            String name = EncryptHelper.toMD5("/" + key);
            File cacheFile;
            // Temporary keys from getKey contain "/000/" and go straight into the files directory;
            // all other keys go into a subfolder named after folderId.
            if (key.contains("/000/")) {
                cacheFile = new File(app.getFilesDir(), name);
            } else {
                cacheFile = new File(app.getFilesDir() + "/" + folderId, name);
            }

            // mkdir creates one level only, which is enough because the parent is always directly
            // inside getFilesDir().
            if (cacheFile.getParentFile() != null && !cacheFile.getParentFile().exists()) {
                cacheFile.getParentFile().mkdir();
            }
            // Removes any earlier copy for the same key so the new copy starts from an empty file.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }

            cacheFile.createNewFile();
            fileOutputStream = new FileOutputStream(cacheFile);
            byte[] buffer = new byte[10 * 1024];
            int bres = -1;
            while ((bres = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, bres);
            }
            fileOutputStream.flush();
            return cacheFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(fileOutputStream);
        }
        return null;
    }

    /**
     * Empty or null bucket falls back to BUCKET. With islimit5 the upload reads from the local
     * copy made by copyFile, and a failed copy returns false before any request is sent. A client
     * or service error also returns false.
     */
    public boolean uploadFile(String bucket, String objectKey, String filepath, int folderId, boolean islimit5) {
        if (TextUtils.isEmpty(bucket)) bucket = BUCKET;

        if (islimit5) {
            filepath = copyFile(filepath, objectKey, folderId);
        }
        if(filepath == null) {
            return false;
        }

        put = new PutObjectRequest(bucket, objectKey, filepath);
        try {
            oss.putObject(put);
            LogUtil.i("upload success");
            return true;
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 上传字符串
     *
     * @param bucket    bucket名字
     * @param objectKey oss保存的名字
     * @param content   文本内容
     * @return 是否上传成功
     */
    public boolean uploadString(String bucket, String objectKey, String content) {
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        return uploadBytes(bucket, objectKey, content.getBytes());
    }

    /**
     * @param bucket    bucket名字
     * @param objectKey oss保存的名字
     * @param bytes     字节数据
     * @return 是否上传成功
     */
    public boolean uploadBytes(String bucket, String objectKey, byte[] bytes) {
        // Only null falls back to the default bucket here; an empty name is passed on as it is,
        // unlike uploadFile.
        if (bucket == null) {
            bucket = BUCKET;
        }
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, bytes);
        try {
            oss.putObject(request);
            LogUtil.i("upload success");
            return true;
        } catch (ClientException | ServiceException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void CancleUpload() {
    }

    /**
     * For folderId 12 and suffix ".jpg", a temporary key is "poster/000/12_<millis>.jpg" and a
     * normal one is "poster/12/<millis>.jpg". The "/000/" segment is what copyFile checks to
     * choose the cache folder.
     */
    public static String getKey(int folderId, String suffix, boolean isTemp) {
        if (isTemp)
            return "poster/000/" + folderId +"_"+ System.currentTimeMillis() + suffix;
        else
            return "poster/" + folderId +"/"+ System.currentTimeMillis() + suffix;
    }
}
