/*
 * Lets the user pick a stone, a metal material and a spirit colour for the ring style held in
 * GlobalVariableManager, then passes the choice on. initControl wires the buttons, loads stones
 * into an EcoGallery and materials into a ViewPager. Picking a stone rebuilds the pager adapter
 * for that stone, material buttons scroll the pager, and spirit buttons rebuild the adapter with
 * the new spirit. A page listener keeps the material buttons and the spirit row in step with the
 * page shown. The try-it-on button copies the picked stone and material into
 * GlobalVariableManager's ringStone and ringMaterial before it switches screens.
 */
package com.belnevia.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.belnevia.R;
import com.belnevia.activity.MainActivity;
import com.belnevia.adapter.RingMaterialAdapter;
import com.belnevia.adapter.RingStoneAdapter;
import com.belnevia.common.AppPreference;
import com.belnevia.common.Constant;
import com.belnevia.common.Enum.RING_GENDER;
import com.belnevia.common.GoogleAnalyticsHelper;
import com.belnevia.database.RingMaterialDbInstance;
import com.belnevia.database.RingStoneDbInstance;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.manager.ScreenManager;
import com.belnevia.model.RingMaterialModel;
import com.belnevia.model.RingStoneModel;
import com.belnevia.view.ecogallery.EcoGallery;
import com.belnevia.view.ecogallery.EcoGalleryAdapterView;

import java.util.ArrayList;

public class RingStoneFragment extends BaseFragment implements
		View.OnClickListener {

	private EcoGallery ecoGallery;
	private ViewPager viewPager;
	private RingStoneAdapter adapterRingStone;
	private RingMaterialAdapter adapterRingMaterial;
	private ImageButton btnTryItOn;
	// Lay Out Button of Material
	private ImageView ivSilver;
	private ImageView ivGold;
	private ImageView ivCopper;
	private ImageView ivStealth;

	// Lay Out Spirit
	private LinearLayout llSpirit;
	private ImageView ivRed;
	private ImageView ivBlue;
	private ImageView ivTeal;
	private ImageView ivNon;

	/**
	 * Limits the spirit tooltip to one display per fragment instance, on top of the stored count
	 * checked in checkToShowSpirit.
	 */
	private boolean isShowTooltip = false;

	/**
	 * onCreateView detaches the inflated view from any old parent before replacing it.
	 */
	public View rootView = null;
	
	/**
	 * The spirit picked in this fragment, kept apart from the global ringSpirit so that a stone
	 * change rebuilds the pager with it even after checkToShowSpirit has emptied the global value.
	 */
	private String SPIRIT_CURRENT = "";
	// Store Database Here
	private ArrayList<RingMaterialModel> arrayMaterial = new ArrayList<RingMaterialModel>();
	/**
	 * Its indexes match gallery positions, and layoutPagerMaterial reads element 0, so the list
	 * must not be empty by then.
	 */
	private ArrayList<RingStoneModel> arrayStone = new ArrayList<RingStoneModel>();

	@Override
	public View onCreateView(LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {

		// detach the previous root view from its parent before inflating again
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}

		// attachToRoot is false because the fragment's container adds the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_ring_stone, container,
				false);

		return rootView;
	}

	@Override
	protected void initFont() {
		super.initFont();

	}

	@Override
	protected void initData() {
		
		Constant.TAG_CURRENT_FRAGMENT = Constant.TAG_FRAGMENT_RING_STONE;
	}

	@Override
	protected void initControl() {

		// Find Button
		btnTryItOn = (ImageButton) getView().findViewById(R.id.btn_try_it_on);
		btnTryItOn.setOnClickListener(this);
		
		//if gender is female -> set guy selector for try it on button
		if(GlobalVariableManager.getInstance().ringGender == RING_GENDER.GENDER_FEMALE){
			btnTryItOn.setImageDrawable(getActivity().getResources()
					.getDrawable(R.drawable.fragment_stone_button_tryiton_guy_selector));
		}else{
			btnTryItOn.setImageDrawable(getActivity().getResources()
					.getDrawable(R.drawable.fragment_stone_button_try_it_on_selector));
		}

		// Get Button to change meterial
		ivSilver = (ImageView) getView().findViewById(R.id.ivSilver);
		ivGold = (ImageView) getView().findViewById(R.id.ivGold);
		ivCopper = (ImageView) getView().findViewById(R.id.ivCopper);
		ivStealth = (ImageView) getView().findViewById(R.id.ivStealth);

		ivSilver.setOnClickListener(this);
		ivGold.setOnClickListener(this);
		ivCopper.setOnClickListener(this);
		ivStealth.setOnClickListener(this);

		// Init Spirit
		// Get Layout to control Spirit
		llSpirit = (LinearLayout) getView().findViewById(R.id.llSpirit);
		ivRed = (ImageView) getView().findViewById(R.id.ivRed);
		ivBlue = (ImageView) getView().findViewById(R.id.ivBlue);
		ivTeal = (ImageView) getView().findViewById(R.id.ivTeal);
		ivNon = (ImageView) getView().findViewById(R.id.ivNon);

		ivRed.setOnClickListener(this);
		ivBlue.setOnClickListener(this);
		ivTeal.setOnClickListener(this);
		ivNon.setOnClickListener(this);

		// Every spirit button is cleared first, so the chain below leaves at most one selected.
		ivRed.setSelected(false);
		ivBlue.setSelected(false);
		ivTeal.setSelected(false);
		ivNon.setSelected(false);
		
		// Spirit always starts blank here
		if (GlobalVariableManager.getInstance().ringSpirit
				.equalsIgnoreCase("_") && (!GlobalVariableManager.getInstance().ringStyle.name.equalsIgnoreCase("tempest") && !GlobalVariableManager.getInstance().ringStyle.name.equalsIgnoreCase("conquest"))) {
			GlobalVariableManager.getInstance().ringSpirit = "";
		}else{
			GlobalVariableManager.getInstance().ringSpirit = "";
		}
		
		// Both branches above leave ringSpirit empty, so on every entry the chain below ends in
		// the ivNon case and SPIRIT_CURRENT starts as "".
		SPIRIT_CURRENT = GlobalVariableManager.getInstance().ringSpirit;
		
		
		if (GlobalVariableManager.getInstance().ringSpirit
				.equalsIgnoreCase("_red")) {
			ivRed.setSelected(true);
		} else if (GlobalVariableManager.getInstance().ringSpirit
				.equalsIgnoreCase("_blue")) {
			ivBlue.setSelected(true);
		} else if (GlobalVariableManager.getInstance().ringSpirit
				.equalsIgnoreCase("_teal")) {
			ivTeal.setSelected(true);
		} else if (GlobalVariableManager.getInstance().ringSpirit
				.equalsIgnoreCase("")) {
			ivNon.setSelected(true);
		}
		
		// Preselects the first material button before the pager exists, so the page listener has
		// nothing to report yet.
		changeUIMaterialStatus(0);

		// Init Scroll Stone
		layoutScrollStone();

		// Init View Pager
		layoutPagerMaterial();
	}

	/**
	 * Loads the stones for the current style, shows them from item 0, and on each selection marks
	 * the item in the adapter and rebuilds the material pager for that stone. This has to run
	 * before layoutPagerMaterial, which reads arrayStone.get(0).
	 */
	private void layoutScrollStone() {

		// Init data
		arrayStone = RingStoneDbInstance.getInstance(getActivity())
				.getRingStone(GlobalVariableManager.getInstance().ringStyle);

		// Ring Stone
		ecoGallery = (EcoGallery) getView().findViewById(R.id.gallery);
		adapterRingStone = new RingStoneAdapter(getActivity(), arrayStone);

		// Set Adapter
		ecoGallery.setAdapter(adapterRingStone);
		ecoGallery.setSelection(0);

		ecoGallery
				.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
					public void onItemSelected(EcoGalleryAdapterView<?> parent,
							View view, final int position, long id) {
						adapterRingStone.changeSelectionIndex(position);
						changeRingMaterialByStone(position);
					}

					public void onNothingSelected(
							EcoGalleryAdapterView<?> parent) {
					}
				});
	}
	
	/**
	 * Tags each visible material button with the pager page it jumps to, which onClick reads back,
	 * and selects the button for position. Male rings use silver 0, gold 1 and copper 2. Female
	 * style id 4 uses only silver 0 and gold 1. Other female styles use silver 0, gold 1 and
	 * stealth 2. A position with no case, such as 2 for style 4, leaves every button unselected.
	 */
	private void changeUIMaterialStatus(int position){
		//show hide and change ui for male
		if(GlobalVariableManager.getInstance().ringGender == RING_GENDER.GENDER_MALE)
		{
			ivSilver.setVisibility(View.VISIBLE);
			ivGold.setVisibility(View.VISIBLE);
			ivCopper.setVisibility(View.VISIBLE);
			
			ivSilver.setSelected(false);
			ivGold.setSelected(false);
			ivCopper.setSelected(false);
			
			ivSilver.setTag(0);
			ivGold.setTag(1);
			ivCopper.setTag(2);
			switch (position) {
			case 0:
				ivSilver.setSelected(true);
				break;
			case 1:
				ivGold.setSelected(true);
				break;
			case 2:
				ivCopper.setSelected(true);
				break;
			}
			
			
		}else
		{
			//style id 4 -> only show silver & gold - no stealth
			if(GlobalVariableManager.getInstance().ringStyle.id == 4)
			{
				ivSilver.setVisibility(View.VISIBLE);
				ivGold.setVisibility(View.VISIBLE);
				
				ivSilver.setSelected(false);
				ivGold.setSelected(false);
				
				ivSilver.setTag(0);
				ivGold.setTag(1);
				switch (position) {
				case 0:
					ivSilver.setSelected(true);
					break;
				case 1:
					ivGold.setSelected(true);
					break;
				}
				
			}else
			{
				ivSilver.setVisibility(View.VISIBLE);
				ivGold.setVisibility(View.VISIBLE);
				ivStealth.setVisibility(View.VISIBLE);
				
				ivSilver.setSelected(false);
				ivGold.setSelected(false);
				ivStealth.setSelected(false);
				
				ivSilver.setTag(0);
				ivGold.setTag(1);
				ivStealth.setTag(2);

				switch (position) {
				case 0:
					ivSilver.setSelected(true);
					break;
				case 1:
					ivGold.setSelected(true);
					break;
				case 2:
					ivStealth.setSelected(true);
					break;
				}
			}
			
			// Only the female branch updates the spirit row. While viewPager is still null, as on
			// the call from initControl, this is skipped and checkToShowSpirit sets the row later.
			// Example: a female ring, style not tempest or conquest, showing the material named
			// copper, hides the row.
			if (viewPager != null && viewPager.getCurrentItem()>=0) {
				RingMaterialModel materialModel = arrayMaterial
						.get(viewPager.getCurrentItem());
				
				//if ring style is Tempest or Conquest, or female selects copper -> hide spirit
				if (GlobalVariableManager.getInstance().ringStyle.name
						.equalsIgnoreCase("tempest") ||  GlobalVariableManager.getInstance().ringStyle.name
						.equalsIgnoreCase("conquest") || (GlobalVariableManager.getInstance().ringGender == RING_GENDER.GENDER_FEMALE && materialModel.name
						.equalsIgnoreCase("copper"))) {
					llSpirit.setVisibility(View.GONE);
				}else
				{
					llSpirit.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Builds the pager from the style's materials, using the first stone and the global spirit,
	 * and starts on page 0. It then calls checkToShowSpirit(true), which may replace this adapter
	 * through updateViewPagerFromSpirit.
	 */
	private void layoutPagerMaterial() {

		// Get Meterial database
		arrayMaterial = RingMaterialDbInstance.getInstance(getActivity())
				.getRingMaterial(GlobalVariableManager.getInstance().ringStyle);

		// MaterialAdapter
		viewPager = (ViewPager) getView().findViewById(R.id.pager);
		adapterRingMaterial = new RingMaterialAdapter(getActivity(),
				arrayMaterial, arrayStone.get(0),
				GlobalVariableManager.getInstance().ringSpirit,
				GlobalVariableManager.getInstance().ringGender);
		viewPager.setAdapter(adapterRingMaterial);

		viewPager.setCurrentItem(0);

		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {

						// Update material buttons and spirit visibility
						changeUIMaterialStatus(position);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}

				});

		checkToShowSpirit(true);
	}

	/**
	 * Reloads the materials and builds a new adapter for the stone at position, passing
	 * SPIRIT_CURRENT rather than the global ringSpirit.
	 */
	private void changeRingMaterialByStone(int position) {
		RingStoneModel stone = arrayStone.get(position);
		arrayMaterial = RingMaterialDbInstance.getInstance(getActivity())
				.getRingMaterial(GlobalVariableManager.getInstance().ringStyle);
		// setAdapter resets the pager, so the page is read first and restored after. For example,
		// page 1 stays on page 1 when the stone changes.
		int current = viewPager.getCurrentItem(); // Store current item that user
													// selected

		adapterRingMaterial = new RingMaterialAdapter(getActivity(),
				arrayMaterial, stone, SPIRIT_CURRENT,
				GlobalVariableManager.getInstance().ringGender);
		viewPager.setAdapter(adapterRingMaterial);
		viewPager.setCurrentItem(current);
		
		//Send GA 
		GoogleAnalyticsHelper.getInstance(getActivity())
		.sendEventToAnalytics(
				getString(R.string.google_analytics_category_stone),
				getString(R.string.google_analytics_action_choose),
				String.format(getString(R.string.google_analytics_ring_stone_choose), stone.name)
				);
		
		// The material label is taken from the restored page, so it names the material that is
		// still on screen.
		GoogleAnalyticsHelper.getInstance(getActivity())
		.sendEventToAnalytics(
				getString(R.string.google_analytics_category_Material),
				getString(R.string.google_analytics_action_choose),
				String.format(getString(R.string.google_analytics_ring_material_choose), arrayMaterial.get(viewPager.getCurrentItem()).name)
				);
		
		// Asks the Analytics library to send the queued hits from both events now.
		GoogleAnalytics.getInstance(getActivity().getApplicationContext()).dispatchLocalHits();
	}

	@Override
	public void onClick(View v) {

		// Spirit buttons clear the row, select one, store the suffix both globally and in
		// SPIRIT_CURRENT, and rebuild the pager. Material buttons jump to the page index that
		// changeUIMaterialStatus stored in their tag.
		switch (v.getId()) {
		case R.id.ivRed:

			resetSpirit();

			ivRed.setSelected(true);
			GlobalVariableManager.getInstance().ringSpirit = "_red";
			SPIRIT_CURRENT = "_red";
			updateViewPagerFromSpirit();
			break;

		case R.id.ivBlue:
			resetSpirit();

			ivBlue.setSelected(true);
			GlobalVariableManager.getInstance().ringSpirit = "_blue";
			SPIRIT_CURRENT = "_blue";
			updateViewPagerFromSpirit();
			break;

		case R.id.ivTeal:
			resetSpirit();

			ivTeal.setSelected(true);
			GlobalVariableManager.getInstance().ringSpirit = "_teal";
			SPIRIT_CURRENT = "_teal";
			updateViewPagerFromSpirit();
			break;

		case R.id.ivNon:
			resetSpirit();

			ivNon.setSelected(true);
			GlobalVariableManager.getInstance().ringSpirit = "";
			SPIRIT_CURRENT = "";
			updateViewPagerFromSpirit();
			break;

		case R.id.ivSilver:
			// The Integer cast relies on changeUIMaterialStatus having tagged this button; with no
			// tag the value is null and unboxing throws.
			viewPager.setCurrentItem((Integer) v.getTag(), true);
			break;

		case R.id.ivGold:
			viewPager.setCurrentItem((Integer) v.getTag(), true);
			break;

		case R.id.ivCopper:
			viewPager.setCurrentItem((Integer) v.getTag(), true);
			break;
			
		case R.id.ivStealth:
			viewPager.setCurrentItem((Integer) v.getTag(), true);
			break;
			
		case R.id.btn_try_it_on:
			
			//if user selected copper and female -> no spirit
			if(arrayMaterial.get(viewPager.getCurrentItem()).name.equalsIgnoreCase("copper") && GlobalVariableManager.getInstance().ringGender == RING_GENDER.GENDER_FEMALE){
				GlobalVariableManager.getInstance().ringSpirit = "";
			}
			
			// The stone comes from the gallery's selected position and the material from the
			// current page, each indexing the list last loaded for it.
			GlobalVariableManager.getInstance().ringStone = arrayStone
					.get(ecoGallery.getSelectedItemPosition());
			GlobalVariableManager.getInstance().ringMaterial = arrayMaterial
					.get(viewPager.getCurrentItem());
			ScreenManager.getInstance(getActivity()).goToScreen(null, R.id.layout_frame);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Deselects every spirit button so the caller can select exactly one.
	 */
	private void resetSpirit(){
		ivRed.setSelected(false);
		ivBlue.setSelected(false);
		ivTeal.setSelected(false);
		ivNon.setSelected(false);
	}

	/**
	 * For a tempest or conquest style, or a female ring showing copper, hides the spirit row and
	 * pushes an empty spirit into the adapter. SPIRIT_CURRENT keeps its value. Otherwise it shows
	 * the row. With isInit it rebuilds the adapter from the global spirit; without it, it derives
	 * the global spirit from whichever spirit button is selected and refreshes the adapter in
	 * place.
	 */
	private void checkToShowSpirit(boolean isInit) {
		if (viewPager != null && viewPager.getCurrentItem()>=0) {
			RingMaterialModel materialModel = arrayMaterial.get(viewPager
					.getCurrentItem());
			//if ring style is Tempest or Conquest, or female selects copper -> hide spirit
			if (GlobalVariableManager.getInstance().ringStyle.name
					.equalsIgnoreCase("tempest") || GlobalVariableManager.getInstance().ringStyle.name
					.equalsIgnoreCase("conquest") || (GlobalVariableManager.getInstance().ringGender == RING_GENDER.GENDER_FEMALE && materialModel.name
					.equalsIgnoreCase("copper"))) {
				llSpirit.setVisibility(View.GONE);
				GlobalVariableManager.getInstance().ringSpirit = "";
				adapterRingMaterial._spirit = GlobalVariableManager
						.getInstance().ringSpirit;
				adapterRingMaterial.notifyDataSetChanged();
			} else {
				llSpirit.setVisibility(View.VISIBLE);

				if (isInit) {
					// Update Spirit
					updateViewPagerFromSpirit();
				} else {
					if (ivRed.isSelected())
						GlobalVariableManager.getInstance().ringSpirit = "_red";
					else if (ivBlue.isSelected())
						GlobalVariableManager.getInstance().ringSpirit = "_blue";
					else if (ivTeal.isSelected())
						GlobalVariableManager.getInstance().ringSpirit = "_teal";
					else if (ivNon.isSelected())
						GlobalVariableManager.getInstance().ringSpirit = "";

					adapterRingMaterial._spirit = GlobalVariableManager
							.getInstance().ringSpirit;
					adapterRingMaterial.notifyDataSetChanged();
				}

				// The stored count rises by one per display and the tooltip shows only while it is
				// below 2. Counts 0 and 1 each lead to a display, and after that it never shows.
				if(AppPreference.getInstance(getActivity()).getTimeToShowSpirit() < 2 && !isShowTooltip){
					((MainActivity) getActivity()).showSpiritTooltip(GlobalVariableManager.getInstance().ringGender);
					AppPreference.getInstance(getActivity()).setTimeToShowSpirit(AppPreference.getInstance(getActivity()).getTimeToShowSpirit() + 1);
					isShowTooltip = true;
				}
			}
		}
	}
	
	/**
	 * Builds a new adapter from the current adapter's material list and stone, changing only the
	 * spirit and gender. The page is restored because setAdapter resets it. adapterRingMaterial
	 * must already exist, so layoutPagerMaterial has to run first.
	 */
	private void updateViewPagerFromSpirit(){
		int current = viewPager.getCurrentItem();
		
		adapterRingMaterial = new RingMaterialAdapter(getActivity(),
				adapterRingMaterial._arrayMaterial,
				adapterRingMaterial._stone, GlobalVariableManager.getInstance().ringSpirit,
				GlobalVariableManager.getInstance().ringGender);
		viewPager.setAdapter(adapterRingMaterial);
		viewPager.setCurrentItem(current);
	}

}
