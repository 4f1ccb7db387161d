/*
 * Formats a mission's begin and end times, given in epoch milliseconds, as a dotted date range
 * using the device's default locale and time zone. It also builds a mailto intent to the community
 * team with a subject that names the mission.
 */
package com.fennomex.camera.lite.square.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennomex.camera.lite.square.R;
import com.fennomex.camera.lite.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A mission's dates as text, and the mail to the community team about a mission. */
public final class MissionTimeFormatter {
    private MissionTimeFormatter() {
    }

    /** "2026.01.01 - 2027.01.01"; empty when the end is before the beginning. */
    public static String format(long beginTime, long endTime) {
        // Equal times still format, so both ends on one day give "2026.01.01 - 2026.01.01".
        if (endTime < beginTime) {
            return "";
        }
        // SimpleDateFormat is not thread-safe, so a fresh instance per call avoids sharing one
        // between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return format.format(new Date(beginTime)) + " - " + format.format(new Date(endTime));
    }

    /** Opens a mail to the community team about the named mission. */
    public static void shareName(Context context, String missionName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.square_contact_mail)))
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.square_contact_subject, missionName));
        // With no app that handles mailto, a toast replaces a startActivity call that would throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.show(context, R.string.square_no_mail_app);
            return;
        }
        context.startActivity(intent);
    }
}
