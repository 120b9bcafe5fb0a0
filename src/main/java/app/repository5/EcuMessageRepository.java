/*
 * Serves ECU messages from two sources reached through one holder: an offline store looked up by
 * device and an online source queried by message ids. Both lookups turn a
 * NetworkConnectionException into a fallback read of the offline store's messages, pass other
 * errors on unchanged, and convert the raw FileEntry lists with the ChannelMapper. The class
 * shares its simple name with the two interfaces it touches, so those are written with their full
 * names. The holder and the mapper are its whole state, and they are what the Parcel carries.
 */
package app.repository5;

import android.os.Parcel;
import android.os.Parcelable;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import com.solraria.kaas.core.repository.exception.NetworkConnectionException;

import java.util.List;

import app.model.dto.EcuMessageDto;

import app.ecu.model.FileEntry;

import repository.EcuMessageRepositoryHolder;

import app.model.convert.ChannelMapper;

public class EcuMessageRepository implements app.client.EcuMessageRepository {
    private final EcuMessageRepositoryHolder api;
    private final ChannelMapper connection;

    public EcuMessageRepository(EcuMessageRepositoryHolder api, ChannelMapper connection) {
        this.api = api;
        this.connection = connection;
    }

    @Override
    public Flowable<List<EcuMessageDto>> getEcuMessages(String deviceId) {
        // fromCallable defers fetching the offline store until subscription, so each subscriber
        // reads it anew.
        return Flowable.fromCallable(api::offlineMessages)
                .flatMap(fetchMessagesCompletable(deviceId))
                .onErrorResumeNext(completableErrorHandler())
                .map(connection::mapAll);
    }

    @Override
    public Single<List<EcuMessageDto>> getEcuMessages(List<String> messageIds) {
        // Single.just evaluates api.onlineMessages() as soon as this method is called, not at
        // subscription.
        return Single.just(api.onlineMessages())
                .flatMap(fetchMessagesSingle(messageIds))
                .onErrorResumeNext(singleErrorHandler())
                .map(connection::mapAll);
    }

    @Override
    public void clear() {
        // Empties only the offline store; the online source is left alone.
        api.offlineMessages().clear();
    }

    private Function<Throwable, Publisher<? extends List<FileEntry>>> completableErrorHandler() {
        return this::onErrorCompletable;
    }

    private Function<Throwable, SingleSource<? extends List<FileEntry>>> singleErrorHandler() {
        return this::onErrorSingle;
    }

    private static Function<repository.EcuMessageRepository, Publisher<? extends List<FileEntry>>> fetchMessagesCompletable(String deviceId) {
        return offlineRepository -> offlineRepository.messagesFor(deviceId);
    }

    private static Function<repository.EcuMessageRepository, SingleSource<? extends List<FileEntry>>> fetchMessagesSingle(List<String> messageIds) {
        return onlineRepository -> onlineRepository.fetchMessages(messageIds);
    }

    // On a network failure the offline messages are used instead
    private Publisher<List<FileEntry>> onErrorCompletable(Throwable error) {
        if (error instanceof NetworkConnectionException) {
            // The fallback returns the offline store's whole messages stream, not only the entries
            // for the requested device.
            return api.offlineMessages().messages();
        }
        return Flowable.error(error);
    }

    private SingleSource<List<FileEntry>> onErrorSingle(Throwable error) {
        if (error instanceof NetworkConnectionException) {
            // Only the first emitted list is taken; if the offline stream completes without
            // emitting, firstOrError signals NoSuchElementException.
            return api.offlineMessages().messages().firstOrError();
        }
        return Single.error(error);
    }

    protected EcuMessageRepository(Parcel in) {
        // The read order, api then connection, must match the write order in writeToParcel.
        this.api = in.readParcelable(EcuMessageRepositoryHolder.class.getClassLoader());
        this.connection = in.readParcelable(ChannelMapper.class.getClassLoader());
    }

    public static final Parcelable.Creator<EcuMessageRepository> CREATOR = new Parcelable.Creator<EcuMessageRepository>() {
        @Override
        public EcuMessageRepository createFromParcel(Parcel source) {
            return new EcuMessageRepository(source);
        }

        @Override
        public EcuMessageRepository[] newArray(int size) {
            return new EcuMessageRepository[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.api, flags);
        dest.writeParcelable(this.connection, flags);
    }
}
