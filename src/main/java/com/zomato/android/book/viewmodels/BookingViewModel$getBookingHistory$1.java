package com.zomato.android.book.viewmodels;

import app.lib.book.core.requests.BookingHistoryRequest;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine that loads a page of the booking history into the view model (its caller launches it). */
public final class BookingViewModel$getBookingHistory$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final BookingViewModel viewModel;
    private final BookingHistoryRequest request;

    public BookingViewModel$getBookingHistory$1(BookingViewModel viewModel, BookingHistoryRequest request, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return viewModel.fetchBookingHistory(request, continuation);
    }
}
