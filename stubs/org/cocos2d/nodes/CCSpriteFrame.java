// Stand-in for the cocos2d-android engine's CCSpriteFrame (the engine is not on any registry): a rectangle
// cut from a texture image in assets.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
    final String textureFile;
    final CGRect rect;

    CCSpriteFrame(String textureFile, CGRect rect) {
        this.textureFile = textureFile;
        this.rect = rect;
    }
}
