/*
 * Holds a user's profile and account settings as a mutable data object. It carries identity and
 * contact fields, region codes and names, many on/off feature switches and insurance details, plus
 * five nested static holder types for promoter, team, level, level detail and real-name
 * verification data. No method computes anything: each getter returns its field and each setter
 * overwrites it, so all state lives in the fields and calls can come in any order. Object-typed
 * fields, except group_grab_order_style, stay null until set, while primitive int switches start
 * at 0. Open_level_func is the only nested type that references another, holding a Level_info.
 */
package com.evsatro.model;

import java.util.List;

/**
 * Fields are declared in several places through the class body, not in one block; Java gives them
 * the same defaults wherever they appear, so moving a declaration changes nothing. Every accessor
 * is a plain get or set with no validation, so any value, including null or an out-of-range switch
 * code, is stored as given.
 */
public class User {
	/**
	 * user_id and courier_id are kept as separate strings; nothing in this class derives one from
	 * the other or keeps them consistent.
	 */
	private String user_id;
	private String user_name;
	private String courier_id;
	/**
	 * Returns the nested Real_name_auth reference itself, which is null until setReal_name_auth is
	 * called, so callers reading auth_status must check for null first.
	 */
	public Real_name_auth getReal_name_auth() {
		return real_name_auth;
	}

	public void setReal_name_auth(Real_name_auth real_name_auth) {
		this.real_name_auth = real_name_auth;
	}

	/**
	 * is_insure is a primitive int, so an instance that was never filled in reports 0 here, the
	 * same as an explicit "not bought" value; the two cases cannot be told apart.
	 */
	public int getIs_insure() {
		return is_insure;
	}

	public void setIs_insure(int is_insure) {
		this.is_insure = is_insure;
	}

	public int getIs_open_insure() {
		return is_open_insure;
	}

	public void setIs_open_insure(int is_open_insure) {
		this.is_open_insure = is_open_insure;
	}

	private String tel;
	private String openid;
	private String alias;
	private String sex;
	private String role;
	private String address;
	private String province;
	private String city;
	private String area;
	private String photo;
	private String team_id;
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getTeam_id() {
		return team_id;
	}

	public void setTeam_id(String team_id) {
		this.team_id = team_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	
	/**
	 * Returns Integer rather than int, so an unset delay comes back as null; unboxing it into an
	 * int, for example in arithmetic, throws NullPointerException.
	 */
	public Integer getArrive_delay_time() {
		return arrive_delay_time;
	}

	public void setArrive_delay_time(Integer arrive_delay_time) {
		this.arrive_delay_time = arrive_delay_time;
	}

	/**
	 * Same null rule as getArrive_delay_time: over_delay_time has no initializer and stays null
	 * until setOver_delay_time stores a value.
	 */
	public Integer getOver_delay_time() {
		return over_delay_time;
	}

	public void setOver_delay_time(Integer over_delay_time) {
		this.over_delay_time = over_delay_time;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	private String tag;//标签 如现在用的是email
	/**
	 * The String-typed switches such as this one default to null, not "0", so a check must handle
	 * null as its own case; comparing with "1".equals(getBind_wx()) avoids a NullPointerException
	 * when unset.
	 */
	private String bind_wx;//是否绑定微信 1为是 0为否
	private String bind_oem;
	private String state;//用户状态 1普通状态   2 繁忙状态
	private String courier_position_upload;//骑士是否允许后台上传位置信息 1允许   0不允许
	/**
	 * The int switches from here on default to 0, which in every attached comment is the off or
	 * hidden value, so an unset switch reads as disabled.
	 */
	private int show_send_page;//是否展示待取件页面   1展示   0为不展示
	private String province_name;
	private String city_name;
	private String area_name;
	/**
	 * The list is held by reference; setTopics stores the caller's list and getTopics hands back
	 * that same list, so changes made through either side are seen by both.
	 */
	private List<String> topics;
	private TeamBean team;
	private SpreadBean spread;//推广商信息
	/**
	 * Unlike most switches this is an Integer, so it starts as null instead of 0 and has two
	 * setter overloads further down.
	 */
	private Integer is_show_order_note;//0 不显示 1显示
	private int is_set_addition_info;//是否设置附加信息  0未设置 1已设置
	private int scan_collect_mode;//普通骑士登录方式 0  直接显示面单 1  二维码封装
	private int allow_quick_collect;//是否允许快速取件  //0不允许 1 允许
	/**
	 * Holds an Open_level_func object, not a number, so "is the level feature on" depends on that
	 * object's status string, and the reference is null until set.
	 */
	private Open_level_func open_level_func;//是否开启等级功能
	private int delayed_grab_order;//是否允许延迟接取订单   0表示不允许，1 表示允许
	private int open_rank_func;//是否开启审核通过后某个状态显示初级骑士  0表示不允许，1 表示允许
	private int picture_proof;//送件时是否上传送达图片   0表示不允许，1 表示允许   默认为0
	private int arrive_pay_code;//到达门口是否显示支付码    //0表示不允许，1 表示允许   默认为0
	private Real_name_auth real_name_auth;//实名认证信息
	private int open_chat_func;//是否开启聊天功能  默认不开启
	private Integer over_delay_time;//送达时间相对于当前时间的延迟时间
	private Integer arrive_delay_time;
	private int is_transfer;//骑士订单转单开关    0表示关闭 1 表示开启 默认为关闭
	private int focus_status;//是否显示关闭页面 0表示不显示  1 表示显示   默认为0
	private int open_cupboard_func;//智能柜功能是否开启  0没开启 1开启  默认为0
	private int hand_refresh_group_order;//开启后在前端订单处会手动刷新团队订单按钮 0不显示 1显示  默认为0
	private String deposit_name;//押金名称
	private String group_order;//团队接单显示名称
	private String courier_order;//订单名称
	private int rank_display_set;//0 不显示 1 表示显示  默认为0
	private String is_open_own_app_config;// 1是自定义 2为云中心配置
	/**
	 * The only Integer field given an initializer; it reads 0 until changed, and becomes null only
	 * if setGroup_grab_order_style is called with a null Integer.
	 */
	private Integer group_grab_order_style=0;//团队订单抢单模式
	/**
	 * The explicit "=0" initializers on these int fields repeat the Java default for int and have
	 * no further effect.
	 */
	private  int  group_grab_order_button=0;//1 显示抢单按钮  默认为0
	private int arrive_order_button=0;//1 显示到达按钮    默认为0
	private int leave_order_button=0;//1 显示离店按钮   默认为0
	private int over_order_button=0;//1 显示送达按钮   默认为0
	private int leave_send_func=0;//1 后台设置离店功能开启    默认为0
	private int over_func=0;//1 表示开启送达功能   默认为0
	private int leave_picture_proof=0;//1 表示开启离店拍照功能   默认为0
	private String leave_picture_order_type;//后台设置离店是否上传独立图片
	private String send_picture_order_type;//后台设置到达上传图片是否独立分来
	private String top_courier_order;//是否开启置顶订单 0不开启 1开启
	
	private String open_nav;//是否开启一键导航
	private String need_auth_photo;//是否需要合照认证 1需要
	private String delay_apply_picture_proof;//延时申请拍照开关
	private String scheduling_name;//骑手排班展示名称
	
	
	
	public String getLeave_picture_order_type() {
		return leave_picture_order_type;
	}

	public void setLeave_picture_order_type(String leave_picture_order_type) {
		this.leave_picture_order_type = leave_picture_order_type;
	}

	public String getSend_picture_order_type() {
		return send_picture_order_type;
	}

	public void setSend_picture_order_type(String send_picture_order_type) {
		this.send_picture_order_type = send_picture_order_type;
	}

	public int getArrive_order_button() {
		return arrive_order_button;
	}

	public void setArrive_order_button(int arrive_order_button) {
		this.arrive_order_button = arrive_order_button;
	}

	public int getLeave_order_button() {
		return leave_order_button;
	}

	public void setLeave_order_button(int leave_order_button) {
		this.leave_order_button = leave_order_button;
	}

	public int getOver_order_button() {
		return over_order_button;
	}

	public void setOver_order_button(int over_order_button) {
		this.over_order_button = over_order_button;
	}

	/**
	 * One of two overloads; an int argument selects setGroup_grab_order_style(int), while an
	 * Integer variable or a null literal selects this one, which can store null into the field.
	 */
	public void setGroup_grab_order_style(Integer group_grab_order_style) {
		this.group_grab_order_style = group_grab_order_style;
	}

	public String getScheduling_name() {
		return scheduling_name;
	}

	public void setScheduling_name(String scheduling_name) {
		this.scheduling_name = scheduling_name;
	}

	public String getDelay_apply_picture_proof() {
		return delay_apply_picture_proof;
	}

	public void setDelay_apply_picture_proof(String delay_apply_picture_proof) {
		this.delay_apply_picture_proof = delay_apply_picture_proof;
	}

	public String getNeed_auth_photo() {
		return need_auth_photo;
	}

	public void setNeed_auth_photo(String need_auth_photo) {
		this.need_auth_photo = need_auth_photo;
	}

	public String getTop_courier_order() {
		return top_courier_order;
	}

	public void setTop_courier_order(String top_courier_order) {
		this.top_courier_order = top_courier_order;
	}

	public String getOpen_nav() {
		return open_nav;
	}

	public void setOpen_nav(String open_nav) {
		this.open_nav = open_nav;
	}

	public void setLeave_send_func(int leave_send_func) {
		this.leave_send_func = leave_send_func;
	}

	public int getLeave_send_func() {
		return leave_send_func;
	}

	public String getInsure_status() {
		return insure_status;
	}

	public void setInsure_status(String insure_status) {
		this.insure_status = insure_status;
	}

	public String getInsure_title() {
		return insure_title;
	}

	public void setInsure_title(String insure_title) {
		this.insure_title = insure_title;
	}

	public void setOver_func(int over_func) {
		this.over_func = over_func;
	}

	public int getOver_func() {
		return over_func;
	}

	public void setLeave_picture_proof(int leave_picture_proof) {
		this.leave_picture_proof = leave_picture_proof;
	}

	public int getLeave_picture_proof() {
		return leave_picture_proof;
	}

	/*推广群实体类*/
	
	public SpreadBean getSpread() {
		return spread;
	}

	public void setSpread(SpreadBean spread) {
		this.spread = spread;
	}

	/**
	 * A static nested class needs no User instance, so it can be built on its own as new
	 * User.SpreadBean() and then attached with setSpread.
	 */
	public static class SpreadBean
	{
		public String getContact_tel() {
			return contact_tel;
		}

		public void setContact_tel(String contact_tel) {
			this.contact_tel = contact_tel;
		}

		public String getSpread_id() {
			return spread_id;
		}

		public void setSpread_id(String spread_id) {
			this.spread_id = spread_id;
		}

		public String getSpread_name() {
			return spread_name;
		}

		public void setSpread_name(String spread_name) {
			this.spread_name = spread_name;
		}

		public String getSpread_tel() {
			return spread_tel;
		}

		public void setSpread_tel(String spread_tel) {
			this.spread_tel = spread_tel;
		}

		private String contact_tel;
		private String spread_id;
		private String spread_name;
		private String spread_tel;
	}

	/*团队实体类*/
	public static class TeamBean
	{
		/**
		 * TeamBean's team_id is a separate field from User.team_id; setting one does not update
		 * the other, so a caller changing team data must set both if they need to agree.
		 */
		public String getTeam_id() {
			return team_id;
		}

		public void setTeam_id(String team_id) {
			this.team_id = team_id;
		}

		public String getTeam_name() {
			return team_name;
		}

		public void setTeam_name(String team_name) {
			this.team_name = team_name;
		}

		public String getTeam_tel() {
			return team_tel;
		}

		public void setTeam_tel(String team_tel) {
			this.team_tel = team_tel;
		}

		public String getContact_tel() {
			return contact_tel;
		}

		public void setContact_tel(String contact_tel) {
			this.contact_tel = contact_tel;
		}

		public String getPayment_type() {
			return payment_type;
		}

		public void setPayment_type(String payment_type) {
			this.payment_type = payment_type;
		}

		public String getTeam_contact_tel() {
			return team_contact_tel;
		}

		public void setTeam_contact_tel(String team_contact_tel) {
			this.team_contact_tel = team_contact_tel;
		}

		/**
		 * All six TeamBean fields are strings, including payment_type, so any coded value is kept
		 * as text and starts as null.
		 */
		private String team_id;
		private String team_name;
		private String team_tel;
		private String contact_tel;
		private String payment_type;
		private String  team_contact_tel;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getBind_wx() {
		return bind_wx;
	}

	public void setBind_wx(String bind_wx) {
		this.bind_wx = bind_wx;
	}

	public String getBind_oem() {
		return bind_oem;
	}

	public void setBind_oem(String bind_oem) {
		this.bind_oem = bind_oem;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCourier_position_upload() {
		return courier_position_upload;
	}

	public void setCourier_position_upload(String courier_position_upload) {
		this.courier_position_upload = courier_position_upload;
	}

	public int getShow_send_page() {
		return show_send_page;
	}

	public void setShow_send_page(int show_send_page) {
		this.show_send_page = show_send_page;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	/**
	 * Returns the stored reference, which is null until setTopics has been called, so iterating
	 * without a null check throws NullPointerException.
	 */
	public List<String> getTopics() {
		return topics;
	}

	public void setTopics(List<String> topics) {
		this.topics = topics;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCourier_id() {
		return courier_id;
	}

	public void setCourier_id(String courier_id) {
		this.courier_id = courier_id;
	}

	public TeamBean getTeam() {
		return team;
	}

	public void setTeam(TeamBean team) {
		this.team = team;
	}



	/**
	 * Returns the Integer field, which has no initializer and is null until one of the two setters
	 * runs; assigning the result to an int throws NullPointerException in that case.
	 */
	public Integer getIs_show_order_note() {
		return is_show_order_note;
	}

	/**
	 * An int argument such as setIs_show_order_note(1) binds to this overload and is autoboxed
	 * into the Integer field; a null literal cannot bind here and goes to the Integer overload
	 * instead.
	 */
	public void setIs_show_order_note(int is_show_order_note) {
		this.is_show_order_note = is_show_order_note;
	}
	/*是否设置附加信息*/

	public int getIs_set_addition_info() {
		return is_set_addition_info;
	}

	public void setIs_set_addition_info(int is_set_addition_info) {
		this.is_set_addition_info = is_set_addition_info;
	}
   public int getScan_collect_mode() {
		return scan_collect_mode;
	}

	public void setScan_collect_mode(int scan_collect_mode) {
		this.scan_collect_mode = scan_collect_mode;
	}

	/*是否允许快速收取*/

	public int getAllow_quick_collect() {
		return allow_quick_collect;
	}

	public void setAllow_quick_collect(int allow_quick_collect) {
		this.allow_quick_collect = allow_quick_collect;
	}

	/**
	 * The feature state is split in two: status is a string flag and level_info holds the detail,
	 * and both start as null.
	 */
	public static class Open_level_func{
		private String status;
		private Level_info level_info;

		/**
		 * Returns the nested Level_info reference itself, null until setLevel_info is called.
		 */
		public Level_info getLevel_info() {
			return level_info;
		}

		public void setLevel_info(Level_info level_info) {
			this.level_info = level_info;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}

	/**
	 * Declared directly inside User rather than inside Open_level_func, so it is created as new
	 * User.Level_info() even though Open_level_func is its only holder in this class.
	 */
	public static class Level_info{
		private int level;
		/**
		 * extra_time is kept as a String while level is an int, so an unset Level_info reports
		 * level 0 but extra_time null.
		 */
		private String extra_time;
		private String level_name;

		public String getLevel_name() {
			return level_name;
		}

		public void setLevel_name(String level_name) {
			this.level_name = level_name;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public String getExtra_time() {
			return extra_time;
		}

		public void setExtra_time(String extra_time) {
			this.extra_time = extra_time;
		}

	}

	public Open_level_func getOpen_level_func() {
		return open_level_func;
	}

	public void setOpen_level_func(Open_level_func open_level_func) {
		this.open_level_func = open_level_func;
	}


	/**
	 * Stores the verification details; auth_status and is_force are ints defaulting to 0, while
	 * the three text fields default to null.
	 */
	public static class Real_name_auth{
		private String real_name;
		private String id_card;
		private String desc;
		private int auth_status;
		private int is_force;

		public int getIs_force() {
			return is_force;
		}

		public void setIs_force(int is_force) {
			this.is_force = is_force;
		}

		public int getAuth_status() {
			return auth_status;
		}

		public void setAuth_status(int auth_status) {
			this.auth_status = auth_status;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getId_card() {
			return id_card;
		}

		public void setId_card(String id_card) {
			this.id_card = id_card;
		}

		public String getReal_name() {
			return real_name;
		}

		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public int getDelayed_grab_order() {
		return delayed_grab_order;
	}

	public void setDelayed_grab_order(int delayed_grab_order) {
		this.delayed_grab_order = delayed_grab_order;
	}

	public int getOpen_rank_func() {
		return open_rank_func;
	}

	public void setOpen_rank_func(int open_rank_func) {
		this.open_rank_func = open_rank_func;
	}

	public int getPicture_proof() {
		return picture_proof;
	}

	public void setPicture_proof(int picture_proof) {
		this.picture_proof = picture_proof;
	}

	public int getArrive_pay_code() {
		return arrive_pay_code;
	}

	public void setArrive_pay_code(int arrive_pay_code) {
		this.arrive_pay_code = arrive_pay_code;
	}

	public int getOpen_chat_func() {
		return open_chat_func;
	}

	public void setOpen_chat_func(int open_chat_func) {
		this.open_chat_func = open_chat_func;
	}

	public int getIs_transfer() {
		return is_transfer;
	}

	public void setIs_transfer(int is_transfer) {
		this.is_transfer = is_transfer;
	}

	public int getFocus_status() {
		return focus_status;
	}

	public void setFocus_status(int focus_status) {
		this.focus_status = focus_status;
	}

	public int getOpen_cupboard_func() {
		return open_cupboard_func;
	}

	public void setOpen_cupboard_func(int open_cupboard_func) {
		this.open_cupboard_func = open_cupboard_func;
	}

	public int getHand_refresh_group_order() {
		return hand_refresh_group_order;
	}

	public void setHand_refresh_group_order(int hand_refresh_group_order) {
		this.hand_refresh_group_order = hand_refresh_group_order;
	}

	public String getDeposit_name() {
		return deposit_name;
	}

	public void setDeposit_name(String deposit_name) {
		this.deposit_name = deposit_name;
	}

	public String getGroup_order() {
		return group_order;
	}

	public void setGroup_order(String group_order) {
		this.group_order = group_order;
	}

	public String getCourier_order() {
		return courier_order;
	}

	public void setCourier_order(String courier_order) {
		this.courier_order = courier_order;
	}

	public int getRank_display_set() {
		return rank_display_set;
	}

	public void setRank_display_set(int rank_display_set) {
		this.rank_display_set = rank_display_set;
	}

	public String getIs_open_own_app_config() {
		return is_open_own_app_config;
	}

	public void setIs_open_own_app_config(String is_open_own_app_config) {
		this.is_open_own_app_config = is_open_own_app_config;
	}

	/**
	 * Returns the Integer field, which is 0 by default thanks to its initializer but can be null
	 * after the Integer overload stores null.
	 */
	public Integer getGroup_grab_order_style() {
		return group_grab_order_style;
	}

	public int getGroup_grab_order_button() {
		return group_grab_order_button;
	}

	public void setGroup_grab_order_button(int group_grab_order_button) {
		this.group_grab_order_button = group_grab_order_button;
	}

	/**
	 * Second overload of setIs_show_order_note; it is the one chosen for Integer arguments and the
	 * only way to reset the field to null.
	 */
	public void setIs_show_order_note(Integer is_show_order_note) {
		this.is_show_order_note = is_show_order_note;
	}

	/**
	 * Chosen for primitive int arguments; the value is autoboxed, so after this call
	 * getGroup_grab_order_style never returns null.
	 */
	public void setGroup_grab_order_style(int group_grab_order_style) {
		this.group_grab_order_style = group_grab_order_style;
	}

	/**
	 * The insurance fields are grouped here at the end; the two switches above are ints defaulting
	 * to 0, while the fields below are strings defaulting to null.
	 */
	private int is_insure;//该城市是否购买骑手保险  1购买 0未购买
	private int is_open_insure;//是否开启保险   1开启 0未开启
	// 保险内容
	private String insure_title;//保险标题内容
	/**
	 * The status codes are kept as text, so a check such as "2".equals(getInsure_status()) stays
	 * false both when unset and when set to another code.
	 */
	private String insure_status;//1 表示未交保险费用  2 表示已经交了保险费用
	private String insure_force_type;    //1 表示强制交保险  0 表示不强制交保险
	private String insure_type;          // 1 表示需要交保险    0  表示不需要保险

	private String insure_message; //某个城市的保险提示信息（购买团队或者公司提供的保险的提示消息）

	private String insure_remark; //保险备注信息

	/**
	 * Stored exactly as received; the class neither parses nor checks it, so an empty or malformed
	 * address reaches callers unchanged.
	 */
	private String pay_url; //用户支付自定义保险时跳转的地址


	public String getInsure_force_type() {
		return insure_force_type;
	}

	public void setInsure_force_type(String insure_force_type) {
		this.insure_force_type = insure_force_type;
	}

	public String getInsure_type() {
		return insure_type;
	}

	public void setInsure_type(String insure_type) {
		this.insure_type = insure_type;
	}

	public String getInsure_message() {
		return insure_message;
	}

	public void setInsure_message(String insure_message) {
		this.insure_message = insure_message;
	}

	public String getInsure_remark() {
		return insure_remark;
	}

	public void setInsure_remark(String insure_remark) {
		this.insure_remark = insure_remark;
	}


	/**
	 * Returns null until setPay_url is called, so a caller that opens this address must check for
	 * null before using it.
	 */
	public String getPay_url() {
		return pay_url;
	}

	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}
}
