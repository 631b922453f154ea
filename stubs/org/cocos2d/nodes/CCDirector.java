// Stand-in for the cocos2d-android engine's CCDirector (the engine is not on any registry): runs the scene,
// a frame loop on the main thread (schedules, then actions, then a visit of the running scene) and hands the
// view's touches to the touch-enabled layers. Nothing is drawn to pixels.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final double FRAME_MS = 1000.0 / 60;
    private static CCDirector sharedDirector;

    private Activity activity;
    private CGSize winSize = CGSize.zero();
    private CCScene runningScene, nextScene;
    private Handler handler;
    private boolean running;
    private long lastFrame;
    private double nextFrame;

    private final Runnable frame = new Runnable() {
        public void run() {
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastFrame) / 1000.0f;
            lastFrame = now;
            nextFrame += FRAME_MS;
            handler.postAtTime(this, (long) nextFrame);
            drawScene(dt);
        }
    };

    public static CCDirector sharedDirector() {
        if (sharedDirector == null)
            sharedDirector = new CCDirector();
        return sharedDirector;
    }

    /** Starts again for a new view: no scene, the window's size, a stopped loop on the main looper. */
    public void attachInView(View view) {
        end();
        activity = (Activity) view.getContext();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        winSize = new CGSize(dm.widthPixels, dm.heightPixels);
        handler = new Handler(Looper.getMainLooper());
    }

    public Activity getActivity() {
        return activity;
    }

    public CGSize winSize() {
        return new CGSize(winSize.width, winSize.height);
    }

    /**
     * Unlike the engine's runWithScene, this starts no frame loop; frames run only after resume,
     * which does nothing before attachInView.
     */
    public void runWithScene(CCScene scene) {
        runningScene = scene;
    }

    /** The scene takes over at the start of the next frame. */
    public void replaceScene(CCScene scene) {
        nextScene = scene;
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void pause() {
        running = false;
        if (handler != null)
            handler.removeCallbacks(frame);
    }

    public void resume() {
        if (running || handler == null)
            return;
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        nextFrame = lastFrame + FRAME_MS;
        handler.postAtTime(frame, (long) nextFrame);
    }

    public void end() {
        pause();
        if (runningScene != null)
            runningScene.cleanup();
        runningScene = nextScene = null;
    }

    private void drawScene(float dt) {
        if (nextScene != null) {
            CCScene old = runningScene;
            runningScene = nextScene;
            nextScene = null;
            if (old != null)
                old.cleanup();
        }
        if (runningScene == null)
            return;
        ArrayList<CCNode> nodes = new ArrayList<CCNode>();
        collect(runningScene, nodes);
        for (CCNode node : nodes)
            node.tick(dt);
        for (CCNode node : nodes)
            node.stepActions(dt);
        runningScene.visit(null);
    }

    private static void collect(CCNode node, ArrayList<CCNode> nodes) {
        nodes.add(node);
        for (CCNode child : node.getChildren())
            collect(child, nodes);
    }

    /** Hands the event to every touch-enabled layer that shows, topmost first. */
    public boolean onTouchEvent(MotionEvent event) {
        ArrayList<CCLayer> layers = new ArrayList<CCLayer>();
        if (runningScene != null)
            collectTouchLayers(runningScene, layers);
        for (int i = layers.size() - 1; i >= 0; i--) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    layers.get(i).ccTouchesBegan(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    layers.get(i).ccTouchesMoved(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    layers.get(i).ccTouchesEnded(event);
                    break;
            }
        }
        return true;
    }

    private static void collectTouchLayers(CCNode node, ArrayList<CCLayer> layers) {
        if (!node.getVisible())
            return;
        if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
            layers.add((CCLayer) node);
        for (CCNode child : node.getChildren())
            collectTouchLayers(child, layers);
    }
}
