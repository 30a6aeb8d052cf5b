package de.cytafen.med.icd11who;

import android.content.Context;

/**
 * Keeps the catalogue database open while MainActivityNew is in the foreground (onResume to onPause).
 */
public class DataHandleIndex {

	private final DataBaseHelper dbHelper;

	public DataHandleIndex(Context context) {
		dbHelper = new DataBaseHelper(context);
	}

	public void open() {
		dbHelper.openDataBase();
	}

	public void close() {
		dbHelper.close();
	}
}
