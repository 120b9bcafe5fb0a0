/*
 * Copies the fields of a virtual key JSON object onto a new VehicleRecord through the static
 * toModel. The Parcelable part holds no fields and writes and reads nothing.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.solraria.kaas.core.repository.net.pojo.VirtualKeyJson;

import app.ecu.model.VehicleRecord;

/**
 * Maps virtual key API models to vehicle records.
 */
public class VirtualKeyModel implements Parcelable {

    /**
     * Transforms the provided API model into vehicle record.
     *
     * @param source the API model.
     * @return the transformed vehicle record model.
     */
    @Nullable
    public static VehicleRecord toModel(@Nullable final VirtualKeyJson source) {
        VehicleRecord vehicleRecord = null;
        // A null source returns null without creating a record.
        if (source != null) {
            vehicleRecord = new VehicleRecord();
            // The mapping is positional rather than name-based: id goes to vin, allowed actions to
            // label, number of allowed actions to retry count, bluetooth name to serial, and ecu
            // message version to start time.
            vehicleRecord.setVin(source.getId());
            vehicleRecord.setLabel(source.getAccessDeviceActionsAllowed());
            vehicleRecord.setRetryCount(source.getAccessDeviceNumberOfActionsAllowed());
            vehicleRecord.setSerial(source.getBluetoothName());
            vehicleRecord.setStartTime(source.getEcuMessageVersion());
            // The public key online flag becomes active, serial number becomes file size, shared
            // device id becomes model, module type becomes detail, and public key becomes code.
            vehicleRecord.setActive(source.isFlagAccessDevicePublicKeyOnline());
            vehicleRecord.setFileSize(source.getSerialNumber());
            vehicleRecord.setModel(source.getSharedDeviceId());
            vehicleRecord.setDetail(source.getSharedDeviceModuleType());
            vehicleRecord.setCode(source.getSharedDevicePublicKey());
            // Each date is converted with toDate only when it is present; otherwise the record
            // keeps whatever its constructor set for that field. Validity end and start go to end
            // and start date, interval end to expiry date, and interval start to updated date.
            if (source.getValidityEndDate() != null) {
                vehicleRecord.setEndDate(source.getValidityEndDate().toDate());
            }
            if (source.getValidityStartDate() != null) {
                vehicleRecord.setStartDate(source.getValidityStartDate().toDate());
            }
            if (source.getIntervalEndDate() != null) {
                vehicleRecord.setExpiryDate(source.getIntervalEndDate().toDate());
            }
            if (source.getIntervalStartDate() != null) {
                vehicleRecord.setUpdatedDate(source.getIntervalStartDate().toDate());
            }
            // Signature middleware goes to notes, virtual key version to end time, device filter
            // key to signature, and service UUID to hash.
            vehicleRecord.setNotes(source.getSignatureMiddleware());
            vehicleRecord.setEndTime(source.getVirtualKeyVersion());
            vehicleRecord.setSignature(source.getDeviceFilterKey());
            vehicleRecord.setHash(source.getServiceUUID());
        }
        return vehicleRecord;
    }

    public VirtualKeyModel() {
    }

    protected VirtualKeyModel(final Parcel in) {
    }

    public static final Parcelable.Creator<VirtualKeyModel> CREATOR = new Parcelable.Creator<VirtualKeyModel>() {
        @Override
        public VirtualKeyModel createFromParcel(Parcel in) {
            return new VirtualKeyModel(in);
        }

        @Override
        public VirtualKeyModel[] newArray(int size) {
            return new VirtualKeyModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, which matches the parcel constructor that reads nothing.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
}
