// Stand-in for the cocos2d-android engine's CCSlideInBTransition (the engine is not on any registry): no
// slide is drawn, the next scene shows at once.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInBTransition {
    public static CCScene transition(float t, CCScene scene) {
        return scene;
    }
}
