package cn.com.velsatro.page.common.fm.openAccountPhotoId

import cn.com.velsatro.R
import cn.com.velsatro.page.common.fm.openAccountPassport.OpenAccountPassportActivity
import kotlinx.android.synthetic.main.activity_open_account_fifth_passport.*

/**
 * Photo ID upload: the passport page's upload grid and agreement, titled for an identity card.
 */
class OpenAccountPhotoIdActivity : OpenAccountPassportActivity() {
    override fun initView() {
        super.initView()
        tv_title.text = getString(R.string.proof_of_identity)
    }
}
