// Stand-in for the net.callumtaylor geojson library (not the real library): a GeoJSON Polygon,
// its exterior ring first, then any holes.
package net.callumtaylor.geojson;

import java.util.ArrayList;
import java.util.List;

public class Polygon extends GeoJsonObject {

    private List<List<LngLatAlt>> coordinates = new ArrayList<>();

    public Polygon() {
    }

    public Polygon(List<LngLatAlt> exteriorRing) {
        coordinates.add(exteriorRing);
    }

    public List<List<LngLatAlt>> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<List<LngLatAlt>> coordinates) {
        this.coordinates = coordinates;
    }

    public List<LngLatAlt> getExteriorRing() {
        return coordinates.isEmpty() ? null : coordinates.get(0);
    }

    public List<List<LngLatAlt>> getInteriorRings() {
        return coordinates.isEmpty() ? new ArrayList<>() : coordinates.subList(1, coordinates.size());
    }
}
