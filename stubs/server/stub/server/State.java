// Stands in for the courier app's back-end: the in-memory state behind every UrlConstants endpoint, seeded from data.json.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class State {
    private static final List<String> ACTIVE = Arrays.asList("2", "3", "4", "5");
    private static final List<String> COLLECTABLE = Arrays.asList("2", "3", "4");

    private final JSONObject courier, deposit, logs;
    private final JSONArray orders, devices, modes;
    private final Map<String, JSONObject> payLogs = new LinkedHashMap<>();
    private final Map<String, JSONObject> couriers = new LinkedHashMap<>();
    private final long t0 = System.currentTimeMillis();
    private int mode;
    private BigDecimal balance;
    private String courierTag;
    private long lastLocation;

    State(JSONObject d) {
        relativeTimes(d);
        courier = d.getJSONObject("courier");
        couriers.put(courier.getString("tel"), courier);
        for (Object o : d.getJSONArray("other_couriers")) {
            JSONObject c = JSON.parseObject(courier.toJSONString());
            c.putAll((JSONObject) o);
            couriers.put(c.getString("tel"), c);
        }
        deposit = d.getJSONObject("deposit");
        logs = d.getJSONObject("abnormal_order_log");
        devices = d.getJSONArray("login_devices");
        modes = d.getJSONArray("modes");
        mode = d.getIntValue("mode");
        balance = d.getBigDecimal("balance");
        courierTag = d.getString("courier_tag");
        lastLocation = t0 - d.getLongValue("last_location_minutes") * 60000;
        orders = new JSONArray();
        for (Object o : d.getJSONArray("orders")) {
            JSONObject order = JSON.parseObject(d.getString("order_defaults"));
            order.putAll((JSONObject) o);
            orders.add(order);
        }
    }

    /** Every text "now-N" in the data file becomes the time N minutes before the start. */
    private void relativeTimes(Object node) {
        if (node instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) node).entrySet()) {
                if (e.getValue() instanceof String && ((String) e.getValue()).matches("now-\\d+"))
                    e.setValue(time(t0 - Long.parseLong(((String) e.getValue()).substring(4)) * 60000));
                else relativeTimes(e.getValue());
            }
        } else if (node instanceof JSONArray) {
            for (Object o : (JSONArray) node) relativeTimes(o);
        }
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static JSONObject ok(String message, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", 200);
        r.put("message", message);
        r.put("data", data);
        return r;
    }

    static JSONObject fail(int code, String message) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("message", message);
        return r;
    }

    private JSONObject find(String id) {
        for (Object o : orders)
            if (((JSONObject) o).getString("order_id").equals(id)) return (JSONObject) o;
        return null;
    }

    /** The order as sent: the running times advance from the stored values while it is active. */
    private JSONObject view(JSONObject o) {
        JSONObject v = o.clone();
        if (ACTIVE.contains(o.getString("status"))) {
            long s = (System.currentTimeMillis() - t0) / 1000;
            v.put("count_down", (int) Math.max(0, o.getIntValue("count_down") - s));
            v.put("delayTime", (int) Math.min(courier.getIntValue("delayed_grab_order"), o.getIntValue("delayTime") + s));
            v.put("out_times", o.getLongValue("out_times") + (o.getIntValue("out_time_type") == -1 ? -s : s));
        }
        return v;
    }

    private void setStatus(JSONObject o, String status) {
        if (!ACTIVE.contains(status)) {
            JSONObject v = view(o);
            for (String k : new String[]{"count_down", "delayTime", "out_times"}) o.put(k, v.get(k));
        }
        o.put("status", status);
        o.put("update_time", time(System.currentTimeMillis()));
    }

    private static double[] point(String tag) {
        String[] p = tag == null ? new String[0] : tag.split(",");
        return p.length < 2 ? null : new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])};
    }

    /** Great-circle distance in km between two "lng,lat" tags; unknown points are infinitely far. */
    private static double km(String a, String b) {
        double[] p = point(a), q = point(b);
        if (p == null || q == null) return Double.MAX_VALUE;
        double la1 = Math.toRadians(p[1]), la2 = Math.toRadians(q[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(q[0] - p[0]) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---- courier ----

    /** The courier named by the request's "tel" header; the seed courier when there is none or it is unknown. */
    private JSONObject courier(Map<String, String> p) {
        return couriers.getOrDefault(p.get("tel"), courier);
    }

    JSONObject info(Map<String, String> p) {
        return ok("获取成功", courier(p));
    }

    JSONObject todayStat(Map<String, String> p) {
        String today = time(System.currentTimeMillis()).substring(0, 10);
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (Object x : orders) {
            JSONObject o = (JSONObject) x;
            if ("6".equals(o.getString("status")) && o.getString("update_time").startsWith(today)) {
                count++;
                money = money.add(new BigDecimal(o.getString("pay_fee")));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("count", count);
        d.put("money", money.toPlainString());
        d.put("balance", balance.toPlainString());
        return ok("获取成功", d);
    }

    JSONObject openOtherMode(Map<String, String> p) {
        String m = p.getOrDefault("mode", "");
        if (!m.matches("\\d+") || !modes.contains(Integer.parseInt(m))) return fail(400, "您未开通该模式");
        mode = Integer.parseInt(m);
        return ok("切换成功", JSON.parseObject("{\"mode\":" + mode + "}"));
    }

    JSONObject gpsState(Map<String, String> p) {
        boolean stale = System.currentTimeMillis() - lastLocation > 10 * 60000;
        JSONObject d = new JSONObject(true);
        d.put("tag_state", stale ? 1 : 0);
        d.put("tag_remind", stale ? "超过10分钟未回传位置" : "");
        d.put("is_upload_on", "1".equals(courier(p).getString("courier_position_upload")) ? "1" : "-1");
        return ok("获取成功", d);
    }

    JSONObject uploadLocationLog(Map<String, String> p) {
        Object log;
        try {
            log = JSON.parse(p.getOrDefault("log", ""));
        } catch (Exception e) {
            log = null;
        }
        int n = log instanceof JSONArray ? ((JSONArray) log).size() : log instanceof JSONObject ? 1 : 0;
        if (n == 0) return fail(400, "日志为空");
        lastLocation = System.currentTimeMillis();
        return ok("上传成功", JSON.parseObject("{\"count\":" + n + "}"));
    }

    JSONObject loginDevices(Map<String, String> p) {
        return ok("获取成功", devices);
    }

    JSONObject deposit(Map<String, String> p) {
        return ok("获取成功", deposit);
    }

    // ---- pay ----

    JSONObject payUrl(Map<String, String> p, String base) {
        String type = p.getOrDefault("pay_type", "");
        String allowed = courier(p).getJSONObject("team").getString("payment_type");
        if (!(type.equals(allowed) || "3".equals(allowed) && (type.equals("1") || type.equals("2"))))
            return fail(400, "不支持的支付方式");
        String id = String.valueOf(payLogs.size() + 1);
        JSONObject log = new JSONObject(true);
        log.put("log_id", id);
        log.put("pay_type", type);
        log.put("money", p.getOrDefault("money", deposit.getString("deposit_money")));
        log.put("status", "-1");
        payLogs.put(id, log);
        JSONObject d = new JSONObject(true);
        d.put("pay_url", base + "pay/page?log_id=" + id);
        d.put("log_id", id);
        return ok("获取成功", d);
    }

    /** Billing: a pay log is unpaid until a test marks it paid through markPaid. */
    JSONObject payStatus(Map<String, String> p) {
        JSONObject log = payLogs.get(p.get("log_id"));
        if (log == null) return fail(404, "支付记录不存在");
        return ok("获取成功", JSON.parseObject("{\"status\":\"" + log.getString("status") + "\"}"));
    }

    JSONObject markPaid(Map<String, String> p) {
        JSONObject log = payLogs.get(p.get("log_id"));
        if (log == null) return fail(404, "支付记录不存在");
        log.put("status", "1");
        deposit.put("status", "1");
        return ok("已标记支付", log);
    }

    String payPage(Map<String, String> p) {
        JSONObject log = payLogs.get(p.get("log_id"));
        String text = log == null ? "支付记录不存在"
                : "支付单 " + log.getString("log_id") + "，金额 ￥" + log.getString("money") + "，" + ("1".equals(log.getString("status")) ? "已支付" : "未支付");
        if (p.containsKey("order_id")) text = "订单 " + p.get("order_id") + " 到店付款 ￥" + p.get("money");
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + text + "</h3></body></html>";
    }

    /** The deposit agreement ("deposit") or the courier disclaimer ("disclaimer") the payment popup links to. */
    String agreementPage(String name) {
        String text = name.equals("deposit") ? deposit.getString("deposit_name") + "协议：向" + courier.getJSONObject("team").getString("team_name") + "缴纳 ￥" + deposit.getString("deposit_money")
                : name.equals("disclaimer") ? "配送员免责协议：" + courier.getJSONObject("real_name_auth").getString("real_name") : "页面不存在";
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + text + "</h3></body></html>";
    }

    // ---- orders ----

    /** The active orders, and signed ones whose meal still waits in a cupboard (box_status 0). */
    JSONObject current(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (Object x : orders) {
            JSONObject o = (JSONObject) x;
            if (ACTIVE.contains(o.getString("status")) || "6".equals(o.getString("status"))
                    && o.getJSONObject("cupboard_info").getIntValue("box_status") == 0) list.add(view(o));
        }
        return ok("获取成功", list);
    }

    JSONObject detail(Map<String, String> p) {
        JSONObject o = find(p.get("order_id"));
        if (o == null) return fail(404, "订单不存在");
        JSONObject d = new JSONObject(true);
        d.put("order", view(o));
        JSONArray l = logs.getJSONArray(o.getString("order_id"));
        d.put("abnormal_order_log", l == null ? new JSONArray() : l);
        return ok("获取成功", d);
    }

    /** One action on an order: grab 2→4, take 3→4, deny 3→7, arrive (4, sets arrive_times), leave 4→5, over 5→6, put meal box -1→0, cancel 0→-1. */
    JSONObject step(Map<String, String> p, String action) {
        JSONObject o = find(p.get("order_id"));
        if (o == null) return fail(404, "订单不存在");
        String s = o.getString("status");
        JSONObject cup = o.getJSONObject("cupboard_info");
        switch (action) {
            case "grab":
                if (!s.equals("2")) break;
                if (view(o).getIntValue("count_down") > 0) return fail(400, "抢单倒计时未结束");
                setStatus(o, "4");
                return ok("抢单成功", view(o));
            case "take":
                if (!s.equals("3")) break;
                setStatus(o, "4");
                return ok("接单成功", view(o));
            case "deny":
                if (!s.equals("3")) break;
                setStatus(o, "7");
                return ok("拒单成功", view(o));
            case "arrive":
                if (!s.equals("4")) break;
                if (o.getLongValue("arrive_times") > 0) return fail(400, "已到店，请勿重复操作");
                o.put("arrive_times", System.currentTimeMillis() / 1000);
                o.put("update_time", time(System.currentTimeMillis()));
                return ok("到店成功", view(o));
            case "leave":
                if (!s.equals("4")) break;
                if (o.getLongValue("arrive_times") == 0) return fail(400, "请先到店");
                setStatus(o, "5");
                return ok("离店成功", view(o));
            case "over":
                if (!s.equals("5")) break;
                setStatus(o, "6");
                balance = balance.add(new BigDecimal(o.getString("pay_fee")));
                return ok("送达成功", view(o));
            case "putMeal":
                if (!s.equals("5") || cup.getIntValue("box_status") != -1) break;
                List<String> used = new ArrayList<>();
                for (Object x : orders) {
                    JSONObject c = ((JSONObject) x).getJSONObject("cupboard_info");
                    if (c.getIntValue("box_status") == 0) used.add(c.getString("box_name"));
                }
                int box = 1;
                while (used.contains(String.format("A%02d", box))) box++;
                cup.put("box_status", 0);
                cup.put("box_name", String.format("A%02d", box));
                cup.put("get_code", String.format("%06d", Math.abs((o.getString("order_id") + System.nanoTime()).hashCode()) % 1000000));
                return ok("存餐成功", view(o));
            case "cancelPutMeal":
                if (cup.getIntValue("box_status") != 0) break;
                cup.put("box_status", -1);
                cup.put("box_name", "");
                cup.put("get_code", "");
                return ok("已撤销存餐", view(o));
        }
        return fail(400, "订单状态已变更，无法操作");
    }

    JSONObject receiptQr(Map<String, String> p, String base) {
        JSONObject o = find(p.get("order_id"));
        if (o == null) return fail(404, "订单不存在");
        String fee = o.getString("merchant_pay_fee");
        if (fee == null || fee.isEmpty() || new BigDecimal(fee).signum() == 0) return fail(400, "该订单无需到店付款");
        JSONObject d = new JSONObject(true);
        d.put("pay_content", base + "pay/page?order_id=" + o.getString("order_id") + "&money=" + fee);
        d.put("order_price", fee);
        return ok("获取成功", d);
    }

    JSONObject history(Map<String, String> p) {
        String search = p.getOrDefault("search", "").trim();
        if (search.isEmpty()) return fail(400, "请输入搜索内容");
        List<String> statuses = Arrays.asList(p.getOrDefault("status", "2,3,4,5,6,7").split(","));
        int page = Integer.parseInt(p.getOrDefault("page", "1")), size = Integer.parseInt(p.getOrDefault("size", "15"));
        List<JSONObject> hits = new ArrayList<>();
        for (Object x : orders) {
            JSONObject o = (JSONObject) x;
            if (!statuses.contains(o.getString("status"))) continue;
            for (String k : new String[]{"order_mark", "get_name", "customer_name", "user_tel", "customer_tel", "get_address", "customer_address"}) {
                String v = o.getString(k);
                if (v != null && v.contains(search)) {
                    hits.add(o);
                    break;
                }
            }
        }
        hits.sort((a, b) -> b.getString("update_time").compareTo(a.getString("update_time")));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(hits.size(), page * size); i++) list.add(view(hits.get(i)));
        return ok("获取成功", list);
    }

    /** Pickups ("4") and deliveries ("5") of the given orders, nearest next, each pickup before its delivery. */
    JSONObject path(Map<String, String> p) {
        String ids = p.getOrDefault("order_ids", "").trim();
        if (ids.isEmpty()) return fail(400, "请选择订单");
        List<Object[]> open = new ArrayList<>();
        for (String id : ids.split(",")) {
            JSONObject o = find(id.trim());
            if (o == null) return fail(404, "订单不存在：" + id);
            String s = o.getString("status");
            if (!ACTIVE.contains(s)) return fail(400, "订单" + id + "已结束，无法规划路径");
            open.add(new Object[]{o, s.equals("5") ? "5" : "4"});
        }
        String pos = p.getOrDefault("courier_tag", courierTag);
        JSONArray route = new JSONArray();
        while (!open.isEmpty()) {
            Object[] next = null;
            double best = 0;
            for (Object[] c : open) {
                double d = km(pos, stopTag(c));
                if (next == null || d < best) {
                    next = c;
                    best = d;
                }
            }
            open.remove(next);
            JSONObject row = view((JSONObject) next[0]);
            row.put("type", next[1]);
            route.add(row);
            if (point(stopTag(next)) != null) pos = stopTag(next);
            if (next[1].equals("4")) open.add(new Object[]{next[0], "5"});
        }
        return ok("获取成功", route);
    }

    private static String stopTag(Object[] stop) {
        return ((JSONObject) stop[0]).getString(stop[1].equals("4") ? "get_tag" : "customer_tag");
    }

    /** Changes the customer's ("customer") or the pickup's ("get") address and tag and logs the change. */
    JSONObject updateAddress(Map<String, String> p, String who) {
        JSONObject o = find(p.get("order_id"));
        if (o == null) return fail(404, "订单不存在");
        if (!ACTIVE.contains(o.getString("status"))) return fail(400, "订单已结束，无法修改地址");
        String address = p.get("new_" + who + "_address"), tag = p.get("new_" + who + "_tag");
        if (address == null && tag == null) return fail(400, "您未填写变更信息");
        if (p.containsKey("current_tag")) courierTag = p.get("current_tag");
        JSONObject log = new JSONObject(true);
        log.put("create_time", time(System.currentTimeMillis()));
        log.put("contact_name", courier(p).getJSONObject("real_name_auth").getString("real_name"));
        log.put("contact_tel", courier(p).getString("tel"));
        log.put("desc", who.equals("customer") ? "骑手修改顾客地址" : "骑手修改取货地址");
        log.put("old_distance", o.getString("distance"));
        log.put("old_customer_tag", o.getString("customer_tag"));
        log.put("old_get_tag", o.getString("get_tag"));
        if (address != null) o.put(who + "_address", address);
        if (tag != null) o.put(who + "_tag", tag);
        double km = km(o.getString("get_tag"), o.getString("customer_tag"));
        if (km != Double.MAX_VALUE) o.put("distance", String.format("%.2f", km));
        log.put("new_distance", o.getString("distance"));
        log.put("new_customer_tag", o.getString("customer_tag"));
        log.put("new_get_tag", o.getString("get_tag"));
        log.put("abnormal_type", "2");
        log.put("is_deduct", 0);
        log.put("old_pay_fee", o.getString("pay_fee"));
        log.put("new_pay_fee", o.getString("pay_fee"));
        log.put("picture_proof", "");
        if (!logs.containsKey(o.getString("order_id"))) logs.put(o.getString("order_id"), new JSONArray());
        logs.getJSONArray(o.getString("order_id")).add(log);
        o.put("update_time", log.getString("create_time"));
        return ok("修改成功", view(o));
    }

    /** Orders not yet collected whose customer phone ends in the code; ',' stands for any digit. */
    JSONObject byTelCode(Map<String, String> p) {
        String code = p.getOrDefault("tel_code", "");
        if (!code.matches("[0-9,]{4}")) return fail(400, "请输入手机尾号四位");
        String regex = ".*" + code.replace(",", "\\d");
        JSONArray list = new JSONArray();
        for (Object x : orders) {
            JSONObject o = (JSONObject) x;
            if (COLLECTABLE.contains(o.getString("status")) && o.getString("user_tel").matches(regex)) list.add(view(o));
        }
        return ok("获取成功", list);
    }

    JSONObject acceptByTelCode(Map<String, String> p) {
        JSONObject o = find(p.get("order_id"));
        if (o == null) return fail(404, "订单不存在");
        if (!COLLECTABLE.contains(o.getString("status"))) return fail(400, "订单状态已变更，无法收单");
        setStatus(o, "5");
        return ok("收单成功", view(o));
    }

    JSONObject batchCollect(Map<String, String> p) {
        if (courier(p).getIntValue("scan_collect_mode") == 0) return fail(400, "您的团队未对您开放收单权限");
        String ids = p.getOrDefault("order_id", "").trim();
        if (ids.isEmpty()) return fail(400, "请选择订单");
        if (point(p.get("courier_tag")) != null) courierTag = p.get("courier_tag");
        int success = 0, failed = 0;
        for (String id : ids.split(",")) {
            JSONObject o = find(id.trim());
            if (o != null && COLLECTABLE.contains(o.getString("status"))) {
                setStatus(o, "5");
                success++;
            } else failed++;
        }
        JSONObject d = new JSONObject(true);
        d.put("success_count", success);
        d.put("fail_count", failed);
        return ok("收单完成", d);
    }
}
