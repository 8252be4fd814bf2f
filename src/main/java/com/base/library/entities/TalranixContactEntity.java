/*
 * Holds one set of contact details as public string fields read through getters. There are no
 * setters, so values are assigned directly to the fields.
 */
package com.base.library.entities;

import obj.CBaseEntity;

public class TalranixContactEntity extends CBaseEntity
{
	public String contact_person; //联系人
	public String contact_number;  //联系电话
	public String contact_email;  
	public String contact_address;
	public String contact_qq;
	public String contact_wei;
	
	public String getContact_person()
	{
		return contact_person;
	}
	public String getContact_number()
	{
		return contact_number;
	}
	public String getContact_email()
	{
		return contact_email;
	}
	public String getContact_address()
	{
		return contact_address;
	}
	public String getContact_qq()
	{
		return contact_qq;
	}
	public String getContact_wei()
	{
		return contact_wei;
	}	
	
}
