/*
 * Holds a tab pager of evaluations with four tabs: all, good, normal and bad. Each tab is its own
 * Um_Evaluate_List_Sub_Fgm. All four share the account and user type set on this fragment and
 * differ only in their EvaluateType. Each also holds a reference back to this parent so it can
 * drive the parent's loading indicator.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.net.Um_Evaluate_GetList;

import obj.CTabPagerAdapter;
import obj.TabPagerItem;

import view.CSlidingTab;
import view.CViewPager;

/**
 * 查看评价（我评价他人，他人评价我）
 */
public class Um_Evaluate_List_Fgm extends BaseFragment {
    /**
     * Read only once, in initAdapter during onCreate, and copied into each tab. Call
     * setAccountEntity and setUserType before the fragment is created, because later calls do not
     * reach tabs already built.
     */
    private AccountEntity accountEntity;

    private CTabPagerAdapter adapter;

    /**
     * Passed unchanged to every tab. It picks which side of the evaluations is listed.
     */
    private Um_Evaluate_GetList.UserType userType;

    public void setAccountEntity(AccountEntity accountEntity) {
        this.accountEntity = accountEntity;
    }

    public void setUserType(Um_Evaluate_GetList.UserType userType) {
        this.userType = userType;
    }

    private CViewPager pager;
    private CSlidingTab tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_evaluate_list_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
        } catch (Exception e) {
            this.throwEx(e);
        }

    }

    private void initView() {
        setTitle(getString(R.string.um_evaluate_title));
        tabs = (CSlidingTab) findViewById(R.id.tab_um_evaluate);
        pager = (CViewPager) findViewById(R.id.pag_um_evaluate);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter holds one TabPagerItem per tab, and their titles come from string resources.
        adapter = new CTabPagerAdapter(getFragmentManager());

        // The order the tabs are added sets their order in the strip: all, good, normal, bad.
        Um_Evaluate_List_Sub_Fgm fgm_all = new Um_Evaluate_List_Sub_Fgm();
        fgm_all.setEvaluateType(Um_Evaluate_GetList.EvaluateType.All);
        fgm_all.setAccountEntity(accountEntity);
        // The back-reference lets the tab's network callbacks show the loading state on this
        // parent screen.
        fgm_all.setEvaluateListFgm(this);
        fgm_all.setUserType(userType);
        TabPagerItem tabPagerItem_all = new TabPagerItem(getString(R.string.um_evaluate_text6), fgm_all);
        adapter.add(tabPagerItem_all);

        Um_Evaluate_List_Sub_Fgm fgm_well = new Um_Evaluate_List_Sub_Fgm();
        fgm_well.setEvaluateType(Um_Evaluate_GetList.EvaluateType.Well);
        fgm_well.setAccountEntity(accountEntity);
        fgm_well.setEvaluateListFgm(this);
        fgm_well.setUserType(userType);
        TabPagerItem tabPagerItem_well = new TabPagerItem(getString(R.string.um_evaluate_text7), fgm_well);
        adapter.add(tabPagerItem_well);

        Um_Evaluate_List_Sub_Fgm fgm_normal = new Um_Evaluate_List_Sub_Fgm();
        fgm_normal.setEvaluateType(Um_Evaluate_GetList.EvaluateType.Normal);
        fgm_normal.setAccountEntity(accountEntity);
        fgm_normal.setEvaluateListFgm(this);
        fgm_normal.setUserType(userType);
        TabPagerItem tabPagerItem_normal = new TabPagerItem(getString(R.string.um_evaluate_text8), fgm_normal);
        adapter.add(tabPagerItem_normal);

        Um_Evaluate_List_Sub_Fgm fgm_bad = new Um_Evaluate_List_Sub_Fgm();
        fgm_bad.setEvaluateType(Um_Evaluate_GetList.EvaluateType.Bad);
        fgm_bad.setAccountEntity(accountEntity);
        fgm_bad.setEvaluateListFgm(this);
        fgm_bad.setUserType(userType);
        TabPagerItem tabPagerItem_bad = new TabPagerItem(getString(R.string.um_evaluate_text9), fgm_bad);
        adapter.add(tabPagerItem_bad);


        // The adapter is fully filled before it is attached to the pager, and then the tab strip
        // is bound to that pager.
        pager.setAdapter(adapter);
        tabs.setViewPager(pager);

        adapter.notifyDataSetChanged();
    }
}
