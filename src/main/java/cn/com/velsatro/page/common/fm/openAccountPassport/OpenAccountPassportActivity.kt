/*
 * Lets the user build a list of passport photos, upload each one and hand the list back to the
 * calling screen. The grid shows identityOSSList, while identityList holds the matching values
 * from the same uploads, so entry i in one list belongs with entry i in the other. A tap on the
 * add cell opens a camera/album popup, which starts the picture picker. The picker's result
 * arrives in onActivityResult, which sends each compressed image to fileUpload. A successful
 * upload appends to both lists, and going back returns both lists only when both are non-empty.
 */
package cn.com.velsatro.page.common.fm.openAccountPassport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.common.pictureSelector.GlideEngine
import cn.com.velsatro.http.HttpReqUrl
import cn.com.velsatro.http.NetCallBack
import cn.com.velsatro.http.OkHttpManager
import cn.com.velsatro.models.responsemodels.ResFileUploadModel
import cn.com.velsatro.page.common.adapter.IdentityCertificateImageAdapter
import cn.com.velsatro.page.common.fm.openAccountPhotoId.OpenAccountIdUploadContract
import cn.com.velsatro.page.common.fm.openAccountPhotoId.OpenAccountIdUploadModel
import cn.com.velsatro.page.common.fm.openAccountPhotoId.OpenAccountIdUploadPresenter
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

import kotlinx.android.synthetic.main.activity_open_account_fifth_passport.*

import java.io.File

/**
 * Description 护照
 */
open class OpenAccountPassportActivity :
    BaseFrameActivity<OpenAccountIdUploadPresenter, OpenAccountIdUploadModel>(),
    OpenAccountIdUploadContract.View {

    /**
     * Rebuilt on each tap of an add cell, then used by itemClickCamera both to dismiss it and to
     * pick the branch.
     */
    private var cameraAlbumSelectionPopup: CameraAlbumSelectionPopup? = null

    // 当前照片
    private var currentSelectPosotion: Int = 0
    /**
     * Holds the parsed response of the latest upload and is overwritten by each onSuccess.
     */
    private var resFileUploadModel: ResFileUploadModel? = null
    /**
     * Tag for passport uploads, compared against currentSelectType in fileUpload before a result
     * is appended.
     */
    val TYPE_IDENTITY_ENSURE = 1
    /**
     * Starts at 1, equal to TYPE_IDENTITY_ENSURE, so an upload is appended even before any add
     * cell is tapped; the add-cell tap sets it to the same value.
     */
    private var currentSelectType: Int = 1

    var identityAadapter: IdentityCertificateImageAdapter? = null
    /**
     * Kept index-aligned with identityOSSList: each add and remove touches both at the same
     * position.
     */
    var identityList = arrayListOf<String>() //识别证文件
    /**
     * Passed to the grid adapter, so these are the entries the user sees.
     */
    var identityOSSList = arrayListOf<String>()  //识别证文件(OSS)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_account_fifth_passport)
        // Asks the presenter to run its permission check as soon as the layout is set.
        mPresenter.judgePermissions()

    }

    override fun initParam() {
        super.initParam()
        // Photos already uploaded can be passed back in, and each list is replaced only when its
        // extra is present; otherwise it stays empty.
        if (intent?.extras?.getStringArrayList("identityList") != null) {
            identityList = intent?.extras?.getStringArrayList("identityList")!!
        }
        if (intent?.extras?.getStringArrayList("identityOSSList") != null) {
            identityOSSList = intent?.extras?.getStringArrayList("identityOSSList")!!
        }
    }

    override fun initData() {
        super.initData()

    }

    override fun initView() {
        super.initView()

        tv_title.text = getString(R.string.passport_photo)
        iv_left.visibility = View.VISIBLE

        iv_left.setOnClickListener(this)
        tv_Finish.setOnClickListener(this)
        // Three columns with a span size of 1 per item, so every row holds three images; for
        // example, 7 items fill 3 rows (3, 3, 1).
        var gridLayoutManager: GridLayoutManager = GridLayoutManager(this, 3)
        // 每项占一格
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
        // The adapter receives the OSS list itself, and later changes only call
        // notifyDataSetChanged, so this list must be the one edited.
        identityAadapter = IdentityCertificateImageAdapter(this, identityOSSList)
        rcy_identity_certificate.layoutManager = gridLayoutManager
        rcy_identity_certificate.adapter = identityAadapter
        identityAadapter?.listener = (object : IdentityCertificateImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, type: Int) {
                // Type 0 opens the picker popup; any other type deletes the item at that position
                // from both lists, keeping them aligned.
                if (type == 0) {
                    cameraAlbumSelectionPopup = CameraAlbumSelectionPopup(this@OpenAccountPassportActivity, itemClickCamera)
                    cameraAlbumSelectionPopup!!.showAtLocation(findViewById<View>(R.id.ll_OpenAccount), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    // 选择的图片下标
                    currentSelectPosotion = position
                    currentSelectType = TYPE_IDENTITY_ENSURE
                } else {
                    identityList.removeAt(position)
                    identityOSSList.removeAt(position)
                    identityAadapter!!.notifyDataSetChanged()
                }
            }

        })

        // LinkMovementMethod is needed, or the ClickableSpan in the text will not react to taps.
        tvlink.movementMethod = LinkMovementMethod.getInstance()
        tvlink.text = setClickAndLink(resources.getString(R.string.vt_privacy_policy))

    }


    /**
     * Makes the whole privacy-policy string a single link: both spans run from 0 to
     * textString.length, so a 12-character string is covered from 0 to 12. Tapping it opens
     * DetailsPageActivity with a fixed title, type and document keys.
     */
    private fun setClickAndLink(textString: String): SpannableStringBuilder {
        val textColor = TypedValue()
        // Reads the theme's secondary text color, which updateDrawState later applies to the link.
        theme.resolveAttribute(R.attr.textColorSecondary, textColor, true)

        val stringBuilder = SpannableStringBuilder(textString)
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // 协议
                val bundle = Bundle()
                bundle.putString("title", this@OpenAccountPassportActivity.resources.getString(R.string.open_account_agreement_link_string5))
                bundle.putInt("type", 11)
                bundle.putString("docType", "5")
                bundle.putString("supervisorType", "12")
                openActivity(DetailsPageActivity::class.java, bundle)
            }
        }, 0, textString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置链接文本颜色和下划线
        stringBuilder.setSpan(object : UnderlineSpan() {
            // Overrides the draw state so the link uses the resolved theme color instead of the
            // default link color, and keeps the underline.
            override fun updateDrawState(ds: TextPaint) {
                // 设置文本颜色
                ds.color = ContextCompat.getColor(this@OpenAccountPassportActivity, textColor.resourceId)
                // 设置下划线文本
                ds.isUnderlineText = true

            }
        }, 0, textString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return stringBuilder
    }

    override fun onBackPressed() {
        // A result is set only when both lists have entries. Otherwise the activity finishes
        // without calling setResult, and the caller gets the default canceled result.
        if (identityList.isNotEmpty() && identityOSSList.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putStringArrayList("identityList", identityList)
            bundle.putStringArrayList("identityOSSList", identityOSSList)
            setResult(Activity.RESULT_OK, intent.putExtras(bundle))
        }
        finish()
    }

    /**
     * 按钮监听
     */
    override fun onClick(view: View) {
        super.onClick(view)
        //快速连续点击监听
        if (ButtonUtils.isFastDoubleClick()) return
        // Returns early on a fast second tap, so a double tap cannot finish the screen or call
        // goNext twice.
        when (view.id) {
            cn.com.vtpro.R.id.iv_left -> {
                // Same result handling as onBackPressed, so the back arrow and the system back
                // button return the same data.
                if (identityList.isNotEmpty() && identityOSSList.isNotEmpty()) {
                    val bundle = Bundle()
                    bundle.putStringArrayList("identityList", identityList)
                    bundle.putStringArrayList("identityOSSList", identityOSSList)
                    setResult(Activity.RESULT_OK, intent.putExtras(bundle))
                }
                finish()
            }
            cn.com.vtpro.R.id.tv_Finish -> {
                // Hands only identityList, not the OSS list, to the presenter's goNext.
                mPresenter.goNext(identityList)
            }
        }

    }

    /**
     * Popup点击
     */
    private val itemClickCamera: View.OnClickListener = View.OnClickListener { view ->
        cameraAlbumSelectionPopup!!.dismiss()
        // The popup is dismissed before branching, so every button closes it; the popup_dismiss
        // branch dismisses it a second time.
        when (view.id) {
            R.id.popup_Album -> {      //相册
                // Album branch: a single image, compressed because compress(true), with the result
                // delivered under CHOOSE_REQUEST.
                PictureSelector.create(this@OpenAccountPassportActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            R.id.popup_Camera -> {    //相机
                // Camera branch: uses the same request code as the album branch, so
                // onActivityResult handles both in one path.
                PictureSelector.create(this@OpenAccountPassportActivity)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(false)
                    .compress(true)
                    .glideOverride(160, 160)
                    .minimumCompressSize(100)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            R.id.popup_dismiss -> {  //任意地方
                cameraAlbumSelectionPopup!!.dismiss()
            }
            else -> {
                null
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs only for an OK result from the picker request; a canceled pick changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调，上传压缩后的图片
            val selectList = PictureSelector.obtainMultipleResult(data)
            for (i in selectList.indices) {
                LogUtils.d("图片-----》", selectList[i].path)
                if (selectList[i].isCompressed) {
                    LogUtils.d("压缩图片-----》", selectList[i].compressPath)
                }

                // The compressed path is sent even when isCompressed is false; fileUpload sends no
                // file part when the path is empty.
                var filePath = selectList[i].compressPath
                fileUpload(filePath)
            }

        }
    }

    /**
     * 上传
     */
    private fun fileUpload(filePath: String) {
        // The progress dialog opened here is closed in both onSuccess and onFailure.
        MyLoadingView.showProgressDialog(this)
        val map: MutableMap<String, String> = HashMap()
        // The saved login token goes with every upload as a form field.
        map["token"] = spUtils.getString("token")

        var fileList = ArrayList<File>()
        var stringList = ArrayList<String>()

        // A non-empty path adds one file under the form name imgFile; an empty path sends only the
        // token.
        if (!TextUtils.isEmpty(filePath)) {
            val file = File(filePath)
            fileList.add(file)
            stringList.add("imgFile")
        }
        OkHttpManager.getFileRequest(HttpReqUrl.fileUpload, map, fileList, stringList, object : NetCallBack<Any>() {
            override fun onSuccess(o: Any) {
                MyLoadingView.closeProgressDialog()
                val result = GsonUtil.GsonString(o)
                resFileUploadModel = GsonUtil.GsonToBean(result, ResFileUploadModel::class.java)
                // The result code is compared with a fixed string. When it does not match, the
                // server's msgInfo is shown and neither list changes.
                if (resFileUploadModel!!.resultCode == "V00000") {
                    if (currentSelectType == TYPE_IDENTITY_ENSURE) {
                        // The empty-string fallback adds an entry to both lists even when a field
                        // is missing, so their lengths stay equal.
                        identityList.add(resFileUploadModel?.data?.obj?.imgFile ?: "")
                        identityOSSList.add(resFileUploadModel?.data?.obj?.imgFileoos ?: "")
                        identityAadapter?.notifyDataSetChanged()
                        // The size used here is taken after the add, so after the third upload it
                        // scrolls toward position 3.
                        rcy_identity_certificate.smoothScrollToPosition(identityOSSList.size)
                    }
                } else {
                    ToastUtils.showToast(resFileUploadModel!!.msgInfo)
                }

            }

            // On a failed request the lists stay unchanged, and the message from the callback is
            // shown as a toast.
            override fun onFailure(errorMessage: String) {
                MyLoadingView.closeProgressDialog()
                ToastUtils.showToast(errorMessage)
            }
        })
    }

    /**
     * Adds nothing beyond the superclass call.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
