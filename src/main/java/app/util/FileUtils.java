/*
 * Text and JSON helpers: reading an asset or a file into one string, overwriting a file with text,
 * and parsing JSON through Gson. Read and write errors are printed rather than thrown, so callers
 * see only an empty or null result.
 */
package app.util;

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

public class FileUtils {

    /**
     * Lines are appended without separators, so "a\nb" comes back as "ab". On an IOException the
     * text read so far, possibly empty, is returned.
     */
    public static String readAssetText(Context context, String fileName){
        StringBuilder sb = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns null when the file is missing or reading fails; as in readAssetText, line breaks are
     * dropped.
     */
    public static String readTextFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null; // 文件不存在时返回null
        }

        StringBuilder stringBuilder = new StringBuilder();
        // try-with-resources closes all three readers even when readLine throws.
        try (FileInputStream fileInputStream = new FileInputStream(file);
             InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            bufferedReader.close();
            inputStreamReader.close();
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null; // 读取文件失败时返回null
        }

        return stringBuilder.toString();
    }

    /**
     * FileOutputStream truncates an existing file, so the text replaces its contents;
     * OutputStreamWriter uses the platform default charset.
     */
    public static void writeTextFile(String filePath, String text) {
        File file = new File(filePath);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);

            bufferedWriter.write(text);

            bufferedWriter.close();
            outputStreamWriter.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null json gives null, while malformed JSON makes Gson throw JsonSyntaxException to the
     * caller.
     */
    public static <T> T fromJson2(String json, Class<T> classOfT){
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

}
