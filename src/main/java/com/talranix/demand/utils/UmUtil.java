/*
 * Static helpers that turn lists and ranges into picker entries and display strings, find list
 * positions by displayed value, and fetch another account to open a matching detail fragment. The
 * education list is built once from resources and cached in a static field, and
 * getEducationPosition reads through it.
 */
package com.talranix.demand.utils;

import android.text.TextUtils;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;
import com.talranix.demand.UmApplication;
import com.talranix.demand.base.BaseFragment;
import com.talranix.demand.entities.AccountEntity;
import com.talranix.demand.entities.ConfigEntity;
import com.talranix.demand.fragment.Um_Boss_Detail_Fgm;
import com.talranix.demand.fragment.Um_Secretary_Detail_Fgm;
import com.talranix.demand.net.NetHelper;

import interfaces.NetConnectionInterface;

import java.util.ArrayList;
import java.util.List;

import uicontrols.linkagepicker.DefaultValueEntity;
import uicontrols.linkagepicker.ValueEntity;

import utils.EntityUtil;

public class UmUtil {
	private static List<ValueEntity> educationList = null;
	
/**
 * Joins the non-empty strings with "/" and never leaves a doubled separator, so ["a", "", "b"]
 * gives "a/b", and a null or empty list gives "".
 */
public static String getFilterString(List<String> list){
	String value = "";
		if(list != null && list.size() > 0){
			for(String s : list){
				//两个字中间判空
				if(!TextUtils.isEmpty(s)){
					if(!TextUtils.isEmpty(value)){
						value = value + "/";
					}
					value = value + s;
				}
			}
		}
	return value;
}
public static <T extends ValueEntity> String getStandardKey(List<T> valueEntities){
	String value = "";
	if(valueEntities != null && valueEntities.size() > 0){
		String[] key = new String[valueEntities.size()];
		for(int i = 0; i < key.length;i++){
			// A null entity leaves its slot null in the key array.
			if(valueEntities.get(i) != null)
				key[i] = valueEntities.get(i).getKey();
		}
		value = BaseUtil.getStandardString(key);
	}
	return value;
}
public static List<ValueEntity> getEducationList(){
	if(educationList != null){
		return educationList;
	}else{
		educationList = new ArrayList<ValueEntity>();
		String[] mStrEdu = UmApplication.getGolbalContext().getResources()
				.getStringArray(R.array.um_common_education_list);
		// Starts at 1, so the first resource entry is left out and list position i holds key i+1.
		for (int i = 1; i < mStrEdu.length; i++) {
			educationList.add(new DefaultValueEntity(""+i, mStrEdu[i]));
		}
		return educationList;
	}
	
}
public static int getEducationPosition(String educationValue) {
	try {
		
		// An empty value and an unmatched value both return 0, the same result as a match on the
		// first entry.
		if (TextUtils.isEmpty(educationValue))
			return 0;
		for (int i = 0; i < UmUtil.getEducationList().size(); i++) {
			if (UmUtil.getEducationList().get(i).getValue()
					.equals(educationValue))
				return i;
		}

	} catch (Exception e) {
		e.printStackTrace();
	}
	return 0;
}
public static int getIndustryIndex(String industryDesc) {
	try {
		
		if (TextUtils.isEmpty(industryDesc))
			return 0;
		// Same lookup as for education, but against the industry list held by ConfigEntity.
		for (int i = 0; i < ConfigEntity.getEntity().getIndustryConfigList().size(); i++) {
			if (ConfigEntity.getEntity().getIndustryConfigList().get(i).getValue()
					.equals(industryDesc))
				return i;
		}

	} catch (Exception e) {
		e.printStackTrace();
	}
	return 0;
}
public static List<ValueEntity> getNumList(int minVal,int maxVal,boolean hasAnyValue){
	 List<ValueEntity> list = new ArrayList<ValueEntity>();
	 // The optional "any" entry comes first with key "0", which moves every number down one
	 // position.
	 if(hasAnyValue)
		 list.add(new DefaultValueEntity("0",UmApplication.getGolbalContext().getString(R.string.um_common_any)));
	 for(int i = minVal; i <= maxVal;i++){
		 list.add(new DefaultValueEntity(""+i,""+i));
	 }
	return list;
}
public static List<ValueEntity> getPriceList(int minVal,int maxVal,boolean hasAnyValue){
	 List<ValueEntity> list = new ArrayList<ValueEntity>();
	 if(hasAnyValue)
		 list.add(new DefaultValueEntity("0",UmApplication.getGolbalContext().getString(R.string.um_common_any)));
	 // Steps by 100 from minVal, so min 100 and max 350 give 100, 200, 300, and max is included
	 // only when it falls on a step.
	 for(int i = minVal; i <= maxVal;i+= 100){
		 list.add(new DefaultValueEntity(""+i,""+i));
	 }
	return list;
}
public static String getPriceScope(int min, int max){
	String scope = "";
	// Zero or negative bounds count as unset: (100, 500) gives "100-500", (0, 500) gives 500 plus
	// the below text, (100, 0) gives 100 plus the above text, and (0, 0) gives "".
	if(min > 0 && max > 0){
		scope = min + "-"+max;
	}else {
		if(max > 0){
			scope = max + UmApplication.getGolbalContext().getString(R.string.um_common_price_below);
		}else if(min > 0){
			scope = min +UmApplication.getGolbalContext().getString(R.string.um_common_price_above);
		}
	}
	return scope;
}
public static void getUserCard(final BaseFragment f,String userNo){
	NetHelper.getHelper().getOtherAccountDetail(userNo, new NetConnectionInterface.iConnectListener() {

		@Override
		public void onSuccess(String result) {
			try {
				AccountEntity entity = EntityUtil.createEntity(result,
						AccountEntity.class);
				// isR() is tested before isS(), so an entity where both are true opens the boss
				// detail, and one where neither is true only shows a toast.
				if(entity.isR()){
					Um_Boss_Detail_Fgm fragment = new Um_Boss_Detail_Fgm();
					fragment.setBossEntity(entity);
					f.startFragement(fragment);
				}else if(entity.isS()){
					Um_Secretary_Detail_Fgm fragment = new Um_Secretary_Detail_Fgm();
					fragment.setAccountEntity(entity);
					f.startFragement(fragment);
				}else{
					f.makeShortToast(R.string.um_mycard_text3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFail(String result) {
			try {
				BaseUtil.makeNetErrorToast(result,
						R.string.common_network_error);
			} catch (Exception e) {
			}
		}
	});
}

}
