/*
 * Holds one request record as mostly string-coded fields and turns those codes into display text.
 * Status, gender, service type and online-service codes go through switch statements to string
 * resources. Money, counts and times are formatted through resource templates, DateUtil and
 * BaseUtil. Several display strings are stored in fields after first use, so later changes to the
 * source field are not reflected while the stored string is non-null (or, for the money strings,
 * non-empty). The raw target user list text is turned on demand into a map of AccountEntity
 * objects keyed by long.
 */
package com.base.library.entities;

import android.text.TextUtils;

import com.base.library.R;
import com.base.library.application.BaseApplication;
import com.base.library.utils.BaseUtil;

import obj.CBaseEntity;
import obj.CHashMap;

import utils.DateUtil;
import utils.EntityUtil;

/**
 * Extends CBaseEntity, whose getContext() is used by some formatters while others go straight to
 * BaseApplication.getGolbalContext().
 */
public class RequestEntity extends CBaseEntity
{
	
	public String id;
	public String sceneId;
	public String notifyIds;
	public String userId;
	public String targetIds;
	public String skillIds;
	public String skillLevelIds;
	public String skillSpecIds;
	public String industryId;
	public String gender;
	public String degree;
	public String height;//"-1|160-170",//要求
	public String age;
	public String userCount; //人数
	public String addressId;//地址ID
	public String adderss; //地址
	public String reqType;	 //请求类型(0-需求、1-约请、2-邀请)
	public String serviceType;//约请类型(0-线上、1-线下视频、线下聊天、2-指导服务、3-礼物) 
	public String parentId; // 父约请ID
	public long fromTime;// 服务开始时间
	public long endTime;// 服务结束时间
	public String fromHour;//服务开始小时
	public String endHour;//服务结束小时
	public String comment;// 要求内容
	public float reqMoney; //请求金额
	public String serviceDuration; //服务时间段组合(1-人、1-时间/毫秒
	public String tipsMoney; //打赏金额
	public String contactName;///联系人姓名
	public String contactTel;///联系电话
	public String cancelType;// 取消类型
	public String cancelReason;//取消原因	
	public String tip;
	public String wexinid;
	public String qqid;
	public String alipayid;
	public String status; //"1", //状态(0-无效,1-创建成功,2-发布,3-应签,4-执行,5-完成,6-评论,7-取消)
	public double longitude; //经
	public double latitude;  //纬
	public long createTime; //约请创建时间
	public String authComment;//审核评论
	public String authUser; //审核用户
	public String authTime;//审核时间
	public float extraMoney;
	public String vip;// vip
	public String isBrower;//是否仅浏览用户
	public String reqUserInfo;//申请用户信息
	public String signupUserList; //报名用户列表
	public String targetUserList;//被约人信息
	public String reqSkill;
	
	
	/**
	 * Public, yet also the store used by getOnlineServiceString: once it is non-null, including a
	 * value assigned from outside, the switch there is skipped.
	 */
	public String onlineService;//线上扩展服务
	public String onlineServiceString;//线上扩展服务
	
	/**
	 * formTimeString and endTimeString are built only while null; createTimeString and
	 * publishTimeString are passed through BaseUtil.setString on every call.
	 */
	private String createTimeString;
	private String publishTimeString;
	private  String formTimeString;
	private  String endTimeString;
	
	
	public String scene;
	public int isSignup;
	public int isFavorite;
	public int countSignup;
	
	/**
	 * Both are rebuilt only while null or empty, so the first non-empty value stays even if
	 * reqMoney or the unit changes later.
	 */
	private String reqMoneyString;
	private String reqMoneyUnitString;
	//时间段
	public String  getServiceDurationString()
	{		
		// The unit is a fixed literal that does not depend on serviceDuration; it is stored so
		// later calls return the same value.
		if(serviceDurationString == null)
		{
			serviceDurationString = "人";
		}
		return  serviceDurationString;		
	}
	private String serviceDurationString;
	
	//约请类型
	public String getServiceTypeString()
	{
		if(serviceTypeString == null)
		{
			// Switching on a String throws NullPointerException when serviceType is null, so the
			// field must be set before the first call. An unknown code stores "", and since "" is
			// not null it is never re-evaluated.
			switch (getServiceType()) 
			{
			case "0":
				
				serviceTypeString = BaseApplication.getGolbalContext().getString(R.string.um_home_order_text6);
				break;
			case "1":
	
				serviceTypeString = BaseApplication.getGolbalContext().getString(R.string.um_home_order_text7);
				break;
			case "2":
			
		
				serviceTypeString = BaseApplication.getGolbalContext().getString(R.string.um_home_order_text8);
				break;
			case "3":
					
				
				serviceTypeString = BaseApplication.getGolbalContext().getString(R.string.um_home_order_text9);
				break;
			default:
				serviceTypeString = "";
				break;
			}
		}
		
		return  serviceTypeString;		
	}
	private String serviceTypeString;
	
	
    public String getCreateTimeString()
    {    	
    	// Formats createTime through BaseUtil.getDateWithoutMillisecond with the arguments 720 and
    	// true. It then hands the stored text and the new text to BaseUtil.setString, and whatever
    	// that returns becomes the stored value.
    	createTimeString = BaseUtil.setString(createTimeString,  BaseUtil.getDateWithoutMillisecond(getCreateTime(),720,true));
    	
    	return createTimeString;
    }
    
    public String getStatusString()
    {
    	// Rebuilt on every call rather than stored, so a setStatus change shows at once. Codes
    	// outside 0 to 7 yield "", and a null status throws NullPointerException from the switch.
    	String statusString = "";
    	
     	switch (getStatus()) 
     	{
     	case "0":		
     		statusString = BaseApplication.getGolbalContext().getString(R.string.um_base_order_text2);	
     		break;
     	case "1":			
     		statusString = BaseApplication.getGolbalContext().getString(R.string.um_base_order_text3);	
     		break;
     	case "2":	
     		statusString = BaseApplication.getGolbalContext().getString(R.string.um_base_order_text4);	
     		break;
     	case "3":
     		statusString = BaseApplication.getGolbalContext().getString(R.string.um_base_order_text5);	
     		break;
     	case "4":		
     		statusString = BaseApplication.getGolbalContext().getString(R.string.um_base_order_text6);	
     		break;
     	case "5":			
     		statusString = BaseApplication.getGolbalContext().getString(R.string.um_base_order_text7);	
     		break;
     	case "6":	
     		statusString = BaseApplication.getGolbalContext().getString(R.string.um_base_order_text8);	
     		break;
     	case "7":
     		statusString = BaseApplication.getGolbalContext().getString(R.string.um_base_order_text9);	
     		break;
     	default:
     		
     		break;
     	}
     	return  statusString;
     		
    }
    
    public String getGenderString()
    {
    	// Codes 0, 1 and 2 map to the any, male and female texts. Any other code gives "", and a
    	// null gender fails in the switch.
    	String genderString = "";
    	
     	switch (getGender()) 
     	{
     	case "0":		
     		genderString = BaseApplication.getGolbalContext().getString(R.string.um_common_any);	
     		break;
     	case "1":			
     		genderString = BaseApplication.getGolbalContext().getString(R.string.um_common_sex_male);	
     		break;
     	case "2":	
     		genderString = BaseApplication.getGolbalContext().getString(R.string.um_common_sex_female);	
     		break;
     	default:
     		
     		break;
     	}
     	return genderString;
     	
     		
    }
    
    public String getUserCountString()
    {
    	// Inserts the raw userCount string into the um_common_unit8 template; getCountSignupString
    	// uses the same template with the int countSignup.
    	return BaseApplication.getGolbalContext().getString(R.string.um_common_unit8, getUserCount());
    }
    public String getCountSignupString()
    {
    	return BaseApplication.getGolbalContext().getString(R.string.um_common_unit8, getCountSignup());
    }
	public boolean hasExtraMoney()
	{
		// Exact float comparison, so any non-zero extraMoney, including a negative one, counts as
		// present.
		return getExtraMoney()!=0;
	}
	//获取加价
	public String getExtraMoneyString()
	{
		return BaseApplication.getGolbalContext().getString(R.string.um_home_order_text4, getExtraMoney());
	}
	
	//获取加价
	public String getExtraMoneyString1()
	{
		// Same template and value as getExtraMoneyString, but the template is resolved through
		// getContext() from the base entity instead of the global application context.
		return getContext().getString(R.string.um_home_order_text4, getExtraMoney());
	}
		
    
	public String getReqMoneyString()
	{    
		if(TextUtils.isEmpty(reqMoneyString))
		{
			// reqMoney is passed as a float format argument, so the placeholder in
			// um_common_unit14 must accept a floating-point value.
			reqMoneyString = BaseApplication.getGolbalContext().getString(R.string.um_common_unit14, getReqMoney());
			
		}
		return reqMoneyString;
	}
	
	public String getReqMoneyUnitString()
	{
		if(TextUtils.isEmpty(reqMoneyUnitString))
		{
			// Prefixes a slash to the duration unit, so unit U becomes "/U". Because the result is
			// never empty, it is built only once.
			reqMoneyUnitString = "/"+getServiceDurationString();
		}
		return reqMoneyUnitString;
	}
	
	 private String reqMoneyExtraMoneyString;
	 
     //获取约请金额和加价	
	 public String getReqMoneyExtraMoneyString()
	 {
		 // The new text is built only while the stored value is null. It joins the um_common_unit4
		 // money text, the unit suffix, a full-width space and the extra-money text. Once a value
		 // is stored, "" is passed as the second argument to BaseUtil.setString instead.
		 reqMoneyExtraMoneyString= BaseUtil.setString(reqMoneyExtraMoneyString,
				 reqMoneyExtraMoneyString==null?getContext().getString(R.string.um_common_unit4, getReqMoney())+  getReqMoneyUnitString()+ "　" + getExtraMoneyString():"");
		 return reqMoneyExtraMoneyString;
	 }
	 
	 
	 //是否仅浏览用户
	 public boolean isBrower()
	 {
		// Calling equals requires isBrower to be non-null; only the exact string "1" counts as
		// true.
		return getIsBrower().equals("1");
	 }
	 
	 //是否收藏
	 public boolean isFavorite()
	 {
		 return getIsFavorite() ==1;
	 }
	 //是否报名
	 public boolean isSignup()
	 {
		 return getIsSignup() ==1;
	 }
	 //时间
	 public String getPublishTimeString()
	 {
		 // Wraps the creation time text in the um_common_publishday template, so each call also
		 // runs the getCreateTimeString update.
		 publishTimeString = BaseUtil.setString(publishTimeString, getContext().getString(R.string.um_common_publishday, getCreateTimeString()));
		 return publishTimeString; 
	 }
	 
	 
	 //时间
	 public String getFormTimeString()
	 {
		 if(formTimeString == null)
		 {
			 formTimeString = DateUtil.convertToDate(getFromTime());
			 // Cuts the text at its last colon, so text ending in 09:30:15 becomes text ending in
			 // 09:30. If DateUtil returns text with no colon, lastIndexOf gives -1 and substring
			 // throws StringIndexOutOfBoundsException.
			 formTimeString = formTimeString.substring(0, formTimeString.lastIndexOf(":"));
		 }

		 return formTimeString; 
	 }	 
	 
	//时间
	 public String getEndTimeString()
	 {
		 if(endTimeString == null)
		 {
			 endTimeString = DateUtil.convertToDate(getEndTime());
			 // Same trimming as getFormTimeString, applied to endTime.
			 endTimeString = endTimeString.substring(0, endTimeString.lastIndexOf(":"));
		 }

		 return endTimeString; 
	 }
	 
	 private  String fromTimeEndTimeString;
	 
	 public String getFromTimeEndTimeString()
	 {
		 // Rebuilt on each call from the two stored parts joined by a literal separator. It
		 // therefore reflects fromTime and endTime only as they were at the first call to each
		 // part's getter.
		 fromTimeEndTimeString = getFormTimeString() +"至"+ getEndTimeString();
		 return fromTimeEndTimeString; 
		 
	 }	 
	 //是否可以取消
	 public boolean canCancel()
	 {
		 		// Only status code 1 allows cancelling; a null status throws NullPointerException.
		 		return getStatus().equals("1");
	 }
	 
	//是否可以报名
	 public boolean canSignup()
	 {
		 // Signing up is allowed for codes 1, 2 and 3. getStatus() is read up to three times, and
		 // each read requires a non-null value.
		 return getStatus().equals("1")||getStatus().equals("2")||getStatus().equals("3");
	 }	 
	 //线上扩展服务
	 public String getOnlineServiceString()
	 {
		 if(onlineServiceString == null)
		 {
			 // Only code "1" picks the first resource and every other code picks the second. A
			 // null onlineService still fails in the switch.
			 switch (getOnlineService())  
				{
				case "1":
					onlineServiceString =  BaseApplication.getGolbalContext().getString(R.string.um_base_demand_detail20_text1);	
					break;

				default:
					onlineServiceString =  BaseApplication.getGolbalContext().getString(R.string.um_base_demand_detail20_text2);	
					break;
				}
		 }
		 return onlineServiceString; 
	 }	
	
	public String getTargetUserList()
	{
		return targetUserList;
	}  
	public String getDegree()
	{
		return degree;
	}
	public String getHeightKey()
	{
		return height;
	}
	public String getAgeKey()
	{
		return age;
	}

	public void setCountSignup(int countSignup)
	{
		this.countSignup = countSignup;
	}
	public int getCountSignup()
	{
		return countSignup;
	}
	public int getIsSignup()
	{
		return isSignup;
	}


	public void setIsSignup(int isSignup)
	{
		this.isSignup = isSignup;
	}

	public int getIsFavorite()
	{
		return isFavorite;
	}

	public void setIsFavorite(int isFavorite)
	{
		this.isFavorite = isFavorite;
	}

	/**
	 * Built from the targetUserList string by getTargetUserEntityArr.
	 */
	private CHashMap<Long, AccountEntity> targetUserEntityArr;
    public String getOnlineService()
	{
		return onlineService;
	}

	public String getServiceDuration()
	{
		return serviceDuration;
	}

	public long getCreateTime()
	{
		return createTime;
	}



	public float getExtraMoney()
	{
		return extraMoney;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getSceneId()
	{
		return sceneId;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	public String getTargetIds()
	{
		return targetIds;
	}

	public String getNotifyIds()
	{
		return notifyIds;
	}

	public String getSkillIds()
	{
		return skillIds;
	}

	public String getSkillLevelIds()
	{
		return skillLevelIds;
	}

	public String getSkillSpecIds()
	{
		return skillSpecIds;
	}

	public String getIndustryId()
	{
		return industryId;
	}

	public String getGender()
	{
		return gender;
	}

	public String getUserCount()
	{
		return userCount;
	}

	public String getAddressId()
	{
		return addressId;
	}

	public String getReqType()
	{
		return reqType;
	}

	public String getServiceType()
	{
		return serviceType;
	}

	public String getParentId()
	{
		return parentId;
	}

	public long getFromTime()
	{
		return fromTime;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public String getFromHour()
	{
		return fromHour;
	}

	public String getEndHour()
	{
		return endHour;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public float getReqMoney()
	{
		return reqMoney;
	}

	public String getTipsMoney()
	{
		return tipsMoney;
	}

	public String getCancelType()
	{
		return cancelType;
	}

	public String getCancelReason()
	{
		return cancelReason;
	}

	public String getTip()
	{
		return tip;
	}

	public String getWexinid()
	{
		return wexinid;
	}

	public String getQqid()
	{
		return qqid;
	}

	public String getAlipayid()
	{
		return alipayid;
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getContactName()
	{
		return contactName;
	}

	public String getContactTel()
	{
		return contactTel;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public String getAuthComment()
	{
		return authComment;
	}

	public String getAuthUser()
	{
		return authUser;
	}

	public String getAuthTime()
	{
		return authTime;
	}

	public String getReqUserInfo()
	{
		return reqUserInfo;
	}

	public String getSignupUserList()
	{
		return signupUserList;
	}

	public String getVip()
	{
		return vip;
	}

	public String getIsBrower()
	{
		return isBrower;
	}
	
	public void setIsBrower(String isBrower)
	{
		this.isBrower = isBrower;		
	}

	public String getAdderss()
	{
		return adderss;
	}

	public String getReqSkill()
	{
		return reqSkill;
	}

	public String getScene()
	{
		return scene;
	}
	
	public boolean isTargetReq()
	{
		// A request counts as targeted whenever targetIds is non-null and non-empty.
		return !TextUtils.isEmpty(getTargetIds());
	}

	public CHashMap<Long, AccountEntity> getTargetUserEntityArr()
	{
		// Passes the current map, AccountEntity.class and the raw targetUserList text to
		// EntityUtil.createEntityHashMap. It keeps whatever map comes back, so the field is
		// reassigned on every call.
		targetUserEntityArr = EntityUtil.createEntityHashMap(targetUserEntityArr, AccountEntity.class, getTargetUserList());
		return targetUserEntityArr;
	}
	
}
