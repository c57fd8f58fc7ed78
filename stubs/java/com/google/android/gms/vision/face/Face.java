// Stand-in for Google Play services vision, which no registry serves. There is no face detection
// engine on this machine, so the detector reports itself as not operational and finds no faces.
package com.google.android.gms.vision.face;

import android.graphics.PointF;

/** A face found in a frame: its top-left position and size. */
public class Face {
    private final PointF position;
    private final float width;
    private final float height;

    public Face(PointF position, float width, float height) {
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
