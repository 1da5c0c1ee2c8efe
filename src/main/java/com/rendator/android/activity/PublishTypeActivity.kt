/*
 * Shows a fixed list of product categories and returns the one the user taps. The adapter is built
 * from tagData. Its click callback puts the tapped entry under the type key in a RESULT_OK intent
 * and finishes, and callers read it back with getTag.
 */
package com.rendator.android.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.adapter.base.OnItemClickListener
import com.rendator.android.adapter.publish.PublishTypeAdapter
import com.rendator.android.uitl.StatusBarUtil
import kotlinx.android.synthetic.main.activity_publish_type.*

@Route(path = "/app/publish_type")
class PublishTypeActivity:BaseActivity() {

    companion object {
        private const val TYPE = "type"
        /**
         * The result intent must carry the type extra; if it is absent, the null cannot satisfy
         * the non-null String return and the call throws.
         */
        fun getTag(intent: Intent): String = intent.getStringExtra(TYPE)
    }

    override fun getContentViewId() = R.layout.activity_publish_type

    override fun findViews() {

    }

    override fun initTitleBar() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        setCommonWhiteLineToolbar("选择分类")
    }

    override fun initData() {

    }

    private val tagData = arrayListOf("母婴用品", "服装箱包", "美妆个户", "图书音像", "家居家具", "数码电器", "宠物用品",
        "珠宝文化", "票务卡券", "食品饮料")
    override fun setViewsValue() {
        toolbar.setBackgroundColor(Color.WHITE)
        val linearLayoutManager = LinearLayoutManager(this)
        rv_type.layoutManager = linearLayoutManager
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.divide_line)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        drawable?.let {
            dividerItemDecoration.setDrawable(it)
        }
        rv_type.addItemDecoration(dividerItemDecoration)
        val adapter = PublishTypeAdapter(this, tagData)
        adapter.setOnItemClickListener(object :OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // The clicked object is cast to String, so the adapter must pass the category text
                // itself.
                val intent = Intent().putExtra(TYPE, obj as String)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        rv_type.adapter = adapter
    }
}
