/*
 * Lists the ring styles for the gender held in GlobalVariableManager. A tap records the chosen
 * style, sets the spirit to the "_" marker, moves to the next screen and logs the choice to Google
 * Analytics. initData sets the adapter on the ListView that initControl finds, so initControl has
 * to run first.
 */
package com.belnevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belnevia.R;
import com.belnevia.adapter.RingStyleAdapter;
import com.belnevia.common.Constant;
import com.belnevia.common.GoogleAnalyticsHelper;
import com.belnevia.database.RingStyleDbInstance;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.manager.ScreenManager;
import com.belnevia.model.RingStyleModel;

public class RingStyleFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {

	private View rootView = null;
	private RingStyleAdapter listRingStyleAdapter;
	private ListView listRingStyle;

	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		// detach the previous root view from its parent before inflating again
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}

		rootView = inflater.inflate(R.layout.fragment_ring_style, container,
				false);

		return rootView;
	}

	@Override
	protected void initControl() {
		super.initControl();
		listRingStyle = (ListView) getView().findViewById(R.id.listRingStyle);
		listRingStyle.setOnItemClickListener(this);

	}

	@Override
	protected void initFont() {
		super.initFont();
	}

	@Override
	protected void initData() {
		super.initData();

		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_RING_STYLE;
		
		listRingStyleAdapter = new RingStyleAdapter(getActivity(),
				RingStyleDbInstance.getInstance(getActivity()).getRingStyle(
						GlobalVariableManager.getInstance().ringGender));
		listRingStyle.setAdapter(listRingStyleAdapter);

	}

	/**
	 * The tapped style is both highlighted in the adapter and stored as the global ringStyle,
	 * which RingStoneFragment reads to load its stones and materials.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listRingStyleAdapter
				.setCurrentSelectRingStyle((RingStyleModel) listRingStyle
						.getItemAtPosition(position));
		GlobalVariableManager.getInstance().ringStyle = (RingStyleModel) listRingStyle
				.getItemAtPosition(position);

		// Reset spirit to no spirit
		GlobalVariableManager.getInstance().ringSpirit = "_";
		
		// Navigation is requested before the analytics event, which reads its label from the style
		// just stored globally.
		ScreenManager.getInstance(getActivity()).goToScreen(null, R.id.layout_frame);
		
		//Send GA
		GoogleAnalyticsHelper.getInstance(getActivity())
		.sendEventToAnalytics(
				getString(R.string.google_analytics_category_style),
				getString(R.string.google_analytics_action_choose),
				String.format(getString(R.string.google_analytics_ring_style_choose), GlobalVariableManager.getInstance().ringStyle.displayName));
		
		// Asks the Analytics library to send the queued style hit now.
		GoogleAnalytics.getInstance(getActivity().getApplicationContext()).dispatchLocalHits();
	}
}
