/*
 * Keeps the picked order ids in LiveData. Add and remove change the current list and assign it
 * back, so observers are notified, while clear puts in a new empty list.
 */
package com.evsatro.normalMode.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The order ids picked in the list's select mode (for route planning). */
class OrdersFragmentViewModel : ViewModel() {
    val selectOrderIds = MutableLiveData<ArrayList<String>>(ArrayList())

    fun isSelectOrderId(orderId: String): Boolean = selectOrderIds.value!!.contains(orderId)

    fun addSelectOrderId(orderId: String) {
        // Adding the same id twice keeps two copies, and remove drops only one of them.
        selectOrderIds.value = selectOrderIds.value!!.apply { add(orderId) }
    }

    fun removeSelectOrderId(orderId: String) {
        selectOrderIds.value = selectOrderIds.value!!.apply { remove(orderId) }
    }

    fun clear() {
        selectOrderIds.value = ArrayList()
    }
}
