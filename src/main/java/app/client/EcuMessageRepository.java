package app.client;

import android.os.Parcelable;

import app.model.EcuMessageDto;

import bh.g_2;
import bh.w_2;

import java.util.List;

/**
 * Repository for retrieving ECU messages.
 */
public interface EcuMessageRepository extends Parcelable {

    /**
     * One category gives a g_2 stream, while a list of categories gives a single w_2 result.
     */
    g_2<List<EcuMessageDto>> getEcuMessages(String ecuMessageCategory);
    w_2<List<EcuMessageDto>> getEcuMessages(List<String> ecuMessageCategories);

    void clear();
}
