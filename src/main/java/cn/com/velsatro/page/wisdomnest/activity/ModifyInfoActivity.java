/*
 * Shows a text field prefilled from the caller's extras. On the finish button it returns the
 * trimmed text under the key named by the "type" extra, with result code 103 for "nickName" or 104
 * for "autograph". The type read in onCreate decides the title, the prefill and the key sent back.
 * Leaving through the back button finishes with no result.
 */
package cn.com.velsatro.page.wisdomnest.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.util.AttrResourceUtil;
import cn.com.velsatro.util.ScreenUtils;

/**
 * Edit screen for one profile field, chosen by the "type" extra: "nickName" or "autograph" (the
 * signature).
 */
public class ModifyInfoActivity extends BaseActivity {
    /**
     * Stays empty when the intent carries no extras, and then the finish button returns nothing
     * and only closes the keyboard.
     */
    private String type = "";

    @BindView(R.id.et_NickName)
    EditText et_NickName;
    @BindView(R.id.img_Delete)
    ImageView img_Delete;
    @BindView(cn.com.vtpro.R.id.tv_finish)
    TextView tv_finish;
    @BindView(cn.com.vtpro.R.id.title_bar)
    RelativeLayout rl_titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);
        ButterKnife.bind(this);

        rl_titleBar.setBackgroundColor(AttrResourceUtil.getInstance().getColor(this,R.attr.bgColorFour));

        Bundle b = getIntent().getExtras();  //获取intent里面的bundle对象
        if(b != null){
            type =  b.getString("type");
            // Any other type skips both the title setup and the prefill.
            if(type.equals("nickName")){
                initTitleLeft(getString(R.string.modify_nickname),R.drawable.ic_back);
                et_NickName.setText(b.getString("name"));
            } else if(type.equals("autograph")){
                initTitleLeft(getString(R.string.modify_signature),R.drawable.ic_back);
                et_NickName.setText(b.getString("intro"));
            }
        }
        initTextWatcher();
    }

    private void initTextWatcher() {
            et_NickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The limit is only a warning: an 11th character shows the toast on each
                    // further edit but is kept, and finish still returns the longer text.
                    if(et_NickName.getText().toString().length()>10) {
                        showMsgShort(getString(R.string.exceeded_the_word_limit));
                    }
                }
            });
    }

    @Override
    protected void leftBtnClick() {
        ScreenUtils.closeKeyboard(this);
        finish();
    }

    @OnClick({cn.com.vtpro.R.id.tv_finish, R.id.img_Delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // There is no break here, so control falls into the finish case. The now empty text
            // fails the blank check there, so only the keyboard closes and the screen stays open.
            case R.id.img_Delete:
                et_NickName.setText("");
            case cn.com.vtpro.R.id.tv_finish:
                Intent intent = new Intent();
                if(type.equals("nickName") || type.equals("autograph")){
                    // Blank or whitespace-only texts are never returned, and the screen stays
                    // open.
                    if(!TextUtils.isEmpty(et_NickName.getText().toString().trim())){
                        intent.putExtra(type, et_NickName.getText().toString().trim());
                        // PersonalInfoActivity.REQUEST_CODE_NICKNAME (103) or REQUEST_CODE_AUTOGRAPH
                        // (104). The caller reads the extra by request code, not by this result code.
                        setResult(type.equals("nickName") ? 103 : 104, intent);
                        finish();
                    }
                }
                // Runs whether or not a result was set, so the keyboard also closes on the path
                // that calls finish().
                ScreenUtils.closeKeyboard(this);
                break;
            default:
                break;
        }
    }

}
