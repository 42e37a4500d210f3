// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served by Maven Central):
// the refresh-layout interface under the shrunk name the app uses (a.h).
package com.scwang.smartrefresh.layout.a;

public interface h {
}
