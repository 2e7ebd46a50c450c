/*
 * Initializes Fresco once; later calls find it already initialized and do nothing.
 */
package com.valvivio.custom.Presenter.utils;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrescoConfig {

    public void initFrescoConfig(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }
}
