/*
 * Wraps one EcuMessageDto set at construction, with no setter; RtcSyncRepository returns it.
 */
package app.client;

import app.model.dto.EcuMessageDto;

public class EcuMessageResult {
    private EcuMessageDto message;
    public EcuMessageResult(EcuMessageDto message){
        this.message = message;
    }
    public EcuMessageDto getMessage() {
        return message;
    }
}
