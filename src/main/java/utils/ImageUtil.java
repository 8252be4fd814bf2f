/*
 * Image helpers on Android bitmaps, with no shared state between methods. The face check decodes a
 * downsampled RGB_565 copy of a file and trims it to an even width before running FaceDetector.
 * The frosted-glass blur shrinks the bitmap eightfold and runs three passes of the private box
 * blur, first along rows and then along columns, over one pixel array. It then scales the result
 * back to the source size. The remaining methods save a bitmap as JPEG, wrap it as a Drawable, or
 * shrink it while keeping its aspect ratio.
 */
package utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.FaceDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImageUtil {
    /** True when at least one face is found in the image (looked for in a copy at most 1024 px wide). */
    public static boolean hasFace(String imagePath, int maxFaces) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, so the sample size can be chosen before the real decode.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, o);
        // s doubles until the rounded-up width over s is at most 1024. For a 3000 px wide file:
        // 3000, then 1500, then 750, so s ends at 4.
        int s = 1;
        while ((o.outWidth + s - 1) / s > 1024) s *= 2;
        o.inSampleSize = s;
        o.inJustDecodeBounds = false;
        // FaceDetector works only on RGB_565 bitmaps, so both the decode and the copy below use
        // that config.
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap src = BitmapFactory.decodeFile(imagePath, o);
        if (src == null) return false;
        // FaceDetector needs an even width, so clearing the low bit drops the last column of an
        // odd width. A 1 px wide image becomes 0 and is refused.
        int w = src.getWidth() & ~1;
        if (w == 0) return false;
        // The copy has the even width; drawing the source at the origin clips off the extra
        // column.
        Bitmap bmp = Bitmap.createBitmap(w, src.getHeight(), Bitmap.Config.RGB_565);
        new android.graphics.Canvas(bmp).drawBitmap(src, 0, 0, null);
        return new FaceDetector(w, bmp.getHeight(), maxFaces).findFaces(bmp, new FaceDetector.Face[maxFaces]) > 0;
    }

    /** A blurred ("frosted glass") copy, as strong as radius; null for no bitmap. */
    public static Bitmap getBoli(Bitmap src, float radius) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) return null;
        // The blur runs on an eighth-size copy. For example, 100x60 becomes 12x7, and the radius
        // shrinks the same way: 20 becomes round(2.5) = 3. Both values are kept at least 1.
        int scale = 8, w = Math.max(1, src.getWidth() / scale), h = Math.max(1, src.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        int r = Math.max(1, Math.round(radius / scale));
        // Three repeated box passes give a softer, rounder blur than one pass of the same radius.
        for (int pass = 0; pass < 3; pass++) {
            // Rows have length w with step 1 and start w apart; columns have length h with step w
            // and start 1 apart.
            blur(px, w, h, r, 1, w);
            blur(px, h, w, r, w, 1);
        }
        // ARGB_8888 keeps the averaged alpha channel held in the top byte of each int.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(px, 0, w, 0, 0, w, h);
        return Bitmap.createScaledBitmap(out, src.getWidth(), src.getHeight(), true);
    }

    /** Box blur along lines of length len (step between items), lines count apart by lineStep. */
    private static void blur(int[] px, int len, int lines, int r, int step, int lineStep) {
        // Each line is copied out first because px is overwritten in place. Without the copy,
        // later windows would average values that were already blurred.
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) line[i] = px[base + i * step];
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line ends and n counts only the samples taken. At i
                // = 0 with r = 3, four values are averaged.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++, n++) {
                    int c = line[k];
                    // Alpha uses >>> so a pixel with alpha 255 is not sign-extended into a
                    // negative sum.
                    a += c >>> 24; rr += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                // Each channel's integer average is truncated and repacked into the same ARGB
                // layout.
                px[base + i * step] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    public static Drawable bitmapToDrawable(Resources res, Bitmap bmp) {
        return new BitmapDrawable(res, bmp);
    }

    /** Writes the bitmap as JPEG, creating folders; false for no bitmap or a write failure. */
    public static boolean bitmapToFile(Bitmap bmp, File file) {
        if (bmp == null) return false;
        // mkdirs creates any missing parent folders; a file with no parent path skips this step.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. compress reports its own failure as false, and
            // try-with-resources closes the stream on every path.
            return bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Shrinks to fit maxW x maxH keeping the ratio; never enlarges. */
    public static Bitmap scaleSmallByRatios(Bitmap bmp, int maxW, int maxH) {
        // The smaller ratio fits both bounds. For 2000x1000 into 500x500 it is min(0.25, 0.5) =
        // 0.25, giving 500x250.
        float ratio = Math.min((float) maxW / bmp.getWidth(), (float) maxH / bmp.getHeight());
        // When the bitmap already fits, the same instance is returned, not a copy.
        if (ratio >= 1) return bmp;
        return Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * ratio)),
                Math.max(1, Math.round(bmp.getHeight() * ratio)), true);
    }
}
