package res;

import seat.code.galnotec.R;

/**
 * The small icon of the alert notifications.
 */
public final class Drawables {
    public static final int alarm = R.drawable.ic_notification_alarm;

    private Drawables() {
    }
}
