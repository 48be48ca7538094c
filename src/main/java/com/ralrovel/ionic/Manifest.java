/*
 * Defines the custom permission name string as a constant that other code can refer to.
 */
package com.ralrovel.ionic;

public final class Manifest {
    public static final class permission {
    public static final String JPUSH_MESSAGE="com.ralrovel.ionic.permission.JPUSH_MESSAGE";
}
}
