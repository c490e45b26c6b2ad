/*
 * Holds recommended label groups: each group has a name1 string, a name2 string list, an integer
 * selectType and a replaceable list of TagsBean entries. TagsBean sits directly in this class, not
 * inside DataBean, and is built by its constructor from a flag, a tag id and a name; the flag is
 * its only selection state.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class RecommendLabelBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name1;
        private int selectType;
        private List<TagsBean> tagsBean;
        private List<String> name2;

        public String getName1() {
            return name1;
        }

        public int getSelectType() {
            return selectType;
        }

        public List<TagsBean> getTagsBean() {
            return tagsBean;
        }

        public void setTagsBean(List<TagsBean> tagsBean) {
            this.tagsBean = tagsBean;
        }

        public List<String> getName2() {
            return name2;
        }
    }

    public static class TagsBean {

        private String name;
        private boolean flag;
        private String tagId;

        /**
         * Argument order is flag, tagId, name; swapping the two strings still compiles because
         * both are String.
         */
        public TagsBean(boolean flag, String tagId, String name) {
            this.flag = flag;
            this.tagId = tagId;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }
    }
}
