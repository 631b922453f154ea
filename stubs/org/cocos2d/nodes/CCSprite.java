// Stand-in for the cocos2d-android engine's CCSprite (the engine is not on any registry): an image from
// assets, or a sprite frame, whose size is its content size. Nothing is drawn to pixels.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    private static final HashMap<String, CGSize> imageSizes = new HashMap<String, CGSize>();

    private CCSpriteFrame displayFrame;
    private int opacity = 255;

    public CCSprite() {
        setAnchorPoint(0.5f, 0.5f);
    }

    public CCSprite(String filename) {
        this();
        setContentSize(imageSize(filename));
    }

    public static CCSprite sprite(String filename) {
        return new CCSprite(filename);
    }

    public void init(CCSpriteFrame frame) {
        setDisplayFrame(frame);
    }

    public void setDisplayFrame(CCSpriteFrame frame) {
        displayFrame = frame;
        setContentSize(frame.rect.size);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getOpacity() {
        return opacity;
    }

    /** The pixel size of a PNG in assets; a missing or unreadable file is an error that names it. */
    static CGSize imageSize(String filename) {
        CGSize size = imageSizes.get(filename);
        if (size == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the bounds are decoded and cached per file name; unlike the engine, no texture
            // is made from the image.
            opts.inJustDecodeBounds = true;
            try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(filename)) {
                BitmapFactory.decodeStream(in, null, opts);
            } catch (IOException e) {
                throw new IllegalArgumentException("Can't load image " + filename, e);
            }
            if (opts.outWidth <= 0)
                throw new IllegalArgumentException("Can't decode image " + filename);
            size = new CGSize(opts.outWidth, opts.outHeight);
            imageSizes.put(filename, size);
        }
        return size;
    }
}
