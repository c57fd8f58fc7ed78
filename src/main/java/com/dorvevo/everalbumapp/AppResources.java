package com.dorvevo.everalbumapp;

/**
 * Attribute sets of the app's custom views. Each view reads its TypedArray by index, so each set
 * lists its attributes in that order (res/values/attrs.xml declares them so).
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {
        /** 0 primary colour, 1 secondary colour, 2 icon colour. */
        public static final int[] PlayPauseView = R.styleable.PlayPauseView;
        /** 0 invalid, 1 active, 2 icon, 3 name, 4 status. */
        public static final int[] ImportSwitch = R.styleable.ImportSwitch;
        /** 0 scrim colour, 1 parallax factor, 2 scrim alpha. */
        public static final int[] ParallaxScrimmageView = R.styleable.ParallaxScrimmageView;
        /** 0 label text, 1 initial edit mode, 2 album status. */
        public static final int[] TapToEditLabel = R.styleable.TapToEditLabel;
        /** 0 initial mode. */
        public static final int[] PulsatingImageButton = R.styleable.PulsatingImageButton;
        /** 0 text size, 1 text colours, 2 bubble text, 3 bubble colour. */
        public static final int[] FastScroller = R.styleable.FastScroller;
        /** 0 icon tint, 1 background tint, 2 context. */
        public static final int[] PulsatingFabView = R.styleable.PulsatingFabView;
        /** 0 drawable, 1 text. */
        public static final int[] BackupProgressView = R.styleable.BackupProgressView;

        private Styleable() {
        }
    }
}
