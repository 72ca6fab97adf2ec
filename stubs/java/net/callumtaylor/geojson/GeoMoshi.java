// Stand-in for the net.callumtaylor geojson library (not the real library): registers Moshi
// adapters that read and write GeoJSON (RFC 7946) for LngLatAlt and every GeoJsonObject type,
// choosing the type by the object's "type" member (a member-less object is read as the type asked
// for). Positions are [longitude, latitude(, altitude)].
package net.callumtaylor.geojson;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeoMoshi {

    private GeoMoshi() {
    }

    public static Moshi.Builder registerAdapters(Moshi.Builder builder) {
        return builder.add((type, annotations, moshi) -> {
            if (!annotations.isEmpty()) return null;
            Class<?> raw = Types.getRawType(type);
            if (raw == LngLatAlt.class) return new LngLatAltAdapter().nullSafe();
            if (GeoJsonObject.class.isAssignableFrom(raw)) return new GeoJsonAdapter(raw).nullSafe();
            return null;
        });
    }

    private static final class LngLatAltAdapter extends JsonAdapter<LngLatAlt> {
        @Override
        public LngLatAlt fromJson(JsonReader reader) throws IOException {
            return position(reader.readJsonValue(), reader.getPath());
        }

        @Override
        public void toJson(JsonWriter writer, LngLatAlt value) throws IOException {
            writer.jsonValue(position(value));
        }
    }

    private static final class GeoJsonAdapter extends JsonAdapter<GeoJsonObject> {
        private final Class<?> expected;

        GeoJsonAdapter(Class<?> expected) {
            this.expected = expected;
        }

        @Override
        public GeoJsonObject fromJson(JsonReader reader) throws IOException {
            String path = reader.getPath();
            GeoJsonObject value = read(reader.readJsonValue(), expected, path);
            if (!expected.isInstance(value)) {
                throw new JsonDataException("Expected " + expected.getSimpleName() + " but was "
                        + value.getClass().getSimpleName() + " at " + path);
            }
            return value;
        }

        @Override
        public void toJson(JsonWriter writer, GeoJsonObject value) throws IOException {
            writer.jsonValue(write(value));
        }
    }

    private static GeoJsonObject read(Object json, Class<?> expected, String path) {
        if (!(json instanceof Map)) throw new JsonDataException("Expected a GeoJSON object at " + path);
        Map<?, ?> object = (Map<?, ?>) json;
        Object type = object.get("type");
        if (type == null && expected != GeoJsonObject.class) type = expected.getSimpleName();
        Object coordinates = object.get("coordinates");
        // RFC 7946 also defines MultiPoint, MultiLineString and GeometryCollection, but this stub
        // has no case for them and throws for them. It also never reads a "bbox" member.
        switch (String.valueOf(type)) {
            case "Point":
                return new Point(position(coordinates, path));
            case "LineString": {
                LineString line = new LineString();
                line.setCoordinates(positions(coordinates, path));
                return line;
            }
            case "Polygon": {
                Polygon polygon = new Polygon();
                polygon.setCoordinates(rings(coordinates, path));
                return polygon;
            }
            case "MultiPolygon": {
                MultiPolygon multiPolygon = new MultiPolygon();
                for (Object polygon : list(coordinates, path)) {
                    multiPolygon.getCoordinates().add(rings(polygon, path));
                }
                return multiPolygon;
            }
            case "Feature": {
                Feature feature = new Feature();
                Object geometry = object.get("geometry");
                if (geometry != null) feature.setGeometry(read(geometry, GeoJsonObject.class, path));
                Object properties = object.get("properties");
                if (properties instanceof Map) {
                    Map<String, Object> copy = new LinkedHashMap<>();
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) properties).entrySet()) {
                        copy.put(String.valueOf(entry.getKey()), entry.getValue());
                    }
                    feature.setProperties(copy);
                }
                Object id = object.get("id");
                // RFC 7946 lets an id be a string or a number, but this stub always keeps it as a
                // string. A whole-number id, which Moshi reads as 12.0, becomes "12" and is later
                // written back as the string "12", not the number.
                if (id instanceof Double && (Double) id == Math.rint((Double) id)) id = ((Double) id).longValue();
                feature.setId(id == null ? null : String.valueOf(id));
                return feature;
            }
            case "FeatureCollection": {
                FeatureCollection collection = new FeatureCollection();
                for (Object feature : list(object.get("features"), path)) {
                    collection.add((Feature) read(feature, Feature.class, path));
                }
                return collection;
            }
            default:
                throw new JsonDataException("Unsupported GeoJSON type " + type + " at " + path);
        }
    }

    private static Object write(GeoJsonObject value) {
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("type", value.getClass().getSimpleName());
        if (value instanceof Point) {
            object.put("coordinates", position(((Point) value).getCoordinates()));
        } else if (value instanceof LineString) {
            object.put("coordinates", positions(((LineString) value).getCoordinates()));
        } else if (value instanceof Polygon) {
            object.put("coordinates", rings(((Polygon) value).getCoordinates()));
        } else if (value instanceof MultiPolygon) {
            List<Object> polygons = new ArrayList<>();
            for (List<List<LngLatAlt>> polygon : ((MultiPolygon) value).getCoordinates()) polygons.add(rings(polygon));
            object.put("coordinates", polygons);
        } else if (value instanceof Feature) {
            Feature feature = (Feature) value;
            if (feature.getId() != null) object.put("id", feature.getId());
            object.put("geometry", feature.getGeometry() == null ? null : write(feature.getGeometry()));
            object.put("properties", feature.getProperties());
        } else if (value instanceof FeatureCollection) {
            List<Object> features = new ArrayList<>();
            for (Feature feature : (FeatureCollection) value) features.add(write(feature));
            object.put("features", features);
        }
        return object;
    }

    private static List<?> list(Object json, String path) {
        if (!(json instanceof List)) throw new JsonDataException("Expected an array of coordinates at " + path);
        return (List<?>) json;
    }

    private static LngLatAlt position(Object json, String path) {
        List<?> values = list(json, path);
        if (values.size() < 2) throw new JsonDataException("A position needs longitude and latitude at " + path);
        // RFC 7946 allows position elements after the third, but this stub drops them, so they are
        // lost when the position is written again.
        double altitude = values.size() > 2 ? ((Number) values.get(2)).doubleValue() : Double.NaN;
        return new LngLatAlt(((Number) values.get(0)).doubleValue(), ((Number) values.get(1)).doubleValue(), altitude);
    }

    private static List<LngLatAlt> positions(Object json, String path) {
        List<LngLatAlt> positions = new ArrayList<>();
        for (Object position : list(json, path)) positions.add(position(position, path));
        return positions;
    }

    private static List<List<LngLatAlt>> rings(Object json, String path) {
        List<List<LngLatAlt>> rings = new ArrayList<>();
        for (Object ring : list(json, path)) rings.add(positions(ring, path));
        return rings;
    }

    private static List<Double> position(LngLatAlt position) {
        return Double.isNaN(position.getAltitude())
                ? Arrays.asList(position.getLongitude(), position.getLatitude())
                : Arrays.asList(position.getLongitude(), position.getLatitude(), position.getAltitude());
    }

    private static List<Object> positions(List<LngLatAlt> positions) {
        List<Object> values = new ArrayList<>();
        for (LngLatAlt position : positions) values.add(position(position));
        return values;
    }

    private static List<Object> rings(List<List<LngLatAlt>> rings) {
        List<Object> values = new ArrayList<>();
        for (List<LngLatAlt> ring : rings) values.add(positions(ring));
        return values;
    }
}
