package com.fennorix.nep.student.common.zxing;

public class CaptureActivity {
}
