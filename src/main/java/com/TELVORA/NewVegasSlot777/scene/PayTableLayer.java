/*
 * Shows the pay table image for the current stage, with a back button to the game scene and a
 * button that lays a scatter and wild explanation over the table. The overlay is a tagged sprite
 * carrying its own back button. While the overlay is up, the opening button's touch is disabled so
 * a second overlay cannot be stacked on top. Removing the overlay by tag turns that touch back on.
 */
package com.TELVORA.NewVegasSlot777.scene;

import com.TELVORA.NewVegasSlot777.AppSettings;
import com.TELVORA.NewVegasSlot777.R;
import com.TELVORA.NewVegasSlot777.SoundManager;
import com.TELVORA.nodes.GrowButton;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class PayTableLayer extends CCLayer{
	private GrowButton btnScatterWild=null;
	
	public static CCScene scene(){
		CCScene scene= CCScene.node();
		CCLayer layer= new PayTableLayer();
		CGSize size= CCDirector.sharedDirector().winSize();
		layer.setScaleX(size.width/960.0f);
		layer.setScaleY(size.height/640.0f);
		scene.addChild(layer);
		layer.setAnchorPoint(0,0);
		return scene;
	}
	
	public PayTableLayer(){
		initTable();
	}
	
	void initTable(){
		// Maps stage number to image index: stage 1 to 1, 4 to 2, 5 to 3, 2 to 4 and 3 to 6. Any
		// other stage leaves 0, so stage 3 loads pay_table6.png and an unknown stage loads
		// pay_table0.png.
		int nCurrentStage= AppSettings.setting.getCurrentStage();
		int nLevel= 0;
		if(nCurrentStage==2){
			nLevel = 4;
		} else if(nCurrentStage==3){
			nLevel = 6;
		} else if(nCurrentStage==1){
			nLevel = 1;
		} else if(nCurrentStage==4){
			nLevel = 2;
		} else if(nCurrentStage==5){
			nLevel = 3;
		}
		String strFileName= String.format("pay_table%d.png", nLevel);
		CCSprite bg= CCSprite.sprite(strFileName);
		bg.setPosition(CGPoint.ccp(480,320));
		this.addChild(bg);
		
		GrowButton btnBack= GrowButton.buttonWithSprite("back_nor.png", "back_on.png", 0, this, "onBack");
		btnBack.setPosition(CGPoint.ccp(880,600));
		this.addChild(btnBack);
		
		btnScatterWild= GrowButton.buttonWithSprite("btn_scatter_wild.png", "btn_scatter_wild.png", 0, this, "onScatterAndWild");
		btnScatterWild.setPosition(CGPoint.ccp(100,460));
		this.addChild(btnScatterWild);
	}
	
	public void onBack(Object sender){
		SoundManager.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, GameLayer.scene()));
	}
	
	public void onScatterAndWild(Object sender){
		CCSprite bg= CCSprite.sprite("bg_scatterwild.png");
		// onBackInScatterWild finds this overlay by tag 1001 and removes it, along with its child
		// back button.
		bg.setTag(1001);
		bg.setPosition(CGPoint.ccp(480,320));
		
		GrowButton btnBack= GrowButton.buttonWithSprite("back_nor.png", "back_on.png", 0, this, "onBackInScatterWild");
		btnBack.setPosition(CGPoint.ccp(480,100));
		bg.addChild(btnBack);
		
		this.addChild(bg);
		btnScatterWild.setIsTouchEnabled(false);
	
	}
	
	public void onBackInScatterWild(Object sender){
		// The true argument asks cocos2d to clean up the removed node's actions and scheduled
		// callbacks.
		this.removeChildByTag(1001, true);
		btnScatterWild.setIsTouchEnabled(true);
	}
}
