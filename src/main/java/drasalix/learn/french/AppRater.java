/*
 * Back-press rating prompt. app_launched reads a boolean from the private "apprater" preferences,
 * and once it is set it finishes the activity at once with no dialog. Otherwise it shows a dialog:
 * the positive button stores the flag and opens the store page, leaving the activity running, and
 * the negative button finishes it. Nothing ever clears the flag.
 */
package drasalix.learn.french;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks on leaving the home screen whether to rate the app, until the user has chosen to rate it.
 */
public class AppRater {
    private static final String PREFS_NAME = "apprater";
    private static final String RATED = "rated";

    public static void app_launched(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(RATED, false)) {
            activity.finish();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("هل أعجبك التطبيق؟ ساعدنا بتقييمه")
                .setPositiveButton("تقييم", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so the flag is stored before the store page
                        // opens and the very next call already skips the dialog.
                        prefs.edit().putBoolean(RATED, true).commit();
                        rateLink(activity);
                    }
                })
                .setNegativeButton("خروج", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    // Opens the app's store page.
    public static void rateLink(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }
}
