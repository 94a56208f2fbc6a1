/*
 * Creates and versions the app's SQLite schema through SQLiteOpenHelper. onCreate builds four
 * tables. For each one, createTableGenerate turns an array of column names and a parallel array of
 * column kinds into a CREATE TABLE statement. onUpgrade drops all four tables and runs onCreate
 * again, so any version increase discards stored data. One helper instance is cached and bound to
 * the application context.
 */
package com.belnevia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbSQLLiteHelper extends SQLiteOpenHelper {

	/**
	 * Column kinds known to createTableGenerate. PRIMARY_KEY becomes "INTEGER PRIMARY KEY" and
	 * CHAR becomes "CHAR(255)".
	 */
	public static enum SQL_VARIABLE_TYPE {
		TEXT, CHAR, INTEGER, REAL, PRIMARY_KEY
	}

	static DbSQLLiteHelper mInstance = null;

	/**
	 * Using the application context means the cached helper does not keep the calling component
	 * alive. Contexts passed after the first call are ignored.
	 */
	public static DbSQLLiteHelper getInstance(Context ctx) {
		if (mInstance == null)
			mInstance = new DbSQLLiteHelper(ctx.getApplicationContext());
		return mInstance;
	}

	public DbSQLLiteHelper(Context context) {
		super(context, DbConstant.DATABASE_NAME, null,
				DbConstant.DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this when the database has no schema yet, and onUpgrade calls it
	 * after the drops. The tables have no foreign keys between them, so their order does not
	 * matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		CreateTableRepresentative(db);
		CreateTableRingStyle(db);
		CreateTableRingMaterial(db);
		CreateTableRingStone(db);
	}

	/**
	 * Representative table: an id key plus six text columns.
	 */
	private void CreateTableRepresentative(SQLiteDatabase db) {
		String CREATE_REP_TABLE = createTableGenerate(DbConstant.TABLE_RepHJ,
				new String[] { DbConstant.KEY_id, DbConstant.KEY_MAIL_ZIP_CODE,
						DbConstant.KEY_SALES_REP_NBR,
						DbConstant.KEY_SALES_REP_FIRST_NAME,
						DbConstant.KEY_SALES_REP_LAST_NAME,
						DbConstant.KEY_BUS_PHONE_NBR, DbConstant.KEY_EMAIL },
				new SQL_VARIABLE_TYPE[] { SQL_VARIABLE_TYPE.PRIMARY_KEY,
						SQL_VARIABLE_TYPE.TEXT, SQL_VARIABLE_TYPE.TEXT,
						SQL_VARIABLE_TYPE.TEXT, SQL_VARIABLE_TYPE.TEXT,
						SQL_VARIABLE_TYPE.TEXT, SQL_VARIABLE_TYPE.TEXT });
		db.execSQL(CREATE_REP_TABLE);
	}

	private void CreateTableRingStyle(SQLiteDatabase db) {
		String query = createTableGenerate(DbConstant.TABLE_RING_STYLE,
				new String[] { DbConstant.TABLE_RING_STYLE_ID,
						DbConstant.TABLE_RING_STYLE_DESCRIPTION,
						DbConstant.TABLE_RING_STYLE_GENDER,
						DbConstant.TABLE_RING_STYLE_IMAGE,
						DbConstant.TABLE_RING_STYLE_NAME,
						DbConstant.TABLE_RING_STYLE_DISPLAY_NAME,
						DbConstant.TABLE_RING_STYLE_SUB_NAME },
				new SQL_VARIABLE_TYPE[] { SQL_VARIABLE_TYPE.PRIMARY_KEY,
						SQL_VARIABLE_TYPE.TEXT, SQL_VARIABLE_TYPE.TEXT,
						SQL_VARIABLE_TYPE.TEXT, SQL_VARIABLE_TYPE.TEXT,
						SQL_VARIABLE_TYPE.TEXT, SQL_VARIABLE_TYPE.TEXT });
		db.execSQL(query);
	}

	/**
	 * The key is listed first and StyleId is a plain INTEGER.
	 */
	private void CreateTableRingMaterial(SQLiteDatabase db) {
		String query = createTableGenerate(DbConstant.TABLE_RING_MATERIAL,
				new String[] { DbConstant.TABLE_RING_MATERIAL_ID,
						DbConstant.TABLE_RING_MATERIAL_IMAGE,
						DbConstant.TABLE_RING_MATERIAL_NAME,
						DbConstant.TABLE_RING_MATERIAL_STYLEID },
				new SQL_VARIABLE_TYPE[] { SQL_VARIABLE_TYPE.PRIMARY_KEY,
						SQL_VARIABLE_TYPE.TEXT, SQL_VARIABLE_TYPE.TEXT,
						SQL_VARIABLE_TYPE.INTEGER });

		db.execSQL(query);
	}

	/**
	 * Here the key is listed last. Array order only sets the column order in the created table.
	 */
	private void CreateTableRingStone(SQLiteDatabase db) {
		String query = createTableGenerate(DbConstant.TABLE_RING_STONE,
				new String[] { DbConstant.TABLE_RING_STONE_IMAGE,
						DbConstant.TABLE_RING_STONE_NAME,
						DbConstant.TABLE_RING_STONE_STYLE_ID,
						DbConstant.TABLE_RING_STONE_ID },
				new SQL_VARIABLE_TYPE[] { SQL_VARIABLE_TYPE.TEXT,
						SQL_VARIABLE_TYPE.TEXT, SQL_VARIABLE_TYPE.INTEGER,
						SQL_VARIABLE_TYPE.PRIMARY_KEY });
		db.execSQL(query);
	}

	/**
	 * DROP TABLE IF EXISTS keeps this from failing when a table was never created. After the
	 * drops, the full schema is rebuilt empty.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + DbConstant.TABLE_RING_STYLE);
		db.execSQL("DROP TABLE IF EXISTS " + DbConstant.TABLE_RING_MATERIAL);
		db.execSQL("DROP TABLE IF EXISTS " + DbConstant.TABLE_RING_STONE);
		db.execSQL("DROP TABLE IF EXISTS " + DbConstant.TABLE_RepHJ);
		onCreate(db);
	}

	/**
	 * params and types must be the same length and hold at least one entry, since types is indexed
	 * by each params position. For example, ("T", {"a","b"}, {PRIMARY_KEY, TEXT}) gives "CREATE
	 * TABLE T (a INTEGER PRIMARY KEY,b TEXT)".
	 */
	private String createTableGenerate(String tableName, String params[],
			SQL_VARIABLE_TYPE types[]) {
		String query = "";

		query += "CREATE TABLE " + tableName + " (";
		for (int i = 0; i < params.length; i++) {
			query += params[i] + " ";
			if (types[i] == SQL_VARIABLE_TYPE.CHAR) {
				query += "CHAR(" + 255 + ")";
			} else if (types[i] == SQL_VARIABLE_TYPE.INTEGER) {
				query += "INTEGER";
			} else if (types[i] == SQL_VARIABLE_TYPE.REAL) {
				query += "REAL";
			} else if (types[i] == SQL_VARIABLE_TYPE.TEXT) {
				query += "TEXT";
			} else if (types[i] == SQL_VARIABLE_TYPE.PRIMARY_KEY) {
				query += "INTEGER PRIMARY KEY";
			}
			// Every column gets a trailing comma, and the last one is cut off after the loop.
			query += ",";
		}
		// remove last comma
		query = query.substring(0, query.length() - 1);
		query += ")";
		return query;
	}

}
