/*
 * Title menu. On first run it seeds the saved settings with 500 coins and one line and one bet. It
 * then shows the coin total, a daily reward button and a paged scroll of five stage buttons.
 * Tapping a stage stores its number and enters GameLayer if the player has enough coins, or, for
 * the second and third stages, a wheel unlock; otherwise it shows an alert. The daily reward
 * button fades to DailySpinLayer, whose back button returns here.
 */
package com.TELVORA.NewVegasSlot777.scene;

import com.TELVORA.NewVegasSlot777.AppSettings;
import com.TELVORA.NewVegasSlot777.FunSLot;
import com.TELVORA.NewVegasSlot777.R;
import com.TELVORA.NewVegasSlot777.SoundManager;
import com.TELVORA.nodes.CCScrollLayer;
import com.TELVORA.nodes.GrowButton;
import com.chartboost.sdk.Chartboost;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class TitleLayer extends CCLayer{
	private CCLabel m_lblScore=null;
	private CCMenuItem dailyspin=null;	
	private CCMenuItem facebook=null;	
	private CCMenuItem twitter=null;	
	public CCScrollLayer scrollLayer;
	public Vector<CCLayer> scrollLayerPages;
	

	public static CCScene scene() {
		CCScene scene = CCScene.node();
		TitleLayer layer= new TitleLayer();
		// A Chartboost interstitial is requested each time the title scene is built, including
		// returns from the splash and the daily wheel.
		Chartboost.sharedChartboost().showInterstitial();
		CGSize size = CCDirector.sharedDirector().winSize();
		layer.setScaleX(size.width/960.0f);
		layer.setScaleY(size.height/640.0f);
		layer.setAnchorPoint(0,0);
		scene.addChild(layer);
		return scene;
	}
	
	public TitleLayer(){
		initData();
		initImages();
		initLabels();
		initControls();
		this.updateForScreenReshape();
	}
	
	void initData(){
		// A StartFlag of 0 marks a fresh start. setStartFlag makes this seeding run once, so later
		// visits keep the saved coins.
		if(AppSettings.setting.getStartFlag()==0){
			AppSettings.setting.setCoin(500);
			AppSettings.setting.setStartFlag();
			AppSettings.setting.setLineCount(1);
			AppSettings.setting.setMaxLineCount(1);
			AppSettings.setting.setBetCount(1);
		}
	}
	
	void initImages(){
		CCSprite bg= CCSprite.sprite("menu_bg.png");
		bg.setPosition(CGPoint.ccp(480,320));
		this.addChild(bg);
		
		CCSprite sprCoinBox= CCSprite.sprite("coin_box.png");
		sprCoinBox.setPosition(CGPoint.ccp(164,600));
		this.addChild(sprCoinBox);
		
		CCSprite sprCoinAdd= CCSprite.sprite("coin_add.png");
		sprCoinAdd.setPosition(CGPoint.ccp(40,600));
		this.addChild(sprCoinAdd);	
	}
	
	void initLabels(){
		// The label is filled once, at construction. Coin changes made elsewhere show up when this
		// scene is built again.
		int nCoin= AppSettings.setting.getCoin();
		m_lblScore=CCLabel.makeLabel(String.format("%d", nCoin), "Thonburi", 32);
		this.addChild(m_lblScore,1);
		m_lblScore.setPosition(CGPoint.ccp(170,600));
	}
	
	void initControls(){
		dailyspin= CCMenuItemImage.item("daily_reward_but.png", "daily_reward_but.png", this, "DailyReward");
		if(!AppSettings.setting.getManualSpin()){
			dailyspin.setVisible(true);
		}
		else{
			dailyspin.setVisible(true);
		}

		CCMenuItem gameCenter= CCMenuItemImage.item("G_n.png", "G_d.png", this, "GameCenter");

		facebook= CCMenuItemImage.item("F_n.png", "F_d.png", this, "FaceBook");

		twitter= CCMenuItemImage.item("T_n.png", "T_d.png", this, "Twitter");
		
		dailyspin.setPosition(CGPoint.ccp(480,40));
		gameCenter.setPosition(CGPoint.ccp(360,40));
		facebook.setPosition(CGPoint.ccp(600,40));
		twitter.setPosition(CGPoint.ccp(840,40));
		
		dailyspin.setScale(0.8f);
		gameCenter.setScale(0.8f);
		facebook.setScale(0.8f);
		twitter.setScale(0.8f);

		CCMenu menu= CCMenu.menu(dailyspin);
		// Placing the menu at zero lets each item's position be read directly in the layer's
		// design coordinates.
		menu.setPosition(CGPoint.zero());
		this.addChild(menu);

		if(AppSettings.setting.alreadyFacebookShared()){
			facebook.setVisible(false);
		} else {
			facebook.setVisible(true);
		}

		if(AppSettings.setting.alreadyTwitterShared()){
			twitter.setVisible(false);
		} else {
			twitter.setVisible(true);
		}

	}
	
	//********** event handler *********************
	public void GameCenter(Object sender){
		SoundManager.sharedSoundManager().playBGM(R.raw.click);
	
	}
	
	public void DailyReward(Object sender){
		SoundManager.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f,  DailySpinLayer.scene()));
	}
	
	public void FaceBook(Object sender){
		SoundManager.sharedSoundManager().playBGM(R.raw.click);
		FaceBookSharing();
	}

	public void Twitter(Object sender){
		SoundManager.sharedSoundManager().playBGM(R.raw.click);
		TwitterSharing();
	}
	
	
	public void onLoadgame(Object sender){
		CCMenuItem itmSender= (CCMenuItem)sender;
		int	nIndex= itmSender.getTag();

		SoundManager.sharedSoundManager().playBGM(R.raw.click);
		// The stage number is stored as nIndex + 1 before the coin check, so it changes even when
		// entry is refused. PayTableLayer reads it to pick its image.
		AppSettings.setting.setCurrentStage(nIndex+1);
		
		CCDirector director=CCDirector.sharedDirector();
		switch(nIndex){
		case 0:{
			director.replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene()));
			break;
		}
		case 1:{
			// Coins are only compared here, not spent. Stage index 1 also opens with the unlock
			// from the wheel's 54-90 degree segment. For example, 1500 coins with no unlock gives
			// the alert.
			if(AppSettings.setting.getCoin()>=2000){
				director.replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene()));
			}
			else{
				if(AppSettings.setting.isUnlockedStage_1()){
					director.replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene()));
				}
				else{
					FunSLot.activity.alert("", "Coin is insufficient.\n If you would like to enter this room, You must get 2000 coins.");
				}
			}
			break;
		}
		case 2:{
			if(AppSettings.setting.getCoin()>=3000){
				director.replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene()));
			}
			else{
				// Likewise, stage index 2 falls back to the wheel's 198-234 degree unlock when
				// coins are below 3000.
				if(AppSettings.setting.isUnlockedStage_2()){
					director.replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene()));
				}
				else{
					FunSLot.activity.alert("", "Coin is insufficient.\n If you would like to enter this room, You must get 3000 coins.");
				}
			} 
			break;
		}
		// The last two stages have no unlock fallback and need 4000 and 5000 coins.
		case 3:{
			if(AppSettings.setting.getCoin()>=4000){
				director.replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene()));
			}
			else{
				FunSLot.activity.alert("", "Coin is insufficient.\n If you would like to enter this room, You must get 4000 coins.");
			} 
			break;
		}
		case 4:{
			if(AppSettings.setting.getCoin()>=5000){
				director.replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene()));
			}
			else{
				FunSLot.activity.alert("", "Coin is insufficient.\n If you would like to enter this room, You must get 5000 coins.");
			}
			break;
		}
		}
	}
	
	void FaceBookSharing(){
		
	}
	
	void TwitterSharing(){
		
	}

	void updateForScreenReshape() {
		CCScrollLayer scrollLayer= this.scrollLayer();
		this.addChild(scrollLayer);
		scrollLayer.selectPage(0);
	}

	private Vector<CCLayer> scrollLayerPages(){
		Vector<CCLayer> aryLayers= new Vector<CCLayer>() ;
		// Page order sets the stage index: zombies is 0 (stage 1) through christmas at 4 (stage
		// 5). The loop bound of 5 must match this array's length.
		String str[]={ "zombies.png","fruit.png", "dragons.png", "easter.png", "christmas.png"

		};
		aryLayers.clear();
		for(int i=0; i<5; i++){
			CCLayer pageLayer= CCLayer.node();
			// i is passed so onLoadgame can read it back from the sender's tag and pick the stage.
			GrowButton stage= GrowButton.buttonWithSprite(str[i], str[i], i, this, "onLoadgame");
			stage.setPosition(CGPoint.ccp(480, 320));
			
			pageLayer.addChild(stage);
			aryLayers.add(pageLayer);
		}
		
		return aryLayers;
	}

	CCScrollLayer scrollLayer(){
		return CCScrollLayer.nodeWithLayers(scrollLayerPages());
	}
}
