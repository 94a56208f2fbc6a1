/*
 * Base for the table-access classes: it holds the shared DbSQLLiteHelper and the current
 * SQLiteDatabase handle. Subclasses call openDB before each operation and closeDB after it.
 */
package com.belnevia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbInstanceBase {

	public SQLiteDatabase db;
	public DbSQLLiteHelper helper;
	public Context mContext;
	
	public DbInstanceBase(Context mContext) {
		this.mContext = mContext;
		helper = DbSQLLiteHelper.getInstance(mContext);
	}
	
	public void openDB() {
		// getReadableDatabase creates or upgrades the schema if needed. When that handle is open,
		// db is replaced by one from openOrCreateDatabase on the same file name.
		db = helper.getReadableDatabase();
		if (db != null)
			if (db.isOpen())
				db =  mContext.openOrCreateDatabase(DbConstant.DATABASE_NAME, Context.MODE_PRIVATE, null);
	}
	
	public void closeDB() {
		if (db != null)
			if (db.isOpen())
				db.close();
	}
}
