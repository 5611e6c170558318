/*
 * Runnable that carries a net type, a flag and a notice word, and updates the engine's net status
 * for that type before calling checkBadVoip with the flag and word.
 */
package unnamed;

class NetTypeChangeTask implements Runnable {
    final boolean flag;
    final VoipMainEngine engine;
    final int netType;
    final String noticeWord;

    NetTypeChangeTask(VoipMainEngine voipMainEngine, int i, boolean z, String str) {
        this.engine = voipMainEngine;
        this.netType = i;
        this.flag = z;
        this.noticeWord = str;
    }

    @Override
    public void run() {
        this.engine.updateNetStatusByNetType(this.netType);
        this.engine.checkBadVoip(this.flag, this.noticeWord);
    }
}
