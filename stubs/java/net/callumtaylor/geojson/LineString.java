// Stand-in for the net.callumtaylor geojson library (not the real library): a GeoJSON LineString.
package net.callumtaylor.geojson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineString extends GeoJsonObject {

    private List<LngLatAlt> coordinates = new ArrayList<>();

    public LineString() {
    }

    public LineString(LngLatAlt... points) {
        coordinates.addAll(Arrays.asList(points));
    }

    public List<LngLatAlt> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<LngLatAlt> coordinates) {
        this.coordinates = coordinates;
    }
}
