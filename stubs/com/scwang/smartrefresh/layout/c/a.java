// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served by Maven Central):
// the load-more listener under the shrunk name the app implements (c.a, method a).
package com.scwang.smartrefresh.layout.c;

public interface a {

    void a(com.scwang.smartrefresh.layout.a.h refreshLayout);
}
