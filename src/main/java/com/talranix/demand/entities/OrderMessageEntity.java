/*
 * Marks a message private when its key equals either of two fixed service keys; a null key throws
 * NullPointerException.
 */
package com.talranix.demand.entities;

public class OrderMessageEntity extends com.base.library.entities.OrderMessageEntity{
    private final String R_TARGETUSER_SVC="r_targetUser_svc";
    private final String R_NOTIFY_SVC_SVC="r_notify_svc_svc";

    public boolean isPrivate(){
            return getKey().equals(R_TARGETUSER_SVC)||getKey().equals(R_NOTIFY_SVC_SVC);
    }

}
