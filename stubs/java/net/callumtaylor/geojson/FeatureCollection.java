// Stand-in for the net.callumtaylor geojson library (not the real library): a GeoJSON
// FeatureCollection.
package net.callumtaylor.geojson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeatureCollection extends GeoJsonObject implements Iterable<Feature> {

    private List<Feature> features = new ArrayList<>();

    public FeatureCollection() {
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    public FeatureCollection add(Feature feature) {
        features.add(feature);
        return this;
    }

    @Override
    public Iterator<Feature> iterator() {
        return features.iterator();
    }
}
