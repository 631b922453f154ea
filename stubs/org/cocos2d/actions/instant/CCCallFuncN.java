// Stand-in for the cocos2d-android engine's CCCallFuncN (the engine is not on any registry): calls the
// target's public selector(Object) once, with the node that runs it.
package org.cocos2d.actions.instant;

import java.lang.reflect.Method;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFuncN extends CCAction {
    private final Object callTarget;
    private final Method selector;
    private boolean done;

    private CCCallFuncN(Object callTarget, String selector) {
        this.callTarget = callTarget;
        try {
            this.selector = callTarget.getClass().getMethod(selector, Object.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(callTarget.getClass().getName() + " has no method " + selector + "(Object)", e);
        }
    }

    public static CCCallFuncN action(Object target, String selector) {
        return new CCCallFuncN(target, selector);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        done = false;
    }

    @Override
    public void step(float dt) {
        if (!done) {
            // The call happens on the first step after start, not inside start as in
            // cocos2d-android.
            done = true;
            CCNode.invoke(callTarget, selector, target);
        }
    }

    @Override
    public boolean isDone() {
        return done;
    }
}
