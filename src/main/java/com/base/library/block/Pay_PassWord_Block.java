/*
 * Drives a six-digit payment password keypad whose root view starts hidden. Each keypad click is
 * mapped by clickListener to a digit or a delete. setPwd updates the pwdArr list and redraws the
 * six slot views from it. Once the list reaches passLength, it hands the joined digits from getPwd
 * to the InputListener. hide resets both the slots and the list, so the next entry starts empty.
 */
package com.base.library.block;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.base.library.R;

import java.util.ArrayList;
import java.util.List;

import view.CFragment;
import view.CTextView;

public class Pay_PassWord_Block extends BaseBlock {
    private CTextView mTvPwd1;
    private CTextView mTvPwd2;
    private CTextView mTvPwd3;
    private CTextView mTvPwd4;
    private CTextView mTvPwd5;
    private CTextView mTvPwd6;
    private CFragment fragment;
    /**
     * Number of digits accepted; the switch in setPwd has slots only for values 1 to 6, matching
     * the six slot views.
     */
    private int passLength = 6;
    /**
     * Digits in the order they were entered; clearPass replaces it with an empty list.
     */
    private List<String> pwdArr;
    private CTextView mTvInfo;


    private InputListener inputListener;

    public Pay_PassWord_Block(Context context, View root) {
        this.mVwRoot = root;
        {
            this.context = context;

            mVwRoot.setVisibility(View.GONE);
            initView();
        }
    }

    /**
     * clickListener is already set here because Java runs field initializers before the
     * constructor body; clearPass runs first so pwdArr exists before any click reaches setPwd.
     */
    private void initView() {
        clearPass();

        mTvPwd1 = (CTextView) mVwRoot.findViewById(R.id.tv_wallet_pwd1);
        mTvPwd2 = (CTextView) mVwRoot.findViewById(R.id.tv_wallet_pwd2);
        mTvPwd3 = (CTextView) mVwRoot.findViewById(R.id.tv_wallet_pwd3);
        mTvPwd4 = (CTextView) mVwRoot.findViewById(R.id.tv_wallet_pwd4);
        mTvPwd5 = (CTextView) mVwRoot.findViewById(R.id.tv_wallet_pwd5);
        mTvPwd6 = (CTextView) mVwRoot.findViewById(R.id.tv_wallet_pwd6);
        mTvInfo = (CTextView) mVwRoot.findViewById(R.id.tv_um_block_info);

        mVwRoot.findViewById(R.id.tv_wallet_num1).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_num2).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_num3).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_num4).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_num5).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_num6).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_num7).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_num8).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_num9).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_num0).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.tv_wallet_del).setOnClickListener(clickListener);
        mVwRoot.findViewById(R.id.btn_back).setOnClickListener(clickListener);
    }

    /**
     * An empty num is a delete: it drops the last digit, or returns without redrawing when the
     * list is empty. A digit is ignored once passLength digits are held.
     */
    private void setPwd(String num) {
        if (TextUtils.isEmpty(num) && pwdArr.size() > 0) {
            pwdArr.remove(pwdArr.size() - 1);
        } else if (pwdArr.size() >= passLength || TextUtils.isEmpty(num)) {
            return;
        } else {
            pwdArr.add(num);
        }

        // Slots are wiped before refilling so a slot freed by a delete does not keep its old
        // digit.
        clearText();

        // Fills slots from the newest digit backwards: after entering 1, 2, 3 the list is [1, 2,
        // 3] and slot 1 shows 3, slot 2 shows 2, slot 3 shows 1.
        int tv = 1;
        for (int i = pwdArr.size() - 1; i >= 0; i--) {
            switch (tv) {
                case 1:
                    mTvPwd1.setText(pwdArr.get(i));
                    break;
                case 2:
                    mTvPwd2.setText(pwdArr.get(i));
                    break;
                case 3:
                    mTvPwd3.setText(pwdArr.get(i));
                    break;
                case 4:
                    mTvPwd4.setText(pwdArr.get(i));
                    break;
                case 5:
                    mTvPwd5.setText(pwdArr.get(i));
                    break;
                case 6:
                    mTvPwd6.setText(pwdArr.get(i));
                    break;
            }
            tv++;
        }

        // Fires each time the sixth digit is added, so deleting one digit and entering another
        // reports the new password again.
        if (pwdArr.size() == passLength && inputListener != null) {
            inputListener.onFinish(getPwd());
        }
    }

    private void clearText() {
        mTvPwd1.setText("");
        mTvPwd2.setText("");
        mTvPwd3.setText("");
        mTvPwd4.setText("");
        mTvPwd5.setText("");
        mTvPwd6.setText("");
    }

    private void clearPass() {
        pwdArr = new ArrayList<>(passLength);
    }

    /**
     * Joins digits in entry order, so [1, 2, 3] gives "123"; an empty or null list gives an empty
     * string.
     */
    public String getPwd() {
        String result = "";
        if (pwdArr != null && pwdArr.size() > 0) {
            for (String i : pwdArr) {
                result += i;
            }
        }
        return result;
    }

    /**
     * Clears the slots and the list after the base hide, so a reopened keypad starts with no
     * digits. The soft keyboard is closed only when a fragment has been set.
     */
    @Override
    public void hide() {
        super.hide();
        clearText();
        clearPass();
        if (fragment != null)
            fragment.closeSoftInput();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The delete key passes an empty string, which setPwd treats as removing the last
                // digit; exceptions from setPwd or the listener are printed and swallowed.
                if (v.getId() == R.id.btn_back) {
                    hide();
                } else if (v.getId() == R.id.tv_wallet_num0) {
                    setPwd("0");
                } else if (v.getId() == R.id.tv_wallet_num1) {
                    setPwd("1");
                } else if (v.getId() == R.id.tv_wallet_num2) {
                    setPwd("2");
                } else if (v.getId() == R.id.tv_wallet_num3) {
                    setPwd("3");
                } else if (v.getId() == R.id.tv_wallet_num4) {
                    setPwd("4");
                } else if (v.getId() == R.id.tv_wallet_num5) {
                    setPwd("5");
                } else if (v.getId() == R.id.tv_wallet_num6) {
                    setPwd("6");
                } else if (v.getId() == R.id.tv_wallet_num7) {
                    setPwd("7");
                } else if (v.getId() == R.id.tv_wallet_num8) {
                    setPwd("8");
                } else if (v.getId() == R.id.tv_wallet_num9) {
                    setPwd("9");
                } else if (v.getId() == R.id.tv_wallet_del) {
                    setPwd("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public CTextView getTvInfo() {
        return mTvInfo;
    }


    public void setFragment(CFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Receives the full password once all passLength digits are entered; with none set, completing
     * entry only fills the slots.
     */
    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface InputListener {
        void onFinish(String password);
    }
}
