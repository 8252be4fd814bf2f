/*
 * Adds nothing to the library scene entity; RequestEntity builds instances of this type.
 */
package com.talranix.demand.entities;

public class SceneEntity extends com.base.library.entities.SceneEntity{


}
