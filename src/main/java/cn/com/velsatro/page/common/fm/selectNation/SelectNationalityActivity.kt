/*
 * Lets the user pick a nationality from an expandable list grouped by letter, with a letter bar
 * beside it and a search box that swaps in a flat filtered list. initData asks the presenter for
 * data, and the list arrives through updateData. updateData flattens the groups into allData and
 * then builds the filtered, grouped and letter-bar adapters. Typing filters allData into
 * filterData. Either list returns the tapped SelectNationalityObjDetail under
 * "select_nationality_data" with RESULT_OK and closes the screen. The letter bar and the scroll
 * listener share filterClick, so a letter jump is not undone by the scroll it causes.
 */
package cn.com.velsatro.page.common.fm.selectNation

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.page.common.adapter.NationalityAdapter
import cn.com.velsatro.page.common.adapter.NationalityFilterAdapter
import cn.com.velsatro.page.common.adapter.NationalityLetterNavAdapter
import cn.com.velsatro.page.common.bean.SelectNationalityObj
import cn.com.velsatro.page.common.bean.SelectNationalityObjDetail

class SelectNationalityActivity : BaseFrameActivity<SelectNationalityPresenter, SelectNatiobalityModel>(),
    SelectNationalityContract.View {


    var adapter: NationalityAdapter?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_area_code_white)
    }

    override fun initView() {
        super.initView()
        this@SelectNationalityActivity.findViewById<ImageView>(R.id.iv_left).setOnClickListener(this)
        this@SelectNationalityActivity.findViewById<TextView>(R.id.tv_title).text = getString(R.string.select_nationality)
        // The letter bar and the search results both scroll vertically. The grouped list is an
        // ExpandableListView and needs no layout manager.
        this@SelectNationalityActivity.findViewById<RecyclerView>(R.id.rcyNavLetter).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        this@SelectNationalityActivity.findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

    }

    override fun initData() {
        super.initData()
        // Nothing is shown until updateData delivers the grouped list.
        mPresenter.getNationalityData()
    }

    override fun initListener() {
        super.initListener()
        this@SelectNationalityActivity.findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Empty text brings back the grouped list and hides both the results and the empty
            // view. Any other text hides the grouped list, and wordsFilter then decides whether
            // the results or the empty view is shown.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty()) {
                    this@SelectNationalityActivity.findViewById<RelativeLayout>(R.id.cl_filter_container).visibility = View.GONE
                    this@SelectNationalityActivity.findViewById<ConstraintLayout>(R.id.cl_container).visibility = View.VISIBLE
                    this@SelectNationalityActivity.findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.GONE
                } else {
                    this@SelectNationalityActivity.findViewById<ConstraintLayout>(R.id.cl_container).visibility = View.GONE
                    this@SelectNationalityActivity.findViewById<RelativeLayout>(R.id.cl_filter_container).visibility = View.VISIBLE
                    wordsFilter(s.toString())
                }
            }

        })
    }
    //过滤分类
    fun wordsFilter(words: String) {
        // filterData is replaced rather than changed in place. The result click listener reads the
        // field itself, so a tap indexes the newest results.
        filterData = filter(words)
        // With no match, only the empty view is visible, because onTextChanged has already hidden
        // the grouped list.
        if (filterData.size == 0) {
            this@SelectNationalityActivity.findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.VISIBLE
            this@SelectNationalityActivity.findViewById<RelativeLayout>(R.id.cl_filter_container).visibility = View.GONE
        } else {
            this@SelectNationalityActivity.findViewById<LinearLayout>(R.id.llEmptyView).visibility = View.GONE
            this@SelectNationalityActivity.findViewById<RelativeLayout>(R.id.cl_filter_container).visibility = View.VISIBLE
            // The filter adapter only exists once updateData has run, so this expects the data to
            // be loaded before the user types.
            nationalityFilterAdapter!!.refreshData(filterData)
        }
    }

    //搜索数据过滤出来
    fun filter(s: String): ArrayList<SelectNationalityObjDetail> {
        val filterList: ArrayList<SelectNationalityObjDetail> = ArrayList()
        for (itemInfo in allData) {
            try {
                // An item matches if its nationality contains the text, ignoring case, or if its
                // non-empty nationalityCn contains the text exactly. For example, "chi" matches
                // "China" because both sides are upper-cased to "CHI". If nationality is null, the
                // !! throws and the catch skips the item, even when nationalityCn would match.
                if (itemInfo?.nationality?.uppercase()?.contains(s.uppercase())!!
                    || !TextUtils.isEmpty(itemInfo?.nationalityCn)
                    &&itemInfo.nationalityCn?.contains(s.toString())!!) {
                    filterList.add(itemInfo)
                }
            } catch (e: Exception) {

            }
        }
        // Matches keep their order in allData. Entries from group 0 are never among them.
        return filterList
    }

    override fun onClick(v: android.view.View?) {
        super.onClick(v)
        when (v?.id) {
            // Any other click id does nothing here beyond what super.onClick does.
            cn.com.vtpro.R.id.iv_left -> this.finish()
        }
    }

    override fun updateData(dataList: MutableList<SelectNationalityObj>) {
        // allData has to be filled here, before any search, because filter reads only allData.
        setData(dataList)
        // The adapter starts with the current filterData list. Later searches give it each new
        // list through refreshData.
        nationalityFilterAdapter = NationalityFilterAdapter(this@SelectNationalityActivity,
            filterData, object : NationalityFilterAdapter.onItemClickListener{
                override fun onItemSelect(position: Int) {
                    val bundle = Bundle()
                    bundle.putSerializable("select_nationality_data",filterData[position])
                    this@SelectNationalityActivity.intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK,this@SelectNationalityActivity.intent)
                    this@SelectNationalityActivity.finish()
                }

            })
        this@SelectNationalityActivity.findViewById<RecyclerView>(R.id.mRecyclerView).adapter = nationalityFilterAdapter
        val adapter = NationalityAdapter(this@SelectNationalityActivity,dataList, object :NationalityAdapter.OnItemClickListener{
            override fun onItemSelected(groupPosition: Int, childPosition: Int) {
                // Taps outside the bounds of dataList or of the group's child list are ignored
                // rather than indexing past the end.
                if(groupPosition < dataList.size && childPosition < (dataList[groupPosition].list?.size ?: 0)) {
                    var bundle = Bundle()
                    bundle.putSerializable("select_nationality_data",dataList[groupPosition].list?.get(childPosition))
                    this@SelectNationalityActivity.intent.putExtras(bundle)
                    setResult(Activity.RESULT_OK,this@SelectNationalityActivity.intent)
                    this@SelectNationalityActivity.finish()
                }
            }
        })
        this@SelectNationalityActivity.findViewById<ExpandableListView>(R.id.expandListView).setAdapter(adapter)
        // The range end is read once, while every group is still collapsed, so the count equals
        // the number of groups. Expanding group 0 first does not widen the range to include child
        // rows.
        for (i in 0 until this@SelectNationalityActivity.findViewById<ExpandableListView>(R.id.expandListView).count) {
            this@SelectNationalityActivity.findViewById<ExpandableListView>(R.id.expandListView).expandGroup(i)
        }
        this@SelectNationalityActivity.findViewById<RecyclerView>(R.id.rcyNavLetter).adapter = NationalityLetterNavAdapter(this@SelectNationalityActivity,dataList, object :
            NationalityLetterNavAdapter.OnLetterClickListener {
            override fun onClick(position: Int) {
                try {
                    // The letter position is used as a group index. It is turned into a packed
                    // group position, then into a flat list position, and that group's header is
                    // scrolled to the top with a 0 offset.
                    this@SelectNationalityActivity.findViewById<ExpandableListView>(R.id.expandListView).setSelectionFromTop(
                        this@SelectNationalityActivity.findViewById<ExpandableListView>(R.id.expandListView).getFlatListPosition(ExpandableListView.getPackedPositionForGroup(position)),
                        0)
                    val headName: String? = dataList[position].lettername
                    (this@SelectNationalityActivity.findViewById<RecyclerView>(R.id.rcyNavLetter)?.adapter as NationalityLetterNavAdapter).showSelectedName(headName!!)
                    // The next onScroll, triggered by this jump, returns early instead of
                    // recomputing which letter is highlighted.
                    filterClick = true
                } catch (e: Exception) {

                }
            }

        })
        this@SelectNationalityActivity.findViewById<ExpandableListView>(R.id.expandListView).setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                val packedPosition = this@SelectNationalityActivity.findViewById<ExpandableListView>(R.id.expandListView).getExpandableListPosition(firstVisibleItem)
                // A first visible row that maps to no group or child, such as in an empty list,
                // leaves the highlight unchanged.
                if (ExpandableListView.getPackedPositionType(packedPosition) != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    val groupIndex = ExpandableListView.getPackedPositionGroup(packedPosition)
                    // The flag is cleared on first use, so only one scroll callback is skipped per
                    // letter tap.
                    if (filterClick) {
                        filterClick = false
                        return
                    }
                    // While the user scrolls, the bar highlights the letter of the group whose
                    // header or child is at the top.
                    val headName: String? = dataList[groupIndex].lettername
                    (this@SelectNationalityActivity.findViewById<RecyclerView>(R.id.rcyNavLetter)?.adapter as NationalityLetterNavAdapter).showSelectedName(headName!!)
                }
            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

        })

        this@SelectNationalityActivity.findViewById<EditText>(R.id.etSearch).apply {
            // Sets the search box to a plain single-line text field.
            inputType = InputType.TYPE_CLASS_TEXT
        }

    }

    //设置全部数据用于显示和过滤
    fun setData(dataList: MutableList<SelectNationalityObj>) {
        // An empty result leaves the previous allData in place.
        if (dataList.isNotEmpty()) {
            allData.clear()
            for (i in 0 until dataList.size) {
                if (i == 0) {
                    // Because index 0 is skipped, its entries are searchable only if they also
                    // appear in a later group.
                    continue //去掉热门字母
                }
                if (dataList[i].list?.isNotEmpty() == true) {
                    for (itemInfo in dataList[i]?.list!!) {
                        allData.add(itemInfo)
                    }
                }
            }
        }
    }

    //全部国籍列表数据源
    var allData: ArrayList<SelectNationalityObjDetail> = arrayListOf()
    //过滤数据源
    var filterData: ArrayList<SelectNationalityObjDetail> = arrayListOf()
    /**
     * Null until updateData builds it. wordsFilter relies on it through !!.
     */
    var nationalityFilterAdapter: NationalityFilterAdapter? = null
    /**
     * Set when a letter is tapped, and cleared by the first onScroll after the tap.
     */
    var filterClick = false

}
