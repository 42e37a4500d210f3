package com.fennorix.nep.student.common.video.activity;

public class LiveNativeActivity {
}
