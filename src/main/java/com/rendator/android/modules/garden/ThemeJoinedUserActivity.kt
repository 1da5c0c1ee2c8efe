/*
 * Lists the users taking part in a theme, with pull-to-refresh and load-more. Both listeners call
 * initData, which requests the page in pageNum. On success, page one replaces the adapter data and
 * later pages append to it. pageNum then advances, so it always holds the next page to fetch.
 */
package com.rendator.android.modules.garden

import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.garden.adapter.ThemeUserListAdapter
import com.rendator.android.network.model.SCommonModel
import kotlinx.android.synthetic.main.activity_theme_user_list.*

@Route(path = "/app/theme_user_list")
class ThemeJoinedUserActivity : BaseActivity() {
    // Filled from the "theme_id" extra when injected, which leaves null if the extra is absent;
    // initData then sends "0".
    @JvmField
    @Autowired(name = "theme_id")
    var themeId: String? = "82"

    private val adapter by lazy { ThemeUserListAdapter(this, mutableListOf()) }
    private var pageNum = 1

    override fun initData() {
        disposables?.add(SCommonModel.themeUserList(themeId?:"0",pageNum).subscribe(

                {
                    if (pageNum==1)
                        adapter.update(it.list)
                    else
                        adapter.addData(it.list)
                    // After page one loads, pageNum is 2, so the next load-more asks for page 2. A
                    // failure leaves it unchanged, so a retry repeats the same page.
                    pageNum++
                    refresh_layout.finishRefresh()
                    // Both spinners are finished because either listener could have started the
                    // request.
                    refresh_layout.finishLoadMore()
                },
                {
                    Toast.makeText(this,"请求失败",Toast.LENGTH_SHORT).show()
                    refresh_layout.finishRefresh()
                    refresh_layout.finishLoadMore()
                }
        ))
    }

    override fun initTitleBar() {
        setCommonWhiteLineToolbar("参与花园的人")
    }

    override fun getContentViewId(): Int = R.layout.activity_theme_user_list

    override fun findViews() {
    }

    override fun setViewsValue() {
        refresh_layout.setOnRefreshListener {
            pageNum = 1
            initData()
        }
        refresh_layout.setOnLoadMoreListener {
            initData()
        }

        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(this)
    }






}
