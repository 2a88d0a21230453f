package com.evsatro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.evsatro.App;
import com.evsatro.global.GlobalVariables;

import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {
    /**
     * The request headers: the signed-in courier's phone number ("tel"), when one is loaded.
     */
    public static Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        // A user object must be loaded; if its tel is null, the map is returned empty.
        String tel = GlobalVariables.INSTANCE.getUser().getTel();
        if (tel != null) {
            header.put("tel", tel);
        }
        return header;
    }

    public static void toast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void tag(String tag, String msg) {
        // String.valueOf turns a null message into "null", because Log.d does not accept a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    /** True when the text is digits only. */
    public static boolean isNumeric(String str) {
        // At least one digit is required: "" gives false, and so do "-1" and "1.5".
        return str != null && str.matches("\\d+");
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dp * App.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Opens the dialer with the number filled in. */
    public static void call(Context context, String tel) {
        // A null number dials "tel:null".
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
