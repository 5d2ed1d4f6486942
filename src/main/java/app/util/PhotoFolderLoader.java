/*
 * Queries MediaStore for JPEG and PNG images, newest first, and groups them into Folder objects
 * keyed by bucket display name. An extra folder keyed by the localised R.string.text_all_photo
 * also receives every photo. Rows whose file is missing or empty are skipped. A null cursor
 * returns just the all-photos folder, and an exception while reading ends the loop and returns
 * what was collected so far. Each Photo object is shared by its bucket list and the all-photos
 * list, so changing one, for example with setChoose, shows in both.
 */
package app.util;

import android.content.ContentResolver;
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

public class PhotoFolderLoader {

    public static Map<String, Folder> loadFolders(Context context) {
        Map<String, Folder> folderMaps = new HashMap<>();

        // The localised string serves as name, dirPath and map key, so a bucket with the same
        // display name would share this entry.
        String allFolderName = App.instance.getString(R.string.text_all_photo);

        Folder allFolder = new Folder();
        allFolder.setName(allFolderName);
        allFolder.setDirPath(allFolderName);
        allFolder.setPhotoList(new ArrayList<Photo>());
        folderMaps.put(allFolderName, allFolder);

        Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver cr = context.getContentResolver();

        // Three MIME types are accepted, "image/jpg" included. Sorting by date_modified descending
        // makes every folder's list newest first.
        Cursor cursor = cr.query(imgUri,  new String[]{"_id" , "_display_name" , "_data" , "_size", "bucket_display_name", "mime_type", "width", "height"},  "mime_type=? or mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png","image/jpg"}, "date_modified desc");

        if (cursor == null) {
            return folderMaps;
        }

        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws for an absent column; the catch below then ends
                // reading for all remaining rows.
                int contentId =cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                String folderName=cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                File file = new File(path);

                // Rows whose file was deleted or has zero length are dropped even though
                // MediaStore still lists them.
                if (file.exists() && file.length() > 0L) {
                    // Size is kept in kilobytes by integer division, so 2047 bytes gives 1.
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size")) / 1024;
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                    int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                    int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                    String mimeType=cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                    // An empty or null bucket name is grouped under "unknown".
                    if (folderName == null || folderName.equals("")) {
                        folderName = "unknown";
                    }

                    String data = imgUri + "/" + contentId;


                    Photo photo = new Photo();
                    photo.setId(contentId);
                    photo.setName(name);
                    photo.setSize(size);
                    photo.setData(data);
                    photo.setWidth(width);
                    photo.setHeight(height);
                    photo.setMimeType(mimeType);
                    photo.setChoose(false);
                    // Both branches also append the same Photo to the all-photos folder.
                    if (folderMaps.containsKey(folderName)) {
                        Folder folder = folderMaps.get(folderName);
                        List<Photo> photoList = folder.getPhotoList();
                        photoList.add(photo);
                        Folder allPhoto = folderMaps.get(allFolderName);
                        allPhoto.getPhotoList().add(photo);
                    } else {
                        Folder folder = new Folder();
                        List<Photo> photoList = new ArrayList<>();
                        photoList.add(photo);
                        folder.setPhotoList(photoList);
                        folder.setDirPath(folderName);
                        folder.setName(folderName);
                        folderMaps.put(folderName, folder);
                        Folder allPhoto = folderMaps.get(allFolderName);
                        allPhoto.getPhotoList().add(photo);
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally whether or not reading failed.
            cursor.close();
        }
        return folderMaps;
    }
}
