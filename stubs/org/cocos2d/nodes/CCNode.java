// Stand-in for the cocos2d-android engine's CCNode (the engine is not on any registry): the scene tree,
// its geometry, schedules by method name and running actions. Nothing is drawn to pixels.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    /** A schedule fires when it is within half a frame of its interval. */
    private static final float HALF_FRAME = 1.0f / 120;

    private final ArrayList<CCNode> children = new ArrayList<CCNode>();
    private CCNode parent;
    private int tag = -1;
    private int zOrder;
    private CGPoint position = CGPoint.zero();
    private CGPoint anchorPoint = CGPoint.zero();
    private CGSize contentSize = CGSize.zero();
    private float scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true;
    /** False for layers, scenes and menus: their anchor point does not move them. */
    protected boolean isRelativeAnchorPoint = true;

    private final LinkedHashMap<String, Timer> timers = new LinkedHashMap<String, Timer>();
    private final ArrayList<CCAction> actions = new ArrayList<CCAction>();

    private static class Timer {
        final Method method;
        final float interval;
        float elapsed;

        Timer(Method method, float interval) {
            this.method = method;
            this.interval = interval;
        }
    }

    public void addChild(CCNode child) {
        addChild(child, child.zOrder);
    }

    /**
     * There is no onEnter or onExit here, unlike the engine: a child added to the running scene
     * gets no call and is ticked from the next frame on.
     */
    public void addChild(CCNode child, int z) {
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z)
            i--;
        child.zOrder = z;
        child.parent = this;
        children.add(i, child);
    }

    public void addChild(CCNode child, int z, int tag) {
        child.tag = tag;
        addChild(child, z);
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    public void removeChildByTag(int tag, boolean cleanup) {
        for (CCNode child : children) {
            if (child.tag == tag) {
                child.removeFromParentAndCleanup(cleanup);
                return;
            }
        }
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<CCNode>(children)) {
            child.removeFromParentAndCleanup(cleanup);
        }
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
        if (cleanup)
            cleanup();
    }

    /** Ends the schedules and actions of this node and of all its children. */
    public void cleanup() {
        unscheduleAllSelectors();
        actions.clear();
        for (CCNode child : children)
            child.cleanup();
    }

    //********** schedules, ticked by the director while the node is in the running scene *****
    public void schedule(String selector, float interval) {
        try {
            timers.put(selector, new Timer(getClass().getMethod(selector, float.class), interval));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(getClass().getName() + " has no method " + selector + "(float)", e);
        }
    }

    public void unschedule(String selector) {
        timers.remove(selector);
    }

    public void unscheduleAllSelectors() {
        timers.clear();
    }

    void tick(float dt) {
        for (Timer timer : new ArrayList<Timer>(timers.values())) {
            if (!timers.containsValue(timer))
                continue;
            timer.elapsed += dt;
            // A timer fires up to half a frame early here, unlike the engine, which waits until
            // elapsed reaches the interval: an interval of 0.5 fires once elapsed passes about
            // 0.4917, so 30 frames of 1/60 s trigger it even if the float sum falls a little short
            // of 0.5.
            if (timer.elapsed + HALF_FRAME >= timer.interval) {
                float passed = timer.elapsed;
                timer.elapsed = 0;
                invoke(this, timer.method, passed);
            }
        }
    }

    /** Calls a handler that the game names, handing on what it throws. */
    public static void invoke(Object target, Method method, Object arg) {
        try {
            method.invoke(target, arg);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    //********** actions ********************************************************************
    public void runAction(CCAction action) {
        action.start(this);
        actions.add(action);
    }

    void stepActions(float dt) {
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            if (!actions.contains(action))
                continue;
            action.step(dt);
            if (action.isDone())
                actions.remove(action);
        }
    }

    //********** drawing ********************************************************************
    /** Draws this node, then its children in z order; an invisible node shows nothing. */
    public void visit(GL10 gl) {
        if (!visible)
            return;
        draw(gl);
        for (CCNode child : new ArrayList<CCNode>(children))
            child.visit(gl);
    }

    public void draw(GL10 gl) {
    }

    //********** geometry *******************************************************************
    public void setPosition(CGPoint pos) {
        position = CGPoint.ccp(pos.x, pos.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint anchor) {
        anchorPoint = CGPoint.ccp(anchor.x, anchor.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public void setContentSize(CGSize size) {
        contentSize = new CGSize(size.width, size.height);
    }

    public CGSize getContentSize() {
        return new CGSize(contentSize.width, contentSize.height);
    }

    public void setScale(float scale) {
        scaleX = scaleY = scale;
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getScale() {
        return scaleX;
    }

    /** Degrees, clockwise. */
    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * The point of this node's space that q of the parent's space comes from. q = position + R·S·(p − a),
     * plus a for nodes whose anchor does not move them; a is the anchor point times the content size.
     */
    CGPoint convertFromParentSpace(CGPoint q) {
        float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
        float x = q.x - position.x - (isRelativeAnchorPoint ? 0 : ax);
        float y = q.y - position.y - (isRelativeAnchorPoint ? 0 : ay);
        double r = Math.toRadians(rotation);
        float cos = (float) Math.cos(r), sin = (float) Math.sin(r);
        return CGPoint.ccp((x * cos - y * sin) / scaleX + ax, (x * sin + y * cos) / scaleY + ay);
    }

    CGPoint convertToNodeSpace(CGPoint world) {
        return convertFromParentSpace(parent == null ? world : parent.convertToNodeSpace(world));
    }

    /** The touch's view pixel, counted from the top left, in this node's own space. */
    public CGPoint convertTouchToNodeSpace(MotionEvent event) {
        CGSize win = CCDirector.sharedDirector().winSize();
        return convertToNodeSpace(CGPoint.ccp(event.getX(), win.height - event.getY()));
    }
}
