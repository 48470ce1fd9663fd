package com.mivorio.dev660614.app705270;

/**
 * The custom views' attribute sets
 */
final class Styleables {
    private Styleables() {
    }

    static final class Attrs {
        /**
         * Index 0: the animation duration
         */
        static final int[] SlidingPanel = R.styleable.SlidingPanel;

        /**
         * Index 0: the tint
         */
        static final int[] TintableImageView = R.styleable.TintableImageView;

        private Attrs() {
        }
    }
}
