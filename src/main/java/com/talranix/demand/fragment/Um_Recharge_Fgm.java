/*
 * Recharge screen that reads an amount from the input field. If the amount is positive, it opens
 * the payment screen with it; otherwise it shows a toast and stays here.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.view.View;

import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;

import entities.NotifyUpdateEntity;

import utils.StringUtil;

import view.CEditText;

/*************************************************
 * 充值
 *************************************************/

public class Um_Recharge_Fgm extends BaseFragment{

    private CEditText mEtMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_recharge_fgm);
        super.onCreate(savedInstanceState);
        try {
            initView();
            // A notify_create update is posted, and notifyUpdate receives it through the branch
            // below.
            sendNotifyUpdate(getClass(),"notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_wallet20_text15));
        mEtMoney = (CEditText)findViewById(R.id.et_um_recharge_money);
        findViewById(R.id.btn_um_wallet_recharge).setOnClickListener(clickListener);
    }

    private void loadData() {

    }
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);
        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":{
                    break;
                }
            }
        }catch (Exception ex){
            throwEx(ex);
        }
    }
    //事件
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                switch (v.getId()){
                    case R.id.btn_um_wallet_recharge:{
                        // The amount is parsed from the trimmed text.
                        float money = StringUtil.stringToFloat(mEtMoney.getText().toString().trim());
                        // Any value of zero or below shows the hint toast and does not move on.
                        // For example, "0" or "-5" both stop here.
                        if(StringUtil.stringToFloat(mEtMoney.getText().toString().trim()) <= 0){
                            makeShortToast(R.string.um_wallet20_text19);
                            break;
                        }
                        Um_Recharge_Pay_Fgm mFgm = new Um_Recharge_Pay_Fgm();
                        // The payment screen receives the value parsed above.
                        mFgm.setMoney(money);
                        startFragement(mFgm);
                        break;
                    }
                }
            }catch (Exception ex){
                throwEx(ex);
            }
        }
    };
}
