package com.dravitia.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.linsh.utilseverywhere.EncryptUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the game's log, attribution and account servers, which can't be had here: an HTTP
 * server on 127.0.0.1 (a free port) that answers the paths the SDK posts to and keeps every
 * request it received, so a test or a run can read them. Accounts live in memory: a login without
 * an openId makes a new guest, a known openId logs in again, a Facebook user id is bound to one
 * account.
 */
public class GleeServerStub {

    /**
     * One request as received: the path without the leading slash, the headers and the JSON body,
     * and the reply it got (null when dropped).
     */
    public static class Received {
        public String path;
        public Headers headers;
        public JSONObject body;
        public JSONObject reply;
    }

    /**
     * An account as the server keeps it.
     */
    public static class Account {
        public long userId;
        public String openId;
        public String token;
        public String gametoken;
        public String facebookId;
        public long createTime;
    }

    protected HttpServer server;
    protected final List<Received> received = new ArrayList<>();
    protected final Map<String, Account> accounts = new HashMap<>();
    protected long nextUserId = 10001;

    /**
     * The real-name switches every login reply carries; a test may change them.
     */
    public final JSONObject shareSwitch = JSON.parseObject("{\"real_name_verifies\":\"0\","
            + "\"real_name_verifies_force\":\"0\",\"real_name_test\":\"0\",\"under-age_time\":\"0\","
            + "\"unverified_1h_popup\":\"0\"}");
    public boolean verified = true;

    /**
     * When set, logins are refused with this message.
     */
    public String refuseLogins;

    /**
     * When set, requests are kept but the connection is closed without a reply, as on a network
     * failure.
     */
    public volatile boolean dropRequests;

    /**
     * When "empty", requests are kept and answered with an empty body, which is not JSON; when
     * "cut", the reply breaks off halfway, as when the connection fails mid-stream.
     */
    public volatile String badReplies;

    public static GleeServerStub start() throws IOException {
        GleeServerStub stub = new GleeServerStub();
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Requests received so far on the path, oldest first.
     */
    public synchronized List<Received> getReceived(String path) {
        List<Received> list = new ArrayList<>();
        for (Received item : received) {
            if (item.path.equals(path)) {
                list.add(item);
            }
        }
        return list;
    }

    protected void handle(HttpExchange exchange) throws IOException {
        Received item = new Received();
        item.path = exchange.getRequestURI().getPath().substring(1);
        item.headers = exchange.getRequestHeaders();
        String body = readBody(exchange.getRequestBody());
        item.body = JSON.parseObject(body);
        synchronized (this) {
            received.add(item);
        }
        if (dropRequests) {
            exchange.close();
            return;
        }

        byte[] reply;
        synchronized (this) {
            String answer = "empty".equals(badReplies) ? "" : isSignValid(item, body) ? answer(item) : refuse(401, "bad sign");
            item.reply = JSON.parseObject(answer);
            reply = answer.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply, 0, "cut".equals(badReplies) ? reply.length / 2 : reply.length);
            out.flush();
        }
    }

    /**
     * The log paths only acknowledge; the account paths answer in the envelope {ok, c, m, r}; an
     * unknown path is refused.
     */
    protected String answer(Received item) {
        JSONObject data = item.body.getJSONObject("data");
        switch (item.path) {
            case "ad/activation":
            case "log/commonCommit":
            case "log/viperCommit":
                return reply(null);
            case "user/v2/loginOpenId":
                return loginOpenId(data.getString("openId"));
            case "user/loginFB":
                return loginFacebook(data.getString("openId"));
            case "user/bindingAccount":
                return bindFacebook(getAccount(item), data.getString("openId"));
            case "user/video":
                return getAccount(item) != null ? reply(null) : refuse(401, "no session");
            default:
                return refuse(404, "unknown path " + item.path);
        }
    }

    protected String loginOpenId(String openId) {
        if (refuseLogins != null) {
            return refuse(1001, refuseLogins);
        }
        if (openId == null) {
            return loginReply(newAccount(), true);
        }
        Account account = accounts.get(openId);
        return account != null ? loginReply(account, false) : refuse(1002, "unknown openId " + openId);
    }

    protected String loginFacebook(String facebookId) {
        if (refuseLogins != null) {
            return refuse(1001, refuseLogins);
        }
        for (Account account : accounts.values()) {
            if (facebookId.equals(account.facebookId)) {
                return loginReply(account, false);
            }
        }
        Account account = newAccount();
        account.facebookId = facebookId;
        return loginReply(account, true);
    }

    protected String bindFacebook(Account account, String facebookId) {
        if (account == null) {
            return refuse(401, "no session");
        }
        for (Account other : accounts.values()) {
            if (facebookId.equals(other.facebookId)) {
                return refuse(1003, "facebook account already bound");
            }
        }
        account.facebookId = facebookId;
        JSONObject r = new JSONObject();
        r.put("openId", account.openId);
        r.put("nickname", "Player" + account.userId);
        r.put("avatarUrl", "");
        return reply(r);
    }

    protected Account newAccount() {
        Account account = new Account();
        account.userId = nextUserId++;
        account.openId = UUID.randomUUID().toString();
        account.token = UUID.randomUUID().toString();
        account.gametoken = UUID.randomUUID().toString();
        account.createTime = System.currentTimeMillis();
        accounts.put(account.openId, account);
        return account;
    }

    /**
     * The account whose token the request's headers carry, or null.
     */
    protected Account getAccount(Received item) {
        Account account = accounts.get(item.headers.getFirst("openId"));
        return account != null && account.token.equals(item.headers.getFirst("token")) ? account : null;
    }

    /**
     * A request that carries a session token is signed with the MD5 of the token's second half and
     * the body.
     */
    protected boolean isSignValid(Received item, String body) {
        String token = item.headers.getFirst("token");
        if (token == null || item.headers.getFirst("sign") == null) {
            return true;
        }
        return item.headers.getFirst("sign").equals(EncryptUtils.encryptMD5ToString(token.substring(token.length() / 2) + body));
    }

    protected String loginReply(Account account, boolean userNew) {
        JSONObject r = new JSONObject();
        r.put("userId", account.userId);
        r.put("openId", account.openId);
        r.put("token", account.token);
        r.put("gametoken", account.gametoken);
        r.put("nickname", "Player" + account.userId);
        r.put("createTime", account.createTime);
        r.put("userNew", userNew);
        r.put("gender", 0);
        r.put("channelId", 0);
        r.put("ad", new JSONObject());
        JSONArray bindings = new JSONArray();
        if (account.facebookId != null) {
            JSONObject binding = new JSONObject();
            binding.put("name", "facebook");
            binding.put("type", 1);
            binding.put("accountName", account.facebookId);
            bindings.add(binding);
        }
        r.put("bindingInfo", bindings);
        r.put("shareSwitch", shareSwitch);
        r.put("verified", verified);
        JSONObject verifiedInfo = new JSONObject();
        verifiedInfo.put("age", verified ? 30 : 0);
        r.put("verifiedInfo", verifiedInfo);
        return reply(r);
    }

    protected static String reply(JSONObject r) {
        JSONObject envelope = new JSONObject();
        envelope.put("ok", true);
        envelope.put("c", 0);
        envelope.put("m", "");
        envelope.put("ts", (int) (System.currentTimeMillis() / 1000));
        envelope.put("r", r);
        return envelope.toJSONString();
    }

    protected static String refuse(int code, String message) {
        JSONObject envelope = new JSONObject();
        envelope.put("ok", false);
        envelope.put("c", code);
        envelope.put("m", message);
        return envelope.toJSONString();
    }

    protected static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            bos.write(buffer, 0, count);
        }
        return bos.toString("UTF-8");
    }
}
