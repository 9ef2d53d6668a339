/*
 * Screen where the user builds up a set of address-proof images and then submits them together
 * with identity images received from the previous screen. Lists passed in the launch extras seed
 * the state. Picking an image from the camera or album returns through onActivityResult. Each
 * image is then uploaded on its own, and the server's two returned paths are appended to parallel
 * lists that a three-column grid displays. Finish hands everything to the presenter. Leaving by
 * the back icon or the system back key returns the current lists to the caller as the activity
 * result.
 */
package cn.com.velsatro.page.common.fm.openAccountBankStatement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.pictureSelector.GlideEngine
import cn.com.velsatro.http.HttpReqUrl
import cn.com.velsatro.http.NetCallBack
import cn.com.velsatro.http.OkHttpManager
import cn.com.velsatro.models.responsemodels.ResFileUploadModel
import cn.com.velsatro.page.common.adapter.IdentityCertificateImageAdapter
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.util.GsonUtil
import cn.com.velsatro.util.LogUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyLoadingView
import cn.com.velsatro.view.Popup.CameraAlbumSelectionPopup

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

/**
 * 地址证明上传
 */

class OpenAccountBankStatementActivity : BaseFrameActivity<OpenAccountAddressUploadPresenter, OpenAccountAddressUploadModel>(), OpenAccountAddressUploadContract.View {
    /**
     * Stored in currentSelectType when the user taps an empty slot in the address grid.
     */
    val TYPE_ADDRESS_ENSURE = 2
    private var currentSelectType = 1
    private var currentSelectPosotion = 0

    private var resFileUploadModel: ResFileUploadModel? = null

    var isUploadAddressOnly = false        //是否仅上传地址证明
    var identityList = arrayListOf<String>()  //身份证明
    /**
     * Kept in step with addressOSSList, so index i in both lists describes the same image: every
     * upload adds to both and every delete removes the same index from both.
     */
    var addressList = arrayListOf<String>()    //上传的地址证明（本地路径）
    var addressOSSList = arrayListOf<String>() //上传的地址证明（OSS路径）
    var addressAadapter: IdentityCertificateImageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_account_fifth_bank_statement)
        // A list is replaced only when the extra exists. Otherwise it stays an empty list, so
        // later code never sees null.
        if (intent?.extras?.getStringArrayList("identityList") != null) {
            identityList = intent.extras?.getStringArrayList("identityList")!!
        }
        // Passed unchanged to the presenter when Finish is tapped.
        isUploadAddressOnly = intent?.extras?.getBoolean("isUploadAddressOnly")!!
        if (intent?.extras?.getStringArrayList("addressList") != null) {
            addressList = intent.extras?.getStringArrayList("addressList")!!
        }
        if (intent?.extras?.getStringArrayList("addressOSSList") != null) {
            addressOSSList = intent.extras?.getStringArrayList("addressOSSList")!!
        }

        // Permission checking is left to the presenter once the extras have been read.
        mPresenter.judgePermissions()
    }

    override fun initParam() {
        super.initParam()
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.bank_statement)
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_Finish).setOnClickListener(this)

        //地址证明
        val managerAddress = GridLayoutManager(this, 3)
        // Every item takes one span, so the grid always shows three thumbnails per row.
        managerAddress.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        })
        // The adapter keeps this list instance. Changes must therefore be made in place and
        // followed by a notify call to show up.
        addressAadapter = IdentityCertificateImageAdapter(this, addressOSSList)
        findViewById<RecyclerView>(R.id.rcy_address_certificate).layoutManager = managerAddress
        findViewById<RecyclerView>(R.id.rcy_address_certificate).adapter = addressAadapter
        addressAadapter?.listener = (object : IdentityCertificateImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, type: Int) {
                // Type 0 is treated as a request to add an image. Any other type deletes the item
                // at position.
                if (type == 0) {
                    // 跳转到手机相机或相册页面进行选择
                    cameraAlbumSelectionPopup = CameraAlbumSelectionPopup(this@OpenAccountBankStatementActivity, itemClickCamera)
                    // Opens the popup anchored at the bottom of the screen. The remembered type
                    // and position are set right after it is shown.
                    cameraAlbumSelectionPopup!!.showAtLocation(findViewById<LinearLayout>(R.id.ll_OpenAccount), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)

                    currentSelectType = TYPE_ADDRESS_ENSURE
                    currentSelectPosotion = position
                } else {
                    // delete
                    addressList.removeAt(position)
                    addressOSSList.removeAt(position)
                    addressAadapter!!.notifyDataSetChanged()
                }
            }
        })
        //协议
        findViewById<TextView>(R.id.tvlink).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvlink).setText(setClickAndLink(resources.getString(R.string.vt_privacy_policy)));
    }

    /**
     * Makes the whole string one link, underlined and tinted with the theme's textColorSecondary.
     * A tap opens DetailsPageActivity with a fixed title, type 11, docType "5" and supervisorType
     * "12".
     */
    private fun setClickAndLink(textString: String): SpannableStringBuilder {
        val textcolor = TypedValue()
        // With resolveRefs true, resourceId holds the colour resource that updateDrawState
        // resolves later.
        theme.resolveAttribute(R.attr.textColorSecondary, textcolor, true)
        val ssb = SpannableStringBuilder(textString)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", resources.getString(R.string.open_account_agreement_link_string5))
                bundle.putInt("type", 11)
                bundle.putString("docType", "5")
                bundle.putString("supervisorType", "12")
                openActivity(DetailsPageActivity::class.java, bundle)

            }
        }, 0, textString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ssb.setSpan(object : UnderlineSpan() { // 设置下划线文字
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@OpenAccountBankStatementActivity, textcolor.resourceId)
                ds.isUnderlineText = true
            }
        }, 0, textString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // Drops taps that ButtonUtils counts as a fast double click, so Finish cannot send the
        // submit twice.
        if (ButtonUtils.isFastDoubleClick()) {
            return
        }
        when (view.id) {
            cn.com.vtpro.R.id.iv_left -> { // 返回
                // A result is set when both lists have entries or lists were passed in. Otherwise
                // the caller gets the default cancelled result. intent.putExtras returns the launching intent itself,
                // so its original extras are sent back as well.
                if ((!addressList.isNullOrEmpty() && !addressOSSList.isNullOrEmpty()) || intent.hasExtra("addressList") || intent.hasExtra("addressOSSList")) {
                    val bundle = Bundle()
                    bundle.putStringArrayList("addressList", addressList)
                    bundle.putStringArrayList("addressOSSList", addressOSSList)
                    setResult(Activity.RESULT_OK, intent.putExtras(bundle))
                }
                finish()
            }
            cn.com.vtpro.R.id.tv_Finish -> { // Finish
                // The presenter gets the identity list, both address lists and the address-only
                // flag.
                mPresenter.goNext(identityList, addressList, addressOSSList, isUploadAddressOnly) //上传地址证明
            }
        }
    }

    private var cameraAlbumSelectionPopup: CameraAlbumSelectionPopup? = null
    /**
     * Both picker branches close the popup first and request code 188, which onActivityResult
     * checks. They allow exactly one image, compress it, and leave images under 100 KB
     * uncompressed.
     */
    private val itemClickCamera = View.OnClickListener { view ->
        cameraAlbumSelectionPopup!!.dismiss()
        when (view.id) {
            R.id.popup_Album -> {
                //从相册选择照片
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .theme(R.style.picture_default_style) // 主题样式设置 具体参考 values/styles
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                        .compress(true)// 是否压缩 true or false
                        .synOrAsy(true)//同步or异步压缩
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188)//结果回调onActivityResult code
            }
            R.id.popup_Camera -> {
                // Same settings as the album branch, but it opens the camera. The camera branch
                // sets no span count, no zoom animation and no sync-or-async choice.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .theme(R.style.picture_default_style) // 主题样式设置 具体参考 values/styles
                        .maxSelectNum(1)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                        .previewImage(true)// 是否可预览图片
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .compress(true)// 是否压缩 true or false
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .forResult(188)//结果回调onActivityResult code
            }
            R.id.popup_dismiss -> cameraAlbumSelectionPopup!!.dismiss()// 关闭窗口
        }
    }

    //获取拍照、图片返回地址
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick is ignored, so the lists stay unchanged.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 188) {
            // The single-select setting normally gives one item here. Each item is uploaded
            // separately.
            val selectList = PictureSelector.obtainMultipleResult(data) as MutableList<LocalMedia>
            selectList.forEach {
                LogUtils.d("图片-----》", it.path)
                if (it.isCompressed)
                    LogUtils.d("压缩图片-----》", it.compressPath)

                // The compressed file is uploaded, not the original path that is only logged.
                val path = it.compressPath

                fileUpload(path)

            }

        }
    }


    //图片上传
    private fun fileUpload(filePath: String) {

        // The dialog is closed in both onSuccess and onFailure, so it never stays up after a
        // response.
        MyLoadingView.showProgressDialog(this)

        val map = HashMap<String, String>()//用户请求参数
        // The stored login token goes with the upload as a form field.
        map["token"] = spUtils.getString("token")

        val fileList = ArrayList<File>()//文件集合（图片..）
        val fileKeyList = ArrayList<String>()//文件参数（如：img）

        // For an empty path no file part is added, and the request is still sent with only the
        // token.
        if (!TextUtils.isEmpty(filePath)) {//地址证明图片
            fileList.add(File(filePath))
            fileKeyList.add("imgFile")
        }


        // One multipart request carries the image under the field name imgFile.
        OkHttpManager.getFileRequest(HttpReqUrl.fileUpload, map, fileList, fileKeyList, object : NetCallBack<Any>() {
            override fun onSuccess(result: Any) {
                MyLoadingView.closeProgressDialog()
                resFileUploadModel = GsonUtil.GsonToBean(GsonUtil.GsonString(result), ResFileUploadModel::class.java)
                // "V00000" is the only result code taken as success. For any other code, the
                // server's msgInfo is shown and the lists stay unchanged.
                if (resFileUploadModel!!.resultCode == "V00000") {
                    // The fallback "" means both lists always grow by one together, even when a
                    // path is missing from the response. This keeps their indices aligned for
                    // deletes.
                    addressList.add(resFileUploadModel?.data?.obj?.imgFile ?: "")
                    addressOSSList.add(resFileUploadModel?.data?.obj?.imgFileoos ?: "")//oss

                    addressAadapter?.notifyDataSetChanged()
                    // Scrolls to the position equal to the new list size, the end of the grid.
                    findViewById<RecyclerView>(R.id.rcy_address_certificate).smoothScrollToPosition(addressOSSList.size)

                } else {
                    // Nothing is added, so the grid keeps its previous images.
                    ToastUtils.showToast(resFileUploadModel!!.msgInfo)
                }
            }

            override fun onFailure(errorMessage: String) {
                MyLoadingView.closeProgressDialog()
                // The upload error text is shown as it is, and nothing is added to the lists.
                ToastUtils.showToast(errorMessage)
            }
        })
    }


    override fun onBackPressed() {
        // Uses the same test as the back icon, so both ways out return identical results. For
        // example, with two uploaded images and no lists passed in, the caller gets RESULT_OK with
        // both lists. If nothing was uploaded and nothing passed in, the caller gets a cancelled
        // result.
        if ((!addressList.isNullOrEmpty() && !addressOSSList.isNullOrEmpty()) || intent.hasExtra("addressList") || intent.hasExtra("addressOSSList")) {
            val bundle = Bundle()
            bundle.putStringArrayList("addressList", addressList)
            bundle.putStringArrayList("addressOSSList", addressOSSList)
            setResult(Activity.RESULT_OK, intent.putExtras(bundle))
        }
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
