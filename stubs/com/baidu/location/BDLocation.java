// Stand-in for Baidu location's com.baidu.location.BDLocation (not served by any registry): a location
// fix with its type (161 network, 61 GPS, 65 cached, others: no fix) and the values the callers set.
package com.baidu.location;

public class BDLocation {
    /**
     * Only the network fix type is declared here. The library's BDLocation also declares constants
     * for other fix types, such as GPS (61) and cached (65).
     */
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private double latitude;
    private double longitude;
    private String city;
    private double altitude;
    private String time;
    private String coorType;
    private String buildingID;
    private String buildingName;
    private String floor;
    private boolean indoorLocMode;
    private float radius;
    private float direction;
    private String networkLocationType;
    private String extraName;
    private double[] extraValues;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        latitude = other.latitude;
        longitude = other.longitude;
        city = other.city;
        altitude = other.altitude;
        time = other.time;
        coorType = other.coorType;
        buildingID = other.buildingID;
        buildingName = other.buildingName;
        floor = other.floor;
        indoorLocMode = other.indoorLocMode;
        radius = other.radius;
        direction = other.direction;
        networkLocationType = other.networkLocationType;
        extraName = other.extraName;
        extraValues = other.extraValues;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setBuildingID(String buildingID) {
        this.buildingID = buildingID;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setIndoorLocMode(boolean indoorLocMode) {
        this.indoorLocMode = indoorLocMode;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setNetworkLocationType(String networkLocationType) {
        this.networkLocationType = networkLocationType;
    }

    public void setExtraInfo(String name, double[] values) {
        extraName = name;
        extraValues = values;
    }
}
