// Stand-in for the live/playback video SDK (com.zalrerex.sdk, not served by any registry): module.ChapterEntity, one chapter of a playback.
package com.zalrerex.sdk.module;

public class ChapterEntity {

    private String page;
    private String time;
    private String course;
    private String thumb;
    private boolean isCurrentItem;

    public String getPage() {
        return page;
    }

    public String getTime() {
        return time;
    }

    public String getCourse() {
        return course;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean getIsCurrentItem() {
        return isCurrentItem;
    }
}
