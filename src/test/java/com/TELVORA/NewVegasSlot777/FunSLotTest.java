/*
 * Runs the whole FunSLot activity through Robolectric's lifecycle controller. The tests check the
 * startup work (settings, sound, sprite frames, one interstitial request), the timed splash, coins
 * kept across launches, sound volume on pause and resume, and what is freed on destroy. Play
 * services count as present only after installPlayServices puts their package into the shadow
 * package manager. Each test picks its path by whether, and when, it calls that.
 */
package com.TELVORA.NewVegasSlot777;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.TELVORA.NewVegasSlot777.scene.Logo;
import com.TELVORA.NewVegasSlot777.scene.TitleLayer;

import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class FunSLotTest extends GameTest {
	/** The README's start command: prints what is on screen past the splash. */
	@Test
	public void startsWithTheSplashThenShowsTheTitle() {
		controller = Robolectric.buildActivity(FunSLot.class).setup();
		assertNotNull(AppSettings.setting);
		assertNotNull(SoundManager.sharedSoundManager());
		assertNotNull(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("20045.png"));
		// Exactly one interstitial request is expected during startup; AppLovin's show logs it
		// under this tag.
		assertEquals(1, ShadowLog.getLogsForTag("AppLovin").stream().filter(l -> l.msg.equals("show interstitial")).count());
		assertTrue(layer() instanceof Logo);
		// The splash is still up at 2.5 s and gone by 3.2 s, the same wait that startToTitle uses.
		idle(2.5);
		assertTrue(layer() instanceof Logo);
		idle(0.7);
		assertTrue(layer() instanceof TitleLayer);
		// 500 is the balance a first launch is expected to start with, with lines, max lines and
		// bet all at 1.
		assertEquals(500, AppSettings.setting.getCoin());
		assertTrue(labels(layer()).contains("500"));
		System.out.println("On screen: " + layer().getClass().getSimpleName() + ", coins " + labels(layer()));
	}

	@Test
	public void firstLaunchSeedsTheBalanceAndALaterOneKeepsIt() {
		startToTitle();
		assertEquals(1, AppSettings.setting.getLineCount());
		assertEquals(1, AppSettings.setting.getMaxLineCount());
		assertEquals(1, AppSettings.setting.getBetCount());
		AppSettings.setting.setCoin(1234);
		// This is a full teardown, so the second startToTitle makes a new activity that reads the
		// saved settings.
		controller.pause().stop().destroy();
		startToTitle();
		assertEquals(1234, AppSettings.setting.getCoin());
		assertTrue(labels(layer()).contains("1234"));
	}

	@Test
	public void pauseMutesTheMusicAndClosingFreesFramesAndSounds() {
		startToTitle();
		// Pausing drops the sound engine's volume to 0, and resuming brings back 1.
		controller.pause();
		assertEquals(0f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
		controller.resume();
		assertEquals(1f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
		// With background music turned off, resume leaves the volume at 0.
		SoundManager.sharedSoundManager().setBackgroundMusicOn(false);
		controller.pause().resume();
		assertEquals(0f, SoundEngine.sharedEngine().getSoundsVolume(), 0);
		controller.pause().stop().destroy();
		// After destroy, both the cached sprite frames and the sound manager singleton are
		// expected to be gone.
		assertNull(CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("10001.png"));
		assertNull(SoundManager.sharedSoundManager());
	}

	/** Without Google Play services; installed later, they connect on the next start. */
	@Test
	public void missingPlayServicesShowTheirErrorDialog() {
		controller = Robolectric.buildActivity(FunSLot.class).setup();
		// Without the package, mClient is never made, nothing connects, and the error dialog shows
		// instead.
		assertNull(controller.get().mClient);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(alertMessage().startsWith("Google Play services are missing"));
		assertTrue(ShadowLog.getLogsForTag("PanoramaClient").isEmpty());
		controller.pause().stop();
		installPlayServices();
		// restart, start and resume replay the start path on the same activity, which now finds
		// the package and connects.
		controller.restart().start().resume();
		assertEquals("connected", ShadowLog.getLogsForTag("PanoramaClient").get(0).msg);
	}

	private static void installPlayServices() {
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
	}

	/** With Google Play services. */
	@Test
	public void presentPlayServicesConnectTheClientOnStart() {
		// This must run before setup, so the availability check during startup already sees the
		// package.
		installPlayServices();
		FunSLot activity = Robolectric.buildActivity(FunSLot.class).setup().get();
		assertNotNull(activity.mClient);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("connected", ShadowLog.getLogsForTag("PanoramaClient").get(0).msg);
	}
}
