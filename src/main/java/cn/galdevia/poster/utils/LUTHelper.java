/*
 * Parses a 3D colour lookup table from a text asset and maps every pixel of a Bitmap through it.
 * loadLUTFile fills three parallel float lists and the lattice size, and must run before applyLUT.
 * The lists are never cleared, so a second load appends after the first table. applyLUT turns each
 * pixel's RGB into a lattice index by truncation and builds a new ARGB_8888 bitmap from the
 * looked-up values.
 */
package cn.galdevia.poster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class LUTHelper {
    private static final String TAG = "LUTHelper";

    private Context context;
    private int lutSize;
    private List<Float> redChannel;
    private List<Float> greenChannel;
    private List<Float> blueChannel;

    // Constructor
    public LUTHelper(Context context) {
        this.context = context;
        this.lutSize = 0;
        this.redChannel = new ArrayList<>();
        this.greenChannel = new ArrayList<>();
        this.blueChannel = new ArrayList<>();
    }

    // Load LUT data from an asset file
    public void loadLUTFile(String filePath) {
        try {
            InputStream inputStream = context.getAssets().open(filePath);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("LUT_3D_SIZE")) {
                    // The size is the second space-separated token, so a header such as
                    // "LUT_3D_SIZE 33" gives 33.
                    lutSize = Integer.parseInt(line.split(" ")[1]);
                } else if (!line.startsWith("#") && !line.startsWith("DOMAIN_") && !line.startsWith("TITLE")) {
                    String[] values = line.split(" ");
                    if (values.length >= 3) {
                        redChannel.add(Float.parseFloat(values[0]));
                        greenChannel.add(Float.parseFloat(values[1]));
                        blueChannel.add(Float.parseFloat(values[2]));
                    }
                }
            }
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to load LUT file: " + filePath, e);
        }
    }

    // Apply LUT to Bitmap
    public Bitmap applyLUT(Bitmap inputBitmap) {
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();
        int[] pixels = new int[width * height];
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            float r = Color.red(color) / 255f;
            float g = Color.green(color) / 255f;
            float b = Color.blue(color) / 255f;

            // Each channel is truncated to a lattice step, not interpolated: with lutSize 33, a
            // channel value of 128 gives 128/255*32 = 16.06, so step 16.
            int index = getIndexFromNormalizedValue(r, g, b);
            float lutRed = redChannel.get(index);
            float lutGreen = greenChannel.get(index);
            float lutBlue = blueChannel.get(index);

            // Alpha is kept from the source pixel; the LUT values are scaled by 255 and truncated.
            int newColor = Color.argb(Color.alpha(color), (int)(lutRed * 255), (int)(lutGreen * 255), (int)(lutBlue * 255));
            pixels[i] = newColor;
        }

        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        outputBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return outputBitmap;
    }

    // Get LUT index from normalized RGB values (red varies fastest)
    private int getIndexFromNormalizedValue(float r, float g, float b) {
        // With lutSize 0 the max keeps maxIndex at 0, so every pixel maps to index 0.
        int maxIndex = Math.max(lutSize - 1, 0);
        int scaledR = (int)(r * maxIndex);
        int scaledG = (int)(g * maxIndex);
        int scaledB = (int)(b * maxIndex);
        return scaledB * lutSize * lutSize + scaledG * lutSize + scaledR;
    }
}
