/*
 * The search button runs search, which sends the trimmed text to AMap GeocodeSearch, limited to
 * the courier's city from GlobalVariables.user. The result arrives later in onGeocodeSearched and
 * goes to showResults. showResults rebuilds two parallel lists, points for coordinates and
 * listAdapter for row text, in the same order, so a row's position indexes its point. Nothing is
 * searched on creation; initVariables only fills in the field.
 */
package com.evsatro.activity

import android.location.Location
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeAddress
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.evsatro.base.BaseActivity
import com.evsatro.event.SelectAddressEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.util.CommonUtils
import com.evsatro.util.EventBus
import com.jisupt.distributor.R

/**
 * Looks up the typed address (extra "address") in the courier's city; each found point is listed with its distance
 * from the old point (extra "point", "lat,lng"). A picked one is posted as SelectAddressEvent and the screen closes.
 */
class SearchAddress2Activity : BaseActivity() {
    private lateinit var etSearch: EditText
    private lateinit var listAdapter: ArrayAdapter<String>
    /**
     * Kept parallel to listAdapter's rows: both are cleared together and grow together, so index i
     * of each refers to the same found point.
     */
    private val points = ArrayList<LatLonPoint>()
    /**
     * The text of the search whose results are listed; a pick posts this text even if the field
     * has been edited since.
     */
    private var searched = ""

    override fun initView() {
        setContentView(R.layout.host_activity_search_address)
        initHostHead("搜索地址")
        etSearch = findViewById(R.id.et_search)
        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        val listView = findViewById<ListView>(R.id.list_view)
        listView.adapter = listAdapter
        listView.setOnItemClickListener { _, _, position, _ ->
            val point = points[position]
            EventBus.getInstance().post(SelectAddressEvent(point.latitude, point.longitude, searched))
            finish()
        }
        findViewById<View>(R.id.btn_search).setOnClickListener { search() }
    }

    override fun initVariables() {
        etSearch.setText(intent.getStringExtra("address") ?: "")
    }

    override fun fetchData() {
    }

    private fun search() {
        val text = etSearch.text.toString().trim()
        if (text.isEmpty()) {
            CommonUtils.toast("请输入地址")
            return
        }
        // An AMapException thrown anywhere in this block shows a toast instead of results.
        try {
            val geocodeSearch = GeocodeSearch(this)
            geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(result: RegeocodeResult?, code: Int) {
                }

                override fun onGeocodeSearched(result: GeocodeResult?, code: Int) {
                    // Only code 1000 with a non-null result passes the address list on; anything
                    // else passes null, which lists nothing and shows the not-found toast.
                    showResults(text, if (code == 1000 && result != null) result.geocodeAddressList else null)
                }
            })
            // A missing city name sends an empty city in the query.
            geocodeSearch.getFromLocationNameAsyn(GeocodeQuery(text, GlobalVariables.user.city_name ?: ""))
        } catch (e: AMapException) {
            CommonUtils.toast("无法搜索地址")
        }
    }

    private fun showResults(text: String, found: List<GeocodeAddress>?) {
        searched = text
        points.clear()
        listAdapter.clear()
        // "point" is "lat,lng"; without it no distance is shown.
        val old = intent.getStringExtra("point")?.split(",")?.mapNotNull { it.toDoubleOrNull() }
        for (address in found ?: emptyList()) {
            // An address without a point is skipped before either list grows, which keeps the two
            // lists aligned.
            val point = address.latLonPoint ?: continue
            points.add(point)
            var row = "$text\n${point.latitude},${point.longitude}"
            // The distance is added only when the extra parsed into exactly two numbers. For
            // example, "30.5,abc" leaves one number, so that row shows coordinates only.
            if (old != null && old.size == 2) {
                val distance = FloatArray(1)
                // distanceBetween writes metres into distance[0]; toInt drops the fraction, so
                // 152.9 shows as 152.
                Location.distanceBetween(old[0], old[1], point.latitude, point.longitude, distance)
                row += "  距原位置${distance[0].toInt()}米"
            }
            listAdapter.add(row)
        }
        if (points.isEmpty()) CommonUtils.toast("未找到该地址")
    }
}
