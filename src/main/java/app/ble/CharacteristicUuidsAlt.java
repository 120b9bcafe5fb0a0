/*
 * The same three UUID values as CharacteristicUuids, under a second interface name.
 */
package app.ble;

import java.util.UUID;

public interface CharacteristicUuidsAlt {
    UUID firstUuid = UUID.fromString("d8a7ae19-4df8-4c1e-9fe4-d47097ad10f7");
    UUID secondUuid = UUID.fromString("a0db54b8-1582-4c96-beca-d0e3678abd5b");
    UUID thirdUuid = UUID.fromString("937ff18a-5d1c-4c4a-8eaf-d8a1813a12bd");
}
