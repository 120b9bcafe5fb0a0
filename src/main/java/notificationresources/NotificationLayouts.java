package notificationresources;

import seat.code.galnotec.R;

/**
 * The layouts of the vehicle alert notifications, one per alert channel.
 */
public final class NotificationLayouts {
    public static final int channel1110Layout = R.layout.notification_maintenance;
    public static final int channel1111Layout = R.layout.notification_unexpected_movement;
    public static final int channel1112Layout = R.layout.notification_impact;
    public static final int channel1113Layout = R.layout.notification_battery_full;
    public static final int channel1114Layout = R.layout.notification_battery_low;
    public static final int channel1115Layout = R.layout.notification_battery_out;
    public static final int channel1116Layout = R.layout.notification_battery_charging;
    public static final int channel1117Layout = R.layout.notification_battery_warning;

    private NotificationLayouts() {
    }
}
