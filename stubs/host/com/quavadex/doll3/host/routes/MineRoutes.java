// The backend stand-in's paths for the mine area (see Backend.java): the server cards of the Mine tab, each user's
// dolls (not shipped, shipped; the game, compose and fanqie routes add the dolls won, collected and redeemed) with
// buy-back for silver and dismantling into chips, the buy-back records, the props and gift boxes in the user's
// package (opening a box pays out gold), the profile (nickname, sex, birthday, avatar), the delivery addresses and
// the feedback. The user's balances live on the User itself (getUserInfo is HomeRoutes',
// changePlayPay is GameRoutes').
package com.quavadex.doll3.host.routes;

import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.support.http.api.Box;
import com.quavadex.doll3.support.http.api.ButtonConfig;
import com.quavadex.doll3.support.http.api.MyProp;
import com.quavadex.doll3.support.http.entity.DeliveryAddress;
import com.quavadex.doll3.support.http.entity.Doll;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.http.entity.MyDolls;
import com.quavadex.doll3.support.http.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MineRoutes {
    /** Entries per page of the doll, buy-back and package lists. */
    public static final int PAGE = 10;
    /** Doll states: 1 not shipped, 3 shipped, 7 bought back for silver (Doll.state). */
    public static final int DOLL_KEPT = 1;
    public static final int DOLL_SHIPPED = 3;
    public static final int DOLL_BOUGHT_BACK = 7;
    /** Where a doll came from (Doll.source): 7 composed, 8 won at a machine, 10 redeemed for chips. */
    public static final int FROM_COMPOSE = 7;
    public static final int FROM_GRAB = 8;
    public static final int FROM_CHIPS = 10;
    /** Gold that comes out of a gift box, by box type (1 bronze, 2 silver, 3 gold). */
    public static final int[] BOX_GOLD = {0, 20, 60, 150};
    public static final String[] BOX_NAMES = {"", "青铜礼盒", "白银礼盒", "黄金礼盒"};

    private MineRoutes() {
    }

    /** One piece of feedback as the server received it. */
    public static final class Feedback {
        public final String username;
        public final String content;
        public final String contactWay;

        Feedback(String username, String content, String contactWay) {
            this.username = username;
            this.content = content;
            this.contactWay = contactWay;
        }
    }

    /** What the server keeps for the mine area, by username. */
    public static final class Mine {
        public final Map<String, List<Doll>> dolls = new HashMap<>();
        public final Map<String, List<Doll>> buyBacks = new HashMap<>();
        public final Map<String, List<MyProp>> props = new HashMap<>();
        public final Map<String, List<DeliveryAddress>> addresses = new HashMap<>();
        /** The avatar files uploaded, by the URL the server gave them. */
        public final Map<String, byte[]> avatars = new HashMap<>();
        public final List<Feedback> feedback = new ArrayList<>();
        public final List<ButtonConfig> buttons = new ArrayList<>();
        private int lastId;
    }

    public static Mine mine(Backend backend) {
        return backend.keep("mine", () -> startingMine(backend));
    }

    /** The user's dolls (all states but bought back), made with the starting dolls on first use. */
    public static List<Doll> dolls(Backend backend, User user) {
        Mine mine = mine(backend);
        return mine.dolls.computeIfAbsent(user.getUsername(), k -> startingDolls(backend, mine));
    }

    /**
     * Puts a doll the user has got (won, composed, redeemed) at the top of the user's dolls, kept: the doll's own
     * fields come from where it was got, the list's fields (id unless given, state, source, times) from here.
     */
    public static void addDoll(Backend backend, User user, Doll doll, int source) {
        Mine mine = mine(backend);
        long now = System.currentTimeMillis();
        if (doll.getId() == null) {
            doll.setId(String.valueOf(++mine.lastId));
        }
        if (doll.getDismantleChip() == null) {
            doll.setDismantleChip(0);
        }
        doll.setState(DOLL_KEPT);
        doll.setSource(source);
        doll.setBuyGold("0");
        doll.setBuyScore("0");
        doll.setDollAmount("");
        doll.setAddTime(now);
        doll.setBackTime(0);
        doll.setStoreDueTime(now + 30 * 86_400_000L);
        doll.setMixTime(0L);
        doll.setMixRestTime(0L);
        doll.setSynthetiseId(0);
        dolls(backend, user).add(0, doll);
    }

    /** The user's props and gift boxes, made with the starting ones on first use. */
    public static List<MyProp> props(Backend backend, User user) {
        Mine mine = mine(backend);
        return mine.props.computeIfAbsent(user.getUsername(), k -> startingProps(mine));
    }

    public static List<DeliveryAddress> addresses(Backend backend, User user) {
        return mine(backend).addresses.computeIfAbsent(user.getUsername(), k -> new ArrayList<>());
    }

    public static List<Doll> buyBacks(Backend backend, User user) {
        return mine(backend).buyBacks.computeIfAbsent(user.getUsername(), k -> new ArrayList<>());
    }

    public static void register(Backend backend) {
        backend.route("/homepage/getSingleButton", call -> {
            backend.user(call);
            return mine(backend).buttons;
        });
        backend.route("/doll/getMyDolls", call -> {
            User user = backend.user(call);
            int state = call.intParam("state", DOLL_KEPT);
            List<Doll> matching = new ArrayList<>();
            for (Doll doll : dolls(backend, user)) {
                if (doll.getState() == state) {
                    matching.add(doll);
                }
            }
            MyDolls answer = new MyDolls();
            answer.setCount(matching.size());
            answer.setResult(page(matching, call.intParam("pageNo", 1)));
            return answer;
        });
        backend.route("/doll/getMyBuyBackRecord", call -> {
            List<Doll> records = new ArrayList<>(buyBacks(backend, backend.user(call)));
            java.util.Collections.reverse(records);
            return page(records, call.intParam("pageNo", 1));
        });
        backend.route("/doll/buyBackScoreDoll", call -> {
            User user = backend.user(call);
            Doll doll = takeKeptDoll(backend, user, call.param("id"));
            user.setScore(user.getScore() + doll.getBackScore());
            doll.setState(DOLL_BOUGHT_BACK);
            doll.setBackTime(System.currentTimeMillis());
            buyBacks(backend, user).add(doll);
            return user.getScore();
        });
        backend.route("/doll/decomposeDoll", call -> {
            User user = backend.user(call);
            Doll doll = takeKeptDoll(backend, user, call.param("recordId"));
            user.setChip(user.getChip() + doll.getDismantleChip());
            return null;
        });
        backend.route("/doll/getMyProp", call ->
                page(props(backend, backend.user(call)), call.intParam("pageNo", 1)));
        backend.route("/doll/getPropInBox", call -> {
            User user = backend.user(call);
            int type = call.intParam("type", 0);
            for (Iterator<MyProp> it = props(backend, user).iterator(); it.hasNext(); ) {
                MyProp prop = it.next();
                if (prop.getIsOpen() == 1 && prop.getType() == type && prop.getTotalQty() > 0) {
                    prop.setTotalQty(prop.getTotalQty() - 1);
                    if (prop.getTotalQty() == 0) {
                        it.remove();
                    }
                    int gold = type < BOX_GOLD.length ? BOX_GOLD[type] : 0;
                    user.setGold(user.getGold() + gold);
                    Box box = new Box();
                    box.setName("金币");
                    box.setIcon("");
                    box.setAmount(gold);
                    return box;
                }
            }
            throw new Backend.Fail(Backend.FAILURE, "没有可以打开的礼盒");
        });
        backend.route("/my/updateNickname", call -> {
            User user = backend.user(call);
            String nickname = call.param("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                throw new Backend.Fail(Backend.FAILURE, "昵称不能为空");
            }
            user.setNickname(nickname);
            return null;
        });
        backend.route("/my/updateUserInfo", call -> {
            User user = backend.user(call);
            String nickname = call.param("nickname");
            if (nickname != null) {
                if (nickname.trim().isEmpty()) {
                    throw new Backend.Fail(Backend.FAILURE, "昵称不能为空");
                }
                user.setNickname(nickname);
            }
            if (call.param("sex") != null) {
                int sex = call.intParam("sex", 0);
                if (sex != User.SEX_MALE && sex != User.SEX_FEMALE) {
                    throw new Backend.Fail(Backend.FAILURE, "性别错误");
                }
                user.setSex(sex);
            }
            if (call.param("birthday") != null) {
                long birthday = Long.parseLong(call.param("birthday").trim());
                if (birthday > System.currentTimeMillis()) {
                    throw new Backend.Fail(Backend.FAILURE, "生日不能晚于今天");
                }
                user.setBirthday(birthday);
            }
            byte[] avatar = call.files.get("avatar");
            if (avatar == null) {
                return "";
            }
            if (avatar.length == 0) {
                throw new Backend.Fail(Backend.FAILURE, "头像文件为空");
            }
            Mine mine = mine(backend);
            String url = backend.url() + "/avatar/" + user.getUsername() + "-" + (++mine.lastId) + ".jpg";
            mine.avatars.put(url, avatar);
            user.setAvatar(url);
            return url;
        });
        backend.route("/my/getMyAddress", call -> addresses(backend, backend.user(call)));
        backend.route("/my/saveAddress", call -> {
            User user = backend.user(call);
            String name = required(call, "name", "请输入收货人姓名");
            String mobile = required(call, "mobile", "请输入手机号码");
            if (!mobile.matches("1\\d{10}")) {
                throw new Backend.Fail(Backend.FAILURE, "手机号码格式不正确");
            }
            String provinceCode = required(call, "proviceCode", "请选择省市地区");
            String cityCode = required(call, "cityCode", "请选择省市地区");
            String areaCode = required(call, "areaCode", "请选择省市地区");
            String area = required(call, "area", "请选择省市地区");
            String detail = required(call, "address", "请填写详细地址");
            List<DeliveryAddress> list = addresses(backend, user);
            String id = call.param("id");
            DeliveryAddress address = null;
            if (id != null && !id.isEmpty()) {
                for (DeliveryAddress a : list) {
                    if (a.getId().equals(id)) {
                        address = a;
                    }
                }
                if (address == null) {
                    throw new Backend.Fail(Backend.FAILURE, "地址不存在");
                }
            } else {
                address = new DeliveryAddress();
                address.setId(String.valueOf(++mine(backend).lastId));
                list.add(address);
            }
            boolean isDefault = call.intParam("isDefault", 0) == DeliveryAddress.DEFAULT_YES || list.size() == 1;
            if (isDefault) {
                for (DeliveryAddress a : list) {
                    a.setIsDefault(DeliveryAddress.DEFAULT_NO);
                }
            }
            address.setName(name);
            address.setMobile(mobile);
            address.setProviceCode(provinceCode);
            address.setCityCode(cityCode);
            address.setAreaCode(areaCode);
            address.setArea(area);
            address.setAddress(detail);
            address.setIsDefault(isDefault ? DeliveryAddress.DEFAULT_YES : DeliveryAddress.DEFAULT_NO);
            return null;
        });
        backend.route("/my/subFeedback", call -> {
            User user = backend.user(call);
            String content = required(call, "content", "请输入反馈内容");
            String contactWay = required(call, "contactWay", "请输入联系方式");
            mine(backend).feedback.add(new Feedback(user.getUsername(), content, contactWay));
            return "提交成功";
        });
    }

    /** Removes and returns the user's doll by id, if it is still kept (not shipped) and may be sold or dismantled. */
    private static Doll takeKeptDoll(Backend backend, User user, String id) {
        for (Iterator<Doll> it = dolls(backend, user).iterator(); it.hasNext(); ) {
            Doll doll = it.next();
            if (doll.getId().equals(id)) {
                if (doll.getState() != DOLL_KEPT || doll.getType() != 1) {
                    throw new Backend.Fail(Backend.FAILURE, "该娃娃不能回购或分解");
                }
                it.remove();
                return doll;
            }
        }
        throw new Backend.Fail(Backend.FAILURE, "娃娃不存在");
    }

    private static String required(Backend.Call call, String name, String message) {
        String value = call.param(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Backend.Fail(Backend.FAILURE, message);
        }
        return value;
    }

    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    private static Mine startingMine(Backend backend) {
        Mine mine = new Mine();
        String[][] buttons = {{"邀请好友", "/invite/index"}, {"我的消息", "/inform/myInform"}};
        for (String[] b : buttons) {
            ButtonConfig button = new ButtonConfig();
            button.setMemo(b[0]);
            button.setLink(backend.url() + b[1]);
            button.setImagePath("");
            mine.buttons.add(button);
        }
        return mine;
    }

    private static List<Doll> startingDolls(Backend backend, Mine mine) {
        List<Doll> dolls = new ArrayList<>();
        // the machines they were got at: one of each group of the home hall
        List<MachineDetailEntity> machines = HomeRoutes.state(backend).firstMachines();
        long now = System.currentTimeMillis();
        // name, state, source, silver when bought back, chips when dismantled
        Object[][] rows = {
                {"奶油熊", DOLL_KEPT, 8, 40, 12},
                {"小黄鸭", DOLL_KEPT, 8, 30, 9},
                {"招财猫", DOLL_KEPT, 4, 50, 15},
                {"草莓兔", DOLL_SHIPPED, 8, 30, 9},
        };
        for (int i = 0; i < rows.length; i++) {
            Doll doll = new Doll();
            doll.setId(String.valueOf(++mine.lastId));
            doll.setMachineId(machines.get(i % machines.size()).getId());
            doll.setThemeName((String) rows[i][0]);
            doll.setThemeIcon("");
            doll.setImageList(new ArrayList<>(Arrays.asList("", "")));
            doll.setLength("20cm");
            doll.setWidth("15cm");
            doll.setHeight("25cm");
            doll.setIntroduce((String) rows[i][0]);
            doll.setState((Integer) rows[i][1]);
            doll.setSource((Integer) rows[i][2]);
            doll.setBackScore((Integer) rows[i][3]);
            doll.setDismantleChip((Integer) rows[i][4]);
            doll.setBackGold(0);
            doll.setGold(0);
            doll.setBuyGold("0");
            doll.setBuyScore("0");
            doll.setDollAmount("");
            doll.setAddTime(now - (i + 1) * 86_400_000L);
            doll.setBackTime(0);
            doll.setStoreDueTime(now + 30 * 86_400_000L);
            doll.setMixTime(0L);
            doll.setMixRestTime(0L);
            doll.setSynthetiseId(0);
            doll.setType(1);
            dolls.add(doll);
        }
        return dolls;
    }

    private static List<MyProp> startingProps(Mine mine) {
        List<MyProp> props = new ArrayList<>();
        props.add(prop(++mine.lastId, 1, "强抓卡", 2, 0));
        props.add(prop(++mine.lastId, 1, BOX_NAMES[1], 1, 1));
        props.add(prop(++mine.lastId, 2, BOX_NAMES[2], 2, 1));
        return props;
    }

    private static MyProp prop(int id, int type, String name, int qty, int isOpen) {
        MyProp p = new MyProp();
        p.setId(id);
        p.setType(type);
        p.setName(name);
        p.setIcon("");
        p.setScore(0);
        p.setGold(0);
        p.setTotalQty(qty);
        p.setIsOpen(isOpen);
        return p;
    }
}
