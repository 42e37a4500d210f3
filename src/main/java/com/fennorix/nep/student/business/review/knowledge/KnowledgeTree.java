/*
 * Indexes a KnowledgeBean into three levels. build copies the top nodes into a list, maps each top
 * node's id to its children, and maps each second-level node's id to its children. The list and
 * map getters return null until build has run. build can be called again and starts from new
 * collections each time.
 */
package com.fennorix.nep.student.business.review.knowledge;

import com.fennorix.nep.student.bean.KnowledgeBean;
import com.fennorix.nep.student.bean.KnowledgeBean.ChildrenBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 知识点三级目录：第一级为列表，第二、三级按父节点 id 存放
 */
public class KnowledgeTree {

    private KnowledgeBean bean;
    private List<ChildrenBean> firstLevel;
    /**
     * Not filled by build; these hold only what the owner sets through setSecondLevel and
     * setThirdLevel.
     */
    private List<ChildrenBean> secondLevel;
    private List<ChildrenBean> thirdLevel;
    private Map<String, List<ChildrenBean>> secondLevelMap;
    private Map<String, List<ChildrenBean>> thirdLevelMap;

    public KnowledgeTree(KnowledgeBean bean) {
        this.bean = bean;
    }

    public void build() {
        firstLevel = new ArrayList<>();
        secondLevelMap = new HashMap<>();
        thirdLevelMap = new HashMap<>();
        // A null bean or null data still leaves empty, non-null collections.
        if (bean == null || bean.getData() == null) return;
        for (ChildrenBean first : bean.getData()) {
            firstLevel.add(first);
            // A node with null children stays in the first level but gets no map entry, so a
            // lookup by its id returns null. When two nodes share an id, the later node's children
            // replace the earlier one's.
            if (first.getChildren() == null) continue;
            secondLevelMap.put(first.getId(), first.getChildren());
            for (ChildrenBean second : first.getChildren()) {
                if (second.getChildren() != null) {
                    thirdLevelMap.put(second.getId(), second.getChildren());
                }
            }
        }
    }

    public List<ChildrenBean> getFirstLevel() {
        return firstLevel;
    }

    public List<ChildrenBean> getSecondLevel() {
        return secondLevel;
    }

    public void setSecondLevel(List<ChildrenBean> secondLevel) {
        this.secondLevel = secondLevel;
    }

    public List<ChildrenBean> getThirdLevel() {
        return thirdLevel;
    }

    public void setThirdLevel(List<ChildrenBean> thirdLevel) {
        this.thirdLevel = thirdLevel;
    }

    public Map<String, List<ChildrenBean>> getSecondLevelMap() {
        return secondLevelMap;
    }

    public Map<String, List<ChildrenBean>> getThirdLevelMap() {
        return thirdLevelMap;
    }
}
