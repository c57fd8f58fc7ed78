// Stand-in for Google Play services vision, which no registry serves. There is no face detection
// engine on this machine, so the detector reports itself as not operational and finds no faces.
package com.google.android.gms.vision;

import android.graphics.Bitmap;

/** An image handed to a detector. */
public class Frame {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setBitmap(Bitmap bitmap) {
            frame.bitmap = bitmap;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }
}
