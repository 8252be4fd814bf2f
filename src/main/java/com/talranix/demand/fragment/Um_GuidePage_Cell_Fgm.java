/*
 * Shows one guide image chosen by pageIndex. setPageIndex must be called before onCreate, because
 * initView reads the index only once. Indexes 0, 1 and 2 pick three different drawables. Index 2
 * also hides iv_guide_page and shows btn_guide_page, whose click handler does nothing. Any other
 * value, including the default -1, leaves the layout as inflated.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;

import view.CImageView;

/**
 * 引导界面 图片 展示
 */
public class Um_GuidePage_Cell_Fgm extends BaseFragment {

    private int pageIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_guide_page_cell);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        switch (pageIndex) {
            case 0: {
                CImageView imageView = (CImageView) findViewById(R.id.iv_um_guide_page);
                imageView.setImageResource(R.drawable.um_guide_page01);
                break;
            }
            case 1: {
                CImageView imageView = (CImageView) findViewById(R.id.iv_um_guide_page);
                imageView.setImageResource(R.drawable.um_guide_page02);
                break;
            }
            case 2: {
                CImageView imageView = (CImageView) findViewById(R.id.iv_um_guide_page);
                imageView.setImageResource(R.drawable.um_guide_page03);
                findViewById(R.id.iv_guide_page).setVisibility(View.GONE);
                findViewById(R.id.btn_guide_page).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_guide_page).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            }
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
