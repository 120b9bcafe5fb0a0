package res;

import seat.code.galnotec.R;

/**
 * The colours of the alert notifications: the notification's colour and the channel's light.
 */
public final class Colors {
    public static final int black = R.color.notification_black;
    public static final int value = R.color.notification_light;

    private Colors() {
    }
}
