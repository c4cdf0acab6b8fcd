/*
 * Builds the shop panel: a back button, a frame, and three purchase rows, each a Group holding a
 * background, coin image, coin label, buy button, price label and ad-free badge. The constructor
 * runs loadImage, setPosition and setUpListeners in that order, and the last two read the arrays
 * the first one fills. Touching a row plays sound 4 and scales the row to 1.06 around its centre.
 * Releasing it restores the scale and calls AdManager.purchase with the row index. The back button
 * plays sound 1 and hands control back through menu.backFromShop.
 */
package com.pelrazo.duongpho.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.junerking.dragon.sound.AudioController;
import com.pelrazo.duongpho.MainActivity;
import com.pelrazo.duongpho.utils.MyDrawable;
import com.pelrazo.duongpho.utils.MyLabel;
import com.pelrazo.duongpho.view.AdManager;

public class Shop extends Group{

	/**
	 * Price label text for each row index; the loop in loadImage reads only indices 0 to 2.
	 */
	String[] priceText={"5000Đ","10000Đ","15000Đ",null,null,null};
	/**
	 * Owning menu screen: it supplies the asset manager that holds the atlas and receives
	 * backFromShop.
	 */
	MenuScreen menu;
	
	TextureAtlas atlas;
	Button back;
	
	Image frame;
	Image[] adFree;
	
	Image[] buyBack;
	Image[] moneyImage;
	MyLabel[] coin;
	Button[] buyButton;
	MyLabel[] moneyCost;
	
	/**
	 * One Group per purchase row; listeners sit on the whole group, so touching any child or the
	 * row background counts as touching the row.
	 */
	Group[] group;
	

	public Shop(MenuScreen menu) {
		this.menu = menu;
		
		// setPosition and setUpListeners dereference the arrays and groups that loadImage creates.
		loadImage();
		setPosition();
		setUpListeners();
	}

	private void loadImage() {
		// AssetManager.get throws if the atlas has not been loaded yet.
		atlas = menu.game.getAssetManager().get("gfx/menu.atlas",TextureAtlas.class);
		
		// The four-argument overload lays the back icon over the key frame.
		back = initButton("key_3_off","key_3_on", "back","back");
		frame = new Image(atlas.findRegion("framel6"));
		
		adFree=new Image[3];
		
		buyBack=new Image[3];
		moneyImage=new Image[3];
		coin=new MyLabel[3];
		buyButton=new Button[3];
		moneyCost=new MyLabel[3];
		
		addActor(back);
		addActor(frame);
				
		group=new Group[3];
		for(int i=0;i<3;i++){
			group[i]=new Group();
			
			buyBack[i]=new Image(atlas.findRegion("key_5_off"));
			moneyImage[i]=new Image(atlas.findRegion("shop"+(i+1)));
			coin[i]=new MyLabel();
			// Row i pairs MainActivity.coinText[i] with priceText[i], so both arrays must stay in
			// the same order.
			coin[i].setText(MainActivity.coinText[i]);
			buyButton[i]=initButton("key_6_off","key_6_on");
			moneyCost[i]=new MyLabel();
			moneyCost[i].setText(priceText[i]);
			// With touch disabled the label is skipped in hit tests, so touches on the price text
			// reach the button or background beneath it.
			moneyCost[i].setTouchable(Touchable.disabled);
			
			adFree[i]=new Image(atlas.findRegion("ADfree"));
			
			group[i].addActor(buyBack[i]);
			group[i].addActor(moneyImage[i]);
			group[i].addActor(coin[i]);
			group[i].addActor(buyButton[i]);
			group[i].addActor(moneyCost[i]);
			group[i].addActor(adFree[i]);
			// A Group has no size of its own. Sizing it to the background makes the whole row area
			// hit-testable and gives the centre origin that the 1.06 press scale grows from.
			group[i].setSize(buyBack[i].getWidth(),buyBack[i].getHeight());
			group[i].setOrigin(group[i].getWidth()/2,group[i].getHeight()/2);
			this.addActor(group[i]);
		}
		
	}
	
	
	
	private void setPosition(){
		// Layout assumes an 800 by 480 stage: the back button sits 15 from the left and 20 below
		// the top.
		back.setPosition(15, 480-back.getHeight()-20);
		// Centred on the stage, then lowered 30 from the exact centre.
		frame.setPosition((800f-frame.getWidth())/2,(480f-frame.getHeight())/2-30);
		// Only the first row's ad-free badge is hidden; the other rows keep theirs at the position
		// set below.
		adFree[0].setVisible(false);
		
		float x;
		for(int i=0;i<3;i++){
			buyBack[i].setPosition(0, 0);
			moneyImage[i].setPosition(10, 6);
			// Centres the coin label vertically in the row, then moves it down 2.
			coin[i].setPosition(90, (buyBack[i].getHeight()-coin[i].getHeight())/2-2);
			buyButton[i].setPosition(190, (buyBack[i].getHeight()-buyButton[i].getHeight())/2);
			
			// Per-row x nudge for the price label. With three rows only cases 0 to 2 run, which
			// places the labels at x 203, 200 and 202.
			switch (i) {
			case 0:
				x=3;
				break;
			case 1:
				x=0;
				break;
			case 2:
				x=2;
				break;
			case 3:
				x=-3;
				break;
			case 4:
				x=-7;
				break;
			case 5:
				x=-6;
				break;
			default:
				x=0;
				break;
			}
			moneyCost[i].setPosition(200+x, (buyBack[i].getHeight()-moneyCost[i].getHeight())/2-2);
			adFree[i].setPosition(250,700);
			// i/3 is 0 for rows 0 to 2, so every row sits at x 85; y drops by 108 per row, giving
			// 270, 162 and 54.
			group[i].setPosition(i/3*(129+193)+85,270-i%3*(25+83));
		}
		// Runs after the loop so it overrides the shared x of 90, moving rows 1 and 2 left by 10
		// and 15.
		coin[1].setX(coin[1].getX()-10);
		coin[2].setX(coin[2].getX()-15);
	}
	
	
	
	private void setUpListeners(){
		
		/** 
		 * 回到菜单
		 */
		back.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				AudioController.getInstance().playSound(1);
				menu.backFromShop();
			}
		});
		
		/**
		 * 购买按键的监听
		 */
		for(int i=0;i<3;i++){
			// The anonymous listener needs a final copy of the row index, because the loop
			// variable keeps changing.
			final int index=i;
			group[i].addListener(new ClickListener() {
				@Override
				public boolean touchDown(InputEvent event,float x, float y, int pointer, int button) {
					AudioController.getInstance().playSound(4);
					group[index].setScale(1.06f);
					// ClickListener's touchDown returns true for an accepted press, and that is
					// what makes the stage deliver the matching touchUp.
					return super.touchDown(event, x, y, pointer, button);
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
					group[index].setScale(1f);
					
					// Runs on each release with the row index 0 to 2 as the purchase slot.
					AdManager.purchase(index);
					super.touchUp(event, x, y, pointer, button);
				}
			});
		}
	}

	/**
	 * Builds a two-state button. The pressed frame is offset by half the size difference so it
	 * stays centred over the up frame: a 100-wide up frame and a 90-wide down frame give an x
	 * offset of 5. Integer division drops odd halves.
	 */
	private Button initButton(String frameUp,String frameDown){
		TextureRegion frameUpRegion,frameDownRegion;
		frameUpRegion=atlas.findRegion(frameUp);
		frameDownRegion=atlas.findRegion(frameDown);
		Vector2 offSet=new Vector2((frameUpRegion.getRegionWidth()-frameDownRegion.getRegionWidth())/2,
				(frameUpRegion.getRegionHeight()-frameDownRegion.getRegionHeight())/2);
		MyDrawable up = new MyDrawable(frameUpRegion);
		MyDrawable down = new MyDrawable(frameDownRegion);
		down.setOffSet(offSet);
		Button button = new Button(up, down);
		button.setSize(up.getMaxWidth(), up.getMaxHeight());
		return button;
	}
	
	/**
	 * Builds a three-state button. Up is the up frame with the up icon; down is the down frame,
	 * shifted by the frame offset, with the up icon enlarged by setBigger; checked is the up frame
	 * with the down icon. Each icon offset, (frame minus icon) / 2, centres the icon in its frame.
	 */
	private Button initButton(String frameUp,String frameDown,String iconUp,String iconDown){
		TextureRegion frameUpRegion,frameDownRegion,iconUpRegion,iconDownRegion;
		frameUpRegion=atlas.findRegion(frameUp);
		frameDownRegion=atlas.findRegion(frameDown);
		iconUpRegion=atlas.findRegion(iconUp);
		iconDownRegion=atlas.findRegion(iconDown);
		Vector2 offSet=new Vector2((frameUpRegion.getRegionWidth()-frameDownRegion.getRegionWidth())/2,
				(frameUpRegion.getRegionHeight()-frameDownRegion.getRegionHeight())/2);

		// 选中
		MyDrawable checked = new MyDrawable(frameUpRegion, iconDownRegion);
		checked.setOffSet(new Vector2(0,0), new Vector2((frameUpRegion.getRegionWidth()-iconDownRegion.getRegionWidth())/2,
				(frameUpRegion.getRegionHeight()-iconDownRegion.getRegionHeight())/2));
		
		// 未按下
		MyDrawable up = new MyDrawable(frameUpRegion, iconUpRegion);
		up.setOffSet(new Vector2(0,0), new Vector2((frameUpRegion.getRegionWidth()-iconUpRegion.getRegionWidth())/2,
				(frameUpRegion.getRegionHeight()-iconUpRegion.getRegionHeight())/2));
		
		// 按下
		MyDrawable down = new MyDrawable(frameDownRegion, iconUpRegion);
		down.setOffSet(offSet, new Vector2((frameDownRegion.getRegionWidth()-iconUpRegion.getRegionWidth())/2,
				(frameDownRegion.getRegionHeight()-iconUpRegion.getRegionHeight())/2));
		down.setBigger();
		
		Button button = new Button(up, down,checked);
		// Size comes from the up drawable, so the down and checked states never change the
		// button's layout size.
		button.setSize(up.getMaxWidth(), up.getMaxHeight());
		return button;
	}
	

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);
	}
}
