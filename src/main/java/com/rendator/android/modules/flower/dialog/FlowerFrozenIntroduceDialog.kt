/*
 * A bottom dialog that shows the dialog_flower_frozen_introduce layout. Its only interaction is
 * the confirm view, which closes it.
 */
package com.rendator.android.modules.flower.dialog

import android.os.Bundle
import android.view.View

import com.rendator.android.R
import com.rendator.android.modules.base.dialog.BottomDialog
import kotlinx.android.synthetic.main.dialog_flower_frozen_introduce.*

class FlowerFrozenIntroduceDialog : BottomDialog() {

    override fun getLayoutResId(): Int {
        return R.layout.dialog_flower_frozen_introduce
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mTvConfirm is a synthetic lookup into the inflated view, so it can only be used from
        // onViewCreated onward.
        mTvConfirm.setOnClickListener {
            dismiss()
        }
    }
}
