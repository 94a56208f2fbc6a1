/*
 * Stores sales-representative rows in the RepHJ table and reads them back as SaleRepModel objects,
 * using one shared instance from getInstance. Every method brackets its work with openDB and
 * closeDB. The two addSaleRep overloads trim each string before inserting it. The readers copy
 * columns 0 to 6 by position into id, mailZipCode, salesRepNBR, salesRepFirstName,
 * salesRepLastName, busPhoneNBR and email.
 */
package com.belnevia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belnevia.model.SaleRepModel;

import java.util.ArrayList;
import java.util.List;

public class SaleRepresentativeDbInstance extends DbInstanceBase {
	/**
	 * Created by the first getInstance call; every later call returns this same object.
	 */
	static SaleRepresentativeDbInstance instance;
	
	public SaleRepresentativeDbInstance(Context mContext) {
		super(mContext);
	}
	
	/**
	 * The Context from the first call is the one kept and later arguments are ignored; the
	 * constructor is still public, so code can also build separate instances.
	 */
	public static SaleRepresentativeDbInstance getInstance(Context mContext) {
		if (instance == null) {
			instance = new SaleRepresentativeDbInstance(mContext);
		}
	
		return instance;
	}
	
	/**
	 * Each field is trimmed, so a null string in any model throws NullPointerException from
	 * trim().
	 */
	public void addSaleRep(List<SaleRepModel> listSaleRep) {
		openDB();
		
		// The loop's inserts are committed together when setTransactionSuccessful and
		// endTransaction run, rather than each insert committing separately.
		db.beginTransaction();
		
		for (int i = 0; i < listSaleRep.size(); i++) {
			SaleRepModel saleRep = listSaleRep.get(i);
			ContentValues values = new ContentValues();
			
			values.put(DbConstant.KEY_MAIL_ZIP_CODE, saleRep.mailZipCode.trim());
			values.put(DbConstant.KEY_SALES_REP_NBR, saleRep.salesRepNBR.trim());
			values.put(DbConstant.KEY_SALES_REP_FIRST_NAME, saleRep.salesRepFirstName.trim());
			values.put(DbConstant.KEY_SALES_REP_LAST_NAME, saleRep.salesRepLastName.trim());
			values.put(DbConstant.KEY_BUS_PHONE_NBR, saleRep.busPhoneNBR.trim());
			values.put(DbConstant.KEY_EMAIL, saleRep.email.trim());
			
			// SQLiteDatabase.insert returns -1 on a failed row rather than throwing, so that row
			// is dropped and the loop continues.
			db.insert(DbConstant.TABLE_RepHJ, null, values);
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
		
		closeDB();
	}
	
	/**
	 * Single-row form with the same trimming and table, but no explicit transaction.
	 */
	public void addSaleRep(SaleRepModel saleRep) {
		openDB();
		
		ContentValues values = new ContentValues();
		
		values.put(DbConstant.KEY_MAIL_ZIP_CODE, saleRep.mailZipCode.trim());
		values.put(DbConstant.KEY_SALES_REP_NBR, saleRep.salesRepNBR.trim());
		values.put(DbConstant.KEY_SALES_REP_FIRST_NAME, saleRep.salesRepFirstName.trim());
		values.put(DbConstant.KEY_SALES_REP_LAST_NAME, saleRep.salesRepLastName.trim());
		values.put(DbConstant.KEY_BUS_PHONE_NBR, saleRep.busPhoneNBR.trim());
		values.put(DbConstant.KEY_EMAIL, saleRep.email.trim());
		
		db.insert(DbConstant.TABLE_RepHJ, null, values);
		
		closeDB();
	}
	
	/**
	 * Column order in the projection fixes the indexes read below: 0 is id, 6 is EMAIL. Returns
	 * null when no row has the id.
	 */
	public SaleRepModel getSaleRepById(int id) {
		openDB();
		
		Cursor cursor = db.query("RepHJ", new String[]{"id", "MAIL_ZIP_CODE", "SALES_REP_NBR", "SALES_REP_FIRST_NAME", "SALES_REP_LAST_NAME", "BUS_PHONE_NBR", "EMAIL" }, "id=?", new String[] { String.valueOf(id) }, null, null, null, null);
		// When several rows share the id, only the first one is read.
		if (cursor != null && !cursor.moveToFirst()) {
			cursor.close();
			closeDB();
			return null;
		}
		
		SaleRepModel saleRep = new SaleRepModel();
		// The id is read as text and parsed, so a non-numeric value throws NumberFormatException.
		saleRep.id = Integer.parseInt(cursor.getString(0));
		saleRep.mailZipCode = cursor.getString(1);
		saleRep.salesRepNBR = cursor.getString(2);
		saleRep.salesRepFirstName = cursor.getString(3);
		saleRep.salesRepLastName = cursor.getString(4);
		saleRep.busPhoneNBR = cursor.getString(5);
		saleRep.email = cursor.getString(6);
		cursor.close();
				
		closeDB();
		
		return saleRep;
	}
	
	/**
	 * SELECT * gives no projection, so the positional reads below depend on the table's own column
	 * order matching id, MAIL_ZIP_CODE … EMAIL; an empty table yields an empty list.
	 */
	public List<SaleRepModel> getAllSaleRep() {
		openDB();
		
		List<SaleRepModel> listSaleRep = new ArrayList<SaleRepModel>();
		String selectQuery = "SELECT  * FROM RepHJ";
		
		db.beginTransaction();
		
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				SaleRepModel saleRep = new SaleRepModel();
				saleRep.id = Integer.parseInt(cursor.getString(0));
				saleRep.mailZipCode = cursor.getString(1);
				saleRep.salesRepNBR = cursor.getString(2);
				saleRep.salesRepFirstName = cursor.getString(3);
				saleRep.salesRepLastName = cursor.getString(4);
				saleRep.busPhoneNBR = cursor.getString(5);
				saleRep.email = cursor.getString(6);
				
				listSaleRep.add(saleRep);
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		db.setTransactionSuccessful();
		db.endTransaction();
		
		closeDB();
		
		return listSaleRep;
	}

	/**
	 * Substring match on the zip code, grouped by SALES_REP_NBR and ordered by first name then
	 * last name: "123" matches both "12345" and "91234".
	 */
	public List<SaleRepModel> getListSaleRepByZipCode(String zipCode) {
		openDB();
		
		List<SaleRepModel> listSaleRep = new ArrayList<SaleRepModel>();
		db.beginTransaction();
		
		// Any % or _ in zipCode also acts as a LIKE wildcard. Grouping keeps one row per rep
		// number, and SQLite fills the other columns from one row of that group.
		Cursor cursor = db.query("RepHJ", new String[] {"id", "MAIL_ZIP_CODE", "SALES_REP_NBR", "SALES_REP_FIRST_NAME", "SALES_REP_LAST_NAME", "BUS_PHONE_NBR", "EMAIL" }, "MAIL_ZIP_CODE like ?", new String[] { "%" + zipCode + "%" }, "SALES_REP_NBR", null, "SALES_REP_FIRST_NAME,SALES_REP_LAST_NAME", null);
		if (cursor.moveToFirst()) {
			do {
				SaleRepModel saleRep = new SaleRepModel();
				saleRep.id = Integer.parseInt(cursor.getString(0));
				saleRep.mailZipCode = cursor.getString(1);
				saleRep.salesRepNBR = cursor.getString(2);
				saleRep.salesRepFirstName = cursor.getString(3);
				saleRep.salesRepLastName = cursor.getString(4);
				saleRep.busPhoneNBR = cursor.getString(5);
				saleRep.email = cursor.getString(6);
				
				// Skip entries whose sales rep number is blank.
				if (!saleRep.salesRepNBR.trim().equals("")) {
					listSaleRep.add(saleRep);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		db.setTransactionSuccessful();
		db.endTransaction();
		
		closeDB();
		
		return listSaleRep;
	}
}
