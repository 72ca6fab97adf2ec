// Stand-in for the net.callumtaylor geojson library (not the real library): a GeoJSON
// MultiPolygon, a list of polygons' rings.
package net.callumtaylor.geojson;

import java.util.ArrayList;
import java.util.List;

public class MultiPolygon extends GeoJsonObject {

    private List<List<List<LngLatAlt>>> coordinates = new ArrayList<>();

    public MultiPolygon() {
    }

    public List<List<List<LngLatAlt>>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<List<LngLatAlt>>> coordinates) {
        this.coordinates = coordinates;
    }
}
