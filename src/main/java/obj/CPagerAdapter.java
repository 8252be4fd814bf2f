/*
 * Pager adapter that leaves page building to the subclass and handles page removal. The object
 * returned for a position is the page view itself, which isViewFromObject matches by identity.
 * destroyItem takes that view out of the container, optionally strips its images, then tells the
 * listener. On notifyDataSetChanged, getItemPosition either keeps every existing page or drops
 * them all.
 */
package obj;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Pager adapter whose pages a subclass builds and adds to the container itself (instanceItem).
 * keepOne: pages already built stay on notifyDataSetChanged (otherwise all are rebuilt).
 * autoClear: a destroyed page's images are released.
 */
public abstract class CPagerAdapter<T> extends PagerAdapter {
    public interface OnDestroyItemListener {
        void onDestroy(int position, Object object);
    }

    protected Context context;
    private final ArrayList<T> list = new ArrayList<>();
    private boolean keepOne = true;
    private boolean autoClear;
    private OnDestroyItemListener destroyItemListener;

    public CPagerAdapter(Context context) {
        this.context = context;
    }

    public abstract View instanceItem(ViewGroup container, ArrayList<T> list, int position);

    public void add(T item) {
        list.add(item);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The subclass gets the adapter's own list. It must add its view to container and return
        // that same view, because nothing here adds it.
        return instanceItem(container, list, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container before its images are cleared and before the listener sees
        // the object.
        container.removeView((View) object);
        if (autoClear) clearImages((View) object);
        if (destroyItemListener != null) destroyItemListener.onDestroy(position, object);
    }

    private static void clearImages(View v) {
        // Walks the whole subtree, so every ImageView inside the page loses its drawable, not just
        // the top view.
        if (v instanceof ImageView) ((ImageView) v).setImageDrawable(null);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clearImages(((ViewGroup) v).getChildAt(i));
    }

    @Override
    public int getItemPosition(Object object) {
        // One answer for all pages, with no per-page choice.
        return keepOne ? POSITION_UNCHANGED : POSITION_NONE;
    }

    public void setKeepOne(boolean keepOne) {
        this.keepOne = keepOne;
    }

    public void setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
    }

    public void setDestroyItemListener(OnDestroyItemListener destroyItemListener) {
        this.destroyItemListener = destroyItemListener;
    }
}
