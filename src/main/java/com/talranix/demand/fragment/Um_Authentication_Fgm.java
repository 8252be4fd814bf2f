/*
 * Hosts the authentication centre as three swipeable tabs: an official authentication page, a
 * certification list opened in view mode, and a skill list. onCreate sets the layout, then
 * initView builds a tab adapter on the fragment manager, fills it, binds it to the pager and then
 * binds the pager to the sliding tab strip. The two list pages get a reference back to this
 * fragment. Each block getter attaches back-press handling for the hosting activity every time a
 * block is fetched.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;

import com.base.library.block.Confirm_Block;
import com.base.library.block.Edit_Block;
import com.base.library.block.Info_Block;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;

import obj.CTabPagerAdapter;
import obj.TabPagerItem;

import view.CSlidingTab;
import view.CViewPager;

/**
 * 认证中心
 */
public class Um_Authentication_Fgm extends BaseFragment {

    private CSlidingTab tabs;
    private CViewPager pager;
    private CTabPagerAdapter adapter;

    public enum PageType {Official, Paid, Over}

    public PageType pageType = PageType.Paid;

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_authentication_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
        } catch (Exception e) {
            throwEx(e);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_authentication_title));
        tabs = (CSlidingTab) findViewById(R.id.tab_um_authentication);
        pager = (CViewPager) findViewById(R.id.pag_um_authentication);
        // Pages are added to the adapter before it is handed to the pager, and the strip is bound
        // after that, so the strip is bound to a pager that already holds all three pages.
        adapter = new CTabPagerAdapter(getFragmentManager());
        initAdapter();
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tab order follows add order: official, certification, skill. The certification and skill
     * pages receive this fragment through their setters, and the certification page is put in its
     * View entry type.
     */
    private void initAdapter() {
        Um_Authentication_Official_Fgm fgm1 = new Um_Authentication_Official_Fgm();
        TabPagerItem item1 = new TabPagerItem(getString(R.string.um_authentication_text1), fgm1);
        adapter.add(item1);
        Um_Certification_List_Fgm fgm2 = new Um_Certification_List_Fgm();
        fgm2.setAuthenticationFgm(this);
        fgm2.setEntryType(Um_Certification_List_Fgm.EntryType.View);
        TabPagerItem item2 = new TabPagerItem(getString(R.string.um_authentication_text2), fgm2);
        adapter.add(item2);
        Um_Skill_List_Fgm fgm3 = new Um_Skill_List_Fgm();
        fgm3.setAuthenticationFgm(this);
        TabPagerItem item3 = new TabPagerItem(getString(R.string.um_authentication_text3), fgm3);
        adapter.add(item3);
    }

    @Override
    public Confirm_Block getConfirmBlock() {
        super.getConfirmBlock().setBackPress(getActivity());
        return super.getConfirmBlock();
    }

    @Override
    public Info_Block getInfoBlock() {
        super.getInfoBlock().setBackPress(getActivity());
        return super.getInfoBlock();
    }

    @Override
    public Edit_Block getEditBlock() {
        // Besides back-press handling, the edit block is tied to this fragment on every fetch.
        super.getEditBlock().setBackPress(getActivity());
        super.getEditBlock().setFragment(this);
        return super.getEditBlock();
    }

    @Override
    public void setLoadingNet(boolean isLoadingNet) {
        super.setLoadingNet(isLoadingNet);
    }
}
