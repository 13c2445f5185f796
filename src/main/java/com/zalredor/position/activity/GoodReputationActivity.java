package com.zalredor.position.activity;

import android.app.Activity;

/**
 * Declares an Activity subclass that adds nothing to the platform Activity.
 */
public class GoodReputationActivity extends Activity {
}
