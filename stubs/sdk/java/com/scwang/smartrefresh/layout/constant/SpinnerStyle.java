// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, not served by any
// registry). How a header/footer moves while pulled; only Translate (moves with the content) is used.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
