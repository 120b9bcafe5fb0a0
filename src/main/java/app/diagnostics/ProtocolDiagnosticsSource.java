/*
 * Reads vehicle diagnostics over a BLE connection's service client and turns wire responses into
 * MeasurementMap and VehicleDataItem values. Every method first casts the connection to
 * BleConnection and takes its ServiceClient. Both streamed and one-shot data replies pass through
 * toDiagnosticsResult. When readWithRequest gets no ids, it first builds a request from a
 * discovery event via toIdList, so discovery must succeed before anything is written.
 */
package app.diagnostics;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import app.ble.Connection;

import request.GetVehicleDataRequest;
import response.DiscoverResponse;
import response.GetVehicleDataResponse;
import response.VehicleDataEntry;

import app.virtualkey.MeasurementMap;
import app.virtualkey.Placeholder;
import app.virtualkey.Response;
import app.virtualkey.UniqueLongList;
import app.virtualkey.Unit;
import app.virtualkey.VehicleDataItem;

import ble.connection.BleConnection;
import ble.connection.ServiceClient;

public final class ProtocolDiagnosticsSource implements DiagnosticsSource {

    @Override
    public Flowable<MeasurementMap> readDiagnostics(Connection input, Placeholder type) {
        // Any Connection that is not a BleConnection fails here with ClassCastException, before
        // any stream is built.
        BleConnection connection = (BleConnection) input;
        ServiceClient client = connection.getServiceClient();
        // Each GetVehicleDataResponse the subscription emits becomes one MeasurementMap; the type
        // argument is not used.
        return client.subscribeCharacteristic(null)
                .map(ProtocolDiagnosticsSource::toDiagnosticsResult);
    }

    @Override
    public Single<List<VehicleDataItem>> readTroubleCodes(Connection input) {
        BleConnection connection = (BleConnection) input;
        ServiceClient client = connection.getServiceClient();

        // The discovery event's ids become VehicleDataItem values through toCodes.
        return client.events()
                .map(ProtocolDiagnosticsSource::toCodes);
    }

    @Override
    public Single<MeasurementMap> readWithRequest(Connection input, UniqueLongList request) {
        BleConnection connection = (BleConnection) input;
        ServiceClient client = connection.getServiceClient();

        // Without an explicit request, all discovered ids are requested.
        Single<GetVehicleDataRequest> requestPrv;
        if (request == null) {
            requestPrv = client.events()
                    .map(ProtocolDiagnosticsSource::toIdList);
        } else {
            requestPrv = Single.just(
                    new GetVehicleDataRequest(5, request.getValues()));
        }

        // The write starts only after the request Single succeeds, and a failed discovery or write
        // fails the returned Single.
        return requestPrv
                .flatMap(client::write)
                .map(ProtocolDiagnosticsSource::toDiagnosticsResult);
    }

    /**
     * Keeps discovery order and yields one item per id, duplicates included.
     */
    private static List toCodes(DiscoverResponse response) {
        List codes = new ArrayList();
        for (Long id : response.getIds()) {
            codes.add(VehicleDataItem.valueOf(id));
        }
        return codes;
    }

    private static GetVehicleDataRequest toIdList(DiscoverResponse response) {
        GetVehicleDataRequest request = new GetVehicleDataRequest(3);
        for (Long id : response.getIds()) {
            request.addId(id);
        }
        return request;
    }

    private static MeasurementMap toDiagnosticsResult(GetVehicleDataResponse input) {
        MeasurementMap result = new MeasurementMap();
        // Walks the items by index, reading the key at each index and then the entry list stored
        // under that key; each key becomes one map entry.
        for (int i = 0; i < input.getItems().size(); i++) {
            int key = input.getItems().keyAt(i);
            List<VehicleDataEntry> list = (List) input.getItems().get(key);
            List<Response> items = new ArrayList<>();
            for (VehicleDataEntry item : list) {
                Response<String> vrd = new Response<>();
                vrd.setAttempts(item.getAttempts());
                vrd.setData(item.getData());
                // A missing timestamp or status leaves that field unset instead of failing.
                boolean hasTimeStamp = item.getTimestamp() != null;
                // The timestamp arrives in seconds.
                if (hasTimeStamp)
                    vrd.setTimestamp(new DateTime(item.getTimestamp() * 1000));
                if (item.getStatus() != null)
                    vrd.setStatus(Unit.valueOf(item.getStatus().intValue()));
                items.add(vrd);
            }
            result.put(VehicleDataItem.valueOf(key), items);
        }
        return result;
    }

}
