package lib.promotion.operation.entrance.data.model.debug;

import org.cloud.library.property.CloudProperties;

/**
 * Stand-in for the promotion library's debug switch: force-show is on when the promotion config
 * sets it.
 */
public final class PromotionDebug {

    private PromotionDebug() {
    }

    public static boolean isForceShow() {
        return CloudProperties.getInt("promotion.prop", "debug.force_show", 0) == 1;
    }
}
