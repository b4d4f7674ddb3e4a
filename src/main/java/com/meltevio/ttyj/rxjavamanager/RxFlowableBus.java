/*
 * Acts as a process-wide event bus with two independent channels built on RxJava
 * PublishProcessors. subscribe and postComm share one lazily created processor, and each returned
 * Disposable is filed under a caller tag so unSubscribe or unSubscribeAll can cancel the whole
 * group. register hands out a fresh processor filed under a tag, post(tag, o) pushes a value into
 * every processor under an equal tag, and unregister drops one. Neither channel replays items, so
 * a consumer sees only what is posted after it subscribes or registers.
 */
package com.meltevio.ttyj.rxjavamanager;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxFlowableBus {
    private static final String TAG = RxFlowableBus.class.getSimpleName();
    private static RxFlowableBus instance;
    /**
     * The shared processor of the subscribe and postComm channel; it is created on first use by
     * either method and is never reached by post or postAll.
     */
    private FlowableProcessor flowable;


    /**
     * Tags are matched with equals and hashCode, so a string tag such as "netWork" posted from one
     * class reaches a processor registered under an equal string elsewhere.
     */
    private ConcurrentHashMap<Object, List<FlowableProcessor>> processorMapper = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Object, CopyOnWriteArrayList<Disposable>> disposableMapper = new ConcurrentHashMap<>();

    private RxFlowableBus() {
    }


    public static RxFlowableBus getInstance() {
        if (instance == null) {
            synchronized (RxFlowableBus.class) {
                if (instance == null) {
                    instance = new RxFlowableBus();
                }
            }
        }
        return instance;
    }

    private void initSimpleFlowable() {
        flowable = PublishProcessor.create();
    }

    public void subscribe(Object tag, Consumer onNext) {
        if (flowable == null) {
            initSimpleFlowable();
        }
        Disposable disposable = flowable.subscribe(onNext);
        if (disposableMapper == null) {
            disposableMapper = new ConcurrentHashMap<>();
        }
        CopyOnWriteArrayList<Disposable> disposables = disposableMapper.get(tag);
        if (disposables == null) {
            disposables = new CopyOnWriteArrayList<>();
            disposableMapper.put(tag, disposables);
        }
        disposables.add(disposable);
    }

    public void postComm(Object o) {
        if (null == flowable) {
            initSimpleFlowable();
        }
        flowable.onNext(o);
    }

    public void unSubscribe(Object tag) {
        Log.d(TAG, "[unSubscribe:" + tag + "]disposableMapper: " + disposableMapper.size());
        List<Disposable> disposables = disposableMapper.get(tag);
        if (null != disposables) {
            Log.d(TAG, "[unSubscribe:" + tag + "]disposables: " + disposables.size());
            // The list is copy-on-write, so removing entries while iterating walks a snapshot
            // without failing, and the list ends empty, which lets the tag be dropped below.
            for (Disposable disposable : disposables) {
                Log.d(TAG, "[unSubscribe:" + tag + "]disposable: " + disposable);
                if (null != disposable) {
                    disposable.dispose();
                }
                Log.d(TAG, "[unSubscribe:" + tag + "]disposable: " + disposable.isDisposed());
                disposables.remove(disposable);
            }
        }
        if (isEmpty(disposables)) {
            disposableMapper.remove(tag);
        }
    }

    public void unSubscribeAll() {
        if (disposableMapper != null) {
            for(List<Disposable> disposables : disposableMapper.values()) {
                if (disposables != null && disposables.size() > 0) {
                    for (Disposable disposable: disposables) {
                        if (null != disposable) {
                            disposable.dispose();
                        }
                        disposables.remove(disposable);
                    }
                }
            }
            disposableMapper.clear();
        }
    }

    public <T> Flowable<T> register(Object tag) {
        List<FlowableProcessor> processors = processorMapper.get(tag);
        if (null == processors) {
            processors = new ArrayList<>();
            processorMapper.put(tag, processors);
        }
        // Each call makes a new processor, so registering the same tag twice gives two streams
        // that both receive every post to that tag.
        FlowableProcessor<T> flowableProcessor = PublishProcessor.create();

        processors.add(flowableProcessor);
        return flowableProcessor;
    }

    public void unregister(Object tag, Flowable flowable) {
        List<FlowableProcessor> processors = processorMapper.get(tag);
        if (null != processors) {
            // Removal is by equals, so the argument must be the very Flowable returned by
            // register; anything else leaves the list as it was.
            if ((null != flowable) && processors.contains(flowable)) {
                processors.remove(flowable);
            }
            if (isEmpty(processors)) {
                processorMapper.remove(tag);
            }
        }
    }

    public void postAll(Object o) {
        if (processorMapper != null) {
            Set<Object> keys = processorMapper.keySet();
            for(Object tag: keys) {
                post(tag, o);
            }
        }
    }

    public void post(Object o) {
        // The value's fully qualified class name becomes the tag, so it reaches only processors
        // registered under that exact name; a null value throws here.
        post(o.getClass().getName(), o);
    }

    public void post(Object tag,Object o) {
        List<FlowableProcessor> processors = processorMapper.get(tag);
        // With no processors under the tag, the value is dropped without notice.
        if (isEmpty(processors)) {
            return;
        }
        for (FlowableProcessor p : processors) {
            p.onNext(o);
        }

    }


    private boolean isEmpty(Collection collection) {
        return null == collection || collection.isEmpty();
    }
}
