// Stand-in for the cocos2d-android engine's CCSpriteFrameCache (the engine is not on any registry): reads
// the frames of a plist in assets, each cut by its "frame" rectangle from the texture that
// metadata/textureFileName names.
package org.cocos2d.nodes;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.cocos2d.types.CGRect;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CCSpriteFrameCache {
    private static CCSpriteFrameCache sharedCache;
    private final HashMap<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() {
        if (sharedCache == null)
            sharedCache = new CCSpriteFrameCache();
        return sharedCache;
    }

    public void addSpriteFrames(String plist) {
        HashMap<String, Element> root;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
            root = dict((Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("dict").item(0));
        } catch (Exception e) {
            throw new IllegalArgumentException("Can't read sprite frames " + plist, e);
        }
        String texture = dict(root.get("metadata")).get("textureFileName").getTextContent();
        CCSprite.imageSize(texture);
        for (Map.Entry<String, Element> frame : dict(root.get("frames")).entrySet()) {
            // Only the frame rectangle is read; the offset, rotation and source size that the
            // engine applies are ignored here.
            String[] n = dict(frame.getValue()).get("frame").getTextContent().replaceAll("[{} ]", "").split(",");
            CGRect rect = CGRect.make(Float.parseFloat(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2]), Float.parseFloat(n[3]));
            frames.put(frame.getKey(), new CCSpriteFrame(texture, rect));
        }
    }

    public CCSpriteFrame spriteFrameByName(String name) {
        return frames.get(name);
    }

    public void removeAllSpriteFrames() {
        frames.clear();
    }

    /** The key and value elements of a plist dict. */
    private static HashMap<String, Element> dict(Element dict) {
        HashMap<String, Element> map = new HashMap<String, Element>();
        String key = null;
        for (Node n = dict.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element))
                continue;
            if (key == null) {
                key = n.getTextContent();
            } else {
                map.put(key, (Element) n);
                key = null;
            }
        }
        return map;
    }
}
