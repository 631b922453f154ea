/*
 * Splash screen. It shows the splash image, preloads the particle.plist sprite frames into the
 * shared cache and sets effect volume to full. After three seconds it fades to the title scene.
 */
package com.TELVORA.NewVegasSlot777.scene;

import com.TELVORA.NewVegasSlot777.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Logo extends CCLayer {
    public Logo(){
        initImage();
        
        SoundManager.sharedSoundManager().setEffectVolume(1.0f);
        // logoTimer first fires 3 seconds after scheduling, and the scene replacement it makes
        // ends the splash.
        this.schedule("logoTimer", 3.0f);
    }
    
    public static CCScene scene() {
        CCScene scene = CCScene.node();
        CCLayer layer = new Logo();
        CGSize size = CCDirector.sharedDirector().winSize();
        layer.setScaleX( size.width / 960.0f );
        layer.setScaleY( size.height / 640.0f );
        layer.setAnchorPoint(0, 0);
        scene.addChild(layer);
        return scene;
    }
    
    private void initImage(){
        CCSpriteFrameCache cache = CCSpriteFrameCache.sharedSpriteFrameCache();
		cache.addSpriteFrames("particle.plist");
		CGSize size = CCDirector.sharedDirector().winSize();
		
		CCSprite logo= CCSprite.sprite("splash.png");
		logo.setPosition(CGPoint.ccp(size.width/2, size.height/2));
		// This design-space centre is the position that takes effect. The layer scaling maps it to
		// the middle of the screen.
		logo.setPosition(CGPoint.ccp(480, 320));
		this.addChild(logo);
    }
    
    public void logoTimer(float dt){
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, TitleLayer.scene()));
    }
}
