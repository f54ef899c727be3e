package com.cx.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * VIP renewal for the server stand-in (see StubServer): the price list and the price of a number
 * of months, signed orders for WeChat Pay and Alipay (the signature is checked as the client makes
 * it), and the order state. An order stays unpaid until a test's own call marks it paid
 * (StubServer.markPaid, standing for the pay provider's notice); only then does the account get
 * its VIP days (30 a month).
 */
final class Pay {
    private static final String BANK = "/cloud/api/V1.0/photo/bank/";
    static final double MONTH_PRICE = 10.0;
    private static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    private static final class Order {
        String no;
        Account account;
        int months;
        double amount;
        String channel;
        boolean paid;
    }

    private final StubServer server;
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    private String lastOrderNo;

    Pay(StubServer server) {
        this.server = server;
        server.route(BANK + "vip/list/", this::vipList);
        server.route(BANK + "renew/calc/result/", this::calc);
        server.route(BANK + "pay/wxpay/purchase/", c -> purchase(c, "wxpay"));
        server.route(BANK + "pay/alipay/purchase/", c -> purchase(c, "alipay"));
        server.route(BANK + "pay/purchase/result/", this::result);
    }

    String lastOrderNo() {
        return lastOrderNo;
    }

    boolean markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) {
            return false;
        }
        if (!o.paid) {
            o.paid = true;
            o.account.addVipDays(30 * o.months, System.currentTimeMillis());
        }
        return true;
    }

    private void vipList(Call c) throws Exception {
        if (server.byUserId.get(c.param("user_id")) == null) {
            c.replyJson(StubServer.answer(505, null));
            return;
        }
        JSONObject data = new JSONObject();
        data.put("price_unit", String.format("%.2f", MONTH_PRICE));
        data.put("list", new JSONArray());
        c.replyJson(StubServer.answer(0, data));
    }

    private void calc(Call c) throws Exception {
        int months = c.intParam("month_qual", 0);
        if (server.byUserId.get(c.param("user_id")) == null || months < 1) {
            c.replyJson(StubServer.answer(901, null));
            return;
        }
        JSONObject data = new JSONObject();
        data.put("rebate", 0);
        data.put("rebate_count", 0);
        data.put("amount", months * MONTH_PRICE);
        data.put("hj", months * MONTH_PRICE);
        data.put("actIds", c.param("act_ids", ""));
        JSONArray privileges = new JSONArray();
        JSONObject room = new JSONObject();
        room.put("title", Account.MAX_COUNT + " photos");
        room.put("subtitle", (30 * months) + " days");
        privileges.add(room);
        data.put("privileges", privileges);
        c.replyJson(StubServer.answer(0, data));
    }

    /** PayApi.createSign: key appended, then MD5 upper-cased 2 + (char sum % 5) times. */
    static String sign(String text) {
        String s = text + "&key=" + SIGN_KEY;
        int sum = 0;
        for (char ch : s.toCharArray()) {
            sum += ch;
        }
        int times = 2 + sum % 5;
        for (int i = 0; i < times; i++) {
            s = Bank.md5(s).toUpperCase();
        }
        return s;
    }

    private static JSONObject failure(String msg) {
        JSONObject f = StubServer.answer(1, null);
        f.put("code", 400);
        f.put("msg", msg);
        return f;
    }

    private void purchase(Call c, String channel) throws Exception {
        Account a = server.byUserId.get(c.param("user_id"));
        String signed = "user_id=" + c.param("user_id") + "&t=" + c.param("t") + "&appId=" + c.param("appId")
                + "&amount=" + c.param("amount") + "&months=" + c.param("months") + "&rebate=" + c.param("rebate")
                + "&act_ids=" + c.param("act_ids");
        int months = c.intParam("months", 0);
        double amount;
        try {
            amount = Double.parseDouble(c.param("amount"));
        } catch (RuntimeException e) {
            amount = -1;
        }
        if (a == null) {
            c.replyJson(StubServer.answer(505, null));
        } else if (!sign(signed).equals(c.param("sign"))) {
            c.replyJson(failure("bad sign"));
        } else if (months < 1 || Math.abs(amount - months * MONTH_PRICE) > 0.001) {
            c.replyJson(failure("wrong price"));
        } else {
            Order o = new Order();
            o.no = "SO" + System.currentTimeMillis() + orders.size();
            o.account = a;
            o.months = months;
            o.amount = amount;
            o.channel = channel;
            orders.put(o.no, o);
            lastOrderNo = o.no;
            String payInfo;
            if (channel.equals("wxpay")) {
                JSONObject wx = new JSONObject();
                wx.put("appid", c.param("appId"));
                wx.put("partnerid", "standin");
                wx.put("prepayid", "wx" + o.no);
                wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("sign", sign("prepayid=wx" + o.no));
                payInfo = wx.toJSONString();
            } else {
                payInfo = "out_trade_no=\"" + o.no + "\"&subject=\"VIP\"&total_fee=\"" + amount + "\"";
            }
            JSONObject data = new JSONObject();
            data.put("order_no", o.no);
            data.put("price", amount);
            data.put("pay_info", Base64.getEncoder().encodeToString(payInfo.getBytes(StandardCharsets.UTF_8)));
            data.put("ids", c.param("act_ids", ""));
            data.put("rebate", 0);
            data.put("payCount", months);
            c.replyJson(StubServer.answer(0, data));
        }
    }

    private void result(Call c) throws Exception {
        Order o = orders.get(c.param("orderNo"));
        if (o == null) {
            c.replyJson(failure("no such order"));
            return;
        }
        JSONObject data = new JSONObject();
        data.put("paid", o.paid);
        data.put("orderNo", o.no);
        data.put("chan_name", o.channel);
        data.put("amount", String.format("%.2f", o.amount));
        data.put("total_day", o.account.allVipDay);
        data.put("act_msg", "");
        c.replyJson(StubServer.answer(0, data));
    }
}
