package com.meltevio.ttyj.base;

import com.meltevio.ttyj.net.AppClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view and the Retrofit service of a presenter. Requests run on the io scheduler and
 * answer on the main thread; detachView cancels the ones still running.
 */
public class BasePresenter<V, A> {
    protected V mvpView;
    protected A apiStores;
    private CompositeDisposable compositeDisposable;

    public void attachView(V mvpView, Class<A> apiClass) {
        this.mvpView = mvpView;
        apiStores = AppClient.getRetrofit().create(apiClass);
    }

    public void detachView() {
        // Disposed first, so no callback reaches the view after it is dropped.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        mvpView = null;
    }

    protected <T> void addSubscription(Observable<T> observable, final Observer<T> observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<T>() {
                    @Override
                    protected void onStart() {
                        observer.onSubscribe(this);
                    }

                    @Override
                    public void onNext(T t) {
                        observer.onNext(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        observer.onComplete();
                    }
                }));
    }
}
