package cn.com.velsatro.common.zenDesk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.com.velsatro.R;
import cn.com.velsatro.http.HttpReqUrl;
import cn.com.velsatro.page.wisdomnest.activity.DetailsPageActivity;
import cn.com.velsatro.util.SPUtils;

/**
 * Online customer-service chat. The chat SDK is not part of this build, so the chat is the
 * back end's H5 chat page, opened in the app's own web screen (DetailsPageActivity, type 8). The
 * visitor's note and email travel as query parameters.
 */
public class ZenDeskCustomerService {

    private static ZenDeskCustomerService instance;

    private String visitorNote = "";
    private String visitorEmail = "";

    private ZenDeskCustomerService() {
    }

    public static synchronized ZenDeskCustomerService getInstance() {
        if (instance == null) {
            instance = new ZenDeskCustomerService();
        }
        return instance;
    }

    /**
     * Tags the next chat of a visitor who is not logged in (register and bind-phone screens):
     * the note holds the phone number and captcha token, the email may be empty.
     */
    public void setVisitorNote(String note, String email) {
        visitorNote = note == null ? "" : note;
        visitorEmail = email == null ? "" : email;
    }

    /**
     * Opens the chat. With isLogin the visitor is the logged-in user (phone, email and user id from
     * the "UserUID" preferences); otherwise the values of setVisitorNote are sent.
     */
    public void callOnLineCustomerService(Activity activity, boolean isLogin) {
        String note = visitorNote;
        String email = visitorEmail;
        StringBuilder url = new StringBuilder(HttpReqUrl.WEBVIEW_IP).append("vt-h5/support/chat/index.html?");
        if (isLogin) {
            SPUtils spUtils = SPUtils.getInstance("UserUID");
            note = spUtils.getString("tel");
            email = spUtils.getString("user_email");
            url.append("userId=").append(Uri.encode(spUtils.getString("userId"))).append("&");
        }
        url.append("note=").append(Uri.encode(note)).append("&email=").append(Uri.encode(email));

        Bundle bundle = new Bundle();
        bundle.putInt("type", 8);
        bundle.putString("title", activity.getString(R.string.customer_support));
        bundle.putString("url", url.toString());
        activity.startActivity(new Intent(activity, DetailsPageActivity.class).putExtras(bundle));
    }
}
