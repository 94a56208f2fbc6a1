/*
 * Shows the catalog page in a JavaScript-enabled WebView and keeps a progress dialog up while it
 * loads. BaseFragment's onViewCreated calls initControl, which runs initWebView: it shows the
 * dialog and starts loading Constant.ISSUU_CATALOG_URL. The WebViewClient closes the dialog when
 * the page finishes, or closes it and shows an error alert if loading fails. initData records this
 * fragment in Constant.TAG_CURRENT_FRAGMENT on each start.
 */
package com.belnevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnevia.R;
import com.belnevia.common.Constant;

public class CatalogFragment extends BaseFragment {

    /**
     * The previous view is detached from its parent before a new one is inflated.
     */
    public View rootView = null;
    /**
     * Assigned in initWebView from the inflated layout.
     */
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_catalog_layout, container, false);
        return rootView;
    }

    @Override
    protected void initControl() {
        initWebView();
    }

    @Override
    protected void initFont() {
        super.initFont();
    }

    @Override
    protected void initData() {
        // Runs on every onStart, so the marker is reset whenever this fragment comes back to the
        // foreground.
        Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_CATALOG;
    }

    public void backHandle() {

    }

    private void initWebView() {
        // 300 is the dialog width in pixels.
        showProgressDialog(getString(R.string.fragment_catalog_dialog_document_content_loading), 300);
        webView = (WebView) getView().findViewById(R.id.webDocumentViewer);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                closeProgressDialog();
            }

            // Older int-code error callback; it hides the spinner before the alert so the two
            // dialogs do not stack.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                closeProgressDialog();
                showAlertDialog(getString(R.string.dialog_title_error), getString(R.string.fragment_catalog_load_document_content_fail), getString(R.string.dialog_ok_button));
            }
        });
        webView.loadUrl(Constant.ISSUU_CATALOG_URL);
    }

    private void loadDocumentContent(boolean isLoad, String urlToLoad) {
        if (isLoad) {
            webView.clearFormData();
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(urlToLoad);
        } else {
            webView.setVisibility(View.GONE);
        }
    }

}
