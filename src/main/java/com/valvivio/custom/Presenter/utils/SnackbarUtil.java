/*
 * Shows a Snackbar anchored to the given view, using the caller's text and duration.
 */
package com.valvivio.custom.Presenter.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtil {

    public static void show(View view, String message, int duration) {
        Snackbar.make(view, message, duration).show();
    }
}
