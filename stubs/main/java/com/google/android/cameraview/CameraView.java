/*
 * Stand-in for com.google.android.cameraview.CameraView, the camera preview widget (a camera device
 * that no registry serves and this machine lacks). Its preview frame is the image file named by the
 * system property palmistry.camera.frame, decoded when the preview starts; without the setting, or
 * while the preview is stopped, there is no frame and TextureView.getBitmap() returns null.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    private final PreviewView preview;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new PreviewView(context);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the preview: the frame file is read now. */
    public void start() {
        // Unlike the library's CameraView, whose start() opens the device camera, this start()
        // opens no camera and only decodes the file named by the system property.
        String path = System.getProperty("palmistry.camera.frame");
        preview.frame = path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** Stops the preview: no frame until the next start. */
    public void stop() {
        preview.frame = null;
    }

    public TextureView getPreView() {
        return preview;
    }

    /** The preview surface; its current frame, scaled to the size asked for, is the file's picture. */
    private static class PreviewView extends TextureView {
        Bitmap frame;

        PreviewView(Context context) {
            super(context);
        }

        @Override
        public Bitmap getBitmap(int width, int height) {
            if (frame == null || width <= 0 || height <= 0) {
                return null;
            }
            return Bitmap.createScaledBitmap(frame, width, height, true);
        }
    }
}
