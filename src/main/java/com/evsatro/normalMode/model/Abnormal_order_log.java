/*
 * A plain Serializable holder for one abnormal-order log entry, with one getter and one setter per
 * field and no other logic. The old_ and new_ pairs hold a value before and after the change, for
 * distance, customer location, pickup location and fee. Because it is Serializable, an entry can
 * be put into a Bundle or Intent extra as it is.
 */
package com.evsatro.normalMode.model;

import java.io.Serializable;

/**
 * One abnormal-order log entry (an address, distance or fee change): tags are "lng,lat",
 * picture_proof is comma-separated picture URLs.
 */
public class Abnormal_order_log implements Serializable {
    /**
     * The time is kept as the text it arrives in, and nothing here parses it.
     */
    private String create_time;
    private String contact_name;
    private String contact_tel;
    private String desc;
    /**
     * Both distances are strings, so any comparison or arithmetic needs the caller to parse them
     * first.
     */
    private String new_distance;
    private String old_distance;
    /**
     * The customer and pickup tags come in old and new pairs, so a screen can show where each
     * point was and where it moved.
     */
    private String old_customer_tag;
    private String new_customer_tag;
    private String old_get_tag;
    private String new_get_tag;
    /**
     * The type is kept as a string, and nothing here checks its value.
     */
    private String abnormal_type;
    /**
     * This is the only int field, so it stays 0 when the source does not set it.
     */
    private int is_deduct;
    /**
     * The fees are kept as strings, in the same old and new pairing as the distances.
     */
    private String new_pay_fee;
    private String old_pay_fee;
    private String picture_proof;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_tel() {
        return contact_tel;
    }

    public void setContact_tel(String contact_tel) {
        this.contact_tel = contact_tel;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNew_distance() {
        return new_distance;
    }

    public void setNew_distance(String new_distance) {
        this.new_distance = new_distance;
    }

    public String getOld_distance() {
        return old_distance;
    }

    public void setOld_distance(String old_distance) {
        this.old_distance = old_distance;
    }

    public String getOld_customer_tag() {
        return old_customer_tag;
    }

    public void setOld_customer_tag(String old_customer_tag) {
        this.old_customer_tag = old_customer_tag;
    }

    public String getNew_customer_tag() {
        return new_customer_tag;
    }

    public void setNew_customer_tag(String new_customer_tag) {
        this.new_customer_tag = new_customer_tag;
    }

    public String getOld_get_tag() {
        return old_get_tag;
    }

    public void setOld_get_tag(String old_get_tag) {
        this.old_get_tag = old_get_tag;
    }

    public String getNew_get_tag() {
        return new_get_tag;
    }

    public void setNew_get_tag(String new_get_tag) {
        this.new_get_tag = new_get_tag;
    }

    public String getAbnormal_type() {
        return abnormal_type;
    }

    public void setAbnormal_type(String abnormal_type) {
        this.abnormal_type = abnormal_type;
    }

    public int getIs_deduct() {
        return is_deduct;
    }

    public void setIs_deduct(int is_deduct) {
        this.is_deduct = is_deduct;
    }

    public String getNew_pay_fee() {
        return new_pay_fee;
    }

    public void setNew_pay_fee(String new_pay_fee) {
        this.new_pay_fee = new_pay_fee;
    }

    public String getOld_pay_fee() {
        return old_pay_fee;
    }

    public void setOld_pay_fee(String old_pay_fee) {
        this.old_pay_fee = old_pay_fee;
    }

    public String getPicture_proof() {
        return picture_proof;
    }

    public void setPicture_proof(String picture_proof) {
        this.picture_proof = picture_proof;
    }
}
