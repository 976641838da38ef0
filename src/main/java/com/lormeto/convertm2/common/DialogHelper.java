/*
 * Builds and shows a dialog with a title, a message and two labelled buttons in one static call.
 */
package com.lormeto.convertm2.common;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Shows a titled message with a positive and a negative button.
 */
public class DialogHelper {

    /**
     * Needs an Activity context, because a dialog window cannot be shown from an application
     * context; clicking either button runs its listener, if one is given, and then dismisses the
     * dialog.
     */
    public static void showDialog(Context context, String title, String message,
                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

}
