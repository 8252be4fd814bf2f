/*
 * Subclasses the library revenue entity without adding or overriding any member.
 */
package com.talranix.demand.entities;

public class RevenueEntity extends com.base.library.entities.RevenueEntity {
}
