/*
 * Adds nothing to AppCompatActivity, so subclasses get its behavior unchanged.
 */
package com.valvivio.custom.View.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
}
