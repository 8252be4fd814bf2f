/*
 * Address model that reuses the base library address entity unchanged.
 */
package com.talranix.demand.entities;

public class AddressEntity extends com.base.library.entities.AddressEntity {
}
