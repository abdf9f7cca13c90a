// The backend stand-in's paths for the game area (see Backend.java): machine details, starting a game (live type:
// startGame; pull type: connMachine, the pull-flow notice to the user, newPullFlowNotify), the claw (catchDoll), the
// end of a game (gameNotify), the pay type, fault reports, grab records, share credit and the start statistics. The
// server plays the machine's part: it keeps each user's game, moves the claw, decides the grab and tells the machine's
// chat room the result and the room's state through the NIM stand-in; a doll won joins the user's dolls (MineRoutes').
package com.quavadex.doll3.host.routes;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.quavadex.doll3.host.Backend;
import com.quavadex.doll3.support.http.api.ErrorEntity;
import com.quavadex.doll3.support.http.api.StartGameEntity;
import com.quavadex.doll3.support.http.entity.MachineDetailEntity;
import com.quavadex.doll3.support.http.entity.Record;
import com.quavadex.doll3.support.http.entity.Time;
import com.quavadex.doll3.support.http.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GameRoutes {
    /** Answers to a start the balance does not cover (ApiException.isStartGameFailure). */
    public static final int GOLD_SHORT = 4003;
    public static final int SCORE_SHORT = 4004;
    public static final int ALL_SHORT = 4005;
    /** catchDoll orders: 1 up, 2 down, 3 left, 4 right (negative: the button is released), 5 grab, 6 coin in. */
    public static final int GRAB = 5;
    public static final int COIN = 6;
    /** What the next grab of a machine does when a test decides it; unset, the claw's position decides. */
    public static final String WIN = "win";
    public static final String LOSE = "lose";
    /** The machine never reports the grab (a fault): the app's result time-out has to act. */
    public static final String NO_RESULT = "none";
    /** The claw moves on a GRID x GRID board; it starts at (0, 0) and the doll lies at DOLL_SPOT unless set. */
    public static final int GRID = 5;
    public static final int[] DOLL_SPOT = {1, 1};
    /** Each play of a buy-type machine takes this much (in yuan) off the doll's price for the player. */
    public static final double REDUCE_STEP = 1.0;
    /** Experience a won grab gives. */
    public static final int WIN_EXP = 10;
    /** The sizes (length, width, height) of a machine's doll where the machine's entry gives none. */
    public static final String[] DOLL_SIZE = {"20cm", "15cm", "25cm"};

    private GameRoutes() {
    }

    /** One user's game at one machine, from the start (charged or connected) to the result or the stop. */
    public static final class Game {
        public final String username;
        public final String machineId;
        public final String orderId;
        /** Pull type: connected but not charged until the app confirms the stream (newPullFlowNotify). */
        public boolean paid;
        public boolean coinIn;
        public boolean grabbed;
        /** The machine has told the room the result of the grab. */
        public boolean ended;
        public int x;
        public int y;
        /** The catchDoll orders in the order they came. */
        public final List<Integer> orders = new ArrayList<>();

        Game(String username, String machineId, String orderId) {
            this.username = username;
            this.machineId = machineId;
            this.orderId = orderId;
        }
    }

    /** The outcome of a grab, as kept by the server. */
    public static final class CatchRecord {
        public final String id;
        public final String username;
        public final String machineId;
        public final boolean success;
        public final long time;
        public boolean shared;

        CatchRecord(String id, String username, String machineId, boolean success, long time) {
            this.id = id;
            this.username = username;
            this.machineId = machineId;
            this.success = success;
            this.time = time;
        }
    }

    /** What the server keeps for the game area. */
    public static class State {
        /** Machines of the game area beyond the home catalogue (live, buy and gold-pool types), by id. */
        public final Map<String, MachineDetailEntity> machines = new LinkedHashMap<>();
        /** The game at each machine, by machine id. */
        public final Map<String, Game> games = new HashMap<>();
        /** WIN, LOSE or NO_RESULT for the next grab of a machine, by machine id (used once). */
        public final Map<String, String> nextResult = new HashMap<>();
        /** Where the doll lies in a machine, by machine id (DOLL_SPOT if not set). */
        public final Map<String, int[]> dollSpots = new HashMap<>();
        public final List<CatchRecord> catchRecords = new ArrayList<>();
        /** The buy-type price each user has reached at each machine, by username + "/" + machine id. */
        public final Map<String, Double> reducedPrices = new HashMap<>();
        public final List<ErrorEntity> errors = new ArrayList<>();
        /** Fault reports: {username, machineId, errorId}. */
        public final List<String[]> errorReports = new ArrayList<>();
        /** Start statistics (LogApi.getCatchInfo): {code, gameType, waitTime}. */
        public final List<long[]> catchInfo = new ArrayList<>();
        /** The chat lines the app sent to the machines' rooms: {roomId, fromAccount, text}. */
        public final List<String[]> chat = new ArrayList<>();
        /** The viewers of each machine's room, by room id. */
        public final Map<String, List<ChatRoomMember>> viewers = new HashMap<>();
        int lastOrder;
        int lastRecord;
    }

    public static State state(Backend backend) {
        return backend.keep("game", () -> startingData(backend));
    }

    /** The machine with this id: a home catalogue machine or one of the game area's own, or null. */
    public static MachineDetailEntity machine(Backend backend, String machineId) {
        if (machineId == null) {
            return null;
        }
        MachineDetailEntity m = state(backend).machines.get(machineId);
        return m != null ? m : HomeRoutes.machine(backend, machineId);
    }

    public static void register(Backend backend) {
        // The chat lines users send in the machines' rooms reach the server too.
        backend.nimServer = (roomId, message) -> {
            synchronized (backend) {
                state(backend).chat.add(new String[]{roomId, message.getFromAccount(), message.getContent()});
            }
        };
        backend.route("/homepage/getMachineInfoById", call -> {
            User user = backend.user(call);
            MachineDetailEntity m = machine(backend, call.param("id"));
            if (m == null) {
                return null;
            }
            State s = state(backend);
            NimStandIn.setRtcRoomUser(m.getRoom_name(), m.getUsername());
            NimStandIn.setRoomMembers(m.getRoom_id(), viewers(s, m));
            MachineDetailEntity answer = withDoll(m);
            if (m.isBuyCatchType()) {
                answer.setAfterReducePrice(reducedPrice(s, user, m));
            }
            Game game = s.games.get(m.getId());
            if (game != null && game.paid && !game.ended) {
                User player = backend.users.get(game.username);
                answer.setState(MachineDetailEntity.Playing);
                answer.setOptUsername(player.getUsername());
                answer.setOptNickname(player.getNickname());
                answer.setOptAvatar(player.getAvatar());
                answer.setOptInviteNo(player.getInviteNo());
                answer.setVipName(player.getVipName());
                answer.setVipIcon(player.getVipIcon());
                answer.setVipLv(player.getVipLv());
            }
            return answer;
        });
        backend.route("/my/startGame", call -> {
            User user = backend.user(call);
            MachineDetailEntity m = playable(backend, call.param("machineId"));
            State s = state(backend);
            Game game = open(s, user, m);
            return charge(backend, s, user, m, game);
        });
        backend.route("/my/connMachine", call -> {
            User user = backend.user(call);
            MachineDetailEntity m = playable(backend, call.param("machineId"));
            State s = state(backend);
            payWith(user, m);
            Game game = open(s, user, m);
            // The machine has connected its stream: the user is told so by an IM message (pull-flow notice).
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("msgType", 100);
            notice.put("result", 1);
            NimStandIn.deliverIm("system", MsgTypeEnum.custom, JSON.toJSONString(notice), null);
            return game.orderId;
        });
        backend.route("/my/newPullFlowNotify", call -> {
            User user = backend.user(call);
            State s = state(backend);
            MachineDetailEntity m = machine(backend, call.param("machineId"));
            Game game = m == null ? null : s.games.get(m.getId());
            if (game == null || !game.username.equals(user.getUsername()) || game.grabbed) {
                throw new Backend.Fail(Backend.FAILURE, "请先连接娃娃机");
            }
            if (call.intParam("result", 0) != 1) {
                s.games.remove(m.getId());
                throw new Backend.Fail(Backend.FAILURE, "拉流失败");
            }
            return charge(backend, s, user, m, game);
        });
        backend.route("/my/catchDoll", call -> {
            User user = backend.user(call);
            State s = state(backend);
            MachineDetailEntity m = machine(backend, call.param("machineId"));
            Game game = m == null ? null : s.games.get(m.getId());
            if (game == null || !game.username.equals(user.getUsername()) || !game.paid) {
                throw new Backend.Fail(Backend.FAILURE, "当前没有进行中的游戏");
            }
            int order = call.intParam("order", 0);
            game.orders.add(order);
            if (order == COIN) {
                game.coinIn = true;
                return true;
            }
            if (!game.coinIn || game.grabbed) {
                throw new Backend.Fail(Backend.FAILURE, "游戏未开始或已结束");
            }
            if (order == GRAB) {
                game.grabbed = true;
                result(backend, s, user, m, game);
            } else if (order >= 1 && order <= 4) {
                move(game, order);
            } else if (order > -1 || order < -4) {
                throw new Backend.Fail(Backend.FAILURE, "指令错误");
            }
            return true;
        });
        backend.route("/my/gameNotify", call -> {
            User user = backend.user(call);
            State s = state(backend);
            MachineDetailEntity m = machine(backend, call.param("id"));
            Game game = m == null ? null : s.games.get(m.getId());
            if (game != null && game.username.equals(user.getUsername())) {
                s.games.remove(m.getId());
                if (game.paid && !game.ended) {
                    roomStatus(backend, m, MachineDetailEntity.Freeing, null);
                }
            }
            return null;
        });
        backend.route("/my/changePlayPay", call -> {
            User user = backend.user(call);
            int type = call.intParam("type", -1);
            if (type != 0 && type != 1) {
                throw new Backend.Fail(Backend.FAILURE, "支付方式错误");
            }
            user.setFirstCatchPay(type);
            return null;
        });
        backend.route("/error/getErrorMsg", call -> {
            backend.user(call);
            return state(backend).errors;
        });
        backend.route("/error/sendErrorMsg", call -> {
            User user = backend.user(call);
            State s = state(backend);
            String machineId = call.param("machineId");
            String errorId = call.param("errorId");
            boolean known = false;
            for (ErrorEntity e : s.errors) {
                known |= e.getId().equals(errorId);
            }
            if (machine(backend, machineId) == null || !known) {
                throw new Backend.Fail(Backend.FAILURE, "参数错误");
            }
            s.errorReports.add(new String[]{user.getUsername(), machineId, errorId});
            return null;
        });
        backend.route("/homepage/getLastRecordByMachineId", call -> {
            backend.user(call);
            State s = state(backend);
            String machineId = call.param("machineId");
            List<Record> records = new ArrayList<>();
            for (int i = s.catchRecords.size() - 1; i >= 0; i--) {
                CatchRecord r = s.catchRecords.get(i);
                if (r.success && r.machineId.equals(machineId)) {
                    records.add(record(backend.users.get(r.username), r));
                }
            }
            return records;
        });
        backend.route("/catchrecord/sharesucc", call -> {
            User user = backend.user(call);
            String id = call.param("catchRecordId");
            for (CatchRecord r : state(backend).catchRecords) {
                if (r.id.equals(id) && r.username.equals(user.getUsername())) {
                    if (r.shared) {
                        throw new Backend.Fail(Backend.FAILURE, "已经分享过了");
                    }
                    r.shared = true;
                    return null;
                }
            }
            throw new Backend.Fail(Backend.FAILURE, "抓取记录不存在");
        });
        backend.route("/my/getCatchInfo", call -> {
            state(backend).catchInfo.add(new long[]{call.intParam("code", 0), call.intParam("gameType", 0),
                    Long.parseLong(call.param("waitTime"))});
            return null;
        });
    }

    // ---- the machine's part ----

    /** The machine, if it can be played: it exists and is not being checked. */
    private static MachineDetailEntity playable(Backend backend, String machineId) {
        MachineDetailEntity m = machine(backend, machineId);
        if (m == null) {
            throw new Backend.Fail(Backend.FAILURE, "娃娃机不存在");
        }
        if (m.getState() == MachineDetailEntity.Checking) {
            throw new Backend.Fail(Backend.FAILURE, "该房间正在维护中，请稍后再试");
        }
        return m;
    }

    /** A new game for the user, unless someone else is playing the machine. */
    private static Game open(State s, User user, MachineDetailEntity m) {
        Game current = s.games.get(m.getId());
        if (current != null && current.paid && !current.grabbed && !current.username.equals(user.getUsername())) {
            throw new Backend.Fail(Backend.FAILURE, "别人正在游戏中，请稍后");
        }
        Game game = new Game(user.getUsername(), m.getId(), "order" + (++s.lastOrder));
        s.games.put(m.getId(), game);
        return game;
    }

    /**
     * The currency a play is paid with: the user's pay type (User.firstCatchPay: 0 gold, 1 score) if the machine
     * takes it, else the other one. Throws the short-balance answer if the balance does not cover the price:
     * GOLD_SHORT or SCORE_SHORT when the other currency would, ALL_SHORT when neither does.
     */
    static boolean payWith(User user, MachineDetailEntity m) {
        boolean takesGold = m.getGold() > 0;
        boolean takesScore = m.getScore() > 0;
        boolean score = user.getFirstCatchPay() == 1 ? takesScore : !takesGold;
        boolean goldEnough = takesGold && user.getGold() >= m.getGold();
        boolean scoreEnough = takesScore && user.getScore() >= m.getScore();
        if (score ? scoreEnough : goldEnough) {
            return score;
        }
        if (score ? goldEnough : scoreEnough) {
            throw new Backend.Fail(score ? SCORE_SHORT : GOLD_SHORT, score ? "银币不足" : "金币不足");
        }
        throw new Backend.Fail(ALL_SHORT, "余额不足");
    }

    /** Charges the play, starts the game and tells the room who plays. */
    private static StartGameEntity charge(Backend backend, State s, User user, MachineDetailEntity m, Game game) {
        boolean score;
        try {
            score = payWith(user, m);
        } catch (Backend.Fail f) {
            s.games.remove(m.getId());
            throw f;
        }
        if (score) {
            user.setScore(user.getScore() - m.getScore());
        } else {
            user.setGold(user.getGold() - m.getGold());
        }
        game.paid = true;
        StartGameEntity answer = new StartGameEntity();
        answer.setOrderId(game.orderId);
        answer.setGold(user.getGold());
        answer.setScore(user.getScore());
        if (m.isBuyCatchType()) {
            double price = Math.max(0, reducedPrice(s, user, m) - REDUCE_STEP);
            s.reducedPrices.put(user.getUsername() + "/" + m.getId(), price);
            answer.setAfterReducePrice(price);
        }
        if (m.isGoldPoolCatchType()) {
            m.setNowGoldPool(m.getNowGoldPool() + m.getGold());
            Map<String, Object> pool = new LinkedHashMap<>();
            pool.put("msgType", 101);
            pool.put("room_id", m.getRoom_id());
            pool.put("nowGoldPool", m.getNowGoldPool());
            toRoom(m, pool);
            answer.setNowGoldPool(m.getNowGoldPool());
        }
        roomStatus(backend, m, MachineDetailEntity.Playing, user);
        return answer;
    }

    private static void move(Game game, int direction) {
        switch (direction) {
            case 1:
                game.y = Math.min(GRID - 1, game.y + 1);
                break;
            case 2:
                game.y = Math.max(0, game.y - 1);
                break;
            case 3:
                game.x = Math.max(0, game.x - 1);
                break;
            default:
                game.x = Math.min(GRID - 1, game.x + 1);
                break;
        }
    }

    /** Decides the grab and tells the room (unless the machine fails to report), then frees the machine. */
    private static void result(Backend backend, State s, User user, MachineDetailEntity m, Game game) {
        String decided = s.nextResult.remove(m.getId());
        if (NO_RESULT.equals(decided)) {
            return;
        }
        int[] spot = s.dollSpots.getOrDefault(m.getId(), DOLL_SPOT);
        boolean win = decided != null ? WIN.equals(decided) : game.x == spot[0] && game.y == spot[1];
        CatchRecord record = new CatchRecord("cr" + (++s.lastRecord), user.getUsername(), m.getId(), win,
                System.currentTimeMillis());
        s.catchRecords.add(record);
        Map<String, Object> message = player(m, user, win ? 4 : 3);
        message.put("leftGold", user.getGold());
        message.put("catchRecordId", record.id);
        message.put("dollIcon", m.getThemeIcon());
        message.put("giftGold", 0);
        message.put("giftScore", 0);
        message.put("giftChip", 0);
        message.put("exp", win ? WIN_EXP : 0);
        message.put("shareRest", 1);
        if (win) {
            user.setCatchSuccessTotal(user.getCatchSuccessTotal() + 1);
            // the doll won joins the user's dolls, under the id the app gives it (the order) for its buy-back
            MineRoutes.addDoll(backend, user, withDoll(m).getDollEntity(game.orderId), MineRoutes.FROM_GRAB);
            message.put("content", "恭喜你抓中了" + m.getThemeName());
            if (m.isBuyCatchType()) {
                s.reducedPrices.remove(user.getUsername() + "/" + m.getId());
            }
        } else {
            message.put("content", "很遗憾，差一点就抓到了");
        }
        toRoom(m, message);
        game.ended = true;
        if (win && HomeRoutes.machine(backend, m.getId()) != null) {
            HomeRoutes.winner(backend, user, m.getId());
        }
        roomStatus(backend, m, MachineDetailEntity.Freeing, null);
    }

    /** The machine's state (0 checking, 1 free, 2 played by player) to its room, and to the hall for home machines. */
    private static void roomStatus(Backend backend, MachineDetailEntity m, int resType, User player) {
        Map<String, Object> message = player != null ? player(m, player, resType) : new LinkedHashMap<>();
        message.put("msgType", 105);
        message.put("resType", resType);
        message.put("room_id", m.getRoom_id());
        toRoom(m, message);
        if (HomeRoutes.machine(backend, m.getId()) != null) {
            HomeRoutes.roomStatus(backend, m.getId(), resType);
        } else {
            m.setState(resType);
        }
    }

    private static Map<String, Object> player(MachineDetailEntity m, User user, int resType) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgType", 105);
        message.put("resType", resType);
        message.put("room_id", m.getRoom_id());
        message.put("userName", user.getUsername());
        message.put("nickname", user.getNickname());
        message.put("avatar", user.getAvatar());
        message.put("inviteNo", user.getInviteNo());
        message.put("vipName", user.getVipName());
        message.put("vipIcon", user.getVipIcon());
        message.put("vipLv", user.getVipLv());
        return message;
    }

    private static void toRoom(MachineDetailEntity m, Map<String, Object> extension) {
        NimStandIn.deliverToRoom(m.getRoom_id(), "system", "system", MsgTypeEnum.custom, null, extension);
    }

    /** A copy of the machine with its doll whole: pictures (its icon if the entry has none), sizes, introduction. */
    private static MachineDetailEntity withDoll(MachineDetailEntity m) {
        MachineDetailEntity answer = JSON.parseObject(JSON.toJSONString(m), MachineDetailEntity.class);
        if (answer.getImageList() == null) {
            answer.setImageList(Collections.singletonList(m.getThemeIcon()));
        }
        if (answer.getLength() == null) {
            answer.setLength(DOLL_SIZE[0]);
            answer.setWidth(DOLL_SIZE[1]);
            answer.setHeight(DOLL_SIZE[2]);
        }
        if (answer.getIntroduce() == null) {
            answer.setIntroduce(m.getThemeName());
        }
        return answer;
    }

    private static double reducedPrice(State s, User user, MachineDetailEntity m) {
        Double price = s.reducedPrices.get(user.getUsername() + "/" + m.getId());
        return price != null ? price : m.getPrice();
    }

    private static Record record(User user, CatchRecord r) {
        Record record = new Record();
        record.setId(Integer.parseInt(r.id.substring(2)));
        record.setAddTime(new Time(r.time));
        record.setAddTimeStr("");
        record.setAvatar(user.getAvatar());
        record.setNickname(user.getNickname());
        record.setInviteNo(user.getInviteNo());
        record.setVipName(user.getVipName());
        record.setVipIcon(user.getVipIcon());
        record.setVideoLink("");
        return record;
    }

    private static List<ChatRoomMember> viewers(State s, MachineDetailEntity m) {
        List<ChatRoomMember> list = s.viewers.get(m.getRoom_id());
        if (list == null) {
            list = new ArrayList<>();
            String[] nicks = {"小鹿", "阿橙", "豆豆", "Momo"};
            for (int i = 0; i < nicks.length; i++) {
                ChatRoomMember member = new ChatRoomMember();
                member.setAccount("viewer" + (i + 1));
                member.setNick(nicks[i]);
                member.setAvatar("");
                list.add(member);
            }
            s.viewers.put(m.getRoom_id(), list);
        }
        return list;
    }

    // ---- starting data ----

    private static State startingData(Backend backend) {
        String base = backend.url();
        State s = new State();
        machine(s, base, "common-1", "拉流小熊", 1, 0, 10, 0);
        machine(s, base, "live-1", "直播小兔", 2, 0, 10, 0);
        machine(s, base, "score-1", "银币小鸭", 1, 2, 10, 20);
        MachineDetailEntity buy = machine(s, base, "buy-1", "购物熊", 2, 3, 20, 0);
        buy.setPrice(39.9);
        buy.setAfterReducePrice(39.9);
        buy.setRestTime(2 * 3600 * 1000L);
        MachineDetailEntity pool = machine(s, base, "pool-1", "夺金企鹅", 2, 4, 10, 0);
        pool.setType(5);
        pool.setNowGoldPool(500);
        String[] errors = {"爪子不动", "画面卡住", "抓到了没有掉落", "其他问题"};
        for (int i = 0; i < errors.length; i++) {
            ErrorEntity e = new ErrorEntity();
            e.setId("e" + (i + 1));
            e.setErrorMsg(errors[i]);
            s.errors.add(e);
        }
        return s;
    }

    private static MachineDetailEntity machine(State s, String base, String id, String name, int controlType,
                                               int catchType, int gold, int score) {
        MachineDetailEntity m = new MachineDetailEntity();
        m.setId(id);
        m.setRoom_id("room-" + id);
        m.setRoom_name("av-" + id);
        m.setUsername("machine-" + id);
        m.setThemeName(name);
        m.setThemeIcon(base + "/img/doll-" + id + ".png");
        m.setDetailImg(base + "/img/detail-" + id + ".png");
        m.setDollId("doll-" + id);
        m.setRtmpPullUrl("rtmp://localhost/live/" + id);
        m.setControlType(controlType);
        m.setCatchType(catchType);
        m.setGold(gold);
        m.setScore(score);
        m.setBackGold(gold * 3);
        m.setBackScore(score * 3);
        m.setState(MachineDetailEntity.Freeing);
        s.machines.put(id, m);
        return m;
    }
}
