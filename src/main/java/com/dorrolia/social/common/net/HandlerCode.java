/*
 * Defines a flat table of integer codes, one per named operation or outcome, plus two predicates
 * that sort a code into OAuth-credential or wider sensitive-payload groups. The constants hold no
 * state and depend on nothing, and their values run from 1000 to 1394. Declaration order does not
 * follow numeric order, and a few values inside that range are skipped. Both predicates take a
 * boxed Integer, rule out null first and then compare by value against fixed subsets of the
 * constants. The broader predicate reuses the narrower one and adds the referral codes.
 */
package com.dorrolia.social.common.net;

/**
 * Every field is a public static final int with a constant initializer, which makes it a
 * compile-time constant. Other classes copy the value into their own compiled code and can use it
 * as a switch case label. A changed value here therefore reaches those classes only once they are
 * recompiled. Two constants with equal values also cannot label separate cases of one switch, so a
 * new code must take a value no existing constant uses.
 */
public class HandlerCode {
    /**
     * These first four codes share one numbering space with the operation codes that follow. Any
     * new code must stay clear of 1000 to 1003 as well as every value below.
     */
    public static final int REFRESH                 = 1000;//刷新

    public static final int SUCCESS                 = 1001;//成功

    public static final int EXIT                    = 1002;//退出

    public static final int FAIL                    = 1003;//失败

    public static final int LOGIN                   = 1004;//登录

    public static final int GET_SIGN                = 1005;//签到

    public static final int GET_VIDEO_LIST          = 1006;//视频列表

    public static final int PHONE_CODE_LOGIN        = 1007;//验证码登录

    /**
     * From here on the constants carry no inline note, so a code's meaning rests on its name
     * alone. Values climb by one without a break from 1008 to 1054.
     */
    public static final int GET_TYPE_LIST           = 1008;

    public static final int GET_ACTIVE_LIST         = 1009;

    public static final int GET_ACTIVE_DETAIL       = 1010;

    public static final int COLLECT_ACTIVE          = 1011;

    public static final int CANCEL_COLLECT_ACTIVE   = 1012;

    public static final int TAKE_IN_ACTIVE          = 1013;

    public static final int GET_TOPIC_LIST          = 1014;

    public static final int ADD_TOPIC               = 1015;

    public static final int GET_TOPIC_TYPE          = 1016;

    public static final int GET_USER_INFO_CENTER    = 1017;

    public static final int LOGIN_OUT               = 1018;

    public static final int SEND_MESSAGE_REGISTER   = 1019;

    public static final int GET_APP_VERSION         = 1020;

    public static final int GET_MY_COLLECTION       = 1021;

    public static final int UPLOAD_FILE             = 1022;

    public static final int CREATE_MY_COLLECTION    = 1023;

    public static final int GET_FEE_LIST            = 1024;

    public static final int GET_MUSIC_LIST          = 1025;

    public static final int DELETE_MY_ZT            = 1026;

    public static final int GET_FRIEND_LIST         = 1027;

    public static final int LIKE_VIDEO              = 1028;

    public static final int CANCEL_LIKE_VIDEO       = 1029;

    public static final int ATTENTION               = 1030;

    public static final int GET_COMMENT_LIST        = 1031;

    public static final int ADD_COMMENT             = 1032;

    public static final int LIKE_COMMENT            = 1033;

    public static final int CANCEL_LIKE_COMMENT     = 1034;

    public static final int GET_REPLY               = 1035;

    public static final int ADD_REPLY               = 1036;

    public static final int GET_NOTICE_TYPE         = 1037;

    public static final int PUBLISH_NOTICE          = 1038;

    public static final int UPLOAD_COVER_FILE       = 1039;

    public static final int  CANCEL_ATTENTION        = 1040;

    public static final int GET_NOTICE_CENTER_LIST  = 1041;

    public static final int UPDATE_NOTICE_STATUS    = 1042;

    public static final int GET_ENTER_LIST          = 1043;

    public static final int SEND_OFFER              = 1044;

    public static final int MAKE_REFUSE             = 1045;

    public static final int GET_MY_NOTICE_LIST      = 1046;

    public static final int GET_CANCEL_LOG          = 1047;

    public static final int CANCEL_TAKE_IN          = 1048;

    public static final int CANCEL_CANCEL           = 1049;

    public static final int CANCEL_AGREE            = 1050;

    public static final int PUBLISH_NOTICE_EDIT     = 1051;

    public static final int GET_NEW_FRIEND_LIST     = 1052;

    public static final int CREATE_GROUP            = 1053;

    public static final int CONFIG_JSON             = 1054;

    /**
     * ADD_GROUP_MEMBER takes 1057 yet is declared before REPORT at 1056. No constant in this class
     * takes 1055. Do not read the next free value off the declaration order; search the whole
     * class.
     */
    public static final int ADD_GROUP_MEMBER        = 1057;

    public static final int REPORT                  = 1056;

    public static final int AGREE_SEND              = 1058;

    public static final int GET_TAKE_NOTICE_LIST    = 1059;

    public static final int SEND_GATHER             = 1060;

    public static final int SEND_NOTICE             = 1061;

    /**
     * GET_LIVE_TYPE, GET_ROOM_ID and GET_PUSH_URL take 1062 to 1064. The next values are split up:
     * 1065 is CLOSE_ROOM further down, 1066 and 1067 come later still, and 1068 follows
     * CLOSE_ROOM.
     */
    public static final int GET_LIVE_TYPE           = 1062;

    public static final int GET_ROOM_ID             = 1063;

    public static final int GET_PUSH_URL            = 1064;

    /**
     * The values jump from 1064 to a run of 1110 to 1124 that ends at SET_MARK. The 1065 to 1100
     * block is declared after this run, and 1101 to 1109 appear much later in the class.
     */
    public static final int GET_CONTACT            = 1110;

    public static final int GET_MY_LIKE_LIST            = 1111;

    public static final int GET_MY_FANS_LIST            = 1112;

    public static final int REPORT_NOTICE            = 1113;

    public static final int DELETE_VIDEO            = 1114;

    public static final int CANCEL_TAKE            = 1115;

    public static final int REPORT_ACTIVE_DETAIL            = 1116;

    public static final int GET_ZAN_LIST            = 1117;

    public static final int GET_ACCOUNT_INFO_PAY            = 1118;

    public static final int VIDEO_PAY            = 1119;

    public static final int BLACK            = 1120;

    public static final int GET_BLACK_LIST            = 1121;

    public static final int RELEASE_BLACK            = 1122;

    public static final int PHONE_INVITE            = 1123;

    public static final int SET_MARK            = 1124;

    /**
     * CLOSE_ROOM resumes the 1060s at 1065. From GET_USER_VIDEO_LIST onward the values climb by
     * one to SEND_GIFT at 1100, and 1066 and 1067 are left to ENTER_ROOM and GET_LIVE_LIST.
     */
    public static final int CLOSE_ROOM              = 1065;

    public static final int GET_USER_VIDEO_LIST              = 1068;

    public static final int GET_COLLECTION_DETAIL              = 1069;

    public static final int GET_COLLECTION_LIST              = 1070;

    public static final int ADD_SEE_VIDEO              = 1071;

    public static final int GET_VIDEO_DETAIL              = 1072;

    public static final int GET_VIDEO_COLLECTION              = 1073;

    public static final int GET_MY_COLLECTION_LIST              = 1074;

    public static final int GET_OTHER_COLLECTION_LIST              = 1075;

    public static final int GET_MODE_INFO              = 1076;

    public static final int CHECK_YOUNG_PASS              = 1077;

    public static final int CREATE_YOUNG_PASS              = 1078;

    public static final int CLOSE_YOUNG              = 1079;

    public static final int GET_PHOTO_PAGE              = 1080;

    public static final int ADD_IMAGE_LIST              = 1081;

    public static final int DELETE_IMAGE_LIST              = 1082;

    public static final int GET_GOODS              = 1083;

    public static final int CREATE_VIP_ORDER              = 1084;

    public static final int GET_PAY_INFO              = 1085;

    public static final int CREATE_CHARGE_ORDER              = 1086;

    public static final int GET_CHARGE_PAY_INFO              = 1087;

    public static final int GET_ACCOUNT_INFO              = 1088;

    public static final int CREATE_PAY_PASS              = 1089;

    public static final int EXCHANGE              = 1090;

    /**
     * Payment-info lookups are split into separate codes rather than one code with a flag:
     * GET_PAY_INFO is 1085 and GET_PAY_INFO_WX is 1092. GET_CHARGE_PAY_INFO is 1087,
     * GET_CHARGE_PAY_INFO_WX is 1091 and GET_CHARGE_PAY_INFO_BANK is 1176.
     */
    public static final int GET_CHARGE_PAY_INFO_WX              = 1091;

    public static final int GET_PAY_INFO_WX              = 1092;

    public static final int LOGIN_PASS              = 1093;

    public static final int UPDATE_PASS              = 1094;

    public static final int UPDATE_PHONE              = 1095;

    public static final int GET_HELP_TYPE              = 1096;

    public static final int HELP_HOT              = 1097;

    public static final int GET_GIFT_TYPE              = 1098;

    public static final int GET_GIFT_LIST              = 1099;

    public static final int SEND_GIFT              = 1100;

    /**
     * CREATE_NOTICE_GROUP at 1126 comes before GET_AGENT_INFO at 1125, and GET_ADDRESS at 1197
     * sits between them and BIND_AGENT at 1127. Neighbouring lines here do not hold neighbouring
     * values.
     */
    public static final int CREATE_NOTICE_GROUP              = 1126;

    public static final int GET_AGENT_INFO              = 1125;

    /**
     * GET_ADDRESS lies far from the other values of its range. The run that starts at
     * GET_PHOTO_LIST covers 1187 to 1196, GET_SERVER_ORDER continues at 1199, and 1198 goes to
     * GET_ORDER_EVAL further down.
     */
    public static final int GET_ADDRESS              = 1197;

    public static final int BIND_AGENT              = 1127;

    public static final int GET_DISCOVER_LIST              = 1128;

    public static final int GET_DISCOVER_DETAIL              = 1129;

    public static final int ADD_LABEL              = 1130;

    public static final int DELETE_LABEL              = 1131;

    public static final int GET_RECOMMEND_LABEL              = 1132;

    public static final int DELETE_COMMENT              = 1133;

    public static final int DELETE_COMMENT_ITEM              = 1134;

    public static final int DELETE_REPLY              = 1135;

    public static final int DELETE_COMMENT_ITEM_REPLY              = 1136;

    public static final int PUSH_MESSAGE  =1137;

    public static final int GET_INTERACT_LIST   =1138;

    public static final int DELETE_INTERACT           =1139;

    public static final int GET_RECOMMEND_MUSIC_LIST    =1140;

    public static final int GET_COLLECT_MUSIC_LIST   =1141;

    public static final int COLLECT_MUSIC           = 1142;

    public static final int COLLECT_MUSIC_HEADER           = 1143;

    public static final int CANCEL_MUSIC         = 1144;

    public static final int CANCEL_MUSIC_HEADER =1145;


    /**
     * Declaration order here is 1146, 1148, 1147: GET_BANNER_LIST, then GET_HOLIDAY, then
     * GET_PEOPLE_LIST.
     */
    public static final int GET_BANNER_LIST    = 1146;

    public static final int GET_HOLIDAY          = 1148;

    public static final int GET_PEOPLE_LIST           = 1147;

    public static final int GET_GIFT_HISTORY          = 1149;


    /**
     * ENTER_ROOM at 1067 and GET_LIVE_LIST at 1066 fill the gap left after CLOSE_ROOM at 1065.
     * They are declared in reverse numeric order.
     */
    public static final int ENTER_ROOM             = 1067;

    public static final int GET_LIVE_LIST             = 1066;

    /**
     * From UPDATE_PAY_PASS the values climb by one without a break up to GET_VIP_BENEFIT at 1186.
     */
    public static final int UPDATE_PAY_PASS          = 1150;

    public static final int SEND_RED          = 1151;

    public static final int RED_PAY          = 1152;

    public static final int TAKE_RED          = 1153;

    public static final int GET_RED_DETAIL          = 1154;

    public static final int GET_RED_STATUS          = 1155;

    public static final int TRANSFER_RED          = 1156;

    public static final int TRANSFER_PAY          = 1157;

    public static final int TAKE_TRANSFER          = 1158;

    public static final int GET_TRANSFER_STATUS          = 1159;

    public static final int GET_TRANSFER_INFO          = 1160;

    public static final int GET_BANNER_DISCOVER_DETAIL          = 1161;

    public static final int GET_VIP_ICONS          = 1162;

    public static final int GET_SEVEN_TOKEN          = 1163;

    public static final int GET_ARTIST_LIST          = 1164;

    public static final int GET_VIP_ORDER          = 1165;

    public static final int GET_SPECIAL_LIST          = 1166;

    public static final int APPLY_GROUP          = 1167;

    public static final int AGREE_APPLY          = 1168;

    /**
     * GET_USER_INFO_CENTER_WEB is its own code at 1169, separate from GET_USER_INFO_CENTER at
     * 1017. GET_USER_INFO_CENTER_INFO at 1173 and GET_MyUSER_INFO_CENTER at 1227 are also
     * separate, so a handler for one does not receive the others.
     */
    public static final int GET_USER_INFO_CENTER_WEB  =1169;

    public static final int GET_ACTIVE_SPECIAL_LIST           = 1170;

    public static final int SET_CITY          = 1171;

    public static final int SET_INFO          = 1172;

    public static final int GET_USER_INFO_CENTER_INFO          = 1173;

    public static final int GET_PRIVATE_INFO           = 1174;

    public static final int UPDATE_PRIVATE_INFO          = 1175;

    public static final int GET_CHARGE_PAY_INFO_BANK         = 1176;

    public static final int GET_USER_VIDEO_LIST_BUY         = 1177;

    public static final int CHECK_MODE_CARD        =1178;

    public static final int GET_IMPROVE        =1179;

    public static final int GET_VIP_BUY_LIST         = 1180;

    public static final int GET_MARKET_BOUGHT          = 1181;

    public static final int GET_99NOTICE_BOUGHT          = 1182;

    public static final int GET_USERINFO_RETURN_MONEY_SUCCEED  =1183;

    public static final int GET_RECOMMEND_LABEL_HOT      = 1184;

    public static final int GET_BANK_LIST            = 1185;

    public static final int GET_VIP_BENEFIT           = 1186;

    /**
     * GET_SHARE_CODE takes 1106 yet is declared before 1101 to 1105. The 1101 to 1109 block as a
     * whole fills the gap between SEND_GIFT at 1100 and GET_CONTACT at 1110.
     */
    public static final int GET_SHARE_CODE             = 1106;

    public static final int SEARCH_VIDEO             = 1101;

    public static final int SEARCH_USER             = 1102;

    public static final int SEARCH_TOPIC            = 1103;

    public static final int SEARCH_LIVE             = 1104;

    public static final int UNLIKE_VIDEO            = 1105;

    public static final int REPORT_VIDEO            = 1107;

    public static final int GET_TOPIC_VIDEO            = 1108;

    public static final int SHARE_REPORT            = 1109;

    /**
     * Values climb by one from 1187 to 1196 here. The run then skips to 1199, because 1197 and
     * 1198 are declared elsewhere in the class.
     */
    public static final int GET_PHOTO_LIST           = 1187;

    public static final int GET_SERVE_LIST           = 1188;

    public static final int GET_ADDRESS_LIST           = 1189;

    public static final int GET_SERVER_CREAT_ORDER           = 1190;

    public static final int GET_SERVER_PAY_ORDER           = 1191;

    public static final int GET_GAODE_DRIVING_DISTANCE           = 1192;

    public static final int GET_CAR_MONEY           = 1193;

    public static final int GET_PLAN_TIME           = 1194;

    public static final int GET_CONSUMER_ORDER           = 1195;

    public static final int GET_DETAIL_ORDER_PLACE     =1196;

    public static final int GET_SERVER_ORDER           = 1199;

    public static final int GET_SERVER_RL         =1200;

    public static final int GET_SERVER_ACCEPT_ORDER    =1201;

    public static final int  GET_PLACE_NUM      =1202;


    public static final int  GET_SERVER_NUM     =1203;

    public static final int GET_SERVER_GO_ORDER          =1204;

    public static final int GET_SERVER_START_ORDER         =1205;

    public static final int GET_SERVER_DEL_ORDER          =1206;

    public static final int GET_SERVER_ORDER_DETAIL            =1207;

    public static final int GET_SERVER_PAY_ZFB             =1208;

    public static final int GET_PLACE_ORDER_END         =1209;

    public static final int GET_SERVER_DEL            =1210;

    public static final int  GET_PLACE_DEL_ORDER       =1211;

    public static final int GET_PLACE_CD_ORDER       =1212;

    public static final int  GET_PLACE_CANCEL_ORDER      =1213;

    public static final int GET_SERVER_CANCEL_ORDER        =1214;

    public static final int GET_SERVER_ITEM_LIST         =1215;

    public static final int GET_SERVER_PAY_QB             =1216;

    public static final int GET_ORDER_SERVER_EVAL         =1217;

    /**
     * GET_SERVER_USER_CHANGE_STATUS at 1218 is followed by GET_SERVER_USER_PENDMONEY at 1220. No
     * constant in this class takes 1219.
     */
    public static final int GET_SERVER_USER_CHANGE_STATUS         =1218;

    public static final int GET_SERVER_USER_PENDMONEY         =1220;

    public static final int GET_SERVER_LIST         =1221;

    /**
     * GET_ORDER_EVAL at 1198 fills the hole between 1196 and 1199 left in the order run above. It
     * is a different code from GET_ORDER_SERVER_EVAL at 1217.
     */
    public static final int GET_ORDER_EVAL         =1198;

    public static final int GET_BOND_PAY         =1222;

    public static final int GET_BOND_REFUND        =1223;

    /**
     * From GET_BOND_PAY at 1222 the values climb by one without a break to GET_PUBLICH_CANCEL at
     * 1266.
     */
    public static final int GET_LATEST_ADDRESS_LIST =1224;

    public static final int GET_USER_SHARE         =1225;

    public static final int GET_USER_CITY_LIST         =1226;

    /**
     * The mixed-case GET_MyUSER_INFO_CENTER has to be referenced with exactly this spelling,
     * because Java identifiers are case-sensitive.
     */
    public static final int GET_MyUSER_INFO_CENTER =1227;

    public static final int GET_BINDINGPUID         =1228;

    public static final int GET_SERVER_CATE_LIST         =1229;

    public static final int GET_SERVER_PROD         =1230;

    public static final int UPLOAD_FILE_ZIGE       =1231;

    public static final int UPLOAD_FILE_RECORD         =1232;

    public static final int GET_SERVER_EXAMPLE_LIST         =1233;

    public static final int GET_SERVER_COLLECT_ADD         =1234;

    public static final int GET_SERVER_COLLECT_CANCEL       =1235;

    public static final int GET_SERVECOLLECT_LIST          = 1236;

    public static final int GET_SERVER_TITLE          = 1237;

    public static final int GET_SERVER_DETAIL         = 1238;

    public static final int GET_TASK_DO         = 1239;

    public static final int GET_APP_VERSION_SHOW         = 1240;

    public static final int GET_SERVER_TYPE_HOR         = 1241;

    public static final int GET_NEAR_SERVER         = 1242;

    public static final int GET_HOTKEY     = 1243;

    public static final int GET_INDEX_SEARCH     = 1244;

    public static final int GET_SERVER_NEW_LIST     = 1245;

    public static final int GET_CITY_NEAR_SERVER     = 1246;

    public static final int GET_USERCATE_QUERY     = 1247;

    public static final int GET_DISTANCE_QUERY     = 1248;

    public static final int GET_SERVERBYID_TITLE     = 1249;

    public static final int GET_NEARBY_QUERY     = 1250;

    public static final int GET_USER_INFO_IVT    = 1251;

    public static final int GET_CONFIG    = 1252;

    public static final int GET_SERVE_RECOMMEND    = 1253;

    public static final int GET_FAST_ORDER_CATELIST    = 1254;

    public static final int GET_FAST_ORDER_LIST    = 1255;

    public static final int GET_FAST_ORDER_ALLCATELIST    = 1256;

    public static final int GET_TAG_LIST    = 1257;

    public static final int GET_FAST_ORDER_PUBLISH    = 1258;

    public static final int GET_FAST_ORDER_DETAIL    = 1259;

    public static final int GET_CATCHSERVICE   = 1260;

    public static final int GET_CATCHSERVICELIST   = 1261;

    public static final int  GET_PUBLISHLIST  = 1262;

    public static final int  GET_PUBLISHCONFIRM  = 1263;

    public static final int GET_AGAINPAY = 1264;

    public static final int GET_PUBLICH_DELETE = 1265;

    public static final int GET_PUBLICH_CANCEL = 1266;

    /**
     * GET_HOME_SERVE_PROD_PAGE takes 1394 while its neighbours are in the 1260s. Its value sits
     * outside the 1267 to 1393 run that follows, so that run stays contiguous.
     */
    public static final int GET_HOME_SERVE_PROD_PAGE = 1394;

    /**
     * GET_TOPICLIST at 1267 and GET_TOPIC_LIST at 1014 differ only by an underscore, yet they are
     * distinct codes. The same holds for GET_TAGS_LIST at 1268 and GET_TAG_LIST at 1257. Picking
     * the wrong one compiles without error and routes to the other code.
     */
    public static final int GET_TOPICLIST  = 1267;

    public static final int  GET_TAGS_LIST = 1268;

    public static final int  GET_PUBLICH_PREPARESERVE = 1269;

    public static final int GET_NOSERVER_ORDER = 1270;

    public static final int  GET_USER_INFO_FUNCTION = 1271;

    public static final int  GET_USER_INFO_SLIDE_FUNCTION = 1272;

    public static final int GET_USER_INFO_UPDATA  = 1273;

    public static final int   GET_LIKE_VIDEO_LIST   = 1274;

    public static final int  GET_ORDER_CENTER_NEW  = 1275;

    public static final int GET_USER_INFO_SETBACKIMG = 1276;

    public static final int GET_VIDEO_SOCIAL_COUNT = 1277;

    public static final int GET_ORDERNUM = 1278;

    public static final int GET_MOVIE_PUBLISH = 1279;

    /**
     * GET_MOVIE_LIST1 and GET_MOVIE_LIST2 are separate codes, 1280 and 1281. They are not a page
     * index, so a third would need its own constant and value.
     */
    public static final int GET_MOVIE_LIST1 = 1280;

    public static final int GET_MOVIE_LIST2 = 1281;

    public static final int GET_MOVIE_DETAIL = 1282;

    public static final int GET_MOVIE_MY_LIST = 1283;

    public static final int  GET_MOVIE_MY_OPEN = 1284;

    public static final int GET_MOVIE_MY_CLOSE = 1285;

    public static final int GET_MOVIE_LISTSHORT = 1286;

    public static final int  GET_UPLOAD_SHORTMOIVE = 1287;

    public static final int GET_ADD_SHORT_COLLECTION = 1288;

    public static final int GET_SHORT_COLLECTION_LIST = 1289;

    /**
     * GET_CONFIG_GETCONFIG at 1290, GET_CONFIG at 1252 and CONFIG_JSON at 1054 are three unrelated
     * values. Matching one of them does not match the others.
     */
    public static final int GET_CONFIG_GETCONFIG = 1290;

    public static final int GET_SHORT_PREUPLOAD = 1291;

    public static final int GET_PERSONNEL_LIST = 1292;

    public static final int GET_COLLECT_MOVIE = 1293;

    public static final int GET_MOVIECOLLECT_LIST = 1294;

    public static final int GET_COLLECT_SHORT = 1295;

    public static final int GET_COLLECT_SHORT_DETAIL = 1296;

    public static final int GET_COLLECT_SHORT_LIST = 1297;

    public static final int GET_COLLECT_SHORT_PAY = 1298;

    public static final int GET_COLLECT_SHORT_PAYTYPE = 1299;

    public static final int GET_SHORT_PAYINFO = 1300;

    public static final int  GET_ACCOUNT_INFO_PAYONE = 1301;

    public static final int GET_PARTNER_PRICE = 1302;

    public static final int GET_INVITATION_INFO = 1303;

    public static final int GET_INVITATION_LIST = 1304;

    public static final int GET_INVITATION_GROUP = 1305;

    public static final int GET_UPLOAD_GROUP = 1306;

    public static final int GET_ADD_GROUP = 1307;

    public static final int GET_ORDER_GRABBERLIST = 1308;

    public static final int GET_ORDER_COMPLETE = 1309;

    public static final int GET_ORDER_CONFIRMSELECT = 1310;

    public static final int GET_ORDER_PROVIDERSTART = 1311;

    /**
     * The values keep climbing by one from 1267, through this block and the merchant and
     * local-life runs, up to 1392.
     */
    public static final int CREATE_AND_PLAY_API = 1312;

    public static final int PAGE_ACTIVE_ROOM = 1313;

    public static final int SEND_LIVE_GIFT = 1314;

    public static final int GET_LIFE_SERVICE_BANNER_LIST = 1315;

    public static final int GET_ORDER_PROVIDER_CANCEL = 1316;

    public static final int GET_ORDER_PROVIDER_COMPLETE = 1317;

    public static final int LOCAL_LIFE_ENTRY_LIST = 1318;

    public static final int LOCAL_LIFE_PRODUCT_LIST = 1319;

    public static final int LOCAL_LIFE_ORDER_CREATE = 1320;

    public static final int LOCAL_LIFE_ORDER_PAY = 1321;

    public static final int LOCAL_LIFE_ORDER_DETAIL = 1322;

    public static final int LOCAL_LIFE_ORDER_PAGE = 1323;

    public static final int LOCAL_LIFE_ORDER_REFUND_APPLY = 1324;

    public static final int LOCAL_LIFE_ORDER_CANCEL = 1325;

    public static final int BIND_BY_INVITE_CODE = 1326;

    public static final int MERCHANT_DEAL_WATERFALL_PAGE = 1327;

    public static final int MERCHANT_DEAL_DETAIL_QUERY = 1328;

    public static final int MERCHANT_DEAL_STORE_PAGE = 1329;

    public static final int MERCHANT_DEAL_FAVORITE_ADD = 1330;

    public static final int MERCHANT_DEAL_FAVORITE_CANCEL = 1331;

    public static final int MERCHANT_STORE_DETAIL_QUERY = 1332;

    public static final int MERCHANT_STORE_FAVORITE_ADD = 1333;

    public static final int MERCHANT_STORE_FAVORITE_CANCEL = 1334;

    public static final int MERCHANT_LEADER_PROFILE_QUERY = 1335;

    public static final int MERCHANT_LEADER_SHARE_CODE_QUERY = 1336;

    public static final int MERCHANT_LEADER_VISIT_REPORT = 1337;

    public static final int MERCHANT_REVIEW_TAG_LIST = 1338;

    public static final int MERCHANT_REVIEW_PAGE = 1339;

    public static final int MERCHANT_ORDER_CREATE = 1340;

    public static final int MERCHANT_ORDER_PAY = 1341;

    public static final int MERCHANT_ORDER_PAGE = 1342;

    public static final int MERCHANT_ORDER_DETAIL_QUERY = 1343;

    public static final int MERCHANT_ORDER_CANCEL = 1344;

    public static final int MERCHANT_ORDER_REFUND_APPLY = 1345;

    public static final int MERCHANT_REVIEW_CREATE = 1346;

    public static final int MERCHANT_LEADER_APPLY_SUBMIT = 1347;

    public static final int MERCHANT_LEADER_HOME_QUERY = 1348;

    public static final int MERCHANT_LEADER_ORDER_PAGE = 1349;

    public static final int MERCHANT_LEADER_SHOWCASE_PAGE = 1350;

    public static final int MERCHANT_LEADER_SHOWCASE_ADD = 1351;

    public static final int MERCHANT_LEADER_SHOWCASE_REMOVE = 1352;

    public static final int MERCHANT_LEADER_PUBLIC_SHOWCASE_DEAL_PAGE = 1353;

    public static final int MERCHANT_DEAL_CATE_LIST = 1354;

    public static final int MERCHANT_SELLER_STORE_PAGE = 1355;

    public static final int MERCHANT_SELLER_DEAL_SAVE = 1356;

    public static final int MERCHANT_SELLER_DEAL_DRAFT_SAVE = 1357;

    public static final int MERCHANT_SELLER_TECHNICIAN_USER_QUERY = 1358;

    public static final int MERCHANT_DEAL_FAVORITE_PAGE = 1359;

    public static final int MERCHANT_STORE_FAVORITE_PAGE = 1360;

    public static final int LOCAL_LIFE_HOTEL_SEARCH = 1361;

    public static final int LOCAL_LIFE_HOTEL_DETAIL = 1362;

    public static final int LOCAL_LIFE_HOTEL_ROOMS = 1363;

    public static final int LOCAL_LIFE_HOTEL_ORDER_CREATE = 1364;

    public static final int LOCAL_LIFE_HOTEL_ORDER_CANCEL = 1365;

    public static final int LOCAL_LIFE_TRAIN_STATION_LIST = 1366;

    public static final int LOCAL_LIFE_TRAIN_TICKET_QUERY = 1367;

    public static final int LOCAL_LIFE_TRAIN_STOP_QUERY = 1368;

    public static final int LOCAL_LIFE_TRAIN_TRANSFER_QUERY = 1369;

    public static final int LOCAL_LIFE_TRAVELER_LIST = 1370;

    public static final int LOCAL_LIFE_TRAIN_ORDER_CREATE = 1371;

    public static final int LOCAL_LIFE_TRAIN_ORDER_DETAIL = 1372;

    public static final int LOCAL_LIFE_TRAVELER_DETAIL = 1373;

    public static final int LOCAL_LIFE_TRAVELER_CREATE = 1374;

    public static final int LOCAL_LIFE_TRAVELER_UPDATE = 1375;

    public static final int LOCAL_LIFE_TRAVELER_DOCUMENT_SAVE = 1376;

    public static final int LOCAL_LIFE_TRAVELER_DELETE = 1377;

    public static final int LOCAL_LIFE_TRAVELER_DOCUMENT_DELETE = 1378;

    public static final int LOCAL_LIFE_TRAIN_REFUND_QUICK = 1379;

    public static final int LOCAL_LIFE_TRAIN_CHANGE_CREATE = 1380;

    public static final int LOCAL_LIFE_TRAIN_CHANGE_PAY = 1381;

    public static final int LOCAL_LIFE_TRAIN_CHANGE_DETAIL = 1382;

    /**
     * Four codes in this run, WECHAT_OAUTH_LOGIN, OAUTH_BIND, OAUTH_BIND_SMS_SEND and
     * OAUTH_BIND_SMS_VERIFY, are the ones matched by containsOAuthCredential. OAUTH_STATUS at 1385
     * and OAUTH_UNBIND at 1386 are not in that set, so both predicates return false for them. A
     * new OAuth code is classified only once it is added to that method.
     */
    public static final int WECHAT_OAUTH_LOGIN = 1383;

    public static final int OAUTH_BIND = 1384;

    public static final int OAUTH_STATUS = 1385;

    public static final int OAUTH_UNBIND = 1386;

    public static final int OAUTH_BIND_SMS_SEND = 1387;

    public static final int OAUTH_BIND_SMS_VERIFY = 1388;

    /**
     * All four REFERRAL codes, 1389 to 1392, are the extra values that containsSensitivePayload
     * matches beyond the OAuth set. ACTIVITY_ENTRY_QUERY just after them is not matched.
     */
    public static final int REFERRAL_JOB_PAGE = 1389;

    public static final int REFERRAL_APPLICATION_SUBMIT = 1390;

    public static final int REFERRAL_APPLICATION_PAGE = 1391;

    public static final int REFERRAL_APPLICATION_DETAIL = 1392;

    /**
     * 1393 is the largest value in this run. GET_HOME_SERVE_PROD_PAGE, declared earlier, takes
     * 1394, the largest value assigned in this class.
     */
    public static final int ACTIVITY_ENTRY_QUERY = 1393;

    // Requests whose payload carries OAuth login or binding credentials
    public static boolean containsOAuthCredential(Integer handlerCode) {
        // The null test must come first. Comparing an Integer with an int constant unboxes the
        // Integer, and unboxing null throws NullPointerException; the short-circuit && stops that
        // from happening. Unboxing also means the comparison is by value, so any Integer holding
        // 1384 matches OAUTH_BIND whatever object it is. For example, 1383 returns true, 1385
        // returns false and null returns false.
        return handlerCode != null && (handlerCode == WECHAT_OAUTH_LOGIN
                || handlerCode == OAUTH_BIND_SMS_SEND
                || handlerCode == OAUTH_BIND_SMS_VERIFY
                || handlerCode == OAUTH_BIND);
    }

    // OAuth credential requests plus the referral requests, which carry personal data
    public static boolean containsSensitivePayload(Integer handlerCode) {
        // && binds tighter than ||, so this reads as containsOAuthCredential(code) || (code !=
        // null && code is one of the four referral values). For null, the first call returns false
        // and the null test then stops the referral comparisons before any unboxing. 1388 returns
        // true through the first call, 1390 through the second branch, and 1393 returns false.
        return containsOAuthCredential(handlerCode)
                || handlerCode != null && (handlerCode == REFERRAL_JOB_PAGE
                || handlerCode == REFERRAL_APPLICATION_SUBMIT
                || handlerCode == REFERRAL_APPLICATION_PAGE
                || handlerCode == REFERRAL_APPLICATION_DETAIL);
    }
}
