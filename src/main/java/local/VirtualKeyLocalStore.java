/*
 * Declares the virtual key store that the key repositories use. Reads are Flowable streams or
 * Singles, while writes are plain void calls; Parcelable lets an implementation be passed in a
 * Bundle.
 */
package local;

import android.os.Parcelable;

import java.util.List;

import app.ecu.model.VehicleRecord;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The virtual keys kept on the device, which the key repositories read offline and refresh from
 * the key server online.
 */
public interface VirtualKeyLocalStore extends Parcelable {
    void saveVirtualKey(VehicleRecord virtualKey);

    /** Every stored key; emits again whenever the stored keys change. */
    Flowable<List<VehicleRecord>> virtualKeys();

    /** Removes toRemove and stores toSave, in one transaction. */
    void storeVirtualKeys(List<VehicleRecord> toRemove, List<VehicleRecord> toSave);

    Single<List<VehicleRecord>> virtualKeysFor(String id);

    void removeVirtualKey(List<VehicleRecord> virtualKeys);

    Single<VehicleRecord> virtualKey(String id, boolean active);

    void clear();
}
