package com.zalredor.position.activity;

/**
 * Shows the battery-optimisation guide that ActivityManager sends under "input_load_url".
 */
public class BatteryOptActivity extends WebActivity {
}
