package unnamed;

import com.google.protobuf.nano.MessageNano;

/**
 * Stores a flow-end word (with the count of times it is still to show) under its key.
 */
public class CacheSaveTask implements Runnable {
    final FamilyContactEngine engine;
    final CsProto.NamedCount item;
    final String key;

    public CacheSaveTask(FamilyContactEngine engine, CsProto.NamedCount item, String key) {
        this.engine = engine;
        this.item = item;
        this.key = key;
    }

    @Override
    public void run() {
        ConfigFactory.getInstance().getDataConfig().setBytes(key, MessageNano.toByteArray(item));
    }
}
