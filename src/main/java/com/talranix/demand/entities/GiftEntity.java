/*
 * Gives the library gift entity a type in this package, adding nothing.
 */
package com.talranix.demand.entities;

public class GiftEntity extends com.base.library.entities.GiftEntity {

}
