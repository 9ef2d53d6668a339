/*
 * Shows a screen where the user writes a journal entry and browses stored log records for a chosen
 * date. On submit, the typed description goes into the view model, and the view model's permission
 * list is checked. The add-log call runs only once every permission is granted, either straight
 * away or after the permission callback. A progress dialog covers that call and is hidden by the
 * addLogLiveData observer. Choosing a date opens a selection screen; its result reloads the shared
 * dataList from the database and refreshes the adapter that displays that same list.
 */
package cn.com.velsatro.page.mine.activity

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.common.BaseActivity
import cn.com.velsatro.page.market.activity.DateSingleSelectionActivity
import cn.com.velsatro.page.mine.adapter.UserJourneyAdapter
import cn.com.velsatro.page.mine.model.UserJournalViewModel
import cn.com.velsatro.common.greendao.dbUtils.DbManager
import cn.com.velsatro.common.greendao.dbUtils.DealLogInfo
import cn.com.velsatro.util.AttrResourceUtil
import cn.com.velsatro.util.ButtonUtils
import cn.com.velsatro.util.DateUtils
import cn.com.velsatro.util.ToastUtils
import cn.com.velsatro.view.MyRecyclerView
import cn.com.velsatro.view.Popup.BottomIBListPopup

class UserJourneyActivity : BaseActivity() {
    /**
     * Obtained through ViewModelProvider, so likeDateStr, userDesc and dataList outlive activity
     * recreation such as rotation.
     */
    private val viewModel: UserJournalViewModel by lazy { ViewModelProvider(this)[UserJournalViewModel::class.java] }
    /**
     * Assigned in initView; onActivityResult calls notifyDataSetChanged on it, so it must exist
     * before a date result is delivered.
     */
    private lateinit var userJourneyAdapter: UserJourneyAdapter

    private var bottomIBListPopup: BottomIBListPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout inflates with its attributes; 0
        // selects the light style and any other stored value the dark one.
        val theme = spUtils.getInt("saved_theme", 0)
        if (theme == 0) {
            setTheme(R.style.AppThemeBgColorSecondary)
        } else {
            setTheme(R.style.AppThemeBgColorSecondaryDark)
        }
        setContentView(R.layout.activity_user_journey)
        initObserve()
    }

    private fun initObserve() {
        viewModel.addLogLiveData.observe(
            this
        ) { addLogBean ->
            hideNetProgressDialog()
            // The dialog is hidden for every emission, but a toast appears only on success with a
            // non-null bean.
            addLogBean.onSuccess {
                it?.let { bean -> ToastUtils.showToast(bean.msgInfo) }
            }
        }
    }

    override fun initParam() {
        super.initParam()
        bottomIBListPopup = BottomIBListPopup(this)
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.user_journal)
        findViewById<ImageView>(R.id.iv_left).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.title_bar).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.title_bar).setBackgroundColor(
            AttrResourceUtil.getInstance().getColor(
                this,
                R.attr.bgColorSecondary
            )
        )
        findViewById<TextView>(R.id.tv_date).text = viewModel.likeDateStr + ""
        findViewById<MyRecyclerView>(R.id.user_journal_recyclerView).layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false
            )
        // The adapter holds the view model's own list instance, so clearing and refilling dataList
        // later changes what it renders once it is notified.
        userJourneyAdapter = UserJourneyAdapter(this, viewModel.dataList)
        findViewById<MyRecyclerView>(R.id.user_journal_recyclerView).adapter = userJourneyAdapter
        // The empty layout is handed to the recycler view, which can show it while the list has no
        // rows.
        findViewById<MyRecyclerView>(R.id.user_journal_recyclerView).setEmptyView(findViewById<LinearLayout>(R.id.ll_empty))

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_SubmitJournal).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_date).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Rapid repeat taps are dropped here, before any branch can finish the screen or submit
        // twice.
        if (ButtonUtils.isFastDoubleClick()) return
        when (v.id) {
            cn.com.vtpro.R.id.iv_left -> {
                finish()
            }
            cn.com.vtpro.R.id.tv_SubmitJournal -> {
                // The description is stored before the permission check so it is already in the
                // view model when userLogsAddLog runs, whether immediately or from the permission
                // callback.
                viewModel.userDesc = findViewById<EditText>(R.id.et_user_desc).text.toString()
                initPermission()
            }
            cn.com.vtpro.R.id.rl_date -> {
                //跳转到选择日期界面
                val intent = Intent(this, DateSingleSelectionActivity::class.java)
                // 161 must match the request code tested in onActivityResult, or the chosen date
                // is ignored.
                startActivityForResult(intent, 161)
            }
        }
    }

    private fun initPermission() {
        // Cleared first so permissions collected on an earlier submit are not requested again
        // after being granted.
        viewModel.mPermissionList.clear()
        val permissionArray = viewModel.permissions
        val mPermissionList = viewModel.mPermissionList
        for (i in permissionArray.indices) {
            val permission = permissionArray[i]
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission)
            }
        }
        if (viewModel.mPermissionList.isNotEmpty()) {
            val permissions = viewModel.mPermissionList.toTypedArray()
            // Nothing is submitted here; the log is added in onRequestPermissionsResult under
            // request code 100.
            ActivityCompat.requestPermissions(this, permissions, 100)
        } else {
            showNetProgressDialog()
            viewModel.userLogsAddLog()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            var hasPermissionDismiss = false //有权限没有通过
            for (i in 0 until grantResults.size) {
                val grantResult = grantResults[i]
                // 0 is PackageManager.PERMISSION_GRANTED, so any other value counts as a denial;
                // an empty results array leaves the flag false and the log is submitted.
                if (grantResult != 0) {
                    hasPermissionDismiss = true
                }
            }
            if (!hasPermissionDismiss) {
                showNetProgressDialog()
                viewModel.userLogsAddLog()
            } else {
                // On denial the entry is not sent; the dialog only informs, and its button does
                // nothing beyond closing it.
                AlertDialog.Builder(this)
                    .setMessage(R.string.please_give_us_settings)
                    .setNegativeButton(R.string.ok, { dialog, i -> })
                    .setCancelable(false)
                    .create().show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && requestCode == 161) {
            data.extras?.run {
                // Without a "selectDate" extra, today's date is used, formatted as day/month/year,
                // e.g. "05/03/2024".
                viewModel.likeDateStr = getString("selectDate", DateUtils.formatDateTime(System.currentTimeMillis(), "dd/MM/yyyy"))
                findViewById<TextView>(R.id.tv_date).text = "${viewModel.likeDateStr}"
                viewModel.dataList.clear()
                // The database result is cast to ArrayList and copied into the existing list in
                // place, keeping the adapter's reference valid.
                viewModel.dataList.addAll(DbManager.getInstance().retrieveLogByLatest(viewModel.likeDateStr) as ArrayList<DealLogInfo>)
                userJourneyAdapter.notifyDataSetChanged()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }


}
