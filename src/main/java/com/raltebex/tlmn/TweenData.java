/*
 * Plain mutable holder for the position, rotation, scale and delay values of one tween.
 */
package com.raltebex.tlmn;

public final class TweenData {
    public float x;
    public float y;
    public float rotate;
    public float scale;
    public float delay;
}
