package com.fennorix.nep.student.widget.swipemenulistview;

public class SwipeMenuRefreshListView {
}
