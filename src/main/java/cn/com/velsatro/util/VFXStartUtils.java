package cn.com.velsatro.util;

import android.content.Context;
import android.content.Intent;

import cn.com.velsatro.page.common.activity.FcmSkipActivity;
import cn.com.velsatro.util.bean.AppJumpDefModelBean;

/**
 * Opens the target of a jump model (banner, pop-up, message). The routing itself is done by
 * FcmSkipActivity, the same page push notifications go through.
 */
public class VFXStartUtils {

    public static void openActivity(Context context, AppJumpDefModelBean appJumpDefModel) {
        if (context == null || appJumpDefModel == null) return;
        Intent intent = new Intent(context, FcmSkipActivity.class);
        intent.putExtra("appJumpDefModel", appJumpDefModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
