/*
 * Shows a loading screen while a background thread rebuilds the local database from CSV files
 * bundled in the assets, then opens MainActivity after a fixed delay. onCreate starts the thread.
 * The runnable deletes the database, imports ring styles, sales representatives, ring materials
 * and ring stones in that order, and sends a message to a handler. The handler waits three
 * seconds, saves the import flag in AppPreference when nothing failed, and replaces this screen
 * with MainActivity. The isSeedingFailed field and that AppPreference flag are the state shared
 * between the worker thread and the main thread.
 */
package com.belnevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import com.belnevia.R;
import com.belnevia.common.AppPreference;
import com.belnevia.common.CommonConstants;
import com.belnevia.common.Enum.FONT_HELPER;
import com.belnevia.common.Enum.FONT_HELPER_VIEW_TYPE;
import com.belnevia.common.FontHelper;
import com.belnevia.database.DbConstant;
import com.belnevia.database.RingMaterialDbInstance;
import com.belnevia.database.RingStoneDbInstance;
import com.belnevia.database.RingStyleDbInstance;
import com.belnevia.database.SaleRepresentativeDbInstance;
import com.belnevia.model.RingMaterialModel;
import com.belnevia.model.RingStoneModel;
import com.belnevia.model.RingStyleModel;
import com.belnevia.model.SaleRepModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SplashActivity extends BaseActivity {
	/**
	 * Set to this activity in onCreate and read by every import method on the worker thread.
	 */
	Context mContext;
	
	TextView txtLoading;
	/**
	 * Set by the worker thread when any import step throws; read later on the main thread to
	 * decide whether the import flag is saved.
	 */
	boolean isSeedingFailed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
	
		
		initControl();
		mContext = this;
		// The import runs off the main thread because it reads asset files and writes rows one by
		// one. mContext is assigned just above, before the thread starts, because every import
		// method reads it.
		Thread threadInitDataBase = new Thread(runableInitDataBase);
		threadInitDataBase.start();
		
		
	}
	
	@Override
	public void onStop(){
		super.onStop();
		
	}
	/**************************************************************************
	 *                                    INIT CONTROL
	 *************************************************************************/
	private void initControl(){
		txtLoading = (TextView) findViewById(R.id.txtLoading);		
		FontHelper.getInstance(SplashActivity.this).setFontForView(txtLoading,  FONT_HELPER.WHITNEY_SEMIBOLD, FONT_HELPER_VIEW_TYPE.TEXTVIEW);	
	}
	
	/**************************************************************************
     *                                  FUNCTIONS
     *************************************************************************/
	private void doInitRingStyleData() throws IOException {
		 // The first CSV row is read as a header and dropped. Each later row maps columns 0 to 6
		 // to id, gender, display name, name, description, image and sub-name. A row with fewer
		 // than seven columns or a non-numeric id throws, which ends the seeding with
		 // isSeedingFailed set.
		 CSVReader reader = new CSVReader(new InputStreamReader(mContext.getAssets().open(CommonConstants.ASSET_CSV_RING_STYLE)));
		 
		 String [] nextLine;
		 String [] header;
		 
		 header = reader.readNext();
		 // An empty file yields no header, so nothing is inserted and the table stays empty.
		 if (header == null) {
			 reader.close();
			 return;
		 }
	     while ((nextLine = reader.readNext()) != null) {
	        // nextLine[] is an array of values from the line           
	        RingStyleModel ringStyle = new RingStyleModel();
	        ringStyle.id = Integer.valueOf(nextLine[0]);
	        ringStyle.gender = nextLine[1];
	        ringStyle.displayName = nextLine[2];
	        ringStyle.name = nextLine[3];
	        ringStyle.description = nextLine[4];
	        ringStyle.image = nextLine[5];
	        ringStyle.subName = nextLine[6];
	        // Each row is inserted as soon as it is read, so rows before a failing row stay in the
	        // table.
	        RingStyleDbInstance.getInstance(SplashActivity.this).insertRingStyle(ringStyle); 	        
	        
	  	 }
		 reader.close();
	}
	
	private void removeOldDatabase() throws IOException{
		// Deleting the whole database first means each seeding run starts from empty tables, so a
		// retry after a failed run does not add rows on top of the earlier attempt.
		mContext.deleteDatabase(DbConstant.DATABASE_NAME);
	}

	private void doInitRingMaterialData() throws IOException {
		 CSVReader reader = new CSVReader(new InputStreamReader(mContext.getAssets().open(CommonConstants.ASSET_CSV_RING_MATERIAL)));
		 
		 String [] nextLine;
		 String [] header;
		 
		 header = reader.readNext();
		 if (header == null) {
			 reader.close();
			 return;
		 }
	     while ((nextLine = reader.readNext()) != null) {
	        // nextLine[] is an array of values from the line           
	        RingMaterialModel ringMaterial = new RingMaterialModel();
	        // Column 0 is the id of the style the material belongs to, and columns 1 and 2 are its
	        // name and image. The header row is skipped as in the ring style import.
	        ringMaterial.name = nextLine[1];
	        ringMaterial.image = nextLine[2];
	        ringMaterial.styleId = Integer.valueOf(nextLine[0]);
	        RingMaterialDbInstance.getInstance(mContext).insertRingMaterial(ringMaterial); 	        
	        
	  	 }
		 reader.close();
	}

	
	private void doInitRingStoneData() throws IOException {
		
		 CSVReader reader = new CSVReader(new InputStreamReader(mContext.getAssets().open(CommonConstants.ASSET_CSV_RING_STONE)));
		 
		 String [] nextLine;
		 String [] header;
		 
		 header = reader.readNext();
		 if (header == null) {
			 reader.close();
			 return;
		 }
	     while ((nextLine = reader.readNext()) != null) {
	        // nextLine[] is an array of values from the line           
	        RingStoneModel ringStone = new RingStoneModel();
	        // Same column layout as the material import: style id, then name, then image.
	        ringStone.name = nextLine[1];
	        ringStone.image = nextLine[2];
	        ringStone.styleId = Integer.valueOf(nextLine[0]);
	        RingStoneDbInstance.getInstance(mContext).insertRingStone(ringStone); 	        
	        
	  	 }
		 reader.close();
	}
	
	/**
	 * This file has no header skip. Rows are collected into a list first and stored with one
	 * addSaleRep call after the file is read.
	 */
	private void doInitRepresentativeData() throws IOException {
		String [] nextLine;
	    ArrayList<SaleRepModel> lstSaleRep = new ArrayList<SaleRepModel>();
	    CSVReader readerSaleRep = new CSVReader(new InputStreamReader(mContext.getAssets().open(CommonConstants.ASSET_CSV_SALE_REP)));
	    
	    while ((nextLine = readerSaleRep.readNext()) != null) {
	    	// A row with fewer than six columns stops the reading altogether, so every row after
	    	// it is ignored. For example, a short line in the middle of the file ends the import
	    	// at that line.
	    	if(nextLine.length < 6){
	    		break;
	    	}
	        // nextLine[] is an array of values from the line
	    	if (!nextLine[0].trim().equals("") && !nextLine[1].trim().equals("")){
		        SaleRepModel saleRep = new SaleRepModel();
		        saleRep.mailZipCode = nextLine[0];
		        saleRep.salesRepNBR = nextLine[1];
		        saleRep.salesRepFirstName = nextLine[2];
		        saleRep.salesRepLastName = nextLine[3];
		        saleRep.email = nextLine[4];
		        saleRep.busPhoneNBR = nextLine[5];
		        lstSaleRep.add(saleRep);
	    	}
	    }
	    readerSaleRep.close();
	    SaleRepresentativeDbInstance.getInstance(mContext).addSaleRep(lstSaleRep);
	}
	
	Runnable runableInitDataBase =  new Runnable() {
		public void run() {
			// Load the bundled CSV data only on first launch
			try {	
				// An exception from any step skips the steps after it, so later tables stay empty
				// until a later launch succeeds.
				if (AppPreference.getInstance(SplashActivity.this).getIsLoadSaleRep() == false){
					removeOldDatabase();
					doInitRingStyleData();
					doInitRepresentativeData();
					doInitRingMaterialData();
					doInitRingStoneData();
				}
				
			} catch (Exception ex) {
				isSeedingFailed = true;
			}
			// Sent even when seeding throws, so the app still moves on to MainActivity, possibly
			// with partly filled tables; the next launch seeds again.
			handlerInitDataBaseDone.sendEmptyMessage(0);
			
		}
	};	
	
	/**************************************************************************
     *                             HANDLER
     *************************************************************************/
	Handler handlerInitDataBaseDone = new Handler() {
		// The Handler field is created while the activity is constructed on the main thread, so
		// this callback runs there and may touch txtLoading and start activities.
		@Override
		public void handleMessage(Message msg) {
			
			// Posting on the label delays the hand-off by 3000 ms on the main thread. The delay
			// applies whether seeding ran, was skipped or failed.
			txtLoading.postDelayed(new Runnable() {				
				@Override
				public void run() {
					// Marked as loaded only when seeding did not fail, so a failed CSV import is
					// retried on the next launch.
					if (!isSeedingFailed)
						AppPreference.getInstance(SplashActivity.this).setIsLoadSaleRep(true);
					
					Intent intentMainActivity = new Intent(SplashActivity.this, MainActivity.class);
					startActivity(intentMainActivity);
					// finish removes the splash screen, so Back from MainActivity does not return
					// to it.
					finish();
				}
			}, 3000);
		}
	};
}
