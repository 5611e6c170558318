package unnamed;

import com.tencent.pb.common.config.PbPublishConfig;

/**
 * A feature switched by build level: on when its level is not DISABLED and not below the level of
 * this build (PbPublishConfig.getBuildLevel), so a DEBUG item shows in test and debug builds only.
 */
public class PublishConfigItem {
    private final String name;
    private final PbPublishConfig.EmVersionType level;

    public PublishConfigItem(String name, PbPublishConfig.EmVersionType level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public PbPublishConfig.EmVersionType getLevel() {
        return level;
    }

    public boolean isEnabled() {
        return level != PbPublishConfig.EmVersionType.DISABLED
                && !level.isLowerLevelThan(PbPublishConfig.getBuildLevel());
    }
}
