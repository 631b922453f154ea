/*
 * Every lifecycle step of an activity built on this class goes to the one process-wide director.
 * The single GL view is made once and kept where subclasses can reach it.
 */
package com.TELVORA.nodes;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Shows the engine's view and attaches the director to it, so the window size and the activity are
 * ready right after super.onCreate. The director's frame loop runs only while the activity is
 * resumed.
 */
public class CocosActivity extends Activity {
	/**
	 * This is set only in onCreate, so it is null before that runs.
	 */
	protected CCGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
	}

	@Override
	protected void onPause() {
		super.onPause();
		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Android calls onDestroy on a configuration change too, so the shared director is ended
		// each time that happens.
		CCDirector.sharedDirector().end();
	}
}
