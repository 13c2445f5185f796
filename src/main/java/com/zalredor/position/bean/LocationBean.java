/*
 * Flat location record that Gson reads and writes by field name. ServerApiTest shows an empty
 * latitude string being read as 0.
 */
package com.zalredor.position.bean;

/**
 * A location as GPSRecord takes it.
 */
public class LocationBean {
    public String user_imei;
    public double direction;
    public int gps_status;
    public String gpstime;
    public double latitude;
    public double longitude;
    public String address;
    public double speed;
    public double accuracy;
    public int gps_type;
    public int locationSource;
    public String wifi_name;
    public int electricity;
}
