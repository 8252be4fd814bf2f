/*
 * Subclasses the library skill attribute entity without adding or overriding any member.
 */
package com.talranix.demand.entities;

public class SkillAttributeEntity extends com.base.library.entities.SkillAttributeEntity {
}
