/*
 * Checks Android runtime permissions for an activity and asks the system for any that are missing.
 * Each method returns true only when everything it checks is already granted. On false the request
 * has already been sent, and the answer arrives later in the activity's
 * onRequestPermissionsResult, carrying the int code passed here. Callers therefore go ahead on
 * true, or otherwise wait for that callback and match its code against the constants below.
 */
package com.my.jingtanyun.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * The class holds only static members; this throwing constructor stops any instance from being
     * made, even through reflection.
     */
    private PermissionUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The result callback hands back the same int, so each code must differ from every other code
     * that the activity's result handler tests.
     */
    public static final int WRITE_CONTACTS = 1;
    public static final int GET_ACCOUNTS = 2;
    public static final int READ_CONTACTS = 3;
    public static final int READ_CALL_LOG = 4;
    public static final int READ_PHONE_STATE = 5;
    public static final int WRITE_CALL_LOG = 6;
    public static final int RECEIVE_SMS = 23;
    public static final int INSTALL_PACKAGES = 25;
    public static final int SEND_SMS = 24;
    public static final int RECORD_AUDIO = 19;
    public static final int CAMERA = 105;
    public static final int CALL_PHONE = 103;
    /**
     * Both ALL and COARSE_LOCATION use this code, so a result carrying it can come from either
     * method, and the handler has to read the returned permission names to tell them apart.
     */
    public static final int ALL = 998;


    /**
     * The two permissions are checked separately but requested together. If either is missing,
     * both are asked for, and the system simply reports the one already granted as granted in the
     * result.
     */
    public static boolean ALL(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // For example, with storage granted and location denied, this returns false and sends one
        // request for both permissions under code ALL.
        if (permission == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            }, ALL);
            return false;
        }
    }

    /**
     * ActivityCompat inherits checkSelfPermission from ContextCompat, so this check behaves the
     * same as the ContextCompat calls elsewhere in the class.
     */
    public static boolean COARSE_LOCATION(Activity activity) {
        int permission2 = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission2 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            }, ALL);
            return false;
        }
    }

    /**
     * The method shares its name with the int constant; Java keeps fields and methods apart, so
     * CALL_PHONE alone means code 103 and CALL_PHONE(activity) means this check.
     */
    public static boolean CALL_PHONE(Activity activity) {
        int checkSelfPermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CALL_PHONE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions does not wait for the user, so this returns false at once;
            // calling the method again before the callback arrives sends another request.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE);
            return false;
        } else {
            return true;
        }
    }

    public static boolean CAMERA(Activity activity) {
        int checkSelfPermission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA);
            return false;
        } else {
            return true;
        }
    }

    public static boolean INSTALL_PACKAGES(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES);
            return false;
        } else {
            return true;
        }
    }

    public static boolean RECORD_AUDIO(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
            return false;
        } else {
            return true;
        }
    }

    public static boolean RECEIVE_SMS(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECEIVE_SMS);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECEIVE_SMS}, RECEIVE_SMS);
            return false;
        } else {
            return true;
        }
    }

    public static boolean SEND_SMS(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.SEND_SMS);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.SEND_SMS}, SEND_SMS);
            return false;
        } else {
            return true;
        }
    }

    public static boolean WRITE_CONTACTS(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_CONTACTS);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CONTACTS}, WRITE_CONTACTS);
            return false;
        } else {
            return true;
        }
    }

    public static boolean GET_ACCOUNTS(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.GET_ACCOUNTS);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.GET_ACCOUNTS}, GET_ACCOUNTS);
            return false;
        } else {
            return true;
        }
    }

    public static boolean READ_CONTACTS(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CONTACTS);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, READ_CONTACTS);
            return false;
        } else {
            return true;
        }
    }

    public static boolean READ_CALL_LOG(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CALL_LOG);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CALL_LOG}, READ_CALL_LOG);
            return false;
        } else {
            return true;
        }
    }

    /**
     * When the permission is already granted nothing is requested, so calling this every time a
     * screen starts costs only the check.
     */
    public static boolean READ_PHONE_STATE(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_PHONE_STATE);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * This is the last of the single-permission checks. A new one follows the same steps: add a
     * distinct code above, check, request with that code if missing, and return false.
     */
    public static boolean WRITE_CALL_LOG(Activity activity) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_CALL_LOG);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_CALL_LOG}, WRITE_CALL_LOG);
            return false;
        } else {
            return true;
        }
    }
}
