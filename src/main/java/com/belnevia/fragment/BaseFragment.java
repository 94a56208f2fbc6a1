/*
 * Base fragment that fixes a call order for subclasses. onViewCreated runs initControl and then
 * initFont. onStart runs initData, notifies the hosting activity through
 * BaseFragmentEventInterface, and then sends a Google Analytics screen event. It also gives
 * subclasses a one-button alert dialog and a reusable borderless progress dialog. These are kept
 * in alertDialog and progressDialog so they can be closed later.
 */
package com.belnevia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belnevia.R;
import com.belnevia.common.GoogleAnalyticsHelper;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach only when the activity implements the interface; otherwise it stays null and
     * the call in onStart throws NullPointerException.
     */
    public BaseFragmentEventInterface listener;
    public Object data;
    public AlertDialog alertDialog;

    /**
     * Created on the first showProgressDialog call and reused afterwards; only its content view is
     * replaced.
     */
    public Dialog progressDialog;

    /**
     * Fired from every onStart, after initData has run.
     */
    public interface BaseFragmentEventInterface {
        public void OnFragmentCreate();
    }


    @Override
    public void onAttach(Activity activity) {

        try {
            // A ClassCastException from an activity that lacks the interface is caught and
            // ignored, leaving listener unchanged.
            listener = (BaseFragmentEventInterface) activity;

        } catch (Exception e) {
        }

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs once the view exists, so subclass hooks can look up widgets with getView().
        initControl();
        initFont();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so subclass data setup repeats each time the
        // fragment returns to the foreground.
        initData();
        listener.OnFragmentCreate();
        sendGoogleAnalyticsScreen();
    }

    protected void initControl() {

    }

    ;

    protected void initFont() {

    }

    ;

    protected void initData() {

    }

    ;

    /**
     * Builds a new dialog on each call and overwrites alertDialog. The button's listener is empty,
     * so pressing it only dismisses the dialog.
     */
    public void showAlertDialog(String title, String message,
                                String cancelButtonTitle) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                getActivity());

        dialogBuilder.setMessage(message);
        dialogBuilder.setTitle(title);

        dialogBuilder.setNegativeButton(cancelButtonTitle,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        alertDialog = dialogBuilder.create();

        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }


    /**
     * dialogWidth is a pixel width written into the window's LayoutParams; CatalogFragment passes
     * 300, giving a 300px-wide dialog.
     */
    public void showProgressDialog(String title, int dialogWidth) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_base_progress_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        tvTitle.setText(title);

        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity());
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Replacing the content view lets a repeated call change the title without building a new
        // dialog.
        progressDialog.setContentView(view);
        // Not cancelable, so Back cannot dismiss it; it stays up until closeProgressDialog runs.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Window attributes are copied and changed after show(), so only width and dim are altered
        // from the shown window's values.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(progressDialog.getWindow().getAttributes());


        lp.width = dialogWidth;
        // A dimAmount of 0.1 darkens the screen behind the dialog by 10%.
        lp.dimAmount = 0.1f;


        progressDialog.getWindow().setAttributes(lp);
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Picks the screen-name string from the fragment's concrete class, checked in order, and the
     * first instanceof match wins. A fragment that matches none sends no screen event, but queued
     * hits are still dispatched.
     */
    public void sendGoogleAnalyticsScreen() {
        if (this instanceof CatalogFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_catalog));
        } else if (this instanceof HandCaptureFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_hand_capture));
        } else if (this instanceof PrivacyPolicyFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_privacy_policy));
        } else if (this instanceof RepFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_sale_rep));
        } else if (this instanceof RingGenderFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_gender));
        } else if (this instanceof RingHelpFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_help));
        } else if (this instanceof RingStoneFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_ring_stone));
        } else if (this instanceof RingStyleFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_ring_style));
        } else if (this instanceof TermsOfServiceFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_term_of_service));
        } else if (this instanceof TryItOnFragment) {
            GoogleAnalyticsHelper.getInstance(this.getActivity()).sendScreenEnterToAnalytics(this.getString(R.string.google_analytics_screen_try_it_on));
        }

        // Asks Analytics to send queued hits now instead of waiting for its periodic dispatch.
        GoogleAnalytics.getInstance(this.getActivity().getApplicationContext()).dispatchLocalHits();
    }
}
