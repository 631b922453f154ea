// Stand-in for the cocos2d-android engine's CCAnimate (the engine is not on any registry): shows each frame
// of an animation on the sprite that runs it, each for the animation's delay.
package org.cocos2d.actions.interval;

import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCAction {
    private final CCAnimation animation;
    private float elapsed;

    private CCAnimate(CCAnimation animation) {
        this.animation = animation;
    }

    public static CCAnimate action(CCAnimation animation) {
        return new CCAnimate(animation);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        elapsed = 0;
        step(0);
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        List<CCSpriteFrame> frames = animation.frames();
        int index = Math.min(frames.size() - 1, (int) (elapsed / animation.delay()));
        ((CCSprite) target).setDisplayFrame(frames.get(index));
    }

    /**
     * The sprite keeps the last frame when done; cocos2d-android's action(animation) restores the
     * original frame on stop.
     */
    @Override
    public boolean isDone() {
        return elapsed >= animation.frames().size() * animation.delay();
    }
}
