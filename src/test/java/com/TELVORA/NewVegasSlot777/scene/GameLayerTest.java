/*
 * Plays stage 1 through the real GameLayer by tapping button positions of the 960x640 layout.
 * (896, 64) spins, (780, 64) toggles auto spin, and (228, 34), (428, 34) and (632, 34) cycle
 * lines, max lines and bet. (880, 600) goes back, (68, 64) opens the pay table and (220, 570)
 * opens the store. Outcomes are fixed by overwriting the engine's 13-row reel strips before a
 * spin, then checked through the engine's fields, the visible children and the stored coins.
 */
package com.TELVORA.NewVegasSlot777.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.TELVORA.NewVegasSlot777.AppSettings;
import com.TELVORA.NewVegasSlot777.GameTest;
import com.TELVORA.NewVegasSlot777.scene.game.CoinLayer;
import com.TELVORA.NewVegasSlot777.scene.game.Particle;

import java.util.Arrays;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameLayerTest extends GameTest {
	private GameLayer game;

	/** Opens stage 1 from the title. */
	private void enterGame() {
		startToTitle();
		// A tap at the title's centre enters the page shown, which is stage 1 on a fresh start.
		tap(480, 320);
		game = layer();
	}

	/** Fills a reel's strip with one symbol, so that it stops showing only that symbol. */
	private void fillReel(int col, int symbol) {
		for (int row = 0; row < 13; row++)
			game.m_Eng.m_nArrTempSlot[row][col] = symbol;
	}

	private void spinAndWait() {
		tap(896, 64);
		assertTrue(spinning());
		// 4.5 s is long enough for all five reels to stop.
		idle(4.5);
	}

	private boolean spinning() {
		for (boolean b : game.m_Eng.m_bSloting)
			if (b)
				return true;
		return false;
	}

	private long shown(Class<?> type) {
		return game.getChildren().stream().filter(n -> type.isInstance(n) && n.getVisible()).count();
	}

	/** The pay lines that show: sprites of a line's size. */
	private long shownLines() {
		return game.getChildren().stream().filter(n -> n instanceof CCSprite && n.getVisible()
				&& n.getContentSize().width == 700 && n.getContentSize().height == 12).count();
	}

	private static int[][] copy(int[][] grid) {
		return Arrays.stream(grid).map(int[]::clone).toArray(int[][]::new);
	}

	/** Five of symbol 3 on the one line pay 500 at bet 1. */
	@Test
	public void spinPaysAWinningLineAndShowsIt() {
		enterGame();
		for (int col = 0; col < 5; col++)
			fillReel(col, 3);
		spinAndWait();
		assertFalse(spinning());
		// A winning spin does not take the bet: 500 + 500 = 1000.
		assertEquals(1000, AppSettings.setting.getCoin());
		assertEquals("500", game.m_lblWinPoints.getString());
		// Five children tagged above 10000 are expected, one for each symbol of the five-symbol
		// win.
		assertEquals(5, game.getChildren().stream().filter(n -> n.getTag() > 10000).count());
		assertEquals(5, shown(Particle.class));
		assertEquals(1, shownLines());
		idle(0.5);
		assertTrue(shown(CoinLayer.class) > 0);
		// After 2.1 s of rolling, the coin label is expected to show 1001.
		game.m_lblCoin.setVal(1001, 1000);
		idle(2.1);
		assertTrue(labels(game).contains("1001"));
	}

	/** Too few coins. */
	@Test
	public void spinWithTooFewCoinsShowsTheAlert() {
		enterGame();
		// Zeroing only the engine's own coin is enough to refuse the spin.
		game.m_Eng.m_nGameCoin = 0;
		tap(896, 64);
		assertEquals("Coin is insufficient.\n If you continue purchase coins.", alertMessage());
		assertFalse(spinning());
	}

	@Test
	public void dragUpStartsASpinAndATouchStopsItsReelEarly() {
		enterGame();
		// A drag up from (152, 200) to (152, 400) starts a spin just as the spin button does.
		drag(152, 200, 152, 400);
		assertTrue(game.m_Eng.m_bSloting[4]);
		idle(0.3);
		// A touch at x 808 stops reel 4 early, while reel 3 is still turning a second later.
		tap(808, 300);
		idle(1);
		assertFalse(game.m_Eng.m_bSloting[4]);
		assertTrue(game.m_Eng.m_bSloting[3]);
	}

	@Test
	public void linesMaxLinesAndBetCycleExceptWhileSpinning() {
		enterGame();
		// Lines stay within 1..max lines, so with max at 1 a tap on lines keeps 1.
		tap(228, 34);
		assertEquals("1", game.m_lblLines.getString());
		// Raising max lines to 2 also raises lines to 2 and shows two pay lines.
		tap(428, 34);
		assertEquals("2", game.m_lblMaxLines.getString());
		assertEquals("2", game.m_lblLines.getString());
		assertEquals(2, shownLines());
		tap(228, 34);
		assertEquals("1", game.m_lblLines.getString());
		assertEquals(1, shownLines());
		// Thirteen more taps take max lines from 2 to 15, and one more wraps it to 1.
		for (int i = 0; i < 13; i++)
			tap(428, 34);
		assertEquals("15", game.m_lblMaxLines.getString());
		tap(428, 34);
		assertEquals("1", game.m_lblMaxLines.getString());
		// Nine taps take the bet from 1 to 10, and the tenth wraps it back to 1.
		for (int i = 0; i < 9; i++)
			tap(632, 34);
		assertEquals("10", game.m_lblBets.getString());
		tap(632, 34);
		assertEquals("1", game.m_lblBets.getString());
		// While this spin runs, taps on bet and max lines change nothing.
		tap(896, 64);
		tap(632, 34);
		tap(428, 34);
		assertEquals("1", game.m_lblBets.getString());
		assertEquals("1", game.m_lblMaxLines.getString());
	}

	/** Two losing spins of the chain, then STOP. */
	@Test
	public void autoSpinChainsUntilStopped() {
		enterGame();
		// A different symbol on each reel makes every spin a loss.
		for (int col = 0; col < 5; col++)
			fillReel(col, col);
		tap(780, 64);
		assertTrue(game.m_btnStopSpin.getVisible());
		assertFalse(game.m_btnAutoSpin.getVisible());
		idle(4.5);
		assertFalse(spinning());
		// After a spin ends, auto spin starts the next within 3 s.
		idle(3);
		assertTrue(spinning());
		tap(780, 64);
		assertTrue(game.m_btnAutoSpin.getVisible());
		idle(10);
		assertFalse(spinning());
		// The spin running when STOP is tapped still finishes and costs, so two paid losses at bet
		// 1 on one line give 500 - 2 = 498.
		assertEquals(498, AppSettings.setting.getCoin());
	}

	/**
	 * Three scatters on the first reel void every line and add five free spins; a drag up
	 * while the last one waits starts nothing; once they have run, a drag up is a paid spin again.
	 */
	@Test
	public void scattersWithAllLinesGiveFreeSpins() {
		enterGame();
		// All 15 lines make the scatters count; reel 0 is then filled with 12, the scatter symbol.
		game.m_Eng.m_nMaxLineCount = game.m_Eng.m_nRuleLineCount = 15;
		fillReel(0, 12);
		for (int col = 1; col < 5; col++)
			fillReel(col, col);
		spinAndWait();
		// The scatter spin is a paid loss: 500 - 15 = 485.
		assertEquals(485, AppSettings.setting.getCoin());
		assertEquals("You have 5 free spins", game.m_lblFreeSpins.getString());
		assertTrue(game.m_lblFreeSpins.getVisible());
		// From here reel 0 shows 0, so the free spins add no more scatters.
		fillReel(0, 0);
		idle(3);
		assertTrue(spinning());
		idle(4.5);
		// A free spin costs nothing, so the balance is still 485.
		assertEquals(485, AppSettings.setting.getCoin());
		assertEquals("You have 4 free spins", game.m_lblFreeSpins.getString());
		idle(18.5);
		assertEquals("You have 1 free spins", game.m_lblFreeSpins.getString());
		// A drag up while the last free spin waits to start is ignored.
		drag(152, 200, 152, 400);
		assertFalse(spinning());
		idle(11.5);
		assertFalse(game.m_lblFreeSpins.getVisible());
		drag(152, 200, 152, 400);
		assertTrue(spinning());
		idle(4.5);
		// This is a paid spin again, at 15 lines and bet 1: 485 - 15 = 470.
		assertEquals(470, AppSettings.setting.getCoin());
	}

	@Test
	public void payTableKeepsTheReelsAndTheWins() {
		enterGame();
		for (int col = 0; col < 5; col++)
			fillReel(col, 3);
		spinAndWait();
		int[][] reels = copy(game.m_Eng.m_nArrSlot);
		// (68, 64) opens the pay table, (100, 460) opens its overlay tagged 1001, and (560, 160)
		// closes it.
		tap(68, 64);
		PayTableLayer table = layer();
		tap(100, 460);
		assertNotNull(overlay(table));
		tap(560, 160);
		assertNull(overlay(table));
		// Going back gives a GameLayer with the same reels and the winning line still marked, and
		// the 500 is not paid a second time.
		tap(880, 600);
		game = layer();
		idle(0.5);
		assertArrayEquals(reels, game.m_Eng.m_nArrSlot);
		assertEquals(1, game.m_Eng.m_vecGameResult.size());
		assertEquals(5, game.getChildren().stream().filter(n -> n.getTag() > 10000).count());
		assertEquals(1000, AppSettings.setting.getCoin());
		assertEquals(1000, game.m_Eng.m_nGameCoin);
	}

	private static CCNode overlay(PayTableLayer table) {
		return table.getChildren().stream().filter(n -> n.getTag() == 1001).findFirst().orElse(null);
	}

	@Test
	public void storeOpensFromTheCoinAndReturnsToTheSameReels() {
		enterGame();
		int[][] reels = copy(game.m_Eng.m_nArrSlot);
		// A tap on the coin display at (220, 570) opens the store.
		tap(220, 570);
		assertTrue(layer() instanceof Store);
		// Swiping 300 units left moves to the next item, and the tap buys it; the purchase log is
		// expected to name item 1.
		drag(700, 364, 400, 364);
		idle(0.2);
		tap(520, 140);
		assertEquals("in app purchase : 1", ShadowLog.getLogsForTag("Tamsin").get(0).msg);
		tap(880, 600);
		game = layer();
		assertArrayEquals(reels, game.m_Eng.m_nArrSlot);
	}

	@Test
	public void backSavesTheGameAndShowsTheTitle() {
		enterGame();
		// One tap each on max lines and bet raises both to 2, and lines follow max lines up to 2.
		tap(428, 34);
		tap(632, 34);
		game.m_Eng.m_nGameCoin = 1234;
		// Back saves coin, lines, max lines and bet, and the title shows the new balance.
		tap(880, 600);
		assertTrue(layer() instanceof TitleLayer);
		assertTrue(labels(layer()).contains("1234"));
		assertEquals(1234, AppSettings.setting.getCoin());
		assertEquals(2, AppSettings.setting.getLineCount());
		assertEquals(2, AppSettings.setting.getMaxLineCount());
		assertEquals(2, AppSettings.setting.getBetCount());
	}
}
