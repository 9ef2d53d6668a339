/*
 * Displays a network-instability notice screen whose only wired control, the close icon, finishes
 * it.
 */
package cn.com.velsatro.page.market.activity

import android.os.Bundle
import android.view.View

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity

import kotlinx.android.synthetic.main.activity_network_unstable.*

/**
 * description:网络波动弹窗
 */
class NetworkUnstableActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network_unstable)
        iv_close.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Only iv_close has a branch, so clicks from any other view are ignored.
        when (v.id) {
            R.id.iv_close -> {
                finish()
            }
        }
    }
}
