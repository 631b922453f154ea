/*
 * Runs the slot-machine game screen: it builds the background, symbol sprites, pay-line sprites,
 * hold markers, buttons and labels, then drives each spin from a 60-per-second timer. A spin
 * starts from the spin buttons, an upward swipe on a reel, or a queued paid or free spin, and the
 * frame counter m_nSlotTick tells the Engine when each column should stop. Once every column has
 * stopped, compareCards scores the result, updates the coin labels, highlights winning lines with
 * frames and particles, and schedules the next queued spin. The symbols are drawn by hand in draw
 * each frame from the Engine's slot grid. Leaving for the title, store or pay-table screen first
 * saves the Engine state through AppSettings.
 */
package com.TELVORA.NewVegasSlot777.scene;

import android.view.MotionEvent;

import com.TELVORA.NewVegasSlot777.AppSettings;
import com.TELVORA.NewVegasSlot777.FunSLot;
import com.TELVORA.NewVegasSlot777.R;
import com.TELVORA.NewVegasSlot777.SoundManager;
import com.TELVORA.NewVegasSlot777.game.Engine;
import com.TELVORA.NewVegasSlot777.game.GameResult;
import com.TELVORA.NewVegasSlot777.scene.game.CoinLayer;
import com.TELVORA.NewVegasSlot777.scene.game.HoldLayer;
import com.TELVORA.NewVegasSlot777.scene.game.Particle;
import com.TELVORA.NewVegasSlot777.scene.game.ScoreLabel;
import com.TELVORA.nodes.GrowButton;
import com.applovin.adview.AppLovinInterstitialAd;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCSlideInBTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CCLayer {
    /**
     * Number of ordinary symbol images; the sprite table adds two more slots after them, one for
     * wild and one for scatter.
     */
    public static final int CHARACTER_COUNT = 11;
    public static final int RULE_LINE_COUNT = 15;

    public static final int TICK = 30;
    public static final int DEFAULT_RINDEX = 6;
    public static final int z_background = 1;
    public static final int z_frame = 2;
    public static final int z_particle = 3;
    public static final int z_button = 4;
    public static final int z_label = 5;
    public static final int z_hold = 6;
    public static final int z_coin = 7;
    public static final int PREVTICK = 8;
    public static final int tag_Frame = 1;
    public static final int tag_Coin = 2;

    /**
     * Rows the symbol grid holds; drawCharacters places row 0 one step above row 1, so it sits
     * above the top visible row.
     */
    public static final int ROW_ = 4;
    public static final int COL_ = 5;

    public static final float MIN_VEL = 16.f;
    public static final float MAX_VEL = 72.f;
    public static final float PREVSTEP = 4.f;
    public static final float CARD_BETWEEN_Y = 152.f;
    public static final float CARD_BETWEEN_X = 164.f;
    public static final float CARD_START_X = 152.f;
    public static final float CARD_START_Y = 460.f;
    public static final int LINE_X0 = 68;
    public static final int LINE_X1 = 220;
    public static final int LINE_X2 = 356;
    public static final int LINE_X4 = 604;
    public static final int LINE_X5 = 740;

    /**
     * Frames since the current spin started, or -1 when no spin is being timed.
     */
    int m_nSlotTick;
    float m_fCardXRev, m_fCardYRev, m_fCardXBetRev, m_fCardYBetRev;
    boolean m_bIsAnim;
    /**
     * One sprite per symbol type, indexed by the Engine's symbol value; they are never added as
     * children and are drawn directly in drawCharacters.
     */
    CCSprite[] m_sprCharacter = new CCSprite[CHARACTER_COUNT + 2];

    boolean m_bDrawRuleLine;
    private Vector<Particle> m_arrParticle = new Vector<Particle>();
    private Vector<CCSprite> m_arrLine = new Vector<CCSprite>();
    private Vector<HoldLayer> m_arrHold = new Vector<HoldLayer>();
    private Vector<CoinLayer> m_arrCoin = new Vector<CoinLayer>();
    CCLabel m_lblBets;
    CCLabel m_lblMaxLines;
    CCLabel m_lblLines;
    ScoreLabel m_lblCoin;
    CCLabel m_lblWinPoints;
    CCLabel m_lblFreeSpins;
    /**
     * Y of the last touch-down, compared on release to detect an upward swipe.
     */
    float m_fSTPointY;
    GrowButton m_btnAutoSpin;
    GrowButton m_btnStopSpin;
    /**
     * How many winning-cell frame sprites exist; they carry tags 10001 up to 10000 plus this
     * count.
     */
    int m_nFrameCount;
    /**
     * Paid spins still queued: 1 after the spin button, 10 after auto-spin, 0 when stopped or out
     * of coins.
     */
    int m_nSpinCnt = 0;
    int m_nTouchCol;
    boolean m_bIsCoinAnim;

    /**
     * Scales the layer from the 960x640 design size to the actual window, so every hard-coded
     * position below is in design units; for a 1920x1080 window the scales are 2 and 1.6875.
     */
    public static CCScene scene() {
        CCScene scene = CCScene.node();

        GameLayer layer = new GameLayer();

        CGSize ptWinSize = CCDirector.sharedDirector().winSize();
        layer.setScaleX(ptWinSize.width / 960);//aspactRatioX
        layer.setScaleY(ptWinSize.height / 640);//aspactRatioY
        layer.setAnchorPoint(0, 0);
        scene.addChild(layer);
        return scene;
    }

    /**
     * The order matters: initImages fills m_arrLine before drawLine reads it, and the labels read
     * the Engine's starting values.
     */
    public GameLayer() {
        initVariables();
        initImages();
        initButtons();
        initLabels();
        drawLine(true);
        schedule("onTime", 1.f / 60.f);
    }

    Engine m_Eng = new Engine();

    /**
     * The offsets set here are added to the CARD_ constants everywhere cards, frames and holds are
     * placed.
     */
    void initVariables() {
        setIsTouchEnabled(true);
        m_bIsAnim = false;
        m_nSlotTick = -1;
        m_fCardXRev = 18.0f;
        m_fCardYRev = -1.0f;
        m_fCardXBetRev = -9.9f;
        m_fCardYBetRev = -10.0f;
        m_Eng.SetCardBetweenY(CARD_BETWEEN_Y);
    }

    void initImages() {
        // The current stage number picks which background and symbol image files are loaded.
        int nCurStage = AppSettings.setting.getCurrentStage();
        String strFileName = String.format("game_bg%d.png", nCurStage);

        {
            //Background
            CCSprite gameBg = CCSprite.sprite(strFileName);
            gameBg.setPosition(CGPoint.ccp(480, 320));
            addChild(gameBg);

            GrowButton btnCoin = GrowButton.buttonWithSprite("coin_add.png", "coin_add.png", 0, this, "onCoinBuy");
            addChild(btnCoin);
            btnCoin.setPosition(CGPoint.ccp(220, 570));

            //Character
            String[] strIconName = {"character1", "character2", "character3", "character4", "character5",
                    "a", "k", "q", "j", "10", "9"};
            for (int i = 0; i < CHARACTER_COUNT; i++) {
                strFileName = String.format("%s_%d.png", strIconName[i], nCurStage);
                m_sprCharacter[i] = CCSprite.sprite(strFileName);
            }
            m_sprCharacter[CHARACTER_COUNT] = CCSprite.sprite("wild.png");

            m_sprCharacter[CHARACTER_COUNT + 1] = CCSprite.sprite("scatter.png");

            //Line
            int[] arrLinePos = {163, 229, 96, 147, 179, 181, 143, 211, 114, 151, 174, 187, 137, 220, 109};
            for (int i = 0; i < RULE_LINE_COUNT; i++) {
                CCSprite sprLine = CCSprite.sprite(String.format("%dline.png", i + 1));
                addChild(sprLine, 100);
                // Line y values are stored at half scale and doubled here; z-order 100 keeps the
                // lines above the other children.
                sprLine.setPosition(CGPoint.ccp(960 / 2, arrLinePos[i] * 2));
                sprLine.setVisible(false);
                m_arrLine.add(sprLine);
            }
            //Hold
            for (int i = 0; i < COL_; i++) {
                HoldLayer sprHold = new HoldLayer();
                addChild(sprHold, z_hold);
                // Hold markers use the untruncated float spacing, so column 2 lands at x 152 + 18
                // + 2 * 154.1 = 478.2.
                sprHold.setPosition(CGPoint.ccp(CARD_START_X + m_fCardXRev + i * (CARD_BETWEEN_X + m_fCardXBetRev), 137.2f));
                m_arrHold.add(sprHold);
            }
        }

        GrowButton btnBack = GrowButton.buttonWithSprite("back_nor.png", "back_on.png", 0, this, "onBack");
        btnBack.setPosition(CGPoint.ccp(880, 600));
        addChild(btnBack);
    }

    void initButtons() {
        GrowButton btnPayTable = GrowButton.buttonWithSprite("pay_table_nor.png", "pay_table_on.png", 0, this, "onPayTable");
        addChild(btnPayTable, z_button);
        btnPayTable.setPosition(CGPoint.ccp(LINE_X0, 64));

        GrowButton btnLines = GrowButton.buttonWithSprite("line_nor.png", "line_on.png", 0, this, "onLines");
        addChild(btnLines, z_button);
        btnLines.setPosition(CGPoint.ccp(228, 34));

        GrowButton btnBet = GrowButton.buttonWithSprite("bet_nor.png", "bet_on.png", 0, this, "onBet");
        addChild(btnBet, z_button);
        btnBet.setPosition(CGPoint.ccp(632, 34));

        GrowButton btnMaxLine = GrowButton.buttonWithSprite("max_lines_nor.png", "max_lines_on.png", 0, this, "onMaxLines");
        addChild(btnMaxLine, z_button);
        btnMaxLine.setPosition(CGPoint.ccp(428, 34));

        GrowButton btnSpin = GrowButton.buttonWithSprite("spin_nor.png", "spin_on.png", 0, this, "onSpin");
        addChild(btnSpin, z_button);
        btnSpin.setPosition(CGPoint.ccp(896, 64));

        // The auto-spin and stop-spin buttons share one position, and only one of them is visible
        // at a time.
        m_btnAutoSpin = GrowButton.buttonWithSprite("daily_free_coin_auto_but.png", "daily_free_coin_auto_but_.png", 0, this, "onAutoSpin");
        addChild(m_btnAutoSpin, z_button);
        m_btnAutoSpin.setPosition(CGPoint.ccp(LINE_X4 + 176, 64));

        m_btnStopSpin = GrowButton.buttonWithSprite("stop_spin_but.png", "stop_spin_but_.png", 0, this, "onStopAutoSpin");
        addChild(m_btnStopSpin, z_button);
        m_btnStopSpin.setPosition(CGPoint.ccp(LINE_X4 + 176, 64));
        m_btnStopSpin.setVisible(false);
    }

    void initLabels() {
        m_lblCoin = ScoreLabel.createWithVal(m_Eng.m_nGameCoin);
        addChild(m_lblCoin, z_label);
        m_lblCoin.setPosition(CGPoint.ccp(340, 570));

        m_lblLines = CCLabel.makeLabel(String.format("%d", m_Eng.m_nRuleLineCount), "Thonburi", 32);
        addChild(m_lblLines, z_label);
        m_lblLines.setPosition(CGPoint.ccp(LINE_X1 + 10, 80));

        m_lblMaxLines = CCLabel.makeLabel(String.format("%d", m_Eng.m_nMaxLineCount), "Thonburi", 32);
        addChild(m_lblMaxLines, z_label);
        m_lblMaxLines.setPosition(CGPoint.ccp(LINE_X2 + 84, 80));

        m_lblBets = CCLabel.makeLabel(String.format("%d", m_Eng.m_nBet), "Thonburi", 32);
        addChild(m_lblBets, z_label);
        m_lblBets.setPosition(CGPoint.ccp(LINE_X4 + 26, 80));

        m_lblWinPoints = CCLabel.makeLabel("0", CGSize.zero(), CCLabel.TextAlignment.LEFT, "Thonburi", 32);
        addChild(m_lblWinPoints, z_label);
        m_lblWinPoints.setPosition(CGPoint.ccp(580, 570));

        m_lblFreeSpins = CCLabel.makeLabel(" ", "Thonburi", 30);
        m_lblFreeSpins.setColor(ccColor3B.ccYELLOW);
        m_lblFreeSpins.setPosition(CGPoint.ccp(480, 620));
        m_lblFreeSpins.setVisible(false);
        addChild(m_lblFreeSpins, z_label);

    }

    /**
     * Timer callback scheduled at 60 per second in the constructor; all spin timing is counted in
     * these calls.
     */
    public void onTime(float dt) {
        controlSlot();
    }

    /**
     * Does nothing while the Engine reports a spin in progress; otherwise a paid spin needs bet
     * times lines coins, e.g. bet 3 on 5 lines needs 15.
     */
    private void startSlot() {
        if (m_Eng.m_bStartSlot == false) {
            if (!m_Eng.m_bFree && m_Eng.m_nGameCoin < m_Eng.m_nBet * m_Eng.m_nRuleLineCount) {
                // Running out of coins also cancels any remaining auto-spins.
                m_nSpinCnt = 0;
                FunSLot.activity.alert("", "Coin is insufficient.\n If you continue purchase coins.");
            } else {
                if (m_bIsAnim) {
                    endParticleAnim();
                    m_bIsAnim = false;
                }
                SoundManager.sharedSoundManager().playBGM(R.raw.wheel, true);
                // Restarting the tick at 0 hands control to controlSlot, which marks the columns
                // to stop one by one.
                m_nSlotTick = 0;
                m_Eng.m_vecGameResult.clear();
                drawLine(false);
                // Every column is marked spinning, which also makes drawHolds show all hold
                // markers.
                for (int i = 0; i < COL_; i++)
                    m_Eng.m_bSloting[i] = true;
            }
        }
    }

    /**
     * Lets the Engine advance the reels each frame, then scores the spin once all columns have
     * stopped, but only if the Engine start flag was set by an earlier frame.
     */
    private void controlSlot() {
        m_Eng.ProcessSlot(m_nSlotTick);
        if (m_Eng.isStopAllSlots()) {
            if (m_Eng.m_bStartSlot)
                compareCards(0);
        } else
            m_Eng.m_bStartSlot = true;

        if (m_nSlotTick > -1) {
            m_nSlotTick++;
            // After 60 frames, every tenth frame marks one column "last"; for example frame 90
            // gives 90 / 30 - 1 = 2 and marks column index 1, while frame 180 gives 5 and marks
            // index 4. From frame 210 on the index is 6, and the tick returns to -1 once the last
            // column stops.
            if (m_nSlotTick > 60) {
                int nCols = m_nSlotTick / TICK - 1;
                if ((m_nSlotTick % 10) == 0)
                    if (nCols < 6) {
                        m_Eng.m_strState[nCols - 1] = "last";
                    } else if (!m_Eng.m_bSloting[4])
                        m_nSlotTick = -1;

            }
        }
    }

    /**
     * Called 15 times a second after a win: each call adds one coin until there are 15, then it
     * waits for the 15th coin to rise past y 560 before emptying the list and unscheduling itself.
     */
    public void coinAnim(float dt) {
        if (m_arrCoin.size() < 15) {
            CoinLayer coin = new CoinLayer();
            addChild(coin, z_coin, tag_Coin);
            coin.setPosition(CGPoint.ccp(480, 100));
            m_arrCoin.add(coin);
        } else {
            CoinLayer lastCoin = m_arrCoin.get(14);
            if (lastCoin.getPosition().y > 400 + 160) {
                m_arrCoin.clear();
                unschedule("coinAnim");
            }
        }
    }

    /**
     * Runs once per finished spin from controlSlot; the win shown is the coin total after
     * Engine.CompareCards minus the total before, floored at 0.
     */
    public void compareCards(float dt) {
        AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
        unschedule("compareCards");
        SoundManager.sharedSoundManager().stopBGM();

        // Cell geometry truncated to ints: x 170, y 459, column step 154, row step 142.
        int nCardX = (int) (CARD_START_X + m_fCardXRev), nCardY = (int) (CARD_START_Y + m_fCardYRev);
        int nCardBetweenX = (int) (CARD_BETWEEN_X + m_fCardXBetRev);
        int nCardBetweenY = (int) (CARD_BETWEEN_Y + m_fCardYBetRev);
        int nPrevCoin = m_Eng.m_nGameCoin;
        m_Eng.CompareCards();
        m_Eng.m_bFree = false;
        if (m_Eng.m_bHit) {
            schedule("coinAnim", 1.0f / 15.0f);
        }
        int nHitCoin = m_Eng.m_nGameCoin - nPrevCoin;
        nHitCoin = (nHitCoin < 0) ? 0 : nHitCoin;
        m_lblWinPoints.setString(String.format("%d", nHitCoin));
        m_lblCoin.setVal(m_Eng.m_nGameCoin, nPrevCoin);

        // Highlighting runs only when there are results and no win animation is already showing;
        // each earlier result is cleared by endParticleAnim at the next spin.
        if (m_Eng.isStopAllSlots() && m_Eng.m_vecGameResult.size() > 0 && !m_bIsAnim) {
            m_bIsAnim = true;
            m_nFrameCount = 0;
            for (int i = 0; i < m_Eng.m_vecGameResult.size(); i++) {
                GameResult result = m_Eng.m_vecGameResult.get(i);
                int nRuleIndex = result.nRuleLineIndex, nEqualCount = result.nEqualCount;
                int nCharIndex = result.nCharacterIndex;
                m_arrLine.get(nRuleIndex).setVisible(true);
                for (int j = 0; j < nEqualCount; j++) {
                    // Each winning cell's column and row come from the rule table; for row 2,
                    // column 3 the frame lands at x 3 * 154 + 170 = 632 and y 459 - 142 = 317.
                    CGPoint ptCardPos = CGPoint.ccp(Engine.nArrRules[nRuleIndex][j][1] * nCardBetweenX + nCardX, nCardY - (Engine.nArrRules[nRuleIndex][j][0] - 1) * nCardBetweenY);

                    CCSprite sprFrame = CCSprite.sprite("character_frame.png");
                    // Tags start above 10000 so endParticleAnim can remove exactly these frames by
                    // counting back through m_nFrameCount.
                    addChild(sprFrame, z_frame, m_nFrameCount + 10000 + 1);
                    sprFrame.setPosition(ptCardPos);
                    m_nFrameCount++;
                    startParticleAnim(ptCardPos, nCharIndex);
                }
            }
        }

        if (m_Eng.m_nFreeSpinCnt > 0) {
            String strMsg = String.format("You have %d free spins", m_Eng.m_nFreeSpinCnt);
            m_lblFreeSpins.setString(strMsg);
            m_lblFreeSpins.setVisible(true);
        } else {
            m_lblFreeSpins.setString(" ");
            m_lblFreeSpins.setVisible(false);
        }

        // Free spins take priority over queued paid spins; each next spin starts 3 seconds later,
        // and only when neither is queued is the auto-spin button restored.
        if (m_Eng.m_nFreeSpinCnt > 0) {
            schedule("spinFree", 3.0f);
        } else if (m_nSpinCnt > 0) {
            schedule("spin", 3.0f);
        }
        else
        {
            m_btnAutoSpin.setVisible(true);
            m_btnStopSpin.setVisible(false);
        }
    }

    @Override
    public void draw(GL10 gl) {
        // Symbols are drawn after the layer's children; an exception is printed rather than thrown
        // so one bad frame does not stop rendering.
        super.draw(gl);
        try {
            drawCharacters(gl);
            drawHolds(gl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One sprite per symbol type can be reused for many cells because each visit draws it at once,
     * before the next cell moves it.
     */
    void drawCharacters(GL10 gl) {
        int nCardX = (int) (CARD_START_X + m_fCardXRev), nCardY = (int) (CARD_START_Y + m_fCardYRev);
        int nCardBetweenX = (int) (CARD_BETWEEN_X + m_fCardXBetRev);
        int nCardBetweenY = (int) (CARD_BETWEEN_Y + m_fCardYBetRev);
        for (int i = 0; i < ROW_; i++)
            for (int j = 0; j < COL_; j++) {
                int nCardType = m_Eng.m_nArrSlot[i][j];
                // Grid values outside the 13 sprite slots are skipped, leaving that cell empty.
                if (nCardType < 0 || nCardType >= CHARACTER_COUNT + 2) continue;
                CCSprite spr = m_sprCharacter[nCardType];
                // Row i is placed one row step lower than row i - 1, with row 1 at the base y, and
                // each column is lowered by its Engine scroll offset to animate the reel.
                CGPoint ptPos = CGPoint.ccp(j * nCardBetweenX + nCardX, nCardY - (i - 1) * nCardBetweenY - m_Eng.m_fMovingY[j]);
                spr.setPosition(ptPos);
                spr.visit(gl);
            }
    }

    /**
     * A column's hold marker is hidden while that column spins and shown once it stops.
     */
    void drawHolds(GL10 gl) {
        for (int i = 0; i < COL_; i++) {
            if (!m_Eng.m_bSloting[i])
                m_arrHold.get(i).disappear();
            else
                m_arrHold.get(i).appear();
        }
    }


    private void drawLine(boolean bDrawRuleLine) {
        // A set pay-table flag makes the next call skip line visibility once and clear the flag.
        // onPayTable and onCoinBuy set it before leaving the scene.
        if (AppSettings.setting.getPayTableFlag()) {    //Pay Table
            AppSettings.setting.setPayTableFlag(false);
        } else {
            // Only the first m_nRuleLineCount lines can be shown; all others are always hidden.
            for (int i = 0; i < RULE_LINE_COUNT; i++) {
                if (i < m_Eng.m_nRuleLineCount)
                    m_arrLine.get(i).setVisible(bDrawRuleLine);
                else
                    m_arrLine.get(i).setVisible(false);
            }
        }
    }

    private void startParticleAnim(CGPoint pt, int charIndex) {
        Particle particle = Particle.startAnim(charIndex);
        addChild(particle, z_particle);
        particle.setPosition(CGPoint.ccp(pt.x, pt.y));
        m_arrParticle.add(particle);
    }

    /**
     * Removes every particle and winning-cell frame made by the last compareCards.
     */
    void endParticleAnim() {
        for (int i = 0; i < m_arrParticle.size(); i++) {
            Particle particle = m_arrParticle.get(i);
            particle.remove();
        }
        m_arrParticle.clear();

        for (int i = 0; i < m_nFrameCount; i++) {
            removeChildByTag(i + 10000 + 1, true);
        }
    }

    /**
     * Saves coins, line count, maximum lines and bet so the next screen and the next visit can
     * restore them.
     */
    void setInfo() {
        AppSettings.setting.setCoin(m_Eng.m_nGameCoin);
        AppSettings.setting.setLineCount(m_Eng.m_nRuleLineCount);
        AppSettings.setting.setMaxLineCount(m_Eng.m_nMaxLineCount);
        AppSettings.setting.setBetCount(m_Eng.m_nBet);
    }

    /**
     * Unschedules itself so that each 3-second schedule yields exactly one spin; the queued count
     * drops before startSlot, which may reset it to 0 for lack of coins.
     */
    public void spin(float dt) {
        unschedule("spin");
        if (m_nSpinCnt > 0) {
            m_nSpinCnt--;
            SoundManager.sharedSoundManager().playBGM(R.raw.click);
            startSlot();
        }
    }

    /**
     * Sets the free flag so startSlot skips the coin check; compareCards clears it again after
     * scoring.
     */
    public void spinFree(float dt) {
        unschedule("spinFree");
        m_Eng.m_nFreeSpinCnt--;
        m_Eng.m_bFree = true;
        SoundManager.sharedSoundManager().playBGM(R.raw.click);
        startSlot();
    }

    /**
     * True from the moment a spin starts until every queued paid and free spin has run, so the
     * buttons stay locked through a whole auto-spin series.
     */
    private boolean isInSpinning() {
        return m_Eng.m_bStartSlot || m_nSpinCnt > 0 || m_Eng.m_nFreeSpinCnt > 0;
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        CGPoint location = convertTouchToNodeSpace(event);
        m_fSTPointY = location.y;
        for (int i = 0; i < COL_; i++) {
            // Column hit boxes are 164 wide starting at x 70, covering y 80 to 536; a touch at x
            // 300 falls in column 1 (234 to 398).
            CGRect rCols = CGRect.make(70.0f + i * 164.0f, 80.0f, 164.0f, 456.0f);
            if (CGRect.containsPoint(rCols, location)) {
                m_nTouchCol = i;
                // Touching a column asks the Engine to stop that reel early, using the same "last"
                // state that controlSlot sets on its timer.
                m_Eng.m_strState[i] = "last";
            }
        }

        return super.ccTouchesBegan(event);
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CGPoint location = convertTouchToNodeSpace(event);

        for (int i = 0; i < COL_; i++) {
            CGRect rCols = CGRect.make(70.0f + i * 164.0f, 80.0f, 164.0f, 456.0f);
            // A release in the same column above the start point (an upward swipe) starts a spin,
            // unless a paid or free spin is queued.
            if (CGRect.containsPoint(rCols, location) && i == m_nTouchCol)
                if (location.y > m_fSTPointY && !isInSpinning())
                    startSlot();
        }

        return super.ccTouchesEnded(event);
    }

    /**
     * Ignored while spinning; otherwise it shows an interstitial ad, saves the state and fades to
     * the title screen.
     */
    public void onBack(Object sender) {
        if (isInSpinning()) return;
        AppLovinInterstitialAd.show(CCDirector.sharedDirector().getActivity());
        SoundManager.sharedSoundManager().playBGM(R.raw.click);
        setInfo();
        CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.7f, TitleLayer.scene()));
    }

    /**
     * Saves the full Engine state before leaving for the store, in the same format as onPayTable.
     */
    public void onCoinBuy(Object sender) {
        if (isInSpinning()) return;
        SoundManager.sharedSoundManager().playBGM(R.raw.click);

        String strSlot = "", strTempSlot = "";
        String strRowIndex = "", strGameResult = "";
        String strColCount = "";
        // Each value plus one is appended as one character: row index and column count only on the
        // first outer pass (5 characters each), the slot grid for the first 4 rows (20 characters)
        // and the temporary grid for all 13 rows (65 characters).
        for (int i = 0; i < CHARACTER_COUNT + 2; i++)
            for (int j = 0; j < COL_; j++) {
                if (i == 0) {
                    strRowIndex = String.format("%s%c", strRowIndex, m_Eng.m_nRowIndex[j] + 1);
                    strColCount = String.format("%s%c", strColCount, m_Eng.m_nColCount[j] + 1);
                }
                if (i < ROW_) {
                    strSlot = String.format("%s%c", strSlot, m_Eng.m_nArrSlot[i][j] + 1);
                }
                strTempSlot = String.format("%s%c", strTempSlot, m_Eng.m_nArrTempSlot[i][j] + 1);
            }
        int nCount = 0;
        for (int i = 0; i < m_Eng.m_vecGameResult.size(); i++) {
            GameResult result = m_Eng.m_vecGameResult.get(i);
            // Each result adds three characters: line index, match count and symbol, each plus
            // one.
            strGameResult = String.format("%s%c%c%c", strGameResult, result.nRuleLineIndex + 1, result.nEqualCount + 1, result.nCharacterIndex + 1);
            nCount++;
        }
        AppSettings.setting.setGameResult(strGameResult);
        AppSettings.setting.setGameResultCount(nCount);
        setInfo();
        AppSettings.setting.setPayTableFlag(true);
        AppSettings.setting.setSlot(strSlot);
        AppSettings.setting.setTempSlot(strTempSlot);
        AppSettings.setting.setRowIndex(strRowIndex);
        AppSettings.setting.setColCount(strColCount);
        CCDirector.sharedDirector().replaceScene(CCSlideInBTransition.transition(0.7f, Store.scene()));
    }

    /**
     * Cycles the active line count from 1 up to the current maximum; with a maximum of 5, pressing
     * at 5 returns to 1.
     */
    public void onLines(Object sender) {
        if (isInSpinning()) return;
        SoundManager.sharedSoundManager().playBGM(R.raw.click);
        m_Eng.m_nRuleLineCount++;
        if (m_Eng.m_nRuleLineCount > m_Eng.m_nMaxLineCount)
            m_Eng.m_nRuleLineCount = 1;
        m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
        drawLine(true);
    }

    /**
     * Cycles the maximum from 1 to 15 and resets the active line count to match it.
     */
    public void onMaxLines(Object sender) {
        if (isInSpinning()) return;
        SoundManager.sharedSoundManager().playBGM(R.raw.click);
        m_Eng.m_nMaxLineCount++;
        if (m_Eng.m_nMaxLineCount > RULE_LINE_COUNT)
            m_Eng.m_nMaxLineCount = 1;
        m_Eng.m_nRuleLineCount = m_Eng.m_nMaxLineCount;
        m_lblLines.setString(String.format("%d", m_Eng.m_nRuleLineCount));
        m_lblMaxLines.setString(String.format("%d", m_Eng.m_nMaxLineCount));
        drawLine(true);
    }

    /**
     * Cycles the bet per line through 1 to 10.
     */
    public void onBet(Object sender) {
        if (isInSpinning()) return;
        SoundManager.sharedSoundManager().playBGM(R.raw.click);
        m_Eng.m_nBet++;
        if (m_Eng.m_nBet > 10)
            m_Eng.m_nBet = 1;
        m_lblBets.setString(String.format("%d", m_Eng.m_nBet));
    }

    /**
     * Queues a single paid spin and starts it at once instead of waiting for a schedule.
     */
    public void onSpin(Object sender) {
        if (isInSpinning()) return;
        m_nSpinCnt = 1;
        m_Eng.m_bFree = false;
        spin(0);
    }

    /**
     * Same state capture as onCoinBuy, but the next screen is the pay table.
     */
    public void onPayTable(Object sender) {
        if (isInSpinning()) return;
        SoundManager.sharedSoundManager().playBGM(R.raw.click);

        String strSlot = "", strTempSlot = "";
        String strRowIndex = "", strGameResult = "";
        String strColCount = "";
        for (int i = 0; i < CHARACTER_COUNT + 2; i++)
            for (int j = 0; j < COL_; j++) {
                if (i == 0) {
                    strRowIndex = String.format("%s%c", strRowIndex, m_Eng.m_nRowIndex[j] + 1);
                    strColCount = String.format("%s%c", strColCount, m_Eng.m_nColCount[j] + 1);
                }
                if (i < ROW_) {
                    strSlot = String.format("%s%c", strSlot, m_Eng.m_nArrSlot[i][j] + 1);
                }
                strTempSlot = String.format("%s%c", strTempSlot, m_Eng.m_nArrTempSlot[i][j] + 1);
            }
        int nCount = 0;
        for (int i = 0; i < m_Eng.m_vecGameResult.size(); i++) {
            GameResult result = m_Eng.m_vecGameResult.get(i);
            strGameResult = String.format("%s%c%c%c", strGameResult, result.nRuleLineIndex + 1, result.nEqualCount + 1, result.nCharacterIndex + 1);
            nCount++;
        }
        AppSettings.setting.setGameResult(strGameResult);
        AppSettings.setting.setGameResultCount(nCount);
        setInfo();
        AppSettings.setting.setPayTableFlag(true);
        AppSettings.setting.setSlot(strSlot);
        AppSettings.setting.setTempSlot(strTempSlot);
        AppSettings.setting.setRowIndex(strRowIndex);
        AppSettings.setting.setColCount(strColCount);
        CCDirector.sharedDirector().replaceScene(CCSlideInBTransition.transition(0.7f, PayTableLayer.scene()));
    }

    /**
     * Queues 10 paid spins; compareCards schedules each next one and restores the button when the
     * count reaches 0.
     */
    public void onAutoSpin(Object sender) {
        if (isInSpinning()) return;
        m_btnAutoSpin.setVisible(false);
        m_btnStopSpin.setVisible(true);
        m_nSpinCnt = 10;
        m_Eng.m_bFree = false;
        spin(0);
    }

    /**
     * Not blocked while spinning: it only clears the queue, so the current spin and any free spins
     * still finish.
     */
    public void onStopAutoSpin(Object sender) {
        m_btnAutoSpin.setVisible(true);
        m_btnStopSpin.setVisible(false);
        m_nSpinCnt = 0;
    }
}
