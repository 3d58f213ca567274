/*
 * Fixed request ids; the push id is one above a private base value.
 */
package app.cache2;

public class RequestIds {

    private static final long LOCAL_NOTIFICATION_ID = 0x00FF0000;

    public static final long PUSH_NOTIFICATION_ID = LOCAL_NOTIFICATION_ID + 1;

}
