/*
 * A mutable pair of key and value strings, both starting empty.
 */
package com.rendator.android.netdata.detail

class Text {

    var key: String = ""
    var value: String = ""
}
