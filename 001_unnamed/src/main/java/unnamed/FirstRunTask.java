package unnamed;

import java.util.UUID;

/**
 * Runs once after the first install: gives the install its id and records when it happened. The
 * id also tells a later version start that this is no longer a fresh install.
 */
public class FirstRunTask implements Runnable {

    @Override
    public void run() {
        ConfigKeys config = ConfigFactory.getInstance().getConfig();
        if (config.getString("APP_INSTALL_SEQID", null) == null) {
            config.setString("APP_INSTALL_SEQID", UUID.randomUUID().toString());
            config.setLong("APP_INSTALL_TIME", System.currentTimeMillis());
        }
    }
}
