package com.fennorix.resources;

/**
 * 资源ID常量
 */
public final class Resources2 {
    /**
     * Each offset constant below is the index of that attribute's id in its array. For example,
     * RoundedImageView_riv_border_width = 6 reads the seventh id. An array and its offsets must
     * change together, or reads return another attribute's value. RoundedImageView has 13 entries,
     * so valid offsets are 0 to 12, and UserHeadImage has 5, so 0 to 4.
     */
    public static final class Styleable {
        /**
         * Attributes that can be used with a RoundedImageView.
         * 类描述：自定义圆角UI
         */
        public static final int[] RoundedImageView = {
                0x0101011d, 0x7f0101a9, 0x7f0101aa, 0x7f0101ab,
                0x7f0101ac, 0x7f0101ad, 0x7f0101ae, 0x7f0101af,
                0x7f0101b0, 0x7f0101b1, 0x7f0101b2, 0x7f0101b3,
                0x7f0101b4
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#scaleType}
         * attribute's value can be found in the {@link #RoundedImageView} array.
         *
         * @attr name android:scaleType
         */
        public static final int RoundedImageView_android_scaleType = 0;
        /**
         * <p>This symbol is the offset where the riv_corner_radius
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_corner_radius = 1;
        /**
         * <p>This symbol is the offset where the riv_corner_radius_top_left
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        /**
         * <p>This symbol is the offset where the riv_corner_radius_top_right
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        /**
         * <p>This symbol is the offset where the riv_corner_radius_bottom_left
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        /**
         * <p>This symbol is the offset where the riv_corner_radius_bottom_right
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        /**
         * <p>This symbol is the offset where the riv_border_width
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_border_width = 6;
        /**
         * <p>This symbol is the offset where the riv_border_color
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_border_color = 7;
        /**
         * <p>This symbol is the offset where the riv_mutate_background
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_mutate_background = 8;
        /**
         * <p>This symbol is the offset where the riv_oval
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_oval = 9;
        /**
         * <p>This symbol is the offset where the riv_tile_mode
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_tile_mode = 10;
        /**
         * <p>This symbol is the offset where the riv_tile_mode_x
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        /**
         * <p>This symbol is the offset where the riv_tile_mode_y
         * attribute's value can be found in the {@link #RoundedImageView} array.
         */
        public static final int RoundedImageView_riv_tile_mode_y = 12;

        /**
         * Attributes that can be used with a UserHeadImage.
         * <p>此处可设置头像的几项属性：</p>
         * @attr name setuserheadbackground_color
         * @attr name setuserheadtext_color
         * @attr name setuserheadtext
         * @attr name setuserheadtextsize
         * @attr name setuserheadradiusdegree
         */
        public static final int[] UserHeadImage = {
                0x7f01021a, 0x7f01021b, 0x7f01021c, 0x7f01021d,
                0x7f01021e
        };
        /**
         * 头像背景颜色
         *
         * <p>This symbol is the offset where the setuserheadbackground_color
         * attribute's value can be found in the {@link #UserHeadImage} array.
         */
        public static final int UserHeadImage_setuserheadbackground_color = 0;
        /**
         * 头像文字颜色
         *
         * <p>This symbol is the offset where the setuserheadtext_color
         * attribute's value can be found in the {@link #UserHeadImage} array.
         *
         */
        public static final int UserHeadImage_setuserheadtext_color = 1;
        /**
         * 头像文字内容
         *
         * <p>This symbol is the offset where the setuserheadtext
         * attribute's value can be found in the {@link #UserHeadImage} array.
         *
         */
        public static final int UserHeadImage_setuserheadtext = 2;
        /**
         * 头像文字大小
         *
         * <p>This symbol is the offset where the setuserheadtextsize
         * attribute's value can be found in the {@link #UserHeadImage} array.
         *
         */
        public static final int UserHeadImage_setuserheadtextsize = 3;
        /**
         * 头像圆角度数
         *
         * <p>This symbol is the offset where the setuserheadradiusdegree
         * attribute's value can be found in the {@link #UserHeadImage} array.
         *
         */
        public static final int UserHeadImage_setuserheadradiusdegree = 4;
    };

    /**
     * Drawable ids are fixed literals. They only point at the intended images while the build
     * keeps assigning these same ids.
     */
    public static final class Drawable2 {
        /**
         * <p>默认课程图片</p>
         */
        public final static int img_bg_course_default = 0x7f020433;
        /**
         * <p>默认头像</p>
         */
        public final static int img_def_user = 0x7f020434;
        /**
         * <p>图片加载中显示的图片</p>
         */
        public final static int img_default_image_loading = 0x7f020435;
        /**
         * <p>图片加载失败显示的图片</p>
         */
        public final static int img_default_image_onfail = 0x7f020436;
    }

    /**
     * Color ids are fixed literals, like the drawables above. They must match the ids the build
     * assigns, or lookups resolve to other colors.
     */
    public static final class Color2 {
        /**
         * <p>actionbar背景色</p>
         */
        public  static final int actionbar_bg_color = 0x7f0d000f;
        /**
         * <p>默认黑色颜色值</p>
         */
        public  static final int black = 0x7f0d0024;
        /**
         * darker_gray, darkorchid and greenyellow carry no descriptions, and their ids are not
         * consecutive.
         */
        public  static final int darker_gray = 0x7f0d00b3;
        public  static final int darkorchid = 0x7f0d00ba;
        public  static final int greenyellow = 0x7f0d00f4;
        /**
         * theme_score_1 to theme_score_4 hold consecutive ids. Reaching one by adding an offset to
         * theme_score_1 only works while that stays true.
         */
        public  static final int theme_score_1 = 0x7f0d01b0;
        public  static final int theme_score_2 = 0x7f0d01b1;
        public  static final int theme_score_3 = 0x7f0d01b2;
        public  static final int theme_score_4 = 0x7f0d01b3;
        /**
         * <p>默认白色颜色值</p>
         */
        public static final int white = 0x7f0d01c4;
    }
}
