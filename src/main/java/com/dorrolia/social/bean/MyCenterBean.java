/*
 * Profile page payload: a status code and a DataBean combining account data, profile info, VIP
 * state, custom tags, serve-user state, relation, live-room info, social counts and a leader
 * profile of MerchantLeaderProfileBean's DataBean type. Nearly everything is read-only through
 * getters; only serveUser and ServeUserBean.bondStatus are public fields. Nothing here initialises
 * the nested beans, so each can be null. A chain like getUserInfo().getNickname() therefore needs
 * a null check on the first step.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MyCenterBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        /**
         * backImg also exists on UserInfoBean. The two are separate fields, and nothing here keeps
         * them in sync.
         */
        private String backImg;
        /**
         * The int flags such as isCompany, isPartner and isAuthed read 0 when never assigned. This
         * class attaches no meaning to their values.
         */
        private int isCompany;
        private int isPartner;
        private String mobile;
        private String pUid;
        private ParentInviteUserBean parentInviteUser;
        private UserCompanyBean userCompany;
        private UserInfoBean userInfo;
        private UserVipBean userVip;
        private int isAuthed;
        private List<CustomTagsBean> customTags;
        /**
         * This field is public and also has a getter, so code can replace serveUser directly on
         * the DataBean.
         */
        public ServeUserBean serveUser;
        private RelationBean relation;
        private LivingRoomBean livingRoom;
        /**
         * A separate field from the userNo on ParentInviteUserBean; the two are not linked.
         */
        private String userNo;
        private String agentName;
        /**
         * An int whose values this class does not interpret.
         */
        private int modelCardStatus;
        private String followRemark;
        /**
         * Kept as text; no time parsing happens here.
         */
        private String nextServeTime;
        /**
         * The five counts are doubles, not ints, and nothing here formats them. Turning 12.0 into
         * 12 for display is left to whoever reads them.
         */
        private double vodCount;
        private double likeCount;
        private double fansCount;
        private double friendCount;
        private double followCount;
        private int payAuthed;
        private String uid;
        /**
         * Reuses MerchantLeaderProfileBean's DataBean type instead of declaring its own nested
         * type.
         */
        private MerchantLeaderProfileBean.DataBean leaderProfileData;
        private int isServer;
        /**
         * Primitive boolean, so it reads false unless it is assigned.
         */
        private boolean canBuyRechargeBag;

        public String getBackImg() {
            return backImg;
        }

        public int getIsCompany() {
            return isCompany;
        }

        public int getIsPartner() {
            return isPartner;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPUid() {
            return pUid;
        }

        public ParentInviteUserBean getParentInviteUser() {
            return parentInviteUser;
        }

        public UserCompanyBean getUserCompany() {
            return userCompany;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public UserVipBean getUserVip() {
            return userVip;
        }

        public int getIsAuthed() {
            return isAuthed;
        }

        public List<CustomTagsBean> getCustomTags() {
            return customTags;
        }

        public ServeUserBean getServeUser() {
            return serveUser;
        }

        public RelationBean getRelation() {
            return relation;
        }

        public LivingRoomBean getLivingRoom() {
            return livingRoom;
        }

        public String getUserNo() {
            return userNo;
        }

        public String getAgentName() {
            return agentName;
        }

        public int getModelCardStatus() {
            return modelCardStatus;
        }

        public String getFollowRemark() {
            return followRemark;
        }

        public String getNextServeTime() {
            return nextServeTime;
        }

        public double getVodCount() {
            return vodCount;
        }

        public double getLikeCount() {
            return likeCount;
        }

        public double getFansCount() {
            return fansCount;
        }

        public double getFriendCount() {
            return friendCount;
        }

        public double getFollowCount() {
            return followCount;
        }

        public int getPayAuthed() {
            return payAuthed;
        }

        public String getUid() {
            return uid;
        }

        public MerchantLeaderProfileBean.DataBean getLeaderProfileData() {
            return leaderProfileData;
        }

        public int getIsServer() {
            return isServer;
        }

        public boolean isCanBuyRechargeBag() {
            return canBuyRechargeBag;
        }

        public static class CustomTagsBean {

            private String id;
            private String userTag;

            /**
             * The only constructor takes just the tag text, so id stays null for tags built in
             * code. No no-argument constructor is available.
             */
            public CustomTagsBean(String userTag) {
                this.userTag = userTag;
            }

            public String getId() {
                return id;
            }

            public String getUserTag() {
                return userTag;
            }
        }

        public static class ParentInviteUserBean {

            private String nickname;
            private String userNo;

            public String getNickname() {
                return nickname;
            }

            public String getUserNo() {
                return userNo;
            }
        }

        public static class ServeUserBean {

            /**
             * Public, so it can be written directly, although its sibling fields are private.
             */
            public int bondStatus;
            private int serveStatus;
            /**
             * lat and lnt are boxed Doubles, so a missing coordinate is null rather than 0.0.
             * Unboxing a null value throws.
             */
            private Double lat;
            private Double lnt;
            private int tollStatus;

            public int getBondStatus() {
                return bondStatus;
            }

            public int getServeStatus() {
                return serveStatus;
            }

            public Double getLat() {
                return lat;
            }

            public Double getLnt() {
                return lnt;
            }

            public int getTollStatus() {
                return tollStatus;
            }
        }

        /**
         * A profile sub-object separate from DataBean. It repeats uid and backImg, which DataBean
         * also holds, as independent fields.
         */
        public static class UserInfoBean {

            private String nickname;
            /**
             * Here the tags come as one String, while the user's custom tags are the
             * CustomTagsBean list on DataBean.
             */
            private String sysTags;
            private String uid;
            /**
             * Kept as a String, so any numeric use needs parsing first.
             */
            private String percent;
            private String headerImg;
            private String introduce;
            private String sex;
            private String provinceName;
            private String cityName;
            private String school;
            /**
             * Each ListPrivacyBean pairs an int type with an int status. No mapping of those
             * numbers is defined here.
             */
            private List<ListPrivacyBean> listPrivacy;
            private String level;
            private String inAddress;
            private String birthday;
            private String backImg;

            public String getNickname() {
                return nickname;
            }

            public String getSysTags() {
                return sysTags;
            }

            public String getUid() {
                return uid;
            }

            public String getPercent() {
                return percent;
            }

            public String getHeaderImg() {
                return headerImg;
            }

            public String getIntroduce() {
                return introduce;
            }

            public String getSex() {
                return sex;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public String getSchool() {
                return school;
            }

            public List<ListPrivacyBean> getListPrivacy() {
                return listPrivacy;
            }

            public String getLevel() {
                return level;
            }

            public String getInAddress() {
                return inAddress;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getBackImg() {
                return backImg;
            }

            public static class ListPrivacyBean {

                private int type;
                private int status;

                public int getType() {
                    return type;
                }

                public int getStatus() {
                    return status;
                }
            }
        }

        public static class UserVipBean {

            /**
             * vipType is an int, and the expiry date stays a String that is not parsed into a
             * date.
             */
            private int vipType;
            private String vipExpireDate;

            public int getVipType() {
                return vipType;
            }

            public String getVipExpireDate() {
                return vipExpireDate;
            }
        }

        /**
         * Same shape as LiveItemBean.RelationBean but a distinct type, so the two are not
         * interchangeable.
         */
        public static class RelationBean {

            private int relationState;

            public int getRelationState() {
                return relationState;
            }
        }

        /**
         * Carries the room id and a secretPwd string as stored, both read-only through getters.
         */
        public static class LivingRoomBean {

            private String roomId;
            private String secretPwd;

            public String getRoomId() {
                return roomId;
            }

            public String getSecretPwd() {
                return secretPwd;
            }
        }
    }
}
