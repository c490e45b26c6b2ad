/*
 * Holds the request addresses for the app's network calls as public static String constants, read
 * without any instance. Every constant except IP, CONFIG_JSON and GET_GAODE_DRIVING_DISTANCE is
 * the base IP with a relative path appended, so pointing at another server means editing IP alone.
 * The paths fall into two families, one beginning uc/v1/ and one beginning api/, and several
 * constants hold exactly the same string as another. Each field is a compile-time constant, so
 * Java copies its value into referring classes when they are compiled, and a change to IP takes
 * effect there only after those classes are rebuilt.
 */
package com.dorrolia.social.common.net;

/**
 * The class has only static final String fields plus one nested interface; with no declared
 * constructor Java supplies a public no-argument one, though nothing here needs an instance. The
 * base IP ends in a slash and each relative path starts without one, so IP + "uc/v1/login/sms"
 * puts exactly one separator between host and path; giving a path a leading slash would double it
 * in the derived address.
 */
public class NetAPI {

    /****************************************************** IP ******************************************************/
    public static final String IP = "https://api.social.example/";

    /**
     * Written as a full address on a separate file host rather than derived from IP, so changing
     * IP leaves this value untouched; it names a JSON file rather than a path in the uc/v1/ or
     * api/ family.
     */
    public static final String CONFIG_JSON = "https://file.social.example/conf.json";

    /******************************************************************************************************************/
    /******************************************************************************************************************/

    /**
     * 获取个人信息
     */
    public static final String GET_USER_INFO_CENTER = IP + "uc/v1/user/center/base/query";

    /**
     * 获取个人信息和功能入口和消息config
     */
    public static final String GET_USER_INFO_FUNCTION = IP + "uc/v1/config/mineMenuList";

    /**
     * 获取侧边栏入口
     */
    public static final String GET_USER_INFO_SLIDE_FUNCTION = IP + "uc/v1/config/slideMenuList";

    /**
     * 获取短视频排行榜列表
     */
    public static final String GET_ZAN_LIST = IP + "uc/v1/vod/ranking/query";

    /**
     * 添加话题
     */
    public static final String ADD_TOPIC = IP + "uc/v1/vodtopic/add";

    /**
     * 设置备注名
     */
    public static final String SET_MARK = IP + "uc/v1/userinfo/remark/set";

    /**
     * 添加自定义标签
     */
    public static final String ADD_LABEL = IP + "uc/v1/userinfo/customtag/set";

    /**
     * 删除自定义标签
     */
    public static final String DELETE_LABEL = IP + "uc/v1/userinfo/customtag/del";

    /**
     * 获取推荐标签
     */
    public static final String GET_RECOMMEND_LABEL = IP + "uc/v1/userinfo/customtag/showAllTags";

    /**
     * 获取推荐热标签
     */
    public static final String GET_RECOMMEND_LABEL_HOT = IP + "uc/v1/userinfo/customtag/showHot";

    /**
     * 使用协议优化
     */
    public static final String GET_IMPROVE = IP + "api/user/userImprove";

    //=================================话题===============================

    /**
     * 获取话题
     */
    public static final String GET_TOPIC_LIST = IP + "uc/v1/vodtopic/hots/query";

    /**
     * 获取话题分类
     */
    public static final String GET_TOPIC_TYPE = IP + "uc/v1/vodcate/queryall";

    /**
     * 获取热门话题
     */
    public static final String GET_DISCOVER_LIST = IP + "uc/v1/topic/page";

    /**
     * 获取热门话题详情
     */
    public static final String GET_DISCOVER_DETAIL = IP + "uc/v1/topic/detail/query";

    /**
     * 获取活动轮播banner
     */
    public static final String GET_BANNER_LIST = IP + "uc/v1/adv/list";

    /**
     * 获取活动banner详情
     */
    public static final String GET_BANNER_DISCOVER_DETAIL = IP + "uc/v1/adv/detail/query";

    /**
     * 获取热门话题视频列表
     */
    public static final String GET_TOPIC_VIDEO = IP + "uc/v1/vod/topic/query";

    //========================小视频========================
    /**
     * 获取推荐视频列表
     */
    public static final String GET_VIDEO_LIST = IP + "uc/v1/vod/recommend/query";

    /**
     * Shares the uc/v1/vod/detail/ prefix with GET_VIDEO_SOCIAL_COUNT; the two differ only in
     * their last segment, query versus querySocialCount.
     */
    public static final String GET_VIDEO_DETAIL = IP + "uc/v1/vod/detail/query";

    /**
     * Sits under uc/v1/user/center/vod/collect/, the same branch as GET_COLLECTION_DETAIL, which
     * ends in info/query instead of list.
     */
    public static final String GET_VIDEO_COLLECTION = IP + "uc/v1/user/center/vod/collect/list";

    /**
     * The four search constants share one shape, uc/v1/<segment>/search/page, with the segment
     * user, live, vod or vodtopic; another search target of the same shape would only swap that
     * segment.
     */
    public static final String SEARCH_USER = IP + "uc/v1/user/search/page";
    // 直播
    public static final String SEARCH_LIVE = IP + "uc/v1/live/search/page";

    public static final String SEARCH_VIDEO = IP + "uc/v1/vod/search/page";

    /**
     * Uses the vodtopic segment, as ADD_TOPIC and GET_TOPIC_LIST do, rather than the topic segment
     * that GET_DISCOVER_LIST and GET_DISCOVER_DETAIL use.
     */
    public static final String SEARCH_TOPIC = IP + "uc/v1/vodtopic/search/page";
    /**
     * 获取其他人的作品
     */
    public static final String GET_OTHER_COLLECTION_LIST = IP + "uc/v1/user/center/notice/page";

    /**
     * 获取视频合集详情
     */
    public static final String GET_COLLECTION_DETAIL = IP + "uc/v1/user/center/vod/collect/info/query";


    /**
     * 获取自己的
     */
    public static final String GET_MY_COLLECTION_LIST = IP + "uc/v1/user/notice/collect/page";

    /**
     * Lives under uc/v1/serve/photo/, a different branch from GET_PHOTO_PAGE at
     * uc/v1/user/center/photo/page, so the two are not interchangeable despite their similar
     * names.
     */
    public static final String GET_PHOTO_LIST = IP + "uc/v1/serve/photo/list";


    /**
     * 获取点贊视频列表
     */
    public static final String GET_LIKE_VIDEO_LIST = IP + "uc/v1/user/vod/like/page";

    /**
     * 获取用户视频列表
     */
    public static final String GET_USER_VIDEO_LIST = IP + "uc/v1/user/center/vod/page2";
    /**
     * Paired by name with GET_USER_VIDEO_LIST, whose path ends in page2 under user/center/vod/,
     * while this one sits directly under uc/v1/vod/ and ends in buyed/list.
     */
    public static final String GET_USER_VIDEO_LIST_BUY = IP + "uc/v1/vod/buyed/list";

    /**
     * 获取图片列表
     */
    public static final String GET_PHOTO_PAGE = IP + "uc/v1/user/center/photo/page";
    /**
     * Unlike GET_PHOTO_PAGE under uc/v1/user/center/, this variant lives in the api/company/
     * family, as do the enterprise image add and delete addresses.
     */
    public static final String GET_PHOTO_PAGE_ENTERPRISE = IP + "api/company/photoList";

    /**
     * 关注
     */
    public static final String ATTENTION = IP + "uc/v1/userinfo/fans/add";

    /**
     * 取消关注
     */
    public static final String CANCEL_ATTENTION = IP + "uc/v1/userinfo/fans/remove";

    /**
     * 获取粉丝列表
     */
    public static final String GET_MY_FANS_LIST = IP + "uc/v1/userinfo/user/fans/query";

    /**
     * 获取关注列表
     */
    public static final String GET_MY_LIKE_LIST = IP + "uc/v1/userinfo/user/follow/query";

    /**
     * 获取设置个人资料
     */
    public static final String SET_INFO = IP + "uc/v1/userinfo/set";
    /**
     * 获取设置个人资料
     */
    public static final String GET_USER_INFO_UPDATA = IP + "uc/v1/userinfo/updateBaseInfo";
    /**
     * 更换背景照片
     */
    public static final String GET_USER_INFO_SETBACKIMG = IP +  "uc/v1/user/center/base/setBackImg";

    /**
     * Path segments such as makrket are sent exactly as written, so renaming one changes the
     * request address itself.
     */
    public static final String GET_USERINFO_RETURN_MONEY_SUCCEED = IP + "uc/v1/userinfo/makrket/complete/query";

    /**
     * The 99notice segment is a literal part of the path; the bought/query ending also appears in
     * GET_MARKET_BOUGHT, which sits under uc/v1/market/ instead.
     */
    public static final String GET_99NOTICE_BOUGHT = IP + "uc/v1/userinfo/99notice/bought/query";

    /**
     * Shares uc/v1/userinfo/phote/ with ADD_IMAGE_LIST and differs only in the final del versus
     * add; the enterprise counterpart uses api/company/photoDel instead.
     */
    public static final String DELETE_IMAGE_LIST = IP + "uc/v1/userinfo/phote/del";
    public static final String DELETE_IMAGE_LIST_ENTERPRISE = IP + "api/company/photoDel";

    public static final String ADD_IMAGE_LIST = IP + "uc/v1/userinfo/phote/add";
    public static final String ADD_IMAGE_LIST_ENTERPRISE = IP + "api/company/photoSave";

    /**
     * 我的收藏
     */
    public static final String CREATE_MY_COLLECTION = IP + "uc/v1/vodcollect/add";

    /**
     * CREATE_MY_COLLECTION and this address share the uc/v1/vodcollect/ branch, which is separate
     * from the user/center/vod/collect/ branch used by GET_VIDEO_COLLECTION.
     */
    public static final String GET_MY_COLLECTION = IP + "uc/v1/vodcollect/user/query";

    /**
     * Extends uc/v1/notice/enter, which TAKE_IN_ACTIVE uses unchanged; CANCEL_TAKE_IN and
     * MAKE_REFUSE extend the same prefix with cancel and break.
     */
    public static final String GET_ENTER_LIST = IP + "uc/v1/notice/enter/list";


    /**
     * 视屏评论
     */
    public static final String GET_COMMENT_LIST = IP + "uc/v1/vod/comment/page";
    //删除
    public static final String DELETE_COMMENT_ITEM = IP + "uc/v1/vod/comment/del";

    /**
     * Differs from DELETE_COMMENT_ITEM only by the author segment before del, so the two addresses
     * are easy to swap by mistake when editing.
     */
    public static final String DELETE_COMMENT = IP + "uc/v1/vod/comment/author/del";

    //    添加评论
    public static final String ADD_COMMENT = IP + "uc/v1/vod/comment/add";
    //    添加评论回复
    public static final String ADD_REPLY = IP + "uc/v1/vod/comment/reply/add";
    /**
     * 视屏评论回复列表
     */
    public static final String GET_REPLY = IP + "uc/v1/vod/comment/reply/page";

    /**
     * AGREE_SEND, DELETE_INTERACT and GET_INTERACT_LIST belong to the api/push/ family, which
     * PUSH_MESSAGE also uses, not to uc/v1/.
     */
    public static final String AGREE_SEND = IP + "api/push/feedback";

    public static final String DELETE_INTERACT = IP + "api/push/delLog";

    public static final String GET_INTERACT_LIST = IP + "api/push/log";

    /**
     * These group addresses use api/group/, whereas CREATE_GROUP and ADD_GROUP_MEMBER further down
     * use uc/v1/im/group/ and CREATE_NOTICE_GROUP uses api/agent/.
     */
    public static final String AGREE_APPLY = IP + "api/group/verify";

    public static final String APPLY_GROUP = IP + "api/group/apply";

    public static final String ADD_SEE_VIDEO = IP + "uc/v1/vod/view/add";

    /**
     * Comment likes pair like/add with like/remove, while video and music likes pair like/add with
     * like/cancel, so no single substitution turns every add address into its undo address.
     */
    public static final String LIKE_COMMENT = IP + "uc/v1/vod/comment/like/add";

    public static final String CANCEL_LIKE_COMMENT = IP + "uc/v1/vod/comment/like/remove";

    public static final String LIKE_VIDEO = IP + "uc/v1/vod/like/add";

    public static final String CANCEL_LIKE_VIDEO = IP + "uc/v1/vod/like/cancel";

    /**
     * Sits in the uc/v1/vod/ branch with the like, view and unlike addresses; SEND_GIFT at
     * uc/v1/vod/reward is another path in that branch.
     */
    public static final String VIDEO_PAY = IP + "uc/v1/vod/buy";

    /**
     * Holds exactly the same string as GET_VIP_ICONS, so both names reach one address; they are
     * separate constants, and editing one leaves the other unchanged.
     */
    public static final String GET_GOODS_XCC = IP + "api/buy/query";

    public static final String GET_GOODS = IP + "uc/v1/goods/list";

    public static final String EXCHANGE = IP + "uc/v1/user/wallet/stone/convert";

    public static final String GET_ACCOUNT_INFO = IP + "uc/v1/user/wallet/account/query";

    /**
     * The login addresses share uc/v1/login/ and differ only in what follows: simple here, sts for
     * LOGIN, sms for PHONE_CODE_LOGIN and oauth/wechat for WECHAT_OAUTH_LOGIN.
     */
    public static final String LOGIN_PASS = IP + "uc/v1/login/simple";

    /**
     * Ends in paypasswd/set, while UPDATE_PAY_PASS ends in paypasswd/modify; UPDATE_PASS belongs
     * to another branch, uc/v1/userinfo/passwd/set.
     */
    public static final String CREATE_PAY_PASS = IP + "uc/v1/user/paypasswd/set";

    public static final String LOGIN = IP + "uc/v1/login/sts";

    public static final String CREATE_NOTICE_GROUP = IP + "api/agent/addGroup";

    public static final String GET_USER_SHARE = IP + "api/user/share";

    public static final String SHARE_REPORT = IP + "uc/v1/vod/share/add";

    /**
     * The last path segment is a fixed number written into the string, so this constant always
     * addresses that one entry under uc/v1/order/goods/; any other entry needs its own constant or
     * a string built where the call is made.
     */
    public static final String GET_PARTNER_PRICE = IP + "uc/v1/order/goods/399015891959823";

    public static final String UNLIKE_VIDEO = IP + "uc/v1/vod/unlike";

    public static final String GET_TAG_LIST = IP + "uc/v1/serve/notice/order/tags";

    public static final String CREATE_VIP_ORDER = IP + "uc/v1/user/vip/order/create";

    public static final String DELETE_VIDEO = IP + "uc/v1/vod/del";

    public static final String GET_MODE_INFO = IP + "uc/v1/user/center/modelcard/query";

    public static final String GET_COLLECTION_LIST = IP + "uc/v1/user/center/vod/page";

    public static final String UPDATE_PHONE = IP + "uc/v1/userinfo/mobile/change";

    public static final String BIND_AGENT = IP + "api/agent/bindingAgent";

    public static final String GET_CONTACT = IP + "uc/v1/userinfo/invitaion";

    public static final String GET_FRIEND_LIST = IP + "uc/v1/userinfo/friend/page";

    public static final String GET_NEW_FRIEND_LIST = IP + "uc/v1/userinfo/newfriend/apply/page";

    public static final String GET_ARTIST_LIST = IP + "uc/v1/notice/recommend/arter/query";

    /**
     * Placed under uc/v1/im/, unlike REPORT_NOTICE, REPORT_SERVE and REPORT_VIDEO, which end in
     * report under notice, serve/prod and vod.
     */
    public static final String REPORT = IP + "uc/v1/im/report/save";

    public static final String GET_ORDERNUM = IP + "api/user/orderNum";

    /**
     * Paired with PUBLISH_NOTICE_EDIT; both sit directly under uc/v1/notice/ and differ only in
     * publish versus edit.
     */
    public static final String PUBLISH_NOTICE = IP + "uc/v1/notice/publish";

    public static final String PUBLISH_NOTICE_EDIT = IP + "uc/v1/notice/edit";

    public static final String UPDATE_NOTICE_STATUS = IP + "uc/v1/notice/status/update";

    public static final String GET_MY_NOTICE_LIST = IP + "uc/v1/notice/my/enter";

    public static final String TAKE_IN_ACTIVE = IP + "uc/v1/notice/enter";

    /**
     * Carries the same string as GET_NOTICE_TYPE; because the two are separate constants, moving
     * that address means editing both.
     */
    public static final String GET_TYPE_LIST = IP + "uc/v1/noticecate/queryall";

    public static final String GET_SPECIAL_LIST = IP + "uc/v1/notice/topic/list";

    public static final String GET_LIVE_LIST = IP + "uc/v1/live/page";

    public static final String GET_NOTICE_TYPE = IP + "uc/v1/noticecate/queryall";

    /**
     * Follows the <segment>cate/queryall shape that GET_NOTICE_TYPE uses with noticecate and
     * GET_TOPIC_TYPE uses with vodcate.
     */
    public static final String GET_LIVE_TYPE = IP + "uc/v1/livecate/queryall";

    public static final String GET_ADDRESS_LIST = IP + "uc/v1/user/address/list";

    public static final String GET_ADDRESS = IP + "uc/v1/user/address/get";

    public static final String GET_PRIVATE_INFO = IP + "api/user/privacy/index";

    public static final String UPDATE_PRIVATE_INFO = IP + "api/user/privacy/set";

    /**
     * Belongs to the api/ family, whereas UPLOAD_FILE and the vod preupload addresses are under
     * uc/v1/.
     */
    public static final String GET_SEVEN_TOKEN = IP + "api/getUploadToken";

    public static final String SEND_GATHER = IP + "uc/v1/notice/call/publish";

    /**
     * Formed from the COLLECT_ACTIVE path uc/v1/notice/collect with cancel appended, so the two
     * stay consistent only while that shared prefix is unchanged in both.
     */
    public static final String CANCEL_COLLECT_ACTIVE = IP + "uc/v1/notice/collect/cancel";

    public static final String COLLECT_ACTIVE = IP + "uc/v1/notice/collect";

    public static final String GET_ACTIVE_DETAIL = IP + "uc/v1/notice/detail/query";

    public static final String GET_ACTIVE_LIST = IP + "uc/v1/notice/list";

    public static final String GET_ACTIVE_SPECIAL_LIST = IP + "uc/v1/notice/topic/config/query";

    /**
     * The transfer addresses share uc/v1/transfer/: create and pay here, info/query for the
     * status, draw/info/query for the draw info, and draw for TAKE_TRANSFER further down.
     */
    public static final String TRANSFER_RED = IP + "uc/v1/transfer/create";

    public static final String TRANSFER_PAY = IP + "uc/v1/transfer/pay";

    public static final String GET_TRANSFER_INFO = IP + "uc/v1/transfer/draw/info/query";

    public static final String GET_TRANSFER_STATUS = IP + "uc/v1/transfer/info/query";

    /**
     * Both config addresses sit under uc/v1/config/, as the menu list addresses near the top do;
     * this one ends in info and GET_CONFIG_GETCONFIG ends in getConfig.
     */
    public static final String GET_CONFIG = IP + "uc/v1/config/info";

    public static final String GET_CONFIG_GETCONFIG = IP + "uc/v1/config/getConfig";

    /**
     * The three uc/v1/user/safe/ addresses differ only in the last segment: set here, validate for
     * CLOSE_YOUNG and query for CHECK_YOUNG_PASS.
     */
    public static final String CREATE_YOUNG_PASS = IP + "uc/v1/user/safe/set";

    public static final String UPDATE_PAY_PASS = IP + "uc/v1/user/paypasswd/modify";

    public static final String CLOSE_YOUNG = IP + "uc/v1/user/safe/validate";

    public static final String CHECK_YOUNG_PASS = IP + "uc/v1/user/safe/query";

    public static final String GET_SERVER_LIST = IP + "uc/v1/serve/user/page";

    public static final String GET_SERVER_NEW_LIST = IP + "uc/v1/serve/index/prod/page";

    /**
     * GET_UPLOAD_SHORTMOIVE appends ShortMoive to this preupload segment in the same uc/v1/vod/
     * branch, and GET_SHORT_PREUPLOAD uses that longer segment under uc/v1/shortVod/ instead.
     */
    public static final String GET_SIGN = IP + "uc/v1/vod/preupload";

    public static final String GET_UPLOAD_SHORTMOIVE = IP + "uc/v1/vod/preuploadShortMoive";

    public static final String GET_SHARE_CODE = IP + "api/vod/sign";

    public static final String GET_SERVER_CATE_LIST = IP + "uc/v1/serve/cate/list";

    public static final String GET_HELP_TYPE = IP + "api/hotConfig/index";

    public static final String HELP_HOT = IP + "uc/v1/vod/hots/add";

    public static final String GET_NOTICE_CENTER_LIST = IP + "uc/v1/notice/publish/list";

    public static final String SET_CITY = IP + "api/user/setCity";

    public static final String UPDATE_PASS = IP + "uc/v1/userinfo/passwd/set";

    public static final String GET_BANK_LIST = IP + "uc/v1/user/wallet/userbank/queryBanks";

    public static final String GET_SERVER_EXAMPLE_LIST = IP + "api/serve/example";

    public static final String GET_HOTKEY = IP + "uc/v1/serve/index/hotkey";

    public static final String CREATE_GROUP = IP + "uc/v1/im/group/create";

    public static final String ADD_GROUP_MEMBER = IP + "uc/v1/im/group/member/add";

    public static final String CREATE_CHARGE_ORDER = IP + "uc/v1/order/create";

    /**
     * The fast-order addresses carry different suffixes, v3 for publish, v2 for detail and listNew
     * for the list; each suffix is part of the literal path, so using another version means
     * editing the string.
     */
    public static final String GET_FAST_ORDER_PUBLISH = IP + "uc/v1/serve/notice/order/publish/v3";

    public static final String GET_FAST_ORDER_DETAIL = IP + "uc/v1/serve/notice/order/detail/v2";

    public static final String GET_FAST_ORDER_LIST = IP + "uc/v1/serve/notice/order/listNew";

    /**
     * The collection addresses sit under uc/v1/shortVodCollect/, while GET_SHORT_PREUPLOAD,
     * GET_SHORT_PAYINFO and GET_COLLECT_SHORT_LIST sit under uc/v1/shortVod/.
     */
    public static final String GET_SHORT_COLLECTION_LIST = IP + "uc/v1/shortVodCollect/saleCopyrightList";//剧场列表

    public static final String GET_SHORT_COLLECTIONLIST = IP + "uc/v1/shortVodCollect/minePublishList";

    public static final String GET_ADD_SHORT_COLLECTION = IP + "uc/v1/shortVodCollect/addShortMovie";//添加短剧

    /**
     * Same string as GET_COLLECT_SHORT_DETAIL, so two names reach one address and each has to be
     * kept in step by hand.
     */
    public static final String GET_SHORT_DETAIL = IP + "uc/v1/shortVodCollect/detail";//获取短剧

    public static final String GET_SHORT_PREUPLOAD = IP + "uc/v1/shortVod/preuploadShortMoive";//短剧预上传

    public static final String GET_SHORT_PAYINFO = IP + "uc/v1/shortVod/getPayInfo";

    public static final String GET_COLLECT_SHORT = IP + "uc/v1/shortVodCollect/favor";

    public static final String GET_COLLECT_SHORT_DETAIL = IP + "uc/v1/shortVodCollect/detail";

    public static final String GET_COLLECT_SHORT_LIST = IP + "uc/v1/shortVod/list";

    /**
     * Despite SHORT in the name, this and GET_COLLECT_SHORT_PAYTYPE point into
     * uc/v1/movie/script/, the branch that the GET_MOVIE_ constants use.
     */
    public static final String GET_COLLECT_SHORT_PAY = IP + "uc/v1/movie/script/preOrder";

    public static final String GET_COLLECT_SHORT_PAYTYPE = IP + "uc/v1/movie/script/pay";

    public static final String GET_MOVIE_LIST = IP + "uc/v1/movie/script/list";

    public static final String GET_MOVIE_DETAIL = IP + "uc/v1/movie/script/detail";

    public static final String GET_MOVIE_PUBLISH = IP + "uc/v1/movie/script/publish";

    public static final String GET_COLLECT_MOVIE = IP + "uc/v1/movie/script/favor";

    public static final String GET_MOVIECOLLECT_LIST = IP + "uc/v1/movie/script/favorList";

    public static final String GET_MOVIE_MY_LIST = IP + "uc/v1/movie/script/publishList";//电影我发布的列表

    /**
     * Close and open are sibling segments under uc/v1/movie/script/, next to publishList, which
     * GET_MOVIE_MY_LIST addresses.
     */
    public static final String GET_MOVIE_MY_CLOSE = IP + "uc/v1/movie/script/close";//电影我发布的列表关盘

    public static final String GET_MOVIE_MY_OPEN = IP + "uc/v1/movie/script/open";//电影我发布的列表开盘

    public static final String GET_TOPICLIST = IP + "uc/v1/serve/notice/order/topicList";

    public static final String GET_FAST_ORDER_ALLCATELIST = IP + "uc/v1/serve/notice/order/cateList";//获取所有城市订单分类列表

    public static final String GET_FAST_ORDER_CATELIST = IP + "uc/v1/serve/notice/order/orderCountByCate";//获取用户所在城市的订单分类列表

    public static final String GET_FAST_LATESTEST = IP + "uc/v1/serve/notice/order/latestOrder";//获取当前城市最新订单

    /**
     * The provider addresses share uc/v1/serve/order/provider/ and the consumer ones further down
     * share uc/v1/serve/order/consumer/; cancel, del, count/query, detail/query and eval appear in
     * both, told apart only by that segment.
     */
    public static final String GET_SERVER_CANCEL_ORDER = IP + "uc/v1/serve/order/provider/cancel";

    public static final String GET_SERVER_ACCEPT_ORDER = IP + "uc/v1/serve/order/provider/accept";

    public static final String GET_SERVER_GO_ORDER = IP + "uc/v1/serve/order/provider/going";

    public static final String GET_SERVER_START_ORDER = IP + "uc/v1/serve/order/provider/start";//开始服务

    /**
     * Pairs with GET_SERVER_COLLECT_CANCEL as serve/collect/add and serve/collect/cancel, while
     * the listing is serve/collect/page in GET_SERVECOLLECT_LIST.
     */
    public static final String GET_SERVER_COLLECT_ADD = IP + "uc/v1/serve/collect/add";

    public static final String GET_SERVERBYID_TITLE = IP + "uc/v1/serve/cate/querybyid";

    public static final String GET_SERVER_COLLECT_CANCEL = IP + "uc/v1/serve/collect/cancel";

    public static final String GET_SERVER_DEL_ORDER = IP + "uc/v1/serve/order/provider/del";

    public static final String GET_SERVER_RL = IP + "uc/v1/serve/order/provider/caler/query";

    /**
     * Create and edit sit side by side under uc/v1/serve/prod/, with detail/query, del, report and
     * view/list in the same branch.
     */
    public static final String GET_SERVER_PROD = IP + "uc/v1/serve/prod/create";

    public static final String GET_EDIT_PROD = IP + "uc/v1/serve/prod/edit";

    public static final String GET_SERVER_DETAIL = IP + "uc/v1/serve/prod/detail/query";

    public static final String GET_SERVER_CREAT_ORDER = IP + "uc/v1/serve/order/create";

    public static final String GET_SERVER_PAY_ORDER = IP + "uc/v1/serve/order/pay";

    public static final String GET_SERVER_ORDER = IP + "uc/v1/serve/order/provider/page";

    /**
     * Uses the api/serve/ family, as GET_SERVER_EXAMPLE_LIST does, instead of the uc/v1/serve/
     * branch that most serve addresses use.
     */
    public static final String GET_SERVER_TITLE = IP + "api/serve/itemInfo";

    /**
     * The uc/v1/serve/notice/order/ addresses end in camel-case segments such as publishList and
     * prepareServe or plain ones such as confirm, cancel and delete; GET_AGAINPAY ends in pay in
     * the same branch.
     */
    public static final String GET_PUBLISHLIST = IP + "uc/v1/serve/notice/order/publishList";

    public static final String GET_PUBLISHCONFIRM = IP + "uc/v1/serve/notice/order/confirm";

    public static final String GET_PUBLICH_CANCEL = IP + "uc/v1/serve/notice/order/cancel";

    public static final String GET_PUBLICH_DELETE = IP + "uc/v1/serve/notice/order/delete";

    public static final String GET_PUBLICH_PREPARESERVE = IP + "uc/v1/serve/notice/order/prepareServe";

    public static final String GET_AGAINPAY = IP + "uc/v1/serve/notice/order/pay";

    public static final String GET_SERVER_ORDER_DETAIL = IP + "uc/v1/serve/order/provider/detail/query";

    public static final String GET_RED_DETAIL = IP + "uc/v1/redpacket/draw/info/query";

    public static final String GET_SERVER_NUM = IP + "uc/v1/serve/order/provider/count/query";

    public static final String GET_ORDER_GRABBERLIST = IP + "uc/v1/serve/notice/order/grabberList";

    public static final String GET_ORDER_SERVER_EVAL = IP + "uc/v1/serve/order/provider/eval";

    /**
     * CANCEL_CANCEL and CANCEL_AGREE both sit under uc/v1/notice/cancel/, ending in reback and
     * log/handle, and GET_CANCEL_LOG reads log/query from the same place.
     */
    public static final String CANCEL_CANCEL = IP + "uc/v1/notice/cancel/reback";

    public static final String CANCEL_AGREE = IP + "uc/v1/notice/cancel/log/handle";

    public static final String GET_ORDER_CONFIRMSELECT = IP + "uc/v1/serve/notice/order/confirmSelect";

    public static final String CANCEL_TAKE = IP + "uc/v1/notice/offer/cancel";

    /**
     * The completion step appears twice in this branch, as complete here and providerComplete
     * next, with providerStart and providerCancel alongside.
     */
    public static final String GET_ORDER_COMPLETE = IP + "uc/v1/serve/notice/order/complete";

    public static final String GET_ORDER_PROVIDER_COMPLETE = IP + "uc/v1/serve/notice/order/providerComplete";

    public static final String GET_ORDER_PROVIDERSTART = IP + "uc/v1/serve/notice/order/providerStart";

    public static final String GET_ORDER_PROVIDER_CANCEL = IP + "uc/v1/serve/notice/order/providerCancel";

    public static final String CANCEL_TAKE_IN = IP + "uc/v1/notice/enter/cancel";

    public static final String GET_CANCEL_LOG = IP + "uc/v1/notice/cancel/log/query";

    public static final String CANCEL_MUSIC = IP + "uc/v1/vod/music/like/cancel";

    public static final String REPORT_NOTICE = IP + "uc/v1/notice/report";

    public static final String REPORT_SERVE = IP + "uc/v1/serve/prod/report";

    public static final String REPORT_ACTIVE_DETAIL = IP + "uc/v1/notice/visit";

    public static final String REPORT_VIDEO = IP + "uc/v1/vod/report";

    public static final String GET_RECOMMEND_MUSIC_LIST = IP + "uc/v1/vod/music/recommend/query";

    public static final String COLLECT_MUSIC = IP + "uc/v1/vod/music/like/add";

    public static final String GET_COLLECT_MUSIC_LIST = IP + "uc/v1/vod/music/like/query";

    public static final String GET_MUSIC_LIST = IP + "uc/v1/vod/music/page";

    public static final String GET_ADD_GROUP = IP + "uc/v1/invitation/group/create";

    public static final String GET_UPLOAD_GROUP = IP + "uc/v1/invitation/group/update";

    public static final String GET_INVITATION_GROUP = IP + "uc/v1/invitation/group/list";

    /**
     * Mirrors the transfer set: uc/v1/redpacket/ takes create, pay, info/query, draw/info/query
     * and draw, the same endings used under uc/v1/transfer/.
     */
    public static final String GET_RED_STATUS = IP + "uc/v1/redpacket/info/query";

    public static final String RED_PAY = IP + "uc/v1/redpacket/pay";

    /**
     * Identical to GET_CHARGE_PAY_INFO_BANK, so both names address uc/v1/imprest/pay; the
     * constants are separate and are edited independently.
     */
    public static final String GET_CHARGE_PAY_INFO = IP + "uc/v1/imprest/pay";

    public static final String GET_CHARGE_PAY_INFO_BANK = IP + "uc/v1/imprest/pay";

    public static final String ACTIVITY_ENTRY_QUERY = IP + "uc/v1/adv/activity-entry/query";

    /**
     * Every LOCAL_LIFE_ constant shares uc/v1/localLife/ and then branches into entry, hotel,
     * train, traveler, product or order; hotel and train orders have their own order/ paths,
     * separate from the general order/ branch.
     */
    public static final String LOCAL_LIFE_ENTRY_LIST = IP + "uc/v1/localLife/entry/list";

    public static final String LOCAL_LIFE_HOTEL_SEARCH = IP + "uc/v1/localLife/hotel/search";

    public static final String LOCAL_LIFE_HOTEL_DETAIL = IP + "uc/v1/localLife/hotel/detail";

    public static final String LOCAL_LIFE_HOTEL_ROOMS = IP + "uc/v1/localLife/hotel/rooms";

    public static final String LOCAL_LIFE_HOTEL_ORDER_CREATE = IP + "uc/v1/localLife/hotel/order/create";

    public static final String LOCAL_LIFE_HOTEL_ORDER_CANCEL = IP + "uc/v1/localLife/hotel/order/cancel";

    public static final String LOCAL_LIFE_TRAIN_STATION_LIST = IP + "uc/v1/localLife/train/station/list";

    public static final String LOCAL_LIFE_TRAIN_STOP_QUERY = IP + "uc/v1/localLife/train/stop/query";

    public static final String LOCAL_LIFE_TRAIN_TRANSFER_QUERY = IP + "uc/v1/localLife/train/transfer/query";

    public static final String LOCAL_LIFE_TRAIN_TICKET_QUERY = IP + "uc/v1/localLife/train/ticket/query";

    public static final String LOCAL_LIFE_TRAVELER_LIST = IP + "uc/v1/localLife/traveler/list";

    public static final String LOCAL_LIFE_TRAVELER_CREATE = IP + "uc/v1/localLife/traveler/create";

    public static final String LOCAL_LIFE_TRAVELER_UPDATE = IP + "uc/v1/localLife/traveler/update";

    public static final String LOCAL_LIFE_TRAVELER_DELETE = IP + "uc/v1/localLife/traveler/delete";

    /**
     * Traveler documents are nested one level deeper, as traveler/document/save and
     * traveler/document/delete, beneath the traveler create, update, delete and detail addresses.
     */
    public static final String LOCAL_LIFE_TRAVELER_DOCUMENT_SAVE = IP + "uc/v1/localLife/traveler/document/save";

    public static final String LOCAL_LIFE_TRAVELER_DOCUMENT_DELETE = IP + "uc/v1/localLife/traveler/document/delete";

    public static final String LOCAL_LIFE_TRAVELER_DETAIL = IP + "uc/v1/localLife/traveler/detail";

    public static final String LOCAL_LIFE_PRODUCT_LIST = IP + "uc/v1/localLife/product/list";

    public static final String LOCAL_LIFE_ORDER_CREATE = IP + "uc/v1/localLife/order/create";

    public static final String LOCAL_LIFE_ORDER_DETAIL = IP + "uc/v1/localLife/order/detail";

    public static final String LOCAL_LIFE_ORDER_PAGE = IP + "uc/v1/localLife/order/page";

    public static final String LOCAL_LIFE_ORDER_PAY = IP + "uc/v1/localLife/order/pay";

    public static final String LOCAL_LIFE_TRAIN_ORDER_CREATE = IP + "uc/v1/localLife/train/order/create";

    public static final String LOCAL_LIFE_TRAIN_ORDER_DETAIL = IP + "uc/v1/localLife/train/order/detail";

    /**
     * Train after-sale paths split into refund/quick and the change/detail, change/create and
     * change/pay trio, while the general refund address is order/refund/apply.
     */
    public static final String LOCAL_LIFE_TRAIN_REFUND_QUICK = IP + "uc/v1/localLife/train/refund/quick";

    public static final String LOCAL_LIFE_TRAIN_CHANGE_DETAIL = IP + "uc/v1/localLife/train/change/detail";

    public static final String LOCAL_LIFE_TRAIN_CHANGE_CREATE = IP + "uc/v1/localLife/train/change/create";

    public static final String LOCAL_LIFE_TRAIN_CHANGE_PAY = IP + "uc/v1/localLife/train/change/pay";

    public static final String LOCAL_LIFE_ORDER_CANCEL = IP + "uc/v1/localLife/order/cancel";

    public static final String LOCAL_LIFE_ORDER_REFUND_APPLY = IP + "uc/v1/localLife/order/refund/apply";

    /**
     * Every MERCHANT_ constant shares uc/v1/merchant/ and then picks deal, store, seller, leader,
     * order or review; favorites exist under both deal and store with the same add, cancel and
     * page endings.
     */
    public static final String MERCHANT_DEAL_CATE_LIST = IP + "uc/v1/merchant/deal/cate/list";

    public static final String MERCHANT_DEAL_DETAIL_QUERY = IP + "uc/v1/merchant/deal/detail/query";

    public static final String MERCHANT_DEAL_FAVORITE_ADD = IP + "uc/v1/merchant/deal/favorite/add";

    public static final String MERCHANT_DEAL_FAVORITE_CANCEL = IP + "uc/v1/merchant/deal/favorite/cancel";

    public static final String MERCHANT_DEAL_FAVORITE_PAGE = IP + "uc/v1/merchant/deal/favorite/page";

    public static final String MERCHANT_STORE_DETAIL_QUERY = IP + "uc/v1/merchant/store/detail/query";

    public static final String MERCHANT_STORE_FAVORITE_ADD = IP + "uc/v1/merchant/store/favorite/add";

    public static final String MERCHANT_STORE_FAVORITE_CANCEL = IP + "uc/v1/merchant/store/favorite/cancel";

    public static final String MERCHANT_STORE_FAVORITE_PAGE = IP + "uc/v1/merchant/store/favorite/page";

    public static final String MERCHANT_DEAL_STORE_PAGE = IP + "uc/v1/merchant/deal/store/page";

    public static final String MERCHANT_DEAL_WATERFALL_PAGE = IP + "uc/v1/merchant/deal/waterfall/feed/page";

    /**
     * Draft save and final save differ only by the draft segment under seller/deal/.
     */
    public static final String MERCHANT_SELLER_DEAL_DRAFT_SAVE = IP + "uc/v1/merchant/seller/deal/draft/save";

    public static final String MERCHANT_SELLER_DEAL_SAVE = IP + "uc/v1/merchant/seller/deal/save";

    public static final String MERCHANT_SELLER_STORE_PAGE = IP + "uc/v1/merchant/seller/store/page";

    public static final String MERCHANT_SELLER_TECHNICIAN_USER_QUERY = IP + "uc/v1/merchant/seller/technician/user/query";

    /**
     * The leader addresses sit under uc/v1/merchant/leader/; showcase has add, remove and page,
     * and the public listing nests further as showcase/public/deal/page.
     */
    public static final String MERCHANT_LEADER_HOME_QUERY = IP + "uc/v1/merchant/leader/home/query";

    public static final String MERCHANT_LEADER_APPLY_SUBMIT = IP + "uc/v1/merchant/leader/apply/submit";

    public static final String MERCHANT_LEADER_PROFILE_QUERY = IP + "uc/v1/merchant/leader/profile/query";

    public static final String MERCHANT_LEADER_SHOWCASE_PAGE = IP + "uc/v1/merchant/leader/showcase/page";

    public static final String MERCHANT_LEADER_SHOWCASE_ADD = IP + "uc/v1/merchant/leader/showcase/add";

    public static final String MERCHANT_LEADER_SHOWCASE_REMOVE = IP + "uc/v1/merchant/leader/showcase/remove";

    public static final String MERCHANT_LEADER_ORDER_PAGE = IP + "uc/v1/merchant/leader/order/page";

    public static final String MERCHANT_LEADER_SHARE_CODE_QUERY = IP + "uc/v1/merchant/leader/share/code/query";

    public static final String MERCHANT_LEADER_VISIT_REPORT = IP + "uc/v1/merchant/leader/visit/report";

    public static final String MERCHANT_LEADER_PUBLIC_SHOWCASE_DEAL_PAGE = IP + "uc/v1/merchant/leader/showcase/public/deal/page";

    public static final String REFERRAL_APPLICATION_DETAIL = IP + "uc/v1/referral/application/detail";

    public static final String REFERRAL_JOB_PAGE = IP + "uc/v1/referral/job/page";

    public static final String REFERRAL_APPLICATION_SUBMIT = IP + "uc/v1/referral/application/submit";

    public static final String REFERRAL_APPLICATION_PAGE = IP + "uc/v1/referral/application/page";

    /**
     * A single createAndPlay path in the uc/v1/live/ branch, beside the live/create path in
     * GET_ROOM_ID and the live/open path in GET_PUSH_URL.
     */
    public static final String CREATE_AND_PLAY_API = IP + "uc/v1/live/createAndPlay";

    public static final String PUSH_MESSAGE = IP + "api/push/message";

    /**
     * Mirrors the localLife order set with create, page, pay, cancel and refund/apply, except that
     * the merchant detail address ends in detail/query rather than detail.
     */
    public static final String MERCHANT_ORDER_CREATE = IP + "uc/v1/merchant/order/create";

    public static final String MERCHANT_ORDER_PAGE = IP + "uc/v1/merchant/order/page";

    public static final String MERCHANT_ORDER_PAY = IP + "uc/v1/merchant/order/pay";

    public static final String MERCHANT_ORDER_CANCEL = IP + "uc/v1/merchant/order/cancel";

    public static final String MERCHANT_ORDER_REFUND_APPLY = IP + "uc/v1/merchant/order/refund/apply";

    public static final String MERCHANT_ORDER_DETAIL_QUERY = IP + "uc/v1/merchant/order/detail/query";

    public static final String MERCHANT_REVIEW_CREATE = IP + "uc/v1/merchant/review/create";

    public static final String MERCHANT_REVIEW_PAGE = IP + "uc/v1/merchant/review/page";

    public static final String MERCHANT_REVIEW_TAG_LIST = IP + "uc/v1/merchant/review/tag/list";

    public static final String GET_LIFE_SERVICE_BANNER_LIST = IP + "uc/v1/serve/index/banner/list";

    public static final String GET_USERCATE_QUERY = IP + "uc/v1/serve/index/usercate/query";

    /**
     * The uc/v1/ivt/ addresses for record/page and user/info/query carry a v2 suffix, while
     * GET_USER_INFO_IVT is the same user/info/query path without it.
     */
    public static final String GET_INVITATION_LIST = IP + "uc/v1/ivt/record/page/v2";

    public static final String GET_INVITATION_INFO = IP + "uc/v1/ivt/user/info/query/v2";

    public static final String GET_USER_INFO_IVT = IP + "uc/v1/ivt/user/info/query";

    public static final String GET_LATEST_ADDRESS_LIST = IP + "uc/v1/serve/order/latest/address";

    /**
     * The SMS steps sit under uc/v1/user/oauth/bind/sms/, while bind, status and unbind sit
     * directly under uc/v1/user/oauth/.
     */
    public static final String OAUTH_BIND_SMS_SEND = IP + "uc/v1/user/oauth/bind/sms/send";

    public static final String OAUTH_BIND_SMS_VERIFY = IP + "uc/v1/user/oauth/bind/sms/verify";

    public static final String OAUTH_BIND = IP + "uc/v1/user/oauth/bind";
    public static final String OAUTH_STATUS = IP + "uc/v1/user/oauth/status";
    public static final String OAUTH_UNBIND = IP + "uc/v1/user/oauth/unbind";
    public static final String WECHAT_OAUTH_LOGIN = IP + "uc/v1/login/oauth/wechat";

    public static final String GET_CONSUMER_ORDER = IP + "uc/v1/serve/order/consumer/page";

    public static final String GET_ORDER_CENTER_NEW = IP + "uc/v1/order/center/list";

    public static final String GET_DETAIL_ORDER_PLACE = IP + "uc/v1/serve/order/consumer/detail/query";

    public static final String GET_PLACE_ORDER_END = IP + "uc/v1/serve/order/consumer/complete";

    public static final String GET_PLACE_NUM = IP + "uc/v1/serve/order/consumer/count/query";

    public static final String GET_PLAN_TIME = IP + "uc/v1/serve/order/plan/query";

    public static final String GET_PLACE_CANCEL_ORDER = IP + "uc/v1/serve/order/consumer/cancel";

    public static final String GET_PLACE_DEL_ORDER = IP + "uc/v1/serve/order/consumer/del";

    public static final String GET_PLACE_CD_ORDER = IP + "uc/v1/serve/order/consumer/remind";

    /**
     * GET_PAY_INFO and its _ENTERPRISE variant both end in pay under uc/v1/user/vip/order/, the
     * variant inserting minip; GET_VIP_ORDER likewise inserts minip before create, while
     * CREATE_VIP_ORDER omits it.
     */
    public static final String GET_PAY_INFO = IP + "uc/v1/user/vip/order/pay";

    public static final String GET_PAY_INFO_ENTERPRISE = IP + "uc/v1/user/vip/order/minip/pay";

    public static final String GET_VIP_ORDER = IP + "uc/v1/user/vip/order/minip/create";

    public static final String GET_VIP_BUY_LIST = IP + "uc/v1/user/vip/barrage/query";

    /**
     * A second name for api/buy/query, beside api/buy/benefit in GET_VIP_BENEFIT.
     */
    public static final String GET_VIP_ICONS = IP + "api/buy/query";

    public static final String GET_PEOPLE_LIST = IP + "uc/v1/notice/recommend/publisher/query";

    public static final String GET_VIP_BENEFIT = IP + "api/buy/benefit";

    /**
     * A full address on an external map service's host, independent of IP; besides IP and
     * CONFIG_JSON it is the only absolute constant here, so changing IP does not touch it.
     */
    public static final String GET_GAODE_DRIVING_DISTANCE = "https://restapi.amap.com/v3/direction/driving";

    public static final String GET_DISTANCE_QUERY = IP + "uc/v1/serve/user/distance/query";

    public static final String BIND_BY_INVITE_CODE = IP + "uc/v1/ivt/bindByInviteCode";

    public static final String GET_CAR_MONEY = IP + "uc/v1/serve/order/car/money/query";

    public static final String CHECK_MODE_CARD = IP + "api/user/card/isCreate";

    public static final String GET_HOLIDAY = IP + "uc/v1/notice/festival/list";

    /**
     * Inserts a city segment into the uc/v1/serve/index/user/page path that GET_NEAR_SERVER uses.
     */
    public static final String GET_CITY_NEAR_SERVER = IP + "uc/v1/serve/index/city/user/page";

    public static final String GET_NEAR_SERVER = IP + "uc/v1/serve/index/user/page";

    public static final String GET_HOME_SERVE_PROD_PAGE = IP + "uc/v1/serve/index/home/prod/page";

    public static final String GET_TASK_DO = IP + "uc/v1/weal/task/do";

    public static final String GET_USER_CITY_LIST = IP + "uc/v1/serve/user/city/list";

    public static final String GET_SERVER_ITEM_LIST = IP + "uc/v1/serve/item/list";

    public static final String GET_SERVE_RECOMMEND = IP + "uc/v1/serve/recommend/indexNew";

    /**
     * Bond pay and refund are sibling segments under uc/v1/serve/user/bond/.
     */
    public static final String GET_BOND_PAY = IP + "uc/v1/serve/user/bond/pay";

    public static final String GET_BOND_REFUND = IP + "uc/v1/serve/user/bond/refund";

    public static final String GET_SERVER_USER_PENDMONEY = IP + "uc/v1/serve/order/provider/pendmoney";

    public static final String GET_SERVECOLLECT_LIST = IP + "uc/v1/serve/collect/page";

    public static final String GET_INDEX_SEARCH = IP + "uc/v1/serve/index/search";

    public static final String GET_SERVE_LIST = IP + "uc/v1/serve/prod/view/list";

    public static final String GET_SERVER_DEL = IP + "uc/v1/serve/prod/del";

    public static final String GET_MARKET_BOUGHT = IP + "uc/v1/market/bought/query";

    public static final String GET_BINDINGPUID = IP + "uc/v1/ivt/bind";

    public static final String GET_SERVER_USER_CHANGE_STATUS = IP + "uc/v1/serve/user/status/change";

    public static final String UPLOAD_FILE = IP + "uc/v1/qiniu/upload";

    public static final String ENTER_ROOM = IP + "uc/v1/live/user/enter";

    /**
     * Video rewards use uc/v1/vod/reward and live rewards use uc/v1/live/reward, the same ending
     * in two branches.
     */
    public static final String SEND_GIFT = IP + "uc/v1/vod/reward";

    public static final String SEND_LIVE_GIFT = IP + "uc/v1/live/reward";

    public static final String GET_VIDEO_SOCIAL_COUNT = IP + "uc/v1/vod/detail/querySocialCount";

    public static final String GET_ORDER_EVAL = IP + "uc/v1/serve/order/consumer/eval";

    /**
     * The three shielding addresses share the api/user/ family and end in shielding, delShielding
     * and shieldingList.
     */
    public static final String BLACK = IP + "api/user/shielding";

    public static final String RELEASE_BLACK = IP + "api/user/delShielding";

    public static final String GET_BLACK_LIST = IP + "api/user/shieldingList";

    public static final String MAKE_REFUSE = IP + "uc/v1/notice/enter/break";

    public static final String PAGE_ACTIVE_ROOM = IP + "uc/v1/live/pageActiveLiveRoom";

    public static final String GET_ROOM_ID = IP + "uc/v1/live/create";

    public static final String GET_PUSH_URL = IP + "uc/v1/live/open";

    public static final String GET_PERSONNEL_LIST = IP + "uc/v1/personnel/list";

    public static final String GET_TAKE_NOTICE_LIST = IP + "uc/v1/notice/enterall/bymy";

    /**
     * The SMS login path is under uc/v1/login/, while the code is sent through a separate branch,
     * uc/v1/sms/send.
     */
    public static final String PHONE_CODE_LOGIN = IP + "uc/v1/login/sms";

    public static final String SEND_MESSAGE_REGISTER = IP + "uc/v1/sms/send";

    public static final String PHONE_INVITE = IP + "api/user/invitation";

    public static final String GET_NEARBY_QUERY = IP + "uc/v1/serve/user/nearby/query";

    public static final String SEND_OFFER = IP + "uc/v1/notice/offer";

    public static final String SEND_RED = IP + "uc/v1/redpacket/create";

    public static final String TAKE_RED = IP + "uc/v1/redpacket/draw";

    public static final String TAKE_TRANSFER = IP + "uc/v1/transfer/draw";

    public static final String GET_AGENT_INFO = IP + "api/agent/getAgent";

    public static final String GET_APP_VERSION = IP + "api/version/index";

    public static final String GET_GIFT_LIST = IP + "api/gift/index";

    public static final String GET_GIFT_TYPE = IP + "api/gift/cate";

    public static final String GET_GIFT_HISTORY = IP + "uc/v1/userinfo/stone/recieve/page";

    /**
     * GET_CATCHSERVICE carries a v2 suffix and GET_CATCHSERVICELIST does not; both sit under
     * uc/v1/serve/notice/order/.
     */
    public static final String GET_CATCHSERVICE = IP + "uc/v1/serve/notice/order/catchService/v2";

    public static final String GET_CATCHSERVICELIST = IP + "uc/v1/serve/notice/order/catchServiceList";

    /**
     * Interface fields are implicitly public, static and final, so this behaves like the class
     * constants and is read as NetAPI.FastServeNoticeOrder.GET_ORDER_DETAIL; the nested type
     * reaches the enclosing class's IP by its simple name.
     */
    public interface FastServeNoticeOrder {
        /**
         * Carries the same string as GET_FAST_ORDER_DETAIL in the outer class, so the address
         * exists under two names and editing one leaves the other unchanged.
         */
        String GET_ORDER_DETAIL = IP + "uc/v1/serve/notice/order/detail/v2";
    }

}//end
