/*
 * Offers two image buttons for choosing a ring gender. A tap stores the choice in the
 * GlobalVariableManager singleton and asks ScreenManager to show the next screen inside
 * layout_frame. The boolean passed is true for male and false for female. It then sends an
 * analytics event and dispatches queued Google Analytics hits, and that dispatch runs for every
 * click, including unmatched ids.
 */
package com.belnevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belnevia.R;
import com.belnevia.common.Constant;
import com.belnevia.common.Enum.RING_GENDER;
import com.belnevia.common.GoogleAnalyticsHelper;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.manager.ScreenManager;

public class RingGenderFragment extends BaseFragment implements OnClickListener {
	// ========================================================================================================================
	// Variable
	// ========================================================================================================================
	ImageButton btnMale;
	ImageButton btnFemale;

	// ========================================================================================================================
	// Init
	// ========================================================================================================================
	
	public View rootView;
	 @Override
     public View onCreateView(LayoutInflater inflater,
             ViewGroup container, Bundle savedInstanceState) {

         if (rootView != null) {
             ViewGroup parent = (ViewGroup) rootView.getParent();
             if (parent != null)
                 parent.removeView(rootView);
         }
         // The root view is replaced by a fresh inflation on every call; any earlier view is
         // detached from its parent first.
         rootView = inflater.inflate(R.layout.fragment_gender, container, false);
         return rootView;
     }

	// ========================================================================================================================
	// Override method
	// ========================================================================================================================
	@Override
	protected void initControl() {
		// Base setup runs before the buttons are looked up and wired to this listener.
		super.initControl();
		// -- init control
		btnMale = (ImageButton) getView().findViewById(R.id.btnMale);
		btnMale.setOnClickListener(this);
		
		btnFemale = (ImageButton) getView().findViewById(R.id.btnFemale);
		btnFemale.setOnClickListener(this);
	}

	@Override
	protected void initFont() {
		super.initFont();
	}

	@Override
	protected void initData() {
		super.initData();
		// Records the gender screen as current in the static Constant.TAG_CURRENT_FRAGMENT.
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_RING_GENDER;
	}

	// ========================================================================================================================
	// On click event
	// ========================================================================================================================
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMale:			
			// The choice is stored before goToScreen is called, so it is already set when
			// navigation starts.
			GlobalVariableManager.getInstance().ringGender = RING_GENDER.GENDER_MALE;
			ScreenManager.getInstance(getActivity()).goToScreen(true , R.id.layout_frame);
			
			// The label is google_analytics_gender_choose with a fixed word formatted into it,
			// sent under the gender category and the choose action.
			GoogleAnalyticsHelper.getInstance(getActivity()).sendEventToAnalytics(getString(R.string.google_analytics_category_gender),getString(R.string.google_analytics_action_choose), String.format(getString(R.string.google_analytics_gender_choose),"Girl"));
			
			break;
		case R.id.btnFemale:
			GlobalVariableManager.getInstance().ringGender = RING_GENDER.GENDER_FEMALE;
			// The false flag selects the female path of goToScreen, in contrast to true in the
			// male case.
			ScreenManager.getInstance(getActivity()).goToScreen(false , R.id.layout_frame);

			GoogleAnalyticsHelper.getInstance(getActivity()).sendEventToAnalytics(getString(R.string.google_analytics_category_gender),getString(R.string.google_analytics_action_choose), String.format(getString(R.string.google_analytics_gender_choose),"Guy"));
			break;
		// Unmatched ids change nothing here but still reach the dispatch call after the switch.
		default:
			break;
		}
		// -- send queued Google Analytics hits
		GoogleAnalytics.getInstance(getActivity().getApplicationContext()).dispatchLocalHits();
	}

}
