package com.rendator.social.modules.my.fragment.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.rendator.common.basic.util.Utils
import com.rendator.common.intergation.stat.StatAgent
import com.rendator.common.intergation.stat.internal.BundleBuilder
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.network.glide.GlideRequest
import com.rendator.common.utils.BarUtils
import com.rendator.common.utils.DensityUtils
import com.rendator.common.utils.EmptyUtils
import com.rendator.common.utils.StringUtils
import com.rendator.common.view.NetImageView
import com.rendator.common.view.SingleItemView
import com.rendator.common.view.recyclerview.RvUtils
import com.rendator.common.view.recyclerview.adapter.base.viewholder.ViewHolder
import com.rendator.common.view.recyclerview.adapter.vlayout.VBaseAdapter
import com.rendator.common.view.recyclerview.adapter.vlayout.wrapper.VHeaderFooterWrapper
import com.rendator.common.view.table.TableLayout
import com.rendator.social.R
import com.rendator.social.modules.my.MyUtils
import com.rendator.social.modules.my.fragment.model.info.DuanSheLiInfo
import com.rendator.social.modules.my.fragment.model.info.MyInfo
import com.rendator.social.modules.my.fragment.model.info.PageInfo
import com.rendator.social.modules.my.fragment.model.info.VIPInfo
import com.rendator.support.constants.BaseApiConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.rendator.support.utils.SupportActivityUtils
import org.jetbrains.anko.dip

class MyAdapter(layoutManager: VirtualLayoutManager) : DelegateAdapter(layoutManager, true) {

    fun setData(myInfo: MyInfo, context: Context) {
        clear()
        // Opens the first section: the profile header followed by the first two service groups.
        // multiService must hold at least two entries, or subList throws
        // IndexOutOfBoundsException.
        var adapter = createMultilServiceAdapter(myInfo.multiService.subList(0, 2), context)
        var wrapper = VHeaderFooterWrapper(adapter)
        var header = createHeaderView(myInfo, context)
        wrapper.addHeaderView(header)
        addAdapter(wrapper)
        // The second section holds the remaining groups, from index 2 to the end. VIP and danshari
        // cards go in as headers only when their data is present.
        adapter = createMultilServiceAdapter(
            myInfo.multiService.subList(
                2,
                myInfo.multiService.size
            ), context
        )
        wrapper = VHeaderFooterWrapper(adapter)
        if (myInfo.vip != null) {
            wrapper.addHeaderView(createVIPView(context, myInfo.vip))
        }
        if (myInfo.danshari != null) {
            wrapper.addHeaderView(createDuanSheLiView(context, myInfo.danshari!!))
        }
        addAdapter(wrapper)

        val singleService = myInfo.singleService
        // The third section, single-row entries with a closing footer, is built only when
        // singleService has items.
        if (!EmptyUtils.isEmpty(singleService)) {
            val singleServiceAdapter = object : VBaseAdapter<PageInfo>(singleService, R.layout.common_include_single_item) {
                override fun convert(holder: ViewHolder, o: PageInfo, i: Int) {
                    bindSingleService(holder, o, i)
                }

                protected fun bindSingleService(holder: ViewHolder, info: PageInfo, i: Int) {
                    val view = holder.getView<SingleItemView>(R.id.item)
                    view.setText(info.title, "")
                    view.showArrow(true)
                    view.setBottomLineVisibility(true)
                    view.setBottomLineVisibility(true)
                    view.setOnClickListener {
                        MyUtils.logMyIconEvent(info.title)
                        ARouterAgent.navigateByPathCode(info.path)
                    }
                }
            }
            wrapper = VHeaderFooterWrapper(singleServiceAdapter)
            val view = LayoutInflater.from(context).inflate(R.layout.common_item_footer, null)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The view was inflated with a null root,
            // so the XML layout params are dropped and must be set here.
            view.setLayoutParams(RecyclerView.LayoutParams(-1, -2))
            wrapper.addFooterView(view)
            addAdapter(wrapper)
        }
        notifyDataSetChanged()
    }

    private fun createHeaderView(myInfo: MyInfo, context: Context): View {
        val header = LayoutInflater.from(context).inflate(R.layout.social_layout_my_header, null)
        // Login state decides which container is shown. Each branch sets both containers'
        // visibility, so the header never shows both.
        val isLogin = DataCenter.isLogin()
        if (isLogin) {
            val loginLayout = header.findViewById<View>(R.id.loginContainer)
            loginLayout.visibility = View.VISIBLE
            header.findViewById<View>(R.id.logoutContainer).visibility = View.GONE
            header.findViewById<NetImageView>(R.id.myAvatar).requestImage(myInfo.avatar)
                    .placeHolder(R.drawable.common_default_user_avatar)
                    .error(R.drawable.common_default_user_avatar)
                    .fallBack(R.drawable.common_default_user_avatar)
                    .isCircle(true)
                    .load()
            header.findViewById<NetImageView>(R.id.myLevel).requestImage(myInfo.levelIcon)
                    .placeHolder(R.drawable.social_ic_my_header_level_0)
                    .error(R.drawable.social_ic_my_header_level_0)
                    .fallBack(R.drawable.social_ic_my_header_level_0)
                    .load()
            header.findViewById<TextView>(R.id.myName).text = myInfo.nick
            header.findViewById<NetImageView>(R.id.animalGif).visibility = View.GONE

            header.findViewById<NetImageView>(R.id.badgeIcon).requestImage(myInfo.badgeIcon)
                    .placeHolder(R.drawable.social_ic_my_header_badge_icon)
                    .error(R.drawable.social_ic_my_header_badge_icon)
                    .fallBack(R.drawable.social_ic_my_header_badge_icon)
                    .load()
            header.findViewById<TextView>(R.id.badgeCount).text = String.format("%d枚", myInfo.badgeCount)

            header.findViewById<LinearLayout>(R.id.badge).setOnClickListener {
                onMedalClick()
            }


        } else {
            header.findViewById<View>(R.id.loginContainer).visibility = View.GONE
            header.findViewById<NetImageView>(R.id.logoutAvatar).requestImage(myInfo.avatar)
                    .placeHolder(R.drawable.social_ic_my_header_logout)
                    .error(R.drawable.social_ic_my_header_logout)
                    .fallBack(R.drawable.social_ic_my_header_logout)
                    .isCircle(true)
                    .load()
            header.findViewById<View>(R.id.logoutContainer).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    MyUtils.logMyIconEvent("登录")
                    SupportActivityUtils.startLoginActivity()
                }
            }
            header.findViewById<NetImageView>(R.id.animalGif).apply {
                visibility = View.VISIBLE
                // The animated GIF plays only in the logged-out header. The logged-in branch hides
                // this view.
                GlideApp.with(context).asGif().load(R.drawable.social_gif_my_header_animal).into(this)
            }
            BarUtils.setPaddingSmart(header.findViewById(R.id.animalGif))
        }
        header.findViewById<TableLayout>(R.id.myActions).adapter = MyActionAdapter(myInfo.nav, R.layout.social_item_my_header_action).apply {
            setDividerWidth(-1)
        }
        header.findViewById<View>(R.id.enterMyHome).setOnClickListener {
            MyUtils.logMyIconEvent("查看个人主页")
            SupportActivityUtils.startMyHome()
        }
        header.findViewById<View>(R.id.myLevel).setOnClickListener {
            MyUtils.logMyIconEvent("等级")
            ARouterAgent.navigateByPathCode(myInfo.levelPath)
        }
        // Pads the header for the status bar and moves the content container down by the same
        // height.
        BarUtils.setPaddingSmart(header)
        val contentContainer = header.findViewById<View>(R.id.contentContainer)
        contentContainer.setTop(BarUtils.getStatusBarHeight())
        return header
    }

    private fun onMedalClick() {
        // urlDomain 0 selects the first medal-wall host. Any other value selects the second.
        if (BaseApiConstant.urlDomain == 0) {
            SupportActivityUtils.startWebviewActivity("https://m.app.example/medalWall")
        } else {
            SupportActivityUtils.startWebviewActivity("http://dev02.app-dev.example/common/medalWall")
        }
        StatAgent.logEvent("app_ucenter", BundleBuilder.newBuilder().put("medal", "我的勋章墙").build())
    }

    private fun createMultilServiceAdapter(data: List<PageInfo>, context: Context): VBaseAdapter<PageInfo> {
        return object : VBaseAdapter<PageInfo>(data, R.layout.social_item_my_services) {
            override fun convert(holder: ViewHolder, o: PageInfo, i: Int) {
                bindMultiService(holder, o, i)
            }

            protected fun bindMultiService(holder: ViewHolder, info: PageInfo, i: Int) {
                val view = holder.getView<SingleItemView>(R.id.serviceTitle)
                if (StringUtils.isEmpty(info.title)) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                    val padding = DensityUtils.dp2px(16f)
                    val itemContainer = view.findViewById<RelativeLayout>(R.id.contentContainer)
                    // The first group gets only 4dp of top padding. The other groups get 16dp on
                    // every side.
                    if (i == 0) {
                        itemContainer.setPadding(padding, DensityUtils.dp2px(4f), padding, padding)
                    } else {
                        itemContainer.setPadding(padding, padding, padding, padding)
                    }
                    view.setBottomLineVisibility(false)
                    view.setText(info.title, "")
                    // The arrow and click handler appear only when the group has a path.
                    view.showArrow(!StringUtils.isEmpty(info.path))
                    view.setTitleTypeface(Typeface.BOLD)
                    if (!StringUtils.isEmpty(info.path)) {
                        view.setOnClickListener {
                            MyUtils.logMyIconEvent(info.title)
                            ARouterAgent.navigateByPathCode(info.path)
                        }
                    } else {
                        view.setOnClickListener(null)
                    }
                }
                val recyclerView = holder.getView<RecyclerView>(R.id.recycler)
                // Lays out the group's services in a 4-column grid.
                RvUtils.wrapGridRecyclerView(recyclerView, 4)
                recyclerView.adapter = MyServiceAdapter(context, R.layout.social_item_my_service_item, info.services)
                // For the last item, nextInfo may be null. The safe call then leaves hasNextTitle
                // false.
                val nextInfo: PageInfo? = getItem(i + 1)
                val hasNextTitle = !StringUtils.isEmpty(nextInfo?.title) // 是否有下一个分组的标题
                // The spacer is hidden only when another group follows and that group has no
                // title. The last group always keeps its spacer. For example, with groups titled
                // "Tools" and "", the spacer under "Tools" is hidden and the untitled last group
                // shows its own.
                if (itemCount != i + 1 && !hasNextTitle) {
                    holder.setVisible(R.id.itemSpace, false)
                } else {
                    holder.setVisible(R.id.itemSpace, true)
                }
            }
        }
    }


    private fun createDuanSheLiView(context: Context, duanSheLiInfo: DuanSheLiInfo): View {
        val view = LayoutInflater.from(context).inflate(R.layout.mine_duansheli_view, null)

        val iconView = view.findViewById<ImageView>(R.id.iconIv)
        val request: GlideRequest<Drawable> = GlideApp.with(context)
                .load(duanSheLiInfo.icon)
        request.into(iconView)
        (view.findViewById<View>(R.id.titleTv) as TextView).text = duanSheLiInfo.title
        (view.findViewById<View>(R.id.descTv) as TextView).text = duanSheLiInfo.desc
        (view.findViewById<View>(R.id.countTv) as TextView).text = duanSheLiInfo.reachDesc
        (view.findViewById<View>(R.id.actionTv) as TextView).text = duanSheLiInfo.buttonTxt

        val dayProgress = view.findViewById<View>(R.id.progressBar) as ProgressBar
        // Each finished day adds 20. With the bar's default max of 100, five days fill it, so 3
        // days shows 60.
        dayProgress.progress = duanSheLiInfo.dayFinishCount * 20

        view.setOnClickListener {
            ARouterAgent.navigateByPathCode(duanSheLiInfo.buttonLink)
        }

        return view
    }

    /**
     * When vipInfo is null, the inflated layout is returned without data or a click handler.
     */
    private fun createVIPView(context: Context, vipInfo: VIPInfo?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.mine_vip_enter_view, null)

        if (vipInfo != null) {
            val request = GlideApp.with(context)
                    .asBitmap()
                    .load(vipInfo.icon)
                    .listener(object : RequestListener<Bitmap> {

                        override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                            if (resource != null) {
                                val imageHeight = resource.height
                                val imageWidth = resource.width
                                // The image is stretched to the window width minus 20dp, and its
                                // height is scaled to keep the aspect ratio. For example, take a
                                // 400x100 bitmap, a 1080px window and 20dp = 60px. The width
                                // becomes 1020 and the height 100 * 1020 / 400 = 255. Multiplying
                                // before dividing keeps integer truncation small. The context must
                                // be an Activity, or the cast throws ClassCastException.
                                val realImageWidth = Utils.getWindowWidth(context as Activity) - context.dip(20)
                                val realImageHeight = imageHeight * realImageWidth / imageWidth

                                val params = view.findViewById<ImageView>(R.id.vipIconIv).layoutParams as RelativeLayout.LayoutParams
                                params.height = realImageHeight
                                params.width = realImageWidth
                                view.findViewById<ImageView>(R.id.vipIconIv).layoutParams = params
                                view.findViewById<ImageView>(R.id.vipIconIv).setImageBitmap(resource)
                            }
                            // Returning true tells Glide the result was handled, so the target
                            // does not set the bitmap itself. That is why size and image are
                            // applied by hand above.
                            return true
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            // Returning true keeps Glide from applying any error drawable, so the
                            // view stays as inflated.
                            return true
                        }

                    })
            // into() is still needed to start the load, even though the listener takes over the
            // result.
            request.into(view.findViewById<View>(R.id.vipIconIv) as ImageView)
            view.findViewById<TextView>(R.id.vipTitleTv).text = vipInfo.title
            view.findViewById<TextView>(R.id.subTitleTv).text = vipInfo.subheading

            view.setOnClickListener {
                ARouterAgent.navigateByPathCode(vipInfo.link)
            }
        }
        return view
    }

}
