/*
 * Stores app data in a local SQLite file through Android's SQLiteOpenHelper. The file holds three
 * tables: font (account-style text columns), frame (stroke frames with a stretch area saved as
 * JSON) and newblank (blank canvas presets). Every method first gets the helper's database with
 * getReadableDatabase or getWritableDatabase. The first such call on a device creates the file via
 * onCreate, or runs onUpgrade on an older file, before any query runs. Read methods walk a Cursor
 * and turn each row into a bean. Write methods build ContentValues keyed by column name or take
 * them from the caller.
 */
package cn.galdevia.poster.db;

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

/**
 * One instance per Context is enough: SQLiteOpenHelper keeps the opened database object and hands
 * the same one back on later get calls.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    /**
     * File name inside the app's private databases directory; changing it makes the app open a
     * new, empty file.
     */
    private static final String DB_NAME = "mySQLite.db";
    /**
     * These three names must stay equal to the table names hard-coded in the create strings below,
     * since queries use the constants and creation uses the literals.
     */
    private static final String TABLE_NAME_FONT = "font";
    private static final String TABLE_NAME_FRAME = "frame";
    private static final String TABLE_NAME_NEWBLANK = "newblank";



    /**
     * 建一张用户表
     */
    private static final String CREATE_TABLE_SQL =
            "create table font(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " account text, pass text, phone text, nickname text, sex text, birthday text)";

    /**
     * vip is stored as 0 or 1, ratio and width_ratio as doubles, and stretchArea as a JSON array
     * string written by Gson.
     */
    private static final String CREATE_FRAME_TABLE_SQL =
            "create table frame(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " frame_id int, path text, mode text, vip int, ratio double, width_ratio double, stretchArea text)";

    /**
     * width, height, size and ppi are kept as text, while dpi, online, width_px and height_px are
     * integers; insertBlank and getAllBlank use the same column names.
     */
    private static final String CREATE_NEWBLANK_TABLE_SQL =
            "create table newblank(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " name text, cate int, width text, height text, dpi int, unit text, online int, width_px int, height_px int, size text, ppi text, path text)";
    public MySQLiteOpenHelper(Context context) {
        // The schema version is 2. onCreate runs only when the file does not exist yet,
        // so editing the create strings does not change tables on devices that already have the
        // file.
        super(context, DB_NAME, null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // All three tables are made in one onCreate call. A new file is stamped with version 2
        // afterwards, so onUpgrade does not run for it.
        sqLiteDatabase.execSQL(CREATE_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_FRAME_TABLE_SQL);
        sqLiteDatabase.execSQL(CREATE_NEWBLANK_TABLE_SQL);
    }

    /**
     * Called only when the version passed to super is higher than the one stored in the file.
     * Version 2 adds the mode column to the frame table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            // Runs only for files stamped version 1. SQLite's add column keeps existing rows and
            // gives them NULL in mode.
            sqLiteDatabase.execSQL("alter table frame add column mode text");
        }
    }

    public long insertFontData(Font font) {
        // The first call on a device opens or creates the file, and that triggers onCreate or
        // onUpgrade before the insert runs.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // SQLiteDatabase.insert returns the new row's id, or -1 if the insert fails.
        return db.insert(TABLE_NAME_FONT, null, values);
    }

    public List<Font> getAllFont() {
        List<Font> list = new ArrayList<Font>();
        SQLiteDatabase db = getReadableDatabase();
        // Null columns, selection and order mean every column of every row, in the order SQLite
        // returns them.
        Cursor cs = db.query(TABLE_NAME_FONT, null, null, null, null, null, null);
        if (cs != null) {
            // The cursor starts before the first row, so an empty table skips the loop and returns
            // an empty list.
            while (cs.moveToNext()) {
                String account = cs.getString(cs.getColumnIndex("account"));
                String nickname = cs.getString(cs.getColumnIndex("nickname"));
                String phone = cs.getString(cs.getColumnIndex("phone"));
                String sex = cs.getString(cs.getColumnIndex("sex"));
                String birthday = cs.getString(cs.getColumnIndex("birthday"));
                int id = cs.getInt(cs.getColumnIndex("id"));
                Font font = new Font();
                // Each row becomes a Font that carries only its id.
                font.setId(id);
                list.add(font);
            }
            cs.close();
        } else {
            // Callers must handle both a null result here and an empty list when the table has no
            // rows.
            return null;
        }
        return list;
    }

    /**
     * 通过账户和密码，进行查询，并返回一个Font列表
     *
     * @param account
     * @param password
     * @return
     */
    public List<Font> selectByAccountAndPass(String account, String password) {
        SQLiteDatabase db = getReadableDatabase();
        // The account and password are bound as selection arguments, not spliced into the SQL
        // text. A row matches only when both columns equal the given strings exactly.
        Cursor cs = db
                .query(TABLE_NAME_FONT, null, "account=? " +
                                "and pass=?",
                        new String[]{account, password}, null, null, null);
        List<Font> fonts = new ArrayList<Font>();
        if (cs != null) {
            while (cs.moveToNext()) {
                String accounts = cs.getString(cs.getColumnIndex("account"));
                String pass = cs.getString(cs.getColumnIndex("pass"));
                String nickname = cs.getString(cs.getColumnIndex("nickname"));
                String phone = cs.getString(cs.getColumnIndex("phone"));
                String sex = cs.getString(cs.getColumnIndex("sex"));
                String birthday = cs.getString(cs.getColumnIndex("birthday"));
                int userId = cs.getInt(cs.getColumnIndex("id"));
                Font font = new Font();
                font.setId(userId);
                fonts.add(font);
            }
            cs.close();
        } else {
            return null;
        }
        return fonts;
    }

    /**
     * 通过用户id查询用户
     *
     * @param id
     * @return
     */
    public List<Font> getUserById(String id) {
        List<Font> list = new ArrayList<Font>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cs = db.query(TABLE_NAME_FONT,
                null, "id=?", new String[]{id}, null, null, null);
        if (cs != null) {
            while (cs.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column
                // name, where getColumnIndex returns -1.
                String accounts = cs.getString(cs.getColumnIndexOrThrow("account"));
                String pass = cs.getString(cs.getColumnIndexOrThrow("pass"));
                String nickname = cs.getString(cs.getColumnIndexOrThrow("nickname"));
                String phone = cs.getString(cs.getColumnIndexOrThrow("phone"));
                String sex = cs.getString(cs.getColumnIndexOrThrow("sex"));
                String birthday = cs.getString(cs.getColumnIndexOrThrow("birthday"));
                int userId = cs.getInt(cs.getColumnIndexOrThrow("id"));
                Font font = new Font();
                font.setId(userId);
                list.add(font);
            }
            cs.close();
        } else {
            return null;
        }
        return list;
    }

    /**
     * 通过用户账号，可以返回多个值
     *
     * @param account
     * @return
     */
    public List<Font> selectByAccount(String account) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cs = db.query(TABLE_NAME_FONT, null, "account=?", new String[]{account},
                null, null, null);
        List<Font> fonts = new ArrayList<Font>();
        // Unlike the other readers, this one returns an empty list rather than null when the
        // cursor is null.
        if (cs != null) {
            while (cs.moveToNext()) {
                String accounts = cs.getString(cs.getColumnIndex("account"));
                String pass = cs.getString(cs.getColumnIndex("pass"));
                String nickname = cs.getString(cs.getColumnIndex("nickname"));
                String phone = cs.getString(cs.getColumnIndex("phone"));
                String sex = cs.getString(cs.getColumnIndex("sex"));
                String birthday = cs.getString(cs.getColumnIndex("birthday"));
                int id = cs.getInt(cs.getColumnIndex("id"));
                Font font = new Font();
                font.setId(id);
                fonts.add(font);
            }
            cs.close();
        }
        return fonts;
    }

    /**
     * 通过用户id，来修改用户的各项信息
     *
     * @param values
     * @param userId
     */
    public void updateUserById(ContentValues values, int userId) {
        SQLiteDatabase db = getWritableDatabase();
        // Concatenating with "" turns the int into the String that selection arguments need. The
        // count of changed rows that update returns is dropped.
        db.update(TABLE_NAME_FONT, values, "id = ?", new String[]{"" + userId});
    }

    /**
     * 通过个人id，来删除个人信息
     *
     * @param id
     */
    public void deleteUserById(int id) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes at most one row, since id is the table's primary key.
        db.delete(TABLE_NAME_FONT, "id=?", new String[]{"" + id});
    }


    public long insertFrameTodb(StrokeFrameBean b) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("frame_id", b.getId());
        values.put("path", b.getPath());
        values.put("mode", b.getMode());
        // A boolean is stored as an integer, for example true becomes 1. The readers turn it back
        // into true only when the value equals 1.
        values.put("vip", b.isVip() ? 1 : 0);
        values.put("ratio", b.getRatio());
        values.put("width_ratio", b.getWidth_ratio());
        //转成josn的string再插入
        values.put("stretchArea", new Gson().toJson(b.getStretchArea()));
        return db.insert(TABLE_NAME_FRAME, null, values);

    }

    /**
     * 获取所有的框框
     */
    public List<StrokeFrameBean> getAllFrame() {
        List<StrokeFrameBean> list = new ArrayList<StrokeFrameBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cs = db.query(TABLE_NAME_FRAME, null, null, null, null, null, null);
        if (cs != null) {
            while (cs.moveToNext()) {
                // getColumnIndex returns -1 for a name the table lacks, so these names must match
                // the frame create string.
                int id = cs.getInt(cs.getColumnIndex("frame_id"));
                String path = cs.getString(cs.getColumnIndex("path"));
                String mode = cs.getString(cs.getColumnIndex("mode"));
                int vip = cs.getInt(cs.getColumnIndex("vip"));
                double ratio = cs.getDouble(cs.getColumnIndex("ratio"));
                double width_ratio = cs.getDouble(cs.getColumnIndex("width_ratio"));
                String stretchArea = cs.getString(cs.getColumnIndex("stretchArea"));
                // The row's autoincrement id is not read: the bean gets 0L first and frame_id
                // second. The doubles are narrowed to float, and the stretchArea JSON is parsed
                // back into an ArrayList of Integer through a TypeToken.
                StrokeFrameBean b = new StrokeFrameBean(0L, id, path, mode, vip == 1 ? true : false, (float) ratio, (float) width_ratio, new Gson().fromJson(stretchArea,new TypeToken<ArrayList<Integer>>(){}.getType()));
                list.add(b);
            }
            cs.close();
        } else {
            return null;
        }
        return list;
    }

    /**
     * 通过type查询框框
     *
     * @param type
     * @return
     */
    public List<StrokeFrameBean> getFrameByType(String type) {
        List<StrokeFrameBean> list = new ArrayList<StrokeFrameBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cs = db.query(TABLE_NAME_FRAME,
                null, "type=?", new String[]{type}, null, null, null);
        if (cs != null) {
            while (cs.moveToNext()) {
                int id = cs.getInt(cs.getColumnIndex("frame_id"));
                String path = cs.getString(cs.getColumnIndex("path"));
                String mode = cs.getString(cs.getColumnIndex("mode"));
                int vip = cs.getInt(cs.getColumnIndex("vip"));
                double ratio = cs.getDouble(cs.getColumnIndex("ratio"));
                double width_ratio = cs.getDouble(cs.getColumnIndex("width_ratio"));
                String stretchArea = cs.getString(cs.getColumnIndex("stretchArea"));


                // Same row-to-bean mapping as in getAllFrame.
                StrokeFrameBean b = new StrokeFrameBean(0L, id, path, mode, vip == 1 ? true : false, (float) ratio, (float) width_ratio, new Gson().fromJson(stretchArea,new TypeToken<ArrayList<Integer>>(){}.getType()));
                list.add(b);
            }
        } else {
            return null;
        }
        return list;
    }

    /**
     * 通过frameid查询
     *
     * @param frameid
     * @return
     */
    public List<StrokeFrameBean> getFrameById(String frameid) {
        List<StrokeFrameBean> list = new ArrayList<StrokeFrameBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cs = db.query(TABLE_NAME_FRAME,
                null, "frame_id=?", new String[]{frameid}, null, null, null);
        if (cs != null) {
            while (cs.moveToNext()) {
                int id = cs.getInt(cs.getColumnIndex("frame_id"));
                String path = cs.getString(cs.getColumnIndex("path"));
                String mode = cs.getString(cs.getColumnIndex("mode"));
                int vip = cs.getInt(cs.getColumnIndex("vip"));
                double ratio = cs.getDouble(cs.getColumnIndex("ratio"));
                double width_ratio = cs.getDouble(cs.getColumnIndex("width_ratio"));
                String stretchArea = cs.getString(cs.getColumnIndex("stretchArea"));


                StrokeFrameBean b = new StrokeFrameBean(0L, id, path, mode, vip == 1 ? true : false, (float) ratio, (float) width_ratio, new Gson().fromJson(stretchArea,new TypeToken<ArrayList<Integer>>(){}.getType()));
                list.add(b);
            }
            cs.close();
        } else {
            return null;
        }
        return list;
    }

    /**
     * 通过frame_id，来修改框框的信息
     *
     * @param values
     * @param frameId
     */
    public int updateBookById(ContentValues values, String frameId) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns how many rows changed. Keys in values must be frame column names such as path or
        // vip, and the value for vip should be 0 or 1 to match what the readers expect.
        return db.update(TABLE_NAME_FRAME, values, "frame_id = ?", new String[]{"" + frameId});
    }

    /**
     * 通过frame_id，来删除相关的框框
     *
     * @param frameId
     */
    public void deleteFrameById(String frameId) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this frame_id, which can be more than one because the column has
        // no unique constraint.
        db.delete(TABLE_NAME_FRAME, "frame_id=?", new String[]{"" + frameId});
    }

    /**
     * 获取所有的空白画布
     */
    public List<NewBlankItemBean> getAllBlank() {
        List<NewBlankItemBean> list = new ArrayList<NewBlankItemBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cs = db.query(TABLE_NAME_NEWBLANK, null, null, null, null, null, null);
        if (cs != null) {
            while (cs.moveToNext()) {
                String name = cs.getString(cs.getColumnIndex("name"));
                int cate = cs.getInt(cs.getColumnIndex("cate"));

                // Unlike frames, blank canvases keep their autoincrement row id. It becomes the
                // bean's Long id, which deleteBlankById can later match.
                int id = cs.getInt(cs.getColumnIndex("id"));
                String width = cs.getString(cs.getColumnIndex("width"));
                String height = cs.getString(cs.getColumnIndex("height"));
                int dpi = cs.getInt(cs.getColumnIndex("dpi"));
                String unit = cs.getString(cs.getColumnIndex("unit"));
                int online = cs.getInt(cs.getColumnIndex("online"));
                int width_px = cs.getInt(cs.getColumnIndex("width_px"));
                int height_px = cs.getInt(cs.getColumnIndex("height_px"));
                String size = cs.getString(cs.getColumnIndex("size"));
                String ppi = cs.getString(cs.getColumnIndex("ppi"));
                String path = cs.getString(cs.getColumnIndex("path"));

                // The arguments follow the NewBlankItemBean constructor's parameter order, so
                // adding a column means changing both this call and that constructor.
                NewBlankItemBean b = new NewBlankItemBean(Long.valueOf(id), name, cate, width, height, dpi, unit, online, width_px, height_px, size, ppi, path);
                list.add(b);
            }
            cs.close();
        } else {
            return null;
        }
        return list;
    }

    public long insertBlank(NewBlankItemBean b) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", b.getName());
        values.put("cate", b.getCate());
        values.put("width", b.getWidth());
        values.put("height", b.getHeight());
        values.put("dpi", b.getDpi());
        values.put("unit", b.getUnit());
        values.put("online", b.getOnline());
        values.put("width_px", b.getWidth_px());
        values.put("height_px", b.getHeight_px());
        values.put("size", b.getSize());
        values.put("ppi", b.getPpi());
        values.put("path", b.getPath());

        // The returned row id is the value that getAllBlank later exposes as the bean id.
        return db.insert(TABLE_NAME_NEWBLANK, null, values);

    }

    /**
     * 通过id来删除对应的bean信息
     *
     * @param id
     */
    public void deleteBlankById(String id) {
        SQLiteDatabase db = getWritableDatabase();
        // The id string is compared with the integer primary key after SQLite's affinity
        // conversion, so "7" matches row 7.
        db.delete(TABLE_NAME_NEWBLANK, "id=?", new String[]{"" + id});
    }

}
