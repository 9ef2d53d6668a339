/*
 * An Android screen for moving funds between two trading accounts. On creation it reads the source
 * account id from the intent extras and loads the source and destination account lists and a
 * restricted-funds notice; a text watcher keeps the amount within the source account's available
 * balance. The Next button checks the fields, then asks the server whether a fund password is set
 * and whether it is required, and either opens a password screen, opens a set-password screen or
 * submits the transfer directly. A string message on EventBus closes the screen.
 */
package cn.com.velsatro.page.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.common.http.HttpUtils;
import cn.com.velsatro.common.http.utils.RetrofitHelper;
import cn.com.velsatro.common.mvpframe.rx.BaseObserver;
import cn.com.velsatro.common.view.dialog.VFXDialog;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.http.NetCallBack;
import cn.com.velsatro.http.OkHttpManager;
import cn.com.velsatro.models.responsemodels.BaseBean;
import cn.com.velsatro.models.responsemodels.ResTransferAccountsModel;
import cn.com.velsatro.models.responsemodels.ResTransferResultModel;
import cn.com.velsatro.models.responsemodels.ResWhetherPWDModel;
import cn.com.velsatro.page.mine.bean.CheckUserTradeLotBean;
import cn.com.velsatro.page.mine.bean.NeedFundPwdBean;
import cn.com.velsatro.page.mine.bean.TradeLotObj;
import cn.com.velsatro.util.GsonUtil;
import cn.com.velsatro.util.ParamUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.VFXSdkUtils;
import cn.com.velsatro.view.MyLoadingView;
import cn.com.velsatro.view.Popup.CommonPopupWindow;
import cn.com.velsatro.view.Popup.TransferAccountsPopup;
import cn.com.velsatro.view.TimeSelection.utils.TextUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Network callbacks and the popup listener share the fields below, so the selected source account,
 * its currency and the two account lists must stay consistent with one another.
 */
public class TransferAccountsActivity extends BaseActivity {
    @BindView(R.id.et_FromMT4Account)
    TextView et_FromMT4Account;

    @BindView(R.id.et_ToMT4Account)
    TextView et_ToMT4Account;

    @BindView(R.id.et_TransferAmount)
    EditText et_TransferAmount;

    @BindView(cn.com.vtpro.R.id.tv_Next)
    TextView tv_Next;

    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout rl_titleBar;

    @BindView(R.id.rl_hint)
    RelativeLayout rl_hint;

    @BindView(R.id.img_TransferTips)
    ImageView img_TransferTips;

    @BindView(R.id.iv_close_hint)
    ImageView iv_close_hint;

    @BindView(cn.com.vtpro.R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_limit_fund_info)
    LinearLayout ll_limit_fund_info;

    @BindView(R.id.tv_limit_fund_info1)
    TextView tv_limit_fund_info1;

    @BindView(R.id.tv_limit_fund_info2)
    TextView tv_limit_fund_info2;

    private TransferAccountsPopup transferAccountsPopup;
    /**
     * Assigned only when the account-list request succeeds; each submission path later reads its
     * uid, so every path assumes that request has already completed.
     */
    private ResTransferAccountsModel resTransferAccountsModel;
    private BaseBean baseBean;
    /**
     * Raw entries from the account-list response; they are appended and never cleared, so the list
     * request must run once per screen.
     */
    private List<ResTransferAccountsModel.DataBean.ObjBean.FromMT4AccountListBean> fromMT4AccountListBeanList = new ArrayList<>();
    private List<ResTransferAccountsModel.DataBean.ObjBean.ToMT4AccountListBean> toMT4AccountListBeanList = new ArrayList<>();
    /**
     * String codes shown in the two popups: fromList holds every source code, toList only
     * destinations matching the source currency.
     */
    private List<String> fromList = new ArrayList<>();
    private List<String> toList = new ArrayList<>();

    /**
     * Id of the current source account, taken from the extras and replaced on each popup
     * selection; it is sent with the position, trade-lot and list requests.
     */
    private String accountId = "";
    /**
     * Currency for which toList was last built; it starts empty, so the first build always runs.
     */
    private String selectedAccountCurrency = "";
    private ResWhetherPWDModel resWhetherPWDModel;
    /**
     * Only the zero-balance, over-balance and no-account branches check it; the decimal and
     * leading-zero corrections rely on their own conditions to stop re-entry.
     */
    private boolean flag = false;//防止setText时重复触发输入监听

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_accounts);
        ButterKnife.bind(this);
        // Needed for onFinishEvent to receive messages; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initTitleLeft(getString(R.string.transfer),R.drawable.ic_back);
        Bundle bundle = getIntent().getExtras();
        // Without extras no lists load, so the source popup stays silent and the amount watcher
        // clears any input, because the source field is empty.
        if (bundle!=null){
            accountId = bundle.getString("accountId");
            et_FromMT4Account.setText(accountId);
            // Both requests are asynchronous and independent, so their results may arrive in
            // either order.
            QueryTransferAccounts();
            checkUserTradeLot();
        }
        // Attached after the source field is filled, so that setText does not pass through the
        // watcher.
        initMoneyTextWatcher();
    }

    /**
     * Input type follows the shared account's currency: JPY allows digits only, any other currency
     * also allows a decimal point. All amount rules run in onTextChanged.
     */
    private void initMoneyTextWatcher(){
        if(TextUtils.equals(VFXSdkUtils.shareAccountBean.getAccountCurrency(),"JPY")){
            et_TransferAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            et_TransferAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        et_TransferAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end on every change, so each correction below can assume
                // the user is appending.
                et_TransferAmount.setSelection(s.length());
                // Amount rules apply only once a source account is shown; otherwise the else
                // branch clears the field.
                if (et_FromMT4Account.getText().toString().length()>0){
                    if (s.toString().contains(".")) {
                        // Cuts anything past two decimals. Example: "12.345" has length 6 and the
                        // dot at 2, so 6-1-2=3>2 and subSequence(0,5) gives "12.34"; the setText
                        // runs the watcher again with the shorter text.
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 2+1);
                            et_TransferAmount.setText(s);
                            et_TransferAmount.setSelection(s.length());
                        }
                    }
                    // A lone "." becomes "0.", and the cursor goes to position 2, after the dot.
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        et_TransferAmount.setText(s);
                        et_TransferAmount.setSelection(2);
                    }

                    // A leading zero may only be followed by a dot. Example: "05" is cut to "0"
                    // and the return skips the balance check for this pass; the setText has
                    // already run the watcher again with "0".
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                            et_TransferAmount.setText(s.subSequence(0, 1));
                            et_TransferAmount.setSelection(1);
                            return;
                        }
                    }
                    // The source text is parsed as an integer and compared with each entry's code;
                    // the last match gives the balance. If nothing matches, for example before the
                    // list has loaded, the balance stays 0.
                    String fromAccount = et_FromMT4Account.getText().toString();
                    float findEveninFunds = 0;
                    for (int i=0;i<fromMT4AccountListBeanList.size();i++){
                        if (fromMT4AccountListBeanList.get(i).getCode()==Integer.valueOf(fromAccount)){
                            findEveninFunds = Float.valueOf(fromMT4AccountListBeanList.get(i).getAvailableBalance());
                        }
                    }
                    // With a zero balance any input is replaced by String.valueOf(0f), that is
                    // "0.0"; the flag makes the nested watcher call return at once.
                    if (findEveninFunds==0){
                        if (flag){
                            return;
                        }
                        flag= true;
                        showMsgShort(getString(R.string.price_out_of_range));
                        et_TransferAmount.setText(String.valueOf(findEveninFunds));
                        flag = false;

                    } else {
                        // The length check keeps Float.valueOf away from an empty string after the
                        // user deletes everything.
                        if (s.toString().length()>0){
                            // Example: with a balance of 100 and input "150", the text is replaced
                            // by the balance formatted to two decimals in the shared account's
                            // currency.
                            if (Float.valueOf(s.toString())>findEveninFunds){
                                if (flag){
                                    return;
                                }
                                flag= true;
                                showMsgShort(getString(R.string.price_out_of_range));
                                et_TransferAmount.setText(ParamUtils.formatCurrency(findEveninFunds, 2, false,VFXSdkUtils.shareAccountBean.getAccountCurrency()));
                                flag = false;
                            }
                        }
                    }

                } else {
                    // No source account: clear the amount and prompt, using the flag to skip the
                    // nested call caused by setText("").
                    if (flag){
                        return;
                    }
                    flag= true;
                    showMsgShort(getString(R.string.pls_select_withdraw_account));
                    et_TransferAmount.setText("");
                    flag = false;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the token and current source account to the position query; any non-empty msgInfo is
     * shown in a warning dialog whatever the result code. It runs after the list loads and after
     * each source selection.
     */
    private void QueryAccountPosition(){
        MyLoadingView.showProgressDialog(this);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("userToken",spUtils.getString("token"));
        hashMap.put("mt4AccountId",accountId);
        OkHttpManager.requestAsyn(HttpReqUrl.queryAccountPosition, 2, hashMap, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                MyLoadingView.closeProgressDialog();
                // The response object is turned back into JSON and parsed as BaseBean, since the
                // callback delivers an untyped Object.
                baseBean = GsonUtil.GsonToBean(GsonUtil.GsonString(response),BaseBean.class);
                if (!TextUtil.isEmpty(baseBean.getMsgInfo())){
                    showWarringDialog(baseBean.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(msg);
            }
        });

    }


    /**
     * Loads the source and destination accounts; this service reports success as "V00000", unlike
     * the "00000000" checked by the password and trade-lot services.
     */
    private void QueryTransferAccounts(){
        MyLoadingView.showProgressDialog(this);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("token",spUtils.getString("token"));
        hashMap.put("mt4AccountId",accountId);
        hashMap.put("loginUserId",spUtils.getString("userId"));
        OkHttpManager.requestAsyn(HttpReqUrl.queryTransferAccountList, 2, hashMap, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                MyLoadingView.closeProgressDialog();
                resTransferAccountsModel = GsonUtil.GsonToBean(GsonUtil.GsonString(response), ResTransferAccountsModel.class);
                if (resTransferAccountsModel.getResultCode().equals("V00000")){
                    // Appended without clearing, which is why this runs only from onCreate.
                    fromMT4AccountListBeanList.addAll(resTransferAccountsModel.getData().getObj().getFromMT4AccountList());
                    toMT4AccountListBeanList.addAll(resTransferAccountsModel.getData().getObj().getToMT4AccountList());
                    for (int i=0;i<fromMT4AccountListBeanList.size();i++){
                        fromList.add(String.valueOf(fromMT4AccountListBeanList.get(i).getCode()));
                    }
                    // Must follow the lists being filled, because the destination list is built by
                    // looking up accountId in fromMT4AccountListBeanList.
                    getToMT4AccountList();
                    QueryAccountPosition();
                } else {
                    showMsgShort(resTransferAccountsModel.getMsgInfo());
                }

            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(msg);
            }
        });
    }

    /**
     * Finds the source entry whose code equals accountId. If its currency equals the one last
     * used, it returns and keeps the destination field and toList as they are. Otherwise it clears
     * the destination and rebuilds toList from entries whose type is not "3" and whose currency
     * matches. Example: switching between two USD sources keeps the destination; switching to a
     * EUR source clears it. An accountId not in the list changes nothing.
     */
    private void getToMT4AccountList(){
        for (int i=0;i<fromMT4AccountListBeanList.size();i++){
            if (String.valueOf(fromMT4AccountListBeanList.get(i).getCode()).equals(accountId)){
                if (fromMT4AccountListBeanList.get(i).getCurrency().equals(selectedAccountCurrency)){
                    return;
                }
                et_ToMT4Account.setText("");
                selectedAccountCurrency = fromMT4AccountListBeanList.get(i).getCurrency();
                toList.clear();
                for (int a=0;a<toMT4AccountListBeanList.size();a++){
                    if (!toMT4AccountListBeanList.get(a).getMt4AccountType().equals("3")){
                        if (toMT4AccountListBeanList.get(a).getCurrency().equals(selectedAccountCurrency)){
                            toList.add(String.valueOf(toMT4AccountListBeanList.get(a).getCode()));
                        }
                    }

                }
                break;
            }
        }
    }

    /**
     * Asks about restricted funds with optFlag 2. On success the panel is hidden when there is no
     * object or the total limited amount parses to 0, and shown otherwise; any other result code
     * leaves the panel as it was.
     */
    private void checkUserTradeLot(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("userToken",spUtils.getString("token"));
        params.put("mt4AccountId", accountId);
        params.put("optFlag", 2);
        HttpUtils.loadData(RetrofitHelper.getHttpService().checkUserTradeLot(params),
                new BaseObserver<CheckUserTradeLotBean>() {
                    @Override
                    public void onNext(CheckUserTradeLotBean checkUserTradeLotBean) {
                        if (checkUserTradeLotBean.getResultCode().equals("00000000")) {
                            if (checkUserTradeLotBean.getData().getObj() == null
                                    || Double.parseDouble(checkUserTradeLotBean.getData().getObj().getTotalLimitedAmount()) == 0.0){
                                ll_limit_fund_info.setVisibility(View.GONE);
                            } else {
                                showLimitFundInfo(checkUserTradeLotBean.getData().getObj());
                            }
                        }
                    }
                    // Subscriptions are not tracked, so the request is not cancelled when the
                    // screen closes.
                    @Override
                    protected void onHandleSubscribe(Disposable d) { }
                });
    }

    /**
     * 显示限定资金账户信息
     */
    private void showLimitFundInfo(TradeLotObj tradeLotObj) {
        // Fills two highlighted lines. Each list's values must be added in the order they occur in
        // the formatted text, since getSpannableStringBuilder searches forward from the previous
        // match.
        ll_limit_fund_info.setVisibility(View.VISIBLE);
        // Amounts use precision 0, so the highlighted text matches exactly the value inserted into
        // the format string.
        String totalLimitedAmount = ParamUtils.pricePrecisionFormat(tradeLotObj.getTotalLimitedAmount(), 0, tradeLotObj.getCurrency());
        String tvLimitFundInfo1 = String.format(getResources().getString(R.string.limit_fund_info1),
                totalLimitedAmount, tradeLotObj.getCurrency(), tradeLotObj.getTotalTradeLotRequired());
        List<String> spannableStringList = new ArrayList<>();
        spannableStringList.add(totalLimitedAmount);
        spannableStringList.add(tradeLotObj.getCurrency());
        spannableStringList.add(tradeLotObj.getTotalTradeLotRequired());
        tv_limit_fund_info1.setText(getSpannableStringBuilder(spannableStringList, tvLimitFundInfo1));
        String currentUnlockAmount = ParamUtils.pricePrecisionFormat(tradeLotObj.getCurrentUnlockAmount(), 0, tradeLotObj.getCurrentUnlockCurrency());
        String tvLimitFundInfo2 = String.format(getResources().getString(R.string.limit_fund_info2),
                tradeLotObj.getCurrentUnlockMt4AccountId(), currentUnlockAmount,
                tradeLotObj.getCurrentUnlockCurrency(), tradeLotObj.getCurrentTradeLotRequired());
        // The list is reused for the second line once the first builder has been built from it.
        spannableStringList.clear();
        spannableStringList.add(tradeLotObj.getCurrentUnlockMt4AccountId());
        spannableStringList.add(currentUnlockAmount);
        spannableStringList.add(tradeLotObj.getCurrentUnlockCurrency());
        spannableStringList.add(tradeLotObj.getCurrentTradeLotRequired());
        tv_limit_fund_info2.setText(getSpannableStringBuilder(spannableStringList, tvLimitFundInfo2));
    }

    /**
     * Colours every value in the list with the theme's textColorSecondary. Each search starts
     * where the previous value ended, so a value that occurs twice is matched at its later place.
     * Example: text "Limited 500 USD, need 10 lots" with ["500","USD","10"]: "500" is found at 8,
     * "USD" is searched from 11 and found at 12, and "10" is searched from 15. Each value must
     * occur after the previous one.
     */
    private SpannableStringBuilder getSpannableStringBuilder(List<String> spannableStringList, String tvLimitFundInfo) {
        TypedValue typedValue = new TypedValue();
        // The attribute resolves to a colour resource id, which getColor then reads; the theme
        // must define it.
        getTheme().resolveAttribute(R.attr.textColorSecondary, typedValue, true);
        SpannableStringBuilder sb = new SpannableStringBuilder(tvLimitFundInfo);
        int index = 0;
        for (int i = 0; i < spannableStringList.size(); i++) {
             ForegroundColorSpan colorSpan;
            if (i == 0){
                index =  tvLimitFundInfo.indexOf(spannableStringList.get(i));
            } else {
                index =  tvLimitFundInfo.indexOf(spannableStringList.get(i),
                        index + spannableStringList.get(i-1).length());
            }
            colorSpan = new ForegroundColorSpan(getColor(typedValue.resourceId));
            // An exclusive start and inclusive end mean text inserted right after a value would
            // take its colour; the text is not edited afterwards.
            sb.setSpan(colorSpan, index, index + spannableStringList.get(i).length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return sb;
    }

    /**
     * A message with a single dismiss button, used for position warnings.
     */
    private void showWarringDialog(String msg){
        new VFXDialog(this).setMsg(msg).setSingleButton().show();
    }

    @OnClick({R.id.et_FromMT4Account,
            R.id.et_ToMT4Account,
            R.id.iv_close_hint,
            R.id.img_TransferTips,
            cn.com.vtpro.R.id.tv_Next})
    public void onViewClicked(View view) {
        switch (view.getId()){
            // An empty source list means the account list has not loaded or has failed, and the
            // tap is ignored with no message.
            case R.id.et_FromMT4Account:
                ScreenUtils.closeKeyboard(this);
                if(fromList.size()==0){
                    return;
                }
                showCommonPop(0,fromList,et_FromMT4Account);
                break;
            // An empty destination list can also mean that no destination shares the source
            // currency, so the user is told there is no option.
            case R.id.et_ToMT4Account:
                ScreenUtils.closeKeyboard(this);
                if(toList.size()==0){
                    showMsgShort(getString(R.string.no_deposit_account_option));
                    return;
                }
                showCommonPop(1,toList,et_ToMT4Account);
                break;
            case R.id.img_TransferTips:
                rl_hint.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_close_hint:
                rl_hint.setVisibility(View.GONE);
                break;
            case cn.com.vtpro.R.id.tv_Next:  // 点击内部转账中的【下一步】
                // Checks run in order and the first failure shows its message and stops, so the
                // password queries start only with complete, non-zero input.
                if(TextUtil.isEmpty(et_FromMT4Account.getText().toString())){
                    showMsgShort(getString(R.string.pls_select_withdraw_account));
                    return;
                }
                if(TextUtil.isEmpty(et_ToMT4Account.getText().toString())){
                    showMsgShort(getString(R.string.pls_select_deposit_account));
                    return;
                }
                if(TextUtil.isEmpty(et_TransferAmount.getText().toString())){
                    showMsgShort(getString(R.string.pls_insert_transfer_amount));
                    return;
                }
                // "0", "0." and "0.00" all parse to zero and are rejected here.
                if(Float.valueOf(et_TransferAmount.getText().toString())==0){
                    showMsgShort(getString(R.string.transfer_amount_greater_than_0));
                    return;
                }
                if(et_FromMT4Account.getText().toString().equals(et_ToMT4Account.getText().toString())){
                    showMsgShort(getString(R.string.d_and_w_accounts_cannot_be_the_same));
                    return;
                }
                QueryWhetherPWD();
                break;
        }
    }

    /**
     * Asks whether a fund password has been set. "YES" goes on to check whether one is required;
     * "NO" shows the set-password dialog unless the user has declined it before, in which case the
     * transfer is sent at once. Any other value does nothing.
     */
    private void QueryWhetherPWD() {
        MyLoadingView.showProgressDialog(this);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("userToken",spUtils.getString("token"));
        OkHttpManager.requestAsyn(HttpReqUrl.judgeHasSetFundPWD, 2, hashMap, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                MyLoadingView.closeProgressDialog();
                resWhetherPWDModel = GsonUtil.GsonToBean(GsonUtil.GsonString(response), ResWhetherPWDModel.class);
                if (resWhetherPWDModel.getResultCode().equals("00000000")){
                    if (resWhetherPWDModel.getData().getObj().equals("YES")){
                        queryIsOpenFundPWD();
                    } else if (resWhetherPWDModel.getData().getObj().equals("NO")) {
                        if( ! spUtils.getBoolean("never_show_fund_pwd_dialog", false)) {
                            showSetFundPWDialog();
                        } else {
                            fundTransferWithoutPW();
                        }
                    }
                } else {
                    showMsgShort(resWhetherPWDModel.getMsgInfo());
                }
            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(msg);
            }
        });
    }

    /**
     * On success with a non-null object, "1" opens the password screen with the transfer details
     * and any other value submits directly; a failure code or null object shows nothing.
     */
    private void queryIsOpenFundPWD() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userToken", spUtils.getString("token"));
        HttpUtils.loadData(RetrofitHelper.getHttpService().needFundPwdValidation(params),
                new BaseObserver<NeedFundPwdBean>() {
                    @Override
                    public void onNext(NeedFundPwdBean needFundPwdBean) {
                        MyLoadingView.closeProgressDialog();
                        if (needFundPwdBean.getResultCode().equals("00000000")
                                && needFundPwdBean.getData().getObj() != null) {
                            if(needFundPwdBean.getData().getObj().equals("1")){
                                Bundle bundle = new Bundle();
                                bundle.putString("amount",et_TransferAmount.getText().toString());
                                bundle.putString("tomt4Account",et_ToMT4Account.getText().toString());
                                bundle.putString("frommt4Account",et_FromMT4Account.getText().toString());
                                // Concatenation turns the uid into a string for the bundle.
                                bundle.putString("uid",resTransferAccountsModel.getData().getObj().getUid()+"");
                                bundle.putString("type","transfer");
                                showSkipActivity(PleaseInputPWDActivity.class,bundle);
                            } else {
                                fundTransferWithoutPW();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLoadingView.closeProgressDialog();
                        showMsgShort(e.getMessage());
                    }

                    @Override
                    protected void onHandleSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Submits the transfer with an empty confirmation password and empty notes. On "V00000" it
     * opens the success screen with the trading code; this screen stays open until onFinishEvent
     * gets its message.
     */
    private void fundTransferWithoutPW() {
        MyLoadingView.showProgressDialog(TransferAccountsActivity.this);
        HashMap<String, String> hashMap11 = new HashMap<>();
        hashMap11.put("token", spUtils.getString("token"));
        hashMap11.put("transferAmount", et_TransferAmount.getText().toString());
        hashMap11.put("toMt4Account", et_ToMT4Account.getText().toString());
        hashMap11.put("formMt4Account", et_FromMT4Account.getText().toString());
        hashMap11.put("loginUserId", spUtils.getString("userId"));
        hashMap11.put("optType", "1");
        // Left empty because this path runs only when the server did not ask for a password or the
        // user declined to set one.
        hashMap11.put("confirmPwd","");
        hashMap11.put("uid", resTransferAccountsModel.getData().getObj().getUid()+"");
        hashMap11.put("applicationNotes", "");
        OkHttpManager.requestAsyn(HttpReqUrl.transferAccounts, 2, hashMap11, new NetCallBack<Object>() {
            @Override
            public void onSuccess(Object response) {
                MyLoadingView.closeProgressDialog();
                ResTransferResultModel resTransferResultModel = GsonUtil.GsonToBean(GsonUtil.GsonString(response), ResTransferResultModel.class);
                if (resTransferResultModel.getResultCode().equals("V00000")){
                    Bundle bundle = new Bundle();
                    bundle.putString("number",resTransferResultModel.getData().getObj().getTradingCode());
                    bundle.putString("type","TransferAccounts");
                    showSkipActivity(ApplySuccessActivity.class,bundle);
                } else {
                    showMsgShort(resTransferResultModel.getMsgInfo());
                }

            }

            @Override
            public void onFailure(String msg) {
                MyLoadingView.closeProgressDialog();
                showMsgShort(msg);
            }
        });
    }

    /**
     * Yes opens the set-password screen with tag "1" and the transfer details. No stores a
     * preference so later transfers skip this dialog, then submits without a password.
     */
    private void showSetFundPWDialog() {
        new VFXDialog(this)
                .setMsg(getString(R.string.fund_password_dialog_title)+" "+
                                getString(R.string.fund_password_dialog_title2))
                .setConfirm(getString(R.string.yes))
                .setCancelStr(getString(R.string.no))
                .setButtonListener(new VFXDialog.CancelButtonListener() {
                    @Override
                    public void onConfirmButtonListener() {
                        Bundle bundle = new Bundle();
                        bundle.putString("tag", "1");
                        bundle.putString("type","transfer");
                        bundle.putString("amount",et_TransferAmount.getText().toString());
                        bundle.putString("tomt4Account",et_ToMT4Account.getText().toString());
                        bundle.putString("frommt4Account",et_FromMT4Account.getText().toString());
                        bundle.putString("uid",resTransferAccountsModel.getData().getObj().getUid()+"");
                        showSkipActivity(AddOrForgotMoneyPWDActivity.class, bundle);
                    }

                    @Override
                    public void onCancelButtonListener() {
                        spUtils.put("never_show_fund_pwd_dialog", true);
                        fundTransferWithoutPW();
                    }
                }).show();
    }


    /**
     * The listener reads this field when a choice is made, not the type argument, and each popup
     * overwrites it.
     */
    private int mType = 0;
    /**
     * Shows the given list under the tapped field, passing the field's current text; type 0 is the
     * source list and 1 the destination list.
     */
    void showCommonPop(final int type,List<String> data,TextView editText) {
        if (data ==null){
            return;
        }
        mType = type;
        final CommonPopupWindow popview = new CommonPopupWindow(this,data,editText.getText().toString(),mType);
        popview.showAsDropDown(editText);
        popview.setOnSelectListener(new CommonPopupWindow.OnSelectListener() {
            @Override
            public void onSelect(String text,int position) {
                // A new source account refreshes the position warning, the restricted-funds panel
                // and the destination list; the amount is checked against the new balance only on
                // the next edit.
                if (mType==0){
                    et_FromMT4Account.setText(text);
                    accountId = text;
                    QueryAccountPosition();
                    checkUserTradeLot();
                    getToMT4AccountList();
                } else if (mType==1){
                    et_ToMT4Account.setText(text);
                }
                popview.dismiss();
            }
        });
    }

    @Override
    protected void leftBtnClick() {
        super.leftBtnClick();
        finish();
    }

    /**
     * 接收关闭的消息，
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(String msg){
        // Only this exact string closes the screen; all other strings posted on the bus are
        // ignored. The handler runs on the main thread.
        if ("finish_TransferAccounts_Success".equals(msg)){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate so the finished screen gets no more events.
        super.onDestroy();
        //解绑事件总线
        EventBus.getDefault().unregister(this);
    }
}
