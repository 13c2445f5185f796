package com.zalredor.position.bean;

/**
 * A fence as setMolieZoneV2 takes it.
 */
public class FenceZoneBean {
    public int zoneIndex;
    public String zone_name;
    public int zone_enable;
    public String points;
}
