// Stands in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout.constant.SpinnerStyle): how a header
// moves; this stand-in lays every header out as Translate (the content moves with it).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
