/*
 * Lets the user attach utility-bill images as proof of address, upload each one, and return the
 * uploaded paths either to the launching screen or to the presenter. onCreate seeds three string
 * lists from the launching intent, and initView binds addressOSSList to a three-column grid whose
 * items either open a camera/album popup or delete an entry. A picked image comes back through
 * onActivityResult and is sent by fileUpload. On success, the two returned paths are appended in
 * step to addressList and addressOSSList, so the two lists stay index-aligned. Back navigation
 * returns the lists as an activity result, while the finish button hands them, with identityList,
 * to the presenter's goNext.
 */
package cn.com.velsatro.page.common.fm.openAccountUtilityBills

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
import cn.com.velsatro.page.common.fm.openAccountBankStatement.OpenAccountAddressUploadContract
import cn.com.velsatro.page.common.fm.openAccountBankStatement.OpenAccountAddressUploadModel
import cn.com.velsatro.page.common.fm.openAccountBankStatement.OpenAccountAddressUploadPresenter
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
import com.luck.picture.lib.engine.ImageEngine

import java.io.File

class OpenAccountUtilityBillsActivity : BaseFrameActivity<OpenAccountAddressUploadPresenter, OpenAccountAddressUploadModel>(), OpenAccountAddressUploadContract.View {

    /**
     * Starts at 1 and is set to TYPE_ADDRESS_ENSURE whenever the popup is opened from the address
     * grid.
     */
    private var currentSelectType = 1
    val TYPE_ADDRESS_ENSURE = 2
    private var cameraAlbumSelectionPopup: CameraAlbumSelectionPopup? = null
    private var currentSelectPosotion = 0
    /**
     * Passed through unchanged from the launching intent to goNext; this screen never edits it.
     */
    var identityList: ArrayList<String> = ArrayList()
    /**
     * Parallel to addressOSSList: entry i in each list comes from the same upload response, and
     * every add or remove touches both lists at the same index.
     */
    var addressList: ArrayList<String> = ArrayList()
    var addressOSSList: ArrayList<String> = ArrayList()
    var isUploadAddressOnly = false

    private var resFileUploadModel: ResFileUploadModel? = null
    var addressAadapter: IdentityCertificateImageAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_account_fifth_utility_bills)
        // Each list keeps its empty default when the extra is absent; otherwise the intent's list
        // replaces it.
        if (intent.extras?.getStringArrayList("identityList") != null) {
            identityList = intent?.extras?.getStringArrayList("identityList")!!
        }
        // The launching intent must carry extras, because extras!! throws otherwise; a missing key
        // reads as false.
        isUploadAddressOnly = intent.extras!!.getBoolean("isUploadAddressOnly")
        if (intent.extras?.getStringArrayList("addressList") != null) {
            addressList = intent?.extras?.getStringArrayList("addressList")!!
        }
        if (intent.extras?.getStringArrayList("addressOSSList") != null) {
            addressOSSList = intent?.extras?.getStringArrayList("addressOSSList")!!
        }
        // Permission checking is delegated to the presenter once the lists are loaded from the
        // intent.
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
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.utility_bills)
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_Finish).setOnClickListener(this)
        //地址证明图片
        val addressManager = GridLayoutManager(this, 3)
        // Every item takes one of the three spans, so four images lay out as a row of three
        // followed by a row of one.
        addressManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = 1
        }
        // The adapter is built on addressOSSList itself, so later edits to that list appear in the
        // grid once notifyDataSetChanged is called.
        addressAadapter = IdentityCertificateImageAdapter(this, addressOSSList)
        findViewById<RecyclerView>(R.id.rcy_address_certificate).layoutManager = addressManager
        findViewById<RecyclerView>(R.id.rcy_address_certificate).adapter = addressAadapter
        addressAadapter?.listener = (object : IdentityCertificateImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, type: Int) {
                // A type of 0 from the adapter opens the picker popup and records the tapped
                // position; any other type deletes the item at that position.
                if (type == 0) {
                    cameraAlbumSelectionPopup = CameraAlbumSelectionPopup(this@OpenAccountUtilityBillsActivity, itemClickCamera)
                    cameraAlbumSelectionPopup!!.showAtLocation(this@OpenAccountUtilityBillsActivity.findViewById<LinearLayout>(R.id.ll_OpenAccount),
                        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    currentSelectType = TYPE_ADDRESS_ENSURE
                    currentSelectPosotion = position
                } else {
                    // Both lists lose the same index so the pairing between local and OSS paths
                    // survives the deletion.
                    addressList.removeAt(position)
                    addressOSSList.removeAt(position)
                    addressAadapter!!.notifyDataSetChanged()
                }
            }

        })
        //协议提示
        findViewById<TextView>(R.id.tvlink).movementMethod = LinkMovementMethod.getInstance()
        // The LinkMovementMethod set above is what routes taps on the text to the ClickableSpan
        // built in setClickAndLink.
        findViewById<TextView>(R.id.tvlink).text = setClickAndLink(resources.getString(R.string.vt_privacy_policy))
    }

    /**
     * Underlined, clickable text in textColorSecondary that opens the agreement page
     */
    private fun setClickAndLink(textString: String): SpannableStringBuilder {
        // With resolveRefs set to true, resourceId ends up pointing at the colour resource that
        // updateDrawState later loads.
        val textColor = TypedValue()
        this.theme.resolveAttribute(R.attr.textColorSecondary, textColor, true)

        val spannable = SpannableStringBuilder(textString)
        // The span covers 0 to textString.length, so a tap anywhere on the policy text opens the
        // agreement page.
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The title, type, docType and supervisorType extras are passed to
                    // DetailsPageActivity exactly as written here.
                    this@OpenAccountUtilityBillsActivity.openActivity(DetailsPageActivity::class.java, Bundle().apply {
                        putString("title", resources.getString(R.string.open_account_agreement_link_string5))
                        putInt("type", 11)
                        putString("docType", "5")
                        putString("supervisorType", "12")
                    })

                }
            }, 0, textString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    // Each time the text is drawn, its colour is set to the theme's
                    // textColorSecondary and the underline is switched on.
                    ds.color = ContextCompat.getColor(this@OpenAccountUtilityBillsActivity, textColor.resourceId)
                    ds.isUnderlineText = true
                }
            }, 0, textString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // 防重复点击
        if (ButtonUtils.isFastDoubleClick()) return
        when (view.id) {
            R.id.iv_left -> {
                // A result is set when both lists hold at least one entry or lists were passed in;
                // otherwise the caller gets the default RESULT_CANCELED. The launching intent is
                // reused, so its original extras go back along with the updated lists.
                if ((addressList.isNotEmpty() && addressOSSList.isNotEmpty()) || intent.hasExtra("addressList") || intent.hasExtra("addressOSSList")){
                    var bundle = Bundle()
                    bundle.putStringArrayList("addressList", addressList)
                    bundle.putStringArrayList("addressOSSList", addressOSSList)
                    setResult(RESULT_OK, intent.putExtras(bundle))
                }
                finish()
            }
            // The presenter receives all three lists and the address-only flag; this screen does
            // nothing further after the call.
            R.id.tv_Finish -> mPresenter.goNext(identityList, addressList,
                addressOSSList, isUploadAddressOnly)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, and only request code 188 is acted on, which matches
        // forResult in both picker branches below.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Every selected item is uploaded separately; since both pickers cap the
                    // selection at one image, this normally runs once.
                    for (media in selectList) {
                        LogUtils.d("图片-----》", media.path)
                        if (media.isCompressed) {
                            LogUtils.d("压缩图片-----》", media.compressPath)
                        }
                        // The compressed path is uploaded because both pickers enable compression.
                        fileUpload(media.compressPath)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Shows a blocking progress dialog, posts the session token plus at most one file under the
     * "imgFile" key, and closes the dialog in both callbacks.
     */
    private fun fileUpload(filePath: String) {
        // 显示进度条
        MyLoadingView.showProgressDialog(this)
        val params = HashMap<String, String>()
        params["token"] = spUtils.getString("token")
        val files = ArrayList<File>()
        val fileKeys = ArrayList<String>()
        // When the path is empty, no file is attached, but the request is still sent carrying only
        // the token.
        if (!TextUtils.isEmpty(filePath)) {
            files.add(File(filePath))
            fileKeys.add("imgFile")
        }

        OkHttpManager.getFileRequest(HttpReqUrl.fileUpload, params, files, fileKeys, object : NetCallBack<Any>() {
            override fun onSuccess(bean: Any) {
                MyLoadingView.closeProgressDialog()
                // The untyped bean is turned back into JSON and parsed as ResFileUploadModel so
                // its fields can be read.
                resFileUploadModel = GsonUtil.GsonToBean(GsonUtil.GsonString(bean), ResFileUploadModel::class.java)
                // Only a resultCode equal to "V00000" adds the image; any other code shows msgInfo
                // and leaves both lists untouched.
                if (resFileUploadModel!!.resultCode == "V00000") {
                    // A missing field falls back to "", so both lists still grow by exactly one
                    // and keep their index pairing.
                    addressList.add(resFileUploadModel?.data?.obj?.imgFile ?: "")
                    addressOSSList.add(resFileUploadModel?.data?.obj?.imgFileoos ?: "")
                    addressAadapter?.notifyDataSetChanged()
                    // The grid scrolls to the index equal to the new list size, which is one past
                    // the image just appended; for example, three images give position 3.
                    findViewById<RecyclerView>(R.id.rcy_address_certificate).smoothScrollToPosition(addressOSSList.size)
                } else {
                    ToastUtils.showToast(resFileUploadModel!!.msgInfo)
                }
            }

            override fun onFailure(errorMessage: String) {
                // 关闭进度条
                MyLoadingView.closeProgressDialog()
                ToastUtils.showToast(errorMessage)
            }
        })
    }

    /**
     * 点击弹出框相应
     */
    private val itemClickCamera: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // The popup is dismissed first for every button, so popup_dismiss has nothing further
            // to do.
            cameraAlbumSelectionPopup!!.dismiss()
            when (v.id) {
                // The album picker allows a single image, shows 4 thumbnails per row, and
                // compresses files of 100 KB or more; its result comes back under request code
                // 188.
                R.id.popup_Album -> PictureSelector.create(this@OpenAccountUtilityBillsActivity)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine() as ImageEngine)
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)// 是否可预览图片
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 聚焦动画
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188)

                // The camera picker uses the same request code 188, so both sources land in the
                // same onActivityResult branch and upload path.
                R.id.popup_Camera -> PictureSelector.create(this@OpenAccountUtilityBillsActivity)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine() as ImageEngine)
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)// 是否可预览图片
                    .isCamera(false)// 是否显示拍照按钮
                    .compress(true)
                    .glideOverride(160, 160)
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188)
                R.id.popup_dismiss -> cameraAlbumSelectionPopup!!.dismiss()
            }
        }
    }

    /**
     * Uses the same result rule as the toolbar back button, so the system back key returns
     * identical data; finish() is called directly instead of super.
     */
    override fun onBackPressed() {
        if ((addressList.isNotEmpty() && addressOSSList.isNotEmpty()) || intent.hasExtra("addressList") || intent.hasExtra("addressOSSList")){
            var bundle = Bundle()
            bundle.putStringArrayList("addressList", addressList)
            bundle.putStringArrayList("addressOSSList", addressOSSList)
            setResult(RESULT_OK, intent.putExtras(bundle))
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
