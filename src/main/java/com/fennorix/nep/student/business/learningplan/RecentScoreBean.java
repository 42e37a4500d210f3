/*
 * Wraps a list of recent ScoreBean entries. It is Serializable and carries the list as an
 * ArrayList.
 */
package com.fennorix.nep.student.business.learningplan;

import java.io.Serializable;
import java.util.ArrayList;

public class RecentScoreBean implements Serializable{

    private ArrayList<ScoreBean> achievement;

    /**
     * Despite the name getPicture, it returns the achievement score list, and setPicture replaces
     * that same list.
     */
    public ArrayList<ScoreBean> getPicture() {
        return achievement;
    }

    public void setPicture(ArrayList<ScoreBean> achievement) {
        this.achievement = achievement;
    }
}
