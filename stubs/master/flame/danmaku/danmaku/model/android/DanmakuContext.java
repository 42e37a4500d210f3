// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): model.android.DanmakuContext, the display settings and the comment factory.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuContext {

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }
}
