// Stand-in for the cocos2d-android engine's CCSequence (the engine is not on any registry): runs its actions
// one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
    private final CCAction[] actions;
    private int current;

    private CCSequence(CCAction[] actions) {
        this.actions = actions;
    }

    public static CCSequence actions(CCAction first, CCAction... rest) {
        CCAction[] all = new CCAction[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return new CCSequence(all);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        current = 0;
        actions[0].start(target);
    }

    @Override
    public void step(float dt) {
        while (current < actions.length) {
            actions[current].step(dt);
            // A finished action's leftover time is dropped here, while the engine's CCSequence
            // passes it on to the next action.
            dt = 0;
            if (!actions[current].isDone())
                return;
            if (++current < actions.length)
                actions[current].start(target);
        }
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }
}
