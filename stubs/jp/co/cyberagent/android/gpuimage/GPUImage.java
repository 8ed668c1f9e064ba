// Stands in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage): OpenGL cannot run here, so it renders nothing.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class GPUImage {

    public GPUImage(final Context context) {
    }

    /**
     * The view the preview would be drawn on; no renderer is installed, so it stays blank.
     */
    public void setGLSurfaceView(final GLSurfaceView view) {
    }

    /**
     * Starts the camera preview as the library does; its frames are not drawn here.
     */
    public void setUpCamera(final Camera camera, final int degrees, final boolean flipHorizontal,
                            final boolean flipVertical) {
        camera.startPreview();
    }

    public void setFilter(final GPUImageFilter filter) {
    }

    /**
     * Returns a new mutable copy of the bitmap; the filter's shader cannot run here, so the pixels
     * are unchanged.
     */
    public Bitmap getBitmapWithFilterApplied(final Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * No image is ever uploaded here, so there is nothing to delete.
     */
    public void deleteImage() {
    }
}
