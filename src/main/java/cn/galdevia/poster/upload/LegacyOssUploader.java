/*
 * Uploads strings, byte arrays and local files to Alibaba Cloud OSS through an OSSClient whose
 * credentials come from a StsTokenProvider aimed at the API base URL plus the STS path. Each
 * constructor builds its own client. Two of them first choose the static endpoint, which is shared
 * by all instances, while the no-argument one reuses whatever endpoint and application context are
 * already stored. For files, uploadFile can first copy the source URI into app-private storage
 * with copyUriToFile and then upload that copy.
 */
package cn.galdevia.poster.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import app.core.ApiClient;
import app.util.HashUtils;
import app.util.IoUtils;
import app.util.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LegacyOssUploader {
    /**
     * Appended to ApiClient's base URL to form the STS token server address in every constructor.
     */
    public final static String stsPath = "/v01/oss/sts";
    public final static String defaultBucket = "media-cn";
    public final static String hangzhouEndpoint = "https://oss-cn-hangzhou.aliyuncs.com";
    public final static String shanghaiEndpoint = "https://oss-cn-shanghai.aliyuncs.com";
    /**
     * Shared by all instances. Only the three-argument constructor fills it, from the given
     * context's application context, and only while it is still null.
     */
    public static Context appContext;
    /**
     * Set by uploadFile to the request it builds, before sending; uploadBytes leaves it alone.
     */
    public PutObjectRequest lastRequest = null;
    public OSS ossClient;
    /**
     * Static, so choosing an endpoint in one constructor changes it for every later instance; it
     * starts empty.
     */
    public static String endpoint = "";

    /**
     * Uses the current static endpoint and appContext unchanged and allows three SDK error
     * retries, one more than the other constructors.
     */
    public LegacyOssUploader(){
        // Client settings: 15-second connection and socket timeouts (the values are milliseconds)
        // and at most 5 concurrent requests.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(3);

        OSSLog.disableLog();

        // The token provider fetches temporary credentials from the app server's base URL followed
        // by /v01/oss/sts.
        String stsServer = ApiClient.getInstance().getBaseUrl() + stsPath;
        StsTokenProvider tokenProvider = new StsTokenProvider(stsServer);
        ossClient = new OSSClient(appContext, endpoint, tokenProvider, conf);
    }

    /**
     * Only the exact name "shanghai-media-oss" selects the Shanghai endpoint; anything else,
     * including null or empty, selects Hangzhou. The context argument is not read.
     */
    public LegacyOssUploader(Context context, String region) {
        if (!TextUtils.isEmpty(region) && region.equals("shanghai-media-oss")) {
            if(!endpoint.equals(shanghaiEndpoint)) {
                endpoint = shanghaiEndpoint;
            }
        } else {
            endpoint = hangzhouEndpoint;
        }
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSSLog.disableLog();

        String stsServer = ApiClient.getInstance().getBaseUrl() + stsPath;
        StsTokenProvider tokenProvider = new StsTokenProvider(stsServer);
        ossClient = new OSSClient(appContext, endpoint, tokenProvider, conf);
    }

    public LegacyOssUploader(Context context, String region, String key) {
        if (appContext == null) {
            if (context != null) {
                appContext = context.getApplicationContext();
            }
        }
        // A null region falls back to the Hangzhou URL, which already contains "http" and so
        // passes through the next step unchanged.
        if (region == null) {
            region = hangzhouEndpoint;
        }
        // Any value without "http" is treated as a host prefix; an empty string skips this step
        // and becomes the endpoint as it is.
        if (!TextUtils.isEmpty(region) && !region.contains("http")){
            region = "https://" + region +".aliyuncs.com";
        }

        if(!endpoint.equals(region)) {
            endpoint = region;
        }
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);

        OSSLog.disableLog();

        String stsServer = ApiClient.getInstance().getBaseUrl() + stsPath;
        StsTokenProvider tokenProvider = new StsTokenProvider(stsServer);
        ossClient = new OSSClient(appContext, endpoint, tokenProvider, conf);
    }

    public void release() {
    }

    /**
     * Names the object by the current time in milliseconds. E.g. templateId 7, ext ".png" and time
     * 1000 give poster/000/7_1000.png for an original image and poster/7/1000.png otherwise; ext
     * is appended exactly as passed.
     */
    public static String buildKeyWithTimestamp(int templateId, String ext, boolean isOriImage) {
        String path;
        if (isOriImage) {
            path = "poster/000/" + templateId + "_" + System.currentTimeMillis() + ext;
        } else {
            path = "poster/" + templateId + "/" + System.currentTimeMillis() + ext;
        }
        return path;
    }

    /**
     * Copies the content behind path into the app's files directory and returns the copy's path,
     * or null if any step throws. The file name is the MD5 of "/" + objectKey, so the same key
     * always maps to the same file.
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
            // Keys containing /000/ go straight into the files directory; all others go into a
            // subfolder named by templateId.
            if(objectKey.contains("/000/")){
                dest = new File(appContext.getFilesDir(), fileName);
            }else {
                dest = new File(appContext.getFilesDir()+"/"+templateId, fileName);
            }
            // mkdir creates a single level, which is enough here because the only possible parent
            // is the files directory itself or one subfolder of it.
            if(dest.getParentFile()!=null&&!dest.getParentFile().exists()){
                dest.getParentFile().mkdir();
            }
            // Any earlier copy made for the same key is replaced.
            if (dest.exists()) {
                dest.delete();
            }
            dest.createNewFile();
            out = new FileOutputStream(dest);
            // Streams the data in 10 KB chunks (1024 * 10 bytes), writing only the number of bytes
            // read on each pass.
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
            // Both streams are closed here whether or not the copy succeeded; either may still be
            // null.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(out);
        }
        return filePath;
    }

    public boolean uploadString(String bucketName, String objectKey, String content) {
        // Encodes content with the platform default charset before uploading.
        return uploadBytes(bucketName, objectKey, content.getBytes());
    }

    /**
     * Sends the bytes synchronously and returns true on success or false on a client or service
     * error. A null bucket uses the default bucket, but an empty one is passed through.
     */
    public boolean uploadBytes(String bucketName, String objectKey, byte[] bytes) {
        if (bucketName==null) bucketName = defaultBucket;
        PutObjectRequest por = new PutObjectRequest(bucketName, objectKey, bytes);
        try {
            ossClient.putObject(por);
            LogHelper.log("upload success");
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike uploadBytes, both null and empty bucket names fall back to the default. With
     * copyTemp, path is copied to a private file first and that copy is uploaded; otherwise path
     * is handed to the request as a file path.
     */
    public boolean uploadFile(String bucketName, String objectKey, String path, int templateId, boolean copyTemp) {
        if (TextUtils.isEmpty(bucketName)) bucketName = defaultBucket;

        if (copyTemp) {
            String filePath = copyUriToFile(path, objectKey, templateId);
            path = filePath;
        }
        if (path == null) {
            return false;
        }
        // The request is recorded in lastRequest before it is sent, so it is kept even when the
        // upload fails.
        PutObjectRequest por = lastRequest = new PutObjectRequest(bucketName, objectKey, path);
        try {
            ossClient.putObject(por);
            LogHelper.log("upload success");
            return true;
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return false;

    }
}
