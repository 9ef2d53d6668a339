/*
 * Lets the user pick a country dialing code from a list fetched by type, and returns the chosen
 * SelectAreaObjDetail as the activity result. The presenter loads the groups and calls updateData,
 * which flattens them into allData, wires up the grouped expandable list, the letter index and the
 * search adapter, and only then enables the search field. Typing switches between the grouped list
 * and a filtered list built from allData. Tapping an entry in either list finishes with result
 * code 1 and puts the entry under "select_area_code".
 */
package cn.com.velsatro.page.common.fm.selectAreaCode

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.common.mvpframe.base.BaseFrameActivity
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObj
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.SelectAreaObjDetail
import cn.com.velsatro.page.common.fm.selectAreaCode.bean.WordsFilterAdapter

import kotlinx.android.synthetic.main.activity_select_area_code_white.*

class SelectAreaCodeActivity : BaseFrameActivity<SelectAreaCodePresenter, SelectAreaCodeModel>(),
    SelectAreaCodeContract.View {

    var selectAreaCode: String? = null
    // Flat copy of every detail collected by setData; the search filter scans only this list.
    var allData: ArrayList<SelectAreaObjDetail> = ArrayList()
    // Result of the last search. Clicks in the search list index into it, so it must match what
    // the search adapter shows.
    var filterData: ArrayList<SelectAreaObjDetail> = ArrayList()
    var wordsFilterAdapter: WordsFilterAdapter? = null
    // Set after a letter tap so that the next scroll callback does not overwrite the letter that
    // was just highlighted.
    var filterClick = false

    var type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_area_code_white)
        // Request type passed to getAreaCode; it is 1 when the caller sent no "fromRegType" extra.
        type = intent.getIntExtra("fromRegType", 1)
    }

    override fun initParam() {
        super.initParam()

    }

    override fun initView() {
        super.initView()
        tv_title.text = resources.getString(R.string.select_country2)
        // search stays disabled until the area codes are loaded
        etSearch.inputType = InputType.TYPE_NULL
    }

    override fun initData() {
        super.initData()
        // The response comes back through the contract's View.updateData.
        mPresenter.getAreaCode(type)
    }

    override fun initListener() {
        super.initListener()
        iv_left.setOnClickListener(this)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text brings back the grouped list and hides both the search results and
                // the empty view. Any other text hides the grouped list and runs the filter.
                if (s.toString().isEmpty()) {
                    cl_filter_container.visibility = View.GONE
                    cl_container.visibility = View.VISIBLE
                    llEmptyView.visibility = View.GONE
                } else {
                    cl_container.visibility = View.GONE
                    cl_filter_container.visibility = View.VISIBLE
                    wordsFilter(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


    fun setData(list: List<SelectAreaObj>) {
        if (list.isNotEmpty()) {
            // Clears before refilling, so repeated updates do not duplicate entries. An empty list
            // leaves allData unchanged.
            allData.clear()
            for (i in list.indices) {
                // The group at index 0 is never copied, so its entries cannot be found through
                // search.
                if (i == 0) {
                    continue
                }
                if (list[i].list == null || list[i].list!!.isEmpty()) {
                    continue
                }
                for (detail in list[i].list!!) {
                    allData.add(detail)
                }
            }
        }
    }

    /**
     * Shows the entries matching [words], or the empty view when none match.
     */
    fun wordsFilter(words: String) {
        filterData = filter(words)
        if (filterData.size == 0) {
            llEmptyView.visibility = View.VISIBLE
            cl_filter_container.visibility = View.GONE
        } else {
            llEmptyView.visibility = View.GONE
            cl_filter_container.visibility = View.VISIBLE
            // wordsFilterAdapter is created in updateData, and the search field only accepts text
            // after that, so it is non-null here.
            wordsFilterAdapter!!.refreshData(filterData)
        }
    }


    /**
     * Entries whose country name (ignoring case) or country number contains [s].
     */
    fun filter(s: String): ArrayList<SelectAreaObjDetail> {
        val list = ArrayList<SelectAreaObjDetail>()
        for (detail in allData) {
            // A null countryName or countryNum throws inside the check, and the empty catch skips
            // that entry.
            try {
                // The name match ignores case, so "chi" finds "China". The number match is a plain
                // substring test, so "86" finds any countryNum that contains "86".
                if (detail.countryName!!.uppercase()
                        .contains(s.uppercase()) || detail.countryNum!!.contains(s)
                ) {
                    list.add(detail)
                }
            } catch (e: Exception) {
            }
        }
        return list
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            cn.com.vtpro.R.id.iv_left -> {
                finish()
            }
        }
    }

    override fun updateData(list: List<SelectAreaObj>) {
        setData(list)
        // Starts out with allData, but wordsFilter refreshes it with filterData before the search
        // list becomes visible.
        wordsFilterAdapter = WordsFilterAdapter(this, allData,
            object : WordsFilterAdapter.onItemClickListener {
                override fun onItemSelect(position: Int) {
                    val bundle = Bundle()
                    // Reads from filterData, the list this adapter shows after refreshData.
                    bundle.putSerializable("select_area_code", filterData[position])
                    setResult(1, intent.putExtras(bundle))
                    finish()
                }
            })
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = wordsFilterAdapter
        val adapter = AreaCodeAdapter(this, list, object : AreaCodeAdapter.OnItemClickListener {
            override fun onItemSelected(groupPosition: Int, childPosition: Int) {
                if (groupPosition < list.size) {
                    // A group whose child list is null counts as size 0, so no child in it can be
                    // selected.
                    if (childPosition < (if (list[groupPosition].list != null) list[groupPosition].list?.size else 0)!!) {
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "select_area_code",
                            list[groupPosition].list?.get(childPosition)
                        )
                        setResult(1, intent.putExtras(bundle))
                        finish()
                    }
                }
            }
        })
        expandListView.setAdapter(adapter)
        // The range is computed once, before any group expands, from the collapsed flat count.
        // Each index is then expanded as a group.
        for (i in 0 until expandListView.count) {
            expandListView.expandGroup(i)
        }
        rcyNavLetter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcyNavLetter.adapter =
            LetterNavAdapter(this, list, object : LetterNavAdapter.OnLetterClickListener {
                override fun onClick(position: Int) {
                    try {
                        // Scrolls the grouped list so that the tapped letter's group header sits
                        // at the top. The letter position is used as a group index, which works
                        // because both adapters are built from the same list.
                        expandListView.setSelectionFromTop(
                            expandListView.getFlatListPosition(
                                ExpandableListView.getPackedPositionForGroup(
                                    position
                                )
                            ), 0
                        )
                        val name = list[position].lettername
                        (rcyNavLetter?.adapter as LetterNavAdapter).showSelectedName(name!!)
                        // the scroll caused by this jump must not override the selected letter
                        filterClick = true
                    } catch (e: Exception) {
                    }
                }

            })
        expandListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Maps the first visible flat row to its group so that the matching letter can be
                // highlighted while scrolling.
                val packedPosition: Long =
                    expandListView.getExpandableListPosition(firstVisibleItem)
                val pack = ExpandableListView.getPackedPositionType(packedPosition)
                if ((pack != ExpandableListView.PACKED_POSITION_TYPE_NULL)) {
                    val position: Int = ExpandableListView.getPackedPositionGroup(packedPosition)
                    // A letter tap's flag is consumed by one scroll callback instead of changing
                    // the highlight.
                    if (filterClick) {
                        filterClick = false
                    } else {
                        val name = list[position].lettername
                        if (name != null) {
                            (rcyNavLetter?.adapter as LetterNavAdapter).showSelectedName(name)
                        }
                    }
                }
            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}
        })
        // Search is enabled only after data arrives. If the request fails, the field stays
        // disabled.
        etSearch.inputType = InputType.TYPE_CLASS_TEXT
    }
}
