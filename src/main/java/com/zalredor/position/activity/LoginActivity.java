/*
 * An Activity subclass whose body is empty, inheriting all behaviour unchanged.
 */
package com.zalredor.position.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
