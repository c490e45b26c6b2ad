/*
 * Keeps exactly one rider-recruit entry in a category list, placed right after the "全部" (all)
 * category, or first when there is none. insertAfterAll removes any existing entry with the same
 * id before inserting a fresh one, so repeated calls do not create duplicates. The list is
 * modified in place and so must support removal and insertion.
 */
package com.dorrolia.social.logic;

import com.dorrolia.social.bean.ClassTypeBean;

import java.util.Iterator;
import java.util.List;

public final class RiderRecruitCategoryHelper {

    public static final String CATEGORY_ID = "local_rider_recruit";
    public static final String CATEGORY_NAME = "骑手招募";

    private RiderRecruitCategoryHelper() {
    }

    /**
     * A null list is left alone; removal goes through the iterator so the list can be edited while
     * it is walked.
     */
    public static void insertAfterAll(List<ClassTypeBean.DataBean> categories) {
        if (categories == null) {
            return;
        }
        Iterator<ClassTypeBean.DataBean> iterator = categories.iterator();
        while (iterator.hasNext()) {
            if (isRiderRecruitCategory(iterator.next())) {
                iterator.remove();
            }
        }

        // Stays 0 when no category is named "全部", putting the new entry first.
        int insertIndex = 0;
        for (int index = 0; index < categories.size(); index++) {
            ClassTypeBean.DataBean category = categories.get(index);
            if ("全部".equals(category.getCateName())) {
                insertIndex = index + 1;
                break;
            }
        }
        categories.add(insertIndex, createCategory());
    }

    public static boolean isRiderRecruitCategory(ClassTypeBean.DataBean category) {
        // Matches by id only, so an entry with a different name but the same id is still replaced.
        return category != null && CATEGORY_ID.equals(category.getId());
    }

    private static ClassTypeBean.DataBean createCategory() {
        ClassTypeBean.DataBean category = new ClassTypeBean.DataBean();
        category.setId(CATEGORY_ID);
        category.setCateName(CATEGORY_NAME);
        category.setCateDesc("骑手招募");
        category.setStatus(1);
        return category;
    }
}
