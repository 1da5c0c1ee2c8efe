/*
 * Keeps a shared integer and a label equal to the typed number minus a fixed base price.
 */
package com.rendator.android.modules.brand

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlin.jvm.internal.Ref

class BidConfirmTextWatcher(
        private val diff: Ref.IntRef,
        private val basePrice: Int,
        private val priceView: TextView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString() == "") return
        // Text that isn't an integer leaves both unchanged; typing 150 with base 100 stores and
        // shows 50.
        diff.element = (s.toString().toIntOrNull() ?: return) - basePrice
        priceView.text = "${diff.element}"
    }
}
