/*
 * Adds nothing to Activity, so subclasses get the platform behavior unchanged.
 */
package com.valvivio.custom.View.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
