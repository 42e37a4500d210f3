// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, not served by Maven Central):
// the refresh-layout interface (api.RefreshLayout).
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; the library's interface declares the layout's setters and finish calls.
 */
public interface RefreshLayout {
}
