/*
 * Edits the user's service area: a province, city and district region, a street address, a map
 * point and a switch letting the platform assign orders. Creation posts "notify_create" to this
 * class, and notifyUpdate answers by filling the views and coordinates from the account's saved
 * service area. The map page reports its reverse-geocode result back through notifyUpdate under
 * NOTIFY_MAP_CHANGE, replacing region, address and coordinates. Confirming checks the region, may
 * ask for confirmation, then sends everything with update, which refreshes the account and closes
 * the page on success.
 */
package com.talranix.demand.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.base.library.activity.BaseActivity;
import com.base.library.utils.BaseUtil;
import com.base.library.view.Um_ValuePicker;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.AddressEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;

import interfaces.NetConnectionInterface;

import java.util.List;

import uicontrols.linkagepicker.ValueEntity;

import view.CButton;
import view.CEditText;
import view.CFragment;
import view.CTextView;

/**
 * 服务范围
 */
public class Um_Address_Fgm extends BaseFragment {

    /**
     * Result tag handed to the map page and matched in notifyUpdate to recognise its reply.
     */
    public static final String NOTIFY_MAP_CHANGE = "notify_map_change";

    /**
     * Zero means no map point: confirming with both at zero asks before saving, and update sends
     * any zero coordinate as null.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Set only by the area picker or a map pick, not by loadData.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Street and number from the last map pick; it goes into the address box when the pick arrives,
     * and text typed afterwards stays.
     */
    private String mStrAddress;

    /**
     * Its selected state is the order-assignment switch; update sends "1" when selected and "0"
     * otherwise.
     */
    private CButton mBtnOrder;
    private CTextView mTvArea;
    private CEditText mEtAddress;
    //地区选单
    private Um_ValuePicker mUvp;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.btn_top_operate:      //确认

                        if (hasOperateConflict())
                            return;

                        if (checkParamsCorrect()) {
                            closeSoftInput();

                            // Only one prompt can show: with an empty address and no map point,
                            // the address prompt appears, and confirming it saves at once without
                            // asking about the point.
                            if (TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
                                BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_address_text2)
                                        , null, null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getConfirmBlock().hide();
                                                update();
                                            }
                                        });
                            } else if (latitude == 0 && longitude == 0) {
                                BaseUtil.setConfirmBlock(getConfirmBlock(), getActivity(), getString(R.string.um_address_text3)
                                        , null, null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getConfirmBlock().hide();
                                                update();
                                            }
                                        });
                            } else {
                                update();
                            }

                        }

                        break;
                    case R.id.btn_um_address_order:     //允许平台安排接单

                        mBtnOrder.setSelected(!mBtnOrder.isSelected());

                        break;
                    case R.id.tv_um_address:            //选择地区

                        // The level count 3 makes the picker offer province, city and district
                        // levels.
                        showValuePicker(ConfigEntity.getEntity().getAreaList(), 3);

                        break;
                    case R.id.btn_um_map:               //去地图界面

                        Um_Map_Fgm mapFgm = new Um_Map_Fgm();
                        // The map page reports its pick back to this class under NOTIFY_MAP_CHANGE
                        // and starts from the current coordinates, which stay 0.0 until loaded or
                        // picked.
                        mapFgm.setResultClass(Um_Address_Fgm.class);
                        mapFgm.setResultTag(NOTIFY_MAP_CHANGE);
                        mapFgm.setLatitude(latitude);
                        mapFgm.setLongitude(longitude);
                        startFragement(mapFgm);

                        break;
                }
            } catch (Exception ex) {
                throwEx(ex);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.um_request_address_fgm);
        super.onCreate(savedInstanceState);

        try {
            initView();

            // The notification is posted after initView, so loadData finds the views already
            // bound.
            sendNotifyUpdate(getClass(), "notify_create");
        } catch (Exception ex) {
            throwEx(ex);
        }
    }

    private void initView() {
        setTitle(getString(R.string.um_map_title1));

        // mBtnOperate is the inherited top button; its id btn_top_operate is what the click
        // handler treats as confirm.
        mBtnOperate.setText(getString(R.string.common_sure));
        mBtnOperate.setOnClickListener(clickListener);
        mBtnOrder = (CButton) findViewById(R.id.btn_um_address_order);
        mBtnOrder.setOnClickListener(clickListener);
        mEtAddress = (CEditText) findViewById(R.id.et_um_address);
        mTvArea = (CTextView) findViewById(R.id.tv_um_address);
        mTvArea.setOnClickListener(clickListener);
        findViewById(R.id.btn_um_map).setOnClickListener(clickListener);

        mUvp = (Um_ValuePicker) findViewById(R.id.uvp_um_personal);
        mUvp.setOnClickSelectListener(new Um_ValuePicker.OnClickSelectListener() {
            @Override
            public void onConfirm(int[] selectPosition, ValueEntity[] selectValue) {
                try {
                    // Each level is null when the picker returns fewer values or a null entry, so
                    // a two-level answer leaves district null.
                    province = selectValue.length > 0 && selectValue[0] != null ? selectValue[0].getValue() : null;
                    city = selectValue.length > 1 && selectValue[1] != null ? selectValue[1].getValue() : null;
                    district = selectValue.length > 2 && selectValue[2] != null ? selectValue[2].getValue() : null;

                    // The chosen positions are kept on the label so showValuePicker can reopen the
                    // picker at the same choice.
                    mTvArea.setTag(selectPosition);
                    mTvArea.setText(province + " " + city + " " + district);
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void loadData() {
        // Fills only the views and coordinates from the saved service area; the province, city and
        // district fields stay unset until the picker or a map pick fills them.
        AddressEntity serviceAddress = AccountEntity.getEntity().getServiceAreaEntity();
        mBtnOrder.setSelected(AccountEntity.getEntity().isInService());
        mTvArea.setText(serviceAddress.getProvince() + " " + serviceAddress.getCity() + " " + serviceAddress.getDistrict());
        mEtAddress.setText(serviceAddress.getAddress());
        latitude = serviceAddress.getLatitude();
        longitude = serviceAddress.getLongitude();
    }

    private void update() {
        //参数
        String userId = "" + AccountEntity.getEntity().getId();
        String openService = mBtnOrder.isSelected() ? "1" : "0";
        // The address parameter is a fixed string resource, while the text the user typed goes as
        // addr.
        String address = getString(R.string.um_map_text7);
        String addr = mEtAddress.getText().toString().trim();
        // Zero becomes null, for example latitude 0.0 with longitude 113.9 sends lat null and
        // longi "113.9".
        String lat = (latitude == 0) ? null : (latitude + "");
        String longi = (longitude == 0) ? null : (longitude + "");

        NetHelper.getHelper().updateAddress(userId, openService, address, province, city, district, addr, lat, longi, new NetConnectionInterface.iConnectListener2() {
            @Override
            public void onStart() {
                setLoadingNet(true);
            }

            @Override
            public void onFinish() {
                setLoadingNet(false);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    logi("success:" + result);

                    //刷新账号信息
                    AccountEntity.updateEntity(result);
                    // After the account is refreshed from the reply, the request list page is told
                    // the address changed, then this page closes.
                    CFragment.sendNotifyUpdate(Um_Home_Request_List_Fgm.class, "notify_address_change");

                    finish();
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }

            @Override
            public void onFail(String result) {
                try {
                    logi("fail:" + result);
                    // A failure only shows a toast from the reply and the network error string;
                    // the form keeps its values.
                    BaseUtil.makeNetErrorToast(result, R.string.common_network_error);
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        });
    }

    /**
     * Only the region label is required; an empty address or missing map point is handled by the
     * prompts in the confirm handler instead of being rejected here.
     */
    private boolean checkParamsCorrect() {
        if (TextUtils.isEmpty(mTvArea.getText())) {
            makeShortToast(R.string.um_address_text1);
            return false;
        }

        return true;
    }

    /*选择器----------------------------------------------------------------------------*/
    private <T extends ValueEntity> void showValuePicker(List<T> list, int levelNum) {
        // A null or empty list shows the network error toast and leaves the picker closed.
        if (list == null || list.size() == 0) {
            makeToast(R.string.common_network_error);
            return;
        }

        // While the picker is open, back hides it instead of closing the page; this listener is
        // installed on each call and stays set afterwards, when back finishes the page.
        setBackPressedListener(new BaseActivity.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                try {
                    if (mUvp != null && mUvp.isShow())
                        mUvp.hide();
                    else
                        finish();
                } catch (Exception ex) {
                    throwEx(ex);
                }
            }
        });

        int[] selectPosition = null;
        // Reuses the positions from the last confirmed pick; without one the picker gets null
        // positions.
        if (mTvArea.getTag() != null && mTvArea.getTag() instanceof int[])
            selectPosition = (int[]) mTvArea.getTag();
        closeSoftInput();
        mUvp.show(list, selectPosition, levelNum);
    }

    /**
     * 地图传来的经纬度
     *
     * @param longitude
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * loadData overwrites both coordinates with the saved service area when notify_create is
     * handled.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*广播----------------------------------------------------------------------------*/
    @Override
    protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
        super.notifyUpdate(notifyUpdateEntity);

        try {
            switch (notifyUpdateEntity.getNotifyTag()) {
                case "notify_create":                 //页面建立

                    loadData();

                    break;

                case NOTIFY_MAP_CHANGE:             //地图选点返回

                    // A notification without an object is ignored, leaving the current values.
                    if (notifyUpdateEntity.getObj() != null) {
                        // The object is cast to ReverseGeoCodeResult, so the map page must send
                        // that type under this tag.
                        ReverseGeoCodeResult reverseGeoCodeResult = (ReverseGeoCodeResult) notifyUpdateEntity.getObj();
                        latitude = reverseGeoCodeResult.getLocation().latitude;
                        longitude = reverseGeoCodeResult.getLocation().longitude;
                        // The three simplified names are read by index as province, city and
                        // district.
                        String[] area = BaseUtil.getSimplyAreaName(reverseGeoCodeResult);
                        province = area[0];
                        city = area[1];
                        district = area[2];
                        mTvArea.setText(province + " " + city + " " + district);
                        // Street and number are joined with no separator and written into the
                        // address box, replacing what was typed.
                        mStrAddress = reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber;
                        mEtAddress.setText(mStrAddress);
                    }

                    break;

                default:
            }
        } catch (Exception ex) {
            throwEx(ex);
        }
    }
}
