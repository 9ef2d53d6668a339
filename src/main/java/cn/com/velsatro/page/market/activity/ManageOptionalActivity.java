/*
 * Lets the user edit their list of chosen products. It supports reordering by drag or by moving an
 * item to the top, checking items for batch deletion, and filtering by search text. On Done it
 * sends the resulting list through the model. onCreate must run initParam before initView and
 * initListener, because the model and netBean are used inside the adapter callbacks. The model is
 * handed the same list objects that the adapter displays. netBean is shared state for the drag
 * start and end indexes and a request-in-flight flag. On destroy, a string event is posted on the
 * default EventBus.
 */
package cn.com.velsatro.page.market.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.common.bean.ShareGoodsBean;
import cn.com.velsatro.page.market.adapter.OptionalSelectedRecyclerAdapter;
import cn.com.velsatro.page.market.adapter.OptionalUnselectedRecyclerAdapter;
import cn.com.velsatro.page.market.bean.ManageOptionalNetBean;
import cn.com.velsatro.page.market.bean.UserProductBean;
import cn.com.velsatro.page.market.model.ManageOptionalModel;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.VFXSdkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ManageOptionalActivity extends BaseActivity {
    RecyclerView selectedRecyclerView;
    RecyclerView unSelectedRecyclerView;
    HorizontalScrollView horizontalScrollView;
    TextView tvTitle;
    TextView layoutDelete;
    RadioGroup mRadioGroup;
    CheckBox cbSelectAll;
    EditText editText;
    /**
     * Holds the theme's textColorSecondary attribute; its resourceId supplies the active color for
     * the delete button.
     */
    TypedValue blueColor;
    private ItemTouchHelper itemTouchHelper,itemTouchHelper1;
    private OptionalSelectedRecyclerAdapter selectedAdapter;
    private OptionalUnselectedRecyclerAdapter unselectedAdapter;
    /**
     * The list shown by selectedAdapter and passed to the model; every reorder and local delete
     * changes this one instance.
     */
    List<UserProductBean.DataBean.ObjBean> selectedDataList = new ArrayList<>();
    List<UserProductBean.DataBean.ObjBean> selectedDataListNew = new ArrayList<>();
    List<ShareGoodsBean.DataBean> unselectedDataList = new ArrayList<>();
    /**
     * Product codes of the checked rows, as reported by the adapter; the delete handler matches
     * them against getProdCode.
     */
    List<String> listPosition = new ArrayList<>();
    TextView tvMoreProduct;
    private ManageOptionalNetBean netBean;
    private ManageOptionalModel model;

    /**
     * Becomes true when a delete removes every checked row while all rows were checked; it makes
     * Done send a single delAll request instead of per-item adds.
     */
    Boolean  delAll = false ;
    RadioButton rBtnForex;
    RadioButton rBtnMeatl;
    RadioButton rBtnCrypto;
    RadioButton rBtnIndex;
    RadioButton rBtnEquity;
    RadioButton rBtnGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_optional);
        blueColor = new TypedValue();
        ManageOptionalActivity.this.getTheme().resolveAttribute(R.attr.textColorSecondary, blueColor, true);

        initParam();
        initView();
        initData();
        initListener();
    }

    private void initParam() {
        netBean = new ManageOptionalNetBean();
        // netBean and both lists must exist before initView builds the adapter, since the model
        // and adapter share these list instances.
        model = new ManageOptionalModel(ManageOptionalActivity.this, netBean, selectedDataList, unselectedDataList);
    }

    private void initView() {
        initTitleLefImgtOrRightTxt(getString(R.string.edit_symbol), R.drawable.ic_back, getString(R.string.done));
        selectedRecyclerView = findViewById(R.id.recyclerview_selected);
        tvTitle = findViewById(cn.com.vtpro.R.id.tv_title);
        layoutDelete = findViewById(R.id.layoutDelete);
        cbSelectAll = findViewById(R.id.cbselect);
        editText = findViewById(R.id.editText);

        // One radio button is inflated per product group, with its id set to the group's index so
        // that id maps back to a shareGoodList position; the first one starts checked.
        int countXTabIndex = VFXSdkUtils.shareGoodList.size();
        if (countXTabIndex!=0) {
            for (int tabIndex = 0; tabIndex < countXTabIndex; tabIndex++) {
                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.product_radio_btn, null);
                radioButton.setText(getTranslateProductGroupName(tabIndex));
                radioButton.setId(tabIndex);
                if (tabIndex==0){
                    radioButton.setChecked(true);
                }

            }
        }


        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        selectedRecyclerView.setHasFixedSize(true);
        selectedRecyclerView.setNestedScrollingEnabled(false);
        selectedAdapter = new OptionalSelectedRecyclerAdapter(context, selectedDataList);
        selectedRecyclerView.setAdapter(selectedAdapter);

        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // A grid layout allows dragging in four directions, and a linear layout only
                // vertically; the swipe flags are 0, so swiping is disabled.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean isLongPressDragEnabled() {
                //在setOnLongClickListener里调用itemTouchHelper.startDrag  此处为false
                return false;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // The item is bubbled one slot at a time, so the neighbours shift rather than
                // swap. For example, from 1 to 3 swaps (1,2) then (2,3): the item lands at 3, and
                // the old items 2 and 3 move up by one.
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                if (from < to) {
                    for (int i = from; i < to; i++) Collections.swap(selectedDataList, i, i + 1);
                } else {
                    for (int i = from; i > to; i--) Collections.swap(selectedDataList, i, i - 1);
                }
                // Only the end index is recorded here; the start index was stored when the long
                // press began the drag.
                netBean.setMoveToIndex(to);
                selectedAdapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
                return true;
            }

            @Override public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {}

            // Runs when the drag finishes; the list is refreshed only if the drop position differs
            // from the start.
            @Override public void clearView(@NonNull  RecyclerView recyclerView, @NonNull  RecyclerView.ViewHolder viewHolder){
                super.clearView(recyclerView,viewHolder);
                    if (netBean.getMoveFromIndex() != netBean.getMoveToIndex()) {
                        refreshAdapter();
                    }
            }
        });
        itemTouchHelper.attachToRecyclerView(selectedRecyclerView);


    }


    private void initData() {
        //清除之前选中的值
        netBean.setrBtnIndex(0);
        model.userProductList();
    }

    private void initListener() {
        selectedAdapter.setOnItemClickLitener(new OptionalSelectedRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemDeleteClickListener(int position) {
                // Double taps and taps made while a request is in flight are ignored, so the same
                // position cannot be deleted twice.
                if (ButtonUtils.isFastDoubleClick())
                    return;
                if (netBean.isNetRunning())
                    return;
                model.updMyProductList(position, "del", "");
            }

            @Override
            public void onItemEditLongClickListener(RecyclerView.ViewHolder viewHolder, int position) {
                // The start index and code are recorded before startDrag, because clearView
                // compares that start with the index onMove sets.
                netBean.setMoveFromNameEn(selectedDataList.get(position).getProdCode());
                netBean.setMoveFromIndex(position);
                itemTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void onItemEditClickListener(RecyclerView.ViewHolder viewHolder, int position) {
                netBean.setMoveFromNameEn(selectedDataList.get(position).getProdCode());
                netBean.setMoveFromIndex(position);
                // Moves the tapped row to the top by bubbling it upward; from 3 this swaps (3,2),
                // (2,1), (1,0). Because to is 0, the from < to branch never runs.
                int from = viewHolder.getAdapterPosition();
                int to = 0;
                if (from < to) {
                    for (int i = from; i < to; i++) Collections.swap(selectedDataList, i, i + 1);
                } else {
                    for (int i = from; i > to; i--) Collections.swap(selectedDataList, i, i - 1);
                }
                netBean.setMoveToIndex(0);
                selectedAdapter.notifyItemMoved(from, to);
                // Tapping the row that is already first gives from equal to to, so no refresh
                // happens.
                if (netBean.getMoveFromIndex() != netBean.getMoveToIndex()) {
                    refreshAdapter();
                }
            }

            @Override
            public void onItemCheckClickListener(RecyclerView.ViewHolder viewHolder, List<String> list) {
                // The adapter's list is kept by reference, so later changes the adapter makes to
                // it appear here too.
                listPosition = list;
                if (listPosition.size() > 0) {
                    layoutDelete.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_delete_inactive), null, null, null);
                    layoutDelete.setCompoundDrawableTintList(ColorStateList.valueOf( getResources().getColor(blueColor.resourceId)));
                    layoutDelete.setTextColor(getResources().getColor(blueColor.resourceId));
                    // When every visible row is checked, the select-all box is shown as checked;
                    // any smaller count clears it.
                    if (listPosition.size() == selectedDataList.size()) {
                        cbSelectAll.setButtonDrawable(R.drawable.ic_selected);
                        cbSelectAll.setChecked(true);
                    } else {
                        cbSelectAll.setChecked(false);
                        cbSelectAll.setButtonDrawable(R.drawable.ic_select_inactive);
                    }
                } else {
                    layoutDelete.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_delete_inactive), null, null, null);
                    layoutDelete.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_aaaaaf)));
                    layoutDelete.setTextColor(getResources().getColor(R.color.gray_aaaaaf));
                }
            }
        });


        layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ButtonUtils.isFastDoubleClick())
                return;

                if (netBean.isNetRunning())
                    return;

                // This check must run before the removal loop, because it compares the counts
                // while both lists are still full.
                if (listPosition.size() == selectedDataList.size()) {
                    delAll = true;
                }
                for (Iterator<String> iterator = listPosition.iterator(); iterator.hasNext(); ) {
                    String value = iterator.next();
                    // Each checked code is matched against the product codes of the selected list,
                    // and matching rows are removed from the local list only; nothing is sent
                    // until Done.
                    for (int i = 0; i < selectedDataList.size(); i++) {
                        if (value.equals(selectedDataList.get(i).getProdCode())) {
                            selectedDataList.remove(i);
                        }
                    }
                }
                // After a delete the selection is reset everywhere: the checked codes, the
                // select-all box, the adapter's own check state, and the delete button's gray
                // inactive style.
                listPosition.clear();
                cbSelectAll.setButtonDrawable(R.drawable.ic_select_inactive);
                cbSelectAll.setChecked(false);
                selectedAdapter.unselectall();
                selectedAdapter.notifyDataSetChanged();
                layoutDelete.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_delete_inactive), null, null, null);
                layoutDelete.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_aaaaaf)));
                layoutDelete.setTextColor(getResources().getColor(R.color.gray_aaaaaf));
            }
        });


        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked already reflects the new state at this point, so the branch follows
                // the box the user just toggled.
                if (cbSelectAll.isChecked()) {
                    cbSelectAll.setButtonDrawable(R.drawable.ic_selected);
                    selectedAdapter.selectAll();
                }else {
                    layoutDelete.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_delete_inactive), null, null, null);
                    layoutDelete.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_aaaaaf)));
                    layoutDelete.setTextColor(getResources().getColor(R.color.gray_aaaaaf));
                    cbSelectAll.setButtonDrawable(R.drawable.ic_select_inactive);
                    selectedAdapter.unselectall();
                }
            }
        });

//搜索
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the selected list by the current text on each change.
                selectedAdapter.getFilter().filter(editText.getText());
                selectedAdapter.notifyDataSetChanged();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }
    /**
     * Maps the known English group names from shareGoodList to localized strings; any other name
     * is returned unchanged. For example, "Metals" returns the metal string, and "Energy" returns
     * "Energy".
     */
    private String getTranslateProductGroupName(int position){
        String name ="";
        String groupName = VFXSdkUtils.shareGoodList.get(position).getGroupName();
        switch (groupName){
            case "Forex":
                name = getString(R.string.foreign_exchange);
                break;
            case "Crypto":
                name = getString(R.string.crypto);
                break;
            case "Share CFDs":
                name = getString(R.string.stock);
                break;
            case "Indices":
                name = getString(R.string.index);
                break;
            case "Metals":
                name = getString(R.string.metal);
                break;
            case "Commodities":
                name = getString(R.string.commodities);
                break;
            case "Bond":
                name = getString(R.string.bond);
                break;
            default:
                name = VFXSdkUtils.shareGoodList.get(position).getGroupName();
                break;
        }
        return name;
    }



    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    @Override
    protected void rightBtnClick() {
        super.rightBtnClick();
        // Both names refer to the same list object, so the loop below sends the list in its
        // current, reordered and filtered-by-delete order.
        selectedDataListNew = selectedDataList;
        if(delAll){
            // When the delete-all flag is set, only one delAll request is sent and the per-item
            // loop is skipped.
            model.updMyProductList(0, "delAll", "");
        }else {
            for (int i = 0; i < selectedDataListNew.size(); i++) {
                // One add request is sent per remaining product, carrying its current index and
                // product code, so the index order reflects the user's arrangement.
                model.updMyProductList1(i, "add", selectedDataListNew.get(i).getProdCode());
            }
        }
        finish();

    }

    /**
     * Called after a move changes positions; select-all stays clickable only while at least one
     * product remains.
     */
    public void refreshAdapter() {
        selectedAdapter.notifyDataSetChanged();
        if (selectedDataList.size() > 0) {
            cbSelectAll.setClickable(true);
        } else {
            cbSelectAll.setClickable(false);
        }
    }

    @Override protected void onDestroy(){
        super.onDestroy();
        // The string event is posted on every destroy, whether the user left by back or by Done,
        // so subscribers receive it either way.
        EventBus.getDefault().post("change_prod_my_optional");
    }

}
