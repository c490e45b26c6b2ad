/*
 * Holds two long values, dimension and level, each with a getter and setter.
 */
package com.dorrolia.social.bean;

public class DimensionListBean {

    private long dimension;
    private long level;

    public long getDimension() {
        return dimension;
    }

    public void setDimension(long dimension) {
        this.dimension = dimension;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }

    /**
     * Takes ints and widens them to long, so values beyond the int range can only be stored
     * through the no-argument constructor plus the setters.
     */
    public DimensionListBean(int dimension, int level) {
        this.dimension = dimension;
        this.level = level;
    }

    public DimensionListBean() {
    }
}
