/*
 * Builds view animations from one shared instance. Rotation, scale with an optional fade, and
 * translation use the older view Animation classes. Two further methods move translationX and
 * translationY along a circle with a repeating ObjectAnimator driven by keyframes. startAnimation
 * and startAnimationRomate first store the circle's centre and radius in instance fields, which
 * circleY reads while the keyframes are built, so those fields always hold the most recent call's
 * values. The three view-animation helpers print any exception instead of throwing, and they start
 * nothing when the view is null.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    /**
     * Circle centre and radius for the keyframe methods. Both startAnimation and
     * startAnimationRomate overwrite them, and circleY reads them.
     */
    private float originX = 0, originY = 0, radius = 0;
    /**
     * Number of keyframes in the current path: 4 × radius for startAnimation and 360 for
     * startAnimationRomate.
     */
    private int keyframeCount;

    /**
     * Private, so instances come only from getInstance.
     */
    private AnimationUtil() {

    }

    /**
     * Solves the circle equation for y at a given x. When signedPlus is set it returns originY +
     * sqrt(r² − (x − originX)²), the larger-y branch that sits lower on screen; otherwise it
     * returns the smaller-y branch. Example: centre (0,0), radius 10 and x = 6 give 8 or −8.
     */
    private float circleY(float x, boolean signedPlus) {
        return  (float) (signedPlus?            (originY + Math.sqrt(radius * radius - (x - originX) * (x - originX))) :
            (originY - Math.sqrt(radius * radius - (x - originX) * (x - originX))));
        
    }

    private static AnimationUtil instance = null;

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so every
     * caller shares the circle fields.
     */
    static public AnimationUtil getInstance() {
        if (instance == null) {
            instance = new AnimationUtil();
        }
        return instance;
    }

    /**
     * 顺时针旋转,围绕中心
     *
     * @param view     需要做动画的View
     * @param h        旋转中心x坐标的两倍
     * @param w        旋转中心y坐标的两倍
     * @param Repeat   是否重复
     */
    public void rotateView(View view, int fromDegrees, int toDegrees, int duration, int h, int w, boolean Repeat) {
        try {

            // The pivot is in pixels within the view and is found by integer division, so h = 101
            // and w = 60 give a pivot of (50, 30).
            RotateAnimation rt = new RotateAnimation(fromDegrees, toDegrees, h / 2,
                    w / 2);
            rt.setDuration(duration);
            if (Repeat)
                rt.setRepeatCount(Animation.INFINITE); //重复
            // With shareInterpolator false, the linear interpolator set on the rotation applies to
            // that rotation itself.
            AnimationSet animSet = new AnimationSet(false);
            rt.setInterpolator(new LinearInterpolator());// 设置插入器
            animSet.addAnimation(rt);
            if (view != null)
                view.startAnimation(animSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scaleView(View view, float pngScale, float pngTrans,
        long time, float alpha, boolean showAlpha, boolean Reverse, boolean Repeat) {
        try {

            // Scales both axes from full size to pngScale about a pivot at fraction pngTrans of
            // the view's own size. A pngTrans of 0.5 scales about the centre; 0 scales about the
            // top-left corner.
            ScaleAnimation animSc = new ScaleAnimation(1f, pngScale, 1f,
                pngScale, ScaleAnimation.RELATIVE_TO_SELF, pngTrans,
                ScaleAnimation.RELATIVE_TO_SELF, pngTrans);
            animSc.setDuration(time);
            if (Repeat)
                animSc.setRepeatCount(Animation.INFINITE); //重复
            // 倒序回去
            if (Reverse)
                animSc.setRepeatMode(Animation.REVERSE);
            animSc.setInterpolator(new LinearInterpolator());// 设置插入器
            // The fade runs from opaque to alpha over twice the scale duration. It never gets
            // REVERSE mode, so when Repeat is set it restarts from opaque on each cycle.
            AlphaAnimation animAlpha = new AlphaAnimation(1, alpha);
            animAlpha.setDuration(time * 2);
            if (Repeat)
                animAlpha.setRepeatCount(Animation.INFINITE); //重复

            AnimationSet animSet = new AnimationSet(false);
            // Fill-after keeps the final scale and alpha once a run that doesn't repeat ends.
            animSet.setFillAfter(true);
            animSet.setFillBefore(false);
            animSet.addAnimation(animSc);
            if (showAlpha)
                animSet.addAnimation(animAlpha);

            if (view != null)
                view.startAnimation(animSet);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * @param direction 0：左右
     * @param time      单位ms
     * @param args      参数数组args依次为：坐标x,y,半径r
     */
    @SuppressLint("NewApi")
    public void startAnimation(View view, int direction, long time, float[] args) {
        // args is read as x, y, radius, so it needs at least three elements.
        this.originX = args[0];
        this.originY = args[1];
        this.radius = args[2];
        // x moves one unit per keyframe, and a full loop crosses the diameter twice. A radius of
        // 10 therefore gives 40 keyframes; a fractional count is truncated.
        keyframeCount = (int) (4 * radius);
        Keyframe[] keyframes = new Keyframe[keyframeCount];
        Keyframe[] keyframes1 = new Keyframe[keyframeCount];
        // Fractions start at keyStep rather than 0. With 40 keyframes they run 0.025, 0.05, … up
        // to about 1.0.
        float keyStep = (float) 1 / keyframeCount;
        float key1 = keyStep;
       // The direction picks the start point and the turning sense. The arrays are filled only for
       // directions 0 to 3, and each of those sets every index.
       for (int i = 0; i < keyframeCount; i++) {
           if (direction == 0) {
               // Direction 0 with radius 10: indices 0–19 take x from originX − 10 to originX + 9
               // on the larger-y branch. Indices 20–39 return from originX + 10 to originX − 9 on
               // the smaller-y branch.
               if (i < keyframeCount / 2) {
                   keyframes[i] = Keyframe.ofFloat(key1, i + originX - radius);
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(i + originX - radius, true));
                   DebugLog.logInfo("AnimationUtil", "key1 = " + key1 + " keyStep=" + keyStep);
               } else {
                   keyframes[i] = Keyframe.ofFloat(key1, originX + radius - (i - radius * 2));
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(originX + radius - (i - radius * 2), false));
                   DebugLog.logInfo("AnimationUtil", "key2 = " + key1 + " keyStep=" + keyStep);
               }
           }
           //起点：在x轴的下方，朝右侧走
           else if (direction == 1) {
               // Direction 1 starts at (originX, originY + radius). With radius 10, indices 0–9
               // take x to originX + 9. Indices 10–29 return from originX + 10 to originX − 9 on
               // the smaller-y branch. Indices 30–39 go from originX − 10 to originX − 1.
               if (i < keyframeCount / 4) {//第一步朝右侧走
                   float x = i + originX;
                   keyframes[i] = Keyframe.ofFloat(key1, x);
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(x, true));
               } else if (i >= keyframeCount / 4 && i < keyframeCount * 3 / 4) {//第二步朝左侧走
                   float x = originX + radius * 2 - i;
                   keyframes[i] = Keyframe.ofFloat(key1, x);
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(x, false));
               } else {//第三步接着朝右侧走
                   float x = originX - radius * 4 + i;
                   keyframes[i] = Keyframe.ofFloat(key1, x);
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(x, true));
               }
           }
           else if (direction == 2) {
               // Direction 2 runs opposite to direction 0. With radius 10, x goes from originX +
               // 10 down to originX − 9 on the smaller-y branch, then from originX − 10 up to
               // originX + 9 on the larger-y branch.
               if (i >= keyframeCount / 2) {
                   float x = i + originX - radius * 3;
                   keyframes[i] = Keyframe.ofFloat(key1, x);
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(x, true));
               } else {
                   float x = originX + radius - i;
                   keyframes[i] = Keyframe.ofFloat(key1, x);
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(x, false));
               }
           }
           else if (direction == 3) {
               // Direction 3 starts at (originX, originY − radius) and runs opposite to direction
               // 1. With radius 10, x goes to originX − 9, then from originX − 10 to originX + 9
               // on the larger-y branch, then from originX + 10 down to originX + 1.
               if (i < keyframeCount / 4) {
                   float x = originX - i;
                   keyframes[i] = Keyframe.ofFloat(key1, x);
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(x, false));
               } else if (i >= keyframeCount / 4 && i < keyframeCount * 3 / 4) {
                   float x = originX + i - 2 * radius;
                   keyframes[i] = Keyframe.ofFloat(key1, x);
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(x, true));
               } else {
                   float x = originX + radius * 4 - i;
                   keyframes[i] = Keyframe.ofFloat(key1, x);
                   keyframes1[i] = Keyframe.ofFloat(key1, circleY(x, false));
               }
           }
            key1 += keyStep;
        }
        // The values are translations, so the circle is laid out in offsets from the view's
        // laid-out position.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", keyframes1);
        ObjectAnimator oanim = ObjectAnimator.ofPropertyValuesHolder(
                view, pvhY, pvhX).setDuration(time);
        // The loop repeats with even timing, and the animator isn't returned, so this method
        // offers no handle for stopping it.
        oanim.setRepeatCount(ObjectAnimator.INFINITE);
        oanim.setInterpolator(new LinearInterpolator());
        oanim.start();
    }

    /**
     * @param args      参数数组args依次为：坐标x,y,半径r
     * @param offset    起始角度(弧度)
     */
    @SuppressLint("NewApi")
    public void startAnimationRomate(View view, int direction, long time, float[] args, int offset) {
        this.originX = args[0];
        this.originY = args[1];
        this.radius = args[2];
        // Always 360 keyframes, one per degree, whatever the radius.
        keyframeCount = 360;
        Keyframe[] keyframes = new Keyframe[keyframeCount];
        Keyframe[] keyframes1 = new Keyframe[keyframeCount];
        float keyStep = (float) 1 / keyframeCount;
        float key1 = keyStep;
        for (int i = 0; i < keyframeCount; i++) {
            // The angle is offset radians plus i degrees. With offset 0 and radius 50, i = 0 gives
            // (originX + 50, originY) and i = 90 gives (originX, originY + 50). With screen y
            // pointing down, the motion is clockwise.
            keyframes[i] = Keyframe.ofFloat(key1, originX + (float) (radius * Math.cos(offset + Math.PI / 180 * i)));
            keyframes1[i] = Keyframe.ofFloat(key1, originY + (float) (radius * Math.sin(offset + Math.PI / 180 * i)));
            key1 += keyStep;
        }
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", keyframes1);
        ObjectAnimator oanim = ObjectAnimator.ofPropertyValuesHolder(
                view, pvhY, pvhX).setDuration(time);
        oanim.setRepeatCount(ObjectAnimator.INFINITE);//重复
        oanim.setInterpolator(new LinearInterpolator());// 设置插入器
        oanim.start();
    }

    /**
     * @param StartX    开始X
     * @param ToX       结束X
     * @param StartY    开始Y
     * @param ToY       结束Y
     * @param Reverse   是否倒序
     * @param Repeat    是否重复
     */
    public void translateAnimation(View View, float StartX, float ToX, float StartY,
        float ToY, int Duration, boolean Reverse, boolean Repeat) {
        try {
            TranslateAnimation anim = new TranslateAnimation(StartX, ToX, StartY, ToY);
            anim.setDuration(Duration);
            // A random 0–999 ms delay before starting, so views started together don't move in
            // step.
            anim.setStartOffset((long) (Math.random() * 1000));
            // 倒序回去
            if (Reverse)
                anim.setRepeatMode(Animation.REVERSE);
            anim.setFillAfter(true);// 动画执行完后是否停留在结束位置
            anim.setFillBefore(false);
            if (Repeat)
                anim.setRepeatCount(Animation.INFINITE); // 重复
            AnimationSet animSet = new AnimationSet(false);
            anim.setInterpolator(new LinearInterpolator());// 设置插入器
            animSet.addAnimation(anim);
            if (View != null)
                View.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
