/*
 * Holds a list of attachments inside a payload, each with a URL, an id, an integer type and a
 * selected flag, plus both a code and a retcode. A ListBean's type and selected can change after
 * creation, so entries can be marked and retagged in place; the list getter returns the stored
 * list, so those changes are visible to every holder.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class SelectedImageListBean {

    private int code;
    private DataBean data;
    private int retcode;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String attacheUrl;
            private String id;
            private int type;
            private boolean selected;

            public ListBean() {
            }

            public String getAttacheUrl() {
                return attacheUrl;
            }

            public String getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
