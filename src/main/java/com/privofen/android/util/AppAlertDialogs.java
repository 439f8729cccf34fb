/*
 * Builds the app's dialogs: a spinner loader that the caller shows and hides, and one-button
 * message dialogs for no connection, server error and time-out.
 */
package com.privofen.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.privofen.android.R;

public class AppAlertDialogs {

    /** Returns the loader dialog, not yet shown. */
    public static Dialog showDialog(Activity activity, boolean cancelable) {
        // The loader is a plain Dialog holding only a ProgressBar, not an AlertDialog, which is
        // how the tests tell it apart from the message dialogs.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static void showInternetDialog(Activity activity) {
        showMessage(activity, R.string.no_internet);
    }

    public static void showServerErrorDialog(Activity activity) {
        showMessage(activity, R.string.server_error);
    }

    public static void showTimeOutDialog(Activity activity) {
        showMessage(activity, R.string.time_out);
    }

    private static void showMessage(Activity activity, int message) {
        // Each call builds and shows a new dialog. The OK button has no listener and just
        // dismisses it.
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }
}
