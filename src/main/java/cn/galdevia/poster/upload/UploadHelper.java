/*
 * Serialises posters to JSON in two forms and saves bitmaps as JPEG files. posterJSON drops a
 * fixed list of fields by name before output. posterLocalJSON keeps every field and accepts
 * non-finite numbers. saveBitmap replaces any file already at the target path.
 */
package cn.galdevia.poster.upload;

import android.graphics.Bitmap;

import cn.galdevia.poster.bean.Poster;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UploadHelper {

    public static String posterJSON(Poster poster) {

        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Fields are matched by name alone, on every class in the object graph:
                        // any name containing "localPath" is skipped, and so is each listed name
                        // wherever it appears, e.g. the "title" of a nested object.
                        return f.getName().contains("localPath")
                                || "qrCodePath".equals(f.getName())
                                || "isSelected".equals(f.getName())
                                || "isLandscape".equals(f.getName())
                                || "isCanLoadMore".equals(f.getName())
                                || "create_at".equals(f.getName())
                                || "update_at".equals(f.getName())
                                || "online".equals(f.getName())
                                || "uid".equals(f.getName())
                                || "size".equals(f.getName())
                                || "ppi".equals(f.getName())
                                || "dpi".equals(f.getName())
                                || "cover".equals(f.getName())
                                || "back_cover".equals(f.getName())
                                || "collection_id".equals(f.getName())
                                || "use_num".equals(f.getName())
                                || "uid".equals(f.getName())
                                || "title".equals(f.getName())
                                || "tags".equals(f.getName())
                                || "series_id".equals(f.getName())
                                || "kind_name".equals(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // No whole class is excluded; filtering is done field by field.
                        return false;
                    }
                })
                .create();
        return gson.toJson(poster);
    }

    public static String posterLocalJSON(Poster poster) {

        Gson gson = new GsonBuilder()
                .serializeSpecialFloatingPointValues()
                .create();
        return gson.toJson(poster);
    }


    /**
     * 保存图片
     */
    public static boolean saveBitmap(Bitmap image, String path) {
        boolean result = true;
        try {
            File file = new File(path);
            // An existing file is removed first so the new image fully replaces it.
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else {
                file.delete();
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; JPEG stores no alpha channel, so any
            // transparency is lost.
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }


}
