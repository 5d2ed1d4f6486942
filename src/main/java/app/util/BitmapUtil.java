package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import cn.galdevia.poster.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * Built once during class initialisation from App.instance, so App.instance must be set before
     * any member of this class is first touched; otherwise initialisation fails.
     */
    public static String lemiDir = App.instance.getFilesDir().getAbsolutePath()+"/lemi/";

    /**
     * Writes to lemiDir/bitName and returns that file's absolute path, or an empty string when
     * opening or writing fails, so callers must check for "" rather than null. An existing file
     * with the same name is overwritten.
     */
    public static String saveBitmap(Bitmap bitmap, String bitName, boolean isJPG){
        FileOutputStream fos = null;
        try {
            File fileDir = new File(lemiDir);
            if(!fileDir.exists())
                fileDir.mkdirs();
            File file = new File(lemiDir, bitName);
            fos = new FileOutputStream(file);
            // Quality 100 gives the least JPEG loss; for PNG the quality value is ignored because
            // PNG is lossless.
            if (isJPG) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The output format follows the path suffix, and the check is case-sensitive, so "a.png" is
     * written as PNG but "a.PNG" or "a.webp" is written as JPEG.
     */
    public static boolean saveBitmapWithQuality(Bitmap bmp, String path, int quality){
        // Quality is clamped into 10..100, so 5 becomes 10 and 120 becomes 100 before compressing.
        if(quality < 10)
            quality = 10;
        else if(quality > 100)
            quality = 100;
        FileOutputStream fos = null;
        try {
            // Only lemiDir is created here, not the parent of path, so path's directory must
            // already exist or the stream fails to open and false is returned.
            File fileDir = new File(lemiDir);
            if(!fileDir.exists())
                fileDir.mkdirs();
            File file = new File(path);
            fos = new FileOutputStream(file);
            if (path.endsWith(".png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, quality, fos);
            } else {
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            }
            fos.flush();
            fos.close();
            // The file is handed to MediaScanner only after the stream is closed, so the scan sees
            // the finished bytes.
            MediaScanner scanner=new MediaScanner(App.instance);
            scanner.startScan(new File(path),null);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as saveBitmapWithQuality with the quality fixed at 100: format by ".png" suffix, true
     * on success, false on any I/O failure.
     */
    public static boolean saveBitmapToPath(Bitmap bmp, String path){
        FileOutputStream fos = null;
        try {
            File fileDir = new File(lemiDir);
            if(!fileDir.exists())
                fileDir.mkdirs();
            File file = new File(path);
            fos = new FileOutputStream(file);
            if (path.endsWith(".png")) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
            MediaScanner scanner=new MediaScanner(App.instance);
            scanner.startScan(new File(path),null);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the suffix-based savers, the format comes from isPng, and the parent directories and
     * the file itself are created when missing, so a path in a new folder still works.
     */
    public static boolean saveBitmapCreatingFile(Bitmap bmp, String path, boolean isPng){
        try {
            File fileDir = new File(lemiDir);
            if(!fileDir.exists())
                fileDir.mkdirs();
            File file = new File(path);
            if(!file.exists()){
                file.getParentFile().mkdirs();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            FileOutputStream fos = new FileOutputStream(file);
            if (isPng) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            fos.flush();
            fos.close();
            MediaScanner scanner=new MediaScanner(App.instance);
            scanner.startScan(new File(path),null);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 压缩到指定尺寸 和指定大小,大小用字节
     * @param path 原图路径
     * @param size 最大宽高
     * @param maxByteSize 最大字节数
     * @param target 保存路径
     * @return 是否压缩成功
     */
    public static boolean compressImageToSize(String path, int size, int maxByteSize, String target){
        // The original width and height are read here, but only size, which caps both width and
        // height, affects the loaded bitmap below.
        int[] imageSize = getImageSize(path);
        if(imageSize.length > 0 && size >= imageSize[0]) {
            int height = imageSize[1];
        }
        // loadBitmap applies EXIF rotation and down-sampling, so the bitmap being compressed is
        // already upright and within roughly size x size.
        Bitmap bit = BitmapUtil.loadBitmap(App.instance, path, size, size);
        File file = new File(target);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Quality starts at 100 and falls in steps of 10 until the in-memory JPEG fits
        // maxByteSize; e.g. if 100 gives 900 KB, 90 gives 600 KB and 80 gives 450 KB against a 500
        // KB limit, the loop stops at 80. It can end at 0 if nothing fits.
        int quality = 100;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到out中
            bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // The loop only searches for a quality; its bytes are discarded, and the file is
            // written afresh at the found quality below. Any exception leaves quality at the last
            // value reached.
            while (out.toByteArray().length > maxByteSize && quality > 0) {
                out.reset();
                //循环判断压缩后图片是否大于maxByteSize,大于继续压缩
                quality -= 10;
                bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
        } catch (Exception e) {

        }

        // The final JPEG is written at the quality the search settled on, and the bitmap is
        // recycled on both the success and the failure path.
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bit.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            bit.recycle();
            return false;
        }
        bit.recycle();

        return true;
    }

    public static boolean decodeAndSavePng(String filePath, int maxSize, String target) {
        // Loading goes through loadBitmap, so the result is down-sampled and EXIF-rotated; the 90
        // passed to the PNG encoder below has no effect because PNG is lossless.
        Bitmap bit = BitmapUtil.loadBitmap(App.instance, filePath, maxSize,maxSize);
        File file = new File(target);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bit.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            bit.recycle();
            return false;
        }
        bit.recycle();

        return true;
    }

    public static boolean saveScaledBitmap(String filePath, int maxSize, String target,boolean isPng) {
        // loadScaledBitmap also enlarges images smaller than maxSize in both dimensions, but it
        // does not apply EXIF rotation.
        Bitmap bit = BitmapUtil.loadScaledBitmap(App.instance, filePath, maxSize,maxSize);
        File file = new File(target);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The density is set to 72 only on this bitmap before encoding; it does not change the
            // pixel data written.
            bit.setDensity(72);
            if(isPng) {
                bit.compress(Bitmap.CompressFormat.PNG, 90, out);
            }else{
                bit.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            bit.recycle();
            return false;
        }
        bit.recycle();
        MediaScanner scanner=new MediaScanner(App.instance);
        scanner.startScan(new File(target),null);
        return true;
    }

    /**
     * Returns a down-sampling factor large enough to bring the image near or below the requested
     * size. BitmapFactory rounds non-power-of-two values down to a power of two. Example:
     * 4000x3000 with 1000x1000 gives max(4,3)+1 = 5, which decodes as 4, producing 1000x750.
     */
    public static int calculateInSampleSize(int width, int height,int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Images already fitting both requested sides load at full size. Because of this, failed
        // bounds decodes, which report -1 for width and height, also land here with 1.
        if (reqWidth >= width && reqHeight >= height)
            return inSampleSize;

        // Beyond this point reqWidth and reqHeight are divisors, so they must be nonzero. Integer
        // division truncates, e.g. 1200x800 against 1000x1000 gives 1 and 0.
        final int halfWidth = width / reqWidth;
        final int halfHeight = height / reqHeight;

        inSampleSize = Math.max(halfWidth, halfHeight);
        inSampleSize = Math.max(inSampleSize, 1);
        // The increment always pushes the factor one step past the truncated ratio, so 1200x800
        // against 1000x1000 becomes 2 and loads at 600x400.
        inSampleSize++;
        return inSampleSize;
    }

    /**计算的是缩小的比列*/
    public static int calculateFitScale(int width, int height,int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Unlike calculateInSampleSize, this returns 1 as soon as either side already fits. It
        // uses the smaller ratio and adds no extra step, e.g. 4000x3000 against 1000x1000 gives
        // min(4,3) = 3.
        if (reqWidth >= width || reqHeight >= height)
            return inSampleSize;

        final int halfWidth = width / reqWidth;
        final int halfHeight = height / reqHeight;

        inSampleSize = Math.min(halfWidth, halfHeight);
        inSampleSize = Math.max(inSampleSize, 1);
        return inSampleSize;
    }

    /**
     * The output is a square of the source width. With SRC_IN the source is kept only where the
     * circle was drawn, giving a round crop anchored at the top-left. Source rows below the width
     * are cut off; a source shorter than it is wide leaves the lower part transparent.
     */
    public static Bitmap toCircle(Bitmap sourceBitmap) {
        int width = sourceBitmap.getWidth();
        Bitmap outputBitmap = createBitmap(width, width,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Centre and radius use integer halves, so a width of 101 gives centre (50,50) and radius
        // 50.
        canvas.drawCircle((int)(width/2), (int)(width/2), width/2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        outputBitmap.setDensity(DensityUtil.getDensityDpi());
        return outputBitmap;
    }

    /**
     * The first pass is at quality 32. Only if that is still over the limit does the loop restart
     * from 100 and step down by 10 per pass. Returns null if compressing throws.
     */
    public static byte[] compressToBytes(Bitmap bmp){
        byte[] bytes;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 32, out);
            int quality = 100;
            // Integer division makes the limit 101 KB, not 100 KB: the loop runs only while the
            // length is at least 101 x 1024 = 103424 bytes.
            while (out.toByteArray().length / 1024 > 100) {
                out.reset();
                //循环判断压缩后图片是否大于100kb,大于继续压缩
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                quality -= 10;
            }
            bytes = out.toByteArray();
            return bytes;
        }catch(Exception e){
            return null;
        }
    }

    /**
     * Drawing onto a fresh ARGB_8888 bitmap of the same size yields an independent, mutable copy
     * whatever the source's config was.
     */
    public static Bitmap copyBitmap(Bitmap sourceBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                Config.ARGB_8888);
        bitmap.setDensity(DensityUtil.getDensityDpi());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        bitmap.setDensity(DensityUtil.getDensityDpi());
        return bitmap;
    }

    /**
     * Every bitmap created through here carries the density from DensityUtil, so it draws at the
     * same scale as the other bitmaps produced by this class.
     */
    public static Bitmap createBitmap(int width, int height, Config config) {
        Bitmap bmp = Bitmap.createBitmap(width, height, config);
        bmp.setDensity(DensityUtil.getDensityDpi());
        return bmp;
    }

    /**
     * Only a path ending in .png, .jpg or .jpeg (case-insensitive) is decoded as a plain file;
     * anything else is turned into a URI and read through the ContentResolver. An empty url
     * returns null. A positive EXIF angle rotates the result, and rotateBitmap recycles the
     * unrotated bitmap.
     */
    public static Bitmap loadBitmap(Context context, String url, int w, int h) {
        int angle = getExifRotation(url);
        Bitmap result = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().endsWith(".png")||url.toLowerCase().endsWith(".jpg")||url.toLowerCase().endsWith(".jpeg")) {
                result = decodeFromFile(url, w, h);
            } else {
                url = url.startsWith("content") || url.startsWith("file") ? url : url.startsWith("/") ? ("file://" + url)
                        : ("file:///" + url);
                result = decodeFromUri(context, url, w, h);
            }
            if(result!=null){
                result.setDensity(DensityUtil.getDensityDpi());
            }
            if(angle>0){
                result = rotateBitmap(result,angle);
                return result;
            }
            return result;
        }
        return result;
    }

    /**
     * Like loadBitmap but without EXIF rotation, and with up-scaling: after down-sampled decoding,
     * an image smaller than w x h on both sides is enlarged to fit inside it.
     */
    public static Bitmap loadScaledBitmap(Context context, String url, int w, int h) {
        Bitmap result = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.toLowerCase().endsWith(".png")||url.toLowerCase().endsWith(".jpg")||url.toLowerCase().endsWith(".jpeg")) {
                result = decodeFromFile(url, w, h);

                // The scale is the smaller of the two ratios so the result keeps its aspect ratio
                // and fits inside w x h. For example, 400x300 with 1000x1000 gives min(2.5, 3.33)
                // = 2.5, so the result is 1000x750.
                if(result!= null &&( result.getWidth() < w && result.getHeight() < h) ){
                    float scalemin = (float) w / (float) (result.getWidth()*1.0f);
                    float scalemax = (float) h / (float) (result.getHeight()*1.0f);
                    float scale = scalemin < scalemax ? scalemin : scalemax;

                    result = Bitmap.createScaledBitmap(result,(int)(result.getWidth()*scale),
                            (int)(result.getHeight()*scale),true);
                }
            } else {
                url = url.startsWith("content") || url.startsWith("file") ? url : url
                        .startsWith("/") ? ("file://" + url) : ("file:///" + url);
                result = decodeFromUri(context, url, w, h);

                if(result!= null &&( result.getWidth() < w && result.getHeight() < h) ){
                    float scalemin = (float) w / (float) (result.getWidth()*1.0f);
                    float scalemax = (float) h / (float) (result.getHeight()*1.0f);
                    float scale = scalemin < scalemax ? scalemin : scalemax;

                    result = Bitmap.createScaledBitmap(result,(int)(result.getWidth()*scale),
                            (int)(result.getHeight()*scale),true);
                }
            }
            if(result!=null){
                result.setDensity(DensityUtil.getDensityDpi());
            }
            return result;
        }
        return result;
    }

    /**
     * The rectangle must lie inside the source; Bitmap.createBitmap throws
     * IllegalArgumentException otherwise.
     */
    public static Bitmap cropBitmap(Bitmap sourceBitmap,int x,int y,int width,int height) {
        Bitmap resultBmp = Bitmap.createBitmap(sourceBitmap, x, y, width, height);
        resultBmp.setDensity(DensityUtil.getDensityDpi());
        return resultBmp;
    }

    /**
     * Two passes over one descriptor: the first fills only outWidth and outHeight, and the second
     * decodes pixels with the sample size derived from them. Any exception, including an
     * unopenable URI, is caught and yields null.
     */
    public static Bitmap decodeFromUri(Context context, String url, int w, int h) {
        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver()
                    .openFileDescriptor(Uri.parse(url), "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                options.inSampleSize = calculateInSampleSize(options.outWidth,
                        options.outHeight, w, h);
                options.inJustDecodeBounds = false;
                options.inPreferredConfig = Config.ARGB_8888;
                result = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
                parcelFileDescriptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 90, 180 or 270 only for the three plain-rotation EXIF orientations. Normal, mirrored
     * and transposed orientations, a missing tag (defaulting to 1) and unreadable files all give
     * 0.
     */
    public static int getExifRotation(String path){
        if(!(path.startsWith("content") || path.startsWith("file")) ){
            if(path.startsWith("/")){
                path = "file://"+path;
            }else{
                path = "file:///"+path;
            }
        }
        int degree = 0;
        try {
            ParcelFileDescriptor parcelFileDescriptor = App.instance.getContentResolver()
                    .openFileDescriptor(Uri.parse(path), "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                ExifInterface exifInterface = new ExifInterface(fileDescriptor);
                int orientation = exifInterface.getAttributeInt("Orientation",1);
                parcelFileDescriptor.close();
                if(orientation == ExifInterface.ORIENTATION_ROTATE_180){
                    degree = 180;

                }else if(orientation == ExifInterface.ORIENTATION_ROTATE_90){
                    degree = 90;
                }
                else if(orientation == ExifInterface.ORIENTATION_ROTATE_270){
                    degree = 270;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
       return degree;
    }

    /**
     * Returns null when the path is not an existing file or the stream fails. The 16 KB
     * inTempStorage buffer is scratch memory for the decoder, and the bounds pass uses decodeFile
     * before the pixel pass reads through a FileInputStream.
     */
    public static Bitmap decodeFileStream(Context context,String url, int w, int h) {
        BitmapFactory.Options options = null;
        Bitmap result = null;
        File file = new File(url);
        if (!file.exists()) {
            return null;
        } else {
            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inTempStorage = new byte[16 * 1024];
            options.inPreferredConfig = Config.ARGB_8888;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = calculateInSampleSize(options.outWidth,
                    options.outHeight, w, h);
            FileInputStream fs = null;
            try {
                fs = new FileInputStream(file);
                result = BitmapFactory.decodeStream(fs, null, options);
                return result;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * When the file cannot be decoded, the bounds pass reports -1 sizes, the sample size becomes 1
     * and the second decodeFile returns null. Callers check for null and set the density
     * themselves.
     */
    public static Bitmap decodeFromFile(String path, int w, int h) {
        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, w, h);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Config.ARGB_8888;
        result = BitmapFactory.decodeFile(path, options);
        return result;
    }

    /**
     * Same two-pass sampling as decodeFromFile but for an app resource id; any exception returns
     * null.
     */
    public static Bitmap decodeResource(int w, int h, int resId) {
        Bitmap result = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(App.instance.getResources(), resId, options);
            options.inSampleSize = calculateInSampleSize(options.outWidth,
                    options.outHeight, w, h);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Config.ARGB_8888;
            result = BitmapFactory.decodeResource(App.instance.getResources(), resId, options);
            if(result!=null){
                result.setDensity(DensityUtil.getDensityDpi());
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**尝试加载比原图大的bitmap*/
    public static Bitmap loadBitmapWithBounds(Context context, String url, int w, int h,boolean autobound) {
        Bitmap result = null;
        // With autobound, the requested size is raised to the image's own size when the image is
        // larger on either side. For example, a 3000x2000 image with 1000x1000 becomes 3000x2000,
        // so calculateInSampleSize returns 1 and the full resolution is kept.
        if(autobound){
            int[] bounds = getImageSizeFromUri(context,url);
            if(bounds!=null && bounds.length>1){
                // 优先选择原始宽高
                if(bounds[0]>w || bounds[1]>h){
                    h = bounds[1];
                    w = bounds[0];
                }
            }
        }
        if ( (url.toLowerCase().endsWith(".png") || url.toLowerCase().endsWith(".jpg") || url.toLowerCase().endsWith(".jpeg"))) {
            result = decodeFromFile(url, w, h);
            // Images smaller than the (possibly raised) target on both sides are enlarged by the
            // smaller ratio. For example, 800x600 against 1000x1000 uses 1.25 and gives 1000x750.
            if (result != null && (result.getWidth() < w && result.getHeight() < h)) {
                float scalemin = (float) w / (float) (result.getWidth() * 1.0f);
                float scalemax = (float) h / (float) (result.getHeight() * 1.0f);
                float scale = scalemin < scalemax ? scalemin : scalemax;

                result = Bitmap.createScaledBitmap(result, (int) (result.getWidth() * scale),
                        (int) (result.getHeight() * scale), true);
            }
        }
        else {
            url = url.startsWith("content") || url.startsWith("file") ? url : url
                    .startsWith("/") ? ("file://" + url) : ("file:///" + url);
            result = decodeFromUri(context, url, w, h);

            if (result != null && (result.getWidth() < w && result.getHeight() < h)) {
                float scalemin = (float) w / (float) (result.getWidth() * 1.0f);
                float scalemax = (float) h / (float) (result.getHeight() * 1.0f);
                float scale = scalemin < scalemax ? scalemin : scalemax;

                result = Bitmap.createScaledBitmap(result, (int) (result.getWidth() * scale),
                        (int) (result.getHeight() * scale), true);
            }
        }
        if(result!=null){
            result.setDensity(DensityUtil.getDensityDpi());
        }
        return result;
    }

    /**
     * Scales up or down to fit inside w x h with the aspect ratio kept. For example, 2000x1000
     * into 500x500 uses min(0.25, 0.5) = 0.25 and yields 500x250.
     */
    public static Bitmap scaleBitmap(Bitmap bmp, int w, int h) {

        float scalemin = (float) w / (float) (bmp.getWidth() * 1.0f);
        float scalemax = (float) h / (float) (bmp.getHeight() * 1.0f);
        float scale = scalemin < scalemax ? scalemin : scalemax;
        return Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
                (int) (bmp.getHeight() * scale), true);
    }

    /**
     * 利用getPixels和setPixels融合2张位图像
     */
    public static Bitmap blendBitmaps(Bitmap topLayer, Bitmap bottomLayer) {
        // The result has the top layer's size. Each pixel keeps the top layer's RGB and takes its
        // alpha from the bottom pixel at the same coordinates, so the bottom layer acts as an
        // alpha mask.
        Bitmap afinalBitmap = Bitmap.createBitmap(topLayer.getWidth(),
                topLayer.getHeight(), Bitmap.Config.ARGB_8888);
        int[] c = new int[topLayer.getWidth() * topLayer.getHeight()];
        int[] d = new int[topLayer.getWidth() * topLayer.getHeight()];
        int[] e = new int[bottomLayer.getWidth() * bottomLayer.getHeight()];
        topLayer.getPixels(c, 0, topLayer.getWidth(), 0, 0,
                topLayer.getWidth(), topLayer.getHeight());
        bottomLayer.getPixels(e, 0, bottomLayer.getWidth(), 0, 0,
                bottomLayer.getWidth(), bottomLayer.getHeight());
        int bottomWidth = bottomLayer.getWidth();
        int bottomHeight = bottomLayer.getHeight();
        int topWidth = topLayer.getWidth();
        int topHeight = topLayer.getHeight();
        long start=System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < c.length; i++) {
            int rgb = c[i];
            int x = i % topLayer.getWidth();
            int y = i / topLayer.getWidth();
            int alpha_value = Color.alpha(rgb);
            //超出上层范围的像素设为全透明
            if(x>=0&&x-topWidth<0){
                if(y>=0&&y-topHeight<0){
                    try{
                        int o = 0;

                        if(x == 0) {
                            sb.append(y*bottomHeight);sb.append(":");sb.append(0); sb.append(",");
                        }
                        // The bottom pixel is indexed with the bottom layer's own width. A
                        // coordinate past the end of its pixel array throws, and the catch below
                        // makes that pixel transparent.
                        o = e[y * bottomLayer.getWidth() + x];//bottom

                        o = Color.alpha(o);
                        //透明像素采用上一层
                        if (alpha_value == 0) {
                            // Fully transparent top pixels stay transparent whatever the bottom
                            // alpha is, so the mask can only reveal where the top layer has
                            // content.
                            d[i] = Color.argb(0, Color.red(rgb), Color.green(rgb), Color.blue(rgb));

                        }else {
                            //其它像素采用上层的颜色值加底层的透明度
                            d[i] = Color.argb(o, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
                        }

                    }catch (Exception mm){
                        d[i] = Color.argb(0, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
                    }
                }else{
                    d[i] = Color.argb(0, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
                }
            }else{
                d[i] = Color.argb(0, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
            }
        }
        afinalBitmap.setPixels(d, 0, afinalBitmap.getWidth(), 0, 0,
                afinalBitmap.getWidth(), afinalBitmap.getHeight());
        return afinalBitmap;
    }

    /**
     * 水平翻转Bitmap
     */
    public static Bitmap flipHorizontal(Bitmap src) {
        // Mirroring with scale -1 on x and rebuilding through createBitmap gives a new bitmap of
        // the same size; filtering is off since only whole pixels move.
        Matrix m = new Matrix();
        m.postScale(-1, 1);   //镜像水平翻转
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }

    /**
     * Returns width and height, or an empty array when a non-image-suffix path cannot be opened.
     * For a suffixed path whose file cannot be decoded, both entries are -1. Callers therefore
     * check the length as well as the values.
     */
    public static int[] getImageSize(String filePath) {
        int[] imageSize = new int[0];
        if (filePath.toLowerCase().endsWith(".png")||filePath.toLowerCase().endsWith(".jpg")||filePath.toLowerCase().endsWith(".jpeg")) {
            imageSize = new int[2];
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, options);
            imageSize[0] = options.outWidth;
            imageSize[1] = options.outHeight;
        }else{
            String url = filePath.startsWith("content") || filePath.startsWith("file") ? filePath : filePath.startsWith("/") ? ("file://" + filePath)
                    : ("file:///" + filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                ParcelFileDescriptor parcelFileDescriptor = App.instance.getContentResolver()
                        .openFileDescriptor(Uri.parse(url), "r");
                if (parcelFileDescriptor != null) {
                    BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                    imageSize = new int[2];
                    imageSize[0] = options.outWidth;
                    imageSize[1] = options.outHeight;
                    parcelFileDescriptor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imageSize;
    }

    /**
     * Unlike getImageSize, this always goes through the ContentResolver and returns null, not an
     * empty array, when the descriptor cannot be opened.
     */
    public static int[] getImageSizeFromUri(Context context, String uri){
        if(!(uri.startsWith("content") || uri.startsWith("file")) ){
            if(uri.startsWith("/")){
                uri = "file://"+uri;
            }else{
                uri = "file:///"+uri;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver()
                    .openFileDescriptor(Uri.parse(uri), "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (parcelFileDescriptor != null) {
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
            int[] bounds = new int[2];
            bounds[0] = options.outWidth;
            bounds[1] = options.outHeight;
            try {
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bounds;
        }
        return null;
    }

    /**
     * 添加透明度
     * @param alpha 0~255
     */
    public static Bitmap applyAlpha(Bitmap soureBitmap, int alpha) {
        // getPixels yields non-premultiplied ARGB ints, so the alpha byte can be replaced directly
        // without touching the colour.
        int n = soureBitmap.getWidth() * soureBitmap.getHeight();
        int[] pix = new int[n];
        soureBitmap.getPixels(pix, 0, soureBitmap.getWidth(), 0, 0, soureBitmap.getWidth(),
                soureBitmap.getHeight());
        for (int i = 0; i < n; i++) {
            int a = Color.alpha(pix[i]);
            if (a > 0) {
                // Every pixel that is not fully transparent gets exactly the given alpha,
                // replacing its own; e.g. 0x40FF0000 with alpha 200 becomes 0xC8FF0000. Fully
                // transparent pixels stay at 0.
                pix[i] = (alpha << 24) | ((pix[i]) & 0xffffff);
            }
        }
        Bitmap rimg = Bitmap.createBitmap(pix, soureBitmap.getWidth(), soureBitmap.getHeight(),
                Config.ARGB_8888);
        rimg.setDensity(DensityUtil.getDensityDpi());
        return rimg;
    }

    /**
     * 垂直翻转Bitmap
     */
    public static Bitmap flipVertical(Bitmap src) {
        Matrix m = new Matrix();
        m.postScale(1, -1);   //镜像垂直翻转
        // Vertical counterpart of flipHorizontal: a -1 scale on y mirrors top to bottom into a new
        // bitmap.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }

    /**
     * JPEG and .9.png paths answer false without any decoding. Other paths are loaded at about
     * 50x50 to check hasAlpha, and a failed load also gives false.
     */
    public static boolean hasAlphaChannel(String picpath, int uid){
        if(TextUtils.isEmpty(picpath))
            return false;
        if(picpath.endsWith(".jpg") || picpath.endsWith(".jpeg") || picpath.endsWith(".9.png")){
        }else {
            // A path starting with "/poster" is mapped to a local file named by its HashUtils.md5
            // hash. The file sits in the files directory itself when the path contains "/000/",
            // and in a subfolder named by uid otherwise.
            if(picpath.startsWith("/poster")){
                String imagName = HashUtils.md5(picpath);
                if(picpath.contains("/000/")) {
                    picpath = App.instance.getFilesDir() + "/" + imagName;
                } else {
                    picpath = App.instance.getFilesDir() + "/" + uid + "/"
                            + imagName;
                }
                LogHelper.logTagged("Resource_load", picpath + "  "+imagName);
            }
            Bitmap bmp = BitmapUtil.loadBitmap(App.instance, picpath, 50, 50);
            if (bmp != null) {
                return bmp.hasAlpha() ;
            }
        }
        return false;
    }

    /**
     * The input is recycled whenever a new rotated bitmap is made, so callers must use only the
     * returned bitmap afterwards. On angle 0, out-of-memory or a null result, the input itself
     * comes back unrecycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int angle){
        if(angle == 0)
            return bitmap;
        Bitmap bm = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);  //旋转
        try {
            bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }catch (OutOfMemoryError error){
            bm = bitmap;
        }
        if(bm==null){
            bm = bitmap;
        }
        if(bitmap != bm){
            bitmap.recycle();
        }
        return bm;
    }

    public static String saveToTempFile(Bitmap bt) {
        FileOutputStream fos = null;
        try {
            File fileDir = new File(lemiDir);
            if(!fileDir.exists())
                fileDir.mkdirs();
            // The name comes from the current millisecond, so two saves within the same
            // millisecond write to the same file and the later overwrites the earlier.
            String bitName = System.currentTimeMillis()+".png";
            File file = new File(lemiDir, bitName);
            fos = new FileOutputStream(file);

            bt.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Same as saveToTempFile but with a caller-chosen name, overwriting any existing file of that
     * name in lemiDir.
     */
    public static String savePng(Bitmap bt,String bitName) {
        FileOutputStream fos = null;
        try {
            File fileDir = new File(lemiDir);
            if(!fileDir.exists())
                fileDir.mkdirs();
            File file = new File(lemiDir, bitName);
            fos = new FileOutputStream(file);
            bt.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The shape of the bitmap (its non-transparent pixels) filled with the app's blue, for the
     * flash shown over a cut-out.
     */
    public static Bitmap toOverlayBitmap(Bitmap sourceBitmap) {
        Bitmap outputBitmap = createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        // SRC_IN keeps the drawn source's alpha and replaces its colour with the fill, so
        // semi-transparent edge pixels keep partial coverage.
        canvas.drawColor(Color.parseColor("#30A3FF"), PorterDuff.Mode.SRC_IN);
        return outputBitmap;
    }
}
