package com.base.library.config;

import com.base.library.R;

/**
 * Each constant copies an R.id value when this class initializes, so it always equals that view
 * id. Renaming or removing the id in the resources breaks compilation here rather than at lookup
 * time.
 */
public class IdsConfig {
    /**
     * definition:pay wallet password block lyo
     */
    public static final int lyo_block_pay_password = R.id.lyo_block_pay_password;

    /**
     * definition:pay wallet password block et
     */
    public static final int et_block_pay_password = R.id.et_block_pay_password;

    /**
     * definition:edit block lyo
     */
    public static final int lyo_block_edit = R.id.lyo_block_edit;
    /**
     * definition:edit block et
     */
    public static final int et_block_edit = R.id.et_block_edit;
    /**
     * definition:block title
     */
    public static final int tv_block_title = R.id.tv_block_title;
    /**
     * definition:common tip block
     */
    public static final int tv_block_message = R.id.tv_block_message;
    /**
     * definition:block cancel button
     */
    public static final int btn_block_cancel = R.id.btn_block_cancel;
    /**
     * definition:block sure button
     */
    public static final int btn_block_sure = R.id.btn_block_sure;
    /**
     * definition:block close button
     */
    public static final int btn_block_close = R.id.btn_block_close;

    /**
     * definition:info block lyo
     */
    public static final int lyo_block_info = R.id.lyo_block_info;


    /**
     * definition:loading block text
     */
    public static final int tv_block_loading = R.id.tv_block_loading;

    /**
     * definition:upload block lyo
     */
    public static final int lyo_block_upload = R.id.lyo_block_upload;


    /**
     * definition:pay option block lyo
     */
    public static final int lyo_block_pay_option = R.id.lyo_block_pay_option;

    /**
     * definition:pay option bank button
     */
    public static final int btn_block_pay_option_bank = R.id.btn_block_pay_option_bank;

    /**
     * definition:pay option alipay button
     */
    public static final int btn_block_pay_option_alipay = R.id.btn_block_pay_option_alipay;

    /**
     * definition:pay option wx button
     */
    public static final int btn_block_pay_option_wx = R.id.btn_block_pay_option_wx;
}
