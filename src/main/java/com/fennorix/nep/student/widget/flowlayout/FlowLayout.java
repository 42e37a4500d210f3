package com.fennorix.nep.student.widget.flowlayout;

public class FlowLayout {
}
