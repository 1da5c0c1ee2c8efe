/*
 * Runs the screen where a user writes an item listing and publishes it, or edits an existing one.
 * All input collects in the single `publish` object: text fields are copied in by
 * saveDataToPublish, while dialogs, pickers and activity results write to it directly. Images and
 * the video start uploading as soon as they are added, and their cells show progress. initData
 * picks the mode: normal, garden tag, edit, or the sendFate variant with a fixed price.
 * setViewsValue reads that mode to wire the views and choose where the first data comes from,
 * whether a stored draft, the server topic or defaults. A press on publish runs
 * assembleForPublish, which validates the fields, then beginPublish, which uploads any media not
 * yet on the server and then creates or edits the topic.
 */
package com.rendator.android.modules.compose

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.zackratos.ultimatebar.UltimateBar
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tbruyelle.rxpermissions2.RxPermissions
import com.rendator.android.R
import com.rendator.android.modules.base.dialog.ProgressDialog
import com.rendator.android.modules.compose.adapter.LinkAdapter
import com.rendator.android.modules.compose.adapter.PublishImageAdapter
import com.rendator.android.modules.compose.dialog.LinkDialog
import com.rendator.android.modules.compose.dialog.PriceDialog
import com.rendator.android.modules.compose.dialog.PublishImageDialog2
import com.rendator.android.modules.compose.dialog.PublishMoreDialog
import com.rendator.android.modules.compose.dialog.PublishTransferDialog
import com.rendator.android.modules.support.LocationActivity
import com.rendator.android.netdata.PublishTips
import com.rendator.android.netdata.location.LocationResp
import com.rendator.android.netdata.outLink.LinkInfoResp
import com.rendator.android.netdata.publish.HashTag
import com.rendator.android.netdata.publish.Media
import com.rendator.android.netdata.publish.Publish
import com.rendator.android.netdata.publish.TypeResp
import com.rendator.android.network.DownloadListener
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.req.LocationReq
import com.rendator.android.third.glide.Glide4Engine
import com.rendator.android.ui.widgt.FlowLayout
import com.rendator.android.ui.widgt.HashTagView2
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.basic.ui.CustomToolbar
import com.rendator.common.basic.ui.ICustomToolbarOnClick
import com.rendator.common.basic.util.Logger
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.utils.LocationUtils
import com.rendator.common.utils.SPUtils
import com.rendator.common.utils.permission.NormalPermissionListener
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.thirdparty.location.LocateObservable
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.Collections

import org.jetbrains.anko.dip

/**
 * Serves as the callback target for the image and link adapters and for the link, image,
 * transaction and transfer dialogs, so their results land in the methods below.
 */
@Route(path = "/app/publish_treasure")
class PublishTreasureActivity : BaseComposeActivity(),
        LinkAdapter.Callback, PublishImageAdapter.Callback, LinkDialog.Callback, PublishImageDialog2.Callback, PublishMoreDialog.Callback, PublishTransferDialog.Callback {
    /**
     * Set once in initData to true when the routed hash tag has parentType 6 or the priceType
     * extra is 6. Checks use == true, so null behaves like false, except the grid's canAdd below,
     * where null also allows adding.
     */
    private var sendFate: Boolean? = false
    /**
     * Wires every listener, applies the mode-specific layout and initial data, schedules
     * layout-dependent work with post, and finally loads page tips. It reads sendFate and from, so
     * it depends on initData having set them.
     */
    override fun setViewsValue() {
        findViewById<TextView>(R.id.tv_tag_title).run {
            paint.run { isFakeBoldText = true }
        }
        findViewById<TextView>(R.id.tv_transaction).run {
            paint.run { isFakeBoldText = true }
        }
        findViewById<TextView>(R.id.tv_transfer).run {
            paint.run { isFakeBoldText = true }
        }
        findViewById<TextView>(R.id.tv_delivery).run {
            paint.run { isFakeBoldText = true }
        }
        findViewById<RecyclerView>(R.id.rv_image).run {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 4)
            // Four equal columns fill the window width minus 40dp. For example, a 1080px window at
            // density 3 gives (1080 - 120) / 4 = 240px per cell.
            imageSize = (Utils.getWindowWidth(this@PublishTreasureActivity) - dip(40)) / 4
            this@PublishTreasureActivity.adapter = PublishImageAdapter(context,
                    publish.videos,
                    publish.images,
                    imageSize,
                    canAdd = sendFate?.not() ?: true
            )
            adapter = this@PublishTreasureActivity.adapter
        }
        adapter?.callback = this
        // The helper is kept in a field because long-press dragging is turned off in
        // ImageTouchHelperCallback, so onImageLongClick must start drags itself.
        ItemTouchHelper(ImageTouchHelperCallback()).run {
            itemTouchHelper = this
            attachToRecyclerView(findViewById(R.id.rv_image))
        }
        findViewById<RecyclerView>(R.id.rvLink).run {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            adapter = linkAdapter
        }
        // Each title edit asks the server for a recommended category and, through setType, for
        // recommended hashtags.
        findViewById<EditText>(R.id.et_title).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Set once the user picks a category by hand; after that, title edits never change
                // the category again.
                if (interveneType) return
                // initPublishData raises this flag just before it sets the title, so that
                // programmatic change skips one recommendation; the first callback clears it
                // again.
                if (restoreTitle) {
                    restoreTitle = false
                    return
                }
                val title = s?.toString()
                // Clearing the title resets the category label and drops the hashtags through
                // initType.
                if (TextUtils.isEmpty(title)) {
                    initType()
                    return
                }
                // Every keystroke builds its own one-item chain, so replies to earlier keystrokes
                // still arrive and call setType in whatever order they finish.
                Observable.just(title ?: "")
                        .switchMap(CategoryRecommendMapper)
                        .subscribe({
                            // A reply with no category name, or an error, is handled like an empty
                            // title.
                            if (TextUtils.isEmpty(it.cate_name)) return@subscribe initType()
                            // recommendType is kept for the publish statistics. Passing true lets
                            // setType replace the hashtags with recommended ones, unless the user
                            // has already edited them.
                            recommendType = it.toType2()
                            setType(it.parent_cate_id, it.parent_cate_name, recommendType, true)
                        }, {
                            initType()
                        })
                        .let { disposables?.add(it) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // While the description holds more text than fits, the parent is asked not to intercept
        // touches, so the field scrolls instead of the page; the request is released on ACTION_UP.
        // Returning false leaves normal EditText handling intact.
        findViewById<EditText>(R.id.et_desc).setOnTouchListener { v, event ->
            if (v.id == R.id.et_desc) {
                if (canVerticalScroll(findViewById(R.id.et_desc))) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            false
        }
        // Same inner-scroll handling as the description, for the claim field shown only in
        // sendFate mode.
        findViewById<EditText>(R.id.etClaim).setOnTouchListener { v, event ->
            if (v.id == R.id.etClaim) {
                if (canVerticalScroll(findViewById(R.id.etClaim))) {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.action == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            false
        }
        findViewById<TextView>(R.id.tv_add_hash_tag).setOnClickListener {
            // The limit of three is checked only before opening the tag picker. Recommended tags
            // from setType and the routed garden tag are added without this check.
            if (publish.hashTags.size >= 3) {
                Toast.makeText(this@PublishTreasureActivity, "最多只能添加三个标签", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The current tags go to the picker, and the chosen tag comes back in onActivityResult
            // under getRequestCodeHashtag.
            ARouterAgent.build("/app/publish_add_hashtag")
                    .withParcelableArrayList("tag_titles_2", publish.hashTags)
                    .withInt("sourceType", 2)
                    .navigation(this@PublishTreasureActivity, getRequestCodeHashtag())
        }
        findViewById<LinearLayout>(R.id.rl_transaction).setOnClickListener {
            // In sendFate mode the price is fixed, so the transaction dialog never opens.
            if (sendFate == true) return@setOnClickListener
            // The dialog gets the last timer flag and the live publish, and hands its choice back
            // through setResult.
            PublishMoreDialog.newInstance(timer, publish)
                    .apply { callback = this@PublishTreasureActivity }
                    .show(supportFragmentManager, "more")
        }
        findViewById<RelativeLayout>(R.id.rl_transfer).setOnClickListener {
            PublishTransferDialog.newInstance()
                    .apply { callback = this@PublishTreasureActivity }
                    .show(supportFragmentManager, "transfer")
            StatAgent.publishTreasure(BundleBuilder.newBuilder()
                    .put("click_transfer", true)
                    .build())
        }
        // locateCity is passed so the picker can offer the located city; a located pick in the
        // result replaces it.
        findViewById<TextView>(R.id.tv_location).setOnClickListener {
            ARouterAgent.build("/app/location")
                    .withParcelable("locateCity2", locateCity)
                    .navigation(this@PublishTreasureActivity, getRequestCodeLocation())
        }
        // parentTypeId is -1 until setType first runs.
        findViewById<RelativeLayout>(R.id.rl_tag).setOnClickListener {
            ARouterAgent.build("/app/publish_type")
                    .withInt("parent_id", parentTypeId)
                    .navigation(this@PublishTreasureActivity, getRequestCodeTag())
        }
        // Closing the banner stores publish_tips = false. dealPageTips sets it back to true when
        // the tips it receives are new.
        findViewById<ImageView>(R.id.iv_tips_close).setOnClickListener {
            SPUtils.getInstance(SP_PUBLISH).put("publish_tips", false)
            updateShowTips()
        }
        findViewById<CheckBox>(R.id.cb_new).setOnCheckedChangeListener(PublishIsNewCheckedListener)
        // The scanner opens only if camera permission is granted. Its result comes back with
        // resultCode 1006, which onActivityResult handles before the RESULT_OK check. The
        // statistic is logged on every click, granted or not.
        findViewById<LinearLayout>(R.id.ll_qrcode).setOnClickListener {
            RxPermissions(this)
                    .request(Manifest.permission.CAMERA)
                    .subscribe({
                        if (it) {
                            ARouterAgent.build("/app/capture_code").withString("type", "publish")
                                    .navigation(this@PublishTreasureActivity, getRequestCodeQrcode())
                        }
                    }, {})
                    .let { disposables?.add(it) }
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品").put("scan_code", true).build())
        }
        findViewById<TextView>(R.id.tvHelpSend).setOnClickListener(HelpSendClickListener)
        // Maps the two radio buttons to deliveryType 1 (ordinary) and 2 (ship).
        findViewById<RadioGroup>(R.id.rgDelivery).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_ordinary -> publish.deliveryType = 1
                R.id.rb_ship -> publish.deliveryType = 2
            }
        }
        // The check runs after the listener is attached, so any value other than 2 selects
        // ordinary. If the selection changes, deliveryType is written back as 1: for example, 0
        // becomes 1.
        findViewById<RadioGroup>(R.id.rgDelivery).check(if (publish.deliveryType != 2) R.id.rb_ordinary else R.id.rb_ship)
        findViewById<TextView>(R.id.tv_publish).setOnClickListener {
            assembleForPublish()
        }
        findViewById<ImageView>(R.id.iv_price).setOnClickListener {
            PriceDialog.newInstance()
                    .show(supportFragmentManager, "price")
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品").put("recommend_price", true).build())
        }
        // Toggles the link list between a 75dp collapsed height and wrap-content. `expand` holds
        // the state before the click and is flipped after the layout params are applied.
        findViewById<LinearLayout>(R.id.llExpand).setOnClickListener {
            val lp = findViewById<FrameLayout>(R.id.flLink).layoutParams
            if (expand) {
                lp.height = dip(75)
                findViewById<TextView>(R.id.tvExpand).text = "展开全部"
                findViewById<ImageView>(R.id.ivExpand).setImageResource(R.drawable.blue_down)
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                findViewById<TextView>(R.id.tvExpand).text = "收起"
                findViewById<ImageView>(R.id.ivExpand).setImageResource(R.drawable.blue_up)
            }
            findViewById<FrameLayout>(R.id.flLink).layoutParams = lp
            expand = !expand
        }



        // sendFate mode shows the delivery row and claim field, hides the suggestion and arrow,
        // and fixes the price labels to the 100-flower fixed-price form.
        if (sendFate == true) {
            findViewById<ImageView>(R.id.ivSendFate).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_delivery).visibility = View.VISIBLE
            findViewById<View>(R.id.line_delivery).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.GONE
            findViewById<TextView>(R.id.tv_suggest).visibility = View.GONE
            findViewById<View>(R.id.lineClaim).visibility = View.VISIBLE
            findViewById<EditText>(R.id.etClaim).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_flower).text = "100朵"
            findViewById<TextView>(R.id.tv_price_type).text = "一口花"
            // Outside edit mode, the publish already filled by initData is shown directly.
            if (from != FROM_EDIT) {
                initPublishData(publish, true)
            } else {
                // from is FROM_EDIT only when initData found topic_id non-null, so the !! holds.
                // The loader starts in the onSubscribe callback and stops on both success and
                // error; the empty third lambda is onComplete.
                SCommonModel.topicInfo(topic_id!!)
                        .map {
                            val topic = Publish()
                            topic.parentTypeId = it.typeId
                            topic.copyFromTopicInfoResp(it)
                            topic
                        }
                        .subscribe({
                            stopLoading()
                            initPublishData(it, false)
                            // Loaded content moves the transaction row, so its screen y is
                            // measured again.
                            resetTransactionRawY()
                        }, {
                            stopLoading()
                        }, {
                        }, {
                            startLoading()
                        })
                        .let { disposables?.add(it) }
            }
        } else {
            findViewById<ImageView>(R.id.ivSendFate).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_delivery).visibility = View.GONE
            findViewById<View>(R.id.line_delivery).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_arrow).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_suggest).visibility = View.VISIBLE
            findViewById<View>(R.id.lineClaim).visibility = View.GONE
            findViewById<EditText>(R.id.etClaim).visibility = View.GONE
            findViewById<TextView>(R.id.tv_flower).text = "200朵起"
            findViewById<TextView>(R.id.tv_price_type).text = "竞拍"

            when (from) {
                FROM_NORMAL -> {
                    // Drafts are stored as JSON under DRAFT plus the user id. Gson returns null
                    // for a null string, so "no draft" falls through to a fresh start.
                    val draft = SPUtils.getInstance(SP_PUBLISH).getString(DRAFT + DataCenter.getUserId(), null)
                    val draftPublish = gson.fromJson<Publish>(draft, object : TypeToken<Publish>() {}.type)
                    if (draftPublish == null) {
                        initPublishData(publish, true)
                    } else {
                        // Initialisation waits for the restore dialog's choice.
                        showRestoreDraftDialog(draftPublish)
                    }
                }
                FROM_GARDEN -> {
                    // FROM_GARDEN is set only when hash_tag is non-null, so this let always runs
                    // in that mode.
                    hash_tag?.let {
                        publish.hashTags.add(it)
                        initPublishData(publish, true)
                    }
                }
                FROM_EDIT -> {
                    SCommonModel.topicInfo(topic_id!!)
                            .map {
                                val topic = Publish()
                                topic.parentTypeId = it.typeId
                                topic.copyFromTopicInfoResp(it)
                                topic
                            }
                            .subscribe({
                                stopLoading()
                                initPublishData(it, false)
                                resetTransactionRawY()
                            }, {
                                stopLoading()
                            }, {
                            }, {
                                startLoading()
                            })
                            .let { disposables?.add(it) }

                }
            }

        }
        // post waits for layout so getLocationOnScreen gives a real y. On the first visit the
        // guide layer opens with that y and locate waits until the layer returns; on later visits
        // locate runs at once.
        findViewById<LinearLayout>(R.id.rl_transaction).post {
            resetTransactionRawY()
            if (SPUtils.getInstance(SP_PUBLISH).getBoolean("guide", true)) {
                ARouterAgent.build("/app/publish_layer")
                        .withInt("transactionRawY", transactionRawY)
                        .navigation(this@PublishTreasureActivity, getRequestCodeLayer())
                SPUtils.getInstance(SP_PUBLISH).put("guide", false)
            } else {
                locate()
            }

        }
        // Cached tips are applied at once. The request below only stores fresh tips for the next
        // visit. It refetches when the server hash differs from the stored one, and marks them
        // new so the banner shows again even if it was closed.
        val code = code()
        // Tips are stored per page code, which code() fixes at 102.
        val tipsStr = SPUtils.getInstance("page_tips").getString("tips_$code", null)
        if (!TextUtils.isEmpty(tipsStr)) {
            val isNew = SPUtils.getInstance("page_tips").getBoolean("tips_${code}_new", false)
            try {
                dealPageTips(tipsStr!!, isNew)
                resetTransactionRawY()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // code() never returns null here, so the "0" fallback is not reached.
        SCommonModel.pageTipsHash(code ?: "0")
                .filter(TipsChangedFilter(code))
                .doOnNext(TipsSaver(code))
                .flatMap(TipsLoader(code))
                .subscribe(PublishTreasureTipsConsumer(code ?: "0"), Consumer {})
                .let { disposables?.add(it) }
    }

    /**
     * scrollRange is the text layout's height minus the field's visible content height. For
     * example, a 300px layout in a 200px field with 20px compound padding top and bottom gives 300
     * - 160 = 140, so scrollY 0 returns true. A 100px layout gives -60, and scrollY 0 then fails
     * both tests, so the result is false.
     */
    private fun canVerticalScroll(view: EditText): Boolean {
        val scrollY = view.scrollY
        val layout = view.layout
        val scrollRange = layout.height - (view.height - view.compoundPaddingTop - view.compoundPaddingBottom)
        return (scrollRange != 0) && ((scrollY > 0) || (scrollY < scrollRange - 1))
    }

    override fun findViews() {

    }

    /**
     * The city found by GPS, or a picker result flagged as located; it is passed to the location
     * picker.
     */
    private var locateCity: LocationResp.City? = null
    /**
     * Runs only in normal mode; the filter drops every other mode before permissions are
     * requested. The grant result is true only if all three permissions are granted, and denial or
     * error does nothing.
     */
    private fun locate() {
        Observable.just(from)
                .filter { it == FROM_NORMAL }
                .flatMap {
                    RxPermissions(this)
                            .request(Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                .subscribe({
                    if (it) {
                        if (LocationUtils.isLocationEnabled()) {
                            startLocation()
                        } else {
                            AlertDialog.Builder(this@PublishTreasureActivity)
                                    .setTitle("定位服务未开启")
                                    .setMessage("请进入系统设置打开位置信息开关")
                                    .setPositiveButton("立即开启", { dialog, which ->
                                        fromLocate = true
                                        LocationUtils.openGpsSettings()
                                    })
                                    .setNegativeButton("取消", { dialog, which ->
                                        val lastLocationStr = SPUtils.getInstance(SP_PUBLISH).getString("last_address", null)
                                        val lastLocation = gson.fromJson<LocationResp.City>(lastLocationStr, object : TypeToken<LocationResp.City>() {}.type)
                                        lastLocation?.let {
                                            setCity(it)
                                        }
                                    })
                                    .create()
                                    .show()
                        }
                    }
                }, {

                })
                .let { disposables?.add(it) }
    }

    /**
     * Checks run in a fixed order: title, description present, description of at least 5
     * characters, at least one image, city, category. The first failure shows a toast, logs the
     * reason with the price, and stops. A listing with only a video fails the image check.
     */
    private fun assembleForPublish() {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_title).text)) {
            Toast.makeText(this@PublishTreasureActivity, "请输入宝贝标题", Toast.LENGTH_SHORT).show()
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品")
                    .put("publish_price", publish.price)
                    .put("fail_reason", "请输入宝贝标题")
                    .build())
            return
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_desc).text)) {
            Toast.makeText(this@PublishTreasureActivity, "请输入宝贝描述", Toast.LENGTH_SHORT).show()
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品")
                    .put("publish_price", publish.price)
                    .put("fail_reason", "请输入宝贝描述")
                    .build())
            return
        }
        // length counts UTF-16 chars, so a 4-character description is rejected.
        if (findViewById<EditText>(R.id.et_desc).text.length < 5) {
            Toast.makeText(this@PublishTreasureActivity, "宝贝描述不能少于5个字", Toast.LENGTH_SHORT).show()
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品")
                    .put("publish_price", publish.price)
                    .put("fail_reason", "宝贝描述不能少于5个字")
                    .build())
            return
        }
        if (publish.images.isEmpty()) {
            Toast.makeText(this@PublishTreasureActivity, "请上传图片", Toast.LENGTH_SHORT).show()
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品")
                    .put("publish_price", publish.price)
                    .put("fail_reason", "请上传图片")
                    .build())
            return
        }
        if (publish.city == null) {
            Toast.makeText(this@PublishTreasureActivity, "请选择地址", Toast.LENGTH_SHORT).show()
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品")
                    .put("publish_price", publish.price)
                    .put("fail_reason", "请选择地址")
                    .build())
            return
        }
        if (publish.type == null) {
            Toast.makeText(this@PublishTreasureActivity, "请选择宝贝分类", Toast.LENGTH_SHORT).show()
            StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品")
                    .put("publish_price", publish.price)
                    .put("fail_reason", "请选择宝贝分类")
                    .build())
            return
        }
        val hashTagIds = StringBuilder()
        val hashTagNames = StringBuilder()
        // Joins the tag ids and names with commas for the statistics, dropping # from names. For
        // example, tags (12, "#a") and (7, "b") give "12,7" and "a,b". A null name appends the
        // text null.
        publish.hashTags.forEachIndexed { index, it ->
            if (index != 0) {
                hashTagIds.append(",")
                hashTagNames.append(",")
            }
            hashTagNames.append(it.name?.replace("#", ""))
            hashTagIds.append(it.id.toString())
        }
        this@PublishTreasureActivity.hashtagIds = hashTagIds.toString()
        this@PublishTreasureActivity.hashtagNames = hashTagNames.toString()
        // The text fields must be copied into publish before publish() builds the request from it.
        saveDataToPublish()
        publish()
    }

    /**
     * Does nothing in sendFate mode. Otherwise the parsed tips toggle the transfer row, the
     * help-send link and the banner text. Malformed JSON throws, which the caller in setViewsValue
     * catches.
     */
    private fun dealPageTips(tips: String, isNew: Boolean) {
        if (sendFate == true) return
        if (TextUtils.isEmpty(tips)) {
            hasTips = false
            updateShowTips()
            return
        }
        val pageTips = gson.fromJson<PublishTips>(tips, PublishTips::class.java)
        if (pageTips != null && pageTips.showResell) {
            findViewById<RelativeLayout>(R.id.rl_transfer).visibility = View.VISIBLE
            findViewById<View>(R.id.line_transfer).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_transfer).visibility = View.GONE
            findViewById<View>(R.id.line_transfer).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvHelpSend).visibility = if (pageTips?.showHelpSend == true) View.VISIBLE else View.GONE
        // Without a first-publish text the banner is hidden, but the transfer and help-send
        // settings above still apply.
        if (TextUtils.isEmpty(pageTips?.topic_publish_first)) {
            hasTips = false
            updateShowTips()
            return
        }
        if (isNew) {
            SPUtils.getInstance(SP_PUBLISH).put("publish_tips", true)
        }
        hasTips = true
        updateShowTips()
        findViewById<TextView>(R.id.tv_tips).text = pageTips?.topic_publish_first
    }

    /**
     * The banner shows only when the current tips have text and the publish_tips preference, which
     * defaults to true, allows it.
     */
    private var hasTips = false
    private fun updateShowTips() {
        findViewById<RelativeLayout>(R.id.rl_tip).visibility = if (SPUtils.getInstance(SP_PUBLISH).getBoolean("publish_tips", true) && hasTips) View.VISIBLE else View.GONE
    }

    override fun initTitleBar() {
        setSupportActionBar(findViewById<CustomToolbar>(R.id.toolbar))
        // Back hides the keyboard first. If checkDraft shows the save dialog, that dialog finishes
        // the screen instead.
        setToolbar(R.layout.custom_white_line_toolbar, ICustomToolbarOnClick { id ->
            if (id == R.id.back) {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(window.peekDecorView().windowToken, 0)
                if (checkDraft()) return@ICustomToolbarOnClick
                finish()
            }
        })
        mCustomToolbar?.setItemOnClick(R.id.back)
        mCustomToolbar?.setTitle("发布宝贝", R.id.title)
        UltimateBar.with(this)
                .statusDrawable(ColorDrawable(Color.WHITE))
                .statusDrawable2(ColorDrawable(Color.GRAY))
                .statusDark(true)
                .create()
                .drawableBar()
    }

    /**
     * Pan mode keeps the window size fixed and shifts the content so the focused field stays
     * visible.
     */
    override fun adjustSoftInput() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so GPS setting changes are watched only while the
        // screen is visible.
        contentResolver.registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, mGpsMonitor)
    }

    private var fromLocate = false
    override fun onResume() {
        Logger.d("publish", "onResume")
        super.onResume()
        // Locates only after a return from the settings opened by locate's dialog, and only if
        // location is now on; the flag is cleared either way.
        if (LocationUtils.isLocationEnabled() && fromLocate) startLocation()
        fromLocate = false
    }

    override fun onStop() {
        super.onStop()
        //注销系统GPS状态监听
        contentResolver.unregisterContentObserver(mGpsMonitor)
    }

    private fun setGardenHashTag() {
        findViewById<TextView>(R.id.tv_hashtag).text = hash_tag?.name
        findViewById<TextView>(R.id.tv_hashtag).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_hash_tag_wrapper).visibility = View.GONE
        publish.hashTags.add(hash_tag!!)
    }

    /**
     * Converts the emitted latitude and longitude to a LocationReq and resolves it to a city.
     * Errors are ignored.
     */
    private fun startLocation() {        //获取位置
        locateDisposable = LocateObservable(this)
                .map {
                    val lat = it.getDouble("latitude")
                    val lng = it.getDouble("longitude")
                    LocationReq(lat.toFloat(), lng.toFloat())
                }
                .flatMap(LocationCityMapper)
                .subscribe({
                    // defaultPublish gets the same city, so an automatic location alone does not
                    // make checkDraft see a change.
                    locateCity = it
                    setCity(it)
                    defaultPublish.city = it
                }, {
                })
        // Each call replaces locateDisposable, which lets showRestoreDraftDialog take the latest
        // location request out of disposables.
        locateDisposable?.let {
            disposables.add(it)
        }
    }

    /**
     * Page code used to look up and refresh page tips.
     */
    override fun code(): String? {
        return "102"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Scanner results use resultCode 1006, whatever the requestCode. The scanned text fills
        // the title and description, and the new title triggers a category recommendation unless
        // the user already chose one.
        if (resultCode == 1006) {
            val s = data?.extras?.get("data") as String?
            SCommonModel.eanGoods(s ?: "")
                    .subscribe({
                        dismissProgressDialog()
                        findViewById<EditText>(R.id.et_title).setText(it.name)
                        findViewById<EditText>(R.id.et_desc).setText(it.desc)
                    }, {
                        dismissProgressDialog()
                        Toast.makeText(this@PublishTreasureActivity, ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                    }, {
                    }, {
                        showProgressDialog(ProgressDialog.DisposableListener(it))
                    })
                    .let { disposables?.add(it) }
            return
        }
        if (resultCode != Activity.RESULT_OK) return
        // The picker shows one media type per pick, so the first Uri decides between video and
        // images; only the first path is used as a video.
        if (requestCode == getRequestAlbum()) {
            dismissDialog("image")
            val paths = Matisse.obtainPathResult(data)
            val type = Matisse.obtainResult(data)[0].toString()
            if (type.contains("video")) {
                val path = paths[0]
                addVideo(path)
            } else {
                addImages(paths)
            }
        } else if (requestCode == getRequestCameraImage()) {
            // cameraImageFile is the file openCamera created for the last capture, used for both
            // photos and videos.
            cameraImageFile?.absolutePath?.let { addImage(it) }
            dismissDialog("image")
        } else if (requestCode == getRequestCameraVideo()) {
            cameraImageFile?.absolutePath?.let { addVideo(it) }
            dismissDialog("image")
        } else if (requestCode == getRequestCodeTag()) {
            // A missing parent id becomes 0. addHashTag is true, so recommended hashtags can
            // replace the current ones. interveneType then stops later title edits from changing
            // the category.
            setType(
                    parentId = ChoiceCategoryActivity.getParentId(data) ?: 0,
                    parentType = ChoiceCategoryActivity.getParentType(data),
                    type = ChoiceCategoryActivity.getType(data),
                    addHashTag = true
            )
            interveneType = true
        } else if (requestCode == getRequestCodeLocation()) {
            val location = LocationActivity.getLocation(data)
            // Only a located pick updates locateCity; any non-null pick becomes the listing's
            // city.
            if (LocationActivity.isLocate(data)) {
                locateCity = location
            }
            if (location != null) setCity(location)
        } else if (requestCode == getRequestCodeHashtag()) {
            // A picked tag is added to the data and the view, and interveneHashTag stops setType
            // from replacing tags afterwards.
            val tag = getTag(data)
            tag?.let { publish.hashTags.add(it) }
            addHashtag(tag)
            interveneHashTag = true
        } else if (requestCode == getRequestCodeLayer()) {
            // The guide layer returned with RESULT_OK, so locating now runs, as it would have
            // without the guide.
            locate()
        }
    }

    /**
     * Publishing is refused while getUploadTasks reports running uploads.
     */
    private fun publish() {
        if (getUploadTasks().isNotEmpty()) {
            Toast.makeText(this, "还有图片未上传完毕", Toast.LENGTH_SHORT).show()
            return
        }
        beginPublish()
    }

    /**
     * Uploads every media item not in state 1, writes the server results back into the lists,
     * builds the request from publish, and creates or edits the topic.
     */
    private fun beginPublish() {
        getUploadTasks().forEach { it.cancel() }
        // Only the first video counts. No video gives an empty source, an uploaded one is reused,
        // and otherwise its url (still a local path) is uploaded as mp4 and replaced.
        val videoObservable = if (publish.videos.isEmpty()) {
            Observable.empty()
        } else if (publish.videos[0].state == 1) {
            Observable.just(publish.videos[0])
        } else {
            SCommonModel.uploadFile(publish.videos[0].url, "mp4")
                    .map(BeginPublishVideoToMedia)
                    .doOnNext {
                        publish.videos[0] = it
                    }
        }
        val observables = ArrayList<Observable<Media>>()
        // Each unfinished image is uploaded and written back to the same index. For example, with
        // three images where only the second has state -1, only the second is uploaded.
        publish.images.forEachIndexed { index, media ->
            if (media.state == 1) {
                observables.add(Observable.just(media))
            } else {
                val observable = SCommonModel.uploadFile(media.url, "jpg")
                        .map(BeginPublishImageToMedia)
                        .doOnNext {
                            publish.images[index] = it
                        }
                observables.add(observable)
            }
        }
        // merge runs the uploads at the same time and toList waits for all of them. One failed
        // upload fails the whole chain and reaches the error consumer.
        Observable.merge(videoObservable as Observable<Media>, Observable.merge(observables))
                .toList()
                .toObservable()
                .map {
                    // The uploaded list itself is ignored; the request is read from publish, which
                    // the doOnNext steps have already updated.
                    publish.toPublishReq()
                }
                .flatMap {
                    // A topic_id means the existing topic is edited; otherwise a new one is
                    // created.
                    if (topic_id == null) SCommonModel.publishTreasure(it)
                    else SCommonModel.editTopic(it)
                }
                .doOnNext {
                    // After success the city is kept for locate's fallback dialog, and any stored
                    // draft is deleted.
                    SPUtils.getInstance(SP_PUBLISH).put("last_address", gson.toJson(publish.city))
                    SPUtils.getInstance(SP_PUBLISH).remove(DRAFT + DataCenter.getUserId())
                }
                .subscribe({
                    dismissProgressDialog()
                    ARouterAgent.build("/app/publish_success").withString("topic_id", it.topic_id).withString("publish_type", "treasure").navigation()
                    finish()
                    StatAgent.publishResult(BundleBuilder
                            .newBuilder()
                            .put("publish_type", "发布商品")
                            .put("publish_success", true)
                            .build())
                }, object : ToastConsumer(this) {
                    // The failure message is shown by the superclass, then logged as the failure
                    // reason with a failed-result event.
                    override fun accept(t: String) {
                        super.accept(t)
                        dismissProgressDialog()
                        StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品")
                                .put("publish_price", publish.price)
                                .put("fail_reason", t)
                                .build())
                        StatAgent.publishResult(BundleBuilder.newBuilder().put("publish_type", "发布商品")
                                .put("publish_success", false)
                                .build())
                    }
                }, {

                }, {
                    // The progress dialog gets the subscription's Disposable in onSubscribe.
                    showProgressDialog(ProgressDialog.DisposableListener(it))
                })
                .let { disposables?.add(it) }
        // Logged as soon as the request is started, before its outcome, and compares the chosen
        // category and tags with the recommended ones.
        StatAgent.publishTreasure(BundleBuilder.newBuilder().put("publish_type", "发布商品")
                .put("republish", from == FROM_EDIT)
                .put("publish_title", publish.title)
                .put("topic_type_id", publish.type?.id)
                .put("topic_type_name", publish.type?.name)
                .put("recommend_topic_id", recommendType?.id)
                .put("recommend_topic_name", recommendType?.name)
                .put("hashtag_id", hashtagIds)
                .put("hashtag_name", hashtagNames)
                .put("recommend_hashtag_id", recommendHashTagIds)
                .put("recommend_hashtag_name", recommendHashTag)
                .build())
    }

    override fun onAddClick() {
        // Does nothing, apart from imageFull's toast, when 9 media items are already present.
        if (imageFull()) return
        PublishImageDialog2.newInstance().show(supportFragmentManager, "image")
    }

    override fun onLinkClick() {
        // Five outer links at most, counted on publish.outerLinks.
        if (publish.outerLinks.size >= 5) {
            Toast.makeText(this, "最多只能添加5条", Toast.LENGTH_SHORT).show()
            return
        }
        LinkDialog.newInstance().apply {
            callback = this@PublishTreasureActivity
        }.show(supportFragmentManager, "link")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending uploads are cancelled when the screen is destroyed.
        getUploadTasks().forEach {
            it.cancel()
        }
    }

    /**
     * On denial a toast is shown and isAlertNotice is called for the permission; on grant the
     * album opens.
     */
    override fun openAlbumImageWithPermission() {
        checkPermission(PermissionConstant.STORAGE, object : NormalPermissionListener(this) {
            override fun onDenied() {
                Toast.makeText(this@PublishTreasureActivity, "请前往设置打开存储权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }

            override fun onGranted() {
                openAlbum()
            }
        })
    }

    override fun openCameraImageWithPermission() {
        checkPermission(PermissionConstant.CAMERA, object : NormalPermissionListener(this) {
            override fun onDenied() {
                Toast.makeText(this@PublishTreasureActivity, "请前往设置打开相机权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.CAMERA)
            }

            override fun onGranted() {
                openCamera(MediaStore.ACTION_IMAGE_CAPTURE, getRequestCameraImage())
            }
        })
    }

    override fun openCameraVideoWithPermission() {
        checkPermission(PermissionConstant.CAMERA, object : NormalPermissionListener(this) {
            override fun onDenied() {
                Toast.makeText(this@PublishTreasureActivity, "请前往设置打开相机权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.CAMERA)
            }

            override fun onGranted() {
                // The single-video limit is checked only after the permission is granted;
                // openCamera then checks the nine-item limit as well.
                if (videoFull()) return
                openCamera(MediaStore.ACTION_VIDEO_CAPTURE, getRequestCameraVideo())
            }
        })
    }

    /**
     * The last timer choice from the transaction dialog, passed back when it reopens.
     */
    private var timer = false

    @SuppressLint("SetTextI18n")
    override fun setResult(timer: Boolean, publish: Publish?) {
        publish ?: return
        this.timer = timer
        this.publish.priceType = publish.priceType
        this.publish.price = publish.price
        this.publish.grabHours = publish.grabHours
        this.publish.deliveryType = publish.deliveryType
        this.publish.isLocal = publish.isLocal
        this.publish.amount = publish.amount
        this.publish.beginGrabTime = publish.beginGrabTime
        findViewById<TextView>(R.id.tv_suggest).visibility = View.GONE
        setPrice()
    }

    /**
     * Target file and URI of the last camera launch; the file is read again when the result
     * arrives.
     */
    private var cameraImageFile: File? = null
    private var cameraImageUri: Uri? = null

    private fun dismissDialog(tag: String) {
        // Closes a dialog by fragment tag, if it is showing; "image" is the media source dialog.
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment != null && fragment is DialogFragment) {
            fragment.dismiss()
        }
    }

    override fun onBackPressed() {
        // A shown save-draft dialog takes over the back press.
        if (checkDraft()) return
        super.onBackPressed()
    }

    private fun checkDraft(): Boolean {
        // Copies the field values first so the comparison sees the latest text. It returns true
        // only in normal non-sendFate mode when publish differs from defaultPublish under
        // Publish's equality.
        saveDataToPublish()
        if (sendFate == true) return false
        if (from != FROM_NORMAL) return false
        if (publish != defaultPublish) {
            showSaveDraftDialog(publish)
            return true
        }
        return false
    }

    private fun showSaveDraftDialog(draft: Publish) {
        // Save stores the JSON draft and finishes, and don't-save deletes it and finishes.
        // Cancelling deletes any stored draft but keeps the screen open.
        AlertDialog.Builder(this)
                .setMessage("是否保存为草稿，以便再次继续使用")
                .setPositiveButton("保存") { _, _ ->
                    val data = gson.toJson(draft)
                    SPUtils.getInstance(SP_PUBLISH).put(DRAFT + DataCenter.getUserId(), data)
                    finish()
                }
                .setNegativeButton("不保存") { _, _ ->
                    removeDraft()
                    finish()
                }
                .setOnCancelListener {
                    removeDraft()
                }
                .create()
                .show()
    }

    private fun showRestoreDraftDialog(draft: Publish) {
        // Using the draft drops the pending location request when the draft has its own city, so
        // GPS cannot overwrite it. The stored copy is then deleted, since it now lives in publish.
        // Declining or cancelling deletes it and starts fresh.
        AlertDialog.Builder(this)
                .setTitle("您有一个草稿待发布")
                .setMessage("使用草稿可继续编辑宝贝")
                .setPositiveButton("使用草稿") { _, _ ->
                    if (draft.city != null) {
                        locateDisposable?.let {
                            disposables.remove(it)
                        }
                    }
                    initPublishData(draft, false)
                    removeDraft()
                }
                .setNegativeButton("不使用") { _, _ ->
                    removeDraft()
                    initPublishData(publish, true)
                }
                .setOnCancelListener {
                    removeDraft()
                    initPublishData(publish, true)
                }
                .create()
                .show()
    }

    private fun removeDraft() {
        SPUtils.getInstance(SP_PUBLISH).remove(DRAFT + DataCenter.getUserId())
    }

    @SuppressLint("SetTextI18n")
    private fun setPrice() {
        when (publish.priceType) {
            1 -> {
                findViewById<TextView>(R.id.tv_price_type).text = "一口花"
                findViewById<TextView>(R.id.tv_flower).text = "${publish.price}朵"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_price_type).text = "竞拍"
                findViewById<TextView>(R.id.tv_flower).text = "${publish.price}朵起"
            }
        }
    }

    override fun onImageLongClick(viewHolder: PublishImageAdapter.ViewHolder) {
        // Cells before otherCount plus the video count stay put. For example, with otherCount 2
        // and one video, drags start only from position 3.
        val videoNum = getOtherCount() + publish.videos.size
        if (viewHolder.adapterPosition >= videoNum) {
            itemTouchHelper?.startDrag(viewHolder)
        }
    }

    override fun removeMedia(index: Int, media: Media) {

    }

    /**
     * Images and a video can be mixed only while no video exists. With 3 images and no video, up
     * to 6 images or 1 video may be picked. With a video, only images are offered, up to 8 minus
     * the current count.
     */
    private fun openAlbum() {
        if (imageFull()) return
        if (publish.videos.isEmpty()) {
            Matisse.from(this@PublishTreasureActivity)
                    .choose(MimeType.ofAll())
                    .maxSelectablePerMediaType(9 - publish.images.size, 1)
        } else {
            Matisse.from(this@PublishTreasureActivity)
                    .choose(MimeType.ofImage())
                    .maxSelectablePerMediaType(8 - publish.images.size, 1)
        }
                .showSingleMediaType(true)
                .countable(true)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(Glide4Engine())
                .forResult(getRequestAlbum())
    }

    private fun openCamera(action: String, requestCode: Int) {
        if (imageFull()) return
        val file = createImgFile("camera", action)
        cameraImageFile = file
        cameraImageUri = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this@PublishTreasureActivity, this@PublishTreasureActivity.packageName + ".provider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(action)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Creates camera/ under the external cache dir and an empty file named by the current
     * millisecond count, with .mp4 for video capture and .jpg otherwise.
     */
    private fun createImgFile(folderName: String, action: String): File {
        val externalFilesDir = Utils.getApp().externalCacheDir
        val folder = File(externalFilesDir, folderName)
        if (!folder.exists() || !folder.isDirectory) {
            folder.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + (if (action == MediaStore.ACTION_VIDEO_CAPTURE) ".mp4" else ".jpg")
        val file = File(folder, fileName)
        if (!file.exists() || !file.isFile) {
            file.createNewFile()
        }
        return file
    }

    /**
     * Cell edge in pixels, computed once in setViewsValue.
     */
    private var imageSize = 0

    private fun addImages(paths: List<String>) {
        // The adapter position of the first new image is the adapter's item count before the add:
        // its leading cell + videos + existing images. For example, 1 + 1 + 3 = 5, so the second
        // new path is refreshed at 6.
        val index = adapter?.itemCount ?: 0
        // Positions are fixed when each upload starts. Failure sets state -1, progress sets state
        // 2 and refreshes with the "progress" payload, and success stores the server url with
        // state 1.
        paths.forEachIndexed { i, path ->
            val media = Media(path, 1)
            publish.images.add(media)
            adapter?.notifyItemInserted(i + index)
            beginUpload(path, "jpg", object : DownloadListener {
                override fun onFail(msg: String) {
                    media.state = -1
                    adapter?.notifyItemChanged(i + index)
                }

                override fun onProgress(progress: Int) {
                    media.state = 2
                    media.progress = progress
                    adapter?.notifyItemChanged(i + index, "progress")
                }

                override fun onSuccess(url: String) {
                    media.url = url
                    media.state = 1
                    adapter?.notifyItemChanged(i + index)
                }
            })
        }
    }

    /**
     * Set in setViewsValue; everything that notifies the grid goes through it.
     */
    internal var adapter: PublishImageAdapter? = null

    private fun addVideo(path: String) {
        val video = Media(path, 2)
        publish.videos.add(video)
        // The new video's position follows the leading cells. With otherCount 2 and this as the
        // only video, the index is 1 + 2 - 1 = 2.
        val index = publish.videos.size + getOtherCount() - 1
        adapter?.notifyItemInserted(index)
        beginUpload(path, "mp4", object : DownloadListener {
            override fun onFail(msg: String) {
                video.state = -1
                adapter?.notifyItemChanged(index)
            }

            override fun onProgress(progress: Int) {
                video.state = 2
                video.progress = progress
                adapter?.notifyItemChanged(index, "progress")
            }

            override fun onSuccess(url: String) {
                video.url = url
                video.state = 1
                adapter?.notifyItemChanged(index)
            }
        })
    }

    private fun addImage(path: String) {
        val image = Media(path, 1)
        publish.images.add(image)
        // Takes the item count after the add, minus one, as the new image's position. The !!
        // requires setViewsValue to have created the adapter.
        val index = adapter!!.itemCount - 1
        adapter?.notifyItemInserted(index)
        beginUpload(path, "jpg", object : DownloadListener {
            override fun onFail(msg: String) {
                image.state = -1
                adapter?.notifyItemChanged(index)
            }

            override fun onProgress(progress: Int) {
                image.state = 2
                image.progress = progress
                adapter?.notifyItemChanged(index, "progress")
            }

            override fun onSuccess(url: String) {
                image.url = url
                image.state = 1
                adapter?.notifyItemChanged(index)
            }
        })
    }

    override fun reUpload(position: Int, media: Media) {
        // Retries with media.url, which is still the local path because only a success replaces
        // it; type 2 uploads as mp4.
        beginUpload(media.url, if (media.type == 2) "mp4" else "jpg", object : DownloadListener {
            override fun onFail(msg: String) {
                media.state = -1
                adapter?.notifyItemChanged(position)
            }

            override fun onProgress(progress: Int) {
                media.state = 2
                media.progress = progress
                adapter?.notifyItemChanged(position, "progress")
            }

            override fun onSuccess(url: String) {
                media.url = url
                media.state = 1
                adapter?.notifyItemChanged(position)
            }
        })
    }

    private fun imageFull(): Boolean {
        // The video counts toward the nine-item limit. When full, the media source dialog is
        // closed as well.
        if (publish.videos.size + publish.images.size >= 9) {
            dismissDialog("image")
            Toast.makeText(this, "最多只能选择 9 张图片", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    private fun videoFull(): Boolean {
        if (publish.videos.isNotEmpty()) {
            dismissDialog("image")
            Toast.makeText(this, "最多只能选择 1 个视频", Toast.LENGTH_SHORT).show()
            return true
        }
        return false
    }

    private var itemTouchHelper: ItemTouchHelper? = null

    inner class ImageTouchHelperCallback : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?): Int {
            // Drags in all four directions, no swipe.
            val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
        }

        /**
         * Works only when both cells are images. Moves the element one adjacent swap at a time,
         * using adapter position minus videoCount as the list index. For example, with videoCount
         * 3, moving from 3 to 5 swaps 0↔1 then 1↔2. Both ends and their neighbours are then
         * refreshed.
         */
        override fun onMove(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
            val fromPosition = viewHolder?.adapterPosition ?: 0
            val toPosition = target?.adapterPosition ?: 0
            val videoCount = getOtherCount() + publish.videos.size
            val imagePositionEnd = videoCount + publish.images.size
            if (fromPosition >= videoCount && toPosition >= videoCount) {
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(publish.images, i - videoCount, i + 1 - videoCount)
                    }
                } else {
                    for (i in fromPosition downTo (toPosition + 1)) {
                        Collections.swap(publish.images, i - videoCount, i - 1 - videoCount)
                    }
                }
                adapter?.notifyItemMoved(fromPosition, toPosition)
                adapter?.notifyItemChanged(fromPosition)
                adapter?.notifyItemChanged(toPosition)
                checkNotifyItem(fromPosition - 1, imagePositionEnd)
                checkNotifyItem(fromPosition + 1, imagePositionEnd)
                checkNotifyItem(toPosition - 1, imagePositionEnd)
                checkNotifyItem(toPosition + 1, imagePositionEnd)
                return true
            } else {
                return false
            }
        }

        private fun checkNotifyItem(position: Int, count: Int) {
            // Refreshes only positions from 1 up to the total cell count minus one.
            if (position in 1..(count - 1)) {
                adapter?.notifyItemChanged(position)
            }
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder?, direction: Int) {

        }

        override fun isLongPressDragEnabled(): Boolean {
            // Drags start only through onImageLongClick.
            return false
        }

    }

    /**
     * The flow layout's first child is never a tag view, so removeViews(1, …) drops every tag
     * view. In sendFate mode a first tag with parentType 6 is kept together with its view (child
     * 1). The category on publish is left unchanged.
     */
    private fun initType() {
        findViewById<TextView>(R.id.tv_tags).text = "选择分类"
        if (sendFate == true && publish.hashTags.isNotEmpty()) {
            val hashTag = publish.hashTags[0]
            if (hashTag.parentType == 6) {
                publish.hashTags.clear()
                publish.hashTags.add(hashTag)
                findViewById<FlowLayout>(R.id.fl_hash_tag).removeViews(2, findViewById<FlowLayout>(R.id.fl_hash_tag).childCount - 2)
            } else {
                publish.hashTags.clear()
                findViewById<FlowLayout>(R.id.fl_hash_tag).removeViews(1, findViewById<FlowLayout>(R.id.fl_hash_tag).childCount - 1)
            }
        } else {
            publish.hashTags.clear()
            findViewById<FlowLayout>(R.id.fl_hash_tag).removeViews(1, findViewById<FlowLayout>(R.id.fl_hash_tag).childCount - 1)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setType(parentId: Int, parentType: String?, type: TypeResp.Type2?, addHashTag: Boolean) {
        // A type without a name changes nothing. Otherwise the label, parentTypeId and
        // publish.type are updated at once.
        if (TextUtils.isEmpty(type?.name)) return
        parentTypeId = parentId
        findViewById<TextView>(R.id.tv_tags).text = type?.name
        publish.type = type

        // Hashtags are fetched only when the caller allows it and the user has not edited tags.
        // The fetched tags replace the current ones, keeping a sendFate tag with parentType 6, and
        // their ids and names are kept for statistics.
        Observable.just(!interveneHashTag && addHashTag)
                .filter {
                    it
                }
                .flatMap(SetTypeHashtagMapper(type))
                .subscribe({
                    if (sendFate == true && publish.hashTags.isNotEmpty()) {
                        val hashTag = publish.hashTags[0]
                        if (hashTag.parentType == 6) {
                            publish.hashTags.clear()
                            publish.hashTags.add(hashTag)
                            findViewById<FlowLayout>(R.id.fl_hash_tag).removeViews(2, findViewById<FlowLayout>(R.id.fl_hash_tag).childCount - 2)
                            findViewById<TextView>(R.id.tv_hash_tag_tip).visibility = View.GONE
                        } else {
                            publish.hashTags.clear()
                            findViewById<FlowLayout>(R.id.fl_hash_tag).removeViews(1, findViewById<FlowLayout>(R.id.fl_hash_tag).childCount - 1)
                            findViewById<TextView>(R.id.tv_hash_tag_tip).visibility = View.VISIBLE
                        }
                    } else {
                        publish.hashTags.clear()
                        findViewById<FlowLayout>(R.id.fl_hash_tag).removeViews(1, findViewById<FlowLayout>(R.id.fl_hash_tag).childCount - 1)
                        findViewById<TextView>(R.id.tv_hash_tag_tip).visibility = View.VISIBLE
                    }
                    val hashTagIds = StringBuilder()
                    val hashTagNames = StringBuilder()
                    it.hashtags?.forEachIndexed { index, hashtag ->
                        publish.hashTags.add(hashtag)
                        addHashtag(hashtag)
                        if (index != 0) {
                            hashTagIds.append(",")
                            hashTagNames.append(",")
                        }
                        hashTagNames.append(hashtag.name)
                        hashTagIds.append(hashtag.id.toString())
                    }
                    recommendHashTag = hashTagNames.toString()
                    recommendHashTagIds = hashTagIds.toString()
                }, {

                })
                .let { disposables?.add(it) }
    }

    /**
     * The latest location request, kept so a restored draft's city can be protected from it.
     */
    private var locateDisposable: Disposable? = null

    private fun setCity(city: LocationResp.City) {
        // Writes the city to the data and the label; the draft check compares it.
        publish.city = city
        findViewById<TextView>(R.id.tv_location).text = city.cityName
    }

    private fun addHashtag(hashTag: HashTag?) {
        // Null tags are ignored. Deleting a tag removes its view and data entry and marks the tags
        // as user-edited. The hint returns when only the fixed first child remains.
        hashTag ?: return
        val hashTagView = HashTagView2(this, hashTag.name ?: "", hashTag.parentType != 6)
        findViewById<FlowLayout>(R.id.fl_hash_tag).addView(hashTagView)
        findViewById<TextView>(R.id.tv_hash_tag_tip).visibility = View.GONE
        hashTagView.iv_delete?.setOnClickListener {
            findViewById<FlowLayout>(R.id.fl_hash_tag).removeView(hashTagView)
            publish.hashTags.remove(hashTag)
            interveneHashTag = true
            if (findViewById<FlowLayout>(R.id.fl_hash_tag).childCount < 2) {
                findViewById<TextView>(R.id.tv_hash_tag_tip).visibility = View.VISIBLE
            }
        }
    }

    /**
     * ARouter fills these from the route's extras: topic_id selects edit mode, hash_tag selects
     * garden mode, and priceType 6 selects sendFate mode.
     */
    @Autowired
    @JvmField
    var topic_id: String? = null
    @Autowired
    @JvmField
    var hash_tag: HashTag? = null
    @Autowired
    @JvmField
    var priceType: Int = 0
    /**
     * Parent category id sent to the category picker; copied into publish on save.
     */
    private var parentTypeId = -1
    /**
     * Decided in initData; topic_id wins over hash_tag because it is checked last.
     */
    private var from: Int = FROM_NORMAL
    /**
     * Starts locating whenever the location setting changes while GPS is on. With a null Handler,
     * onChange is not posted to the main thread.
     */
    private val mGpsMonitor = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // GPS开启后开始定位
            if (locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                this@PublishTreasureActivity.startLocation()
            }
        }
    }

    /**
     * setOtherCount sets the number of grid cells before the videos, which all the position math
     * here uses. Only the non-sendFate branch fills defaultPublish, the baseline for checkDraft.
     * Garden mode publishes with publishType 3.
     */
    override fun initData() {
        if (hash_tag != null) {
            from = FROM_GARDEN
        }
        if (topic_id != null) {
            from = FROM_EDIT
        }
        sendFate = (hash_tag?.parentType == 6 || priceType == 6)
        if (sendFate == true) {
            setOtherCount(1)
            publish.priceType = 6
            publish.price = "100"
            publish.deliveryType = 1
            publish.publishType = 1
            publish.title = findViewById<EditText>(R.id.et_title).text.toString()
            publish.abstract = findViewById<EditText>(R.id.et_desc).text.toString()
            hash_tag?.let { publish.hashTags.add(it) }
        } else {
            setOtherCount(2)
            publish.priceType = 2
            publish.price = "200"
            publish.deliveryType = 1//默认个人邮寄
            publish.publishType = if (from == FROM_GARDEN) 3 else 1
            publish.topicId = this.topic_id
            publish.title = findViewById<EditText>(R.id.et_title).text.toString()
            publish.abstract = findViewById<EditText>(R.id.et_desc).text.toString()
            defaultPublish.priceType = 2
            defaultPublish.price = "200"
            defaultPublish.deliveryType = 1//默认个人邮寄
            defaultPublish.publishType = 1
            defaultPublish.title = publish.title
            defaultPublish.abstract = publish.abstract
        }

    }

    /**
     * Copies the source into publish, then shows its fields. Media that is neither uploaded nor
     * present as a local file is dropped, such as a draft pointing at a deleted cache file.
     * setType gets false so saved tags are not replaced. Unfinished media restart uploading at
     * positions i + 1 for videos and videos.size + 1 + index for images.
     */
    private fun initPublishData(publish: Publish?, showSuggestPrice: Boolean) {
        publish ?: return
        this.publish.copyPublish(publish)
        // Must come before setText so the title watcher skips this programmatic change.
        restoreTitle = true
        findViewById<EditText>(R.id.et_title).setText(this.publish.title)
        findViewById<EditText>(R.id.et_desc).setText(this.publish.abstract)
        findViewById<EditText>(R.id.etClaim).setText(this.publish.applyRule)
        this.publish.videos.filter {
            it.state == 1 || File(it.url).exists()
        }.let {
            this.publish.videos.clear()
            this.publish.videos.addAll(it)
        }

        this.publish.images.filter {
            it.state == 1 || File(it.url).exists()
        }.let {
            this.publish.images.clear()
            this.publish.images.addAll(it)
        }

        adapter?.notifyDataSetChanged()
        setType(publish.parentTypeId, null, publish.type, false)
        this.publish.hashTags.forEach {
            addHashtag(it)
        }
        this.publish.city?.let { setCity(it) }
        findViewById<CheckBox>(R.id.cb_new).isChecked = this.publish.isNew
        setPrice()
        findViewById<TextView>(R.id.tv_suggest).visibility = if (showSuggestPrice) View.VISIBLE else View.GONE
        this.publish.videos.withIndex().filter {
            it.value.state != 1
        }.forEach { (i, video) ->
            val position = i + 1
            beginUpload(video.url, "mp4", object : DownloadListener {
                override fun onFail(msg: String) {
                    video.state = -1
                    this@PublishTreasureActivity.adapter?.notifyItemChanged(position)
                }

                override fun onProgress(progress: Int) {
                    video.state = 2
                    video.progress = progress
                    this@PublishTreasureActivity.adapter?.notifyItemChanged(position, "progress")
                }

                override fun onSuccess(url: String) {
                    video.state = 1
                    video.url = url
                    this@PublishTreasureActivity.adapter?.notifyItemChanged(position)
                }
            })
        }
        this.publish.images.withIndex().filter {
            it.value.state != 1
        }.forEach { (index, image) ->
            val position = this.publish.videos.size + 1 + index
            beginUpload(image.url, "jpg", object : DownloadListener {
                override fun onFail(msg: String) {
                    image.state = -1
                    this@PublishTreasureActivity.adapter?.notifyItemChanged(position)
                }

                override fun onProgress(progress: Int) {
                    image.state = 2
                    image.progress = progress
                    this@PublishTreasureActivity.adapter?.notifyItemChanged(position)
                }

                override fun onSuccess(url: String) {
                    image.state = 1
                    image.url = url
                    this@PublishTreasureActivity.adapter?.notifyItemChanged(position)
                }
            })
        }

        linkAdapter.notifyData()

    }

    private fun saveDataToPublish() {
        // The text fields, the new-item checkbox and parentTypeId are not kept in publish live, so
        // this must run before draft comparison, draft saving and building the request.
        publish.title = findViewById<EditText>(R.id.et_title).text.toString()
        publish.abstract = findViewById<EditText>(R.id.et_desc).text.toString()
        publish.applyRule = findViewById<EditText>(R.id.etClaim).text.toString()
        publish.isNew = findViewById<CheckBox>(R.id.cb_new).isChecked
        publish.parentTypeId = parentTypeId
    }

    /**
     * A whole Publish from a dialog is loaded like a fresh start, with the price suggestion shown.
     */
    override fun onResponse(publish: Publish) {
        initPublishData(publish, true)
    }

    /**
     * Lazy, so it binds to publish.outerLinks, the same list onLinkClick counts.
     */
    private val linkAdapter by lazy { LinkAdapter(publish.outerLinks, this) }

    override fun getContentViewId() = R.layout.activity_new_publish

    override fun onResponse(linkInfoResp: LinkInfoResp?) {
        // Links from the dialog go to the adapter, which reports its new count through
        // onItemChange.
        linkAdapter.addItem(linkInfoResp?.outLinks)
    }

    override fun onItemChange(count: Int) {
        // No links hides the list, one link shows it without the expand toggle, and two or more
        // show the toggle too.
        if (count < 1) {
            findViewById<LinearLayout>(R.id.llExpand).visibility = View.GONE
            findViewById<FrameLayout>(R.id.flLink).visibility = View.GONE
        } else if (count == 1) {
            findViewById<LinearLayout>(R.id.llExpand).visibility = View.GONE
            findViewById<FrameLayout>(R.id.flLink).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llExpand).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.flLink).visibility = View.VISIBLE
        }
    }

    /**
     * The single listing being edited. It is never reassigned; initPublishData copies into it, so
     * the adapters keep working on it.
     */
    internal val publish = Publish()
    /**
     * Baseline for checkDraft, filled in initData and given the located city.
     */
    private val defaultPublish = Publish()
    private val gson by lazy {
        Gson()
    }

    companion object {
        private val HINT_CLOTHES = "描述你的宝贝 服装 鞋子记得写明尺码哦（需要大于5个字）"
        private val HINT_FOOD = "描述你的宝贝 食品记得写明保质期哦（需要大于5个字）"
        private val HINT_DIGITAL = "描述你的宝贝 数码电器记得写明型号哦（需要大于5个字）"
        private val HINT_MAKEUP = "描述你的宝贝 美妆个护类请写明保质期哦（需要大于5个字）"
        private val HINT_PACKAGE = "描述你的宝贝 箱包配饰记得标注尺寸哦（需要大于5个字）"
        private val HINT_OTHER = "描述它的故事：新旧程度、使用感受、规格尺寸、你和他的故事都能写在这里哦！"
        /**
         * Modes chosen in initData.
         */
        private val FROM_NORMAL = 1
        private val FROM_GARDEN = 2
        private val FROM_EDIT = 3
        private val KEY_TOPICID = "topic_id"
        private val REQUEST_ALBUM = 1
        private val REQUEST_CAMERA_IMAGE = 2
        private val REQUEST_CAMERA_VIDEO = 3
        private val REQUEST_CODE_TAG = 4
        private val REQUEST_CODE_LOCATION = 5
        const val REQUEST_CODE_HASHTAG = 6
        private val REQUEST_CODE_QRCODE = 7
        private val REQUEST_CODE_LAYER = 8
        /**
         * Draft key prefix, joined with the user id, and the preference file name for this screen.
         */
        private val DRAFT = "publish_draft"
        private val SP_PUBLISH = "publish"
    }

    /**
     * Screen y of the transaction row, sent to the guide layer.
     */
    private var transactionRawY = 0
    private fun resetTransactionRawY() {
        val screenLocation = intArrayOf(0, 0)
        findViewById<LinearLayout>(R.id.rl_transaction).getLocationOnScreen(screenLocation)
        transactionRawY = screenLocation[1]
    }

    /**
     * Whether the link list is shown in full.
     */
    private var expand = false
    /**
     * Comma-joined tags from assembleForPublish, used only for statistics.
     */
    private var hashtagNames: String? = null
    private var hashtagIds: String? = null
    private var recommendType: TypeResp.Type2? = null
    private var recommendHashTagIds: String? = null
    private var recommendHashTag: String? = null
    /**
     * interveneType and interveneHashTag record manual category and tag edits. restoreTitle skips
     * one title recommendation after a programmatic set.
     */
    private var interveneType: Boolean = false
    private var interveneHashTag: Boolean = false
    private var restoreTitle = false
}
