// Stand-in for the cocos2d-android engine's CCAnimation (the engine is not on any registry): sprite frames
// shown one after another, each for the same delay.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

public class CCAnimation {
    private final float delay;
    private final ArrayList<CCSpriteFrame> frames = new ArrayList<CCSpriteFrame>();

    private CCAnimation(float delay) {
        this.delay = delay;
    }

    /**
     * The name is dropped here, unlike the engine, which keeps it on the animation.
     */
    public static CCAnimation animation(String name, float delay) {
        return new CCAnimation(delay);
    }

    public void addFrame(CCSpriteFrame frame) {
        frames.add(frame);
    }

    public List<CCSpriteFrame> frames() {
        return frames;
    }

    public float delay() {
        return delay;
    }
}
