/*
 * Team message item whose three constructors pass their arguments unchanged to the base class.
 */
package com.talranix.demand.entities;

/**
 * 团队风采Item字段
 */
public class TeamMessageEntity extends com.base.library.entities.TeamMessageEntity{

    public TeamMessageEntity(String describe, boolean isRead) {
        super(describe, isRead);
    }

    public TeamMessageEntity(String describe) {
        super(describe);
    }

    public TeamMessageEntity() {
        super();
    }
}
