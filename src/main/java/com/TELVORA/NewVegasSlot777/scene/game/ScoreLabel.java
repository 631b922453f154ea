/*
 * Shows an integer in a label and counts up to a larger new value on a scheduled tick. setVal
 * picks an instant update or the count-up, setValWithEffect sets the step and tick rate, and
 * onTime advances until it passes the target.
 */
package com.TELVORA.NewVegasSlot777.scene.game;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabel;

public class ScoreLabel extends CCLayer {
	private CCLabel		m_lbl;
		
	private int			m_nDestVal;
	private int			m_nValCoin;
	private int			m_nIncrease;
	
	public ScoreLabel () {
		setAnchorPoint(0,0);
	}
	
	public static ScoreLabel createWithVal (int val) {
		ScoreLabel 	score = new ScoreLabel();
			
		score.createLabel( val );
		
		return score;
	}
	
	void createLabel (int val) {
		m_nValCoin = val;
		m_lbl = CCLabel.makeLabel(String.format("%d", val), "Thonburi", 32);
		addChild(m_lbl);
	}
	
	public void setVal (int nCurVal, int nPrevVal) {
		
		m_nValCoin = nPrevVal;
		
		if ( nCurVal > m_nValCoin ) {
			m_nDestVal = nCurVal;
			setValWithEffect( m_nValCoin, nCurVal);
		}
		else m_lbl.setString(String.format("%d", nCurVal));
	}
	
	void setValWithEffect(int valCoin, int nDestVal) {
		m_nDestVal = nDestVal;
		float fFrame = 30;
		
		// A gain of 20 steps by 1 every 0.1 s, about two seconds. Gains of 60 or more step gain /
		// 60 at 30 ticks a second, so 600 steps by 10.
		if( m_nDestVal - m_nValCoin < 60 ) {
			m_nIncrease = 1;
			fFrame = (m_nDestVal - m_nValCoin) / 2.0f;
		} else
			m_nIncrease = (m_nDestVal - m_nValCoin) / 60;
		
		schedule("onTime", 1.0f / fFrame);
	}
	
	public void onTime(float dt) {
		m_nValCoin += m_nIncrease;
		// Reaching the target exactly does not stop the tick; the next step overshoots, is
		// clamped, and all selectors on this node stop.
		if( m_nValCoin > m_nDestVal ) {
			m_nValCoin = m_nDestVal;
			m_lbl.setString(String.format("%d", m_nValCoin));
			unscheduleAllSelectors();
		} else
			m_lbl.setString(String.format("%d", m_nValCoin));
	}
}
