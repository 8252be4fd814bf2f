/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.talranix.demand;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.talranix.demand.permission.JPUSH_MESSAGE";
    }
}
