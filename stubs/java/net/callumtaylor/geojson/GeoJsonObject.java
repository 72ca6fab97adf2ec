// Stand-in for the net.callumtaylor geojson library (not the real library): the base of the
// GeoJSON types (Point, LineString, Polygon, MultiPolygon, Feature, FeatureCollection) that
// GeoMoshi's adapters read and write.
package net.callumtaylor.geojson;

import java.io.Serializable;

public abstract class GeoJsonObject implements Serializable {
}
