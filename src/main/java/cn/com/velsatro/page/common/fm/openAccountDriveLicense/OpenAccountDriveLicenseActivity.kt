/*
 * Collects driver-licence images for an account-opening flow and lets the user return them or
 * continue. onCreate copies the identity, address and OSS path lists from the launching intent.
 * initView shows the OSS list in a three-column grid. Tapping the add tile opens a camera/album
 * popup, whose PictureSelector launch returns under request code 188; onActivityResult then passes
 * each picked image to fileUpload. A successful upload appends to both address lists. The lists go
 * back to the caller through setResult on back or the left icon, or go to the presenter's goNext
 * on Finish.
 */
package cn.com.velsatro.page.common.fm.openAccountDriveLicense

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
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

class OpenAccountDriveLicenseActivity : BaseFrameActivity<OpenAccountAddressUploadPresenter, OpenAccountAddressUploadModel>(),
    OpenAccountAddressUploadContract.View {

    /**
     * Built in initView from addressOSSList and refreshed with notifyDataSetChanged after every
     * add or remove, because the lists are changed in place.
     */
    var addressAadapter: IdentityCertificateImageAdapter? = null

    private var currentSelectPosotion = 0
    /**
     * Read from the launching intent and only forwarded to goNext.
     */
    var isUploadAddressOnly = false
    private var resFileUploadModel: ResFileUploadModel? = null

    /**
     * Assigned to currentSelectType when the user taps the add tile in the grid.
     */
    val TYPE_ADDRESS_ENSURE = 2

    private var currentSelectType = 1 //当前选中的图片类型

    private var cameraAlbumSelectionPopup: CameraAlbumSelectionPopup? = null


    /**
     * Taken from the intent when present and passed to goNext unchanged.
     */
    var identityList: ArrayList<String> = ArrayList<String>()

    /**
     * Kept paired with addressOSSList: an upload appends to both and a delete removes the same
     * index from both, so entry i in one matches entry i in the other.
     */
    var addressList: ArrayList<String> = ArrayList<String>()
    var addressOSSList: ArrayList<String> = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_account_fifth_drive_license)
        // Each list is replaced only when its extra exists; otherwise it keeps its empty initial
        // value.
        if (intent?.extras?.getStringArrayList("identityList") != null) {
            identityList = intent?.extras?.getStringArrayList("identityList")!!
        }

        // Needs the intent to carry an extras bundle; when only the key is absent, getBoolean
        // yields false.
        isUploadAddressOnly = intent?.extras?.getBoolean("isUploadAddressOnly")!!
        if (intent?.extras?.getStringArrayList("addressList") != null) {
            addressList = intent?.extras?.getStringArrayList("addressList")!!
        }
        if (intent?.extras?.getStringArrayList("addressOSSList") != null) {
            addressOSSList = intent?.extras?.getStringArrayList("addressOSSList")!!
        }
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

       findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.driver_license)

        findViewById<ImageView>(R.id.iv_left).visibility =  View.VISIBLE

        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_Finish).setOnClickListener(this)


        // Three columns, and every item takes one span, so images sit three per row.
        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = 1
            }
        // The grid is fed the OSS paths, so the adapter's positions index addressOSSList and, by
        // the pairing, addressList.
        addressAadapter = IdentityCertificateImageAdapter(this, addressOSSList)

        findViewById<RecyclerView>(R.id.rcy_address_certificate).layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.rcy_address_certificate).adapter = addressAadapter

        addressAadapter?.listener = (object : IdentityCertificateImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, type: Int) {

                // Type 0 is the add action; any other type deletes the entry at position.
                if (type == 0) {
                    // The popup is kept in a field so that itemClickCamera can dismiss it when a
                    // choice is made.
                    cameraAlbumSelectionPopup = CameraAlbumSelectionPopup(this@OpenAccountDriveLicenseActivity, itemClickCamera)
                    cameraAlbumSelectionPopup!!.showAtLocation(findViewById<LinearLayout>(R.id.ll_OpenAccount), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    currentSelectType = TYPE_ADDRESS_ENSURE
                    currentSelectPosotion = position
                } else {
                    addressList.removeAt(position)
                    addressOSSList.removeAt(position)
                    addressAadapter!!.notifyDataSetChanged()
                }
            }

        })

        // Without LinkMovementMethod, the TextView would not send taps to the ClickableSpan set
        // below.
        findViewById<TextView>(R.id.tvlink).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tvlink).text =
            setClickAndLink(this!!.resources.getString(R.string.vt_privacy_policy))

    }

    /**
     * Makes the whole text one link that opens DetailsPageActivity with a fixed title, type and
     * doc codes. The link is drawn underlined in the theme's secondary text colour.
     */
    private fun setClickAndLink(textString: String): SpannableStringBuilder {
        val typedValue = TypedValue()
        // resolveRefs is true, so resourceId holds the colour resource that updateDrawState later
        // loads.
        theme.resolveAttribute(R.attr.textColorSecondary, typedValue, true)
        val style = SpannableStringBuilder(textString)
        val s = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", resources.getString(R.string.open_account_agreement_link_string5))
                bundle.putInt("type", 11)
                bundle.putString("docType","5");
                bundle.putString("supervisorType","12");
                openActivity(DetailsPageActivity::class.java, bundle)

            }
        }
        // Span range 0..length covers the entire string, so any tap on the text opens the details
        // page.
        style.setSpan(s, 0, textString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Sets the link's paint colour to the resolved secondary colour and forces the underline
        // on.
        val underlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(this@OpenAccountDriveLicenseActivity, typedValue.resourceId)
                ds.isUnderlineText = true
            }
        }
        style.setSpan(underlineSpan, 0, textString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return style
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Taps that come too quickly after the previous one are dropped here, after the base
        // handler has already run.
        if (ButtonUtils.isFastDoubleClick()) return
        when (v.id) {

            R.id.iv_left -> {
                // A result is only set when both lists hold entries or lists were passed in;
                // otherwise the caller receives the default RESULT_CANCELED with no data.
                if ((addressList.isNotEmpty() && addressOSSList.isNotEmpty()) || intent.hasExtra("addressList") || intent.hasExtra("addressOSSList")) {
                    var bundle = Bundle()
                    bundle.putStringArrayList("addressList", addressList)
                    bundle.putStringArrayList("addressOSSList", addressOSSList)
                    // putExtras merges the lists into the launching intent and returns it as the
                    // result. For example, if the caller passed addressList and the user deleted
                    // every image, the caller still gets RESULT_OK with empty lists.
                    setResult(RESULT_OK, intent.putExtras(bundle))
                }
                finish()
            }

            R.id.tv_Finish -> {
                // Hands all four values to the presenter, which decides the next step.
                mPresenter.goNext(
                    identityList, addressList,
                    addressOSSList, isUploadAddressOnly
                )
            }


            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker returns a code other than RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 188 matches the forResult code used by both the camera and the gallery launches.
                188 -> {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // Each selected item gets its own upload; the picker allows one, so this
                    // normally runs once.
                    for (media in selectList) {
                        LogUtils.d("图片-----》", media.path)
                        if (media.isCompressed) {
                            LogUtils.d("压缩图片-----》", media.compressPath)
                        }
                        // compressPath is uploaded whether or not isCompressed is set.
                        val path = media.compressPath

                        fileUpload(path)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * 文件上传
     */
    private fun fileUpload(fileName: String) {

        // Shown before the request; both callbacks close it.
        MyLoadingView.showProgressDialog(this@OpenAccountDriveLicenseActivity)

        val params = HashMap<String, String>()
        // The session token is sent as a form field with the file.
        params["token"] = spUtils.getString("token")

        val files = java.util.ArrayList<File>()
        val keys = java.util.ArrayList<String>()
        // files and keys are parallel; the image goes under the form key imgFile. An empty name
        // sends a request with only the token.
        if (!TextUtils.isEmpty(fileName)) {
            files.add(File(fileName))
            keys.add("imgFile")
        }

        OkHttpManager.getFileRequest(HttpReqUrl.fileUpload, params, files, keys, object : NetCallBack<Any?>() {
            override fun onSuccess(data: Any?) {
                MyLoadingView.closeProgressDialog()
                // The untyped response is serialized back to JSON and parsed into
                // ResFileUploadModel.
                resFileUploadModel = GsonUtil.GsonToBean(
                    GsonUtil.GsonString(data!!),
                    ResFileUploadModel::class.java
                )
                resFileUploadModel!!.run {
                    // V00000 is the success code. Any other code shows msgInfo and leaves both
                    // lists untouched.
                    if (resultCode == "V00000") {
                        //成功
                        addressList.add(this.data?.obj?.imgFile ?: "")
                        addressOSSList.add((this.data?.obj?.imgFileoos ?: ""))
                        addressAadapter?.notifyDataSetChanged()
                        // Scrolls to the index equal to the new OSS count; for example, after the
                        // third upload the target position is 3.
                        findViewById<RecyclerView>(R.id.rcy_address_certificate).smoothScrollToPosition(addressOSSList.size)

                    } else {
                        ToastUtils.showToast(this.msgInfo)
                    }
                }
            }

            // On a transport failure only the dialog is closed and the message is shown; no entry
            // is added.
            override fun onFailure(msg: String?) {
                MyLoadingView.closeProgressDialog()
                ToastUtils.showToast(msg!!)
            }
        })

    }

    /**
     * Closes the popup first, then opens the camera or the gallery for a single compressed image.
     * Either path returns through onActivityResult with code 188.
     */
    private val itemClickCamera = View.OnClickListener { view ->
        cameraAlbumSelectionPopup!!.dismiss()
        when (view.id) {
            //                点击拍照
            R.id.popup_Camera -> {

                // Camera capture: one image, compressed unless it is under 100 KB, with 160×160
                // thumbnails.
                PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .isCamera(false)
                    .compress(true)
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188)
            }
            //                点击相册
            R.id.popup_Album -> {

                // Gallery pick with the same limits, shown in a four-column picker grid with zoom
                // animation.
                PictureSelector.create(this)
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
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(188)
            }
            //                点击取消
            R.id.popup_dismiss -> cameraAlbumSelectionPopup!!.dismiss()
            else -> {
            }
        }
    }


    /**
     * Repeats the left-icon logic so the system back key returns the same result. It calls finish
     * directly instead of super, so setResult always runs before the activity closes.
     */
    public override fun onBackPressed() {
        // 将需要返回的值存入intent的Bundle对象中
        if ((addressList.isNotEmpty() && addressOSSList.isNotEmpty()) || intent.hasExtra("addressList") || intent.hasExtra("addressOSSList")) {
            var bundle = Bundle()
            bundle.putStringArrayList("addressList", addressList)
            bundle.putStringArrayList("addressOSSList", addressOSSList)
            // 设置返回值并将数据携带在intent中进行返回
            setResult(RESULT_OK, intent.putExtras(bundle))
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
