/*
 * Menu configuration: a status code and a DataBean with two groupings of the same MenuListBean
 * entry type. primaryMenuList holds unlabelled groups of entries, while moreMenuList holds groups
 * that also carry a label. MenuListBean is declared on the outer class rather than inside
 * DataBean, so both groupings share it. Code can also create entries directly through its
 * no-argument constructor and setters.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class MineSlideFunctionBean {

    private DataBean data;
    private int retcode;

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<PrimaryMenuListBean> primaryMenuList;
        private List<MoreMenuListBean> moreMenuList;

        public List<PrimaryMenuListBean> getPrimaryMenuList() {
            return primaryMenuList;
        }

        public List<MoreMenuListBean> getMoreMenuList() {
            return moreMenuList;
        }

        /**
         * Adds a label to a group of entries; the primary groups have no label.
         */
        public static class MoreMenuListBean {

            private String label;
            private List<MenuListBean> menuList;

            public String getLabel() {
                return label;
            }

            public List<MenuListBean> getMenuList() {
                return menuList;
            }
        }

        public static class PrimaryMenuListBean {

            private List<MenuListBean> menuList;

            public List<MenuListBean> getMenuList() {
                return menuList;
            }
        }
    }

    public static class MenuListBean {

        private String actionCode;
        private String actionName;
        private String imgUrl;
        /**
         * An int resource id kept alongside imgUrl, so an entry can carry a local icon as well as
         * a remote image. This class itself does not choose between the two.
         */
        private int localIconResId;
        private int parentType;
        private String routerPath;
        /**
         * The field is spelled viewflag in lowercase, so its accessors are getViewflag and
         * setViewflag.
         */
        private String viewflag;
        private int jumpType;
        private String jumpUrl;
        private String packageName;
        private String parentTypeLabel;
        private int showInPrimary;
        private String wxOriginalId;

        /**
         * The no-argument constructor lets entries be built in code and then filled through the
         * setters.
         */
        public MenuListBean() {
        }

        public String getActionCode() {
            return actionCode;
        }

        public void setActionCode(String actionCode) {
            this.actionCode = actionCode;
        }

        public String getActionName() {
            return actionName;
        }

        public void setActionName(String actionName) {
            this.actionName = actionName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getLocalIconResId() {
            return localIconResId;
        }

        public void setLocalIconResId(int localIconResId) {
            this.localIconResId = localIconResId;
        }

        public int getParentType() {
            return parentType;
        }

        public void setParentType(int parentType) {
            this.parentType = parentType;
        }

        public String getRouterPath() {
            return routerPath;
        }

        public void setRouterPath(String routerPath) {
            this.routerPath = routerPath;
        }

        public String getViewflag() {
            return viewflag;
        }

        public void setViewflag(String viewflag) {
            this.viewflag = viewflag;
        }

        /**
         * The setters from here to the end have no matching getters. jumpType, jumpUrl,
         * packageName, parentTypeLabel, showInPrimary and wxOriginalId can be assigned but not
         * read back through this class.
         */
        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setParentTypeLabel(String parentTypeLabel) {
            this.parentTypeLabel = parentTypeLabel;
        }

        public void setShowInPrimary(int showInPrimary) {
            this.showInPrimary = showInPrimary;
        }

        public void setWxOriginalId(String wxOriginalId) {
            this.wxOriginalId = wxOriginalId;
        }
    }
}
