package com.belnevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belnevia.R;
import com.belnevia.common.Constant;

/**
 * @Functional : To show Terms of Service
 */

public class TermsOfServiceFragment extends BaseFragment {

	/**
	 * The old view is detached from its parent before a new one is inflated.
	 */
	public View rootView = null;
	WebView webViewContent;

	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		// detach the previous root view from its parent before inflating again
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}

		rootView = inflater.inflate(R.layout.fragment_termsofservice, container, false);

		return rootView;
	}

	@Override
	protected void initControl() {
		super.initControl();

		webViewContent = (WebView) getView().findViewById(R.id.webViewContent);
		webViewContent.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webViewContent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		
		// render the web view with a software layer
		webViewContent.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		
		WebSettings webSettings = webViewContent.getSettings();
		webSettings.setJavaScriptEnabled(true);

	}

	@Override
	protected void initFont() {
		super.initFont();
	}

	@Override
	protected void initData() {
		super.initData();

		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_TERMS_OF_SERVICE;

		//Terms
		webViewContent.loadUrl("file:///android_asset/html/termsofservice.htm");

	}

}
