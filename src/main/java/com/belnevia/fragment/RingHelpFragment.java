/*
 * Shows a help page bundled as an asset in a transparent WebView. initControl finds and configures
 * the WebView, and initData loads the page into it. initData therefore depends on initControl
 * having run first. onStart and onDestroyView print trace lines to standard output.
 */
package com.belnevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belnevia.R;
import com.belnevia.common.Constant;

public class RingHelpFragment extends BaseFragment {
	// ========================================================================================================================
	// Variable
	// ========================================================================================================================
	WebView webViewContent;
	
	// ========================================================================================================================
	// Init
	// ========================================================================================================================
	public View rootView;
	 @Override
     public View onCreateView(LayoutInflater inflater,
             ViewGroup container, Bundle savedInstanceState) {

         // Same root view handling as the other fragments: the old view is detached and a new one
         // is inflated.
         if (rootView != null) {
             ViewGroup parent = (ViewGroup) rootView.getParent();
             if (parent != null)
                 parent.removeView(rootView);
         }
         rootView = inflater.inflate(R.layout.fragment_ring_help, container, false);
         return rootView;
     }

	 
	 @Override
		protected void initControl() {
		 	
		 	//-- webviewHelp
		 	super.initControl();
		 	webViewContent = (WebView) getView().findViewById(R.id.webViewContent);
		 	// A transparent background lets the layout behind the page show through.
		 	webViewContent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		 	webViewContent.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		 	WebSettings webSettings = webViewContent.getSettings();
		 	// JavaScript is turned on so scripts in the help page can run.
		 	webSettings.setJavaScriptEnabled(true);    
		 	
	    	}
	 
	 @Override
		public void onDestroyView() {
			super.onDestroyView();
			    // Prints to standard output when the view is torn down, paired with the line
			    // printed in onStart.
			    System.out.println("help destroy");
		}
	 
	 @Override
		public void onStart() {
			super.onStart();
			 System.out.println("help add");
		}
	// ========================================================================================================================
	// Override method
	// ========================================================================================================================
	@Override
	protected void initFont() {
		super.initFont();
	}

	@Override
	protected void initData() {
		super.initData();
		// Records the help screen as current in the static Constant.TAG_CURRENT_FRAGMENT.
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_HELP;
		webViewContent.loadUrl("file:///android_asset/html/help.html");
	}

}
