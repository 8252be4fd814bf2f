/*
 * Adds an evaluator account to the library evaluation entity, parsed once from the evaluating-user
 * data, which supplies the avatar, gender and a gender-based masked fallback name.
 */
package com.talranix.demand.entities;

import com.base.library.utils.BaseUtil;
import com.talranix.demand.R;

import utils.EntityUtil;

public class EvaluateEntity extends com.base.library.entities.EvaluateEntity {
	private AccountEntity evaAcctEntity;
	private String evalUserName;

	/**
	 * If parsing yields null, an empty AccountEntity is cached instead, so the avatar and gender
	 * getters always have an object to call.
	 */
	public AccountEntity getEvaAcctEntity() {
		if(evaAcctEntity == null) {
			evaAcctEntity = EntityUtil.createEntity(getEvalUser(), AccountEntity.class);
			if(evaAcctEntity == null) {
				evaAcctEntity = new AccountEntity();
			}
		}
		return evaAcctEntity;
	}
	
	@Override
	public int getRatingValue() {
		return getComplexEvalEvel();
	}
	public String getEvalUserName() {
		return BaseUtil.setString(evalUserName, getEvaAcctEntity().isMale() ? "***" + getContext().getString(R.string.str_base_male) : "***" + getContext().getString(R.string.str_base_female));
	}
	
	public String getAvatarUrl() {
		return getEvaAcctEntity().getAvatarUrl();
	}
	public boolean isMale() {
		return getEvaAcctEntity().isMale();
	}
}
