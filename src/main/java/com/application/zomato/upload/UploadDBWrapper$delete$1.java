package com.application.zomato.upload;

import app.consumer.main.db.UploadRecord;
import app.consumer.main.upload.PendingUploadStore;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The task that deletes an upload's pending record once it is done (its caller launches it off the main thread). */
public final class UploadDBWrapper$delete$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final UploadRecord record;

    public UploadDBWrapper$delete$1(UploadRecord record, Continuation<?> completion) {
        this.record = record;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        PendingUploadStore.instance.delete(record.getUploadId());
        return Unit.INSTANCE;
    }
}
