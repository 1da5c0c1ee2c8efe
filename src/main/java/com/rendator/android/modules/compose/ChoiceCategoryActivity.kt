/*
 * Shows the publish categories fetched from SCommonModel.typeList and hosts a PublishTypeFragment
 * in fl_container for the sub-types of the chosen category. When the list arrives, the category
 * whose id matches the routed parent_id is preselected. Tapping a row makes it the only checked
 * one and swaps the fragment. When the fragment reports a pick through selectType, the activity
 * returns the parent id, the parent type and the sub-type in a RESULT_OK intent and closes.
 * Callers read these values back with the companion getters.
 */
package com.rendator.android.modules.compose

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.base.adapter.listener.OnItemClickListener
import com.rendator.android.modules.compose.adapter.PublishTypeAdapter_1
import com.rendator.android.modules.compose.fragment.PublishTypeFragment
import com.rendator.android.netdata.publish.TypeResp
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.basic.ui.CustomToolbar

import java.util.ArrayList

import kotlin.jvm.JvmField

@Route(path = "/app/publish_type")
class ChoiceCategoryActivity : BaseActivity(), PublishTypeFragment.Callback {

    override fun findViews() {

    }

    /**
     * The generated injector fills this from the intent extra with the same name. It stays 0 when
     * the caller passes none, and then only a category with id 0 is preselected.
     */
    @Autowired
    @JvmField
    var parent_id = 0

    override fun getContentViewId(): Int = R.layout.activity_publish_type2

    override fun initData() {

    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("选择分类")
        UltimateBar.with(this).statusDrawable(ColorDrawable(Color.WHITE)).statusDark(true).create().drawableBar()
    }

    override fun setViewsValue() {
        val toolbar = findViewById<CustomToolbar>(R.id.toolbar)
        toolbar.setBackgroundColor(Color.WHITE)
        val rv1 = findViewById<RecyclerView>(R.id.rv_type_1)
        rv1.layoutManager = LinearLayoutManager(this)
        // The four lambdas handle items, errors, completion and subscription. Loading starts when
        // the request subscribes and stops on completion or on error.
        val disposable = SCommonModel.typeList()
                .subscribe({ types ->
                    // Preselect the category passed in as parent_id
                    val collection = types.filterTo(ArrayList<TypeResp>()) {
                        // Every type whose id equals parent_id is collected. With no match,
                        // nothing is checked and fl_container stays empty until a row is tapped.
                        it.id == parent_id
                    }

                    // If several types share the id, each is checked and each replace commits in
                    // turn, so the last one's fragment is the one shown.
                    collection.forEach {
                        it.isChecked = true
                        supportFragmentManager.beginTransaction().replace(R.id.fl_container,
                                PublishTypeFragment.newInstance(it.id, it.name, it.sub)
                        ).commit()
                    }

                    // The adapter gets the same list object, so the isChecked flags changed below
                    // show up when it redraws.
                    val typeAdapter = PublishTypeAdapter_1(this, types)
                    rv1.adapter = typeAdapter
                    typeAdapter.setOnItemClickListener(object : OnItemClickListener {
                        override fun onItemClick(`object`: Any?, position: Int) {
                            // This clears every flag except the tapped one, including flags set by
                            // the preselect. For example, tapping position 2 in a list of 4 leaves
                            // only index 2 checked.
                            types.forEachIndexed { index, it ->
                                if (index == position) {
                                    it.isChecked = true
                                } else {
                                    it.isChecked = false
                                }
                            }
                            val selectedType = types[position]
                            supportFragmentManager.beginTransaction().replace(R.id.fl_container,
                                    PublishTypeFragment.newInstance(selectedType.id, selectedType.name, selectedType.sub)
                            ).commit()
                            // Redrawing every row removes the previous highlight.
                            typeAdapter.notifyDataSetChanged()
                        }
                    })
                },
                        {
                            // On error, loading is hidden and a short toast shows the message
                            // ThrowableUtil extracts from the throwable.
                            this.stopLoading()
                            Toast.makeText(this, ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                        },
                        { this.stopLoading() },
                        { this.startLoading() })
        // The subscription is recorded in the shared disposables container. If that container is
        // null, the subscription is not recorded.
        disposables?.add(disposable)
    }

    /**
     * PublishTypeFragment calls this through Callback. It packs the three values under the
     * companion keys, sets RESULT_OK and closes the screen.
     */
    override fun selectType(parentId: Int, parentType: String?, type: TypeResp.Type2) {
        Intent().let {
            it.putExtra(TYPE, type)
            it.putExtra(PARENT_TYPE, parentType)
            it.putExtra(PARENT_ID, parentId)
            setResult(Activity.RESULT_OK, it)
            finish()
        }
    }

    /**
     * selectType and the getters share these keys, so the writer and the readers stay in step.
     */
    companion object {

        private const val TYPE = "type"

        private const val PARENT_TYPE = "parent_type"

        private const val PARENT_ID = "parent_id"

        fun getParentType(intent: Intent?) =
                intent?.getStringExtra(PARENT_TYPE)

        /**
         * Returns -1 when the extra is absent, and null when the intent itself is null.
         */
        fun getParentId(intent: Intent?) =
                intent?.getIntExtra(PARENT_ID, -1)

        fun getType(intent: Intent?) =
                intent?.getParcelableExtra<TypeResp.Type2>(TYPE)
    }
}
