/*
 * Shows a full-screen translucent dialog that slides a list of option strings and a cancel button
 * up from the bottom, then reports which option was tapped. The constructor inflates view_dialog
 * and fills the list through DialogOptionAdapter. show() pins the window to the bottom, turns off
 * dimming and runs a 200 ms slide-up. An item tap (only when a listener is set) or the cancel
 * button runs a 200 ms slide-down, and the dialog hides when that animation ends.
 */
package com.belnevia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.belnevia.R;
import com.belnevia.adapter.DialogOptionAdapter;
import com.belnevia.common.FontHelper;

public class BottomPopDialog extends Dialog implements
    AdapterView.OnItemClickListener, View.OnClickListener {
  
  Context context;
  View dialogView;
  ListView listOption;
  Button btnCancel; 
  DialogOptionAdapter listOptionAdapter;
  String[] optionItem;
  
  public BottomPopDialog(Context context, String[] optionItem) {
    // The translucent, title-less theme lets the content behind stay visible, since only the
    // sliding view is drawn.
    super(context,android.R.style.Theme_Translucent_NoTitleBar);
    this.context = context;
    this.optionItem = optionItem;
    
    // Inflation must come first, because initDataItem sets the adapter on the listOption that
    // inflation looks up.
    inflateLayoutForDialog();
    initDataItem();
  }
  
  private void initDataItem(){
    listOptionAdapter = new DialogOptionAdapter(context, optionItem);
    listOption.setAdapter(listOptionAdapter);
  }
  private void inflateLayoutForDialog(){
    dialogView= LayoutInflater.from(context).inflate(R.layout.view_dialog, null);
    
    listOption = (ListView) dialogView.findViewById(R.id.listOption);
    listOption.setOnItemClickListener(this);
    btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);
    btnCancel.setOnClickListener(this);
    FontHelper.getInstance(context).setFontForView(btnCancel, com.belnevia.common.Enum.FONT_HELPER.CEICILIALTSTD_LIGHT, com.belnevia.common.Enum.FONT_HELPER_VIEW_TYPE.BUTTON);
    
    this.setContentView(dialogView); 
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // With no listener set, tapping an item does nothing and the dialog stays open; only cancel
    // closes it then.
    if(listener!=null){
      listener.OnBottomPopDialogItemClick(position);
      startDialogAnimationDown(200);
    }
  }
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnCancel:
        startDialogAnimationDown(200);
        break;
  
      default:
        break;
    }
  }
  
  private BottomPopDialogListener listener;
  /**
   * The argument is cast here, so an object that does not implement BottomPopDialogListener throws
   * ClassCastException at this call. Passing null clears the listener.
   */
  public void setBottomPopDialogListener(Object destination){
    this.listener = (BottomPopDialogListener)destination;
  }
  
  public interface BottomPopDialogListener{
    public void OnBottomPopDialogItemClick(int position);
  }
  
  private void putDialogToBottom(){
    Window window = getWindow();
    WindowManager.LayoutParams wlp = window.getAttributes();    
    wlp.gravity = Gravity.BOTTOM;
    // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog from being darkened.
    wlp.flags &= ~ WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    window.setAttributes(wlp);
  }
  
  private void startDialogAnimationUp(int animationTime){
    // Starts 1000 pixels below its laid-out place and moves up to it. fillAfter keeps the view at
    // the end point.
    TranslateAnimation animation = new TranslateAnimation(0, 0, 1000, 0);
    animation.setDuration(animationTime); 
    animation.setFillAfter(true); 
    dialogView.startAnimation(animation);
  }
  
  private void startDialogAnimationDown(int animationTime){
    // The mirror of the slide-up: it moves 1000 pixels down. fillAfter keeps the view off-screen
    // until the next show restarts the slide-up.
    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 1000);
    animation.setDuration(animationTime);
    animation.setFillAfter(true); 
    animation.setAnimationListener(new Animation.AnimationListener() {
      
      @Override
      public void onAnimationStart(Animation animation) {
        
      }
      
      @Override
      public void onAnimationRepeat(Animation animation) {
        
      }
      
      @Override
      public void onAnimationEnd(Animation animation) {
        // hide() keeps the dialog object, so the same instance can be shown again with show().
        BottomPopDialog.this.hide();
      }
    });
    dialogView.startAnimation(animation);
  }
  
  @Override
  public void show() {
    // The window is shown before its gravity and flags are changed, and the slide-up starts after
    // that.
    super.show();
    putDialogToBottom();
    startDialogAnimationUp(200);
  }
}
