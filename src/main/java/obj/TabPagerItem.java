package obj;

import android.app.Fragment;

/**
 * One page of a CTabPagerAdapter: the tab title and the fragment shown.
 */
public class TabPagerItem {
    private final String title;
    private final Fragment fragment;

    public TabPagerItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
