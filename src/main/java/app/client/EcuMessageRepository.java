package app.client;

import android.os.Parcelable;

import app.model.dto.EcuMessageDto;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Repository for retrieving ECU messages.
 */
public interface EcuMessageRepository extends Parcelable {

    /**
     * One category gives a Flowable stream, while a list of categories gives a single Single result.
     */
    Flowable<List<EcuMessageDto>> getEcuMessages(String ecuMessageCategory);
    Single<List<EcuMessageDto>> getEcuMessages(List<String> ecuMessageCategories);

    void clear();
}
