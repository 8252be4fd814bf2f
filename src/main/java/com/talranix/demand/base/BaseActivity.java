package com.talranix.demand.base;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.talranix.demand.R;

/**
 * App activity base: hosts the pages in R.id.fragment_container. A subclass that set its own view
 * holding that id before super.onCreate keeps it.
 */
public class BaseActivity extends com.base.library.activity.BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (findViewById(R.id.fragment_container) == null) {
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
        }
    }
}
