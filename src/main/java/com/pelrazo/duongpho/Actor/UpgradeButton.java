/*
 * Builds an upgrade tile for one car property: a background button, a centered name label and a
 * row of step markers, lit up to the current level. Tapping the button plays a sound, opens a
 * confirmation dialog on the menu's car-select group and fills its text from the property's costs.
 * The dialog calls back onClickOK, which lights the next marker and advances currentLevel. The
 * levelUp methods forward a save request to UpdateDataToFile only while the level is below the
 * step count.
 */
package com.pelrazo.duongpho.Actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.screen.MenuScreen;
import com.pelrazo.duongpho.updateData.Prop;
import com.pelrazo.duongpho.updateData.UpdateDataToFile;
import com.pelrazo.duongpho.utils.MyLabel;

public class UpgradeButton extends Group  implements MyDialog.DialogCallBack {

	MenuScreen menu;
	
	TextureAtlas atlas;
	
	Image buttonBack;
	Image[] levelNow;
	Image[] levelBack;
	
	MyLabel name;
	
	int currentLevel;
	
	String buttonName;
	
	Prop prop;
	
	MyDialog dialog;
	
	/**
	 * loadImage must precede setPosition, which measures the created images. The dialog starts
	 * with empty text; setUpText fills it on each tap.
	 */
	public UpgradeButton(MenuScreen menu,Prop prop,String buttonName,int currentLevel ) {
		
		this.menu=menu;

		this.prop=prop;
		
		this.buttonName=buttonName;
		this.currentLevel=currentLevel;
		
		name=new MyLabel();
		
		name.setText(buttonName);
		name.setTouchable(Touchable.disabled);
		
		loadImage();
		setPosition();
		setupListeners();
		
		this.dialog=new MyDialog(this.menu, this, "");
		dialog.setPosition(0,0);
		dialog.setZIndex(100);
		
		
	}
	
	private void loadImage(){
		
		atlas=menu.getGame().getAssetManager().get(
				"gfx/menu.atlas",TextureAtlas.class);
		
		buttonBack=new Image(atlas.findRegion("key_4_off"));
		
		// Two images per step are stacked in the same spot: the "on" image hides the "off" one
		// when visible.
		levelBack=new Image[prop.steps];
		levelNow=new Image[prop.steps];
		
		for(int i=0;i<prop.steps;i++){
			
			levelBack[i]=new Image(atlas.findRegion("grade_off"));
			levelBack[i].setTouchable(Touchable.disabled);
			
			
			levelNow[i]=new Image(atlas.findRegion("grade_on"));
			levelNow[i].setTouchable(Touchable.disabled);
		
		}
		
		
		addActor(buttonBack);
		addActor(name);
		
		for(int i=0;i<prop.steps;i++){
			
			addActor(levelBack[i]);
			addActor(levelNow[i]);
			
		}
		
	}
	
	private void setPosition(){
		
		buttonBack.setPosition(0, 0);
		name.setPosition(buttonBack.getX()+(buttonBack.getWidth()-name.getWidth())/2f,35);
		
		// Centers the row using a 1-pixel gap per marker. For example, a 200-wide back with
		// 20-wide markers and 5 steps gives (200 - 105) / 2 = 47.5. Needs at least one step
		// because it reads levelNow[0].
		float startPosition=(buttonBack.getWidth()-(levelNow[0].getWidth()+1)*prop.steps)/2f;	
		
		for(int i=0;i<prop.steps;i++){
			
			
			levelBack[i].setPosition(startPosition+i*(levelBack[i].getWidth()+1),10);
			levelNow[i].setPosition(startPosition+i*(levelBack[i].getWidth()+1),10);
			levelNow[i].setVisible(false);
			
		}
		
		// Markers below currentLevel start lit; all others stay hidden until onClickOK.
		for(int i=0;i<currentLevel;i++){
			levelNow[i].setVisible(true);
		}
		
	}
	
	private void setupListeners(){
		
		buttonBack.addListener(new ActorGestureListener(){

			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				AudioController.getInstance().playSound(1);
				menu.setDialogOn(true);
				
				// Adding the dialog to the menu's group, not this button, puts it outside the
				// tile.
				menu.getSelectCarGroup().addActor(dialog);
				
				setUpText();
			}
			
		});
		
	}
	
	/**
	 * Only stores the value; marker visibility is not refreshed here.
	 */
	public void setLevel(int currentLevel){
		
		this.currentLevel=currentLevel;
		
	}
	
	public void setUpText(){
		
		// Below the step count, the message and the coin cost come from moneyCost at the current
		// level, and the "no" button is shown. At the maximum, the cost is 0 and only one button
		// remains.
		if(currentLevel<prop.steps){
			dialog.setText("BẠN CÓ MUỐN CHI\n"+prop.moneyCost[currentLevel]+" XU ĐỂ NÂNG CẤP\n "+buttonName+"?");
			dialog.setCoinCost(prop.moneyCost[currentLevel]);
			dialog.no.setVisible(true);
		}else{
			
			dialog.setText("BẠN ĐÃ NÂNG CẤP\n"+buttonName+" TỐI ĐA RỒI.");
			dialog.setCoinCost(0);
			dialog.no.setVisible(false);
			
		}
		
	}

	@Override
	public void onClickOK() {
		
		Gdx.app.log(this.getClass().getName(),"would you like: "+currentLevel);
		// Both branches do the same thing: while currentLevel is below moneyCost.length, light
		// that marker and then increment. With 5 costs and level 4, marker 4 is lit and the level
		// becomes 5; further clicks change nothing.
		if(currentLevel<prop.moneyCost.length-1){
	
			levelNow[currentLevel++].setVisible(true);
			
		}else if(currentLevel==prop.moneyCost.length-1){
		
			levelNow[currentLevel++].setVisible(true);
			
		}
		
	}
	public void levelUpJeep(int currentLevel,UpdateDataToFile.Order order){
		
		Gdx.app.log(this.getClass().getName(),"currentLevel: "+currentLevel+"  steps: "+prop.steps);
		// The guard uses the level passed in, not this button's field.
		if(currentLevel<prop.steps){
		
		UpdateDataToFile.levelUpJeep(order);
		}
		
	}
	public void levelUpTruck(int currentLevel,UpdateDataToFile.Order order){
		
		if(currentLevel<prop.steps){
		
		UpdateDataToFile.levelUpTruck(order);
		}
	}
	public void levelUpMotor(int currentLevel,UpdateDataToFile.Order order){
		if(currentLevel<prop.steps){
		
		UpdateDataToFile.levelUpMotor(order);
		}
		
	}
	public void levelUpRacecar(int currentLevel,UpdateDataToFile.Order order){
		if(currentLevel<prop.steps){
		
		UpdateDataToFile.levelUpRacecar(order);
		}
		
	}
	public void levelUpHalley(int currentLevel,UpdateDataToFile.Order order){
		
		if(currentLevel<prop.steps){
		
		UpdateDataToFile.levelUpHalley(order);
		}
	}
	public void levelUpArmored(int currentLevel,UpdateDataToFile.Order order){
		
		if(currentLevel<prop.steps){
		
		UpdateDataToFile.levelUpArmored(order);
		}
	}
	public void levelUpMoon(int currentLevel,UpdateDataToFile.Order order){
		
		if(currentLevel<prop.steps){
		
		UpdateDataToFile.levelUpMoon(order);
		}
	}

	/**
	 * Detaches the dialog from whatever group the tap added it to.
	 */
	public void removeDialog(){
		
		dialog.remove();
		
	}

	
}
