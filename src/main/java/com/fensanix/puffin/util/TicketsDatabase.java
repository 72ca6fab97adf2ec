/*
 * Reads tickets out of a legacy SQLite file so they can be handed to a newer data source and the
 * file removed. migrateTickets checks that the file is present, calls getTickets, passes the list
 * to newDatabase.saveTickets, then deletes the file. getTickets first prunes or resets expired
 * rows, then queries tickets left-joined to their topups and rebuilds each row with
 * parseOutTicket. That method reads the topup columns and fetches the words, verification
 * requirements, passenger classes and barcode keys stored under the same ticket id. Every query
 * goes through one handle cached in db, which getDb reopens when it is null or closed.
 */
package com.fensanix.puffin.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.fensanix.api.model.Colours;
import com.fensanix.api.model.Operator;
import com.fensanix.features.coverage.api.Coverage;
import com.fensanix.features.coverage.api.CoverageLinks;
import com.fensanix.features.tickets.api.InitBarcode;
import com.fensanix.features.tickets.api.PassengerClass;
import com.fensanix.features.tickets.api.TicketerBarcode;
import com.fensanix.features.tickets.api.TicketerBarcodeKey;
import com.fensanix.features.tickets.api.Topup;
import com.fensanix.features.tickets.api.TopupEmbeds;
import com.fensanix.features.tickets.api.TopupLinks;
import com.fensanix.features.tickets.api.UserTicket;
import com.fensanix.features.tickets.api.UserTicketActivateSchedule;
import com.fensanix.features.tickets.api.UserTicketBarcode;
import com.fensanix.features.tickets.api.UserTicketEmbeds;
import com.fensanix.features.tickets.api.UserTicketLinks;
import com.fensanix.features.tickets.api.Word;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.features.verification.api.VerificationRequirement;
import com.fensanix.features.verification.api.VerificationRequirementEmbeds;
import com.fensanix.features.verification.api.VerificationRequirementLinks;
import com.fensanix.framework.di.FrameworkConstants;
import com.fensanix.framework.util.DateTimeExtKt;
import com.fensanix.framework.util.StringExtKt;
import com.fensanix.framework.util.serialiser.JsonConverter;
import com.fensanix.puffin.di.PuffinModuleProviderKt;
import com.fensanix.puffin.util.TicketsDatabaseConstants.BarcodeKeys;
import com.fensanix.puffin.util.TicketsDatabaseConstants.PassengerClasses;
import com.fensanix.puffin.util.TicketsDatabaseConstants.Tables;
import com.fensanix.puffin.util.TicketsDatabaseConstants.Tickets;
import com.fensanix.puffin.util.TicketsDatabaseConstants.Topups;
import com.fensanix.puffin.util.TicketsDatabaseConstants.VerificationRequirements;
import com.fensanix.puffin.util.TicketsDatabaseConstants.Words;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class TicketsDatabase extends SQLiteOpenHelper {

	private static final String TAG = TicketsDatabase.class.getSimpleName();

	// The current database
	private static volatile TicketsDatabase instance;

	// Database Name
	private static final String DATABASE_NAME = "ticketDB.db";
	/**
	 * Used by migrateTickets to locate and delete the file.
	 */
	private final Context context;
	/**
	 * Handle shared by all queries. It is null until getDb first succeeds and keeps its old value
	 * if opening fails.
	 */
	private SQLiteDatabase db;

	// Days added to the expiry date of an activated, expired ticket that still has remaining quantity.
	private static final int DAYS_TO_STORE = 4;
	/**
	 * Destination of migrateTickets, looked up once from the puffin component in the constructor.
	 */
	public TicketsDatabaseSource newDatabase;

	/**
	 * Double-checked locking on the volatile instance field builds one helper. Only the context of
	 * the first call matters, and it is reduced to the application context so the singleton holds
	 * no Activity. After close() clears instance, the next call builds a fresh helper.
	 */
	public static TicketsDatabase getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null) {
			synchronized (TicketsDatabase.class) {
				if (instance == null) {
					instance = new TicketsDatabase(appContext);
				}
			}
		}

		return instance;
	}

	@Inject
	public TicketsDatabase(Context context) {
		super(context, DATABASE_NAME, null, TicketsDatabaseConstants.Versions.CURRENT_DATABASE_VERSION);
		this.context = context;
		newDatabase = PuffinModuleProviderKt.puffinComponent(context).ticketsDataSource();
	}

	public SQLiteDatabase getDb() {
		if (db == null || !db.isOpen()) {
			try {
				db = getWritableDatabase();
			} catch (Exception e) {
				// On failure the exception is only printed and the old value of db, possibly null
				// or closed, is returned, so the caller's first query throws instead.
				e.printStackTrace();
			}
		}

		return db;
	}

	/**
	 * Removes the file first. clearDatabase then runs a delete on each of the six tables through
	 * getDb, and any error there is printed and swallowed.
	 */
	public void deleteDatabase(Context context) {
		context.deleteDatabase(DATABASE_NAME);
		clearDatabase();
	}

	/**
	 * No tables are created here, so the helper can only read a file whose tables already exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Tickets are saved to the new source before the file is deleted. An exception from reading,
	 * such as one rethrown by getVerificationRequirements, or from saveTickets lands in the catch,
	 * skips the delete and keeps the legacy file for a later attempt.
	 */
	public void migrateTickets() {
		try {
			// Checked before any query because getWritableDatabase, reached through getDb, would
			// otherwise create an empty file here.
			if (context.getDatabasePath(DATABASE_NAME).exists()) {
				List<UserTicket> tickets = getTickets();
				newDatabase.saveTickets(tickets);
				this.deleteDatabase(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cleanup runs before the query, so no expired zero-quantity tickets are returned, and
	 * activated expired tickets come back unactivated with a later expiry. The left outer join
	 * keeps a ticket whose topup row is absent, with null topup columns.
	 */
	public List<UserTicket> getTickets() {
		SQLiteDatabase readableDatabase = getDb();
		this.cleanUpExpiredTickets();
		Cursor cursor = readableDatabase.rawQuery("SELECT * FROM " + Tables.TICKETS_JOIN, null);

		List<UserTicket> tickets = new ArrayList<>();

		while (cursor.moveToNext()) {
			UserTicket ticket = parseOutTicket(cursor);
			tickets.add(ticket);
		}

		cursor.close();

		return tickets;
	}

	/**
	 * Compares the stored millisecond expiry with now and skips the cleanup. For example, an
	 * expiry of 1000 with now at 2000 matches, while an expiry equal to now does not.
	 */
	public List<UserTicket> getExpiredTickets() {
		SQLiteDatabase readableDatabase = getDb();

		Cursor cursor = readableDatabase.rawQuery("SELECT * FROM " +
				Tables.TICKETS_JOIN + " WHERE " +
				Tickets.EXPIRY_DATE + "<" + new DateTime().getMillis(), null);

		List<UserTicket> tickets = new ArrayList<>();

		while (cursor.moveToNext()) {
			UserTicket ticket = parseOutTicket(cursor);
			tickets.add(ticket);
		}

		cursor.close();

		return tickets;
	}

	/**
	 * Reads the topup columns of the current row by name, so it works on TICKETS_JOIN rows and on
	 * plain topups rows. Start and end dates are text parsed by asDateTime and stay null when
	 * empty. Values the file does not hold are filled with 0, "" and an empty TopupLinks.
	 */
	private Topup parseOutTopup(Cursor cursor) {
		String topupId = cursor.getString(cursor.getColumnIndex(Topups.ID));
		String topupTitle = cursor.getString(cursor.getColumnIndex(Topups.TITLE));
		String topupDescription = cursor.getString(cursor.getColumnIndex(Topups.DESCRIPTION));
		String topupType = cursor.getString(cursor.getColumnIndex(Topups.TYPE));
		String coverageId = cursor.getString(cursor.getColumnIndex(Topups.COVERAGE));
		String startTime = cursor.getString(cursor.getColumnIndex(Topups.START_DATE));
		String endTime = cursor.getString(cursor.getColumnIndex(Topups.END_DATE));

		DateTime startDate = null;
		DateTime endDate = null;

		if (!TextUtils.isEmpty(startTime)) {
			startDate = DateTimeExtKt.asDateTime(startTime);
		}

		if (!TextUtils.isEmpty(endTime)) {
			endDate = DateTimeExtKt.asDateTime(endTime);
		}
		TopupEmbeds topupEmbeds = new TopupEmbeds();

		try {
			// An IOException from a malformed coverage embed is printed, and sent to the default
			// tracker when one is set. The topup then keeps embeds without coverage.
			String coverage = cursor.getString(cursor.getColumnIndex(Topups.COVERAGE_EMBED));
			if (coverage != null) {
				Moshi moshi = JsonConverter.addAdapters(new Moshi.Builder()).build();
				JsonAdapter<Coverage> coverageAdapter = moshi.adapter(Coverage.class);
				topupEmbeds.setCoverage(coverageAdapter.fromJson(coverage));
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (FrameworkConstants.getDefaultTracker() != null) {
				FrameworkConstants.getDefaultTracker().logException(e);
			}
		}

		int topupPrice = cursor.getInt(cursor.getColumnIndex(Topups.PRICE));

		return new Topup(topupId,
				topupTitle,
				topupDescription,
				topupPrice,
				topupType,
				coverageId,
				0,
				"",
				0,
				startDate,
				endDate,
				new TopupLinks(),
				topupEmbeds);
	}

	/**
	 * Builds one UserTicket from the current joined row plus per-ticket lookups in the child
	 * tables, turning millisecond columns into DateTime. The topup from parseOutTopup becomes the
	 * only entry of the embedded topup list and also receives the parsed operator.
	 */
	private UserTicket parseOutTicket(Cursor cursor) {
		// Ensure the database is open
		getDb();

		Topup topup = parseOutTopup(cursor);

		String ticketId = cursor.getString(cursor.getColumnIndex(Tickets.ID));
		DateTime expiryDate = new DateTime(cursor.getLong(cursor.getColumnIndex(Tickets.EXPIRY_DATE)));

		DateTime activationDate = null;
		// A null activation date marks a ticket that is not activated, including tickets reset by
		// cleanUpExpiredTickets, and it stays null here.
		if (!cursor.isNull(cursor.getColumnIndex(Tickets.ACTIVATION_DATE))) {
			activationDate = new DateTime(cursor.getLong(cursor.getColumnIndex(Tickets.ACTIVATION_DATE)));
		}

		DateTime purchaseDate = new DateTime(cursor.getLong(cursor.getColumnIndex(Tickets.PURCHASE_DATE)));

		int price = cursor.getInt(cursor.getColumnIndex(Tickets.PRICE));
		String activateLink = cursor.getString(cursor.getColumnIndex(Tickets.ACTIVATE_LINK));

		String voucherLink = null;
		if (!cursor.isNull(cursor.getColumnIndex(Tickets.VOUCHER_LINK))) {
			voucherLink = cursor.getString(cursor.getColumnIndex(Tickets.VOUCHER_LINK));
		}

		String verifiedImageLink = cursor.getString(cursor.getColumnIndex(Tickets.VERIFIED_IMAGE_LINK));
		String passengers = cursor.getString(cursor.getColumnIndex(Tickets.PASSENGERS));
		String activateSchedule = cursor.getString(cursor.getColumnIndex(Tickets.ACTIVATE_SCHEDULE));
		String coverage = cursor.getString(cursor.getColumnIndex(Tickets.COVERAGE));
		String backgroundColour = cursor.getString(cursor.getColumnIndex(Tickets.COVERAGE_BACKGROUND_COLOUR));
		String foregroundColour = cursor.getString(cursor.getColumnIndex(Tickets.COVERAGE_FOREGROUND_COLOUR));
		int originalQuantity = cursor.getInt(cursor.getColumnIndex(Tickets.ORIGINAL_QUANTITY));
		int remainingQuantity = cursor.getInt(cursor.getColumnIndex(Tickets.REMAINING_QUANTITY));

		// Each lookup runs its own query keyed by ticket id. getWordsOfTheDay and getBarcodeKeys
		// also delete expired rows for all tickets on every call.
		ArrayList<Word> words = getWordsOfTheDay(ticketId);
		ArrayList<VerificationRequirement> verificationRequirements = getVerificationRequirements(ticketId);
		ArrayList<PassengerClass> passengerClasses = getPassengerClasses(ticketId);

		Coverage coverageObj = new Coverage("", coverage, "",
				new Colours(backgroundColour, foregroundColour, null, null),
				new CoverageLinks());


		try {
			Moshi moshi = JsonConverter.addAdapters(new Moshi.Builder()).build();
			JsonAdapter<Operator> operatorAdapter = moshi.adapter(Operator.class);
			Operator operator = operatorAdapter.fromJson(cursor.getString(cursor.getColumnIndex(Tickets.OPERATOR)));
			topup.getEmbeds().setOperator(operator);
		} catch (Exception e) {
			//  This will fail if the ticket has no stored operator
			e.printStackTrace();
		}

		// The stored provider decides the barcode. "ticketer" needs all five barcode columns
		// non-null and at least one unexpired key, "init" parses the payload as InitBarcode JSON,
		// and any other value leaves barcodeObj null.
		UserTicketBarcode barcodeObj = null;
		String barcodeType = cursor.getString(cursor.getColumnIndex(Tickets.BARCODE_PROVIDER));
		if ("ticketer".equals(barcodeType)) {
			String userId = cursor.getString(cursor.getColumnIndex(Tickets.BARCODE_USER_ID));
			String ticketIdBarcode = cursor.getString(cursor.getColumnIndex(Tickets.BARCODE_TICKET_ID));
			DateTime validFrom = null;
			if (!cursor.isNull(cursor.getColumnIndex(Tickets.BARCODE_VALID_FROM))) {
				validFrom = new DateTime(cursor.getLong(cursor.getColumnIndex(Tickets.BARCODE_VALID_FROM)));
			}
			String barcodePayload = cursor.getString(cursor.getColumnIndex(Tickets.BARCODE_PAYLOAD));
			String barcodeSignature = cursor.getString(cursor.getColumnIndex(Tickets.BARCODE_SIGNATURE));

			if (userId != null && ticketIdBarcode != null && validFrom != null && barcodePayload != null && barcodeSignature != null) {
				// getBarcodeKeys first deletes keys whose end is before now, so a ticketer ticket
				// whose keys have all ended gets no barcode.
				ArrayList<TicketerBarcodeKey> barcodeKeys = getBarcodeKeys(ticketId);
				if (!barcodeKeys.isEmpty()) {
					barcodeObj = new TicketerBarcode(userId, ticketIdBarcode, validFrom, barcodePayload, barcodeSignature, barcodeKeys);
				}
			}
		} else if ("init".equals(barcodeType)) {
			String barcodePayload = cursor.getString(cursor.getColumnIndex(Tickets.BARCODE_PAYLOAD));
			Moshi moshi = JsonConverter.addAdapters(new Moshi.Builder()).build();
			try {
				if (!TextUtils.isEmpty(barcodePayload)) {
					JsonAdapter<InitBarcode> initBarcodeAdapter = moshi.adapter(InitBarcode.class);
					barcodeObj = initBarcodeAdapter.fromJson(barcodePayload);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		ArrayList<Topup> topups = new ArrayList<>(Collections.singletonList(topup));

		// Link strings go through toLink, and a null result from getPassengerClasses is replaced
		// by an empty list.
		return new UserTicket(ticketId,
				expiryDate,
				activationDate,
				purchaseDate,
				price,
				originalQuantity,
				remainingQuantity,
				passengers,
				new UserTicketLinks(
						StringExtKt.toLink(activateLink),
						verificationRequirements,
						StringExtKt.toLink(verifiedImageLink),
						StringExtKt.toLink(voucherLink)),
				new UserTicketEmbeds(
						topups,
						words,
						passengerClasses == null ? new ArrayList<>() : passengerClasses,
						new UserTicketActivateSchedule(activateSchedule),
						coverageObj,
						barcodeObj));
	}

	/**
	 * Deletes expired tickets with no remaining quantity, then resets activated expired tickets
	 * that still have quantity. With DAYS_TO_STORE at 4, an activated ticket that expired
	 * yesterday with 2 left gets a null activation date and an expiry four days from now. The same
	 * ticket with 0 left is deleted, and an unactivated expired ticket with quantity left is
	 * untouched. Errors are printed and swallowed, so getTickets still runs its query.
	 */
	private void cleanUpExpiredTickets() {
		SQLiteDatabase database = getDb();

		try {
			String currentDate = String.valueOf(new DateTime().getMillis());

			// Remove all expired tickets that have no remaining quantity
			database.delete(Tables.TICKETS,
					Tickets.EXPIRY_DATE + "<" + currentDate +
							" AND " + Tickets.REMAINING_QUANTITY + "=0",
					null);

			// Activated tickets that are expired but still have remaining quantity are reset:
			// the activation date is cleared and the expiry date is moved into the future
			long futureDateTime = new DateTime().plusDays(DAYS_TO_STORE).getMillis();
			ContentValues values = new ContentValues();
			// The String cast selects the put overload, which stores SQL NULL.
			values.put(Tickets.ACTIVATION_DATE, (String) null);
			values.put(Tickets.EXPIRY_DATE, futureDateTime);

			database.update(Tables.TICKETS, values,
					Tickets.ACTIVATION_DATE + " IS NOT NULL " +
							" AND " + Tickets.EXPIRY_DATE + "<" + currentDate +
							" AND " + Tickets.REMAINING_QUANTITY + ">0",
					null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes ended words for every ticket, not only the one being read.
	 */
	private void deleteExpiredWords() {
		SQLiteDatabase database = getDb();
		database.delete(Tables.WORDS, Words.END_DATE + "<" + new DateTime().getMillis(), null);
	}

	/**
	 * Opens through getReadableDatabase rather than the cached handle. It returns the first row
	 * with that id parsed by parseOutTopup, or null when none matches.
	 */
	public Topup getTopup(String topupId) {
		Topup returnValue = null;

		SQLiteDatabase database = getReadableDatabase();

		Cursor cursor = database.rawQuery("SELECT * FROM " + Tables.TOPUPS + " WHERE " + Topups.ID + "= ?", new String[]{topupId});
		if (cursor.moveToNext()) {
			returnValue = this.parseOutTopup(cursor);
		}

		cursor.close();

		return returnValue;
	}

	private ArrayList<Word> getWordsOfTheDay(String ticketId) {
		SQLiteDatabase database = getDb();
		ArrayList<Word> words = new ArrayList<>();

		this.deleteExpiredWords();

		Cursor cursor = database.rawQuery("SELECT * FROM " + Tables.WORDS + " WHERE " + Words.TICKET_ID + "= ?", new String[]{ticketId});

		while (cursor.moveToNext()) {
			DateTime startDate = new DateTime(cursor.getLong(cursor.getColumnIndex(Words.START_DATE)));
			DateTime endDate = new DateTime(cursor.getLong(cursor.getColumnIndex(Words.END_DATE)));
			String word = cursor.getString(cursor.getColumnIndex(Words.WORD));

			Word wordObj = new Word(startDate, endDate, word);
			words.add(wordObj);
		}

		cursor.close();

		return words;
	}

	/**
	 * Unlike the other child lookups, this one catches errors only to close the cursor before
	 * rethrowing.
	 */
	private ArrayList<VerificationRequirement> getVerificationRequirements(String ticketId) {
		SQLiteDatabase database = getDb();
		ArrayList<VerificationRequirement> verificationRequirements = new ArrayList<>();

		Cursor cursor = database.rawQuery("SELECT * FROM " + Tables.VERIFICATION_REQUIREMENTS + " WHERE " + VerificationRequirements.TICKET_ID + "= ?", new String[]{ticketId});

		try {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex(VerificationRequirements.ID));
				String description = cursor.getString(cursor.getColumnIndex(VerificationRequirements.DESCRIPTION));
				String type = cursor.getString(cursor.getColumnIndex(VerificationRequirements.TYPE));
				String href = cursor.getString(cursor.getColumnIndex(VerificationRequirements.HREF));

				// Fields the table does not store get "", null and empty links and embeds. href is
				// given both to the constructor and through setHref.
				VerificationRequirement verificationRequirement = new VerificationRequirement(
						id, "", type, description, null, "", new VerificationRequirementLinks(), new VerificationRequirementEmbeds(), href);
				verificationRequirement.setHref(href);
				verificationRequirements.add(verificationRequirement);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Passed on so the migration keeps the legacy file rather than dropping requirements.
			cursor.close();
			throw e;
		}

		cursor.close();

		return verificationRequirements;
	}

	/**
	 * Returns null rather than an empty list when the ticket has no passenger classes.
	 */
	private ArrayList<PassengerClass> getPassengerClasses(String ticketId) {
		SQLiteDatabase database = getDb();
		ArrayList<PassengerClass> list = new ArrayList<>();

		Cursor cursor = database.rawQuery("SELECT * FROM " + Tables.PASSENGER_CLASSES + " WHERE " + PassengerClasses.TICKET_ID + "= ?", new String[]{ticketId});

		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex(PassengerClasses.ID));
			int quantity = cursor.getInt(cursor.getColumnIndex(PassengerClasses.QUANTITY));
			String name = cursor.getString(cursor.getColumnIndex(PassengerClasses.NAME));

			PassengerClass passengerClass = new PassengerClass(id, quantity, name);
			list.add(passengerClass);
		}

		cursor.close();

		if (list.isEmpty()) {
			return null;
		} else {
			return list;
		}
	}

	private ArrayList<TicketerBarcodeKey> getBarcodeKeys(String ticketId) {
		SQLiteDatabase database = getDb();
		ArrayList<TicketerBarcodeKey> keys = new ArrayList<>();

		this.deleteExpiredBarcodeKeys();

		Cursor cursor = database.rawQuery("SELECT * FROM " + Tables.BARCODE_KEYS + " WHERE " + BarcodeKeys.TICKET_ID + "= ?", new String[]{ticketId});

		while (cursor.moveToNext()) {
			DateTime startDate = new DateTime(cursor.getLong(cursor.getColumnIndex(BarcodeKeys.START_DATE)));
			DateTime endDate = new DateTime(cursor.getLong(cursor.getColumnIndex(BarcodeKeys.END_DATE)));
			String barcodeKeyKey = cursor.getString(cursor.getColumnIndex(BarcodeKeys.KEY));

			TicketerBarcodeKey barcodeKeyObj = new TicketerBarcodeKey(startDate, endDate, barcodeKeyKey);
			keys.add(barcodeKeyObj);
		}

		cursor.close();

		return keys;
	}

	private void deleteExpiredBarcodeKeys() {
		SQLiteDatabase database = getDb();
		database.delete(Tables.BARCODE_KEYS, BarcodeKeys.END_DATE + "<" + new DateTime().getMillis(), null);
	}

	/**
	 * Empties the six tables in order. An exception stops the remaining deletes and is printed,
	 * not thrown.
	 */
	public void clearDatabase() {
		try {
			SQLiteDatabase database = getDb();

			database.delete(Tables.TICKETS, null, null);
			database.delete(Tables.TOPUPS, null, null);
			database.delete(Tables.WORDS, null, null);
			database.delete(Tables.VERIFICATION_REQUIREMENTS, null, null);
			database.delete(Tables.PASSENGER_CLASSES, null, null);
			database.delete(Tables.BARCODE_KEYS, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void close() {
		super.close();
		instance = null;
	}

}
