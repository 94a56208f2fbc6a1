/*
 * Holds the database file name, the schema version and the table and column names that
 * DbSQLLiteHelper uses to build tables and the DbInstance classes use to read and write rows.
 */
package com.belnevia.database;

public class DbConstant {
		public static final String DATABASE_NAME = "belneViaDB";
		/**
		 * DbSQLLiteHelper passes this to SQLiteOpenHelper, and raising it makes onUpgrade drop and
		 * rebuild every table, so all stored rows are lost.
		 */
		public static final int DATABASE_VERSION = 6;

		//	REPRESENTATIVE TABLE NAME
		public static final String TABLE_RepHJ = "RepHJ";

		/**
		 * Created as INTEGER PRIMARY KEY, so SQLite fills it in when an insert leaves it out.
		 */
		public static final String KEY_id = "id";
	    public static final String KEY_MAIL_ZIP_CODE = "MAIL_ZIP_CODE";
	    public static final String KEY_SALES_REP_NBR = "SALES_REP_NBR";
	    public static final String KEY_SALES_REP_FIRST_NAME = "SALES_REP_FIRST_NAME";
	    public static final String KEY_SALES_REP_LAST_NAME = "SALES_REP_LAST_NAME";
	    public static final String KEY_BUS_PHONE_NBR = "BUS_PHONE_NBR";
	    public static final String KEY_EMAIL = "EMAIL";

	    // RING STYLE TABLE
	    public static final String TABLE_RING_STYLE = "RingStyle";
	    /**
	     * The style's primary key. The material and stone tables keep this value in their own
	     * StyleId column and are filtered on it.
	     */
	    public static final String TABLE_RING_STYLE_ID = "StyleID";
	    public static final String TABLE_RING_STYLE_DESCRIPTION = "StyleDescription";
	    public static final String TABLE_RING_STYLE_IMAGE = "StyleImage";
	    public static final String TABLE_RING_STYLE_GENDER = "StyleGender";
	    public static final String TABLE_RING_STYLE_NAME = "StyleName";
	    public static final String TABLE_RING_STYLE_DISPLAY_NAME = "StyleDisplayName";
	    public static final String TABLE_RING_STYLE_SUB_NAME = "StyleSubName";

	    // RING MATERIAL TABLE
	    public static final String TABLE_RING_MATERIAL = "RingMaterial";
	    /**
	     * Never set on insert, so SQLite assigns it as the row id.
	     */
	    public static final String TABLE_RING_MATERIAL_ID = "MaterialID";
	    /**
	     * Created as INTEGER and matched against RingStyleModel.id in getRingMaterial.
	     */
	    public static final String TABLE_RING_MATERIAL_STYLEID = "StyleId";
	    public static final String TABLE_RING_MATERIAL_IMAGE = "MaterialImage";
	    public static final String TABLE_RING_MATERIAL_NAME = "MaterialName";

	    // RING STONE TABLE
	    public static final String TABLE_RING_STONE = "RingStone";
	    public static final String TABLE_RING_STONE_ID = "RingStoneID";
	    /**
	     * Same column name as in the material table, filtered the same way in getRingStone.
	     */
	    public static final String TABLE_RING_STONE_STYLE_ID = "StyleId";
	    public static final String TABLE_RING_STONE_IMAGE = "RingStoneImage";
	    public static final String TABLE_RING_STONE_NAME = "RingStoneName";

}
