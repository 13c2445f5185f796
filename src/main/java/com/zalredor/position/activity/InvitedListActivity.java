/*
 * Declares an Activity subclass that adds no behaviour to Activity.
 */
package com.zalredor.position.activity;

import android.app.Activity;

public class InvitedListActivity extends Activity {
}
