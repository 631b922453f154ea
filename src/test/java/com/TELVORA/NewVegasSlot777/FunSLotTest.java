package com.TELVORA.NewVegasSlot777;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.TELVORA.NewVegasSlot777.scene.Logo;
import com.TELVORA.NewVegasSlot777.scene.TitleLayer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FunSLotTest extends GameTest {
	/** Job 1, and the README's start command: prints what is on screen past the splash. */
	@Test
	public void startsWithTheSplashThenShowsTheTitle() {
		controller = Robolectric.buildActivity(FunSLot.class).setup();
		assertNotNull(AppSettings.setting);
		assertNotNull(SoundManager.sharedSoundManager());
		assertTrue(layer() instanceof Logo);
		idle(2.5);
		assertTrue(layer() instanceof Logo);
		idle(0.7);
		assertTrue(layer() instanceof TitleLayer);
		assertEquals(500, AppSettings.setting.getCoin());
		assertTrue(labels(layer()).contains("500"));
		System.out.println("On screen: " + layer().getClass().getSimpleName() + ", coins " + labels(layer()));
	}
}
