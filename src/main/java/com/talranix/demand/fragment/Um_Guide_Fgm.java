/*
 * Hosts a three-page ViewPager of Um_GuidePage_Cell_Fgm pages with three dot indicators, plus
 * register and login buttons that open those fragments. initView fills the CTabPagerAdapter before
 * attaching it to the pager. The scroll listener recomputes the selected dot on every scroll event
 * rather than waiting for a page selection.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;

import obj.CTabPagerAdapter;
import obj.TabPagerItem;

import view.CImageView;

/**
 * 引导界面
 */
public class Um_Guide_Fgm extends BaseFragment {
    private ViewPager pager;
    private CTabPagerAdapter adapter;

    private CImageView mIvDot1;
    private CImageView mIvDot2;
    private CImageView mIvDot3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_guide_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        mIvDot1 = (CImageView) findViewById(R.id.iv_um_guide_page_dot1);
        mIvDot2 = (CImageView) findViewById(R.id.iv_um_guide_page_dot2);
        mIvDot3 = (CImageView) findViewById(R.id.iv_um_guide_page_dot3);

        findViewById(R.id.um_btn_register).setOnClickListener(clickListener);
        findViewById(R.id.um_btn_login).setOnClickListener(clickListener);
        pager = (ViewPager) findViewById(R.id.vp_um_guide_page);

        adapter = new CTabPagerAdapter(getFragmentManager());
        initAdapter();
        // The adapter already holds all three pages when it is attached, so the pager starts with
        // its full page count.
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // index is the page that covers more than half the screen. Scrolling from position
                // 1 with an offset of 0.7 gives index 2 and selects the third dot, while an offset
                // of 0.3 or exactly 0.5 keeps index 1.
                int index = position;
                if (positionOffset > 0.5f) {
                    //向右滑动
                    index = position + 1;
                }

                // All three dots are cleared first so that exactly one ends up selected. An index
                // outside 0–2 would leave none selected.
                mIvDot1.setSelected(false);
                mIvDot2.setSelected(false);
                mIvDot3.setSelected(false);

                switch (index) {
                    case 0: {
                        mIvDot1.setSelected(true);
                        break;
                    }
                    case 1: {
                        mIvDot2.setSelected(true);
                        break;
                    }
                    case 2: {
                        mIvDot3.setSelected(true);
                        break;
                    }

                }
                //index 是一次即将要前往的索引


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initAdapter() {

        // The order of the add calls sets the page order. Each key string matches the index given
        // to its page.
        String key0 = "0";
        Um_GuidePage_Cell_Fgm page0 = new Um_GuidePage_Cell_Fgm();
        page0.setPageIndex(0);
        TabPagerItem page0Item = new TabPagerItem(key0, page0);
        adapter.add(page0Item);

        String key1 = "1";
        Um_GuidePage_Cell_Fgm page1 = new Um_GuidePage_Cell_Fgm();
        page1.setPageIndex(1);
        TabPagerItem page1Item = new TabPagerItem(key1, page1);
        adapter.add(page1Item);


        String key2 = "2";
        Um_GuidePage_Cell_Fgm page2 = new Um_GuidePage_Cell_Fgm();
        page2.setPageIndex(2);
        TabPagerItem page2Item = new TabPagerItem(key2, page2);
        adapter.add(page2Item);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.um_btn_register: {
                    //注册页
                    Um_Register_Fgm fgm1 = new Um_Register_Fgm();
                    // The register page is told it was entered from this guide screen, unlike the
                    // plain login page opened below.
                    fgm1.setEnterType(Um_Register_Fgm.EnterType.Guide);
                    startFragement(fgm1);
                    break;
                }
                case R.id.um_btn_login: {
                    //登陆页
                    startFragement(new Um_Login_Fgm());
                    break;
                }

            }
        }
    };

}
