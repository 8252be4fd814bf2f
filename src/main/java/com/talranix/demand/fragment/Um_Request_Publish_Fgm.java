/*
 * A fragment that builds and submits a service request (the skill, time window, area, address,
 * coordinates, price, head count and attribute filters) as a flat key/value list to
 * NetHelper.publishRequest. Clicks open child fragments or the area picker, and those screens
 * report back through notifyUpdate under the NOTIFY_* tags, which updates the shared fields.
 * publish() then reads those fields. The caller must set the publish type and, for private orders,
 * a non-empty pick list before onCreate, because initView reads both.
 */
package com.talranix.demand.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidumap.BaiduMapHelper;
import com.base.library.activity.BaseActivity;
import com.base.library.utils.BaseUtil;
import com.base.library.view.Um_ValuePicker;
import com.talranix.demand.R;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.AddressEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.entities.SkillCategoryEntity;
import com.talranix.demand.entities.SkillEntity;
import com.talranix.demand.entities.SkillLevelEntity;
import com.talranix.demand.net.NetHelper;

import entities.NotifyUpdateEntity;
import entities.OptionEntity;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import uicontrols.linkagepicker.ValueEntity;

import utils.DateUtil;

import view.CEditText;
import view.CFragment;
import view.CLinearLayout;
import view.CTextView;

public class Um_Request_Publish_Fgm extends BaseFragment {

	/**
	 * Pattern used both for the default start time and for the range shown after the date screen
	 * returns.
	 */
	private static final String DATA_FORMAT="yyyy-MM-dd HH:mm";
	private CLinearLayout mLyoAddress;
	private CEditText mEtAddress,mEtDetail,mEtPrice;
	private Um_ValuePicker mUvp;
	private CLinearLayout mLyoCountCut,mLyoCountAdd;
	private CTextView mTvSkill,mTvDate,mTvArea,mTvAttribute,mTextCount;
	private CTextView cTvAmount;
	/**
	 * Argument values for setInviteCount; any other string only clamps and redraws the count.
	 */
	private final String COUNTTYPE_ADD="add",COUNTTYPE_CUT="cut";
	/**
	 * Start and end of the wanted time window in milliseconds. end stays 0 until the date screen
	 * reports back, so isParamsCorrect rejects publishing until a range is chosen.
	 */
	private long begin,end;
	private String mStrTitleGender,mStrTitleHeight,mStrTitleDegree,mStrTitleAge;
	private String mStrGender,mStrHeight,mStrDegree,mStrAge;
	/**
	 * A key of "0" means no choice was made; publish() then leaves out height and age, while
	 * gender is always sent.
	 */
	private String mStrKeyGender="0",mStrKeyHeight="0",mStrKeyAge="0",mStrKeyDegree="0";
	private SkillCategoryEntity skillCategoryEntity;
	private SkillEntity skillEntity;
	private SkillLevelEntity skillLevelEntity;
	private String mStrAddress;
	private String province,city,district;
	/**
	 * Tags that the child screens post back to this class; notifyUpdate switches on them.
	 */
	public static final String NOTIFY_DATE_CHANGE="notify_date_change";
	public static final String NOTIFY_MAP_CHANGE="notify_map_change";
	public static final String NOTIFY_SKILL_CHANGE="notify_skill_change";
	public static final String NOTIFY_ATTRIBUTE_CHANGE="notify_attribute_change";
	public static final String NOTIFY_SKILL_DEFAULT_CHANGE="notify_skill_default_change";
	public static final String NOTIFY_SECRETARY_PICK="notify_secretary_pick";
	/**
	 * Set by isParamsCorrect from the price field, with 200 used when the field is empty, and then
	 * sent as reqMoney.
	 */
	double price=0;
	/**
	 * Static, so every instance shares the label last loaded in initView; it separates the begin
	 * and end text in the date view.
	 */
	private static String timeLabel;
	private List<AccountEntity> mArrPick= new ArrayList<>();
	/**
	 * Start from the home list's located position and are replaced by the map screen result or by
	 * geocoding a picked city.
	 */
	private double latitude=0,longitude=0;
	/**
	 * Holds the picked providers. Public orders send them all as notifyIds; private orders need at
	 * least one entry before onCreate, and only the first is used.
	 */
	public void setArrPick(List<AccountEntity> arrPick) {
		mArrPick = arrPick;
	}
	/**
	 * Records which view opened the shared value picker, so onConfirm and showValuePicker act only
	 * for the area field; -1 means none yet.
	 */
	private int mUvpId=-1;
	/**
	 * Public orders may notify picked favourites and show the person row; Private orders target
	 * one picked provider and limit the address to that provider's service city.
	 */
	public static  enum PublishType{Public,Private}
	private PublishType publishType=PublishType.Public;
	private int inviteCount=1;
	private String defaultStr="";
	/**
	 * 选中的技能项ID
	 */
	private List<String> strSkillIdList=new ArrayList<>();
	/**
	 * Must be called before onCreate, because initView branches on the type only once.
	 */
	public void setPublishType(PublishType publishType) {
		this.publishType = publishType;
	}
	/**
	 * Used only for private orders: the picked provider's service city and the orange hint shown
	 * when the chosen city differs from it.
	 */
	private String addressHind="",serviceCity="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate so that the findViewById calls in initView
		// can find their views.
		setContentView(R.layout.um_request_public_fgm);
		super.onCreate(savedInstanceState);
		try {
			initView();
			sendNotifyUpdate(getClass(),"notify_create");
		} catch (Exception ex) {
			throwEx(ex);
		}
	}
	private void initView()
	{
		longitude=Um_Home_Request_List_Fgm.baidu_longitude;
		latitude=Um_Home_Request_List_Fgm.baidu_latitude;
		if (publishType==PublishType.Private)//提交私密订单，标题修改为提交订单
		{
			setTitle(getString(R.string.str_request_text46));
			findViewById(R.id.id_app_lyo_request_person).setVisibility(View.GONE);
			// Throws if no provider was picked, so private mode relies on setArrPick having been
			// given a non-empty list.
			serviceCity=mArrPick.get(0).getServiceAreaEntity().getCity();
			addressHind=getString(R.string.str_request_text50,serviceCity);
		}else {//提交秘书订单的才优惠
			setTitle(getString(R.string.str_request_text19));
			findViewById(R.id.id_app_lyo_request_person).setVisibility(View.VISIBLE);
			// Only accounts with a VIP id above 1 get the top button relabelled and wired to the
			// VIP release screen.
			if (AccountEntity.getEntity().getVipId()>1)//如果不是普通用户，显示优化按钮
			{
				mBtnOperate.setText(getString(R.string.str_app_release_public_vip));
				mBtnOperate.setOnClickListener(clickListener);
			}
		}
		defaultStr=getString(R.string.um_common_any);
		// Degree starts as the "any" text rather than "0", and publish() skips it in both cases.
		mStrKeyDegree=defaultStr;
		mStrTitleGender=getString(R.string.str_base_sex);
		mStrTitleAge=getString(R.string.str_app_home_request_text3);
		mStrTitleHeight=getString(R.string.str_app_home_request_text2);
		mStrTitleDegree=getString(R.string.str_app_home_request_text6);
		cTvAmount=(CTextView)findViewById(R.id.app_id_text_release_count);
		mTvSkill=(CTextView) findViewById(R.id.id_text_request_skill);
		mTvAttribute=(CTextView) findViewById(R.id.id_text_request_attribute);
		mTvDate=(CTextView)findViewById(R.id.tv_request_date);
		mTvArea=(CTextView)findViewById(R.id.tv_request_area);
		mEtAddress=(CEditText)findViewById(R.id.et_request_address);
		mEtDetail=(CEditText)findViewById(R.id.et_request_detail);
		mEtPrice=(CEditText)findViewById(R.id.et_request_price);
		mTvArea.setOnClickListener(clickListener);

		mLyoAddress=(CLinearLayout) findViewById(R.id.lyo_request_address);
		findViewById(R.id.lyo_request_attribute).setOnClickListener(clickListener);
		findViewById(R.id.lyo_request_skill).setOnClickListener(clickListener);
		findViewById(R.id.lyo_request_date).setOnClickListener(clickListener);
		findViewById(R.id.btn_request_area).setOnClickListener(clickListener);
		findViewById(R.id.btn_publish).setOnClickListener(clickListener);
		findViewById(R.id.id_app_lyo_request_person).setOnClickListener(clickListener);

		mLyoCountCut=(CLinearLayout)findViewById(R.id.app_id_lyo_release_count_cut);
		mLyoCountAdd=(CLinearLayout)findViewById(R.id.app_id_lyo_release_count_add);
		// Same view id as cTvAmount, so the count shown by setInviteCount is the text that
		// publish() sends as userCount.
		mTextCount=(CTextView)findViewById(R.id.app_id_text_release_count);
		mLyoCountCut.setOnClickListener(clickListener);
		mLyoCountAdd.setOnClickListener(clickListener);
		timeLabel=getString(R.string.str_request_text45);
		// Default start is half an hour ahead: 30*60*1000 = 1,800,000 ms added to the current
		// time. Only the start is shown, followed by the label, until a range is picked.
		begin=DateUtil.getCurrentDate().getTime()+30*60*1000;
		String timeStr=DateUtil.convertToDate(begin, DATA_FORMAT);
		mTvDate.setText(timeStr+timeLabel);

		initCity(0);
		//area选择器
		mUvp=(Um_ValuePicker)findViewById(R.id.uvp_app_area);
		mUvp.setOnClickSelectListener(new Um_ValuePicker.OnClickSelectListener() {

			@Override
			public void onConfirm(int[] selectPosition, ValueEntity[] selectValue) {
				try {
					if (mUvpId==R.id.tv_request_area) {
						// Each level is read only if the picker returned it; a missing level
						// leaves null, which appears as "null" in the area text.
						province=selectValue.length>0&&selectValue[0]!=null?selectValue[0].getValue():null;
						city=selectValue.length>1&&selectValue[1]!=null?selectValue[1].getValue():null;
						district=selectValue.length>2&&selectValue[2]!=null?selectValue[2].getValue():null;

						// Stores the chosen positions so that showValuePicker can reopen the
						// picker at the same entries.
						mTvArea.setTag(selectPosition);
						mTvArea.setText(province+" "+city+" "+district);

						if (!TextUtils.isEmpty(mTvArea.getText().toString())) {
							//秘书为私密订单时，如果地址挑剔超出服务区域时，提示信息
							if (publishType==PublishType.Private&&!serviceCity.equals(city)) {
								mEtAddress.setText("");
								mEtAddress.setHint(addressHind);
								mEtAddress.setHintTextColor(getResources().getColor(R.color.app_ff7800));
							}

							mLyoAddress.setVisibility(View.VISIBLE);
						}else {
							mLyoAddress.setVisibility(View.GONE);
						}
						//查询城市地址，获取经纬度坐标
						BaiduMapHelper.geoCodeResult(city, city
								, new BaiduMapHelper.OnGetGeoCoderResultListener() {
									@Override
									public void onGetGeoCodeResult(GeoCodeResult result) {
										try {
											latitude=result.getLocation().latitude;
											longitude=result.getLocation().longitude;
										}
										catch (Exception ex)
										{
											throwEx(ex);
										}
									}
								});
					}

				} catch (Exception ex) {
					throwEx(ex);
				}
			}

			@Override
			public void onCancel() {

			}
		});
		mStrGender="0";
	}
	/**
	 * 初始化城市信息
	 * @param type 0 baidu返回数据
	 */
	private void initCity(int type)
	{
		AddressEntity addressEntity=AccountEntity.getEntity().getServiceAreaEntity();
		if (type==0)
		{
			//如果百度地图返回数据不为空
			if (!TextUtils.isEmpty(Um_Home_Request_List_Fgm.baidu_city))
			{
				province=Um_Home_Request_List_Fgm.baidu_province;
				city=Um_Home_Request_List_Fgm.baidu_city;
				district=Um_Home_Request_List_Fgm.baidu_district;
				mStrAddress=Um_Home_Request_List_Fgm.baidu_street+Um_Home_Request_List_Fgm.baidu_streetNumber;
			}else if (addressEntity!=null) {//否则按照本地业务数据
				province=addressEntity.getProvince();
				city=addressEntity.getCity();
				district=addressEntity.getDistrict();
				mStrAddress=addressEntity.getAddress();
			}
		}

		mTvArea.setText(province+" "+city+" "+district);
		if (addressEntity!=null){
			if (!TextUtils.isEmpty(city)) {
				if (!TextUtils.isEmpty(addressEntity.getAddress())) {
					//秘书为私密订单时，如果地址挑剔超出服务区域时，提示信息
					if (publishType==PublishType.Private) {
						if (serviceCity.equals(city)) {
							mEtAddress.setText(mStrAddress);
						}else {
							mEtAddress.setText("");
							mEtAddress.setHint(addressHind);
							mEtAddress.setHintTextColor(getResources().getColor(R.color.app_ff7800));
							// Clearing mStrAddress leaves the address empty, so isParamsCorrect
							// asks for one until the user types an address inside the service
							// city.
							mStrAddress="";
						}
					}else {
						mEtAddress.setText(mStrAddress);
					}
				}

				mLyoAddress.setVisibility(View.VISIBLE);
			}else
				mLyoAddress.setVisibility(View.GONE);
		}
	}
	private void publish() {
		// The conflict check runs first. isParamsCorrect then also sets price, which the later
		// reqMoney step reads.
		if(!hasOperateConflict()&&isParamsCorrect()){

			//被邀请的秘书ids
			StringBuilder userIds=new StringBuilder();
			for (AccountEntity account:mArrPick) {
				// Builds "1,2,3," for ids 1, 2 and 3; the substring below drops the trailing comma
				// to give "1,2,3".
				userIds.append(account.getId()+",");
			}
			// Alternating key and value entries, turned into the varargs array for publishRequest
			// at the end.
			List<String> params=new ArrayList<String>();
			//notifyIds	否	array	需要通知的用户id数组,如：1,2,3,4
			if (publishType==PublishType.Public&&mArrPick.size()>0) {
				params.add("notifyIds");
				params.add(userIds.substring(0,userIds.length()-1));//去除最后一个","
			}
			//targetIds	否	array	专属用户id数组,如：1,2,3,4
			if (publishType==PublishType.Private&&mArrPick.size()>0) {
				params.add("targetIds");
				params.add(mArrPick.get(0).getId()+"");
			}
			//userId	是	int	发布人
			params.add("userId");
			params.add(AccountEntity.getEntity().getId()+"");
			//skillId	否	int	对应tbl_skill
			//skillLevelId	否	int	对应tbl_skill_level
			if (strSkillIdList.size()>0){//有默认项时，选中的项Id集合
				for (int i = 0; i < strSkillIdList.size(); i++) {
					String SKILLID="reqSkills["+i+"].skillId";
					params.add(SKILLID);
					params.add(strSkillIdList.get(i));
				}
			}else if (skillEntity!=null) {
				params.add("reqSkills["+0+"].skillId");
				params.add(""+skillEntity.getId());
				params.add("reqSkills["+0+"].skillLevelId");
				params.add(""+skillLevelEntity.getId());
			}
			//fromTime	是	string	期望开始时间
			params.add("fromTime");
			// Milliseconds become whole seconds by integer division, so 90,500 ms is sent as "90".
			params.add(begin/1000+"");
			//endTime	是	string	期望结束时间
			params.add("endTime");
			params.add(end/1000+"");
			//AddressEntity address	否	object	地址对象
			//country	否	string	国家
			params.add("address.country");
			params.add("中国");
			//province	否	string	省
			params.add("address.province");
			params.add(province);
			//city		否	string	市
			params.add("address.city");
			params.add(city);
			//district	是	string	区
			params.add("address.district");
			params.add(district);
			//address	否	string	详细地址
			params.add("address.address");
			params.add(mEtAddress.getText().toString().trim());
			//latitude	是	float	纬度地址
			params.add("address.latitude");
			params.add(""+latitude);
			//longitude	是	float	经度地址
			params.add("address.longitude");
			params.add(""+longitude);
			//comment	否	string	备注
			params.add("comment");
			params.add(mEtDetail.getText().toString());
			//userCount	是	int	需要人数
			params.add("userCount");
			params.add(cTvAmount.getText().toString().trim());
			//reqMoney	否	int	固定报价
			params.add("reqMoney");

			// A second floor in case price is still 0 here; after a successful isParamsCorrect it
			// is already at least 200.
			if (price <= 0) {
				price = 200;
			}
			params.add("" + price);
			//extraMoney	否	int	额外费用（可选择）
			params.add("extraMoney");
			params.add("0");
			//gender	是	string	性别
			params.add("gender");
			params.add(mStrKeyGender);
			//degree	是	string	学位
			if (!TextUtils.isEmpty(mStrKeyDegree)&& !mStrKeyDegree.equals("0")&& !mStrKeyDegree.equals(defaultStr))
			{
				params.add("degree");
				params.add(mStrDegree);
			}
			//height	是	string	身高
			if (!TextUtils.isEmpty(mStrKeyHeight)&& !mStrKeyHeight.equals("0"))
			{
				params.add("height");
				params.add(mStrKeyHeight);
			}
			//age		是	string	年龄
			if (!TextUtils.isEmpty(mStrKeyAge)&& !mStrKeyAge.equals("0"))
			{
				params.add("age");
				params.add(mStrKeyAge);
			}
			publishRequest(params.toArray(new String[params.size()]));
		}
	}

	/**
	 * Checks run in order and only the first failure is toasted. The price must parse as a number
	 * and be at least 200; a non-numeric price throws from parseDouble and is caught by the click
	 * handler's catch.
	 */
	private boolean isParamsCorrect()
	{	boolean result=false;
		if (begin==0||end==0) {
			makeShortToast(R.string.str_request_text13);
		} else if (TextUtils.isEmpty(this.province) || TextUtils.isEmpty(this.city)  || TextUtils.isEmpty(this.district)) {
			makeShortToast(R.string.str_request_text30);
		} else if (TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
			makeShortToast(R.string.str_request_text31);
		} else if (TextUtils.isEmpty(mStrGender)) {
			makeShortToast(R.string.str_request_text32);
		} else if (TextUtils.isEmpty(cTvAmount.getText().toString().trim())) {
			makeShortToast(R.string.str_request_text25);
		} else {
			String priceStr = mEtPrice.getText().toString();
			//如果为空，则指定为200元
			if (TextUtils.isEmpty(mEtPrice.getText().toString())) {
				price = 200;
				result=true;
			} else {
				price = Double.parseDouble(priceStr);
				if (price < 200) {
					makeShortToast(R.string.str_request_text49);
				}else {
					result= true;
				}
			}
		}
		return result;
	}
	/**
	 * The loading state is switched on at start and off at finish. On success the screen closes
	 * after a toast; on failure a network error toast is shown and the form stays open.
	 */
	private void publishRequest(final String... params) {
		NetHelper.getHelper().publishRequest(new NetConnectionInterface.iConnectListener2() {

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

					makeShortToast(R.string.str_app_request_public_text1);
					finish();

				} catch (Exception ex) {
					throwEx(ex);
				}
			}

			@Override
			public void onFail(String result) {
				try {
					BaseUtil.makeNetErrorToast(result,R.string.common_network_error);
				} catch (Exception ex) {
					throwEx(ex);
				}
			}
		}, params);
	}
	/**
	 * A null or empty list only shows the network error toast, and the picker is not opened.
	 * Otherwise back press is redirected to close the picker first, and it finishes the screen
	 * only when the picker is hidden.
	 */
	private<T extends ValueEntity> void showValuePicker(List<T> list, int levelNum){
		if (list==null||list.size()==0) {
			makeToast(R.string.common_network_error);
			return;
		}
		setBackPressedListener(new BaseActivity.OnBackPressedListener() {

			@Override
			public void onBackPressed() {
				try {
					if (mUvp!=null&&mUvp.isShow()) {
						mUvp.hide();
					}else {
						finish();
					}
				} catch (Exception ex) {
					throwEx(ex);
				}
			}
		});
		int[] selectPosition=null;
		// Earlier positions are restored only for the area field and only when the tag holds an
		// int array set by onConfirm.
		if (mUvpId==R.id.tv_request_area&&mTvArea.getTag()!=null&&mTvArea.getTag() instanceof int[]) {
			selectPosition = (int[])mTvArea.getTag();
			selectPosition = (int[])selectPosition;
		}
		closeSoftInput();
		mUvp.show(list, selectPosition, levelNum);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Keeps the count within 1 to 999: from 999 an add gives 1000, which is clamped back to 999;
	 * from 1 a cut gives 0, which becomes 1.
	 */
	private void setInviteCount(String type){
		if (type.equals(COUNTTYPE_ADD)) {
			inviteCount++;
		}
		else if (type.equals(COUNTTYPE_CUT)) {
			inviteCount--;
		}
		if (inviteCount<1) {
			inviteCount=1;
		}
		if (inviteCount>999) {
			inviteCount=999;
		}
		mTextCount.setText(inviteCount+"");
	}
	private View.OnClickListener clickListener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				switch (v.getId()) {
					case R.id.btn_top_operate://返回优惠提示主页
					{
						// This screen closes first and the VIP release screen is then opened in
						// its place.
						finish();
						startFragement(new Um_VIP_Release_Fgm());
					}
					break;
					case R.id.lyo_request_date:
					{
						if (!hasOperateConflict()) {
							Um_Request_Date_Fgm requestDateFgm=new Um_Request_Date_Fgm();
							// The date screen reports back under NOTIFY_DATE_CHANGE and starts
							// from the current begin and end.
							requestDateFgm.setResultClass(Um_Request_Publish_Fgm.class);
							requestDateFgm.setResultTag(NOTIFY_DATE_CHANGE);
							requestDateFgm.setBegin(begin);
							requestDateFgm.setEnd(end);
							startFragement(requestDateFgm);
						}

					}
					break;

					case R.id.tv_request_area:
					{
						mUvpId=R.id.tv_request_area;

						showValuePicker(ConfigEntity.getEntity().getAreaList(), 3);
					}
					break;
				case R.id.btn_request_area:
					// The map screen opens only when coarse location is granted (result 0 is
					// PERMISSION_GRANTED) or the device runs below Android M. It starts at the
					// current coordinates and replies with NOTIFY_MAP_CHANGE.
					checkRequestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 0, new CFragment.OnRequestPermissionsResultListener() {
						@Override
						public void requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
							if ((permissions[0].equals("android.permission.ACCESS_COARSE_LOCATION")
									&& grantResults[0] == 0) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
								Um_Map_Fgm mapFgm = new Um_Map_Fgm();
								mapFgm.setResultClass(Um_Request_Publish_Fgm.class);
								mapFgm.setResultTag(NOTIFY_MAP_CHANGE);
								mapFgm.setLatitude(latitude);
								mapFgm.setLongitude(longitude);
								startFragement(mapFgm);
							} else {
								makeShortToast(R.string.str_permission_text2);
							}
						}
					});

					break;
					case R.id.app_id_lyo_release_count_cut:
					{
						setInviteCount(COUNTTYPE_CUT);
					}
					break;
					case R.id.app_id_lyo_release_count_add:
					{
						setInviteCount(COUNTTYPE_ADD);
					}
					break;
					case R.id.lyo_request_attribute:
					{
						if (!hasOperateConflict()) {
							Um_Secretary_Attribute um_secretary_attribute=new Um_Secretary_Attribute();
							// Passes the current keys so the attribute screen can preselect them;
							// its reply arrives as NOTIFY_ATTRIBUTE_CHANGE.
							um_secretary_attribute.setCheckKey(mStrKeyGender,mStrKeyHeight,mStrKeyAge,mStrKeyDegree);
							startFragement(um_secretary_attribute);
						}
					}
					break;
					case R.id.lyo_request_skill:
					{
						if (!hasOperateConflict())
							startFragement(new Um_Skill_Pick_Fgm());
					}
					break;
					case R.id.id_app_lyo_request_person://picks favourite providers to notify (notify_secretary_pick)
					{
						Um_Favorite_List_Fgm favoriteListFgm=new Um_Favorite_List_Fgm();
						favoriteListFgm.setEntryType(Um_Favorite_List_Fgm.EntryType.Publish);
						// Hands over the current picks; the new list comes back under
						// NOTIFY_SECRETARY_PICK and replaces mArrPick.
						favoriteListFgm.setArrSelect(mArrPick);
						startFragement(favoriteListFgm);
					}
					break;
					case R.id.btn_publish:
					{
						publish();
					}
					break;
				}
			} catch (Exception ex) {
				throwEx(ex);
			}
		}
	};
	@Override
	protected void notifyUpdate(NotifyUpdateEntity notifyUpdateEntity) {
		super.notifyUpdate(notifyUpdateEntity);
		try {
			switch (notifyUpdateEntity.getNotifyTag()) {
				case NOTIFY_ATTRIBUTE_CHANGE: {
					// The list is read by position: 0 gender, 1 height, 2 age, 3 degree. The
					// summary is built in the order gender, age, height, degree. Values equal to
					// the "any" text are left out, and if all are left out, the summary shows
					// "any".
					List<OptionEntity> attribute= (List<OptionEntity>) notifyUpdateEntity.getObj();
					String attriStr="";
					OptionEntity optGender=attribute.get(0);
					mStrGender=optGender.getValue();
					mStrKeyGender=optGender.getKey();
					if (!mStrGender.equals(defaultStr)) {
						attriStr=mStrTitleGender+":"+mStrGender+"  ";
					}
					OptionEntity optAge=attribute.get(2);
					mStrAge=optAge.getValue();
					mStrKeyAge=optAge.getKey();
					if (!mStrAge.equals(defaultStr)) {
						attriStr=attriStr+mStrTitleAge+":"+mStrAge+"  ";
					}
					OptionEntity optHeight=attribute.get(1);
					mStrHeight=optHeight.getValue();
					mStrKeyHeight=optHeight.getKey();
					if (!mStrHeight.equals(defaultStr)) {
						attriStr=attriStr+mStrTitleHeight+":"+mStrHeight+"  ";
					}
					OptionEntity optDegree=attribute.get(3);
					mStrDegree=optDegree.getValue();
					// Degree is keyed by its value, not its key, so the test in publish() drops
					// it when that value is empty, "0" or the shown "any" value.
					mStrKeyDegree=optDegree.getValue();
					if (!mStrDegree.equals(defaultStr)) {
						attriStr=attriStr+mStrTitleDegree+":"+mStrDegree;
					}
					if (attriStr.length() == 0)
						attriStr=defaultStr;
					mTvAttribute.setText(attriStr);
				}break;
				case NOTIFY_DATE_CHANGE:
					// Expects a two-element array of begin and end in milliseconds.
					Long[] date = (Long[]) notifyUpdateEntity.getObj();
					begin = date[0];
					end = date[1];
					String beginStr=DateUtil.convertToDate(begin, DATA_FORMAT);
					String endStr=DateUtil.convertToDate(end, DATA_FORMAT);
					mTvDate.setText(beginStr+timeLabel+endStr);

					break;
				case NOTIFY_SKILL_CHANGE: {
					Object[] objects = (Object[]) notifyUpdateEntity.getObj();
					// A null category resets to no skill: both the single skill and the default id
					// list are cleared, so publish() sends no reqSkills entries.
					if (objects[0] == null) {
						skillEntity = null;
						strSkillIdList = new ArrayList<>();
						mTvSkill.setText(getString(R.string.base_all1));
					} else {
						skillCategoryEntity = (SkillCategoryEntity) objects[0];
						skillEntity = (SkillEntity) objects[1];
						skillLevelEntity = (SkillLevelEntity) objects[2];
						mTvSkill.setText(skillCategoryEntity.getSkillCategoryName() + " " + skillEntity.getSkillName() + " " + skillLevelEntity.getLevelName());
					}
				}
				break;
				case NOTIFY_SKILL_DEFAULT_CHANGE:
				{
					Object[] objects = (Object[]) notifyUpdateEntity.getObj();
					String strCategory=(String)objects[0];
					// Replaces the default id list without clearing skillEntity; a non-empty list
					// still takes precedence in publish().
					strSkillIdList=(List<String>)objects[1];
					if (!TextUtils.isEmpty(strCategory))
					{
						mTvSkill.setText(strCategory);
					}else {
						mTvSkill.setText(getString(R.string.base_all1));
					}
				}break;
				case Um_Request_Publish_Fgm.NOTIFY_MAP_CHANGE:
					// Coordinates and area come from the reverse-geocoded point. The street and
					// number become the address, except that private orders outside the service
					// city get the empty field and the hint instead.
					if (notifyUpdateEntity.getObj() != null) {
						ReverseGeoCodeResult reverseGeoCodeResult = (ReverseGeoCodeResult) notifyUpdateEntity.getObj();
						latitude=reverseGeoCodeResult.getLocation().latitude;
						longitude=reverseGeoCodeResult.getLocation().longitude;

						String[] area= BaseUtil.getSimplyAreaName(reverseGeoCodeResult);
						province=area[0];
						city=area[1];
						district=area[2];
						mTvArea.setText(province+" "+city+" "+district);

						if (!TextUtils.isEmpty(mTvArea.getText().toString())) {
							mLyoAddress.setVisibility(View.VISIBLE);
						}else {
							mLyoAddress.setVisibility(View.GONE);
						}
						mStrAddress = reverseGeoCodeResult.getAddressDetail().street +reverseGeoCodeResult.getAddressDetail().streetNumber;
						//秘书为私密订单时，如果地址挑剔超出服务区域时，提示信息
						if (publishType==PublishType.Private) {
							if (serviceCity.equals(city)) {
								mEtAddress.setText(mStrAddress);
							}else {
								mEtAddress.setText("");
								mEtAddress.setHint(addressHind);
								mEtAddress.setHintTextColor(getResources().getColor(R.color.app_ff7800));
							}
						}else {
							mEtAddress.setText(mStrAddress);
						}
					}
					break;
				case NOTIFY_SECRETARY_PICK:{
					// The picked list is replaced as a whole.
					mArrPick=(List<AccountEntity>)notifyUpdateEntity.getObj();

				}
				break;
			}
		} catch (Exception ex) {
			throwEx(ex);
		}
	}


}
