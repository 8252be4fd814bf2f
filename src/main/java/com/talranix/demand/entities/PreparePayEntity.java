/*
 * Adds nothing to the library prepay entity; PaymentEntity builds instances of this type.
 */
package com.talranix.demand.entities;

public class PreparePayEntity extends com.base.library.entities.PreparePayEntity {
}
