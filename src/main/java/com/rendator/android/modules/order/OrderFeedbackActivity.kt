/*
 * Collects feedback on an order: a category from a radio group, a description of at least 20
 * characters, one to three images from the album or camera and, in the new-feedback mode, a
 * contact name and phone. initData loads the categories and the default contact details, and
 * setViewsValue wires the add-image and submit buttons. Picker results land in mAllImages, which
 * the image adapter, removeMedia and uploadImage all work from. On submit, uploadImage compresses
 * the images with Luban, uploads each one and collects the returned strings. It then posts either
 * an OrderFeedbackReq or an OrderFeedback, depending on mIsNewFeedback, and on success opens the
 * success route, sets result 200 and finishes.
 */
package com.rendator.android.modules.order

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.android.modules.base.dialog.ProgressDialog
import com.rendator.android.modules.support.adapter.PublishImageAdapter
import com.rendator.android.modules.support.dialog.ChoiceImageTypeDialog
import com.rendator.android.netdata.order.CategoryData
import com.rendator.android.network.ShareRequestManager
import com.rendator.android.network.ToastConsumer
import com.rendator.android.network.model.SCommonModel
import com.rendator.android.network.model.UserModel
import com.rendator.android.network.req.OrderFeedback
import com.rendator.android.network.req.OrderFeedbackReq
import com.rendator.android.third.glide.Glide4Engine
import com.rendator.android.utils.ThrowableUtil
import com.rendator.common.basic.util.Utils
import com.rendator.common.utils.permission.NormalPermissionListener
import com.rendator.support.constants.PermissionConstant
import com.rendator.support.data.DataCenter
import com.rendator.support.thirdparty.arouter.ARouterAgent
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_order_feedback.*

import top.zibin.luban.Luban

@Route(path = "/app/order_feedback")
class OrderFeedbackActivity : BaseActivity(), PublishImageAdapter.Callback, ChoiceImageTypeDialog.Callback{

    /**
     * Nullable, and copied unchanged into both request bodies as the order id.
     */
    @Autowired(name = "order_id")
    @JvmField
    var mOrderId: String? = ""

    @Autowired(name = "topic_id")
    @JvmField
    var mTopicId = ""

    @Autowired(name = "topic_user_id")
    @JvmField
    var mTopicUserId = ""

    /**
     * Passed through only to OrderFeedback.fromChannel; the old-style request does not carry it.
     */
    @Autowired(name = "fromChannel")
    @JvmField
    var mFromChannel = 3

    /**
     * Selects the whole mode: true clears the layout's radio buttons, builds one per category,
     * shows and requires the contact fields, and submits an OrderFeedback with an image list;
     * false keeps the layout's buttons, hides contacts and submits an OrderFeedbackReq with
     * comma-joined pictures.
     */
    @Autowired(name = "newFeedback")
    @JvmField
    var mIsNewFeedback = false

    /**
     * Stays null until the first picker result, when updateRV creates it.
     */
    private var adapter: PublishImageAdapter? = null

    /**
     * Local file paths of the chosen images. The add button refuses at three, and the album limit
     * is three minus the current size, so a camera shot taken with two images already chosen
     * brings it to exactly three.
     */
    private val mAllImages: MutableList<String> by lazy { ArrayList<String>() }

    /**
     * Request codes that onActivityResult uses to tell album results from camera results.
     */
    private val REQUEST_CODE_ALBUM_IMAGE = 0x01
    private val REQUEST_CODE_CAMERA_IMAGE = 0x03

    /**
     * Set by openCamera before the camera starts, so that onActivityResult knows which file the
     * camera wrote to.
     */
    private var cameraImageFile: File? = null
    private var cameraImageUri: Uri? = null

    /**
     * Filled by initData from the category response, skipping null entries, and read only by
     * initRadioGroup.
     */
    var mCategoryList = ArrayList<CategoryData>()
    /**
     * Both lateinit values are assigned at the start of initData's synchronous part, before
     * updateContactInfo can read them.
     */
    lateinit var mPhone :String
    lateinit var mNickName : String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_order_feedback
    }

    /**
     * Starts two independent loads, categories and contact defaults, and registers both
     * subscriptions in disposables so they are cleared together with the other requests.
     */
    override fun initData() {
        val disposable =
                SCommonModel.getTicketCategory(Any())
                        .subscribe({
                            it?.let {
                                // initRadioGroup runs only when the response has a non-null list,
                                // so a missing list leaves the group without category buttons.
                                it.list?.let { list ->
                                    list.forEach {element->
                                        element?.let { mCategoryList.add(it) }
                                    }
                                    //初始化按钮
                                    initRadioGroup()
                                }
                            }
                        },{
                            // A failed category load only shows a toast; with no buttons the
                            // submit check on the radio group keeps rejecting.
                            Toast.makeText(this, ThrowableUtil.getMessage(it), Toast.LENGTH_SHORT).show()
                        })
        disposables?.add(disposable)
        //默认使用登录手机号
        mPhone = DataCenter.getPhone()
        // This name is kept whenever the stored phone is non-empty; it is replaced only when the
        // phone is empty and a default address is found.
        mNickName = DataCenter.getUserInfo().userName
        // With an empty stored phone, the address list is fetched and the first entry with
        // defaultX == 1 supplies both name and phone. If no entry matches, or the request fails,
        // updateContactInfo is never called and the contact fields keep their layout contents.
        if (TextUtils.isEmpty(mPhone)){
            val addressDisposable =
                    UserModel.userAddress()
                            .subscribe({
                                it?.let {
                                    it.list?.forEach { addressBean ->
                                        // only the first default address is used
                                        if (addressBean.defaultX == 1){
                                            mNickName = addressBean.name
                                            mPhone = addressBean.tel
                                            updateContactInfo()
                                            return@subscribe
                                        }
                                    }
                                }
                            },{

                            })
            disposables?.add(addressDisposable)
        }else{
            updateContactInfo()
        }
    }


    override fun initTitleBar() {
        setCommonWhiteToolbar("反馈")
    }

    override fun findViews() {
        // Image thumbnails scroll horizontally in a single row.
        mImageRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // New mode removes whatever buttons the layout declares, so only the category buttons
        // added later by initRadioGroup remain, and their ids match category ids.
        if (mIsNewFeedback){
            //先清空
            mTypeRadioGroup.removeAllViews()
            contactInfoLine.visibility = View.VISIBLE
            contactInfo.visibility = View.VISIBLE
        }else{
            contactInfoLine.visibility = View.GONE
            contactInfo.visibility = View.GONE
        }
    }

    override fun setViewsValue() {
        //处理必填内容
        val requiredMarkSpan = ForegroundColorSpan(ContextCompat.getColor(this@OrderFeedbackActivity, R.color.colorTomato))
        mTypeNotice.text.also {
            val spannableString = SpannableString(it)
            // The span covers only the first character, the required-field mark, so each notice
            // text must be at least one character long or setSpan throws.
            spannableString.setSpan(requiredMarkSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            mTypeNotice.text = spannableString
        }
        mContentNotice.text.also {
            val spannableString = SpannableString(it)
            spannableString.setSpan(requiredMarkSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            mContentNotice.text = spannableString
        }
        mImageNotice.text.also {
            val spannableString = SpannableString(it)
            spannableString.setSpan(requiredMarkSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            mImageNotice.text = spannableString
        }

        //添加图片
        mAddImage.setOnClickListener {
            // Check against the cap of three images before the source chooser opens; the chosen
            // source comes back through the ChoiceImageTypeDialog.Callback methods below.
            if (mAllImages.size >=3){
                Toast.makeText(this, "最多只能选择三张图片哦", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            ChoiceImageTypeDialog.newInstance().show(supportFragmentManager,"choice_type")
        }

        //反馈
        mFeedbackTv.setOnClickListener {
            // A checkedRadioButtonId of -1 means no button in the group is checked.
            if (mTypeRadioGroup.checkedRadioButtonId == -1){
                Toast.makeText(this, "请选择您需要反馈的类型", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Length counts characters of the edit text, so 19 characters are rejected and 20
            // pass.
            if (TextUtils.isEmpty(mInputContent.text) || mInputContent.text.length < 20){
                Toast.makeText(this, "请输入问题描述不得少于20字", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (mAllImages.size <= 0){
                Toast.makeText(this, "请上传凭证", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            //新增反馈的联系人信息校验
            if (mIsNewFeedback){
                // Contact fields are checked only in new mode, because in the old mode they are
                // hidden and not sent.
                if (TextUtils.isEmpty(order_contact_tv.text)){
                    Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(order_contact_phone_tv.text)){
                    Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

            }

            // The checks run in order: type, content, images, then contacts. The first failure
            // shows its toast and stops, so uploadImage runs only when all of them pass.
            uploadImage()
        }
    }
    /**
     * Called either straight from initData or later from the address callback, after mPhone and
     * mNickName hold their final values.
     */
    private fun updateContactInfo(){
        order_contact_phone_tv.setText(mPhone)
        order_contact_tv.setText(mNickName)
    }

    private fun initRadioGroup(){
        if (mIsNewFeedback){
            mCategoryList.forEach {
                // Inflated without a parent, so the group's default layout params apply when the
                // button is added.
                val radioBtn = LayoutInflater.from(this@OrderFeedbackActivity).inflate(R.layout.view_feedback_radiobutton, null) as RadioButton
                radioBtn.text = it.categoryName
                // Each button's id is the category id, and the group uses it to report
                // checkedRadioButtonId, which uploadImage sends as foregroundCategoryId. Only the
                // old-style type is derived from position.
                radioBtn.id = it.categoryId
                mTypeRadioGroup.addView(radioBtn)
            }
        }
    }


    /**
     * On the first call the adapter is built over mAllImages with this activity as its callback;
     * on later calls the existing adapter is just told the data changed.
     */
    private fun updateRV(){
        if (adapter == null){
            adapter = PublishImageAdapter(this@OrderFeedbackActivity,mAllImages,mutableListOf(),mutableListOf())
            adapter?.let {
                it.callback = this@OrderFeedbackActivity
                mImageRecyclerView.adapter = it
            }
        }else{
            adapter?.let {
                it.notifyDataSetChanged()
            }
        }
    }


    override fun openAlbumImageWithPermission() {
        checkPermission(PermissionConstant.STORAGE,object : NormalPermissionListener(this) {
            override fun onGranted() {
                // The album limit shrinks with the images already held: with one image chosen, up
                // to two more can be picked.
                openAlbum(MimeType.ofImage(), 3 - mAllImages.size, REQUEST_CODE_ALBUM_IMAGE)
            }

            override fun onDenied() {
                Toast.makeText(this@OrderFeedbackActivity, "请前往设置打开存储权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.STORAGE)
            }
        })


    }

    override fun openCameraImageWithPermission() {
        checkPermission(PermissionConstant.CAMERA,object : NormalPermissionListener(this) {
            override fun onGranted() {
                openCamera(MediaStore.ACTION_IMAGE_CAPTURE, REQUEST_CODE_CAMERA_IMAGE)
            }

            override fun onDenied() {
                Toast.makeText(this@OrderFeedbackActivity, "请前往设置打开相机权限", Toast.LENGTH_SHORT).show()
                isAlertNotice(PermissionConstant.CAMERA)
            }

        })

    }

    /**
     * Removes the first matching path, so the next album limit and the upload both reflect the
     * removal; no adapter refresh happens in this method.
     */
    override fun removeMedia(media: String) {
        if (mAllImages.contains(media)){
            mAllImages.remove(media)
        }
    }

    /**
     * Matisse returns its selection through forResult to onActivityResult under the given request
     * code; the count is capped by maxSelectable.
     */
    private fun openAlbum(mimeTypes: Set<MimeType>, maxSelectable: Int, requestCode: Int) {
        Matisse.from(this)
                .choose(mimeTypes)
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(maxSelectable)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(Glide4Engine())
                .forResult(requestCode)
    }

    /**
     * The camera writes into a file prepared in advance, and onActivityResult reads that same file
     * through cameraImageFile.
     */
    private fun openCamera(action: String, requestCode: Int) {
        val file = createImgFile("camera", action)
        cameraImageFile = file
        cameraImageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, this.packageName + ".provider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(action)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Creates a file named after the current millisecond, for example <millis>.jpg, in a folder
     * under the app's external cache, making the folder and an empty file if they are missing.
     */
    private fun createImgFile(folderName: String, action: String): File {
        val dir = File(Utils.getApp().externalCacheDir, folderName)
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdir()
        }
        val fileName = "${System.currentTimeMillis()}.jpg"
        val file = File(dir, fileName)
        if (!file.exists() || !file.isFile) {
            file.createNewFile()
        }
        return file
    }

    private fun uploadImage(){
        val imgUrl = java.lang.StringBuilder()
        var isFirst = true
        //type
        var type = 1
        // The type is the 1-based position of the checked button, not its id. For example, the
        // third child checked gives type 3, sent as "3". The new-style foregroundCategoryId is the
        // checked button's id, which is the category id. The submit
        // handler already rejects an unchecked group, so the default of 1 is not reached from
        // there.
        for (index in 0 until mTypeRadioGroup.childCount) {
            // Every child of the group must be a RadioButton, or this cast throws.
            if ((mTypeRadioGroup.getChildAt(index) as RadioButton).isChecked) {
                type = index + 1
            }
        }

        //创建实体类
        val req = OrderFeedbackReq()
        req.order_id = mOrderId
        req.content = mInputContent.text.toString()
        req.type = type.toString()

        //新意见反馈的实体类
        var body = OrderFeedback().also {
            it.userId = DataCenter.getUserId()
            it.contactName = order_contact_tv.text.toString()
            it.contactNum = order_contact_phone_tv.text.toString()
            it.orderId = mOrderId
            it.topicId = mTopicId
            it.topicUserId = mTopicUserId
            it.fromChannel = mFromChannel
            it.foregroundCategoryId = if (mIsNewFeedback) mTypeRadioGroup.checkedRadioButtonId else type
            it.desc = mInputContent.text.toString()
        }
        // Filled only in new mode, while imgUrl is used only in the old mode.
        var mutableImageList = arrayListOf<String>()

        // The whole path list is emitted once on the io scheduler, Luban compresses it
        // synchronously into files, and each file is then uploaded. Because flatMap does not
        // guarantee ordering, the collected results may not follow the selection order.
        val uploadDisposable = Observable.just(mAllImages)
                .subscribeOn(Schedulers.io())
                .map {
                    Luban.with(this)
                            .load(it)
                            .get()
                }
                .flatMap {
                    Observable.fromIterable(it)
                }
                .flatMap {
                    SCommonModel.uploadFile(it.absolutePath)
                }
                .doOnNext {
                    if (mIsNewFeedback){
                        mutableImageList.add(it)
                    }else{
                        // Joins the results with commas and no trailing separator, so results a
                        // and b give "a,b".
                        if (isFirst) {
                            isFirst = false
                            imgUrl.append(it)
                        } else {
                            imgUrl.append(",")
                            imgUrl.append(it)
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, ToastConsumer(this),{
                    // The submit starts only on completion, after every upload has succeeded; the
                    // dialog shown for the upload is closed first, because the submit call opens
                    // its own.
                    dismissProgressDialog()
                    if (mIsNewFeedback){
                        body.imageList = mutableImageList
                        newOrderFeedback(body)
                    }else{
                        req.pic = imgUrl.toString()
                        orderFeedback(req)
                    }

                },{
                    // Each pipeline registers its disposable, and the progress dialog is given
                    // that same disposable through its listener.
                    addDisposable(it)
                    showProgressDialog(ProgressDialog.DisposableListener(it))
                })
        disposables?.add(uploadDisposable)
    }

    /**
     * Old-style submit through ShareRequestManager; on success it shows a toast, opens the success
     * route, sets result 200 and finishes.
     */
    private fun orderFeedback(orderFeedbackReq: OrderFeedbackReq){
        val disposable =
                ShareRequestManager.orderFeedback(orderFeedbackReq)
                        .subscribe({
                            Toast.makeText(this, "反馈成功", Toast.LENGTH_SHORT).show()
                            dismissProgressDialog()
                            ARouterAgent.build("/app/order_feedback_success")
                                    .navigation()
                            setResult(200)
                            finish()
                        },ToastConsumer(this),{

                        },{
                            addDisposable(it)
                            showProgressDialog(ProgressDialog.DisposableListener(it))
                        })
        disposables?.add(disposable)
    }

    /**
     * New-style submit with the OrderFeedback body; its success path matches orderFeedback apart
     * from the toast text.
     */
    private fun newOrderFeedback(body: OrderFeedback){
        val disposable = SCommonModel.orderFeedBack(body)
                .subscribe({
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                    dismissProgressDialog()
                    ARouterAgent.build("/app/order_feedback_success")
                            .navigation()
                    setResult(200)
                    finish()
                },
                        ToastConsumer(this),{

                        },{
                            addDisposable(it)
                            showProgressDialog(ProgressDialog.DisposableListener(it))
                        })
        disposables?.add(disposable)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled picker or camera adds nothing, and the file
        // made for the camera stays in the cache folder.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_ALBUM_IMAGE -> {
                    // Every path Matisse returns is appended, and the album limit keeps the total
                    // at three or fewer.
                    val paths: MutableList<String> = Matisse.obtainPathResult(data)
                    mAllImages.addAll(paths)
                    updateRV()
                }
                REQUEST_CODE_CAMERA_IMAGE -> {
                    cameraImageFile?.let { file ->
                        file.absolutePath?.let{ path ->
                            mAllImages.add(path)
                            updateRV()
                        }
                    }
                }
            }
        }
    }

}
