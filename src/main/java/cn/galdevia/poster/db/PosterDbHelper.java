/*
 * Stores fonts, frames and new-blank entries in three SQLite tables of mySQLite.db and maps their
 * rows to Font, StrokeFrameBean and NewBlankItemBean objects. SQLiteOpenHelper calls onCreate to
 * build all tables in a new file and calls onUpgrade when the stored schema version is below 2.
 * Each query and write method obtains the database through getReadableDatabase or
 * getWritableDatabase, so callers only construct the helper. Readers walk a cursor row by row and
 * close it before returning, and frame rows keep stretchArea as a Gson JSON array of integers.
 * Font and new-blank rows are keyed by id, and frame rows by frame_id.
 */
package cn.galdevia.poster.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.NewBlankItemBean;
import cn.galdevia.poster.bean.StrokeFrameBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PosterDbHelper extends SQLiteOpenHelper {
    /**
     * The file is opened lazily under this name in the app's database directory by the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public static final String databaseName = "mySQLite.db";

    /**
     * Table names used by the query and write methods. Each must equal the name in its create
     * statement below.
     */
    public static final String fontTable = "font";
    public static final String newblankTable = "newblank";
    public static final String frameTable = "frame";


    /**
     * Schema version 2; onUpgrade adds the frame mode column to databases created at version 1.
     */
    public PosterDbHelper(Context context) {
        /*
        数据库表结构版本号
         */
        super(context, databaseName, null,
                2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A new install runs onCreate, whose frame table already has mode, and is not upgraded. So
        // this ALTER only reaches files stored at version 1. Running it on a table that already
        // has the column would fail with a duplicate column error.
        if (oldVersion < 2) {
            db.execSQL("alter table frame add column mode text");
        }
    }

    /**
     * The font readers fetch these columns by name, so renaming one here breaks those reads.
     */
    public static final String createFontTable = "create table font("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "account text, "
            + "pass text, "
            + "phone text, "
            + "nickname text, "
            + "sex text, "
            + "birthday text)";

    /**
     * vip is kept as 1 or 0. The ratio columns are doubles that the readers narrow to float.
     * stretchArea is text holding a JSON array of integers.
     */
    public static final String createFrameTable = "create table frame("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "frame_id int, "
            + "path text, "
            + "mode text, "
            + "vip int, "
            + "ratio double, "
            + "width_ratio double, "
            + "stretchArea text)";

    /**
     * Column order after id matches the argument order of the NewBlankItemBean constructor call in
     * listNewBlanks. width, height, size and ppi are text, while dpi, online and the pixel sizes
     * are int.
     */
    public static final String createNewblankTable = "create table newblank("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "name text, "
            + "cate int, "
            + "width text, "
            + "height text, "
            + "dpi int, "
            + "unit text, "
            + "online int, "
            + "width_px int, "
            + "height_px int, "
            + "size text, "
            + "ppi text, "
            + "path text)";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a new file, so any table added here must also be created in
        // onUpgrade to reach existing installs.
        db.execSQL(createFontTable);
        db.execSQL(createFrameTable);
        db.execSQL(createNewblankTable);
    }

    public void deleteFont(int id){
        // The int id is turned into a string argument, and the integer affinity of the id column
        // makes it compare as a number. A missing id deletes nothing and raises no error.
        getWritableDatabase().delete(fontTable, "id=?", new String[]{id + ""});
    }

    public void deleteNewBlank(String id){
        getWritableDatabase().delete(newblankTable, "id=?", new String[]{id + ""});
    }

    /**
     * This matches frame_id, not the row id, so every row sharing that frame_id is removed.
     */
    public void deleteFrame(String frame_id){
        getWritableDatabase().delete(frameTable, "frame_id=?", new String[]{frame_id + ""});
    }

    @SuppressLint("Range")
    public List<Font> listFonts(){
        ArrayList<Font> list = null;
        // No selection or order is given, so every font row is returned in whatever order SQLite
        // yields. null is returned only if no cursor comes back.
        Cursor cursor = getReadableDatabase().query(fontTable, null, null, null, null, null, null);
        if (cursor != null) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                String account = cursor.getString(cursor.getColumnIndex("account"));
                String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String sex = cursor.getString(cursor.getColumnIndex("sex"));
                String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                Font bean = new Font();
                bean.setId(id);

                list.add(bean);
            }
            // Closing releases the cursor's row window once all rows are copied.
            cursor.close();
            return list;
        }
        return null;
    }

    @SuppressLint("Range")
    public List<NewBlankItemBean> listNewBlanks(){
        List<NewBlankItemBean> list = null;
        Cursor cursor = getReadableDatabase().query(newblankTable, null, null, null, null, null, null);
        if (cursor != null) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                int cate = cursor.getInt(cursor.getColumnIndex("cate"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String width = cursor.getString(cursor.getColumnIndex("width"));
                String height = cursor.getString(cursor.getColumnIndex("height"));
                int dpi = cursor.getInt(cursor.getColumnIndex("dpi"));
                String unit = cursor.getString(cursor.getColumnIndex("unit"));
                int online = cursor.getInt(cursor.getColumnIndex("online"));
                int width_px = cursor.getInt(cursor.getColumnIndex("width_px"));
                int height_px = cursor.getInt(cursor.getColumnIndex("height_px"));
                String size = cursor.getString(cursor.getColumnIndex("size"));
                String ppi = cursor.getString(cursor.getColumnIndex("ppi"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                // The int key is widened to long, and the remaining arguments follow the column
                // order of the newblank table.
                NewBlankItemBean bean = new NewBlankItemBean((long)id,name,cate,width,height,dpi,unit,online,width_px,height_px,size,ppi,path);
                list.add(bean);
            }
            cursor.close();
            return list;
        }
        return null;
    }

    @SuppressLint("Range")
    public List<StrokeFrameBean> listFrames(){
        List<StrokeFrameBean> list = null;
        Cursor cursor = getReadableDatabase().query(frameTable, null, null, null, null, null, null);
        if (cursor != null) {
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                int frame_id = cursor.getInt(cursor.getColumnIndex("frame_id"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                int vip = cursor.getInt(cursor.getColumnIndex("vip"));
                double ratio = cursor.getDouble(cursor.getColumnIndex("ratio"));
                double width_ratio = cursor.getDouble(cursor.getColumnIndex("width_ratio"));
                String stretchArea = cursor.getString(cursor.getColumnIndex("stretchArea"));

                // The first argument is always 0 and the stored frame_id goes second, so the
                // table's own id is not carried into the bean. vip==1 turns any other stored value
                // into false, and the doubles are narrowed to float. Gson parses stretchArea back
                // into ArrayList<Integer>; for example, the text [10,20] gives a two-item list of
                // 10 and 20.
                list.add(new StrokeFrameBean(0l,frame_id,path,mode,vip==1,(float)ratio,(float)width_ratio,new Gson().fromJson(stretchArea, new TypeToken<ArrayList<Integer>>(){}.getType())));
            }
            cursor.close();
            return list;
        }
        return null;
    }

    @SuppressLint("Range")
    public List<Font> findFontsByAccount(String account){
        /*
        select * from font where account = ?
         */
        Cursor cursor = getReadableDatabase().query(fontTable, null, "account=?", new String[]{account}, null, null, null);
        // The list is built before the null check, so this method returns an empty list, never
        // null, whether or not a cursor or a match is found.
        List<Font> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String account_item = cursor.getString(cursor.getColumnIndex("account"));
                String pass = cursor.getString(cursor.getColumnIndex("pass"));
                String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String sex = cursor.getString(cursor.getColumnIndex("sex"));
                String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                Font bean = new Font();
                bean.setId(id);

                list.add(bean);
            }
            cursor.close();
        }
        return list;
    }

    @SuppressLint("Range")
    public List<StrokeFrameBean> findFramesByType(String type){
        /*
        select * from frame where type = ?
         */
        Cursor cursor = getReadableDatabase().query(frameTable, null, "type=?", new String[]{type}, null, null, null);
        // An empty match yields an empty list. null is returned only when no cursor comes back.
        List<StrokeFrameBean> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int frame_id = cursor.getInt(cursor.getColumnIndex("frame_id"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                int vip = cursor.getInt(cursor.getColumnIndex("vip"));
                double ratio = cursor.getDouble(cursor.getColumnIndex("ratio"));
                double width_ratio = cursor.getDouble(cursor.getColumnIndex("width_ratio"));
                String stretchArea = cursor.getString(cursor.getColumnIndex("stretchArea"));

                // This is the same row mapping as listFrames and findFramesById, so a change to
                // the frame columns has to be made in all three.
                list.add(new StrokeFrameBean(0l,frame_id,path,mode,vip==1,(float)ratio,(float)width_ratio,new Gson().fromJson(stretchArea, new TypeToken<ArrayList<Integer>>(){}.getType())));
            }
            cursor.close();
            return list;
        }
        return null;
    }

    /**
     * Looks up columns with getColumnIndexOrThrow, which throws IllegalArgumentException for an
     * absent column instead of returning -1. So this method carries no Range lint suppression.
     */
    public List<Font> findFontById(String id){
        /*
        select * from font where id = ?
         */
        Cursor cursor = getReadableDatabase().query(fontTable, null, "id=?", new String[]{id}, null, null, null);
        List<Font> list = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String account1 = cursor.getString(cursor.getColumnIndexOrThrow("account"));
                String pass = cursor.getString(cursor.getColumnIndexOrThrow("pass"));
                String nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
                String phone = cursor.getString(cursor.getColumnIndexOrThrow("phone"));
                String sex = cursor.getString(cursor.getColumnIndexOrThrow("sex"));
                String birthday = cursor.getString(cursor.getColumnIndexOrThrow("birthday"));
                int id_item = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                Font bean = new Font();
                bean.setId(id_item);

                list.add(bean);
            }
            cursor.close();
            return list;
        }
        return null;
    }

    @SuppressLint("Range")
    public List<StrokeFrameBean> findFramesById(String frame_id){
        /*
        select * from frame where frame_id = ?
         */
        List<StrokeFrameBean> list = new ArrayList<>();
        // The String frame_id is bound as text, and the int column's affinity converts it before
        // comparing, so "5" matches a stored 5. Several rows can come back if the same frame_id
        // was inserted more than once.
        Cursor cursor = getReadableDatabase().query(frameTable, null, "frame_id=?", new String[]{frame_id}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int frame_id1 = cursor.getInt(cursor.getColumnIndex("frame_id"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String mode = cursor.getString(cursor.getColumnIndex("mode"));
                int vip = cursor.getInt(cursor.getColumnIndex("vip"));
                double ratio = cursor.getDouble(cursor.getColumnIndex("ratio"));
                double width_ratio = cursor.getDouble(cursor.getColumnIndex("width_ratio"));
                String stretchArea = cursor.getString(cursor.getColumnIndex("stretchArea"));

                list.add(new StrokeFrameBean(0l,frame_id1,path,mode,vip==1,(float)ratio,(float)width_ratio,new Gson().fromJson(stretchArea, new TypeToken<ArrayList<Integer>>(){}.getType())));
            }
            cursor.close();
            return list;
        }
        return null;
    }

    public int updateFrame(ContentValues values, String id) {
        // Returns how many rows changed. Every row sharing frame_id is updated, and 0 means
        // nothing matched and nothing was inserted.
        return getWritableDatabase().update(frameTable,values,"frame_id = ?",new String[]{id+""});
    }

    public void updateFont(ContentValues values, int id) {
        // The row count from update is dropped, so callers cannot tell here whether id matched a
        // font.
        getWritableDatabase().update(fontTable,values,"id = ?",new String[]{id+""});
    }

    public long insertFont(Font info){
        ContentValues values = new ContentValues();
        return getWritableDatabase().insert(fontTable,null,values);
    }

    @SuppressLint("Range")
    public List<Font> findFontsByAccountAndPass(String account, String pass){
        /*
        select * from font where account = ? and pass = ?
         */
        Cursor cursor = getReadableDatabase().query(fontTable, null, "account=? and pass=?", new String[]{account, pass}, null, null, null);
        // account and pass are bound as arguments and must both equal the stored values. No match
        // gives an empty list, and null comes back only when there is no cursor.
        List<Font> beans = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String account1 = cursor.getString(cursor.getColumnIndex("account"));
                String pass1 = cursor.getString(cursor.getColumnIndex("pass"));
                String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                String phone = cursor.getString(cursor.getColumnIndex("phone"));
                String sex = cursor.getString(cursor.getColumnIndex("sex"));
                String birthday = cursor.getString(cursor.getColumnIndex("birthday"));
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                Font bean = new Font();
                bean.setId(id);

                beans.add(bean);
            }
            cursor.close();
            return beans;
        }
        return null;
    }

    public long insertNewBlank(NewBlankItemBean bean){
        // id is left out so AUTOINCREMENT assigns it. insert returns the new row id, or -1 if the
        // row could not be written.
        ContentValues values = new ContentValues();
        values.put("name",bean.getName());
        values.put("cate",bean.getCate());
        values.put("width",bean.getWidth());
        values.put("height",bean.getHeight());
        values.put("dpi",bean.getDpi());
        values.put("unit",bean.getUnit());
        values.put("online",bean.getOnline());
        values.put("width_px",bean.getWidth_px());
        values.put("height_px",bean.getHeight_px());
        values.put("size",bean.getSize());
        values.put("ppi",bean.getPpi());
        values.put("path",bean.getPath());
        return getWritableDatabase().insert(newblankTable, null, values);
    }

    public long insertFrame(StrokeFrameBean info){
        ContentValues values = new ContentValues();
        // The bean's id goes into frame_id, while the row id comes from AUTOINCREMENT. Inserting
        // the same bean twice therefore leaves two rows with one frame_id.
        values.put("frame_id", info.getId());
        values.put("path", info.getPath());
        values.put("mode", info.getMode());
        // Stored as 1 or 0 to match the vip==1 test in the frame readers.
        values.put("vip", info.isVip()?1:0);
        values.put("ratio", info.getRatio());
        values.put("width_ratio", info.getWidth_ratio());
        // Gson writes the list as JSON text; for example, a list of 10 and 20 becomes [10,20], the
        // form the frame readers parse back.
        values.put("stretchArea", (new Gson()).toJson(info.getStretchArea()));
        return getWritableDatabase().insert(frameTable,null,values);
    }
}
