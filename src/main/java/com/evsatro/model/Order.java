/*
 * Holds one order as fastjson fills it through the setters. Each JSON key must match a setter's
 * name exactly, so a snake_case key such as order_id lands in setOrder_id. Instances are mutable
 * and shared with OrderAdapter, whose one-second tick rewrites count_down and out_times on the
 * same objects the cards read. Order and both nested classes are Serializable, so Java
 * serialization can write the whole order, including its cupboard and preparing info.
 */
package com.evsatro.model;

import java.io.Serializable;
import java.util.List;

/**
 * One order as the server sends it (fastjson maps the JSON keys through these getters). Status:
 * 2 open to grab, 3 waiting to be accepted, 4 accepted (to collect), 5 on the way, 6 delivered,
 * 7 cancelled. pre_times is 0 for immediate delivery. custom is a JSON array text of ExpandInfo.
 */
public class Order implements Serializable {
    private String order_id;
    /**
     * Kept as text, not a number, so checks compare it with strings such as "2" or "7"; it stays
     * null when the key is absent.
     */
    private String status;
    private String order_mark;
    private String order_from;
    private String order_from_detail;
    /**
     * Primitive int fields like this one read 0 when the key is absent, while the String fields
     * stay null.
     */
    private int order_from_type;
    private String order_type;
    private String order_time;
    private String order_no;
    private String order_note;
    private String order_content;
    private String update_time;
    private String send_time_desc;
    /**
     * Reads 0 when absent, the same value that marks immediate delivery, so a missing key and an
     * immediate order look alike.
     */
    private long pre_times;
    /**
     * OrderAdapter's tick moves this by one each second: down when out_time_type is -1, up when it
     * is 0, and not at all otherwise. Example: 30 with type -1 reads 27 after three ticks.
     */
    private long out_times;
    /**
     * A missing value reads 0, so the tick counts out_times up for such an order; only -1 and 0
     * make the tick act.
     */
    private int out_time_type;
    private long arrive_times;
    /**
     * The tick lowers it by one only while it is above 0, so it stops at 0 and never goes
     * negative; 0 means no grab clock is running.
     */
    private int count_down;
    /**
     * The only camelCase field, so its JSON key is delayTime rather than delay_time.
     */
    private int delayTime;
    /**
     * Flags kept as text; their values come straight from the server and are not checked here.
     */
    private String is_urgent;
    private String is_special_delivery;
    /**
     * dispatch_type holds the code and dispatch_type_desc its display text; nothing here keeps the
     * two in step.
     */
    private int dispatch_type;
    private String dispatch_type_desc;
    private int refund_status;
    private String get_name;
    private String get_address;
    private String get_tag;
    private String customer_name;
    private String customer_address;
    private String customer_tag;
    private String customer_tel;
    private String user_tel;
    /**
     * Distances stay as display text; nothing in Order parses or compares them.
     */
    private String distance;
    private String merchant_distance;
    /**
     * Money values arrive and stay as text, so any sum or comparison needs parsing first, and a
     * missing value is null rather than 0.
     */
    private String merchant_pay_fee;
    private String pay_fee;
    /**
     * pay_type is an int, so an absent key gives 0, while the neighbouring price texts give null.
     */
    private int pay_type;
    private String need_calc_status;
    private String need_pay_price;
    private String courier_tip;
    private String addition_fee;
    private String addition_time;
    private String meal_out;
    private String abnormal_txt;
    private String photo;
    /**
     * The list stays null, not empty, when the key is absent, so callers must check for null
     * before reading it.
     */
    private List<String> photos;
    /**
     * Raw JSON array text. It travels with the order as a plain String and is parsed into
     * ExpandInfo entries only by whoever reads it.
     */
    private String custom;
    /**
     * Starts as an empty CupboardInfo with box_status -1, so an order without cupboard data reads
     * as nothing stored instead of null.
     */
    private CupboardInfo cupboard_info = new CupboardInfo();
    /**
     * Has no default, so it is null when the key is absent; readers must check for null before
     * reading the note or colour.
     */
    private PreparedInfo prepared_info;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changing status here does not touch out_time_type or count_down, so the tick keeps moving
     * those clocks whatever status is set.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_mark() {
        return order_mark;
    }

    public void setOrder_mark(String order_mark) {
        this.order_mark = order_mark;
    }

    public String getOrder_from() {
        return order_from;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }

    public String getOrder_from_detail() {
        return order_from_detail;
    }

    public void setOrder_from_detail(String order_from_detail) {
        this.order_from_detail = order_from_detail;
    }

    public int getOrder_from_type() {
        return order_from_type;
    }

    public void setOrder_from_type(int order_from_type) {
        this.order_from_type = order_from_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_note() {
        return order_note;
    }

    public void setOrder_note(String order_note) {
        this.order_note = order_note;
    }

    public String getOrder_content() {
        return order_content;
    }

    public void setOrder_content(String order_content) {
        this.order_content = order_content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSend_time_desc() {
        return send_time_desc;
    }

    public void setSend_time_desc(String send_time_desc) {
        this.send_time_desc = send_time_desc;
    }

    public long getPre_times() {
        return pre_times;
    }

    public void setPre_times(long pre_times) {
        this.pre_times = pre_times;
    }

    public long getOut_times() {
        return out_times;
    }

    /**
     * OrderAdapter's tick calls this each second with a value one lower or one higher than before.
     */
    public void setOut_times(long out_times) {
        this.out_times = out_times;
    }

    public int getOut_time_type() {
        return out_time_type;
    }

    public void setOut_time_type(int out_time_type) {
        this.out_time_type = out_time_type;
    }

    public long getArrive_times() {
        return arrive_times;
    }

    public void setArrive_times(long arrive_times) {
        this.arrive_times = arrive_times;
    }

    public int getCount_down() {
        return count_down;
    }

    /**
     * The tick calls this with count_down - 1 while the count is above 0.
     */
    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public String getIs_urgent() {
        return is_urgent;
    }

    public void setIs_urgent(String is_urgent) {
        this.is_urgent = is_urgent;
    }

    public String getIs_special_delivery() {
        return is_special_delivery;
    }

    public void setIs_special_delivery(String is_special_delivery) {
        this.is_special_delivery = is_special_delivery;
    }

    public int getDispatch_type() {
        return dispatch_type;
    }

    public void setDispatch_type(int dispatch_type) {
        this.dispatch_type = dispatch_type;
    }

    public String getDispatch_type_desc() {
        return dispatch_type_desc;
    }

    public void setDispatch_type_desc(String dispatch_type_desc) {
        this.dispatch_type_desc = dispatch_type_desc;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public void setRefund_status(int refund_status) {
        this.refund_status = refund_status;
    }

    public String getGet_name() {
        return get_name;
    }

    public void setGet_name(String get_name) {
        this.get_name = get_name;
    }

    public String getGet_address() {
        return get_address;
    }

    public void setGet_address(String get_address) {
        this.get_address = get_address;
    }

    public String getGet_tag() {
        return get_tag;
    }

    public void setGet_tag(String get_tag) {
        this.get_tag = get_tag;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getCustomer_tag() {
        return customer_tag;
    }

    public void setCustomer_tag(String customer_tag) {
        this.customer_tag = customer_tag;
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMerchant_distance() {
        return merchant_distance;
    }

    public void setMerchant_distance(String merchant_distance) {
        this.merchant_distance = merchant_distance;
    }

    public String getMerchant_pay_fee() {
        return merchant_pay_fee;
    }

    public void setMerchant_pay_fee(String merchant_pay_fee) {
        this.merchant_pay_fee = merchant_pay_fee;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getNeed_calc_status() {
        return need_calc_status;
    }

    public void setNeed_calc_status(String need_calc_status) {
        this.need_calc_status = need_calc_status;
    }

    public String getNeed_pay_price() {
        return need_pay_price;
    }

    public void setNeed_pay_price(String need_pay_price) {
        this.need_pay_price = need_pay_price;
    }

    public String getCourier_tip() {
        return courier_tip;
    }

    public void setCourier_tip(String courier_tip) {
        this.courier_tip = courier_tip;
    }

    public String getAddition_fee() {
        return addition_fee;
    }

    public void setAddition_fee(String addition_fee) {
        this.addition_fee = addition_fee;
    }

    public String getAddition_time() {
        return addition_time;
    }

    public void setAddition_time(String addition_time) {
        this.addition_time = addition_time;
    }

    public String getMeal_out() {
        return meal_out;
    }

    public void setMeal_out(String meal_out) {
        this.meal_out = meal_out;
    }

    public String getAbnormal_txt() {
        return abnormal_txt;
    }

    public void setAbnormal_txt(String abnormal_txt) {
        this.abnormal_txt = abnormal_txt;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public CupboardInfo getCupboard_info() {
        return cupboard_info;
    }

    /**
     * Replaces the default instance; passing null makes getCupboard_info return null from then on.
     */
    public void setCupboard_info(CupboardInfo cupboard_info) {
        this.cupboard_info = cupboard_info;
    }

    public PreparedInfo getPrepared_info() {
        return prepared_info;
    }

    public void setPrepared_info(PreparedInfo prepared_info) {
        this.prepared_info = prepared_info;
    }

    /**
     * The pickup cupboard: box_status -1 nothing stored (the default), 0 stored and waiting, 1 taken out.
     */
    public static class CupboardInfo implements Serializable {
        /**
         * Defaults to -1, so a cupboard object whose JSON lacks box_status still reads as nothing
         * stored.
         */
        private int box_status = -1;
        private String box_name;
        private String get_code;

        public int getBox_status() {
            return box_status;
        }

        public void setBox_status(int box_status) {
            this.box_status = box_status;
        }

        public String getBox_name() {
            return box_name;
        }

        public void setBox_name(String box_name) {
            this.box_name = box_name;
        }

        public String getGet_code() {
            return get_code;
        }

        public void setGet_code(String get_code) {
            this.get_code = get_code;
        }
    }

    /**
     * The merchant's preparing note and its colour (a #RRGGBB text).
     */
    public static class PreparedInfo implements Serializable {
        private String prepared_desc;
        /**
         * Text only; it is never parsed here and stays null when absent.
         */
        private String prepared_color;

        public String getPrepared_desc() {
            return prepared_desc;
        }

        public void setPrepared_desc(String prepared_desc) {
            this.prepared_desc = prepared_desc;
        }

        public String getPrepared_color() {
            return prepared_color;
        }

        public void setPrepared_color(String prepared_color) {
            this.prepared_color = prepared_color;
        }
    }
}
