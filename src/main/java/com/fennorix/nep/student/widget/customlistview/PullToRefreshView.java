package com.fennorix.nep.student.widget.customlistview;

public class PullToRefreshView {
}
