/*
 * Authentication model that reuses the base library authentication entity unchanged.
 */
package com.talranix.demand.entities;

public class AuthenticationEntity extends com.base.library.entities.AuthenticationEntity {
}
