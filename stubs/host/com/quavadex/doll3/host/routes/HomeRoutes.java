// The backend stand-in's paths for the home area (see Backend.java): the user's balances, the home page (banners,
// shortcuts, categories, machine groups, the hall), the notice popup, the machines of a group, and what the server
// pushes to the hall chat room and to the user through the NIM stand-in.
package com.quavadex.doll3.host.routes;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.support.http.api.PopConfig;
import com.quavadex.doll3.support.http.entity.BannerEntity;
import com.quavadex.doll3.support.http.entity.Hall;
import com.quavadex.doll3.support.http.entity.HomeConfig;
import com.quavadex.doll3.support.http.entity.MachineCategory;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.http.entity.MachineGroup;
import com.quavadex.doll3.support.http.entity.MachineItemEntity;
import com.quavadex.doll3.support.http.entity.ShortcutItem;
import com.quavadex.doll3.support.http.entity.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeRoutes {
    /** The chat room of the hall, which every home screen enters. */
    public static final String HALL_ROOM = "hall-1";
    /** Groups or machines in one page of a list. */
    public static final int PAGE_SIZE = 6;

    public static final String STATE_FREE = "空闲中";
    public static final String STATE_PLAYING = "游戏中";
    public static final String STATE_CHECKING = "维护中";
    /** The group state colours the app knows (CommonHelper.showGroupState): free, playing, checking. */
    public static final int COLOR_FREE = 0;
    public static final int COLOR_PLAYING = 1;
    public static final int COLOR_CHECKING = 2;

    private HomeRoutes() {
    }

    /** What the server keeps for the home area. */
    public static class State {
        public final List<BannerEntity> banners = new ArrayList<>();
        public final List<ShortcutItem> shortcuts = new ArrayList<>();
        public final List<MachineCategory> categories = new ArrayList<>();
        /** The groups of each category, by category id. */
        public final Map<String, List<MachineGroup>> groups = new LinkedHashMap<>();
        /** The machines of each group, by group id. */
        public final Map<String, List<MachineDetailEntity>> machines = new LinkedHashMap<>();

        /** The first machine of each group, in the hall's order. */
        public List<MachineDetailEntity> firstMachines() {
            List<MachineDetailEntity> first = new ArrayList<>();
            for (List<MachineDetailEntity> group : machines.values()) {
                first.add(group.get(0));
            }
            return first;
        }
        /** The notice popup; null means none. */
        public PopConfig pop;
        public final Hall hall = new Hall();
    }

    public static State state(Backend backend) {
        return backend.keep("home", () -> startingData(backend));
    }

    public static void register(Backend backend) {
        backend.route("/my/getUserInfo", call -> backend.user(call));
        backend.route("/homepage/newInit", call -> {
            backend.user(call);
            State s = state(backend);
            HomeConfig config = new HomeConfig();
            config.setBanner(s.banners);
            config.setQuickEnter(s.shortcuts);
            config.setDollCategory(s.categories);
            config.setDefaultDollGroup(page(s.groups.get(s.categories.get(0).getId()), 1));
            config.setHallInfo(s.hall);
            return config;
        });
        backend.route("/homepage/getGroupByCategoryId", call -> {
            backend.user(call);
            State s = state(backend);
            List<MachineGroup> groups = s.groups.get(call.param("categoryId"));
            if (groups == null) {
                throw new Backend.Fail(Backend.FAILURE, "没有这个分类");
            }
            return page(groups, call.intParam("pageNo", 1));
        });
        backend.route("/homepage/getPop", call -> {
            backend.user(call);
            return state(backend).pop;
        });
        backend.route("/homepage/getMachine", call -> {
            backend.user(call);
            List<MachineDetailEntity> machines = state(backend).machines.get(call.param("groupId"));
            if (machines == null) {
                throw new Backend.Fail(Backend.FAILURE, "没有这个分组");
            }
            List<MachineItemEntity> items = new ArrayList<>();
            for (MachineDetailEntity m : page(machines, call.intParam("pageNo", 1))) {
                items.add(item(m));
            }
            return items;
        });
    }

    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return from >= to ? new ArrayList<T>() : new ArrayList<>(all.subList(from, to));
    }

    private static MachineItemEntity item(MachineDetailEntity m) {
        MachineItemEntity item = new MachineItemEntity();
        item.setId(m.getId());
        item.setState(m.getState());
        item.setThemeIcon(m.getThemeIcon());
        item.setThemeName(m.getThemeName());
        item.setGold(m.getGold());
        item.setScore(m.getScore());
        item.setCatchVipIcon(m.getCatchVipIcon() == null ? "" : m.getCatchVipIcon());
        item.setRtmpPullUrl(m.getRtmpPullUrl());
        item.setRoom_id(m.getRoom_id());
        item.setCatchType(m.getCatchType());
        return item;
    }

    /** The machine with this id, in any group, or null. */
    public static MachineDetailEntity machine(Backend backend, String machineId) {
        for (List<MachineDetailEntity> list : state(backend).machines.values()) {
            for (MachineDetailEntity m : list) {
                if (m.getId().equals(machineId)) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The group (of any category) with this id, or null. */
    public static MachineGroup group(Backend backend, String groupId) {
        for (List<MachineGroup> list : state(backend).groups.values()) {
            for (MachineGroup g : list) {
                if (g.getId().equals(groupId)) {
                    return g;
                }
            }
        }
        return null;
    }

    private static String groupOf(Backend backend, String machineId) {
        for (Map.Entry<String, List<MachineDetailEntity>> e : state(backend).machines.entrySet()) {
            for (MachineDetailEntity m : e.getValue()) {
                if (m.getId().equals(machineId)) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    // ---- what the server pushes ----

    /**
     * A machine changes state (0 checking, 1 free, 2 playing): the server keeps it, works out its group's state (free
     * if any machine is free, else playing if any is played, else checking) and tells the hall.
     */
    public static void roomStatus(Backend backend, String machineId, int resType) {
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (backend) {
            MachineDetailEntity machine = machine(backend, machineId);
            String groupId = groupOf(backend, machineId);
            machine.setState(resType);
            MachineGroup group = group(backend, groupId);
            boolean anyFree = false;
            boolean anyPlaying = false;
            for (MachineDetailEntity other : state(backend).machines.get(groupId)) {
                anyFree |= other.getState() == MachineDetailEntity.Freeing;
                anyPlaying |= other.getState() == MachineDetailEntity.Playing;
            }
            group.setState(anyFree ? STATE_FREE : anyPlaying ? STATE_PLAYING : STATE_CHECKING);
            group.setColor(anyFree ? COLOR_FREE : anyPlaying ? COLOR_PLAYING : COLOR_CHECKING);
            m.put("msgType", 105);
            m.put("resType", resType);
            m.put("room_id", machine.getRoom_id());
            m.put("groupId", groupId);
            m.put("groupState", group.getState());
            m.put("groupStateColor", group.getColor());
        }
        toHall(m);
    }

    /** A player won a doll at a machine: every screen of the hall shows the winner banner. */
    public static void winner(Backend backend, User user, String machineId) {
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (backend) {
            MachineDetailEntity machine = machine(backend, machineId);
            m.put("msgType", 105);
            m.put("resType", 4);
            m.put("room_id", machine.getRoom_id());
            m.put("userName", user.getUsername());
            m.put("nickname", user.getNickname());
            m.put("avatar", user.getAvatar());
            m.put("inviteNo", user.getInviteNo());
            m.put("vipLv", user.getVipLv());
            m.put("dollIcon", machine.getThemeIcon());
            m.put("content", "抓中了" + machine.getThemeName());
        }
        toHall(m);
    }

    /** A new line of the grab leaderboard, for the hall. */
    public static void rank(String avatar, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgType", 104);
        m.put("room_id", HALL_ROOM);
        m.put("avatar", avatar);
        m.put("msg", msg);
        toHall(m);
    }

    /** The gold pool of the hall changes. */
    public static void goldPool(int nowGoldPool) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgType", 101);
        m.put("nowGoldPool", nowGoldPool);
        toHall(m);
    }

    /** A user unlocked an honor (playLv 0 shows the honor popup): an IM message to the user. */
    public static void honor(String icon, int playLv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msgType", 103);
        m.put("icon", icon);
        m.put("playLv", playLv);
        NimStandIn.deliverIm("system", MsgTypeEnum.custom, JSON.toJSONString(m), null);
    }

    /** The user's account is signed in elsewhere: the NIM server kicks this one out. */
    public static void kickOut() {
        NimStandIn.setOnlineStatus(StatusCode.KICKOUT);
    }

    /** A system notice for the user (a custom notification). */
    public static void notice(String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("text", text);
        NimStandIn.deliverCustomNotification(text, JSON.toJSONString(m));
    }

    private static void toHall(Map<String, Object> extension) {
        NimStandIn.deliverToRoom(HALL_ROOM, "system", "system", MsgTypeEnum.custom, null, extension);
    }

    // ---- starting data ----

    private static State startingData(Backend backend) {
        String base = backend.url();
        State s = new State();
        s.banners.add(new BannerEntity(base + "/img/banner-spring.png", base + "/activity/spring"));
        s.banners.add(new BannerEntity(base + "/img/banner-invite.png", base + "/invite/index"));

        s.shortcuts.add(shortcut(base, "每日签到", "签到领金币", "/sign/index", 1));
        s.shortcuts.add(shortcut(base, "排行榜", "看看谁最会抓", "/rank/catchSuccessRank", 0));
        String[] more = {"福利树", "邀请好友", "新手教程", "会员中心", "我的荣誉", "活动中心"};
        String[] links = {"/app/forest", "/invite/index", "/html3/guide", "/vip/index", "/my/myHonor", "/activity/list"};
        for (int i = 0; i < more.length; i++) {
            s.shortcuts.add(shortcut(base, more[i], "", links[i], i % 2 == 0 ? 1 : 0));
        }

        s.categories.add(new MachineCategory("10", "热门"));
        s.categories.add(new MachineCategory("11", "新品"));
        s.categories.add(new MachineCategory("12", "积分"));

        List<MachineGroup> hot = new ArrayList<>();
        hot.add(group(s, base, "g101", "皮卡兔", 10, 0, 8, 0));
        hot.add(group(s, base, "g102", "小熊抱枕", 12, 0, 1, 0));
        MachineGroup ad = new MachineGroup();
        ad.setId("g100");
        ad.setMemo("新人福利");
        ad.setIcon(base + "/img/ad-newcomer.png");
        ad.setIsAd(1);
        ad.setAdUrl(base + "/activity/newcomer");
        hot.add(ad);
        String[] names = {"海绵宝宝", "猫咪团子", "恐龙蛋", "独角兽", "柴犬", "企鹅"};
        for (int i = 0; i < names.length; i++) {
            hot.add(group(s, base, "g11" + i, names[i], 8 + i, 0, 2, 0));
        }
        s.groups.put("10", hot);

        List<MachineGroup> fresh = new ArrayList<>();
        fresh.add(group(s, base, "g201", "星空兔", 15, 0, 2, 0));
        fresh.add(group(s, base, "g202", "奶茶熊", 15, 0, 2, 0));
        s.groups.put("11", fresh);

        List<MachineGroup> points = new ArrayList<>();
        points.add(group(s, base, "g301", "积分小鸭", 6, 20, 2, 2));
        points.add(group(s, base, "g302", "积分小猪", 6, 0, 2, 2));
        s.groups.put("12", points);

        s.pop = new PopConfig();
        s.pop.setHasNotice(true);
        s.pop.setImage(base + "/img/notice-spring.png");
        s.pop.setLink(base + "/activity/spring");

        s.hall.setRoom_id(HALL_ROOM);
        s.hall.setUsername("hall");
        s.hall.setOnlineusercount(128);
        return s;
    }

    private static ShortcutItem shortcut(String base, String memo, String detail, String link, int hasPoint) {
        ShortcutItem item = new ShortcutItem();
        item.setMemo(memo);
        item.setDetailMemo(detail);
        item.setLink(link.startsWith("/app/") ? link : base + link);
        item.setImagePath(base + "/img/shortcut" + link.replace('/', '-') + ".png");
        item.setHasPoint(hasPoint);
        return item;
    }

    /** A group of machineNo free machines of one doll. */
    private static MachineGroup group(State s, String base, String id, String name, int gold, int score,
                                      int machineNo, int catchType) {
        List<MachineDetailEntity> machines = new ArrayList<>();
        for (int n = 1; n <= machineNo; n++) {
            MachineDetailEntity m = new MachineDetailEntity();
            m.setId(id + "-m" + n);
            m.setRoom_id("room-" + id + "-" + n);
            m.setRoom_name(name + " " + n + "号机");
            m.setThemeName(name);
            m.setThemeIcon(base + "/img/doll-" + id + ".png");
            m.setGold(gold);
            m.setScore(score);
            m.setState(MachineDetailEntity.Freeing);
            m.setRtmpPullUrl("rtmp://localhost/live/" + id + "-" + n);
            m.setCatchType(catchType);
            m.setUsername("machine-" + id + "-" + n);
            machines.add(m);
        }
        s.machines.put(id, machines);
        MachineGroup g = new MachineGroup();
        g.setId(id);
        g.setMemo(name);
        g.setIcon(base + "/img/doll-" + id + ".png");
        g.setGold(gold);
        g.setScore(score);
        g.setMachineNo(machineNo);
        g.setCatchType(catchType);
        g.setState(STATE_FREE);
        g.setColor(COLOR_FREE);
        if (machineNo == 1) {
            g.setMachine(machines.get(0));
        }
        return g;
    }
}
