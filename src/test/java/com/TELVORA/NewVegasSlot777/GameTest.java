/*
 * All the helpers are static and go through the shared CCDirector, so they act on whichever
 * activity was started last. controller is left for each test to pause, stop or destroy.
 */
package com.TELVORA.NewVegasSlot777;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game in Robolectric and plays it as a player would: taps and drags on the view at
 * places of the 960x640 design space, and time on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<FunSLot> controller;

	/** Starts FunSLot and waits past the splash to the title. */
	protected FunSLot startToTitle() {
		controller = Robolectric.buildActivity(FunSLot.class).setup();
		idle(3.2);
		return controller.get();
	}

	protected static void idle(double seconds) {
		// Only the main looper is advanced, in whole milliseconds after truncation: 0.05 s is 50
		// ms and 3.2 s is 3200 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** The layer of the running scene. */
	@SuppressWarnings("unchecked")
	protected static <T extends CCNode> T layer() {
		// This assumes the running scene's first child is its layer; a scene with no children
		// fails here.
		return (T) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	protected static void touch(int action, float x, float y) {
		CGSize win = CCDirector.sharedDirector().winSize();
		// The engine's view is taken to be the first child of the content frame.
		View view = ((ViewGroup) CCDirector.sharedDirector().getActivity().findViewById(android.R.id.content)).getChildAt(0);
		// Design space is 960x640 with y pointing up, while Android's y grows down, so y is
		// flipped. On a 1920x1280 window, (480, 320) becomes (960, 640).
		MotionEvent event = MotionEvent.obtain(0, 0, action, x * win.width / 960, win.height - y * win.height / 640, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap, then a frame for what it starts. */
	protected static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// The 50 ms let the frame that the tap starts run before the test checks anything.
		idle(0.05);
	}

	protected static void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		// A single MOVE jumps straight to the end point, so whatever reads the drag sees no steps
		// in between.
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
		idle(0.05);
	}

	protected static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** The texts of the labels that show on a node. */
	protected static List<String> labels(CCNode node) {
		List<String> texts = new ArrayList<String>();
		for (CCNode child : node.getChildren()) {
			if (child.getVisible() && child instanceof CCLabel)
				texts.add(((CCLabel) child).getString());
			// A hidden node is skipped along with its whole subtree; labels are collected depth
			// first, in child order.
			if (child.getVisible())
				texts.addAll(labels(child));
		}
		return texts;
	}
}
