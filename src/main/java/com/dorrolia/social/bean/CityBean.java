/*
 * Models a three-level place tree: each top entry has an id, a name and a city list, each city has
 * its own area list, and each area keeps an id and a name. Only the top-level id and name have
 * setters; the nested levels are read through getters.
 */
package com.dorrolia.social.bean;

import java.util.List;

public class CityBean {

    private List<CityBeanX> city;
    private int id;
    private String name;

    public CityBean() {
    }

    public List<CityBeanX> getCity() {
        return city;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CityBeanX {

        private List<AreaBean> area;
        private int id;
        private String name;

        public List<AreaBean> getArea() {
            return area;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public static class AreaBean {

            /**
             * Area ids are Strings while the two upper levels use ints, so ids cannot be compared
             * across levels without converting.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
