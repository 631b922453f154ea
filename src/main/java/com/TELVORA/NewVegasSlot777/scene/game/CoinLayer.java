/*
 * Animates one coin sprite in three phases, each ticking 60 times a second: a falling arc under
 * gravity that also grows the sprite, a short pause, then a straight climb steered toward x = 240.
 * Each phase unschedules itself before scheduling the next, so only one callback runs at a time.
 */
package com.TELVORA.NewVegasSlot777.scene.game;

import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CoinLayer extends CCLayer {
	
	private CCSprite	m_sprImg;
	private float		m_fVx, m_fVy;
	private float		m_fGravity;
	
	private int			m_nTime;
	
	Random				rnd	= new Random();
	
	public CoinLayer () {
		setAnchorPoint(0, 0);
		
		m_sprImg = null;
		
		m_fVx = 0;
		m_fVy = 0;
		m_fGravity = 0;
		
		m_nTime = 0;
		
		initVar();
		initImg();
		
		schedule("firstAction", 1.0f / 60);
	}
	
	void initVar () {
		int		nVelXRes = 6;
		int		nVelYRes = 10;
		
		m_fGravity = 6.0f;
		
		// Horizontal speed is 10 to 15 and upward speed 40 to 49 per tick; firstAction subtracts
		// gravity of 6 from the upward speed on every tick.
		m_fVx = rnd.nextInt(nVelXRes) + 10;
		m_fVy = rnd.nextInt(nVelYRes) + 40;
		
		m_nTime = 0;
	}
	
	void initImg () {
		m_sprImg = CCSprite.sprite("coin_add.png");
		addChild(m_sprImg);
		m_sprImg.setScale(0.1f);
	}
	
	public void firstAction (float dt) {
		m_nTime++;
		
		m_fVy -= m_fGravity;
		
		setPosition(CGPoint.ccpAdd(getPosition(), CGPoint.make(m_fVx, m_fVy)));
		
		m_sprImg.setScale(m_sprImg.getScale() + 0.02f);
		
		if( getPosition().y < 60 ) {
			m_nTime = 0;
			m_fVy *= -1.7f;
			// Chosen so the x offset from 240 closes as y climbs 600: with x = 300 and speed -10
			// flipped to 17, vx = -60 / (600 / 17) ≈ -1.7.
			m_fVx = -( getPosition().x - 240 ) / ( 600 / m_fVy );
			
			unschedule("firstAction");
			schedule("restAction", 1.0f / 60);
		}
	}
	
	public void restAction (float dt) {
		m_nTime++;
		// Switches on the sixth tick, since the count was reset to 0 at the bounce.
		if( m_nTime > 5 ) {
			unschedule("restAction");
			schedule("secondAction", 1.0f / 60);
		}
	}
	
	public void secondAction (float dt) {
		setPosition( CGPoint.ccpAdd(getPosition(), CGPoint.make(m_fVx, m_fVy)));
		
		if(getPosition().y > 560) {	/*exceed screen*/
			m_sprImg.setVisible(false);
			unschedule("secondAction");
		}
	}
}
