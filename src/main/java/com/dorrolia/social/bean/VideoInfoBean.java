package com.dorrolia.social.bean;

import java.io.Serializable;

/**
 * Serializable model of one video. It holds owner fields, title, thumb and links, and counts of
 * likes, comments, shares and views. Charge, purchase, download and draft states are ints, and
 * collection, notice, relation and service details are nested beans. Every nested class is also
 * Serializable, so a whole VideoInfoBean can be written with Java serialization. Counts, the
 * viewer's like state, the draft and purchase states and the relation have setters, so a caller
 * can update a loaded object in place; the rest are read-only.
 */
public class VideoInfoBean implements Serializable {

    /**
     * Tags come in pairs of a text and an int type: activityTag with activityTagType, and
     * championTag with championType.
     */
    private String activityTag;
    private int activityTagType;
    private String buyTime;
    private String championTag;
    private int championType;
    private CollectInfoBean collectInfo;
    private int comments;
    private int draftNum;
    private String headerImg;
    private String href;
    private String id;
    /**
     * isBuyed, isCharge, isCompanyVip, isDownload, isDraft and myLike are ints, not booleans.
     * Tests must compare numbers, and an absent value reads 0.
     */
    private int isBuyed;
    private int isCharge;
    private int isCompanyVip;
    private int isDownload;
    private int isDraft;
    private int likes;
    private String musicName;
    private int myLike;
    private String nickname;
    private NoticeBean notice;
    /**
     * price, shares and views are doubles while likes and comments are ints, so shares or views
     * shown as text carry a decimal part such as 3.0 unless formatted.
     */
    private double price;
    private RelationBean relation;
    private int releaseStatus;
    private ServeProdBean serveProd;
    private double shares;
    private int status;
    private String thumb;
    private String title;
    private String uid;
    private double views;
    private String watermarkHref;
    /**
     * checked is the only boolean; it has a getter and setter and starts false.
     */
    private boolean checked;

    public VideoInfoBean() {
    }

    public String getActivityTag() {
        return activityTag;
    }

    public int getActivityTagType() {
        return activityTagType;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public String getChampionTag() {
        return championTag;
    }

    public int getChampionType() {
        return championType;
    }

    public CollectInfoBean getCollectInfo() {
        return collectInfo;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getDraftNum() {
        return draftNum;
    }

    public void setDraftNum(int draftNum) {
        this.draftNum = draftNum;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    public String getHref() {
        return href;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsBuyed() {
        return isBuyed;
    }

    public void setIsBuyed(int isBuyed) {
        this.isBuyed = isBuyed;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public int getIsCompanyVip() {
        return isCompanyVip;
    }

    public int getIsDownload() {
        return isDownload;
    }

    public int getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(int isDraft) {
        this.isDraft = isDraft;
    }

    public int getLikes() {
        return likes;
    }

    /**
     * Only stores the given number and does not touch myLike, so a caller that flips a like must
     * set both.
     */
    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getMusicName() {
        return musicName;
    }

    public int getMyLike() {
        return myLike;
    }

    /**
     * Only stores the value; likes is not adjusted to match.
     */
    public void setMyLike(int myLike) {
        this.myLike = myLike;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public NoticeBean getNotice() {
        return notice;
    }

    public double getPrice() {
        return price;
    }

    public RelationBean getRelation() {
        return relation;
    }

    /**
     * Replaces the relation reference. Mutating the returned RelationBean instead changes it for
     * every holder of that same object.
     */
    public void setRelation(RelationBean relation) {
        this.relation = relation;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public ServeProdBean getServeProd() {
        return serveProd;
    }

    public double getShares() {
        return shares;
    }

    public int getStatus() {
        return status;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public double getViews() {
        return views;
    }

    public String getWatermarkHref() {
        return watermarkHref;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Holds just relationState, with a no-argument constructor and a setter, so a relation can be
     * created and attached locally through setRelation.
     */
    public static class RelationBean implements Serializable {

        private int relationState;

        public RelationBean() {
        }

        public int getRelationState() {
            return relationState;
        }

        public void setRelationState(int relationState) {
            this.relationState = relationState;
        }
    }

    /**
     * Collection the video belongs to, read-only; vodNum is held as a String.
     */
    public static class CollectInfoBean implements Serializable {

        private String collectId;
        private String collectName;
        private String uid;
        private String vodNum;

        public String getCollectId() {
            return collectId;
        }

        public String getCollectName() {
            return collectName;
        }

        public String getUid() {
            return uid;
        }

        public String getVodNum() {
            return vodNum;
        }
    }

    /**
     * Notice tied to the video, holding only an id and a title.
     */
    public static class NoticeBean implements Serializable {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Service product attached to the video. Its id, serveName, serveTitle and uid match fields of
     * ServiceDetailBean.DataBean, but it is a separate class.
     */
    public static class ServeProdBean implements Serializable {

        private String id;
        private String serveName;
        private String serveTitle;
        private String uid;

        public String getId() {
            return id;
        }

        public String getServeName() {
            return serveName;
        }

        public String getServeTitle() {
            return serveTitle;
        }

        public String getUid() {
            return uid;
        }
    }
}
