// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): parser.BaseDanmakuParser, the source of the first comments.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

    protected abstract IDanmakus parse();

    /**
     * Parses anew on every call; the library caches the first result.
     */
    public IDanmakus getDanmakus() {
        return parse();
    }
}
