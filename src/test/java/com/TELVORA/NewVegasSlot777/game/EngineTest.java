/*
 * Sets the Engine's reel grid by hand and calls CompareCards directly, pinning its scoring: which
 * lines pay, how a wild and a scatter count, what a losing paid spin costs, and when free spins
 * are added. setUp starts a real activity first so that AppSettings.setting exists. It then seeds
 * 1000 coins, the starting point of every expected total.
 */
package com.TELVORA.NewVegasSlot777.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.TELVORA.NewVegasSlot777.AppSettings;
import com.TELVORA.NewVegasSlot777.FunSLot;
import com.TELVORA.NewVegasSlot777.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The scoring rules that a spin's result rests on, and the daily spin's day. */
public class EngineTest extends GameTest {
	private FunSLot activity;
	private Engine eng;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FunSLot.class).setup().get();
		AppSettings.setting.setCoin(1000);
		eng = new Engine();
	}

	/** Rows 1..3 of the reels; row 0 never pays. */
	private void show(int[]... rows) {
		// Only rows 1..3 are written. clone keeps the test's arrays separate from the engine's, so
		// a later change to one doesn't reach the other.
		for (int r = 0; r < 3; r++)
			eng.m_nArrSlot[r + 1] = rows[r].clone();
	}

	@Test
	public void aWildDoublesOnlyItsOwnLine() {
		show(new int[] {7, 8, 9, 5, 7},
			new int[] {11, 3, 3, 0, 1},
			new int[] {4, 4, 4, 5, 6});
		eng.m_nRuleLineCount = 3;
		eng.CompareCards();
		// line 0: wild + two 3s pays 30, doubled; line 2: three 4s pays 25
		assertEquals(2, eng.m_vecGameResult.size());
		// Each win is added to both the engine's coin and the stored setting: 1000 + 60 + 25 =
		// 1085.
		assertEquals(1000 + 60 + 25, eng.m_nGameCoin);
		assertEquals(1000 + 60 + 25, AppSettings.setting.getCoin());
	}

	@Test
	public void theTopLineIsStraightAndAWildJoinsOnlyTheRunItContinues() {
		show(new int[] {3, 3, 3, 3, 3},
			new int[] {2, 11, 4, 4, 0},
			new int[] {6, 7, 8, 9, 10});
		eng.m_nRuleLineCount = 2;
		eng.CompareCards();
		// line 0: a 2 and a wild pay 2, doubled (the 4s after the wild are another run);
		// line 1: five 3s on the top row pay 500
		assertEquals(1000 + 4 + 500, eng.m_nGameCoin);
	}

	@Test
	public void aScatterVoidsALineAndOnlyAPaidLossCosts() {
		show(new int[] {1, 2, 3, 4, 5},
			new int[] {3, 3, 12, 3, 3},
			new int[] {6, 7, 8, 9, 10});
		eng.m_nRuleLineCount = 3;
		eng.m_nBet = 2;
		eng.CompareCards();
		assertFalse(eng.m_bHit);
		// At bet 2 on 3 lines, the loss costs 2 * 3 = 6, leaving 994.
		assertEquals(1000 - 2 * 3, eng.m_nGameCoin);
		// The second call is a free spin, so the stored balance stays at 994.
		eng.m_bFree = true;
		eng.CompareCards();
		assertEquals(1000 - 2 * 3, AppSettings.setting.getCoin());
	}

	@Test
	public void scattersAddFreeSpinsOnlyWithAllFifteenLines() {
		show(new int[] {12, 1, 2, 3, 4},
			new int[] {5, 12, 6, 7, 8},
			new int[] {9, 10, 12, 0, 1});
		// The same three scatters add nothing at 14 lines; only at 15 do they add 5 free spins.
		eng.m_nRuleLineCount = 14;
		eng.CompareCards();
		assertEquals(0, eng.m_nFreeSpinCnt);
		eng.m_nRuleLineCount = 15;
		eng.CompareCards();
		assertEquals(5, eng.m_nFreeSpinCnt);
	}

	@Test
	public void theDailySpinIsRefusedWithinADayAndOfferedAfterIt() {
		assertFalse(AppSettings.setting.getManualSpin());
		// getManualSpin means the day's spin is already used. With no stored time it is false; a
		// spin 3 h ago gives true, and one 25 h ago gives false.
		long hour = 60 * 60 * 1000;
		spunAgo(3 * hour);
		assertTrue(AppSettings.setting.getManualSpin());
		spunAgo(25 * hour);
		assertFalse(AppSettings.setting.getManualSpin());
	}

	private void spunAgo(long ms) {
		// The write uses the preferences file and key that the setting is expected to read. commit
		// finishes it before the next read.
		activity.getSharedPreferences("funslot_setting", Context.MODE_PRIVATE).edit()
				.putLong("ManualSpin", System.currentTimeMillis() - ms).commit();
	}
}
