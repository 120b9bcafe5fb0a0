/*
 * The same three UUID values as ServiceUuids, under a second interface name.
 */
package app.ble;

import java.util.UUID;

public interface ServiceUuidsAlt {
    UUID firstUuid = UUID.fromString("d2fbdd80-b334-4e4b-9f7b-3ac76cc08b28");
    UUID secondUuid = UUID.fromString("cf7716ec-e048-44f3-a6b3-995e80b274b9");
    UUID thirdUuid = UUID.fromString("c31544c8-92fd-4817-a99b-980284752471");
}
