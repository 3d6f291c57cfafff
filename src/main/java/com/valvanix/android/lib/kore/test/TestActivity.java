/*
 * Empty AppCompatActivity subclass adding no behaviour beyond its base class.
 */
package com.valvanix.android.lib.kore.test;

import androidx.appcompat.app.AppCompatActivity;

public final class TestActivity extends AppCompatActivity {
}
