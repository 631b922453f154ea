// Stand-in for the cocos2d-android engine's CCMoveTo (the engine is not on any registry): moves the node in a
// straight line, from where it is when the action starts, over the duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
    private final float duration;
    private final CGPoint end;
    private CGPoint begin;
    private float elapsed;

    private CCMoveTo(float duration, CGPoint end) {
        this.duration = duration;
        this.end = end;
    }

    public static CCMoveTo action(float duration, CGPoint pos) {
        return new CCMoveTo(duration, pos);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        begin = target.getPosition();
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        float t = duration > 0 ? Math.min(1, elapsed / duration) : 1;
        target.setPosition(begin.x + (end.x - begin.x) * t, begin.y + (end.y - begin.y) * t);
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }
}
