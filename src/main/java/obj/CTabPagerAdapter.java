package obj;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of TabPagerItems: each page is the item's fragment, added to the pager (its id as the
 * container) through the given android.app.FragmentManager, detached when the pager drops the page.
 * getPageTitle gives the item titles (CSlidingTab).
 */
public class CTabPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<TabPagerItem> items = new ArrayList<>();
    private FragmentTransaction transaction;
    private Fragment primary;

    public CTabPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void add(TabPagerItem item) {
        items.add(item);
    }

    public Fragment getItem(int position) {
        return items.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        Fragment fragment = getItem(position);
        if (fragment.isAdded() || fragment.isDetached()) transaction.attach(fragment);
        else transaction.add(container.getId(), fragment);
        if (fragment != primary) fragment.setUserVisibleHint(false);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == primary) return;
        if (primary != null) primary.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        primary = fragment;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction == null) return;
        transaction.commitAllowingStateLoss();
        transaction = null;
        // While the manager runs a transaction (a page restored on going back) the commit just waits for it.
        try { fragmentManager.executePendingTransactions(); } catch (IllegalStateException busy) { }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
