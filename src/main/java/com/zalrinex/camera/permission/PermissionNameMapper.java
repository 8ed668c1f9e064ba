/*
 * Turns Android runtime permission strings into user-facing group labels for the permission
 * dialogs. Permissions in the same group share one label, so the list the dialogs show has one
 * entry per group rather than per permission. Labels come from the Context's string resources, so
 * they follow the app's locale.
 */
package com.zalrinex.camera.permission;

import android.Manifest;
import android.content.Context;

import com.magic.camera.selfie.beauty.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionNameMapper {

    /**
     * Keeps labels in order of first appearance with no duplicates. For example, [CAMERA,
     * READ_CONTACTS, WRITE_CONTACTS] gives [camera label, contacts label]. An empty list gives an
     * empty result. A null list, or a null element, throws NullPointerException, because both the
     * for-each loop and a switch on a String require non-null values.
     */
    public static List<String> mapToNames(Context context, List<String> permissions) {
        List<String> retList = new ArrayList<>();
        for (String per : permissions) {
            // Cases that fall through share one label, so every permission in a group reaches the
            // same lookup.
            switch (per) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    String permission_name_calendar = context.getString(R.string.permission_name_calendar);
                    // The contains check is what collapses a group to one entry: the second
                    // contacts permission finds the label already present and adds nothing.
                    if (!retList.contains(permission_name_calendar)) {
                        retList.add(permission_name_calendar);
                    }
                    break;
                // This case reads the generic camera string rather than a permission_name
                // resource, so changing that string also changes this label.
                case Manifest.permission.CAMERA:
                    String permission_name_camera = context.getString(R.string.camera);
                    if (!retList.contains(permission_name_camera)) {
                        retList.add(permission_name_camera);
                    }
                    break;
                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    String permission_name_contacts = context.getString(R.string.permission_name_contacts);

                    if (!retList.contains(permission_name_contacts)) {
                        retList.add(permission_name_contacts);
                    }
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    String permission_name_location = context.getString(R.string.permission_name_location);
                    if (!retList.contains(permission_name_location)) {
                        retList.add(permission_name_location);
                    }
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    String permission_name_micphone = context.getString(R.string.permission_name_microphone);
                    if (!retList.contains(permission_name_micphone)) {
                        retList.add(permission_name_micphone);
                    }
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    String permission_name_phone = context.getString(R.string.permission_name_phone);
                    if (!retList.contains(permission_name_phone)) {
                        retList.add(permission_name_phone);
                    }
                    break;
                case Manifest.permission.BODY_SENSORS:
                    String permission_name_sensors = context.getString(R.string.permission_name_sensors);
                    if (!retList.contains(permission_name_sensors)) {
                        retList.add(permission_name_sensors);
                    }
                    break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    String permission_name_sms = context.getString(R.string.permission_name_sms);
                    if (!retList.contains(permission_name_sms)) {
                        retList.add(permission_name_sms);
                    }
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    String permission_name_storage = context.getString(R.string.permission_name_storage);
                    if (!retList.contains(permission_name_storage)) {
                        retList.add(permission_name_storage);
                    }
                    break;
                // Permissions with no case here add nothing, so such a request can produce a list
                // shorter than its input, or an empty one.
                default:
                    break;
            }
        }
        return retList;
    }
}
