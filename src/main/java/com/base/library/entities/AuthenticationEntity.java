package com.base.library.entities;

import obj.CBaseEntity;

/**
 * 认证 (no member is read by the app).
 */
public class AuthenticationEntity extends CBaseEntity {
}
