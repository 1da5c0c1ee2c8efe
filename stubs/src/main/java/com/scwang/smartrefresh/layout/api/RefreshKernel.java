// Stands in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout.api.RefreshKernel): the layout a
// header is handed on initialisation (the code calls nothing on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
