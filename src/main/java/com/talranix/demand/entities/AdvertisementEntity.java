/*
 * Advertisement model that reuses the base library advertisement entity unchanged.
 */
package com.talranix.demand.entities;

public class AdvertisementEntity extends com.base.library.entities.AdvertisementEntity {
}
