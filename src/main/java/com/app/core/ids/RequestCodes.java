/*
 * Request codes for permission and activity-result requests.
 */
package com.app.core.ids;

public class RequestCodes {
    public static final int PERMISSION_REQUEST = 101;
    public static final int ACTIVITY_REQUEST = 102;
}
