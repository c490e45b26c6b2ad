/*
 * Queries the contacts provider's phone rows into PhoneBean objects and starts the system dialer
 * for a number.
 */
package com.dorrolia.social.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dorrolia.social.bean.PhoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device contacts and opens the dialer.
 */
public class PhoneUtil {

    /**
     * Used for every query. The instance holds the caller's context for as long as it lives.
     */
    private final Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * Every phone number in the contacts with its contact name; spaces and dashes are removed.
     */
    public List<PhoneBean> getPhone() {
        List<PhoneBean> list = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP};
        // try-with-resources closes the cursor. A null cursor from the resolver ends the loop at
        // once and gives an empty list.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is the name, 1 the number, 2 the
                // last-updated time.
                String number = cursor.getString(1);
                if (StringUtil.isEmpty(number)) {
                    continue;
                }
                // Removes whitespace and dashes, e.g. "+1 555-0100" becomes "+15550100". Rows with
                // an empty number were skipped above.
                list.add(new PhoneBean(cursor.getString(0), number.replaceAll("[\\s-]", ""), cursor.getString(2)));
            }
        } catch (Exception e) {
            // Any failure, such as a missing contacts permission, is logged, and the rows read so
            // far are still returned.
            LogUtil.e("PhoneUtil", e.getMessage());
        }
        return list;
    }

    public static void callPhoneStartActivity(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context needs a new task. ACTION_DIAL only
        // fills in the dialer, so no call permission is needed.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
