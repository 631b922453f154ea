// Stand-in for the cocos2d-android engine's CCFadeTransition (the engine is not on any registry): no fade is
// drawn, the next scene shows at once.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCFadeTransition {
    public static CCScene transition(float t, CCScene scene) {
        return scene;
    }
}
