/*
 * Lets the user write a reminder for one product and send it with a chosen date and time.
 * initParam builds the request bean with the product's English name from the intent and gives it
 * to a PublishRemindModel. The date dialogs and the publish button later set the date and the
 * content on that same bean, and then model.addRemind is called. Publishing is refused with a
 * toast until a time has been picked and the trimmed content is non-empty.
 */
package cn.com.velsatro.page.market.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.com.velsatro.R;
import cn.com.velsatro.base.BaseActivity;
import cn.com.velsatro.page.market.bean.PubLishRemindNetBean;
import cn.com.velsatro.page.market.model.PublishRemindModel;
import cn.com.velsatro.util.ButtonUtils;
import cn.com.velsatro.util.ScreenUtils;
import cn.com.velsatro.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PublishRemindActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle, tvRight;
    private TextView tvDate, etContent;
    private TextView tvContentLength;
    /**
     * Holds the date and time being picked; it is reset to the current moment each time the date
     * dialog opens and again when a date is chosen.
     */
    private Calendar startcal;
    /**
     * Its date stays empty until a time is picked in the second dialog, and the publish check
     * tests exactly that.
     */
    private PubLishRemindNetBean netBean;
    private PublishRemindModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_remind);
        initParam();
        initView();
        initListener();
    }

    private void initParam() {
        netBean = new PubLishRemindNetBean();
        netBean.setNameEn(getIntent().getStringExtra("product_name_en"));
        model=new PublishRemindModel(this,netBean);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(cn.com.vtpro.R.id.iv_left);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(cn.com.vtpro.R.id.tv_title);
        tvTitle.setText(getString(R.string.post_reminder));
        tvRight = (TextView) findViewById(R.id.btn_right);
        tvRight.setText(getString(R.string.publish));
        tvRight.setVisibility(View.VISIBLE);
        tvDate = (TextView) findViewById(cn.com.vtpro.R.id.tv_date);
        etContent = (TextView) findViewById(R.id.et_content);
        tvContentLength = (TextView) findViewById(R.id.tv_content_length);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        // Updates the counter after each edit, e.g. 12 characters show "12/300"; the counter keeps
        // its layout text until the first change.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvContentLength.setText(etContent.getText().length() + "/" + 300);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.com.vtpro.R.id.iv_left:
                finish();
                break;
            case R.id.btn_right:
                // Returns without publishing when ButtonUtils.isFastDoubleClick reports a repeat
                // tap on this button.
                if (ButtonUtils.isFastDoubleClick(R.id.btn_right)) {
                    return;
                }

                // The date is checked before the content, so with neither one set the user is
                // asked for a time first.
                if (TextUtils.isEmpty(netBean.getDate())) {
                    ToastUtils.showToast(getString(R.string.select_time));
                    return;
                }
                // Text made only of whitespace counts as empty, and the trimmed text is what gets
                // sent.
                String strContent = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(strContent)) {
                    ToastUtils.showToast(getString(R.string.non_null_content));
                    return;
                }
                // Content goes onto the same bean the model was built with, only after both checks
                // pass and right before addRemind.
                netBean.setContent(strContent);
                ScreenUtils.closeKeyboard(this);
                model.addRemind();


                break;
            case cn.com.vtpro.R.id.tv_date:
                showDateDialog();
                break;
        }
    }

    /**
     * Picking happens in two steps: the date dialog's callback opens the time dialog, and only the
     * time callback writes netBean's date and tvDate, so cancelling the time dialog leaves the
     * previous choice in place.
     */
    private void showDateDialog() {
        startcal = Calendar.getInstance();
        Date currentDate = new Date();
        startcal.setTime(currentDate);
        int startYear = startcal.get(Calendar.YEAR);
        int startMonth = startcal.get(Calendar.MONTH);
        int startDay = startcal.get(Calendar.DAY_OF_MONTH);

        //显示日期选择器
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                R.style.VFXDateDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // A fresh Calendar starts at the current moment and has only its year, month and
                // day replaced, so the time dialog opens at the current hour and minute.
                startcal = Calendar.getInstance();
                startcal.set(Calendar.YEAR, year);
                startcal.set(Calendar.MONTH, monthOfYear);
                startcal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                //显示时间选择器
                TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                        R.style.VFXDateDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        startcal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        startcal.set(Calendar.MINUTE, minute);
                        // Formats to minutes with the default locale and time zone, and ":00" is
                        // appended as seconds for the bean, e.g. hour 9 and minute 5 give a time
                        // part of 09:05, which is stored as 09:05:00 and shown as 09:05.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        String showDate = formatter.format(new Date(startcal.getTimeInMillis()));
                        netBean.setDate(showDate + ":00");
                        tvDate.setText(showDate);
                    }
                }, startcal.get(Calendar.HOUR_OF_DAY), startcal.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            }
        }, startYear, startMonth, startDay);
        // 去除所有之前的日期
        datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        // Only the date is bounded by the current moment; the time dialog accepts any hour and
        // minute on today's date.
        datePickerDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the keyboard again after super.onDestroy, in case it is still open as the screen
        // goes away.
        ScreenUtils.closeKeyboard(this);
    }
}
