/*
 * View helpers: adaptView gives a row default layout params when it has none, and blur draws a
 * view into a smaller bitmap, box-blurs that bitmap in place and shows it in an ImageView.
 */
package app.util.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtils {

    /**
     * Rows inflated with a null parent have no layout params: give them full width, wrap content.
     */
    public static void adaptView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Frosted glass: draws src scaled down by scale into a bitmap, blurs it with the radius and
     * shows it in img.
     */
    public static void blur(View src, ImageView img, float radius, float scale) {
        // Each side is divided by scale and kept at 1 pixel or more, so a 1080x400 view at scale 4
        // gives a 270x100 bitmap.
        int width = Math.max(1, (int) (src.getWidth() / scale));
        int height = Math.max(1, (int) (src.getHeight() / scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shrinking the canvas by the same factor makes the whole view fit into the smaller
        // bitmap.
        canvas.scale(1f / scale, 1f / scale);
        src.draw(canvas);
        // The radius is truncated to an int and raised to at least 1, so a radius of 0.5 blurs
        // with radius 1.
        img.setImageBitmap(boxBlur(bitmap, Math.max(1, (int) radius)));
    }

    private static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Averages are written to a separate array, so each one is taken from unblurred
        // neighbours.
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each output pixel is the per-channel mean of a square with sides of 2 * radius +
                // 1, so radius 1 averages 9 pixels.
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Neighbours beyond the edge are clamped to the border pixel, so edge
                        // pixels still average a full set of n samples.
                        int px = Math.min(w - 1, Math.max(0, x + dx));
                        int py = Math.min(h - 1, Math.max(0, y + dy));
                        int c = pixels[py * w + px];
                        // The unsigned shift keeps alpha in 0 to 255 for pixels whose top bit is
                        // set.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                // Integer division rounds each channel mean down before the channels are packed
                // back into ARGB.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        // The input bitmap is overwritten and returned, so no second bitmap is allocated.
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
