// In-memory state of the backend stand-in: users, tokens and SMS codes.
package com.dorrolia.backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, User> USERS_BY_PHONE = new HashMap<>();
    private static final Map<String, User> USERS_BY_UID = new HashMap<>();
    private static final Map<String, User> USERS_BY_TOKEN = new HashMap<>();
    private static final Map<String, String> SMS_CODES = new HashMap<>();
    private static long nextUid = 100001;

    public static class User {
        public final String uid;
        public String mobile;
        public final String userNo;
        public final String userSign;
        public String passwd = "";
        public String pUid = "";
        /** The profile as saved by the app (nickname, headerImg, sex, ...). */
        public final JsonObject info = new JsonObject();

        User(String uid, String mobile) {
            this.uid = uid;
            this.mobile = mobile;
            this.userNo = "" + (10000000 + RANDOM.nextInt(90000000));
            this.userSign = UUID.randomUUID().toString().replace("-", "");
            info.addProperty("uid", uid);
            info.addProperty("nickname", "");
            info.addProperty("headerImg", "");
        }
    }

    /**
     * Only stores the six-digit code under the phone, replacing any earlier one, and returns it.
     * Nothing here sends a message, so the code reaches the user only through codeFor or whoever
     * called this method.
     */
    public static synchronized String issueCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(phone, code);
        return code;
    }

    /** The code last sent to the phone, as the user reads it in the log. */
    public static synchronized String codeFor(String phone) {
        return SMS_CODES.get(phone);
    }

    /** True when the code is the one last sent to the phone; a matching code is used up. */
    public static synchronized boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(SMS_CODES.get(phone))) {
            return false;
        }
        SMS_CODES.remove(phone);
        return true;
    }

    public static synchronized User byPhone(String phone) {
        return USERS_BY_PHONE.get(phone);
    }

    public static synchronized User byUid(String uid) {
        return USERS_BY_UID.get(uid);
    }

    public static synchronized User byToken(String token) {
        return token == null ? null : USERS_BY_TOKEN.get(token);
    }

    public static synchronized List<User> all() {
        return new ArrayList<>(USERS_BY_UID.values());
    }

    public static synchronized User create(String phone) {
        User user = new User("" + nextUid++, phone);
        USERS_BY_PHONE.put(phone, user);
        USERS_BY_UID.put(user.uid, user);
        return user;
    }

    /** Moves the user to a new phone number; false when another user has it. */
    public static synchronized boolean changePhone(User user, String phone) {
        if (USERS_BY_PHONE.containsKey(phone)) {
            return false;
        }
        USERS_BY_PHONE.remove(user.mobile);
        user.mobile = phone;
        USERS_BY_PHONE.put(phone, user);
        return true;
    }

    public static synchronized String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        USERS_BY_TOKEN.put(token, user);
        return token;
    }
}
