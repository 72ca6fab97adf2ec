// Stand-in for the net.callumtaylor geojson library (not the real library): a GeoJSON position,
// written [longitude, latitude(, altitude)]; altitude is NaN when absent.
package net.callumtaylor.geojson;

import java.io.Serializable;

public class LngLatAlt implements Serializable {

    private double longitude;
    private double latitude;
    private double altitude = Double.NaN;

    public LngLatAlt() {
    }

    public LngLatAlt(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public LngLatAlt(double longitude, double latitude, double altitude) {
        this(longitude, latitude);
        this.altitude = altitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LngLatAlt)) return false;
        LngLatAlt other = (LngLatAlt) o;
        return Double.compare(longitude, other.longitude) == 0 && Double.compare(latitude, other.latitude) == 0
                && Double.compare(altitude, other.altitude) == 0;
    }

    @Override
    public int hashCode() {
        return (Double.hashCode(longitude) * 31 + Double.hashCode(latitude)) * 31 + Double.hashCode(altitude);
    }

    @Override
    public String toString() {
        return "LngLatAlt{longitude=" + longitude + ", latitude=" + latitude + ", altitude=" + altitude + "}";
    }
}
