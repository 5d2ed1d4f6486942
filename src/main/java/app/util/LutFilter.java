/*
 * Applies a 3D colour lookup table, read from a .cube asset, to a Bitmap. loadCube fills lutSize
 * and three parallel lists of output colours. apply maps each pixel's RGB to a table row through
 * cubeIndex and builds a new ARGB_8888 bitmap, leaving the input untouched.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LutFilter {
    public static final String TAG = "LUTHelper";
    public Context context;
    /**
     * Edge length N of the cube; a full table holds N*N*N rows.
     */
    public int lutSize;
    /**
     * Entry k of redValues, greenValues and blueValues together form table row k, in file order.
     */
    public List<Float> redValues;
    public List<Float> greenValues;
    public List<Float> blueValues;

    public LutFilter(Context context) {
        this.context = context;
        lutSize = 0;
        redValues = new ArrayList<>();
        greenValues = new ArrayList<>();
        blueValues = new ArrayList<>();
    }

    /**
     * Requires loadCube to have run; with empty lists the first lookup throws. Alpha is kept.
     */
    public Bitmap apply(Bitmap originalBitmap){
        int h=originalBitmap.getHeight();
        int w=originalBitmap.getWidth();
        int sizeM =h * w;
        int []pixels=new int[sizeM];
        originalBitmap.getPixels(pixels,0,w,0,0,w,h);
        // getPixels fills the array row by row with stride w, so index i is y * w + x.
        for(int i=0;i<sizeM;i++){
            int nowPixelColor=pixels[i];
            int nowPixelRed=Color.red(nowPixelColor);
            int nowPixelGreen=Color.green(nowPixelColor);
            int nowPixelBlue=Color.blue(nowPixelColor);

            float r= (float) nowPixelRed/255;
            float g=(float) nowPixelGreen/255 ;
            float b=(float) nowPixelBlue/255;

            // The lookup takes the nearest lower grid point with no interpolation. Outputs are
            // scaled by 255 and truncated, so 0.5 becomes 127.
            int index=cubeIndex(r,g,b);
            float oldR=redValues.get(index);
            float oldG=greenValues.get(index);
            float oldB=blueValues.get(index);

            int newR=(int)(oldR*255);
            int newG=(int) (oldG*255);
            int newB=(int) (oldB*255);
            pixels[i]=Color.argb(Color.alpha(nowPixelColor),newR,newG,newB);
        }
        Bitmap newBitmap=Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        newBitmap.setPixels(pixels,0,w,0,0,w,h);
        return  newBitmap;
    }

    public final int cubeIndex(float r,float g,float b){
        // Red varies fastest and blue slowest. With lutSize 33, r = 1.0, g = 0.5 and b = 0,
        // (int)(0.5*32) = 16 and (int)(1.0*32) = 32, giving 16*33 + 32 = 560.
        return ((int)((b)*(lutSize-1))*lutSize*lutSize)+((int)((g)*(lutSize-1))*lutSize) +((int)((r)*(lutSize-1)));
    }

    /**
     * Appends to the current lists, so a second file mixes both tables. LUT_3D_SIZE sets lutSize;
     * every other non-"#", non-"DOMAIN_", non-"TITLE" line with three or more single-space-separated tokens becomes one entry.
     */
    public void loadCube(String path) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(path);
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.startsWith("LUT_3D_SIZE")) {
                    // Takes the second space-separated token, so "LUT_3D_SIZE 33" sets lutSize to
                    // 33.
                    String[] sizeStr = line.split(" ");
                    lutSize = Integer.parseInt(sizeStr[1]);
                } else if (!line.startsWith("#") && !line.startsWith("DOMAIN_") && !line.startsWith("TITLE")) {
                    String[] values = line.split(" ");
                    // Blank lines split into one token and are skipped. Only IOException is
                    // caught, so a malformed number makes parseFloat throw NumberFormatException
                    // out of this method.
                    if (values.length >= 3) {
                        redValues.add(Float.parseFloat(values[0]));
                        greenValues.add(Float.parseFloat(values[1]));
                        blueValues.add(Float.parseFloat(values[2]));
                    }
                }
            }

            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to load LUT file: " + path, e);
        }
    }


}
