/*
 * Builds a half-scale sprite that loops a 45-frame animation forever, using frames already loaded
 * in the shared sprite frame cache. startAnim picks one of two frame sets from the index, and
 * remove detaches the sprite and its children with cleanup.
 */
package com.TELVORA.NewVegasSlot777.scene.game;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Particle extends CCSprite {
	private CCAnimate				m_animParticle;
    
    public Particle () {
    	super();
    }
    
    public static Particle startAnim ( int charIndex ) {
    	Particle 	particle;
    	
    	particle = new Particle();
    	particle.initMember( charIndex );
    	
    	particle.setScale( 0.5f ); 
    	return particle;
    }
    
    void initMember ( int charIndex ) {
        String 		strName;
        
        // Odd indexes give "200" and even ones "100"; a negative odd index gives -1 + 1 and so
        // "000".
        strName = String.format("%d00", charIndex % 2 + 1 );
        
        m_animParticle = getAnimate( strName, 1, 45, 1, 0.06f );
        
        // The first frame shown always comes from the "100" set, whichever set the animation uses.
        init( CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("10001.png") );        
    	runAction( CCRepeatForever.action( m_animParticle ) );
    }
    
    CCAnimate getAnimate ( String strAnimName, int first, int last, int start, float fDelay ) {
    	CCAnimation 	animation;
    	
    	String			fileName;
    	
    	animation = CCAnimation.animation("anim", fDelay);
    	
    	// Frames run from start to last, then wrap from first to start - 1, so the loop begins at
    	// start; here first and start are both 1, giving frames 01 to 45, 2.7 s a cycle at 0.06 s
    	// each.
    	for( int i = start; i <= last; i++ ) {
    		fileName = String.format("%s%02d.png", strAnimName, i );
    		animation.addFrame( CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName( fileName ) );
    	}
    	for( int i = first ; i < start; i++ ) {
    		fileName = String.format("%s%02d.png", strAnimName, i );
    		animation.addFrame( CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName( fileName ) );
    	}
    	
    	return CCAnimate.action( animation );
    }
    
    public void remove () {
    	removeAllChildren( true );
    	removeFromParentAndCleanup(true);    
    }
}
