// Stand-in for the cocos2d-android engine's CCMenuItem (the engine is not on any registry): an item of a
// menu that calls its target's public selector(Object) with itself when activated.
package org.cocos2d.menus;

import java.lang.reflect.Method;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
    private final Object target;
    private final Method selector;

    protected CCMenuItem(Object target, String selector) {
        setAnchorPoint(0.5f, 0.5f);
        this.target = target;
        try {
            this.selector = target.getClass().getMethod(selector, Object.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(target.getClass().getName() + " has no method " + selector + "(Object)", e);
        }
    }

    /**
     * There is no enabled state here, unlike the engine's item, so activate calls the selector
     * every time.
     */
    public void activate() {
        invoke(target, selector, this);
    }

    /** A plain item looks the same selected or not. */
    public void selected() {
    }

    public void unselected() {
    }
}
