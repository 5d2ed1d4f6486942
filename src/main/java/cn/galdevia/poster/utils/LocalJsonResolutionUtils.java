/*
 * Reads text from an app asset or a file path, writes a string to a file, and turns JSON text into
 * an object with Gson. Both readers join lines without separators, which keeps JSON meaning intact
 * because line breaks in JSON are only whitespace. They differ on failure: getJson returns
 * whatever was read so far, possibly empty, while loadJSONFromFile returns null.
 */
package cn.galdevia.poster.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

public class LocalJsonResolutionUtils {
    /**
     * 将assets中的文件读取出来
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * 通过路径读取文件
     */
    public static String loadJSONFromFile(String filePath) {
        File file = new File(filePath);

        if (!file.exists()) {

            // A missing file gives null rather than an empty string, so callers must check for
            // null.
            return null;
        }

        StringBuilder jsonString = new StringBuilder();
        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                jsonString.append(line);
            }
            reader.close();
            isr.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return jsonString.toString();
    }

    /**
     * 把数据写入本地
     */
    public static void writeDataToFile(String fileName, String data) {
        File file = new File(fileName);
        try {
            // FileOutputStream truncates an existing file, so the data replaces the old contents;
            // this writer uses the platform default charset, unlike the UTF-8 readers above.
            FileOutputStream outputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            BufferedWriter writer = new BufferedWriter(outputStreamWriter);
            writer.write(data);
            writer.close();
            outputStreamWriter.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * json字符串转成对象
     */
    public static <T> T JsonToObject(String jsonStr, Class<T> cl) {
        // A new Gson is built on each call; fromJson throws JsonSyntaxException on malformed text.
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, cl);
    }


}
