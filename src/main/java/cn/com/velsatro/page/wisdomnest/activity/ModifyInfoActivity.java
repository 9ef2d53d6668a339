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
 * Edit screen for one profile field, chosen by the "type" extra. Only "nickName" sets a title and
 * prefills the text.
 */
public class ModifyInfoActivity extends BaseActivity {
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
            // Any other type leaves the title unset and the field empty. Tapping finish then only
            // closes the keyboard.
            if(type.equals("nickName")){
                initTitleLeft(getString(R.string.modify_nickname),R.drawable.ic_back);
                et_NickName.setText(b.getString("name"));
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
                    // This only warns on each edit past 10 characters and keeps the text, so an
                    // 11-character name can still be returned.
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
            case R.id.img_Delete:
                // There is no break here, so control falls into the finish case. With the field
                // now empty, the blank check skips setResult, and the tap only clears the field
                // and hides the keyboard.
                et_NickName.setText("");
            case cn.com.vtpro.R.id.tv_finish:
                Intent intent = new Intent();
                if(type.equals("nickName")){
                    // Blank or whitespace-only names are never returned, and the screen stays
                    // open.
                    if(!TextUtils.isEmpty(et_NickName.getText().toString().trim())){
                        intent.putExtra("nickName", et_NickName.getText().toString().trim());
                        // 103 equals PersonalInfoActivity.REQUEST_CODE_NICKNAME. The caller reads
                        // the "nickName" extra by request code, not by this result code.
                        setResult(103, intent);
                        finish();
                    }
                }
                ScreenUtils.closeKeyboard(this);
                break;
            default:
                break;
        }
    }

}
