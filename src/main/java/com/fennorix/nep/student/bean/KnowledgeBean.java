/*
 * Models a knowledge-point tree: data holds the root nodes, and each ChildrenBean holds an id, a
 * name and a list of nested ChildrenBean. Depth is therefore whatever the data carries. The root
 * list can be replaced through setData, while nodes have no setters once built.
 */
package com.fennorix.nep.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 知识点精讲：知识点树，每个节点带子节点
 */
public class KnowledgeBean implements Serializable {

    private String currTime;
    private String resCode;
    private String resMsg;
    private List<ChildrenBean> data;

    public String getCurrTime() {
        return currTime;
    }

    public String getResCode() {
        return resCode;
    }

    public String getResMsg() {
        return resMsg;
    }

    public List<ChildrenBean> getData() {
        return data;
    }

    public void setData(List<ChildrenBean> data) {
        this.data = data;
    }

    public static class ChildrenBean implements Serializable {
        private String id;
        private String name;
        /**
         * A leaf may have a null or an empty list, so a recursive walk must stop on both.
         */
        private List<ChildrenBean> children;

        /**
         * No-argument constructor leaving every field null.
         */
        public ChildrenBean() {
        }

        /**
         * Stores the given children list itself, not a copy, so later changes to that list show
         * through getChildren().
         */
        public ChildrenBean(String id, String name, List<ChildrenBean> children) {
            this.id = id;
            this.name = name;
            this.children = children;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }
    }
}
