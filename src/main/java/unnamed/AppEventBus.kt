package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The app's one event bus: post(event) reaches every current subscriber of toObservable().
 */
class AppEventBus private constructor() {

    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun toObservable(): Observable<Any> = bus

    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    fun unsubscribe(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    companion object {
        private val DEFAULT = AppEventBus()

        @JvmStatic
        fun getDefault(): AppEventBus = DEFAULT
    }
}
