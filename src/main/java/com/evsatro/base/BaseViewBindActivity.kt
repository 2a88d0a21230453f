package com.evsatro.base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSONObject
import com.evsatro.http.HttpMethod
import com.evsatro.http.HttpUtils
import com.zhy.http.okhttp.OkHttpUtils

/**
 * Base screen built on a view binding: the binding becomes the content view before initView runs.
 * Requests sent through doHttp answer in onHttpRequest; those tagged with the screen's class are
 * cancelled when it is destroyed.
 */
abstract class BaseViewBindActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    abstract fun getViewBinding(inflater: LayoutInflater): VB

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before initView, which can therefore use binding.
        binding = getViewBinding(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /** The answer of a doHttp request: its JSON, or null on a network error or a body that is not JSON. */
    open fun onHttpRequest(flag: Int, res: JSONObject?) {
    }

    fun doHttp(flag: Int, method: HttpMethod, url: String, params: Map<String, String>, tag: Class<*>) {
        // The flag comes back unchanged, so one screen can tell its requests apart.
        HttpUtils.doHttp(flag, method, url, params, tag) { f, res -> onHttpRequest(f, res) }
    }

    override fun onDestroy() {
        // Cancels by the runtime class, so only requests tagged with the subclass's own class are
        // cancelled.
        OkHttpUtils.getInstance().cancelTag(javaClass)
        super.onDestroy()
    }
}
