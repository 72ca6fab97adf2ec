// Stand-in for the net.callumtaylor geojson library (not the real library): a GeoJSON Point.
package net.callumtaylor.geojson;

public class Point extends GeoJsonObject {

    private LngLatAlt coordinates;

    public Point() {
    }

    public Point(LngLatAlt coordinates) {
        this.coordinates = coordinates;
    }

    public Point(double longitude, double latitude) {
        this(new LngLatAlt(longitude, latitude));
    }

    public LngLatAlt getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(LngLatAlt coordinates) {
        this.coordinates = coordinates;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point && java.util.Objects.equals(coordinates, ((Point) o).coordinates);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(coordinates);
    }

    @Override
    public String toString() {
        return "Point{coordinates=" + coordinates + "}";
    }
}
