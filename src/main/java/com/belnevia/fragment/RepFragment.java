/*
 * Searches for sales representatives by a typed key, which is passed to the database as a zip
 * code, and lists the matches under a non-selectable footer row. A search starts from a tap on the
 * search layout or the keyboard's search action, and both routes lead to searchData. That method
 * starts a LoadSaleRep task, which queries the database off the UI thread and stores the rows in
 * the shared lisSaleRep field. onPostExecute reads that field and attaches a new adapter. When
 * nothing comes back, the list shows one default representative built from the constants.
 */
package com.belnevia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.belnevia.R;
import com.belnevia.adapter.SaleRepAdapter;
import com.belnevia.common.Constant;
import com.belnevia.common.Enum.FONT_HELPER;
import com.belnevia.common.Enum.FONT_HELPER_VIEW_TYPE;
import com.belnevia.common.FontHelper;
import com.belnevia.database.SaleRepresentativeDbInstance;
import com.belnevia.model.SaleRepModel;

import java.util.ArrayList;
import java.util.List;

public class RepFragment extends BaseFragment implements OnClickListener {
	// ========================================================================================================================
	// Variable
	// ========================================================================================================================
	private EditText txtSearch;
	private TextView tvResultSearch;
	private ListView listviewSaleRep;
	
	/**
	 * Written by the background task and read on the UI thread after it finishes; each search
	 * replaces it with a new list.
	 */
	private List<SaleRepModel> lisSaleRep;
	private SaleRepAdapter adapterSaleRep;
	
	/**
	 * Name, email and phone used to build the single fallback row shown when a search finds no
	 * representative.
	 */
	public static final String REP_NAME_DEFAULT="Example Company, Inc";
	public static final String REP_EMAIL_DEFAULT="ringapp@company.example";
	public static final String REP_PHONE_DEFAULT="5555550100";

	// ========================================================================================================================
	// Init
	// ========================================================================================================================
	
	public View rootView;
	public static boolean isComeFromMenu = true;
	 @Override
     public View onCreateView(LayoutInflater inflater,
             ViewGroup container, Bundle savedInstanceState) {

         // A view left from an earlier call is detached from its old parent first; it is then
         // replaced by a fresh inflation below.
         if (rootView != null) {
             ViewGroup parent = (ViewGroup) rootView.getParent();
             if (parent != null)
                 parent.removeView(rootView);
         }
         rootView = inflater.inflate(R.layout.fragment_rep, container, false);
         return rootView;
     }
	
	
	// ========================================================================================================================
	// Override method
	// ========================================================================================================================
	@Override
	protected void initFont() {
		super.initFont();
		FontHelper.getInstance(getActivity()).setFontForView(txtSearch, FONT_HELPER.CEICILIALTSTD_BOLD,FONT_HELPER_VIEW_TYPE.EDITTEXT);
		FontHelper.getInstance(getActivity()).setFontForView(tvResultSearch, FONT_HELPER.WHITNEY_SEMIBOLD,FONT_HELPER_VIEW_TYPE.TEXTVIEW);
	}

	@Override
	protected void initData() {
		// Records the representative screen as current in the static
		// Constant.TAG_CURRENT_FRAGMENT.
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_REPRESENTATIVE;
	}

	@Override
	protected void initControl() {
		// -- init control
		txtSearch = (EditText) getView().findViewById(R.id.txt_search);
		// These lookups go through getView(), so they need the view returned by onCreateView to
		// already exist.
		tvResultSearch = (TextView) getView().findViewById(R.id.tv_result_search); 
		listviewSaleRep=(ListView) getView().findViewById(R.id.list_sale_rep);		
		
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.row_footer_rep_item, null,false);		
		// The footer is added with isSelectable false, so taps on it are not treated as list item
		// clicks; each run of initControl adds another footer.
		listviewSaleRep.addFooterView(footerView, null, false);
		
		
		//  --- init event
		getView().findViewById(R.id.layout_search).setOnClickListener(this);		
		
		txtSearch.setOnEditorActionListener(new OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
		        	searchData();
		        }
		        // Returning false leaves the action unconsumed, so the system's default handling
		        // still runs after the search starts.
		        return false;
		    }
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_search:
			searchData();			
			break;
		default:
			break;
		}
	}

	// ========================================================================================================================
	// Support method
	// ========================================================================================================================
	/**
	 * search sale representatives by the entered zip code
	 */
	private void searchData(){
		// Input that trims to empty, for example "   ", shows the zip code dialog and starts no
		// search.
		if (!txtSearch.getText().toString().trim().equals("")) {
			tvResultSearch.setText("");
			
			// A new task is built for each search because an AsyncTask instance can be executed
			// only once.
			LoadSaleRep loadSaleRep=new LoadSaleRep();
			loadSaleRep.activity=getActivity();
			// The key is trimmed, so " 12345 " is looked up as "12345".
			loadSaleRep.keySearch=txtSearch.getText().toString().trim();
			loadSaleRep.execute();
		} else {
			showAlertDialog(getString(R.string.app_name),
					getString(R.string.message_dialog_input_zip_code),
					getString(R.string.dialog_ok_button));
		}
	}
	
	
	private class LoadSaleRep extends AsyncTask<Object, Object, Object> {
		/* ===============Variables============= */
		public Activity activity;
		public String keySearch;
	
		// ========================================================================================================================
		// Action
		// ========================================================================================================================

		@Override
		protected void onPreExecute() {
			// The progress dialog shown here is closed at the start of onPostExecute.
			showProgressDialog(getString(R.string.loading), 350);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The empty list is assigned first so that, if the query throws, lisSaleRep stays an
			// empty list and onPostExecute falls through to adding the default row.
			lisSaleRep=new ArrayList<SaleRepModel>();
				try {
					lisSaleRep = SaleRepresentativeDbInstance.getInstance(getActivity())
							.getListSaleRepByZipCode(
									keySearch);
					
				} catch (Exception e) {
					// Failures are only logged; String.valueOf turns a null message into the text
					// "null".
					Log.d("LOG_DB", String.valueOf(e.getMessage()));
				}
			// The outcome reaches onPostExecute through lisSaleRep, not through this return value.
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			closeProgressDialog();
			//-- update title result search
			if(lisSaleRep!=null && lisSaleRep.size()>0){
				// The title is built from the field's current, untrimmed text rather than
				// keySearch, so edits made during loading appear in it.
				tvResultSearch.setText(
								getString(R.string.fragment_rep_title_result_search,txtSearch.getText().toString())
								);
			}else{
				tvResultSearch.setText(
								getString(R.string.fragment_rep_title_result_search,txtSearch.getText().toString())
								);
				//-- add default representative
				SaleRepModel modelDefault=new SaleRepModel();
				modelDefault.email=REP_EMAIL_DEFAULT;
				modelDefault.salesRepFirstName=REP_NAME_DEFAULT;
				modelDefault.busPhoneNBR=REP_PHONE_DEFAULT;
				modelDefault.salesRepLastName="";
				lisSaleRep.add(modelDefault);
			}
			
			

			// -- show result list
			 listviewSaleRep.post(new Runnable() {
		            @Override
		            public void run() {
		            	adapterSaleRep=new SaleRepAdapter(getActivity(), lisSaleRep);
		            	listviewSaleRep.setAdapter(adapterSaleRep);		
		    			adapterSaleRep.notifyDataSetChanged();
		            }
		        });
			    
		}
	}
	
}
