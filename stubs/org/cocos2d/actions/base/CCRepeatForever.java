// Stand-in for the cocos2d-android engine's CCRepeatForever (the engine is not on any registry): restarts
// its action each time it ends.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
    private final CCAction other;

    private CCRepeatForever(CCAction other) {
        this.other = other;
    }

    public static CCRepeatForever action(CCAction other) {
        return new CCRepeatForever(other);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        other.start(target);
    }

    @Override
    public void step(float dt) {
        other.step(dt);
        // Restarting drops the leftover time, which cocos2d-android's CCRepeatForever steps on
        // into the new run.
        if (other.isDone())
            other.start(target);
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
