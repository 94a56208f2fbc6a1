/*
 * Holds app-wide ring-selection state in one lazily created instance: hand photo paths, chosen
 * gender, layout offsets and the selected style, stone and material models. All fields are public,
 * so callers read and change them directly.
 */
package com.belnevia.manager;

import com.belnevia.common.Enum.RING_GENDER;
import com.belnevia.model.RingMaterialModel;
import com.belnevia.model.RingStoneModel;
import com.belnevia.model.RingStyleModel;

public class GlobalVariableManager {
	 public String handPhotoPath;
	 public String handRingPhotoPath;
	 public String ringSpirit;
	 public RING_GENDER ringGender;
	 public float ringMarginTop;
	 
	 public float navigationBarHeight;
	// ring info
	public RingStyleModel ringStyle;
	public RingStoneModel ringStone;
	public RingMaterialModel ringMaterial;
	 
	static GlobalVariableManager instance;
	 
	/**
	 * Defaults are set only when the instance is first built; later calls never reset anything, so
	 * values stay until a caller overwrites them.
	 */
	public static GlobalVariableManager getInstance() {
	    if (instance == null) {
	    	instance = new GlobalVariableManager();
	    	instance.handPhotoPath = "";
	    	instance.handRingPhotoPath = "";
	    	instance.ringSpirit = "_";	    	
	    	instance.ringGender = RING_GENDER.GENDER_MALE;
	    	
	    	instance.ringMarginTop = 0;
	    	instance.navigationBarHeight = 0;
	    	
	    	instance.ringStyle = new RingStyleModel();
	    	instance.ringStone = new RingStoneModel();    
	    	instance.ringMaterial = new RingMaterialModel();
	    	return instance;
	    }
	    return instance;
	}	 
}
