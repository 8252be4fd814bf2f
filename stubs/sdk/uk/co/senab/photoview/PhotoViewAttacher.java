// Stand-in for PhotoView's attacher: reports taps on the image view (no pinch zoom).
package uk.co.senab.photoview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private ImageView imageView;
    private OnViewTapListener tapListener;
    private float downX, downY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    /** Redraws the view after its image changed. */
    public void update() {
        if (imageView != null) imageView.invalidate();
    }

    /** Lets go of the view. */
    public void cleanup() {
        if (imageView != null) imageView.setOnTouchListener(null);
        imageView = null;
        tapListener = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && tapListener != null && Math.hypot(e.getX() - downX, e.getY() - downY) < 20) {
            tapListener.onViewTap(v, e.getX(), e.getY());
        }
        return true;
    }
}
