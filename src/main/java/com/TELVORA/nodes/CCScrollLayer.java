/*
 * Pages a set of layers horizontally: each page sits 640 units apart inside one inner layer, and
 * touches slide that inner layer. A drag moves it live, clamped to half a page either way. On
 * release, a swipe of more than 240 units changes page, and the inner layer snaps to the current
 * page while touch input stays off until the move ends.
 */
package com.TELVORA.nodes;

import android.view.MotionEvent;

import java.util.Vector;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGPoint;

public class CCScrollLayer extends CCLayer{

	private Vector<CCLayer> layers_ = null;
	private CCLayer scrollLayer = null;
	private int curPage = 0;
	
	private CGPoint posBegin = null;

	public CCScrollLayer(){
		scrollLayer = CCLayer.node();
		addChild(scrollLayer);
		setIsTouchEnabled(true);
	}
	
	public static CCScrollLayer nodeWithLayers(Vector<CCLayer> layers){
		CCScrollLayer scrollLayer = new CCScrollLayer();
		
		scrollLayer.initWithLayers(layers);
		
		return scrollLayer;
	}
	
	
	private void initWithLayers(Vector<CCLayer> layers){
		layers_ = layers;
		
		updatePages();
	}
	
	/**
	 * Changes only the page index; the inner layer does not move until the next drag or release.
	 */
	public void selectPage(int i)
	{
		curPage = i;
	}
	
	private void updatePages(){
		for(int i=0; i<layers_.size(); ++i){
			CCLayer layer = layers_.get(i);
			layer.setAnchorPoint(CGPoint.ccp(0, 0));
			layer.setContentSize(CCDirector.sharedDirector().winSize());
			
			if(layer.getParent() == null)
			{
				scrollLayer.addChild(layer);
			}
			
			// Pages that already have a parent are not re-added but are still positioned here.
			layer.setPosition(i*640, 0);
		}
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Moved and ended both read this point, so a touch must begin on this layer first.
		posBegin = this.convertTouchToNodeSpace(event);
		
		return super.ccTouchesBegan(event);
	}


	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		
		// Stays off until touchEnable runs after the 0.1 s snap, so a new swipe cannot start
		// mid-move.
		this.setIsTouchEnabled(false);
		CGPoint posEnd = this.convertTouchToNodeSpace(event);
		
		if(posBegin.x - posEnd.x > 240){
			if(curPage < layers_.size() - 1)
				curPage++;
		}
		else{
			if(posEnd.x - posBegin.x > 240){
				if(curPage > 0){
					curPage--;
				}
			}
		}
		
		// On page 2 this snaps the inner layer to x = -1280.
		CCMoveTo moveTo = CCMoveTo.action(0.1f, CGPoint.ccp(-curPage*640, 0));
		CCCallFuncN funcN = CCCallFuncN.action(this, "touchEnable");
		CCSequence aSeq = CCSequence.actions(moveTo, funcN);
		
		scrollLayer.runAction(aSeq);
		
		return super.ccTouchesEnded(event);
	}
	
	public void touchEnable(Object sender){
		this.setIsTouchEnabled(true);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CGPoint posMove = this.convertTouchToNodeSpace(event);
		
		float deltaX = posMove.x-posBegin.x;
		if(deltaX>320) deltaX=320;
		else if(deltaX<-320) deltaX=-320;
		
		scrollLayer.setPosition(-curPage*640+deltaX, 0);
		
		return super.ccTouchesMoved(event);
	}
}
