package com.evsatro;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.User;
import com.evsatro.util.SharedPreferenceUtil;

/**
 * The application: gives the utils their context and restores the courier cached by the last
 * profile fetch.
 */
public class App extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, since the class comment says the utils take their context from
        // here and SharedPreferenceUtil is read just below.
        context = this;
        String user = SharedPreferenceUtil.getString("user", "");
        // An empty string means no courier was cached, and GlobalVariables then keeps its current
        // user.
        if (!user.isEmpty()) {
            GlobalVariables.INSTANCE.setUser(JSON.parseObject(user, User.class));
        }
    }
}
