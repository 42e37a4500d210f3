/*
 * Pairs a feedback type label with a selection flag that stays false until setIsChoose(true) is
 * called. The class does not implement Serializable.
 */
package com.fennorix.nep.student.bean;

public class FeedbackType {
  private String type;
  private boolean isChoose;

  public String getType() {
    return type;
  }

  public boolean isChoose() {
    return isChoose;
  }

  public void setIsChoose(boolean isChoose) {
    this.isChoose = isChoose;
  }

  public void setType(String type) {
    this.type = type;
  }
}
