/*
 * Holds four summary doubles, the averages avgorgScore, avgsourceScore and avgteaScore and a
 * favorableRate, with plain accessors and no checks. An unset field reads as 0.0, so a real zero
 * cannot be told apart from a value that was never set.
 */
package com.fennorix.nep.student.bean;

public class EvaluationHead {

    private double avgorgScore;
    private double avgsourceScore;
    private double avgteaScore;
    private double favorableRate;

    public double getAvgorgScore() {
        return avgorgScore;
    }

    public double getAvgsourceScore() {
        return avgsourceScore;
    }

    public double getAvgteaScore() {
        return avgteaScore;
    }

    public double getFavorableRate() {
        return favorableRate;
    }

    public void setAvgorgScore(double avgorgScore) {
        this.avgorgScore = avgorgScore;
    }

    public void setAvgsourceScore(double avgsourceScore) {
        this.avgsourceScore = avgsourceScore;
    }

    public void setAvgteaScore(double avgteaScore) {
        this.avgteaScore = avgteaScore;
    }

    public void setFavorableRate(double favorableRate) {
        this.favorableRate = favorableRate;
    }
}
