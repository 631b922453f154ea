/*
 * Coin store screen with a background, a back button to the game scene and a scroll layer of six
 * coin-pack pages. Each page is built in scrollLayerPages with a coin image and a buy button
 * carrying its page index, which onBuy reads back as the sender's tag. The scroll layer is added
 * last, so it draws above the background and back button. It opens on the first page.
 */
package com.TELVORA.NewVegasSlot777.scene;

import android.util.Log;

import com.TELVORA.NewVegasSlot777.R;
import com.TELVORA.NewVegasSlot777.SoundManager;
import com.TELVORA.nodes.CCScrollLayer;
import com.TELVORA.nodes.GrowButton;

import java.util.Vector;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Store extends CCLayer {
	public Store() {
		InitBackGroundImage();
		this.updateForScreenReshape();
		
	}
    
    public static CCScene scene() {
		CCScene scene = CCScene.node();
		Store layer = new Store();
		CGSize size = CCDirector.sharedDirector().winSize();
		layer.setScaleX( size.width / 960.0f );
		layer.setScaleY( size.height / 640.0f );
		layer.setAnchorPoint(0, 0);
		scene.addChild(layer);
		return scene;
	}
    
    void InitBackGroundImage(){
		CCSprite bg= CCSprite.sprite("menu_bg.png");
		bg.setPosition(CGPoint.ccp(480,320));
		this.addChild(bg);
		
		GrowButton btnBack= GrowButton.buttonWithSprite("back_nor.png", "back_on.png", 0, this, "onBack");
		btnBack.setPosition(CGPoint.ccp(880,600));
		this.addChild(btnBack);
	}

	public void onBack(Object sender) {
		SoundManager.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, GameLayer.scene()));
	}
    
    void updateForScreenReshape() {
		CCScrollLayer scrollLayer= this.scrollLayer();
		this.addChild(scrollLayer);
		scrollLayer.selectPage(0);
	}
	
	public Vector<CCLayer> scrollLayerPages(){
		Vector<CCLayer> aryLayers= new Vector<CCLayer>() ;
		// Image names follow page order, btnCoinImg1 on page 0 through btnCoinImg6 on page 5. The
		// loop bound of 6 must match this array's length.
		String str[]={ "btnCoinImg1","btnCoinImg2", "btnCoinImg3", "btnCoinImg4", "btnCoinImg5", "btnCoinImg6"

		};
		for(int i=0; i<6; i++){
			CCLayer pageLayer= CCLayer.node();
			String name=  str[i] + ".png";
			CCSprite sprCoinImages= CCSprite.sprite(name);
			pageLayer.addChild(sprCoinImages);
			sprCoinImages.setPosition(CGPoint.ccp(480, 364));
			
			// i is passed so onBuy can tell the six buttons apart by the sender's tag.
			GrowButton btnBuy= GrowButton.buttonWithSprite("BuyButton.png", "BuyButton.png", i, this, "onBuy");
			btnBuy.setScale(0.5f);
			btnBuy.setRotation(-90);
			btnBuy.setPosition(CGPoint.ccp(-120, 60));
			pageLayer.addChild(btnBuy);
			aryLayers.add(pageLayer);
		}
		
		return aryLayers;
	}
    
    CCScrollLayer scrollLayer(){
		return CCScrollLayer.nodeWithLayers(scrollLayerPages());
	}

	public void onBuy(Object sender){
		CCMenuItem menu= (CCMenuItem)sender;
		// The tag is the page index from the build loop, 0 to 5, and here it is only written to
		// the Android log.
		int nIndex=menu.getTag();
		Log.d("Tamsin", "in app purchase : " +nIndex );
    }
    
}
