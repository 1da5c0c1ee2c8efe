/*
 * Reveals menu children by scrolling the row sideways. onLayout puts child 0 at the left and the
 * other children side by side past the right edge, so a scrollX between 0 and their summed width
 * shows that much of the menu. OnSwipeItemTouchListener, added to a RecyclerView, finds the row
 * under a touch and turns horizontal drags into dragBy calls. It settles the row on release and
 * remembers a row left open, so the next touch on any other row closes it.
 */
package com.rendator.android.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * List row whose first child is the content and whose other children are a menu (e.g. a delete
 * button) laid out beyond the right edge; swiping the row left reveals the menu. The swipes are
 * driven by OnSwipeItemTouchListener added to the RecyclerView.
 */
class SwipeItemLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Summed measured widths of every child but the first, which is the largest scroll allowed,
     * e.g. two 80 px buttons allow 160.
     */
    private val menuWidth: Int
        get() = (1 until childCount).sumBy { getChildAt(it).measuredWidth }

    val isOpen: Boolean
        get() = scrollX > 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (childCount == 0) return
        val content = getChildAt(0)
        content.layout(paddingLeft, paddingTop, paddingLeft + content.measuredWidth, paddingTop + content.measuredHeight)
        var x = right - left
        for (i in 1 until childCount) {
            val menu = getChildAt(i)
            menu.layout(x, paddingTop, x + menu.measuredWidth, paddingTop + menu.measuredHeight)
            x += menu.measuredWidth
        }
    }

    /**
     * A rightward finger move (positive dx) lowers scrollX and hides the menu; the result is held
     * between 0 and menuWidth.
     */
    fun dragBy(dx: Int) = scrollTo((scrollX - dx).coerceIn(0, menuWidth), 0)

    /**
     * Opens the menu when it is more than half shown, otherwise closes it.
     */
    fun settle() = if (scrollX > menuWidth / 2) open() else close()

    fun open() = scrollTo(menuWidth, 0)

    fun close() = scrollTo(0, 0)

    /**
     * Turns horizontal drags on SwipeItemLayout rows into swipes; a touch elsewhere closes the open
     * row.
     */
    class OnSwipeItemTouchListener(context: Context) : RecyclerView.OnItemTouchListener {
        private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        private var item: SwipeItemLayout? = null
        private var openItem: SwipeItemLayout? = null
        private var downX = 0f
        private var downY = 0f
        private var lastX = 0f
        private var dragging = false

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    lastX = e.x
                    dragging = false
                    item = rv.findChildViewUnder(e.x, e.y) as? SwipeItemLayout
                    // A touch on another row or on empty space only closes the open row. The
                    // gesture is taken, and since dragging stays false, nothing else happens.
                    if (openItem != null && openItem != item) {
                        openItem?.close()
                        openItem = null
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    // A drag starts only once the finger passes the touch slop and moves more
                    // sideways than up or down, so vertical list scrolling keeps working.
                    if (item != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.y - downY)) {
                        dragging = true
                        lastX = e.x
                        // Keeps the RecyclerView's parents from taking the gesture back.
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                        return true
                    }
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            when (e.actionMasked) {
                MotionEvent.ACTION_MOVE -> if (dragging) {
                    item?.dragBy((e.x - lastX).toInt())
                    lastX = e.x
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (dragging) {
                        item?.settle()
                        // Only a row that settled open is remembered for the next touch.
                        openItem = item?.takeIf { it.isOpen }
                    }
                    dragging = false
                }
            }
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
