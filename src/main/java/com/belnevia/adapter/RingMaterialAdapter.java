/*
 * Feeds a ViewPager with one page per ring material. Each page shows an asset image whose name
 * joins the material's image, the chosen stone's name and a spirit suffix. Pages are inflated on
 * demand in instantiateItem, added to the pager container, and removed again in destroyItem.
 */
package com.belnevia.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevia.R;
import com.belnevia.common.Enum.RING_GENDER;
import com.belnevia.common.ImageViewHelper;
import com.belnevia.manager.GlobalVariableManager;
import com.belnevia.model.RingMaterialModel;
import com.belnevia.model.RingStoneModel;

import java.util.ArrayList;

public class RingMaterialAdapter extends PagerAdapter {
	// Declare Variables
	public Activity _activity;
	public ArrayList<RingMaterialModel> _arrayMaterial;
	public RingStoneModel _stone;
	/**
	 * Appended to the asset name for every page except the copper case handled in instantiateItem.
	 */
	public String _spirit = "";
	public RING_GENDER _ringGender;
	
	
	
	private LayoutInflater inflater;
 
    public RingMaterialAdapter(Activity activity, ArrayList<RingMaterialModel> material, RingStoneModel stone, String spirit, RING_GENDER gender) {
		_activity = activity;
		_arrayMaterial = material;
		_stone = stone;
		_spirit = spirit;
		_ringGender = gender;
	}
 
    @Override
    public int getCount() {    	
        return _arrayMaterial.size();
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Only valid because instantiateItem returns the inflated root itself.
        return view == object;
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
 
        // The page is inflated with attachToRoot false and added to the container by hand, so the
        // same view can be returned as the page key.
        inflater = (LayoutInflater) _activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.fragment_ring_material_item, container, false);
 
        RingMaterialModel materialModel = _arrayMaterial.get(position);
        ImageView imageRing = (ImageView) viewLayout.findViewById(R.id.image_ring_stone);
        // For copper while the global ring gender is female, the spirit suffix is dropped. With
        // image "a", stone "b" and spirit "c", copper gives "a_b" and every other material gives
        // "a_bc".
        if(materialModel.name.equalsIgnoreCase("copper") && GlobalVariableManager.getInstance().ringGender == RING_GENDER.GENDER_FEMALE){
        	ImageViewHelper.getInstance(_activity).setImageForImageViewFromAsset(imageRing, materialModel.image + "_" + _stone.name);
        }else{
        	ImageViewHelper.getInstance(_activity).setImageForImageViewFromAsset(imageRing, materialModel.image + "_" + _stone.name + _spirit);
        }
        
        // Add item layout to ViewPager
        container.addView(viewLayout);
 
        return viewLayout;
    }
 
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
 
        // Remove item layout from ViewPager
        container.removeView((View) object);
    }
 
}
