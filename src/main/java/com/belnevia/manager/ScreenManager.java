/*
 * Drives forward and backward navigation between the app's fragment screens. Both methods read the
 * static Constant.TAG_CURRENT_FRAGMENT to choose which fragment replaces the container given by
 * layoutToAdd, and they pass the caller's data object to the new fragment. This class never
 * updates that tag, so it must be set before each call for the right branch to run. getInstance
 * must first be called with a FragmentActivity context, because both methods cast the weakly held
 * context to get its fragment manager.
 */
package com.belnevia.manager;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belnevia.common.Constant;
import com.belnevia.fragment.CatalogFragment;
import com.belnevia.fragment.CongratulationFragment;
import com.belnevia.fragment.HandCaptureFragment;
import com.belnevia.fragment.RepFragment;
import com.belnevia.fragment.RingGenderFragment;
import com.belnevia.fragment.RingStoneFragment;
import com.belnevia.fragment.RingStyleFragment;
import com.belnevia.fragment.TryItOnFragment;

import java.lang.ref.WeakReference;

public class ScreenManager {  
	  static ScreenManager instance = null;
	  /**
	   * Held weakly so the singleton does not keep an activity alive; get() returns null once that
	   * activity has been collected.
	   */
	  public WeakReference<Context> context;
	  /**
	   * Each call replaces the stored context with the one passed in, so the latest caller's
	   * context is the one used by later navigation. It is held weakly, so a destroyed activity is
	   * not kept.
	   */
	  public static ScreenManager getInstance(Context context) {
	    if(instance == null) {
	      instance = new ScreenManager();
	      instance.context = new WeakReference<Context>(context);
	      return instance;
	    }
		instance.context = new WeakReference<Context>(context);
	    return instance;
	  }
	  
	  /**
	   * Advances one step in the flow gender → style → stone → hand capture → try-it-on →
	   * congratulation. For catalog, representative, congratulation or any unmatched tag, nothing
	   * is replaced, but the empty transaction is still committed. The style fragment built here
	   * is not given the data object.
	   */
	  public void goToScreen(Object data, int layoutToAdd) {
		  // If the context has been collected or is not a FragmentActivity, this line throws
		  // before any transaction starts.
		  FragmentManager manager = ((FragmentActivity)context.get()).getSupportFragmentManager();
	      FragmentTransaction transaction = manager.beginTransaction();
	      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
	      if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_CATALOG) || Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_REPRESENTATIVE)) {

	      } else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_RING_GENDER)) {
				RingStyleFragment ringStyleFragment = new RingStyleFragment();
				transaction.replace(layoutToAdd, ringStyleFragment, Constant.TAG_FRAGMENT_RING_STYLE);
	      } else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_RING_STYLE)) {
				RingStoneFragment ringStoneFragment = new RingStoneFragment();
				ringStoneFragment.data = data;
				transaction.replace(layoutToAdd, ringStoneFragment, Constant.TAG_FRAGMENT_RING_STONE);
	      } else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_RING_STONE)) {
				HandCaptureFragment handCaptureFragment = new HandCaptureFragment();
				handCaptureFragment.data = data;
				transaction.replace(layoutToAdd, handCaptureFragment, Constant.TAG_FRAGMENT_HAND_CAPTURE);
				// Only the hand-capture step goes on the back stack, so backToScreen can leave
				// hand capture by popping it instead of building a new stone fragment.
				transaction.addToBackStack(handCaptureFragment.getClass().getSimpleName());
			} else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_HAND_CAPTURE)) {
				TryItOnFragment tryItOnFragment = new TryItOnFragment();
				tryItOnFragment.data = data;
				transaction.replace(layoutToAdd, tryItOnFragment, Constant.TAG_FRAGMENT_TRY_IT_ON);
			}else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_CONGRAT)) {

			} else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_TRY_IT_ON)) {
				CongratulationFragment congratulationFragment = new CongratulationFragment();
				congratulationFragment.data = data;
				// isFirst is set only on this forward path; the congratulation fragment built in
				// backToScreen keeps the field's default.
				congratulationFragment.isFirst = true;
				transaction.replace(layoutToAdd, congratulationFragment, Constant.TAG_FRAGMENT_TRY_IT_ON);
			}

	      // commit schedules the transaction on the main thread rather than running it at once.
	      transaction.commit();
	  }

	  /**
	   * Steps one screen back from the current tag. Ring gender is the first screen in the flow,
	   * so for that tag nothing is replaced and an empty transaction is committed.
	   */
	  public void backToScreen(Object data, int layoutToAdd) {
		  FragmentManager manager = ((FragmentActivity)context.get()).getSupportFragmentManager();
		  FragmentTransaction transaction = manager.beginTransaction();
		  transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		  // The catalog fragment handles its own back step; if no fragment with that tag is
		  // attached, nothing happens.
		  if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_CATALOG)) {
			  CatalogFragment catalogFragment = (CatalogFragment) manager.findFragmentByTag(Constant.TAG_FRAGMENT_CATALOG);
			  if (catalogFragment != null) {
				  catalogFragment.backHandle();
			  }
		  } else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_REPRESENTATIVE)) {
			  // From the representative screen, the congratulation screen is restored only when
			  // RepFragment.isComeFromMenu is false; otherwise nothing is replaced.
			  if (!RepFragment.isComeFromMenu) {
				  CongratulationFragment congratulationFragment = new CongratulationFragment();
				  congratulationFragment.data = data;
				  transaction.replace(layoutToAdd, congratulationFragment, Constant.TAG_FRAGMENT_TRY_IT_ON);
			  }
		  } else if (!Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_RING_GENDER)) {
			  if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_RING_STYLE)) {
				  RingGenderFragment ringGenderFragment = new RingGenderFragment();
				  ringGenderFragment.data = data;
				  transaction.replace(layoutToAdd, ringGenderFragment, Constant.TAG_FRAGMENT_RING_GENDER);
			  } else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_TRY_IT_ON)) {
				  RingStoneFragment ringStoneFragment = new RingStoneFragment();
				  ringStoneFragment.data = data;
				  transaction.replace(layoutToAdd, ringStoneFragment, Constant.TAG_FRAGMENT_RING_STONE);
			  } else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_RING_STONE)) {
				  RingStyleFragment ringStyleFragment = new RingStyleFragment();
				  ringStyleFragment.data = data;
				  transaction.replace(layoutToAdd, ringStyleFragment, Constant.TAG_FRAGMENT_RING_STYLE);
			  }else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_HAND_CAPTURE)) {
				  // Runs synchronously and reverses the hand-capture transaction that goToScreen
				  // put on the back stack, which brings back the stone fragment; the transaction
				  // begun above is then committed empty.
				  manager.popBackStackImmediate();
			  }else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_SHARING_RING)) {
				  TryItOnFragment tryItOnFragment = new TryItOnFragment();
				  tryItOnFragment.data = data;
				  transaction.replace(layoutToAdd, tryItOnFragment, Constant.TAG_FRAGMENT_TRY_IT_ON);
			  } else if (Constant.TAG_CURRENT_FRAGMENT.equals(Constant.TAG_FRAGMENT_CONGRAT)) {
				  TryItOnFragment tryItOnFragment = new TryItOnFragment();
				  tryItOnFragment.data = data;
				  transaction.replace(layoutToAdd, tryItOnFragment, Constant.TAG_FRAGMENT_TRY_IT_ON);
			  }
		  }

		  transaction.commit();

	  }}
