/*
 * Adds nothing to the library type; RefundEntity holds a list of these as evidence.
 */
package com.talranix.demand.entities;

public class RefundEvidencesEntity extends com.base.library.entities.RefundEvidencesEntity{
}
