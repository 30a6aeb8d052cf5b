package de.cytafen.med.icd11who;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/**
 * The catalogue: one table, icd, built on first use from assets/icd11who.sql. Each row is a
 * chapter, block, code group or code; xParent holds the title of the chapter or block, or the
 * code of the code group, that it lies under. The lists are cursors with _id, xCode, xBez and
 * xKontext in catalogue order.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "icd11who.db";
	private static final String CATALOGUE = "icd11who.sql";
	private static final String LIST = "SELECT _id, xCode, xBez, xKontext FROM icd WHERE ";

	private final Context myContext;
	private SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/** Builds the database from the catalogue when it is not there yet (through onCreate). */
	public void createDatabase() {
		getWritableDatabase();
	}

	public void openDataBase() {
		myDataBase = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (InputStream in = myContext.getAssets().open(CATALOGUE)) {
			Scanner statements = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n");
			while (statements.hasNext()) {
				String statement = statements.next();
				if (!statement.trim().isEmpty()) {
					db.execSQL(statement);
				}
			}
		} catch (IOException e) {
			throw new SQLException("catalogue " + CATALOGUE + " not readable", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private Cursor list(String where, String... values) {
		return myDataBase.rawQuery(LIST + where + " ORDER BY _id", values);
	}

	public Cursor returnICDtreeLayer01() {
		return list("xKontext = ?", "chapter");
	}

	public Cursor returnICDtreeLayer02(String chapter) {
		return list("xParent = ?", chapter);
	}

	public Cursor returnICDtreeLayer03(String block) {
		return list("xParent = ?", block);
	}

	public Cursor returnICDtreeLayer04(String block) {
		return list("xParent = ?", block);
	}

	public Cursor returnICDtreeLayer05(String block) {
		return list("xParent = ?", block);
	}

	public Cursor returnICDtreeLayer06(String block) {
		return list("xParent = ?", block);
	}

	public Cursor returnICDtreeLayer07(String block) {
		return list("xParent = ?", block);
	}

	public Cursor returnICDtreeLayer08(String block) {
		return list("xParent = ?", block);
	}

	public Cursor returnICDtreeLayerCodeGroup(String code) {
		return list("xParent = ?", code);
	}

	public Cursor returnICDtreeLayerCodeGroup6(String code) {
		return list("xParent = ?", code);
	}

	public Cursor returnICD_begins_with(String code) {
		return list("xCode LIKE ?", code + "%");
	}

	public Cursor returnListeAlleFavoriten(String fav) {
		return list("zFav = ?", fav);
	}

	/**
	 * The rows in which the first term (and, with anzahl 2, the second, joined by "and" or "or")
	 * appears, ignoring case, in the code or the title, or in each text whose switch is on.
	 */
	public Cursor returnSearchResult(int anzahl, String searchString1, String searchString2, String undOder,
									 Boolean def, Boolean incl, Boolean excl, Boolean syn, Boolean note, Boolean icd10) {
		List<String> columns = new ArrayList<>(Arrays.asList("xCode", "xBez"));
		if (def) columns.add("zDefinition");
		if (incl) columns.add("zInclAll");
		if (excl) columns.add("zExclAll");
		if (syn) columns.add("zSynonyme");
		if (note) columns.add("zNoteAll");
		if (icd10) columns.add("xICD10Text");
		String oneTerm = "(" + TextUtils.join(" LIKE ? OR ", columns) + " LIKE ?)";

		String where = oneTerm;
		List<String> values = new ArrayList<>(Collections.nCopies(columns.size(), "%" + searchString1 + "%"));
		if (anzahl > 1) {
			where += ("or".equalsIgnoreCase(undOder) ? " OR " : " AND ") + oneTerm;
			values.addAll(Collections.nCopies(columns.size(), "%" + searchString2 + "%"));
		}
		return list(where, values.toArray(new String[0]));
	}

	/** The row whose column equals the value, with all the columns that the details read. */
	public Cursor returnICDDetails(String column, String value) {
		return myDataBase.rawQuery("SELECT * FROM icd WHERE " + column + " = ?", new String[]{value});
	}

	/** One column of the first row whose whereColumn equals the value, or "" when there is none. */
	public String getValueFromDB(String column, String whereColumn, String value) {
		Cursor cursor = myDataBase.rawQuery("SELECT " + column + " FROM icd WHERE " + whereColumn + " = ?",
				new String[]{value});
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
		}
	}

	public void writeFav(String whereColumn, String whereValue, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		myDataBase.update("icd", values, whereColumn + " = ?", new String[]{whereValue});
	}
}
