/*
 * Constant tables for the PictureProgressBar attributes: one array of attribute resource ids and a
 * set of index constants that name positions in that array. Code reading these attributes would
 * pair the array with an index to pick out a single attribute.
 */
package com.wellera.pictureprogressbar;

public final class ResourceIds {

    /**
     * Groups the attribute id array with its index constants so that both are always referenced
     * together.
     */
    public static final class Styleable {
        // Attribute resource ids of the PictureProgressBar styleable, indexed by the constants below
        public static final int[] PictureProgressBar = {
                2130772348, 2130772349, 2130772350, 2130772351,
                2130772352, 2130772353, 2130772354, 2130772355,
                2130772356, 2130772357, 2130772358, 2130772359,
                2130772360, 2130772361, 2130772362, 2130772363,
                2130772364, 2130772365, 2130772366, 2130772367,
                2130772368, 2130772369, 2130772370, 2130772371
        };
        /**
         * Each index is a position in the array above, so reordering the ids silently remaps every
         * attribute; for example, barColor = 1 selects the second id.
         */
        public static final int PictureProgressBar_backGroundColor = 0;
        public static final int PictureProgressBar_barColor = 1;
        public static final int PictureProgressBar_drawable = 2;
        public static final int PictureProgressBar_halfDrawableWidth = 3;
        public static final int PictureProgressBar_halfDrawableHeight = 4;
        public static final int PictureProgressBar_drawableHeightOffset = 5;
        public static final int PictureProgressBar_isRound = 6;
        public static final int PictureProgressBar_roundX = 7;
        public static final int PictureProgressBar_roundY = 8;
        public static final int PictureProgressBar_progress = 9;
        public static final int PictureProgressBar_max = 10;
        public static final int PictureProgressBar_isSetBar = 11;
        public static final int PictureProgressBar_progressHeight = 12;
        public static final int PictureProgressBar_progressHeightOffset = 13;
        public static final int PictureProgressBar_refreshTime = 14;
        public static final int PictureProgressBar_animMode = 15;
        public static final int PictureProgressBar_rotateRate = 16;
        public static final int PictureProgressBar_rotateDegree = 17;
        public static final int PictureProgressBar_scaleMax = 18;
        public static final int PictureProgressBar_scaleMin = 19;
        public static final int PictureProgressBar_scaleRate = 20;
        public static final int PictureProgressBar_isGradient = 21;
        public static final int PictureProgressBar_gradientStartColor = 22;
        /**
         * Index 23 is the last slot of the 24-entry array, so any new attribute must append an id
         * and take index 24.
         */
        public static final int PictureProgressBar_gradientEndColor = 23;
    }
}
