package com.zalredor.position.activity;

import android.app.Activity;

/**
 * An Activity subclass whose body is empty, inheriting all behaviour unchanged.
 */
public class FenceListActivity extends Activity {
}
