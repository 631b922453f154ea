/*
 * Runs a five-column slot machine: it builds or restores reel strips, animates each column tick by
 * tick, and scores the visible grid against paylines. The constructor reads coin, line and bet
 * settings, then either shuffles new strips or restores saved ones. On each tick ProcessSlot
 * passes every column that is spinning or still offset through SetState, MoveSlot and ResetSlot,
 * which feeds strip symbols into the grid. Once isStopAllSlots reports true, CompareCards pays
 * each winning line into m_nGameCoin, records GameResult entries, adds free spins for scatters and
 * saves the coin total.
 */
package com.TELVORA.NewVegasSlot777.game;

import com.TELVORA.NewVegasSlot777.AppSettings;
import com.TELVORA.NewVegasSlot777.R;
import com.TELVORA.NewVegasSlot777.SoundManager;
import com.TELVORA.NewVegasSlot777.scene.GameLayer;

import java.util.Random;
import java.util.Vector;

public class Engine {
    // for slot machine
    public int[][] m_nArrSlot;
    /**
     * Reel strips per column, 13 rows by 5 columns; a column only uses its first m_nColCount rows.
     */
    public int[][] m_nArrTempSlot;
    /**
     * Used length of each strip, from 11 to 13 when generated.
     */
    public int[] m_nColCount;
    /**
     * Scroll offset of each column; when it reaches m_fBetweenY a new symbol enters at the top.
     */
    public float[] m_fMovingY;
    /**
     * True while a column spins; cleared 30 ticks after the column enters the "last" state.
     */
    public boolean[] m_bSloting;

    public int m_nMaxLineCount;

    /**
     * Next strip row to feed into each column; it counts down and wraps to m_nColCount - 1.
     */
    public int[] m_nRowIndex;
    /**
     * Animation phase per column: "prev", "normal" or "last".
     */
    public String[] m_strState;

    /**
     * Only the first this many entries of nArrRules are scored, and the losing stake is multiplied
     * by it.
     */
    public int m_nRuleLineCount;
    /**
     * Backward step used during "prev"; it starts between -2 and -5 and decays toward 0.
     */
    private float[] m_fPrevStep = new float[5];
    /**
     * Forward step per tick, kept between GameLayer.MIN_VEL and MAX_VEL.
     */
    private float[] m_fMovingYStep = new float[5];
    /**
     * Ticks a spinning column has spent in the "last" state.
     */
    private int[] m_nSlotTick = new int[5];
    public float m_fBetweenY;

    Random rand = new Random();

    public int m_nGameCoin;

    public boolean m_bHit;
    public boolean m_bStartSlot;
    public boolean m_bLoad;
    public Vector<GameResult> m_vecGameResult = new Vector<GameResult>();

    public static int[][][] nArrRules = {
            {{2, 0}, {2, 1}, {2, 2}, {2, 3}, {2, 4}},
            {{1, 0}, {1, 1}, {1, 2}, {1, 3}, {1, 4}},
            {{3, 0}, {3, 1}, {3, 2}, {3, 3}, {3, 4}},
            {{1, 0}, {2, 1}, {3, 2}, {2, 3}, {1, 4}},
            {{3, 0}, {2, 1}, {1, 2}, {2, 3}, {3, 4}},
            {{2, 0}, {1, 1}, {1, 2}, {1, 3}, {2, 4}},
            {{2, 0}, {3, 1}, {3, 2}, {3, 3}, {2, 4}},
            {{1, 0}, {2, 1}, {2, 2}, {2, 3}, {1, 4}},
            {{3, 0}, {2, 1}, {2, 2}, {2, 3}, {3, 4}},
            {{2, 0}, {3, 1}, {2, 2}, {3, 3}, {2, 4}},
            {{2, 0}, {1, 1}, {2, 2}, {1, 3}, {2, 4}},
            {{1, 0}, {2, 1}, {1, 2}, {2, 3}, {1, 4}},
            {{3, 0}, {2, 1}, {3, 2}, {2, 3}, {3, 4}},
            {{1, 0}, {1, 1}, {2, 2}, {1, 3}, {1, 4}},
            {{3, 0}, {3, 1}, {2, 2}, {3, 3}, {3, 4}}};

    /**
     * Payout per symbol type 0 to 10, indexed by matched count minus one; for example type 2 with
     * four in a row pays 200 per bet unit, and a count of one never pays.
     */
    private int[][] nCardsScore = {
            {0, 5, 50, 500, 5000},
            {0, 0, 5, 25, 50},
            {0, 2, 40, 200, 1000},
            {0, 2, 30, 150, 500},
            {0, 2, 25, 100, 300},
            {0, 0, 20, 75, 200},
            {0, 0, 20, 75, 200},
            {0, 0, 15, 50, 100},
            {0, 0, 15, 50, 100},
            {0, 0, 10, 25, 50},
            {0, 0, 10, 25, 50}};

    /**
     * Ids 11 and 12 lie outside nCardsScore, so CompareCards handles them before any table lookup.
     */
    private final int CHARACTER_TYPE_WILD = 11;
    private final int CHARACTER_TYPE_SCATTER = 12;

    /**
     * While set, a losing spin costs no coins.
     */
    public boolean m_bFree;
    /**
     * Accumulates free spins awarded for scatters.
     */
    public int m_nFreeSpinCnt;

    /**
     * Extra free spins by scatter count 0..5, e.g. 3 scatters add 5.
     */
    int nFreeSpinCntAccordingToScatter[] = {
            0, 0, 2, 5, 7, 10
    };

    void getInfo() {
        m_nGameCoin = AppSettings.setting.getCoin();
        m_nRuleLineCount = AppSettings.setting.getLineCount();
        m_nMaxLineCount = AppSettings.setting.getMaxLineCount();
        m_nBet = AppSettings.setting.getBetCount();
    }

    public int m_nBet;

    public Engine() {
        m_nArrSlot = new int[4][5];
        m_nArrTempSlot = new int[13][5];
        m_nColCount = new int[5];
        m_fMovingY = new float[5];
        m_bSloting = new boolean[5];
        m_nRowIndex = new int[5];
        m_strState = new String[5];

        // Settings and per-column state are set first; InitSlot may then overwrite m_nRowIndex and
        // m_nColCount from saved state.
        InitVariable();
        InitSlot();
    }

    private void InitVariable() {
        m_bStartSlot = false;
        int nPrevStep = 4;

        getInfo();
        for (int i = 0; i < 5; i++) {
            m_nRowIndex[i] = GameLayer.DEFAULT_RINDEX;
            m_strState[i] = " ";
            InitCardStartPosY(i);
            m_bSloting[i] = false;
            m_fMovingYStep[i] = GameLayer.MIN_VEL;
            // nextInt(4) + 2 gives 2 to 5, so the first backward step is -2 to -5.
            m_fPrevStep[i] = -(rand.nextInt(nPrevStep) + 2);
        }

        m_nFreeSpinCnt = 0;
        m_bFree = false;
    }


    /**
     * Restores a saved spin in which every stored value is one more than the number, so each
     * character is decoded by subtracting 1; it sets m_bLoad so the next CompareCards skips
     * scoring this grid once.
     */
    private void LoadSlot() {
        m_bStartSlot = true;
        m_bLoad = true;

        String strSlot = AppSettings.setting.getSlot();
        String strTempSlot = AppSettings.setting.getTempSlot();
        String strRowIndex = AppSettings.setting.getRowIndex();
        String strGameResult = AppSettings.setting.getGameResult();
        String strColCount = AppSettings.setting.getColCount();

        int nCount = 0;

        for (int i = 0; i < 13; ++i) {
            for (int j = 0; j < 5; ++j) {
                // Row index and strip length come from the first five characters of their strings,
                // read during the first row pass.
                if (i == 0) {
                    m_nRowIndex[j] = strRowIndex.charAt(j) - 1;
                    m_nColCount[j] = strColCount.charAt(j) - 1;
                }
                if (i < 4)
                    m_nArrSlot[i][j] = strSlot.charAt(nCount) - 1;
                m_nArrTempSlot[i][j] = strTempSlot.charAt(nCount) - 1;
                nCount++;
            }
        }

        nCount = AppSettings.setting.getGameResultCount();
        for (int i = 0; i < nCount; ++i) {
            GameResult r = new GameResult();
            // Each saved result takes three characters: line index, count and symbol.
            r.nRuleLineIndex = strGameResult.charAt(3 * i + 0) - 1;
            r.nEqualCount = strGameResult.charAt(3 * i + 1) - 1;
            r.nCharacterIndex = strGameResult.charAt(3 * i + 2) - 1;
            m_vecGameResult.add(r);
        }
    }

    private void InitSlot() {
        if (!AppSettings.setting.getPayTableFlag()) { // If this slot was recovered from pay, it should be continued the last slot, so we don't need to initialize slot
            // Each strip starts as symbols 0 to 12 in order, one per row.
            for (int i = 0; i < 13; ++i) {
                for (int j = 0; j < 5; ++j) {
                    m_nArrTempSlot[i][j] = i;
                }
            }
            for (int i = 0; i < 5; ++i) {
                m_nColCount[i] = rand.nextInt(3) + 11;   // Random between 11 ~ 13
            }

            int nRandIndex = 0;
            int nTempCard = 0;
            // Five passes, each swapping every used row with a different random used row; rows
            // past the length are never touched, so a length of 11 leaves the wild (11) and
            // scatter (12) out of that column, and 12 leaves only the scatter out.
            for (int m = 0; m < 5; ++m)
                for (int nCol = 0; nCol < 5; ++nCol) {
                    for (int nRow = 0; nRow < m_nColCount[nCol]; ++nRow) {
                        // The loop ends only if the length is above 1, which 11 to 13 guarantees.
                        do {
                            nRandIndex = rand.nextInt(m_nColCount[nCol]);
                        } while (nRandIndex == nRow);
                        nTempCard = m_nArrTempSlot[nRow][nCol];
                        m_nArrTempSlot[nRow][nCol] = m_nArrTempSlot[nRandIndex][nCol];
                        m_nArrTempSlot[nRandIndex][nCol] = nTempCard;
                    }
                }

            // The grid starts as strip rows 7 to 10, all below the minimum length of 11.
            for (int i = 0; i < 4; ++i)
                for (int j = 0; j < 5; ++j)
                    m_nArrSlot[i][j] = m_nArrTempSlot[i + 7][j];
        } else
            LoadSlot();


    }

    public void SetCardBetweenY(float fBetweenY) {
        m_fBetweenY = fBetweenY;
    }

    /**
     * A spinning column keeps the offset left over past one row spacing; a stopped column snaps to
     * 0.
     */
    void InitCardStartPosY(int nColIndex) {
        if (m_bSloting[nColIndex]) {
            m_fMovingY[nColIndex] -= (m_fBetweenY);
        } else {
            m_fMovingY[nColIndex] = 0;
        }
    }

    /**
     * Rows 0 to 2 shift down to 1 to 3, copying from j = 2 upward so nothing is overwritten, then
     * the next strip symbol enters row 0 and the index steps back; with length 12, index 0 wraps
     * to 11.
     */
    void ResetSlot(int nColIndex) {
        if (m_fMovingY[nColIndex] >= m_fBetweenY) {
            for (int j = 2; j >= 0; --j) {
                m_nArrSlot[j + 1][nColIndex] = m_nArrSlot[j][nColIndex];
            }

            m_nArrSlot[0][nColIndex] = m_nArrTempSlot[m_nRowIndex[nColIndex]][nColIndex];
            m_nRowIndex[nColIndex]--;

            if (m_nRowIndex[nColIndex] < 0) {
                m_nRowIndex[nColIndex] = m_nColCount[nColIndex] - 1;
            }
            InitCardStartPosY(nColIndex);
        }
    }

    /**
     * "prev" applies a negative step that shrinks each tick, e.g. -4, -3.08, -2.37, dividing by
     * 1.3 until it rises above -0.2, then 0; "normal" speeds up by 1 per tick to MAX_VEL, and
     * "last" slows by 2 per tick, clamped at MIN_VEL.
     */
    void MoveSlot(int nColIndex) {
        if (m_strState[nColIndex].equals("prev")) {
            m_fMovingY[nColIndex] += m_fPrevStep[nColIndex];
            if (m_fPrevStep[nColIndex] <= -0.2f) {
                m_fPrevStep[nColIndex] /= 1.3f;
            } else {
                m_fPrevStep[nColIndex] = 0;
            }
        } else {
            if (m_strState[nColIndex].equals("normal")) {
                if (m_fMovingYStep[nColIndex] < GameLayer.MAX_VEL) {
                    m_fMovingYStep[nColIndex] += 1;
                }
            }

            if (m_strState[nColIndex].equals("last")) {
                if (m_fMovingYStep[nColIndex] > GameLayer.MIN_VEL) {
                    m_fMovingYStep[nColIndex] -= 2;
                    if (m_fMovingYStep[nColIndex] < GameLayer.MIN_VEL) {
                        m_fMovingYStep[nColIndex] = GameLayer.MIN_VEL;
                    }
                }
            }

            m_fMovingY[nColIndex] += m_fMovingYStep[nColIndex];
        }
    }

    /**
     * Ticks below GameLayer.PREVTICK are the "prev" phase; after that a column is "normal" unless
     * it is already "last", which it keeps.
     */
    void SetState(int tick, int nColIndex) {
        if (tick < GameLayer.PREVTICK) {
            m_strState[nColIndex] = "prev";
        } else {
            if (!m_strState[nColIndex].equals("last")) {
                m_strState[nColIndex] = "normal";
            }
        }

        if (m_bSloting[nColIndex]) {
            if (m_strState[nColIndex].equals("last")) {
                // After 30 ticks in "last" the column stops spinning, but it still moves until
                // ResetSlot reaches the next row boundary and zeroes its offset.
                if (m_nSlotTick[nColIndex] < 30) {
                    m_nSlotTick[nColIndex]++;
                } else {
                    m_bSloting[nColIndex] = false;
                    m_nSlotTick[nColIndex] = 0;
                }
            }
        }
    }

    public void ProcessSlot(int tick) {
        for (int nColIndex = 0; nColIndex < 5; ++nColIndex) {
            if (m_fMovingY[nColIndex] != 0 || m_bSloting[nColIndex]) {
                SetState(tick, nColIndex); //Slot column state: prev, normal or last
                MoveSlot(nColIndex);
                ResetSlot(nColIndex);
            }
        }
    }

    public boolean isStopAllSlots() {
        boolean bIsStop = true;
        for (int i = 0; i < 5; i++) {
            bIsStop &= !m_bSloting[i]; //Every column must have stopped
        }

        return bIsStop;
    }


    /**
     * Reseeds the steps for the next spin, then scores the grid unless LoadSlot just restored it,
     * in which case it only clears m_bLoad.
     */
    public void CompareCards() {
        int nPrevStep = 4;

        for (int i = 0; i < 5; i++) {
            m_fMovingYStep[i] = GameLayer.MIN_VEL;
            m_fPrevStep[i] = -(rand.nextInt(nPrevStep) + 2);
        }
        m_bHit = false;
        m_bStartSlot = false;

        if (!m_bLoad) {
            boolean bWild = false;
            int nCardType = -1;
            int nEqualCount = 1;

            for (int nRuleLineIndex = 0; nRuleLineIndex < m_nRuleLineCount; ++nRuleLineIndex) {
                // each rule line is counted on its own
                nCardType = -1;
                nEqualCount = 1;
                bWild = false;
                // Adjacent pairs are checked left to right; nEqualCount counts matched cells from
                // the left, a differing pair ends the run, and a scatter in any checked pair voids
                // the line.
                for (int nEqualIndex = 0; nEqualIndex < 4; ++nEqualIndex) {
                    int nFirstType = m_nArrSlot[nArrRules[nRuleLineIndex][nEqualIndex][0]][nArrRules[nRuleLineIndex][nEqualIndex][1]];
                    int nSecondType = m_nArrSlot[nArrRules[nRuleLineIndex][nEqualIndex + 1][0]][nArrRules[nRuleLineIndex][nEqualIndex + 1][1]];

                    if (nFirstType == CHARACTER_TYPE_SCATTER || nSecondType == CHARACTER_TYPE_SCATTER) {
                        nCardType = -1;
                        nEqualCount = 1;
                        break;
                    }
                    // A wild inside a run stands for the run's symbol; a leading wild takes its
                    // neighbour's type, and two wilds give type 11.
                    if (nFirstType == CHARACTER_TYPE_WILD && nCardType != -1 && nCardType != CHARACTER_TYPE_WILD)
                        nFirstType = nCardType;
                    if (nFirstType == CHARACTER_TYPE_WILD) {
                        bWild = true;
                        nCardType = nSecondType;
                        nEqualCount++;
                        continue;
                    } else if (nSecondType == CHARACTER_TYPE_WILD) {
                        bWild = true;
                        nCardType = nFirstType;
                        nEqualCount++;
                        continue;
                    } else if (nFirstType != nSecondType)
                        break;

                    nCardType = nFirstType;
                    nEqualCount++;
                }


                // Example: cells 3, 11, 3, 5 give type 3 and count 2 from the wild, then 3,3 makes
                // count 3, then 3 against 5 stops; nCardsScore[3][2] is 30, doubled for the wild
                // to 60, times the bet.
                int nCoin = 0;
                // A run that stays wild pays a flat 5000 whatever its count, and it is always
                // doubled below because a wild was seen.
                if (nCardType == CHARACTER_TYPE_WILD)
                    nCoin = 5000;
                else if (nCardType != -1) {
                    nCoin = nCardsScore[nCardType][nEqualCount - 1];
                }

                if (bWild)
                    nCoin *= 2;

                if (nCoin > 0 && nCardType > -1) {
                    m_bHit = true;
                    GameResult r = new GameResult();
                    r.nRuleLineIndex = nRuleLineIndex;
                    r.nEqualCount = nEqualCount;
                    r.nCharacterIndex = nCardType;
                    m_vecGameResult.add(r);
                    SoundManager.sharedSoundManager().playBGM(R.raw.increase);
                    // A win adds bet times payout; the stake is not charged when any line hits.
                    m_nGameCoin += (m_nBet * nCoin);
                    nEqualCount = 1;
                    nCardType = -1;
                }
            }

            // Scatters count only when all paylines are active, over the 15 cells in rows 1 to 3.
            if (m_nRuleLineCount == GameLayer.RULE_LINE_COUNT) {
                int nScatterCnt = 0;
                for (int nRow = 1; nRow < 4; ++nRow)
                    for (int nCol = 0; nCol < 5; ++nCol) {
                        if (m_nArrSlot[nRow][nCol] == CHARACTER_TYPE_SCATTER)
                            nScatterCnt++;
                    }

                m_nFreeSpinCnt += nFreeSpinCntAccordingToScatter[nScatterCnt];
            }

            // The stake, bet times active lines, is charged only when no line won and free mode is
            // off.
            if (!m_bHit && !m_bFree) {
                SoundManager.sharedSoundManager().playBGM(R.raw.decrease);
                m_nGameCoin -= m_nBet * m_nRuleLineCount;
            }
            // The coin total is saved after every scored spin.
            AppSettings.setting.setCoin(m_nGameCoin);
        } else {
            m_bLoad = false;
        }
    }
}
