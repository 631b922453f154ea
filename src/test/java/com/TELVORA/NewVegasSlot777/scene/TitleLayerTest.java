/*
 * Exercises the title's stage pages and daily wheel with real taps and drags. A centre tap stores
 * the shown page's stage, then opens it only when the coins reach its bar or it is unlocked. (480,
 * 40) opens the daily wheel, (560, 50) spins it and (880, 600) goes back.
 */
package com.TELVORA.NewVegasSlot777.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.TELVORA.NewVegasSlot777.AppSettings;
import com.TELVORA.NewVegasSlot777.GameTest;
import com.TELVORA.nodes.GrowButton;

import java.util.Arrays;

import org.junit.Test;

public class TitleLayerTest extends GameTest {
	/** Swipes the stage pages; over 240 units moves one page. */
	private static void swipe(float dx) {
		drag(480, 320, 480 + dx, 320);
		// 0.2 s lets the page settle before the next tap or swipe.
		idle(0.2);
	}

	/** The stage that a tap on the shown page stores tells the page. */
	@Test
	public void dragsMoveOnePageWithinTheFirstAndTheLast() {
		startToTitle();
		swipe(-300);
		tap(480, 320);
		assertEquals(2, AppSettings.setting.getCurrentStage());
		// A swipe of 200 is under the 240 threshold, so the page stays at 2.
		swipe(-200);
		tap(480, 320);
		assertEquals(2, AppSettings.setting.getCurrentStage());
		// Four more swipes from page 2 would pass page 5, yet the pages stop at the last one.
		for (int i = 0; i < 4; i++)
			swipe(-300);
		tap(480, 320);
		assertEquals(5, AppSettings.setting.getCurrentStage());
		// Five right swipes from page 5 and a sixth of 250 all end on the first page.
		for (int i = 0; i < 5; i++)
			swipe(300);
		swipe(250);
		tap(480, 320);
		assertEquals(1, AppSettings.setting.getCurrentStage());
		assertTrue(layer() instanceof GameLayer);
	}

	/** Too few coins keep the title with an alert; the bar's coins open the stage. */
	@Test
	public void aStageOpensWhenTheCoinsReachItsBar() {
		startToTitle();
		swipe(-300);
		tap(480, 320);
		assertEquals(2, AppSettings.setting.getCurrentStage());
		// Stage 2's bar is 2000 coins and 500 falls short, yet the stage is stored before the
		// refusal.
		assertEquals("Coin is insufficient.\n If you would like to enter this room, You must get 2000 coins.", alertMessage());
		assertTrue(layer() instanceof TitleLayer);
		AppSettings.setting.setCoin(2000);
		tap(480, 320);
		assertTrue(layer() instanceof GameLayer);
	}

	/** The daily wheel's unlock opens stage 3 below its bar. */
	@Test
	public void anUnlockedStageOpensBelowItsBar() {
		startToTitle();
		AppSettings.setting.unlockStage_2(true);
		swipe(-300);
		swipe(-300);
		tap(480, 320);
		assertEquals(3, AppSettings.setting.getCurrentStage());
		assertTrue(layer() instanceof GameLayer);
	}

	@Test
	public void theDailySpinPaysItsPrizeOnceADay() {
		startToTitle();
		tap(480, 40);
		DailySpinLayer daily = layer();
		tap(560, 50);
		assertTrue(AppSettings.setting.getManualSpin());
		assertEquals(1, shownButtons());
		// Back is refused while the wheel turns; the 30 s let it stop and pay.
		tap(880, 600);
		assertTrue(layer() instanceof DailySpinLayer);
		idle(30);
		int prize = AppSettings.setting.getCoin() - 500;
		// The prize is one of the wheel's coin amounts, or 0 when the wheel unlocked a stage
		// instead.
		assertTrue("prize " + prize, Arrays.asList(100, 600, 500, 2000, 300, 700, 200, 5000).contains(prize)
				|| prize == 0 && (AppSettings.setting.isUnlockedStage_1() || AppSettings.setting.isUnlockedStage_2()));
		// Calling the start handler directly makes a second spin on the same day, which gets the
		// once-a-day alert.
		daily.onDailySpinStart(null);
		assertEquals("Sorry.\n Daily spin can work once a day.", alertMessage());
		tap(880, 600);
		assertTrue(labels(layer()).contains(String.valueOf(500 + prize)));
		tap(480, 40);
		assertTrue(layer() instanceof DailySpinLayer);
		// Reopened on the same day, the wheel shows only one button, as it did right after the
		// spin.
		assertEquals(1, shownButtons());
	}

	/** The buttons that show on the running layer. */
	private static long shownButtons() {
		return layer().getChildren().stream().filter(n -> n instanceof GrowButton && n.getVisible()).count();
	}
}
