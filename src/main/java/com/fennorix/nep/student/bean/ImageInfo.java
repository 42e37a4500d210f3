/*
 * Holds one mutable item of an image grid. Every field is set and read directly with no checks, so
 * the caller decides which fields matter for each type.
 */
package com.fennorix.nep.student.bean;

/**
 * 图片列表中的一项：type 区分图片与"添加"按钮，resource 为按钮图标，ids/key 为上传后的图片编号
 */
public class ImageInfo {
    /**
     * id is a long kept apart from ids and key, which are strings; the three are set
     * independently.
     */
    private long id;
    private int type;
    /**
     * resource is an int and stays 0 for items that never set it.
     */
    private int resource;
    private String ids;
    private String key;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
