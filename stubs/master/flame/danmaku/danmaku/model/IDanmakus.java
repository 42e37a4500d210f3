// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): model.IDanmakus, a set of comments.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {

    int size();
}
