/*
 * Attachment model that reuses the base library attachment entity unchanged.
 */
package com.talranix.demand.entities;

public class AttachEntity extends com.base.library.entities.AttachEntity {
}
