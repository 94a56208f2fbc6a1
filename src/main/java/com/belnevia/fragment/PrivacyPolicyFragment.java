/*
 * Displays the bundled privacy policy page in a WebView. initControl gives the view a transparent
 * background, software rendering and JavaScript, and initData loads the local HTML asset and marks
 * this screen as current.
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

public class PrivacyPolicyFragment extends BaseFragment {
	public View rootView;

	WebView webViewContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// A view kept from an earlier call is detached before a new one is inflated.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		rootView = inflater.inflate(R.layout.fragment_privacy_policy, container, false);

		return rootView;
	}

	@Override
	protected void initControl() {
		super.initControl();
		webViewContent = (WebView) getView().findViewById(R.id.webViewContent);
		webViewContent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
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
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_POLICY_PRIVACY;
		// The android_asset path reads from the app's assets folder, so the page needs no network.
		webViewContent.loadUrl("file:///android_asset/html/policy.htm");
	}
}
