/*
 * Builds a map of image folders from the device MediaStore, keyed by bucket display name, plus one
 * extra folder keyed by a localized all-photos label that holds every photo. The query keeps JPEG
 * and PNG rows, sorted newest-modified first. Photos are appended in cursor order, so each folder
 * list keeps that order. Rows whose file path is missing or empty on disk are skipped. If reading
 * fails partway, the error is printed and the map built so far is returned; the cursor is closed
 * in every case.
 */
package cn.galdevia.poster.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.Folder;
import cn.galdevia.poster.bean.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaUtil {

    public static Map<String, Folder> getPhotos(Context context) {
        Map<String, Folder> hashMap = new HashMap<>();
        Folder folder;

        // The localized label serves as the map key, the name and the dirPath, so the same string
        // retrieves the all-photos folder from the map.
        String all = App.mApp.getString(R.string.text_all_photo);
        folder = new Folder();
        folder.setName(all);
        folder.setDirPath(all);
        folder.setPhotoList(new ArrayList<>());
        hashMap.put(all, folder);
        //全部图像
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        //查询条件和查询排序
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        // Three placeholders, bound in order to the three MIME strings passed to the query.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
        Cursor cursor = context.getContentResolver().query(mImageUri, projection, selection, new String[]{"image/jpeg", "image/png", "image/jpg"}, sortOrder);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int photoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                    String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // The DATA path is used only for this existence and size check; the stored
                    // photo refers to the content URI instead.
                    File mFile = new File(data);
                    //跳过不存在或为空的图片文件
                    if (mFile.exists() && mFile.length() > 0) {
                        // Integer division gives whole kilobytes, rounded down: 1500 bytes becomes
                        // 1.
                        long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)) / 1024;
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
                        int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
                        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));

                        if (null == bucketDisplayName || bucketDisplayName.equals("")) {
                            bucketDisplayName = "unknown";
                        }
                        // With id 42 this gives the EXTERNAL_CONTENT_URI string followed by "/42".
                        String photoUri = mImageUri + "/" + photoId;
                        Photo photo = new Photo();
                        photo.setId(photoId);
                        photo.setName(name);
                        photo.setSize(size);
                        photo.setData(photoUri);
                        photo.setWidth(width);
                        photo.setHeight(height);
                        photo.setMimeType(mimeType);
                        photo.setChoose(false);
                        // The first photo of a bucket creates its folder, and later ones append to
                        // it; either way the photo is also added to the all-photos folder.
                        if (hashMap.containsKey(bucketDisplayName)) {
                            hashMap.get(bucketDisplayName).getPhotoList().add(photo);
                            hashMap.get(all).getPhotoList().add(photo);
                        } else {
                            Folder vrgFolder = new Folder();
                            List<Photo> pictures = new ArrayList<>();
                            pictures.add(photo);
                            vrgFolder.setPhotoList(pictures);

                            vrgFolder.setDirPath(bucketDisplayName);
                            vrgFolder.setName(bucketDisplayName);
                            hashMap.put(bucketDisplayName, vrgFolder);

                            hashMap.get(all).getPhotoList().add(photo);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return hashMap;
    }


}
