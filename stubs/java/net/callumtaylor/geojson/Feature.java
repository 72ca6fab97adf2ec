// Stand-in for the net.callumtaylor geojson library (not the real library): a GeoJSON Feature, a
// geometry with properties (as Moshi reads JSON values: numbers are Doubles) and an optional id.
package net.callumtaylor.geojson;

import java.util.LinkedHashMap;
import java.util.Map;

public class Feature extends GeoJsonObject {

    private GeoJsonObject geometry;
    private Map<String, Object> properties = new LinkedHashMap<>();
    private String id;

    public Feature() {
    }

    public Feature(GeoJsonObject geometry) {
        this.geometry = geometry;
    }

    public GeoJsonObject getGeometry() {
        return geometry;
    }

    public void setGeometry(GeoJsonObject geometry) {
        this.geometry = geometry;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
