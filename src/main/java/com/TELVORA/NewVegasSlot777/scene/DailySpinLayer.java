/*
 * Runs the bonus wheel. The layer builds a background, a back button, a spin button and a Board
 * sprite, and Board animates the wheel and pays out. Tapping spin marks the manual-spin setting as
 * used, hides the button and calls StartRound. StartRound schedules update about 30 times a second
 * until the speed drops below zero. calculatingScore then maps the final angle to a prize and
 * either adds coins to the saved total or unlocks a stage.
 */
package com.TELVORA.NewVegasSlot777.scene;

import com.TELVORA.NewVegasSlot777.AppSettings;
import com.TELVORA.NewVegasSlot777.FunSLot;
import com.TELVORA.NewVegasSlot777.R;
import com.TELVORA.NewVegasSlot777.SoundManager;
import com.TELVORA.nodes.GrowButton;
import com.applovin.adview.AppLovinInterstitialAd;
import com.chartboost.sdk.Chartboost;

import java.util.Random;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class DailySpinLayer extends CCLayer{
	
	private Board board;
	private GrowButton btnSpin;

	/**
	 * Builds the scene in 960x640 design units and scales the layer to the window. On a 1920x1080
	 * screen scaleX is 2.0 and scaleY is 1.6875. The 0,0 anchor pins the scaling to the
	 * bottom-left corner, so design coordinates map straight to the screen.
	 */
	public static CCScene scene() {
		CCScene scene = CCScene.node();
		CCLayer layer = new DailySpinLayer();
		CGSize size = CCDirector.sharedDirector().winSize();
		layer.setScaleX( size.width / 960.0f );
		layer.setScaleY( size.height / 640.0f );
		layer.setAnchorPoint(0, 0);
		scene.addChild(layer);
		return scene;
	}
	
	public DailySpinLayer(){
		// Ad interstitials are requested each time this layer is constructed, before any scene
		// content is built.
		Chartboost.sharedChartboost().showInterstitial();
		AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
		
		initBackgroundAndSpinButton();
		initBoard();
	}
	
	private void initBackgroundAndSpinButton(){
		CCSprite bg= CCSprite.sprite("daily_free_coin_background.png");
		bg.setPosition(CGPoint.ccp(480,320));
		this.addChild(bg, 0);
		
		GrowButton btnBack= GrowButton.buttonWithSprite("back_nor.png", "back_on.png", 0, this, "onBack");
		btnBack.setPosition(CGPoint.ccp(880,600));
		this.addChild(btnBack);
		
		btnSpin= GrowButton.buttonWithSprite("daily_free_coin_spin_but.png", "daily_free_coin_spin_but.png", 0, this, "onDailySpinStart");
		btnSpin.setPosition(CGPoint.ccp(560,50));
		// The spin button shows only while the manual-spin setting is still false. Once
		// onDailySpinStart sets it, later visits open with the button hidden.
		if(!AppSettings.setting.getManualSpin())
			btnSpin.setVisible(true);
		else
			btnSpin.setVisible(false);
		
		this.addChild(btnSpin);
	}

	private void initBoard(){
		// Each layer gets a new Board, so the wheel angle starts at zero on every visit to this
		// scene.
		board= Board.BoardWithFile("daily_free_coin_board.png");
		board.setScale(0.4f);
		board.setPosition(CGPoint.ccp(560,320));
		this.addChild(board);
	}

	//***********  event handler ***************************
	public void onBack(Object sender) {
		// Leaving stops the wheel, so back waits until its prize is added.
		if(board.m_bRunning) return;
		SoundManager.sharedSoundManager().playBGM(R.raw.click);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, TitleLayer.scene()));
	}

	public void onDailySpinStart(Object sender) {
		// The flag is set before StartRound, so a second tap during the same spin lands in the
		// alert branch instead of starting another round.
		if(!AppSettings.setting.getManualSpin()){
			AppSettings.setting.setManualSpin();
			SoundManager.sharedSoundManager().playBGM(R.raw.click);
			board.StartRound();
			btnSpin.setVisible(false);
		}
		else
		{
			FunSLot.activity.alert("", "Sorry.\n Daily spin can work once a day.");
		}
	}

	
//=========================================================================	
    public static class Board extends CCSprite{
            /**
             * Wheel rotation in degrees. It grows without bound during a spin and is reduced to a
             * whole degree in 0..359 only when scoring or starting a round.
             */
            private float m_fangle;
            /**
             * Degrees added to m_fangle on each tick.
             */
            private float m_fspeed;
            private int    m_nTick;
            /**
             * Tick after which the wheel starts slowing. Each extra tick spent at the peak speed
             * of about 20 adds about 20 degrees of travel, so this random value is what moves the
             * stopping point.
             */
            private int     m_nSlowDownTick;
            
            private int  m_nScore;
            /**
             * True from StartRound until the wheel stops. The outer layer reads it to block
             * leaving mid-spin.
             */
            private boolean m_bRunning;
            
            private Random rand= new Random();
            

            public Board(String filename){
                super(filename);
                initVariable();
            }
            public static Board BoardWithFile(String filename){
                return new Board(filename);
            }
            
            private void initVariable(){
                // Keeps the angle left by an earlier round, truncated into 0..359, so a new round
                // starts from where the wheel is drawn.
                m_fangle = (int)m_fangle%360;
                m_fspeed = 0.0f;
                m_nTick = 0;
                // nextInt(100) gives 0..99, so the slowdown starts between tick 240 and tick 339.
                m_nSlowDownTick= rand.nextInt(100)+240;
                m_nScore= 0;
            }

            private void StartRound(){
                SoundManager.sharedSoundManager().playBGM(R.raw.wheel, true);
                initVariable();
                m_bRunning = true;
                // 0.033333335 s is about 1/30 s, so a round of roughly 440 to 540 ticks lasts
                // about 15 to 18 seconds.
                schedule( "update", 0.033333335f);
                
            }
            
            //************  tick event ****************************
            public void update(float t){
                // Rotation is drawn before the step; calculatingScore shows the scored angle.
                this.setRotation(m_fangle);
                
                // Speed is in degrees per tick. It rises 0.1 per tick up to tick 200 (peak near
                // 20), holds until m_nSlowDownTick, then falls 0.1 per tick for about 200 more ticks.
                m_fangle += m_fspeed;
                m_nTick++;
                if(m_nTick<=200){
                    m_fspeed += 0.1;
                }
                if(m_nTick>m_nSlowDownTick){
                    m_fspeed -= 0.1;
                }
                
                // Speed goes negative only after the slowdown has cancelled the whole rise.
                // Unscheduling first keeps update from running again before the prize is applied.
                if(m_fspeed<0){
                    unschedule("update");
                    calculatingScore();
                    m_bRunning = false;
                }
            }
            
            //************  calculating the score  *****************
            private void calculatingScore(){
                SoundManager.sharedSoundManager().stopBGM();
                
                // Truncates to a whole degree before testing. For example, 725.6 becomes 725 % 360
                // = 5, which falls in the 100-coin segment.
                m_fangle= (int)m_fangle%360;
                setRotation(m_fangle);
                // the first segment wraps around 0 degrees
                if( (m_fangle > -18.0f && m_fangle <= 18.0f) || m_fangle > 342.0f ){
                    m_nScore = 100;
                }
                if(m_fangle > 18.0f && m_fangle <= 54.0f){
                    m_nScore = 600;
                }
                // This segment pays no coins but sets the stage-1 unlock that TitleLayer checks
                // before opening the second room.
                if(m_fangle > 54.0f && m_fangle <= 90.0f){
                    m_nScore = 0;
                    AppSettings.setting.unlockStage_1(true);
                }
                if(m_fangle > 90.0f && m_fangle <= 126.0f){
                    m_nScore = 500;
                }
                if(m_fangle > 126.0f && m_fangle <= 162.0f){
                    m_nScore = 2000;
                }
                if(m_fangle > 162.0f && m_fangle <= 198.0f){
                    m_nScore = 300;
                }
                if(m_fangle > 198.0f && m_fangle <= 234.0f){
                    m_nScore = 0;
                    AppSettings.setting.unlockStage_2(true);
                }
                if(m_fangle > 234.0f && m_fangle <= 270.0f){
                    m_nScore = 700;
                }
                if(m_fangle > 270.0f && m_fangle <= 306.0f){
                    m_nScore = 200;
                }
                if(m_fangle > 306.0f && m_fangle <= 342.0f){
                    m_nScore = 5000;
                }
                
                // The prize is added to the saved coin total. The two unlock segments add zero and
                // leave the total unchanged.
                int originalcoin= AppSettings.setting.getCoin();
                originalcoin+= m_nScore;
                
                AppSettings.setting.setCoin(originalcoin);
            }
    }
}
