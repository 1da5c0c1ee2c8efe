/*
 * Keeps an editable text in which tags, each wrapped in its rule string on both sides, are tracked
 * in a list alongside the characters the user sees. setObject inserts a wrapped tag plus a space
 * at the cursor and records it. After every text change, each recorded tag found in the text gets
 * a theme-colored span, and typing a single "#" at the end notifies onInputTagListener.
 * TagInputConnection turns soft keyboard deletes into DEL key events, so the key listener can
 * first select a whole tag under the cursor; deleting a selection equal to a tag then drops it
 * from the list. getObjects and getTagTitles return the tags with rule characters stripped.
 */
package com.rendator.android.ui.widgt

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText

import com.rendator.android.R

class TagEditText : EditText {
    /**
     * The JVM getter is renamed so this property does not clash with TextView's own
     * getKeyListener; TagInputConnection also calls this listener directly.
     */
    @get:JvmName("getKeyListener_2")
    var keyListener: View.OnKeyListener? = null

    /**
     * Tags in insertion order, each objectText already wrapped in its rule; the text is searched
     * for them by content, not by stored positions.
     */
    private val mRObjectsList = mutableListOf<RObject>()

     var onInputTagListener: OnInputTagListener? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                refreshEditTextUI(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires only when one character was added at the very end and the text now ends
                // with "#". For example, typing "#" after "abc" gives start 3, count 1 and length
                // 4.
                if (count == 1 && s != null && start + count == s.length && s.endsWith("#")) {
                    onInputTagListener?.onInputTag()
                }
            }

        })

        keyListener = object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                when (keyCode) {
                    KeyEvent.KEYCODE_DEL -> {
                        //得到key event的动作
                        if (event!!.action == KeyEvent.ACTION_DOWN) {
                            val selectionStart = selectionStart
                            val selectionEnd = selectionEnd
                            //光标有选中项
                            if (selectionStart != selectionEnd) {
                                val s = this@TagEditText.text.toString()
                                val substring = s.substring(selectionStart, selectionEnd)
                                // Only a selection whose text equals a whole stored tag removes
                                // it, and only the first match; returning false lets the editor
                                // delete the selected characters normally.
                                for (rObject in mRObjectsList) {
                                    if (substring == rObject.objectText) {
                                        mRObjectsList.remove(rObject)
                                        break
                                    }
                                }
                                return false
                            } else {
                                val text = this@TagEditText.text
                                val textString = text.toString()
                                var tempLength = 0
                                for (rObject in mRObjectsList) {
                                    val objectText = rObject.objectText
                                    // Each search starts where the previous tag ended, and falls back
                                    // to the start of the text when the list is out of text order.
                                    val indexOf = textString.indexOf(objectText, tempLength).takeIf { it != -1 }
                                            ?: textString.indexOf(objectText)
                                    if (indexOf != -1) {
                                        // With the cursor at the start there is nothing before it
                                        // to delete, so the event goes to default handling.
                                        if (selectionStart == 0) {
                                            return false
                                        }
                                        // A cursor anywhere after the tag's start up to its end counts
                                        // as inside. For example, "#ab#" at index 3 covers 4 to 7.
                                        // The whole tag is selected and this delete is consumed,
                                        // and the next delete removes the selection through the
                                        // branch above.
                                        if (!(selectionStart <= indexOf || selectionStart > indexOf + objectText.length)) {
                                            // 光标在标签内时先选中整个标签
                                            this@TagEditText.setSelection(indexOf, indexOf + objectText.length)
                                            // The transparent background span marks the tag range
                                            // without adding visible color.
                                            text.setSpan(BackgroundColorSpan(Color.TRANSPARENT), indexOf, indexOf + objectText.length,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                            return true
                                        }
                                    }
                                    // When the tag was not found, indexOf is -1, so the next
                                    // search starts at its length minus one; a missing "#ab#"
                                    // gives 3.
                                    tempLength = indexOf + objectText.length
                                }
                            }
                        }
                    }
                }
                // Every other key, and every key release, goes to default handling.
                return false
            }
        }
        // This registration covers hardware keys, and soft keyboard deletes reach the same
        // listener through TagInputConnection.
        setOnKeyListener(keyListener)
    }


    /**
     * Only each tag's first occurrence is checked. A selection start after a tag's first
     * character, up to its end, becomes a cursor at the tag's end, and any selection end is
     * dropped. For example, "#ab#" at 0 with selStart 2 moves the cursor to 4.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        if (mRObjectsList == null || mRObjectsList?.size == 0) {
            return
        }
        val size = mRObjectsList.size
        for (i in 0 until size) {
            val spanString = mRObjectsList[i].objectText
            val firstPosition = text.toString().indexOf(spanString, 0)
            val lastPosition = firstPosition + spanString.length
            if (firstPosition != -1 && selStart > firstPosition && selStart <= lastPosition) {
                setSelection(lastPosition)
            }
        }
    }

    /**
     * Wraps the platform connection so soft keyboard deletes pass through TagInputConnection.
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection {
        return TagInputConnection(super.onCreateInputConnection(outAttrs), true)
    }

    /**
     * 添加模板，富文本
     */
    fun setObject(rObject: RObject?) {
        if (null == rObject) {
            return
        }
        val rule = rObject.objectRule
        val text = rObject.objectText
        // Both the tag text and its rule must be non-empty, otherwise nothing is inserted or
        // recorded.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(rule)) {
            return
        }
        // The stored text becomes the wrapped form, so "ab" with rule "#" becomes "#ab#"; the
        // caller's object is changed in place and kept in the list.
        rObject.objectText = "${rule + text + rule}"
        mRObjectsList.add(rObject)
        // selectionStart is -1 when there is no selection, and then the tag is recorded but not
        // inserted.
        val index = selectionStart

        val editable = this.text
        // 光标所在位置插入文字
        if (index >= 0) {
            editable.insert(index, "${rule + text + rule}")
            // After the first insert the cursor sits after the tag, so the space goes right behind
            // it and the cursor ends after the space.
            editable.insert(selectionStart, " ")
            setSelection(selectionStart)
        }
    }

    /**
     * Runs after every text change. Empty text clears the tag list; otherwise each tag's first
     * occurrence gets a theme-colored foreground span. Spans are only added here and never
     * removed.
     */
    private fun refreshEditTextUI(content: String) {
        if (mRObjectsList.size == 0) {
            return
        }
        if (content.isEmpty()) {
            mRObjectsList.clear()
            return
        }
        val editable = this.text
        mRObjectsList.forEach {rObject ->
            val objectText = rObject.objectText
            val index = content.indexOf(objectText, 0)
            if (index != -1) {
                editable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context,R.color.colorTheme)),
                        index, index + objectText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

    }

    /**
     * Returns copies, so changing them leaves the tracked tags alone; every occurrence of the rule
     * is removed, turning "#ab#" into "ab".
     */
    fun getObjects(): MutableList<RObject> {
        val objects = mutableListOf<RObject>()
        if (mRObjectsList.size > 0) {
            mRObjectsList.forEach {rObject ->
                objects.add(rObject.copy(objectText = rObject.objectText.replace(rObject.objectRule, "")))
            }
        }
        return objects
    }

    /**
     * Strips every "#" whatever each tag's own rule is.
     */
    fun getTagTitles():ArrayList<String>{
        val titles = arrayListOf<String>()
        if (mRObjectsList.size > 0) {
            mRObjectsList.forEach {rObject ->
                titles.add(rObject.objectText.replace("#",""))
            }
        }
        return titles
    }

    /**
     * objectText holds the bare text until setObject wraps it in objectRule.
     */
    data class RObject(var objectText: String, var objectRule: String = "#")

    inner class TagInputConnection(target: InputConnection?, mutable: Boolean) : InputConnectionWrapper(target, mutable) {
        /**
         * A single character deleted before the cursor is replayed as a DEL down and up pair so
         * the key listener sees it. The up event is sent only when the down event returned true.
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            return if (beforeLength == 1 && afterLength == 0) {
                sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            } else super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            // The listener runs first so a tag can be selected. When it consumes the event, the
            // event is not passed on.
            if (keyListener?.onKey(this@TagEditText,event?.keyCode ?: 0,event) == true) {
                return true
            }
            return super.sendKeyEvent(event)
        }
    }

    interface OnInputTagListener {
        fun onInputTag()
    }
}
