// Stand-in for the cocos2d-android engine's CCAction (the engine is not on any registry): what a node runs,
// stepped each frame by the director until it is done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * There is no stop or update here, unlike the engine's CCAction.
 */
public abstract class CCAction {
    protected CCNode target;

    /** Begins (again) on the node that runs it. */
    public void start(CCNode target) {
        this.target = target;
    }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
