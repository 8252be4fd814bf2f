/*
 * Subclasses the library order process entity; OrderEntity builds lists of this type.
 */
package com.talranix.demand.entities;

public class OrderProcessEntity extends com.base.library.entities.OrderProcessEntity{

}
