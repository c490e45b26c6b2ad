// Stand-in for DanmakuFlameMaster (not served): the danmaku view as the app sees it.
package master.flame.danmaku.controller;

public interface IDanmakuView {
    /**
     * Only visibility is declared here; the library's interface has many more methods.
     */
    void setVisibility(int visibility);
}
