// Stand-in for room-rxjava2's RxRoom (not served here): a Flowable over a Room query that runs the
// query on subscription and again each time one of the observed tables changes. Only the member
// the DAOs call.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Flowable<T> createFlowable(RoomDatabase database, boolean inTransaction,
                                                 String[] tableNames, Callable<T> callable) {
        Flowable<Object> changes = Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(tableNames);
        }, BackpressureStrategy.LATEST);
        // Runs on RxJava's io scheduler, not the database's executor as in Room, and a null result
        // errors in map, where Room skips it.
        return changes.subscribeOn(Schedulers.io())
                .map(ignored -> inTransaction ? database.runInTransaction(callable) : callable.call());
    }
}
