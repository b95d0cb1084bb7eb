/*
 * Loads an image from assets and, when its one-pixel border carries nine-patch marks, turns it
 * into a NinePatchDrawable. buildNinePatchChunk writes a 32-byte header, the stretch boundaries
 * from the top row and left column, and one entry per cell; writePadding then fills the padding
 * fields from the bottom row and right column. decodeNinePatchBitmap crops the border and attaches
 * the chunk, and readPadding reads the same header offsets back.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/**
 * NinePatch Utils
 */

public class NinePatchUtils {

    public static Drawable loadNinePatchDrawable(Context context, String localSrc)
            throws Exception {
        Bitmap bitmapObj = loadBitmap(context, localSrc);
        // With no chunk attached the bitmap came back uncropped, so it is drawn as a plain bitmap.
        if (bitmapObj.getNinePatchChunk() == null) {
            return new BitmapDrawable(bitmapObj);
        }

        Rect padding = new Rect();
        readPadding(bitmapObj.getNinePatchChunk(), padding);

        return new NinePatchDrawable(context.getResources(), bitmapObj, bitmapObj.getNinePatchChunk(), padding, null);
    }

    /**
     * 加载Bimtap
     *
     * @param bitmapName  位图名字
     */
    public static Bitmap loadBitmap(Context context, String bitmapName)
            throws Exception {
        InputStream is = ResourceLoader.getAssets(context).open(bitmapName);
        Bitmap bitmap;
        try {
            bitmap = decodeNinePatchBitmap(is);
        } finally {
            // Closed in finally so the asset stream is released even when decoding throws.
            is.close();
        }

        return bitmap;

    }


    /**
     * 解析nine patch 图片
     * @param bitmapStream 位图流
     * @return nine patch bitmap
     */
    public static Bitmap decodeNinePatchBitmap(InputStream bitmapStream) throws Exception {
        Bitmap originBitmap = BitmapFactory.decodeStream(bitmapStream);
        byte[] chunks = buildNinePatchChunk(originBitmap);
        // The border is cropped only when the platform accepts the built chunk: a 10x8 image
        // becomes 8x6, starting at pixel (1,1).
        if (NinePatch.isNinePatchChunk(chunks)){
            Bitmap bitmap = Bitmap.createBitmap(originBitmap, 1, 1, originBitmap.getWidth() - 2, originBitmap.getHeight() - 2);
            originBitmap.recycle();
            // The chunk goes into the bitmap's private mNinePatchChunk field by reflection;
            // getDeclaredField throws if no such field exists.
            Field field = bitmap.getClass().getDeclaredField("mNinePatchChunk");
            field.setAccessible(true);
            field.set(bitmap,chunks);
            return bitmap;
        }
        return originBitmap;
    }

    public static void readPadding(byte[] chunk, Rect padding) {
        padding.left = readInt(chunk, 12);
        padding.right = readInt(chunk, 16);
        padding.top = readInt(chunk, 20);
        padding.bottom = readInt(chunk, 24);
    }

    public static byte[] buildNinePatchChunk(Bitmap bitmap) throws IOException {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        // 32 zero bytes reserve the header; counts go into bytes 0 to 3 and padding into offsets
        // 12 to 24 once the array is built.
        for (int i = 0; i < 32; i++) {
            arrayOutputStream.write(0);
        }
        int[] columnPixels = new int[bitmapWidth - 2];
        // Reads the top row without its corner pixels, so index 0 is image column 1.
        bitmap.getPixels(columnPixels, 0, bitmapWidth, 1, 0, columnPixels.length, 1);

        boolean startWithBlack = columnPixels[0] == 0XFF000000;

        boolean endWithBlack = columnPixels[columnPixels.length - 1] == 0XFF000000;

        int div = 0, lastColor = 0, divX;

        // Each change of pixel value from the previous one, starting from 0, records a boundary;
        // e.g. inner row [0, black, black, 0, 0] records 1 and 3, so div is 2 and divX is 3.
        for (int i = 0, length = columnPixels.length; i < length; i++) {
            if (lastColor != columnPixels[i]) {
                div++;
                writeInt(arrayOutputStream, i);
                lastColor = columnPixels[i];
            }
        }
        // A row ending in black gets a closing boundary at the row length, and a row starting or
        // ending in black has one cell fewer in divX.
        if (endWithBlack) {
            div++;
            writeInt(arrayOutputStream, columnPixels.length);
        }
        divX = div + 1;
        if (startWithBlack) {
            divX--;
        }
        if (endWithBlack) {
            divX--;
        }

        int rowPixels[] = new int[bitmapHeight - 2];
        // Same scan down the left column; stride 1 puts each pixel in the next array slot.
        bitmap.getPixels(rowPixels, 0, 1, 0, 1, 1, rowPixels.length);
        startWithBlack = rowPixels[0] == 0XFF000000;
        endWithBlack = rowPixels[rowPixels.length - 1] == 0XFF000000;

        int divY = 0, lastDiv = 0;
        for (int i = 0, len = rowPixels.length; i < len; i++) {
            if (lastDiv != rowPixels[i]) {
                divY++;
                writeInt(arrayOutputStream, i);
                lastDiv = rowPixels[i];
            }
        }
        if (endWithBlack) {
            divY++;
            writeInt(arrayOutputStream, rowPixels.length);
        }
        int yDivCells = divY + 1;

        if (startWithBlack) {
            yDivCells--;
        }
        if (endWithBlack) {
            yDivCells--;
        }

        int colCount, rowCount;
        colCount = div;
        rowCount = divY;

        for (int i = 0, len = divX * yDivCells; i < len; i++)
            writeInt(arrayOutputStream, 1);

        byte[] arrBytes = arrayOutputStream.toByteArray();

        // Byte 0 is set to 1, bytes 1 and 2 hold the x and y boundary counts, and byte 3 holds the
        // cell count.
        arrBytes[0] = 1;
        arrBytes[1] = (byte) colCount;
        arrBytes[2] = (byte) rowCount;
        arrBytes[3] = (byte) (divX * yDivCells);

        writePadding(bitmap, arrBytes);

        return arrBytes;
    }

    public static void writePadding(Bitmap bitmap, byte[] chunk) {
        int pixels[] = new int[bitmap.getWidth() - 2];
        bitmap.getPixels(pixels, 0, pixels.length, 1, bitmap.getHeight() - 1, pixels.length, 1);

        // The first black pixel of the bottom row gives the left padding, and the distance from
        // the last black pixel to the row end gives the right; e.g. [0, black, black, black, 0]
        // gives 1 and 1, and a row with no black leaves both 0.
        for (int i = 0; i < pixels.length; i++) {
            if (0xFF000000 == pixels[i]) {
                writeIntAt(chunk, 12, i);
                break;
            }
        }

        for (int i = pixels.length - 1; i >= 0; i--) {
            if (0xFF000000 == pixels[i]) {
                writeIntAt(chunk, 16, pixels.length - i - 1);
                break;
            }
        }

        int pixel2s[] = new int[bitmap.getHeight() - 2];
        // The right column without corners gives top and bottom padding the same way.
        bitmap.getPixels(pixel2s, 0, 1, bitmap.getWidth() - 1, 1, 1, pixel2s.length);

        for (int i = 0; i < pixel2s.length; i++) {
            if (0xFF000000 == pixel2s[i]) {
                writeIntAt(chunk, 20, i);
                break;
            }
        }

        for (int i = pixel2s.length - 1; i >= 0; i--) {
            if (0xFF000000 == pixel2s[i]) {
                writeIntAt(chunk, 24, pixel2s.length - i - 1);
                break;
            }
        }
    }

    /**
     * Little-endian, lowest byte first: 300 is written as 44, 1, 0, 0.
     */
    public static void writeInt(OutputStream stream, int val) throws IOException {
        stream.write(val >> 0 & 255);
        stream.write(val >> 8 & 255);
        stream.write(val >> 16 & 255);
        stream.write(val >> 24 & 255);
    }

    public static void writeIntAt(byte[] chunk, int offset, int val) {
        chunk[offset + 0] = (byte) (val >> 0);
        chunk[offset + 1] = (byte) (val >> 8);
        chunk[offset + 2] = (byte) (val >> 16);
        chunk[offset + 3] = (byte) (val >> 24);
    }

    /**
     * Rebuilds an int from four bytes at offset, lowest first, as writeIntAt stored them.
     */
    public static int readInt(byte[] chunk, int offset) {
        return (chunk[offset + 0] & 255) | ((chunk[offset + 1] << 8) | (chunk[offset + 2] << 16)) | (chunk[offset + 3] << 24);
    }
}
