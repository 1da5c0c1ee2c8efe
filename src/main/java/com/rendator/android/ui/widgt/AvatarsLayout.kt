/*
 * Shows up to three avatars from URLs as overlapping circles loaded with Glide. setAvatas trims
 * the list and stores the size, then initView rebuilds all children with staggered left margins.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.rendator.android.R
import com.rendator.android.ui.CircleImageView
import org.jetbrains.anko.dip

class AvatarsLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Avatar size in dp; 0 selects wrap-content children with a 24dp step.
     */
    var mWidth: Int = 0
    var mAvatars = arrayListOf<String>()

    /**
     * Set avatars URLs, here use only the first 3 URLs, in reverse order
     */
    fun setAvatas(list: ArrayList<String>, width: Int) {
        mWidth = width
        mAvatars.clear()
        val size = list.size
        for (i in 0 until size) {
            // Stops after index 2, and inserting at 0 reverses the order, e.g. [a,b,c,d] becomes
            // [c,b,a].
            if(i> 2)break
            mAvatars.add(0, list[i])
        }
        initView()
        postInvalidate()
    }

    private fun initView() {
        removeAllViews()
        val size = mAvatars.size
        for (i in 0 until size) {
            val imageView = LayoutInflater.from(context).inflate(R.layout.item_circle_imagevie, null) as CircleImageView
            val layoutParams : FrameLayout.LayoutParams
            if(mWidth ==0) {
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Children added later sit further left and draw on top: [c,b,a] gives c 48dp, b
                // 24dp and a 0.
                layoutParams.leftMargin = (mAvatars.size - 1 - i) * context.dip(24)
            }else{
                layoutParams = FrameLayout.LayoutParams(context.dip(mWidth),context.dip(mWidth))
                // Neighbours overlap by 4dp: mWidth 30 gives 30dp circles every 26dp.
                layoutParams.leftMargin = (mAvatars.size - 1 - i) * context.dip(mWidth-4)

            }
            imageView.layoutParams = layoutParams
            Glide.with(context).load(mAvatars[i]).into(imageView)
            addView(imageView)
        }
    }


}
