/*
 * Hosts a single content frame (layout_frame) whose fragment is swapped from a slide-out drawer
 * menu, and keeps the top navigation bar (title, back and menu buttons) and the background image
 * in step with whichever fragment is current. onCreate wires the views in a fixed order and then
 * shows the ring gender screen. A menu row click highlights that row through selectMenu, closes
 * the drawer and calls applySelectionTab, which replaces the frame only when the tab actually
 * changes. Back navigation from both the hardware key and the back button goes to ScreenManager.
 * Title, background and back-button visibility are chosen in OnFragmentCreate from the shared
 * Constant.TAG_CURRENT_FRAGMENT, RepFragment.isComeFromMenu and GlobalVariableManager fields.
 */
package com.belnevia.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevia.R;
import com.belnevia.common.AppPreference;
import com.belnevia.common.Constant;
import com.belnevia.common.Enum;
import com.belnevia.common.FontHelper;
import com.belnevia.fragment.BaseFragment;
import com.belnevia.fragment.CatalogFragment;
import com.belnevia.fragment.PrivacyPolicyFragment;
import com.belnevia.fragment.RepFragment;
import com.belnevia.fragment.RingGenderFragment;
import com.belnevia.fragment.RingHelpFragment;
import com.belnevia.fragment.TermsOfServiceFragment;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.manager.ScreenManager;

/**
 * Acts as the click listener for every menu row, navigation button and tooltip control, and as the
 * fragments' event sink through BaseFragmentEventInterface.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, BaseFragment.BaseFragmentEventInterface {

	/**
	 * Created in initDrawerLayout; onPostCreate and onConfigurationChanged forward to it so the
	 * drawer indicator matches the drawer's real state.
	 */
	private ActionBarDrawerToggle mDrawerToggle;
	public DrawerLayout mDrawerLayout;
	public RelativeLayout mDrawerList;
	private RelativeLayout btnRingDesigner, btnCatalog, btnContactHJRep, btnHelp,
			btnSettings, btnTerms, btnPrivacy;
	public ImageView imgBackground, ivSpiritType , ivSpiritClose;
	
	public RelativeLayout layoutTooltip , layoutTooltipSpirit;
	
	/**
	 * Null on a new instance, so the first applySelectionTab call always passes its inequality
	 * check and loads a fragment.
	 */
	private TAB_ITEM_SELECTION tabSelection;
	private TextView tvRingDesigner, tvCatalog, tvContactHJRep, tvHelp,
			tvSettings, tvTerms, tvPrivacy;
	
	private RelativeLayout navigationBar;
	
	private ImageButton btnBack, btnMenu;
	private TextView txtTitle;

	/**
	 * The Settings menu row has no entry here, so clicking it loads no fragment.
	 */
	public enum TAB_ITEM_SELECTION {
		TAB_RING, TAB_REP, TAB_CATALOG, TAB_PRIVACY_POLICY, TAB_RING_HELP, TAB_TERM_OF_SERVICE
	}

	/**
	 * Views are looked up before anything uses them: imgBackground, the drawer, btnBack and then
	 * txtTitle (in initButtonMenu). The fragment commit comes last, and commit() only schedules
	 * the transaction, so fragment callbacks into OnFragmentCreate run after all these fields are
	 * set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initView();

		initDrawerLayout(savedInstanceState);

		initNavigationBar();

		initButtonMenu();

		// Runs on every creation, including a restore from saved state, because the new instance's
		// tabSelection is null.
		applySelectionTab(TAB_ITEM_SELECTION.TAB_RING);
	}

	/**
	 * Binds the seven drawer rows, their labels and the two tooltip overlays. It must set the row
	 * and label fields before selectMenu is called below, because selectMenu touches all of them.
	 */
	private void initButtonMenu() {
		this.btnRingDesigner = (RelativeLayout) findViewById(R.id.layout_ring_designer);
		this.btnCatalog = (RelativeLayout) findViewById(R.id.layout_catalog);
		this.btnContactHJRep = (RelativeLayout) findViewById(R.id.layout_contacthjrep);
		this.btnHelp = (RelativeLayout) findViewById(R.id.layout_help);
		this.btnSettings = (RelativeLayout) findViewById(R.id.layout_settings);
		this.btnTerms = (RelativeLayout) findViewById(R.id.layout_terms);
		this.btnPrivacy = (RelativeLayout) findViewById(R.id.layout_privacy);
		
		layoutTooltip = (RelativeLayout) findViewById(R.id.layout_tooltip);
		layoutTooltipSpirit = (RelativeLayout) findViewById(R.id.layout_tooltip_spirit);
		ivSpiritType = (ImageView) findViewById(R.id.ivSpiritType);
		ivSpiritClose = (ImageView) findViewById(R.id.ivSpiritClose);
		
		// The first-launch flag is cleared as soon as the tooltip is shown, so it appears on one
		// launch only, whether or not the user taps "got it".
		if(AppPreference.getInstance(this).getIsAppStartFirstTime()){
			layoutTooltip.setVisibility(View.VISIBLE);
			AppPreference.getInstance(this).setIsAppStartFirstTime(false);
		}else{
			layoutTooltip.setVisibility(View.GONE);
		}
		
		ivSpiritClose.setOnClickListener(this);
		
		btnRingDesigner.setOnClickListener(this);
		btnCatalog.setOnClickListener(this);
		btnContactHJRep.setOnClickListener(this);
		btnHelp.setOnClickListener(this);
		btnSettings.setOnClickListener(this);
		btnPrivacy.setOnClickListener(this);
		btnTerms.setOnClickListener(this);
		findViewById(R.id.btn_got_it).setOnClickListener(this);
		
		tvRingDesigner = (TextView) findViewById(R.id.tv_ring_designer);
		tvCatalog = (TextView) findViewById(R.id.tv_catalog);
		tvContactHJRep = (TextView) findViewById(R.id.tv_contacthjrep);
		tvHelp = (TextView) findViewById(R.id.tv_help);
		tvSettings = (TextView) findViewById(R.id.tv_settings);
		tvTerms = (TextView) findViewById(R.id.tv_terms);
		tvPrivacy = (TextView) findViewById(R.id.tv_privacy);
		this.txtTitle = (TextView) this.findViewById(R.id.title);
		
		// Highlights the ring designer row to match the TAB_RING fragment that onCreate loads
		// next.
		selectMenu(R.id.layout_ring_designer);
		
		// Runs last because it needs every label field, including txtTitle, to be set already.
		initFont();
	}

	/**
	 * Gives the seven menu labels the medium weight and the navigation title the semibold weight.
	 */
	private void initFont() {

		FontHelper.getInstance(this).setFontForView(tvRingDesigner,
				Enum.FONT_HELPER.WHITNEY_MEDIUM,
				Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);

		FontHelper.getInstance(this).setFontForView(tvCatalog,
				Enum.FONT_HELPER.WHITNEY_MEDIUM,
				Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);

		
		FontHelper.getInstance(this).setFontForView(tvContactHJRep,
				Enum.FONT_HELPER.WHITNEY_MEDIUM,
				Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);

		
		FontHelper.getInstance(this).setFontForView(tvHelp,
				Enum.FONT_HELPER.WHITNEY_MEDIUM,
				Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);

		
		FontHelper.getInstance(this).setFontForView(tvSettings,
				Enum.FONT_HELPER.WHITNEY_MEDIUM,
				Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);

		
		FontHelper.getInstance(this).setFontForView(tvTerms,
				Enum.FONT_HELPER.WHITNEY_MEDIUM,
				Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);

		
		FontHelper.getInstance(this).setFontForView(tvPrivacy,
				Enum.FONT_HELPER.WHITNEY_MEDIUM,
				Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
		
		FontHelper.getInstance(this).setFontForView(txtTitle,
				Enum.FONT_HELPER.WHITNEY_SEMIBOLD,
				Enum.FONT_HELPER_VIEW_TYPE.TEXTVIEW);
	}

	private void initView() {
		this.imgBackground = (ImageView) this.findViewById(R.id.imgBackground);
	}
	
	/**
	 * Never calls super, so the back key does not finish the activity on its own. ScreenManager
	 * decides what happens for the fragment in layout_frame.
	 */
	@Override
	public void onBackPressed() {
		ScreenManager.getInstance(this).backToScreen(null,R.id.layout_frame);
	}
	
	private void initNavigationBar() {
		this.navigationBar = (RelativeLayout) this.findViewById(R.id.navigation_bar);
		// Reads the height declared in the layout params, not a measured size. The view has not
		// been laid out yet at this point, so a non-fixed height would store the framework's
		// negative constant.
		GlobalVariableManager.getInstance().navigationBarHeight = this.navigationBar.getLayoutParams().height;  
		
		this.btnBack = (ImageButton) this.findViewById(R.id.btnBack);
		this.btnBack.setOnClickListener(this);
		
		this.btnMenu = (ImageButton) this.findViewById(R.id.btn_menu);
		this.btnMenu.setOnClickListener(this);
	}
	
	/**
	 * The toggle's open and close callbacks only invalidate the options menu. On a fresh start (no
	 * saved state), displayView makes sure the drawer starts closed.
	 */
	private void initDrawerLayout(Bundle savedInstanceState) {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (RelativeLayout) findViewById(R.id.mDrawerList);

		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.app_name, R.string.app_name) {

			@Override
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
			}
		};
		// Registers the toggle as the drawer's listener, which is how it follows the slide state.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		if (savedInstanceState == null) {
			displayView(0);
		}
	}

	/**
	 * Resets all seven rows and labels to the normal colours, then switches on the id to give one
	 * row the hover colours. For example, selectMenu(R.id.layout_catalog) leaves only Catalog
	 * highlighted. An id that matches no case hits default and leaves every row normal.
	 */
	public void selectMenu(int id) {
		this.btnRingDesigner.setBackgroundColor(getResources().getColor(
				R.color.color_menu_normal));
		this.btnCatalog.setBackgroundColor(getResources().getColor(
				R.color.color_menu_normal));
		this.btnContactHJRep.setBackgroundColor(getResources().getColor(
				R.color.color_menu_normal));
		this.btnHelp.setBackgroundColor(getResources().getColor(
				R.color.color_menu_normal));
		this.btnSettings.setBackgroundColor(getResources().getColor(
				R.color.color_menu_normal));
		this.btnTerms.setBackgroundColor(getResources().getColor(
				R.color.color_menu_normal));
		this.btnPrivacy.setBackgroundColor(getResources().getColor(
				R.color.color_menu_normal));

		this.tvRingDesigner.setTextColor(getResources().getColor(
				R.color.color_menu_text_normal));
		this.tvCatalog.setTextColor(getResources().getColor(
				R.color.color_menu_text_normal));
		this.tvContactHJRep.setTextColor(getResources().getColor(
				R.color.color_menu_text_normal));
		this.tvHelp.setTextColor(getResources().getColor(
				R.color.color_menu_text_normal));
		this.tvSettings.setTextColor(getResources().getColor(
				R.color.color_menu_text_normal));
		this.tvTerms.setTextColor(getResources().getColor(
				R.color.color_menu_text_normal));
		this.tvPrivacy.setTextColor(getResources().getColor(
				R.color.color_menu_text_normal));

		// Only the row for the given id gets the hover colours; the reset above guarantees that at
		// most one row is highlighted at a time.
		switch (id) {
		case R.id.layout_ring_designer:
			this.btnRingDesigner.setBackgroundColor(getResources().getColor(
					R.color.color_menu_hover));
			tvRingDesigner.setTextColor(getResources().getColor(
					R.color.color_menu_text_hover));
			break;
		case R.id.layout_catalog:
			this.btnCatalog.setBackgroundColor(getResources().getColor(
					R.color.color_menu_hover));
			tvCatalog.setTextColor(getResources().getColor(
					R.color.color_menu_text_hover));
			break;
		case R.id.layout_contacthjrep:
			this.btnContactHJRep.setBackgroundColor(getResources().getColor(
					R.color.color_menu_hover));
			tvContactHJRep.setTextColor(getResources().getColor(
					R.color.color_menu_text_hover));
			break;
		case R.id.layout_help:
			this.btnHelp.setBackgroundColor(getResources().getColor(
					R.color.color_menu_hover));
			tvHelp.setTextColor(getResources().getColor(
					R.color.color_menu_text_hover));
			break;
		case R.id.layout_settings:
			this.btnSettings.setBackgroundColor(getResources().getColor(
					R.color.color_menu_hover));
			tvSettings.setTextColor(getResources().getColor(
					R.color.color_menu_text_hover));
			break;
		case R.id.layout_terms:
			this.btnTerms.setBackgroundColor(getResources().getColor(
					R.color.color_menu_hover));
			tvTerms.setTextColor(getResources().getColor(
					R.color.color_menu_text_hover));
			break;
		case R.id.layout_privacy:
			this.btnPrivacy.setBackgroundColor(getResources().getColor(
					R.color.color_menu_hover));
			tvPrivacy.setTextColor(getResources().getColor(
					R.color.color_menu_text_hover));
			break;
		default:
			break;
		}
	}

	/**
	 * Closes the drawer panel; the position argument does not affect the result.
	 */
	private void displayView(int position) {
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * Synced here, after the activity has restored its state, so a drawer that was open before
	 * recreation shows the matching indicator.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Does nothing when the requested tab is already current, so tapping the active menu row does
	 * not rebuild its screen. Otherwise it records the tab and replaces layout_frame with a fresh
	 * fragment under that tab's tag. The transaction is not added to the back stack, and commit()
	 * applies it asynchronously.
	 */
	private void applySelectionTab(TAB_ITEM_SELECTION tab) {
		if (tabSelection != tab) {
			tabSelection = tab;

			switch (tabSelection) {
			case TAB_RING:
				RingGenderFragment ringFragment = new RingGenderFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.layout_frame, ringFragment,
								Constant.TAG_FRAGMENT_RING_GENDER).commit();
				break;
			case TAB_REP:
				RepFragment repFragment = new RepFragment();
				// Set before the commit so that, when the rep fragment reports itself,
				// OnFragmentCreate sees the flag and hides the back button.
				RepFragment.isComeFromMenu = true;
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.layout_frame, repFragment,
								Constant.TAG_FRAGMENT_REPRESENTATIVE).commit();
				break;
			case TAB_CATALOG:	
				CatalogFragment catalogFragment = new CatalogFragment();
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.layout_frame, catalogFragment,
								Constant.TAG_FRAGMENT_CATALOG).commit();
				break;
			case TAB_PRIVACY_POLICY:	
				PrivacyPolicyFragment privacyFragment = new PrivacyPolicyFragment();
				getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.layout_frame, privacyFragment,
						Constant.TAG_FRAGMENT_POLICY_PRIVACY).commit();
				
				break;
			case TAB_RING_HELP:
				RingHelpFragment ringHelpFragment = new RingHelpFragment();
				getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.layout_frame, ringHelpFragment,
						Constant.TAG_FRAGMENT_HELP).commit();
				break;
			case TAB_TERM_OF_SERVICE:
				TermsOfServiceFragment termsOfServiceFragment = new TermsOfServiceFragment();
				getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.layout_frame, termsOfServiceFragment,
						Constant.TAG_FRAGMENT_TERMS_OF_SERVICE).commit();
				break;
			}
		}
	}
	
	
	
	/**
	 * Each drawer row follows the same three steps: highlight the row, close the drawer, switch
	 * the tab. The back button does the same as the hardware back key. The menu button opens the
	 * drawer panel, and the tooltip buttons hide their overlays.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnBack:	
			ScreenManager.getInstance(this).backToScreen(null,R.id.layout_frame);
			break;
		case R.id.btn_menu:	
			mDrawerLayout.openDrawer(mDrawerList);
			break;
		// Hides the first-launch tooltip that initButtonMenu showed.
		case R.id.btn_got_it:	
			layoutTooltip.setVisibility(View.GONE);
			break;
		case R.id.ivSpiritClose:	
			layoutTooltipSpirit.setVisibility(View.GONE);
			break;
		case R.id.layout_ring_designer:
			this.selectMenu(R.id.layout_ring_designer);
			mDrawerLayout.closeDrawer(mDrawerList);
			applySelectionTab(TAB_ITEM_SELECTION.TAB_RING);
			break;
		case R.id.layout_catalog:
			this.selectMenu(R.id.layout_catalog);
			mDrawerLayout.closeDrawer(mDrawerList);
			applySelectionTab(TAB_ITEM_SELECTION.TAB_CATALOG);
			break;
		case R.id.layout_contacthjrep:
			this.selectMenu(R.id.layout_contacthjrep);
			mDrawerLayout.closeDrawer(mDrawerList);
			applySelectionTab(TAB_ITEM_SELECTION.TAB_REP);
			break;
		case R.id.layout_help:
			this.selectMenu(R.id.layout_help);
			mDrawerLayout.closeDrawer(mDrawerList);
			applySelectionTab(TAB_ITEM_SELECTION.TAB_RING_HELP);
			break;
		// Settings highlights its row and closes the drawer but changes no fragment, so the
		// previous screen stays visible under a highlighted Settings row.
		case R.id.layout_settings:
			this.selectMenu(R.id.layout_settings);
			mDrawerLayout.closeDrawer(mDrawerList);
			break;
		case R.id.layout_terms:
			this.selectMenu(R.id.layout_terms);
			mDrawerLayout.closeDrawer(mDrawerList);
			applySelectionTab(TAB_ITEM_SELECTION.TAB_TERM_OF_SERVICE);
			break;
		case R.id.layout_privacy:
			this.selectMenu(R.id.layout_privacy);
			mDrawerLayout.closeDrawer(mDrawerList);
			applySelectionTab(TAB_ITEM_SELECTION.TAB_PRIVACY_POLICY);
			break;
		}
	}

	/**
	 * Compares the shared current-fragment tag against the known tags in order; the first match
	 * sets the background, the back-button visibility and the title. An unmatched tag leaves the
	 * bar unchanged. The congratulations branch sets no back-button visibility, so it keeps
	 * whatever the previous screen left.
	 */
	@Override
	public void OnFragmentCreate() {
		if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_CATALOG)){
			this.imgBackground.setImageResource(R.color.black);	
			this.btnBack.setVisibility(View.GONE);
			this.txtTitle.setText(getString(R.string.fragment_catalog_title));
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_HAND_CAPTURE)){
			this.imgBackground.setImageResource(R.color.black);	
			this.btnBack.setVisibility(View.VISIBLE);
			this.txtTitle.setText(getString(R.string.fragment_try_it_on_title));
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_REPRESENTATIVE)){
			// The same rep screen shows no back button when it was opened from the drawer and
			// shows one when reached some other way.
			if(RepFragment.isComeFromMenu){
				this.btnBack.setVisibility(View.GONE);
			}else{
				this.btnBack.setVisibility(View.VISIBLE);	
			}
			this.imgBackground.setImageResource(R.drawable.fragment_sale_rep_bg);
			this.txtTitle.setText(getString(R.string.fragment_sel_rep_title));
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_RING_GENDER)){
			this.imgBackground.setImageResource(R.drawable.fragment_sale_rep_bg);
			this.btnBack.setVisibility(View.GONE);
			this.txtTitle.setText(getString(R.string.fragment_gender_choose));
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_RING_STONE)){
			// Sets the background by gender. If ringGender is neither value, the previous
			// background and title are kept.
			if(GlobalVariableManager.getInstance().ringGender==Enum.RING_GENDER.GENDER_FEMALE){
				this.txtTitle.setText(getString(R.string.fragment_ring_style_female));
				this.imgBackground.setImageResource(R.drawable.fragment_gender_female_bg);
			}else if(GlobalVariableManager.getInstance().ringGender==Enum.RING_GENDER.GENDER_MALE){
				this.imgBackground.setImageResource(R.drawable.fragment_gender_male_bg);
				this.txtTitle.setText(getString(R.string.fragment_ring_style_male));
			}
			
			this.btnBack.setVisibility(View.VISIBLE);	
			// Overwrites the gender title set above, so the stone screen always shows the style
			// name. For example, a displayName of "Classic" gives "Classic Ring". ringStyle must
			// be non-null here, or this line throws.
			this.txtTitle.setText(GlobalVariableManager.getInstance().ringStyle.displayName + " Ring");
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_RING_STYLE)){
			// Unlike the stone branch, this branch keeps the gender-specific title chosen here.
			if(GlobalVariableManager.getInstance().ringGender==Enum.RING_GENDER.GENDER_FEMALE){
				this.txtTitle.setText(getString(R.string.fragment_ring_style_female));
				this.imgBackground.setImageResource(R.drawable.fragment_gender_female_bg);
			}else if(GlobalVariableManager.getInstance().ringGender==Enum.RING_GENDER.GENDER_MALE){
				this.imgBackground.setImageResource(R.drawable.fragment_gender_male_bg);
				this.txtTitle.setText(getString(R.string.fragment_ring_style_male));
			}
			
			this.btnBack.setVisibility(View.VISIBLE);
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_TRY_IT_ON)){
			this.imgBackground.setImageResource(R.color.black);	
			this.btnBack.setVisibility(View.VISIBLE);
			this.txtTitle.setText(getString(R.string.fragment_try_it_on_title));
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_POLICY_PRIVACY)){
			this.imgBackground.setImageResource(R.drawable.fragment_policy_bg);	
			this.btnBack.setVisibility(View.GONE);
			this.txtTitle.setText(getString(R.string.fragment_privacy_policy_title));
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_HELP)){
			this.imgBackground.setImageResource(R.drawable.fragment_policy_bg);	
			this.btnBack.setVisibility(View.GONE);
			this.txtTitle.setText(getString(R.string.title_menu_help));
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_TERMS_OF_SERVICE)){
			this.imgBackground.setImageResource(R.drawable.fragment_policy_bg);	
			this.btnBack.setVisibility(View.GONE);
			this.txtTitle.setText(getString(R.string.title_menu_terms));
		}else if(Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_CONGRAT)){
			this.imgBackground.setImageResource(R.drawable.fragment_policy_bg);
			this.txtTitle.setText(getString(R.string.fragment_congrat_title));
		}
	}
	
	/**
	 * Fills the spirit tooltip image and shows the overlay; ivSpiritClose hides it again in
	 * onClick. GENDER_MALE selects the girl image, and any other value, including null, selects
	 * the guy image.
	 */
	public void showSpiritTooltip(Enum.RING_GENDER gender){
		if(gender == Enum.RING_GENDER.GENDER_MALE){
			ivSpiritType.setImageResource(R.drawable.spirit_girl_tooltip);
		}else{
			ivSpiritType.setImageResource(R.drawable.spirit_guy_tooltip);
			
		}
		layoutTooltipSpirit.setVisibility(View.VISIBLE);
	}
	
}
