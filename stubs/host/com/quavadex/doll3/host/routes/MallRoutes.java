// The backend stand-in's paths for the mall area (see Backend.java): the goods sold for money (orders issued for
// WeChat and Alipay), the dolls exchanged for silver (score), the props bought with silver and the gift boxes bought
// with gold (both go into the user's package, MineRoutes'), each with its stock; and the user's exchange records.
// (The user refresh after a payment, getUserInfo, is HomeRoutes'.)
package com.quavadex.doll3.host.routes;

import com.quavadex.doll3.BuildConfig;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.support.http.api.Gift;
import com.quavadex.doll3.support.http.api.MyProp;
import com.quavadex.doll3.support.http.entity.ChargeDeal;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.http.entity.MallDollEntity;
import com.quavadex.doll3.support.http.entity.ScoreHistory;
import com.quavadex.doll3.support.http.entity.User;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MallRoutes {
    /** Entries per page of every mall list. */
    public static final int PAGE = 6;
    /** getScoreList's buyType for dolls exchanged for silver, and for goods bought with money. */
    public static final int BUY_SCORE = 2;
    public static final int BUY_MONEY = 3;
    /** buyStageProperty's buyType: 1 a gift box for gold, 2 a prop for silver. */
    public static final int BOX_FOR_GOLD = 1;
    public static final int PROP_FOR_SILVER = 2;
    /** wxRecharge/aliRecharge type of a goods purchase. */
    public static final int TYPE_GOODS = 6;

    private MallRoutes() {
    }

    /** An order issued for a payment; paid only when the payment service says so (never in this stand-in). */
    public static final class Order {
        public final String no;
        public final String way;
        public final String username;
        public final double amount;
        public final int type;
        public final String dollId;
        public boolean paid;
        /** What wxRecharge answered for it (WeChat orders only). */
        public ChargeDeal deal;

        Order(String no, String way, String username, double amount, int type, String dollId) {
            this.no = no;
            this.way = way;
            this.username = username;
            this.amount = amount;
            this.type = type;
            this.dollId = dollId;
        }
    }

    /** What the mall keeps. */
    public static final class Mall {
        public final List<MallDollEntity> goods = new ArrayList<>();
        public final List<MallDollEntity> dolls = new ArrayList<>();
        public final List<MyProp> props = new ArrayList<>();
        public final List<Gift> gifts = new ArrayList<>();
        /** Each user's exchange records, newest last. */
        public final Map<String, List<ScoreHistory>> records = new HashMap<>();
        /** The orders issued, by order number. */
        public final Map<String, Order> orders = new LinkedHashMap<>();
        private int lastRecord;
        private int lastOrder;
        private int lastPackaged;
    }

    public static Mall mall(Backend backend) {
        HomeRoutes.State home = HomeRoutes.state(backend);
        return backend.keep("mall", () -> startingMall(home));
    }

    public static void register(Backend backend) {
        backend.route("/mall/getDoll", call -> {
            int buyType = call.intParam("buyType", 0);
            if (buyType == BUY_MONEY) {
                List<MallDollEntity> page = page(mall(backend).goods, call.intParam("pageNo", 1));
                for (MallDollEntity e : page) {
                    e.setRestTime(Math.max(0, e.getEndTime() - System.currentTimeMillis()));
                }
                return page;
            }
            if (buyType == BUY_SCORE) {
                return page(mall(backend).dolls, call.intParam("pageNo", 1));
            }
            throw new Backend.Fail(Backend.FAILURE, "无效的商品类型");
        });
        backend.route("/mall/getDollDetail", call -> {
            MallDollEntity e = goods(mall(backend), call.param("dollId"));
            e.setRestTime(Math.max(0, e.getEndTime() - System.currentTimeMillis()));
            return e;
        });
        backend.route("/mall/exchangeDoll", call -> {
            User user = backend.user(call);
            Mall mall = mall(backend);
            int n = call.intParam("buyNo", 0);
            if (call.intParam("buyType", 0) != BUY_SCORE || n < 1) {
                throw new Backend.Fail(Backend.FAILURE, "参数错误");
            }
            MallDollEntity doll = null;
            for (MallDollEntity e : mall.dolls) {
                if (e.getId().equals(call.param("dollId"))) {
                    doll = e;
                }
            }
            if (doll == null) {
                throw new Backend.Fail(Backend.FAILURE, "娃娃不存在");
            }
            if (doll.getExchangeNo() < n) {
                throw new Backend.Fail(Backend.FAILURE, "库存不足");
            }
            int cost = doll.getBuyScore() * n;
            if (user.getScore() < cost) {
                throw new Backend.Fail(Backend.FAILURE, "银币不足");
            }
            user.setScore(user.getScore() - cost);
            doll.setExchangeNo(doll.getExchangeNo() - n);
            record(mall, user, doll.getThemeName(), doll.getThemeIcon(), cost, n);
            return user.getScore();
        });
        backend.route("/mall/getStageProperty", call -> page(mall(backend).props, call.intParam("pageNo", 1)));
        backend.route("/mall/getStagePropertyBox", call -> page(mall(backend).gifts, call.intParam("pageNo", 1)));
        backend.route("/mall/buyStageProperty", call -> {
            User user = backend.user(call);
            Mall mall = mall(backend);
            int id = call.intParam("stagePropertyId", 0);
            int n = call.intParam("buyNo", 0);
            if (n < 1) {
                throw new Backend.Fail(Backend.FAILURE, "参数错误");
            }
            int buyType = call.intParam("buyType", 0);
            if (buyType == PROP_FOR_SILVER) {
                for (MyProp prop : mall.props) {
                    if (prop.getId() == id) {
                        stock(prop.getTotalQty(), n);
                        int cost = prop.getScore() * n;
                        if (user.getScore() < cost) {
                            throw new Backend.Fail(Backend.FAILURE, "银币不足");
                        }
                        user.setScore(user.getScore() - cost);
                        prop.setTotalQty(prop.getTotalQty() - n);
                        toPackage(backend, user, prop.getType(), prop.getName(), prop.getIcon(), 0, n);
                        record(mall, user, prop.getName(), prop.getIcon(), cost, n);
                        return user.getScore();
                    }
                }
            } else if (buyType == BOX_FOR_GOLD) {
                for (Gift gift : mall.gifts) {
                    if (gift.getId() == id) {
                        stock(gift.getTotalQty(), n);
                        int cost = gift.getGold() * n;
                        if (user.getGold() < cost) {
                            throw new Backend.Fail(Backend.FAILURE, "金币不足");
                        }
                        user.setGold(user.getGold() - cost);
                        gift.setTotalQty(gift.getTotalQty() - n);
                        toPackage(backend, user, gift.getType(), gift.getName(), gift.getIcon(), 1, n);
                        return user.getGold();
                    }
                }
            }
            throw new Backend.Fail(Backend.FAILURE, "商品不存在");
        });
        backend.route("/mall/getMyExchangeRecord", call -> {
            List<ScoreHistory> mine = new ArrayList<>(mall(backend).records.getOrDefault(backend.user(call).getUsername(),
                    new ArrayList<>()));
            Collections.reverse(mine);
            return page(mine, call.intParam("pageNo", 1));
        });
        backend.route("/pay/wxRecharge", call -> {
            Order order = order(backend, call, "wx");
            ChargeDeal deal = new ChargeDeal();
            deal.setAppId(BuildConfig.WX_ID);
            deal.setPartnerid("1230000109");
            deal.setPrepay_id(order.no);
            deal.setPackageValue("Sign=WXPay");
            deal.setNonceStr(UUID.randomUUID().toString().replace("-", ""));
            deal.setTimeStamp(String.valueOf(System.currentTimeMillis() / 1000));
            deal.setSignType("MD5");
            // This paySign is the MD5 of the six app-pay fields alone, unlike WeChat Pay, where
            // the MD5 signature also appends the merchant's API key before hashing.
            deal.setPaySign(md5("appid=" + deal.getAppId() + "&noncestr=" + deal.getNonceStr() + "&package="
                    + deal.getPackageValue() + "&partnerid=" + deal.getPartnerid() + "&prepayid=" + deal.getPrepay_id()
                    + "&timestamp=" + deal.getTimeStamp()));
            order.deal = deal;
            return deal;
        });
        backend.route("/pay/aliRecharge", call -> {
            Order order = order(backend, call, "ali");
            // The sign here is the MD5 hex of the order number and amount, although sign_type
            // names RSA2, under which Alipay expects an RSA signature with SHA-256 over the sorted
            // parameters.
            return "out_trade_no=" + order.no + "&total_amount=" + order.amount + "&subject=doll" + order.dollId
                    + "&sign_type=RSA2&sign=" + md5(order.no + order.amount);
        });
    }

    private static Order order(Backend backend, Backend.Call call, String way) {
        User user = backend.user(call);
        Mall mall = mall(backend);
        double amount = Double.parseDouble(call.param("amount"));
        int type = call.intParam("type", 0);
        String dollId = call.param("dollId");
        if (type == TYPE_GOODS && goods(mall, dollId).getAfterReducePrice() != amount) {
            throw new Backend.Fail(Backend.FAILURE, "价格已变动，请刷新");
        }
        if (amount <= 0) {
            throw new Backend.Fail(Backend.FAILURE, "金额错误");
        }
        Order order = new Order(way + (++mall.lastOrder), way, user.getUsername(), amount, type, dollId);
        mall.orders.put(order.no, order);
        return order;
    }

    private static MallDollEntity goods(Mall mall, String dollId) {
        for (MallDollEntity e : mall.goods) {
            if (e.getDollId().equals(dollId)) {
                return e;
            }
        }
        throw new Backend.Fail(Backend.FAILURE, "商品不存在");
    }

    private static void stock(int left, int n) {
        if (left < n) {
            throw new Backend.Fail(Backend.FAILURE, "库存不足");
        }
    }

    /** Puts what was bought into the user's package (MineRoutes'), adding to an entry of the same kind. */
    private static void toPackage(Backend backend, User user, int type, String name, String icon, int isOpen, int n) {
        List<MyProp> bag = MineRoutes.props(backend, user);
        for (MyProp p : bag) {
            if (p.getType() == type && p.getIsOpen() == isOpen) {
                p.setTotalQty(p.getTotalQty() + n);
                return;
            }
        }
        MyProp p = new MyProp();
        p.setId(10000 + (++mall(backend).lastPackaged));
        p.setType(type);
        p.setName(name);
        p.setIcon(icon);
        p.setScore(0);
        p.setGold(0);
        p.setTotalQty(n);
        p.setIsOpen(isOpen);
        bag.add(p);
    }

    private static void record(Mall mall, User user, String name, String icon, int cost, int n) {
        ScoreHistory h = new ScoreHistory();
        h.setId(++mall.lastRecord);
        h.setThemeName(name);
        h.setThemeIcon(icon);
        h.setBuyScore(cost);
        h.setDollAmount(n);
        h.setExchangeTime(System.currentTimeMillis());
        h.setImageList(new ArrayList<>());
        mall.records.computeIfAbsent(user.getUsername(), k -> new ArrayList<>()).add(h);
    }

    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Mall startingMall(HomeRoutes.State home) {
        Mall mall = new Mall();
        // the goods are the dolls of the hall's machines (the first of each group): 去抓它 opens that machine
        List<MachineDetailEntity> goods = home.firstMachines();
        goods = goods.subList(0, Math.min(8, goods.size()));
        long now = System.currentTimeMillis();
        for (int i = 0; i < goods.size(); i++) {
            MallDollEntity e = doll("g" + (i + 1), String.valueOf(1001 + i), goods.get(i).getThemeName());
            e.setMachineId(goods.get(i).getId());
            e.setPrice(59.0 + i * 10);
            e.setAfterReducePrice((399 + i * 100) / 10.0);
            e.setCatchCount(i % 3);
            e.setColor(i % 2 == 0 ? "粉色" : "棕色");
            e.setBuyMemo("下单后48小时内发货，全国包邮");
            e.setStartTime(now - 3_600_000L);
            e.setEndTime(now + (i + 1) * 24 * 3_600_000L);
            mall.goods.add(e);
        }
        String[] dolls = {"小黄鸭", "皮卡兔", "奶油熊", "企鹅宝宝", "小狐狸", "恐龙蛋", "考拉", "小海豹"};
        for (int i = 0; i < dolls.length; i++) {
            MallDollEntity e = doll("s" + (i + 1), String.valueOf(2001 + i), dolls[i]);
            e.setBuyScore(30 + i * 10);
            e.setExchangeNo(20);
            mall.dolls.add(e);
        }
        String[][] props = {{"强抓卡", "20"}, {"双倍银币卡", "30"}, {"免邮券", "40"}, {"加时卡", "15"}};
        for (int i = 0; i < props.length; i++) {
            MyProp p = new MyProp();
            p.setId(301 + i);
            p.setType(i + 1);
            p.setName(props[i][0]);
            p.setIcon("");
            p.setScore(Integer.parseInt(props[i][1]));
            p.setGold(0);
            p.setTotalQty(50);
            p.setIsOpen(0);
            mall.props.add(p);
        }
        String[][] gifts = {{"青铜礼盒", "30", "10", "50"}, {"白银礼盒", "60", "30", "100"}, {"黄金礼盒", "120", "60", "300"}};
        for (int i = 0; i < gifts.length; i++) {
            Gift g = new Gift();
            g.setId(401 + i);
            g.setType(i + 1);
            g.setName(gifts[i][0]);
            g.setIcon("");
            g.setGold(Integer.parseInt(gifts[i][1]));
            g.setMinAmount(Integer.parseInt(gifts[i][2]));
            g.setMaxAmount(Integer.parseInt(gifts[i][3]));
            g.setScore(0);
            g.setTotalQty(30);
            g.setIsOpen(1);
            g.setBuyType(BOX_FOR_GOLD);
            mall.gifts.add(g);
        }
        return mall;
    }

    private static MallDollEntity doll(String id, String dollId, String name) {
        MallDollEntity e = new MallDollEntity();
        e.setId(id);
        e.setDollId(dollId);
        e.setThemeName(name);
        e.setThemeIcon("");
        e.setIntroduce(name);
        e.setLength("25cm");
        e.setWidth("15cm");
        e.setHeight("30cm");
        e.setImageList(new ArrayList<>(Arrays.asList("", "")));
        e.setDetailImg("");
        e.setBuyScore(0);
        e.setExchangeNo(0);
        e.setDollAmount(1);
        e.setCatchCount(0);
        e.setPrice(0.0);
        e.setAfterReducePrice(0.0);
        e.setStartTime(0L);
        e.setEndTime(0L);
        return e;
    }
}
