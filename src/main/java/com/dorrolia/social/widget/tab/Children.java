/*
 * Plain holder for a tab entry in which only the flag can change after construction.
 */
package com.dorrolia.social.widget.tab;

/**
 * One tab or title entry: a name, a value (a type code, or an icon resource) and a flag (a marker
 * such as "has news" or "selected").
 */
public class Children {

    private String name;
    /**
     * Holds a String from the first two constructors or an Integer from the third, so callers must
     * cast getNum's result to the kind they stored.
     */
    private Object num;
    private boolean flag;

    public Children(String num, String name) {
        this(num, name, false);
    }

    public Children(String num, String name, boolean flag) {
        this.num = num;
        this.name = name;
        this.flag = flag;
    }

    /**
     * The argument order differs here: name comes first, while the String constructors take it
     * second.
     */
    public Children(String name, int num, boolean flag) {
        this.name = name;
        this.num = num;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public Object getNum() {
        return num;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
