/*
 * Fades a hold image in or out by stepping its opacity 30 per tick at 60 ticks a second, clamped
 * to 0–255, and stops the tick once either end is reached. appear and disappear set the direction,
 * and their flags keep a repeated call in the same direction from restarting the tick.
 */
package com.TELVORA.NewVegasSlot777.scene.game;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class HoldLayer extends CCLayer {
	
	private CCSprite	m_sprHold;
	private boolean		m_bShowAction;
	private boolean		m_bHideAction;
	private int			m_nIncrease;

	public HoldLayer() {
		setAnchorPoint(0, 0);
		
		m_sprHold = CCSprite.sprite("hold.png");
		addChild(m_sprHold);
		
		m_sprHold.setOpacity(0);
	}
	
	public void appear() {
		m_nIncrease = 30;
		if( !m_bShowAction ) {
			m_bShowAction = true;
			m_bHideAction = false;
		
			unschedule("onTime");
			schedule("onTime", 1.0f/60);
		}
	}
	
	public void disappear() {
		m_nIncrease = -30;
		if( !m_bHideAction ) {
			m_bHideAction = true;
			m_bShowAction = false;
		
			unschedule("onTime");
			schedule("onTime", 1.0f/60);
		}
	}
	
	public void onTime(float dt) {
		if( m_sprHold.getOpacity() + m_nIncrease < 0 )
			m_sprHold.setOpacity(0);
		else if( m_sprHold.getOpacity() + m_nIncrease > 255 )
			m_sprHold.setOpacity(255);
		else
			m_sprHold.setOpacity(m_sprHold.getOpacity() + m_nIncrease);
		
		// From 0, a fade-in takes nine ticks: 240 after eight, then clamped to 255.
		if( m_sprHold.getOpacity() == 0 || m_sprHold.getOpacity() == 255 ) {
			m_nIncrease = 0;
			unschedule("onTime");
		}
	}

}
