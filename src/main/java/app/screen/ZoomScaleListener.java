package app.screen;

import android.view.ScaleGestureDetector;
import android.widget.TextView;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ZoomImageView zoomView;
    public ZoomScaleListener(ZoomImageView zoomView) {
        super();
        this.zoomView = zoomView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // The offsets are measured from the centred position, so the focus is too.
        float focusX = detector.getFocusX() - zoomView.getWidth() / 2f;
        float focusY = detector.getFocusY() - zoomView.getHeight() / 2f;

        float oldScale = zoomView.scale;
        // The new scale is multiplied in, then clamped to 0.5x..5.0x.
        zoomView.scale *= scaleFactor;

        // Limit scale to reasonable bounds
        zoomView.scale = Math.max(0.5f, Math.min(zoomView.scale, 5.0f));

        // Adjust offset to keep the pinch point in place
        if (oldScale != zoomView.scale) {
            float scaleChange = zoomView.scale / oldScale;
            // Keeps the content point under the focus fixed: with focus 100 right of the centre,
            // offset 0 and 2x, offset becomes 100 - 100*2 = -100.
            zoomView.offsetX = focusX - (focusX - zoomView.offsetX) * scaleChange;
            zoomView.offsetY = focusY - (focusY - zoomView.offsetY) * scaleChange;
        }

        zoomView.updateMatrix();

        // Update zoom label
        TextView zoomLabel = zoomView.zoomLabel;
        if (zoomLabel != null) {
            zoomLabel.setText(String.format("Zoom: %.1fx (pinch to zoom)", zoomView.scale));
        }

        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        zoomView.isScaling = true;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        zoomView.isScaling = false;
    }
}
