/*
 * Stores pinned line journeys and their stop visits in a local SQLite database of two tables:
 * journeys, keyed by journey link, and visits, keyed by best date, journey link and stop href,
 * with a foreign key back to journeys. addJourney replaces a journey row, deletes its old visits
 * and then inserts the current ones. getAllJourneys first deletes expired journeys and then builds
 * each remaining journey through parseOutJourney, which calls retrieveStopVisits for that
 * journey's stops. Existing databases reach the current schema in onUpgrade through version checks
 * that build on each other.
 */
package com.fensanix.moose.ui.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fensanix.api.model.Colours;
import com.fensanix.features.linejourney.api.PinnedLineJourney;
import com.fensanix.features.linejourney.api.PinnedLineStopVisit;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class PinnedLineJourneyHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "PinnedJourneys";
    /**
     * Set to the application context in the constructor, so holding this helper does not keep the
     * caller's Activity alive.
     */
    public Context context;

    private class Table {
        private static final String JOURNEYS = "journeys";
        private static final String VISITS = "visits";
    }

    /**
     * The Java names do not always match the stored names: LINE_TITLE is the column "line_name",
     * and KEY_JOURNEY_LINK is the visits column that points at journeys.journey_link.
     */
    private class Column {
        private static final String EXPIRY_DATE_TIME = "expiry_date_time";
        private static final String JOURNEY_LINK = "journey_link";
        private static final String ORIGINAL_HREF = "original_href";
        private static final String LINE_TITLE = "line_name";
        private static final String LINE_BACKGROUND = "line_background";
        private static final String LINE_FOREGROUND = "line_foreground";
        private static final String LINE_SECONDARY_BACKGROUND = "line_secondary_background";
        private static final String LINE_SECONDARY_FOREGROUND = "line_secondary_foreground";

        private static final String BEST_DATE = "best_date";
        private static final String STOP_NAME = "stop_name";
        private static final String STOP_HREF = "stop_href";
        private static final String LAT = "lat";
        private static final String LNG = "lng";

        private static final String KEY_JOURNEY_LINK = "key_journey_link";

        private static final String NOTIFY = "notify";
        private static final String STOP_TYPE = "stop_type";
        private static final String VEHICLES_LINK = "vehicles_link";
        private static final String SHAPES_LINK = "shapes_link";
    }

    /**
     * Current journeys schema, used on fresh installs. The journey_link primary key lets
     * db.replace overwrite a journey that is pinned again. The colour and link columns may be
     * NULL, and expiry is stored as epoch milliseconds.
     */
    private static final String CREATE_JOURNEYS_TABLE = "CREATE TABLE journeys ( " +
            Column.JOURNEY_LINK + " TEXT NOT NULL, " +
            Column.ORIGINAL_HREF + " TEXT NOT NULL, " +
            Column.LINE_TITLE + " TEXT NOT NULL, " +
            Column.LINE_BACKGROUND + " TEXT, " +
            Column.LINE_FOREGROUND + " TEXT, " +
            Column.LINE_SECONDARY_BACKGROUND + " TEXT, " +
            Column.LINE_SECONDARY_FOREGROUND + " TEXT, " +
            Column.EXPIRY_DATE_TIME + " LONG NOT NULL, " +
            Column.VEHICLES_LINK + " TEXT, " +
            Column.SHAPES_LINK + " TEXT, " +
            "PRIMARY KEY (" + Column.JOURNEY_LINK + "))";

    /**
     * Current visits schema. The three-column primary key lets one journey have two stops with the
     * same best date, as long as their hrefs differ. Latitude and longitude are stored as TEXT and
     * parsed back with Double.parseDouble.
     */
    private static final String CREATE_VISITS_TABLE = "CREATE TABLE visits ( " +
            Column.BEST_DATE + " LONG NOT NULL, " +
            Column.STOP_NAME + " TEXT NOT NULL, " +
            Column.STOP_HREF + " TEXT NOT NULL, " +
            Column.LAT + " TEXT NOT NULL, " +
            Column.LNG + " TEXT NOT NULL, " +
            Column.KEY_JOURNEY_LINK + " TEXT NOT NULL, " +
            Column.NOTIFY + " INTEGER NOT NULL, " +
            Column.STOP_TYPE + " TEXT NOT NULL, " +
            "PRIMARY KEY (" + Column.BEST_DATE + "," + Column.KEY_JOURNEY_LINK + "," + Column.STOP_HREF + ") " +
            "FOREIGN KEY (" + Column.KEY_JOURNEY_LINK + ") REFERENCES " + Table.JOURNEYS + "(" + Column.JOURNEY_LINK + ") ON DELETE CASCADE" +
            ")";

    /**
     * Each schema version gets a constant, and onUpgrade compares the stored old version against
     * these to choose which steps to apply.
     */
    private static final int VERSION_2016_JANUARY = 1;
    private static final int VERSION_2016_FEBRUARY = 2;
    private static final int VERSION_2016_MARCH = 3;
    private static final int VERSION_2016_SEPTEMBER = 4;
    private static final int VERSION_2016_OCTOBER = 5;
    private static final int VERSION_2017_AUGUST = 6;
    private static final int VERSION_2017_OCTOBER = 7;
    private static final int VERSION_2017_DECEMBER = 8;
    private static final int VERSION_2018_JANUARY = 9;
    private static final int VERSION_2018_JULY = 10;
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs, so any new
     * schema step has to be added there as well as to the CREATE strings.
     */
    private static final int CURRENT_DATABASE_VERSION = VERSION_2018_JULY;

    public PinnedLineJourneyHelper(Context context) {
        super(context, DATABASE_NAME, null, CURRENT_DATABASE_VERSION);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(CREATE_JOURNEYS_TABLE);
        db.execSQL(CREATE_VISITS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The blocks are independent ifs that run in order, so a database several versions behind
        // applies each later step in turn. For example, oldVersion 5 runs the colour ALTERs, then
        // addNewHrefs, then vehicles_link, then updatePrimaryKeyForVisits, then shapes_link.
        if (oldVersion <= VERSION_2016_JANUARY) {
            db.execSQL(CREATE_VISITS_TABLE);
        }
        if (oldVersion <= VERSION_2016_FEBRUARY) {
            db.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.LINE_BACKGROUND + " TEXT NOT NULL DEFAULT '#00000000'");
        }
        // From version 1 the visits table was just created with these columns.
        if (oldVersion > VERSION_2016_JANUARY && oldVersion <= VERSION_2016_MARCH) {
            db.execSQL("ALTER TABLE " + Table.VISITS + " ADD COLUMN " + Column.NOTIFY + " INTEGER NOT NULL DEFAULT 0");
        }
        if (oldVersion > VERSION_2016_JANUARY && oldVersion <= VERSION_2016_SEPTEMBER) {
            // SQLite requires a default when adding a NOT NULL column, so existing visit rows get
            // 'bus' as their stop type.
            db.execSQL("ALTER TABLE " + Table.VISITS + " ADD COLUMN " + Column.STOP_TYPE + " TEXT NOT NULL DEFAULT '" + "bus" + "'");
        }
        // Adds the three remaining colour columns as nullable, matching how addJourney leaves them
        // NULL when a journey has no colours.
        if (oldVersion <= VERSION_2016_OCTOBER) {
            db.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.LINE_FOREGROUND + " TEXT");
            db.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.LINE_SECONDARY_BACKGROUND + " TEXT");
            db.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.LINE_SECONDARY_FOREGROUND + " TEXT");
        }
        if (oldVersion <= VERSION_2017_AUGUST) {
            // Drops and recreates both tables, which discards every pinned journey. Any ALTERs
            // applied above on the same path are lost with the old tables.
            addNewHrefs(db);
        }
        if (oldVersion <= VERSION_2017_OCTOBER) {
            db.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.VEHICLES_LINK + " TEXT");
        }
        if (oldVersion <= VERSION_2017_DECEMBER) {
            // Drops and recreates both tables again, so every upgrade from version 8 or lower also
            // loses saved journeys.
            updatePrimaryKeyForVisits(db);
        }
        // SQLiteOpenHelper calls onUpgrade only when oldVersion is below 10, so every upgrade path
        // reaches this block. It must run after updatePrimaryKeyForVisits, because that table
        // definition has no shapes_link column.
        if (oldVersion <= VERSION_2018_JULY) {
            db.execSQL("ALTER TABLE " + Table.JOURNEYS + " ADD COLUMN " + Column.SHAPES_LINK + " TEXT");
        }
    }

    /**
     * Recreates the tables without vehicles_link or shapes_link, and with a two-column visits key.
     * Later steps in onUpgrade add the missing columns and widen the key.
     */
    private void addNewHrefs(SQLiteDatabase db) {
        db.execSQL("DROP TABLE " + Table.JOURNEYS);
        db.execSQL("DROP TABLE " + Table.VISITS);
        db.execSQL("CREATE TABLE journeys ( " +
                Column.JOURNEY_LINK + " TEXT NOT NULL, " +
                Column.ORIGINAL_HREF + " TEXT NOT NULL, " +
                Column.LINE_TITLE + " TEXT NOT NULL, " +
                Column.LINE_BACKGROUND + " TEXT, " +
                Column.LINE_FOREGROUND + " TEXT, " +
                Column.LINE_SECONDARY_BACKGROUND + " TEXT, " +
                Column.LINE_SECONDARY_FOREGROUND + " TEXT, " +
                Column.EXPIRY_DATE_TIME + " LONG NOT NULL, " +
                "PRIMARY KEY (" + Column.JOURNEY_LINK + "))");
        db.execSQL("CREATE TABLE visits ( " +
                Column.BEST_DATE + " LONG NOT NULL, " +
                Column.STOP_NAME + " TEXT NOT NULL, " +
                Column.STOP_HREF + " TEXT NOT NULL, " +
                Column.LAT + " TEXT NOT NULL, " +
                Column.LNG + " TEXT NOT NULL, " +
                Column.KEY_JOURNEY_LINK + " TEXT NOT NULL, " +
                Column.NOTIFY + " INTEGER NOT NULL, " +
                Column.STOP_TYPE + " TEXT NOT NULL, " +
                "PRIMARY KEY (" + Column.BEST_DATE + "," + Column.KEY_JOURNEY_LINK + ") " +
                "FOREIGN KEY (" + Column.KEY_JOURNEY_LINK + ") REFERENCES " + Table.JOURNEYS + "(" + Column.JOURNEY_LINK + ") ON DELETE CASCADE" +
                ")");
    }

    /**
     * Recreates journeys with vehicles_link but without shapes_link, and adds stop_href to the
     * visits primary key.
     */
    private void updatePrimaryKeyForVisits(SQLiteDatabase db) {
        db.execSQL("DROP TABLE " + Table.JOURNEYS);
        db.execSQL("DROP TABLE " + Table.VISITS);
        db.execSQL("CREATE TABLE journeys ( " +
                Column.JOURNEY_LINK + " TEXT NOT NULL, " +
                Column.ORIGINAL_HREF + " TEXT NOT NULL, " +
                Column.LINE_TITLE + " TEXT NOT NULL, " +
                Column.LINE_BACKGROUND + " TEXT, " +
                Column.LINE_FOREGROUND + " TEXT, " +
                Column.LINE_SECONDARY_BACKGROUND + " TEXT, " +
                Column.LINE_SECONDARY_FOREGROUND + " TEXT, " +
                Column.EXPIRY_DATE_TIME + " LONG NOT NULL, " +
                Column.VEHICLES_LINK + " TEXT, " +
                "PRIMARY KEY (" + Column.JOURNEY_LINK + "))");
        db.execSQL("CREATE TABLE visits ( " +
                Column.BEST_DATE + " LONG NOT NULL, " +
                Column.STOP_NAME + " TEXT NOT NULL, " +
                Column.STOP_HREF + " TEXT NOT NULL, " +
                Column.LAT + " TEXT NOT NULL, " +
                Column.LNG + " TEXT NOT NULL, " +
                Column.KEY_JOURNEY_LINK + " TEXT NOT NULL, " +
                Column.NOTIFY + " INTEGER NOT NULL, " +
                Column.STOP_TYPE + " TEXT NOT NULL, " +
                "PRIMARY KEY (" + Column.BEST_DATE + "," + Column.KEY_JOURNEY_LINK + "," + Column.STOP_HREF + ") " +
                "FOREIGN KEY (" + Column.KEY_JOURNEY_LINK + ") REFERENCES " + Table.JOURNEYS + "(" + Column.JOURNEY_LINK + ") ON DELETE CASCADE" +
                ")");
    }

    public void addJourney(PinnedLineJourney journey) {
        // Public entry point that opens a writable database and delegates to the private overload.
        addJourney(getWritableDatabase(), journey);
    }

    /**
     * The journey row is written first, so the visits inserted afterwards reference an existing
     * row. Deleting the old visits before inserting the new ones keeps stops that left the journey
     * from lingering.
     */
    private void addJourney(SQLiteDatabase db, PinnedLineJourney journey) {

        /* Add Journey */
        ContentValues values = new ContentValues();
        values.put(Column.JOURNEY_LINK, journey.getJourneyLink());
        values.put(Column.ORIGINAL_HREF, journey.getHref());
        values.put(Column.LINE_TITLE, journey.getLineTitle());
        // When colours are null, the four colour columns are left out of the values and stored as
        // NULL. parseOutJourney then hands those nulls to Colours unchanged.
        if (journey.getColours() != null) {
            values.put(Column.LINE_BACKGROUND, journey.getColours().getBackground());
            values.put(Column.LINE_FOREGROUND, journey.getColours().getForeground());
            values.put(Column.LINE_SECONDARY_BACKGROUND, journey.getColours().getSecondaryBackground());
            values.put(Column.LINE_SECONDARY_FOREGROUND, journey.getColours().getSecondaryForeground());
        }
        // getExpiryDateTime must not be null. Storing epoch milliseconds lets
        // removeExpiredJourneys compare expiry directly against the current time.
        values.put(Column.EXPIRY_DATE_TIME, journey.getExpiryDateTime().getMillis());
        values.put(Column.VEHICLES_LINK, journey.getVehiclesLink());
        values.put(Column.SHAPES_LINK, journey.getShapesLink());
        db.replace(Table.JOURNEYS, null, values);

        /* Clear all visits */
        db.delete(Table.VISITS, Column.KEY_JOURNEY_LINK + "= ?", new String[] {journey.getJourneyLink()});

        /* Add Visits */
        db.beginTransaction();
        // Only the visit inserts run inside the transaction and commit together. The journey
        // replace and the visit delete above run outside it.
        for (PinnedLineStopVisit visit : journey.getStopVisits()) {
            ContentValues visitValues = new ContentValues();
            visitValues.put(Column.BEST_DATE, visit.getBestDateTime().getMillis());
            visitValues.put(Column.STOP_NAME, visit.getStopName());
            visitValues.put(Column.STOP_HREF, visit.getStopHref());
            // String concatenation stores the double's decimal text, which retrieveStopVisits
            // parses back with Double.parseDouble.
            visitValues.put(Column.LAT, "" + visit.getLocation().latitude);
            visitValues.put(Column.LNG, "" + visit.getLocation().longitude);
            visitValues.put(Column.KEY_JOURNEY_LINK, journey.getJourneyLink());
            // The boolean is stored as 1 or 0, and retrieveStopVisits treats only 1 as true.
            visitValues.put(Column.NOTIFY, visit.getHasAlert() ? 1 : 0);
            visitValues.put(Column.STOP_TYPE, visit.getStopType());
            // Two visits with the same best date, journey link and stop href collide on the
            // primary key, so only the last one written is kept.
            db.replace(Table.VISITS, null, visitValues);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void removeJourney(String journeyLink) {
        // An empty link throws IllegalStateException. A null link fails earlier, inside the
        // isEmpty call, with a NullPointerException.
        if (journeyLink.isEmpty()) throw new IllegalStateException("journeyLink cannot be null");
        SQLiteDatabase db = getWritableDatabase();
        // This targets only the journeys table. The visits table declares ON DELETE CASCADE on its
        // journey link.
        db.delete(Table.JOURNEYS, Column.JOURNEY_LINK + "= ?", new String[]{journeyLink});
    }

    public boolean isSaved(String journeyLink) {
        SQLiteDatabase db = getReadableDatabase();
        String qry = "SELECT * FROM " + Table.JOURNEYS + " WHERE " + Column.JOURNEY_LINK + "= ?";
        Cursor c = db.rawQuery(qry, new String[]{journeyLink});
        // A fresh cursor starts before the first row, so moveToNext returns true exactly when at
        // least one row matches.
        boolean has = c.moveToNext();
        c.close();
        return has;
    }

    public ArrayList<PinnedLineJourney> getAllJourneys() {
        ArrayList<PinnedLineJourney> journeys = new ArrayList<>();

        // The database is opened writable because expired rows are deleted first, so
        // getAllJourneys never returns an expired journey.
        SQLiteDatabase db = getWritableDatabase();
        removeExpiredJourneys(db);

        // Results are ordered by journey link, not by expiry. Each row leads to one more query for
        // its visits inside parseOutJourney.
        Cursor c = db.rawQuery("SELECT * FROM " + Table.JOURNEYS + " ORDER BY " + Column.JOURNEY_LINK + " ASC", null);
        while(c.moveToNext()) {
            journeys.add(parseOutJourney(db, c));
        }
        c.close();

        return journeys;
    }

    /**
     * Returns null when no row matches. Expired journeys are not purged here, so one can still be
     * returned until getAllJourneys runs.
     */
    public PinnedLineJourney getJourney(String journeyLink) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM " + Table.JOURNEYS + " WHERE " + Column.JOURNEY_LINK + "= ?", new String[]{journeyLink});
        PinnedLineJourney journey = null;
        if (c.moveToNext()) {
            journey = parseOutJourney(db, c);
        }
        c.close();
        return journey;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have moved the cursor onto
     * a row. The cursor stays open for the caller to close.
     */
    private PinnedLineJourney parseOutJourney(SQLiteDatabase db, Cursor c) {
        String journeyLink = c.getString(c.getColumnIndex(Column.JOURNEY_LINK));
        String href = c.getString(c.getColumnIndex(Column.ORIGINAL_HREF));
        String lineTitle = c.getString(c.getColumnIndex(Column.LINE_TITLE));
        String background = c.getString(c.getColumnIndex(Column.LINE_BACKGROUND));
        String foreground = c.getString(c.getColumnIndex(Column.LINE_FOREGROUND));
        String secondaryBackground = c.getString(c.getColumnIndex(Column.LINE_SECONDARY_BACKGROUND));
        String secondaryForeground = c.getString(c.getColumnIndex(Column.LINE_SECONDARY_FOREGROUND));
        // Colours stored as integers are converted to hex strings only if all four parse
        try {
            int backgroundValue = Integer.parseInt(background);
            int foregroundValue = Integer.parseInt(foreground);
            int secondaryBackgroundValue = Integer.parseInt(secondaryBackground);
            int secondaryForegroundValue = Integer.parseInt(secondaryForeground);
            // All four values are reassigned only after all four parse, so a failure leaves every
            // colour as stored. For example, "-65536" is 0xFFFF0000, masking keeps 0xFF0000, and
            // the result is "#FF0000" with alpha dropped. A null or "#00000000" value throws,
            // which leaves the stored strings unchanged.
            background = String.format("#%06X", 0xFFFFFF & backgroundValue);
            foreground = String.format("#%06X", 0xFFFFFF & foregroundValue);
            secondaryBackground = String.format("#%06X", 0xFFFFFF & secondaryBackgroundValue);
            secondaryForeground = String.format("#%06X", 0xFFFFFF & secondaryForegroundValue);
        } catch (Exception ignored) {}
        // Rebuilds the expiry from epoch milliseconds as a Joda DateTime in the default time zone.
        DateTime dt = new DateTime(c.getLong(c.getColumnIndex(Column.EXPIRY_DATE_TIME)));
        String vehiclesLink = c.getString(c.getColumnIndex(Column.VEHICLES_LINK));
        String shapesLink = c.getString(c.getColumnIndex(Column.SHAPES_LINK));
        // The constructor's argument order differs from the column order: the shapes link comes
        // before the vehicles link, and href comes after the visits. Keep that order when changing
        // either side.
        return new PinnedLineJourney(journeyLink, shapesLink, vehiclesLink, lineTitle, dt, retrieveStopVisits(db, journeyLink), href, new Colours(background, foreground, secondaryBackground, secondaryForeground));
    }

    /**
     * Visits are sorted by best date, so they come back in time order whatever order they were
     * inserted in. A journey with no visits gets an empty list.
     */
    private ArrayList<PinnedLineStopVisit> retrieveStopVisits(SQLiteDatabase db, String journeyLink) {
        ArrayList<PinnedLineStopVisit> visits = new ArrayList<>();

        Cursor c = db.rawQuery("SELECT * FROM " + Table.VISITS + " WHERE " + Column.KEY_JOURNEY_LINK + "= ? ORDER BY " + Column.BEST_DATE + " ASC ", new String[]{journeyLink});
        while(c.moveToNext()) {
            DateTime dt = new DateTime(c.getLong(c.getColumnIndex(Column.BEST_DATE)));
            String stopName = c.getString(c.getColumnIndex(Column.STOP_NAME));
            String stopHref = c.getString(c.getColumnIndex(Column.STOP_HREF));
            // Parsing throws NumberFormatException for text that is not a number. Values written
            // by addJourney are always produced from doubles, so they round-trip.
            double lat = Double.parseDouble(c.getString(c.getColumnIndex(Column.LAT)));
            double lng = Double.parseDouble(c.getString(c.getColumnIndex(Column.LNG)));
            // Any stored value other than 1 reads as false.
            boolean notify = (c.getInt(c.getColumnIndex(Column.NOTIFY)) == 1);
            String stopType = c.getString(c.getColumnIndex(Column.STOP_TYPE));
            visits.add(new PinnedLineStopVisit(stopName, stopHref, stopType, new LatLng(lat, lng), dt, notify));
        }
        c.close();

        return visits;
    }

    /**
     * Deletes rows whose expiry is strictly before now. For example, with now = 1000, expiry 999
     * is deleted and expiry 1000 is kept.
     */
    private void removeExpiredJourneys(SQLiteDatabase db) {
        long now = new DateTime().getMillis();
        db.delete(Table.JOURNEYS, Column.EXPIRY_DATE_TIME + " < ?", new String[]{"" + now});
    }

}
