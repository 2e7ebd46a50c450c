/*
 * Fresco image view that adds nothing of its own; it can be used from XML through the
 * context-and-attributes constructor.
 */
package com.valvivio.custom.View.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class MySimpleDraweeView extends SimpleDraweeView {

    public MySimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
