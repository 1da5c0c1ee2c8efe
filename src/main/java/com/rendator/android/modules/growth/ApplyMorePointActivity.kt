/*
 * Shows a contact screen: a description embedding the WeChat id passed in through routing, a QR
 * image loaded from a URL, and a button that saves that image to storage. setViewsValue wires
 * everything together. It builds a spannable text whose id portion is colored and clickable,
 * copying the id through copyText, and loads qrImageUrl into qrImage with Glide. The save button
 * goes through checkPermission for storage. Only on grant does saveQrImage read the view's drawing
 * cache, write it as a JPEG and announce it to the media scanner.
 */
package com.rendator.android.modules.growth

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.rendator.android.R
import com.rendator.android.modules.base.BaseActivity
import com.rendator.common.network.glide.GlideApp
import com.rendator.common.utils.permission.PermissionListener
import com.rendator.support.constants.PermissionConstant
import kotlinx.android.synthetic.main.activity_appply_more_point.*
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

@Route(path = "/app/apply_more_point")
class ApplyMorePointActivity : BaseActivity() {
    /**
     * Injected by the router under the "wxId" key; this value is both shown in the description and
     * copied on tap.
     */
    @Autowired(name = "wxId") @JvmField var wxId: String? = "hao123"
    @Autowired(name = "qrImageUrl") @JvmField var qrImageUrl: String? = null


    override fun initTitleBar() {
        setCommonWhiteLineToolbar("")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_appply_more_point
    }

    override fun findViews() {

    }

    @SuppressLint("SetTextI18n")
    override fun setViewsValue() {
        saveBtn.setOnClickListener { saveQrImage() }
        val fullText = "联系小管家，获取更多可用的推广酬金点数吧。\n可微信搜索「$wxId」，或者保存图片微信中扫码「二维码」"
        val span = SpannableStringBuilder()
        span.append(fullText)
        // Because fullText interpolates wxId, the id is always found. If wxId is null, the
        // template prints "null", indexOf("") returns 0 and both spans get length 0, so nothing is
        // highlighted or clickable.
        val start = fullText.indexOf(wxId ?: "")
        // Tapping the WeChat id copies it to the clipboard
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View?) {
                copyText(wxId)
            }
        }
        // The clickable and color spans cover the same range [start, start + length), so the
        // colored part is exactly the tappable part.
        span.setSpan(clickableSpan, start, start + (wxId?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme)), start, start + (wxId?.length ?: 0),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        descText.text = span
        // Without LinkMovementMethod the TextView does not dispatch touches to the ClickableSpan,
        // and the copy would never run.
        descText.movementMethod = LinkMovementMethod.getInstance()
        GlideApp.with(this)
            .load(qrImageUrl)
            .into(qrImage)
    }

    override fun initData() {

    }


    /**
     * Replaces the primary clip with the given text and confirms with a toast; a null content is
     * passed straight to the clipboard.
     */
    private fun copyText(content: String?){

        val cm = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.text = content
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
    }

    private fun saveQrImage() {
        // All storage work happens inside onGranted, so nothing is written until the permission
        // callback reports a grant.
        checkPermission(PermissionConstant.STORAGE, object : PermissionListener {
            override fun onGranted() {
                try {
                    qrImage.buildDrawingCache(true)
                    qrImage.buildDrawingCache()
                    // The bitmap is what qrImage currently renders, not a fresh download of
                    // qrImageUrl. If the view has no size the cache is null, compress throws, and
                    // the catch shows the failure toast.
                    val bitmap = qrImage.drawingCache
                    val dir = File("/sdcard/xws")
                    if (!dir.exists() || !dir.isDirectory) {
                        dir.mkdirs()
                    }
                    // The file name is fixed, so each save overwrites the previous image.
                    val photoFile = File(dir, "apply_wx.jpg")
                    val bos = BufferedOutputStream(FileOutputStream(photoFile))
                    // use closes the stream even if compress throws; 100 is the highest JPEG
                    // quality.
                    bos.use {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        bos.flush()
                    }
                    // The success toast appears only when the file exists with non-zero length; an
                    // empty result shows no toast at all.
                    if (photoFile.exists() && photoFile.length() > 0) {
                        // Let the media scanner pick up the saved image
                        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)))
                        Toast.makeText(this@ApplyMorePointActivity, "保存成功", Toast.LENGTH_SHORT).show()
                    }

                } catch (e: Throwable) {
                    e.printStackTrace()
                    Toast.makeText(this@ApplyMorePointActivity, "保存失败", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onDenied() {
                Toast.makeText(this@ApplyMorePointActivity, "您拒绝了授予权限,无法保存图片哦", Toast.LENGTH_SHORT).show()
            }

            override fun onNeedNotice(permission: String) {

            }
        })
    }
}
