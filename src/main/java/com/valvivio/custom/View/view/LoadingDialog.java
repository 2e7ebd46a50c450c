/*
 * Keeps at most one progress dialog on screen through a shared instance. Showing a new dialog
 * closes the previous one first, and closing is allowed when nothing is shown.
 */
package com.valvivio.custom.View.view;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    private static LoadingDialog loadingDialog = new LoadingDialog();
    private ProgressDialog mDialog;

    public static LoadingDialog getInstance() {
        return loadingDialog;
    }

    public void showDialog(Context context, String message) {
        CloseDialog();
        mDialog = ProgressDialog.show(context, null, message);
    }

    public void CloseDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
