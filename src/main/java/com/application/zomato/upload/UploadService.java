/*
 * Runs queued upload requests on a background worker. EXTRA_UPLOAD_TYPE picks the job: type 1
 * submits one review together with its photos, and type 3 uploads a batch of photos one request at
 * a time. Any other value does nothing. Both jobs store a fresh notificationHelper and call
 * startForeground with it. They post start and finish tasks to the main looper, send analytics
 * events and then show a success or failure notification. When a job finishes with nothing left to
 * send, it deletes the matching UploadRecord in a coroutine on the IO dispatcher. Photo batches
 * that still have unsent items are saved to PendingUploadStore instead.
 */
package com.application.zomato.upload;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import lib.order.core.analytics.Analytics;
import app.base.tracking.jumbo.events.AnalyticsEventBuilder;
import app.network.api.ApiClient;
import app.commons.utils.BaseGsonParser;
import lib.common.utils.network.status.NetworkUtils;
import lib.common.utils.helpers.Prefs;
import app.commons.data.session.AppPreferences;
import app.commons.media.image.processing.bitmap.BitmapDecoder;
import app.consumer.main.db.UploadRecord;
import app.client.main.helpers.LoginHelper;
import app.consumer.main.tracking.ReviewTracking;
import app.consumer.main.upload.DefaultPaymentHandler;
import app.consumer.main.upload.LocationAddressActions;
import app.consumer.main.upload.PendingUploadStore;
import app.consumer.main.upload.PhotoUploadFinishedTask;
import app.consumer.main.upload.PhotoUploadResponseContainer;
import app.consumer.main.upload.PhotoUploadStartedTask;
import app.consumer.main.upload.ReviewUploadCallback;
import app.consumer.main.upload.ReviewUploadFinishedTask;
import app.consumer.main.upload.ReviewUploadStartedTask;
import app.consumer.main.upload.ReviewUploadTracker;
import app.consumer.main.upload.UploadNotificationHelper;
import app.shared.outline.helpers.StringOutlines;

import async.core.BackgroundScope;
import async.core.TaskDispatchers;

import com.application.zomato.R;
import com.application.zomato.app.ZomatoApp;
import com.application.zomato.data.UploadObjectWrapper;
import com.library.zomato.ordering.restaurant.data.UploadObject;
import com.zomato.commons.logging.ZCrashLogger;
import com.zomato.library.mediakit.model.SelectedPhoto;
import com.zomato.zdatakit.restaurantModals.BaseReview;
import com.zomato.zdatakit.restaurantModals.ZPhotoDetails;

import runtime.coroutines.builders.CoroutineBuilders;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * IntentService handles one intent at a time on its own worker thread, so the blocking network
 * calls, bitmap decoding and file writes below run off the UI thread.
 */
public class UploadService extends IntentService {

    public static final int DEFAULT_UPLOAD_TYPE = 0;
    /**
     * Set again at the start of every intent and passed into the UploadNotificationHelper built
     * for that intent.
     */
    public int uploadType;
    /**
     * Replaced for each type 1 or type 3 intent. ReviewUploadCallback and the anonymous photo
     * listener reach it through the service, so it must be assigned before they build or change
     * notifications.
     */
    public UploadNotificationHelper notificationHelper;

    public UploadService() {
        // IntentService uses this name for its worker thread.
        super("Uploader Service");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Captured once so both success paths can start the UploadRecord deletion in the same
        // scope.
        BackgroundScope ioScope = BackgroundScope.INSTANCE;
        if (intent == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        // Bundle.getInt returns 0 when the key is absent, and 0 takes neither branch below, so
        // such an intent is silently ignored.
        uploadType = extras.getInt("EXTRA_UPLOAD_TYPE");

        if (uploadType == 1) {

            // For type 1 the extra must hold an UploadObject, otherwise the cast throws
            // ClassCastException.
            UploadObject uploadObject = (UploadObject) extras.getSerializable("EXTRA_UPLOAD_OBJECT");

            notificationHelper = new UploadNotificationHelper(this, uploadType, uploadObject);
            final boolean isUploadRetry = extras.getBoolean("EXTRA_UPLOAD_RETRY");

            if (isUploadRetry) {
                // A revId of 0 selects the "write" event name and any other revId selects "edit";
                // the same rule picks the success and failure events further down.
                String event = uploadObject.revId == 0 ? "retry_write_review_upload" : "retry_edit_review_upload";
                AnalyticsEventBuilder.AnalyticsEvent retryEvent = ReviewTracking.newBuilder();
                retryEvent.action = "ReviewRetryClicked";
                Analytics.trackEvent(retryEvent.build(), "");
                Analytics.trackJumboEvent(event, "review_restaurant_page", "notification_bar", "", "button_tap");
                // Marks the object so that getJumboTrigger() reports "retry" in the final success
                // or failure event sent after the upload.
                uploadObject.setJumboTrigger("retry");
            }

            ReviewUploader reviewUploader = new ReviewUploader(uploadObject, this, ZomatoApp.instance);
            ReviewUploadCallback reviewUploadListener = new ReviewUploadCallback(this, uploadObject);
            // The listener is attached before the upload runs; the finish block further down only
            // executes when it is non-null.
            reviewUploader.listener = reviewUploadListener;
            ReviewUploader.Result startResult = reviewUploader.initialResult;

            // Upload start: show the foreground notification and hand the start result to the main thread
            reviewUploadListener.startTime = System.currentTimeMillis();
            Notification notification = reviewUploadListener.service.notificationHelper.buildNotification();
            // The upload id doubles as the foreground notification id, so it must not be 0.
            reviewUploadListener.service.startForeground(reviewUploadListener.uploadObject.uploadId, notification);
            // UI work for the start result goes through the main looper because this method runs
            // on the worker thread.
            new Handler(Looper.getMainLooper()).post(new ReviewUploadStartedTask(startResult));

            // Without an upload object the whole send, cleanup and finish sequence is skipped.
            if (reviewUploader.uploadObject != null) {
                // The tracker's clock is in seconds, while the listener's clock on the line above
                // is in milliseconds.
                reviewUploader.tracker.startTime = System.currentTimeMillis() / 1000L;
                ArrayList<SelectedPhoto> selectedPhotos = reviewUploader.uploadObject.selectedPhotos;
                // ArrayList.clone is a shallow copy, so removing entries from photos leaves
                // uploadObject.selectedPhotos untouched. The photo counts used in the analytics
                // further down therefore still include the TYPE_INSTAGRAM entries.
                ArrayList<SelectedPhoto> photos = selectedPhotos != null ? (ArrayList<SelectedPhoto>) selectedPhotos.clone() : null;
                String instagramPhotos = reviewUploader.uploadObject.instagramPhotos;
                String instagramPhotosParam;
                // A null, empty or whitespace-only value such as "  " becomes "", so the builder
                // never receives null.
                if (instagramPhotos != null && !instagramPhotos.trim().isEmpty()) {
                    instagramPhotosParam = reviewUploader.uploadObject.instagramPhotos;
                } else {
                    instagramPhotosParam = "";
                }

                // Instagram photos are passed on their own, so they are dropped from the photo list
                if (photos != null) {
                    Iterator<SelectedPhoto> photoIterator = photos.iterator();
                    while (photoIterator.hasNext()) {
                        // getType() must not return null here, otherwise equals throws.
                        if (photoIterator.next().getType().equals("TYPE_INSTAGRAM")) {
                            photoIterator.remove();
                        }
                    }
                }
                // The count is taken after filtering; for example, 3 selected photos with 1 of
                // TYPE_INSTAGRAM give photoCount 2.
                int photoCount;
                if (photos != null) {
                    photoCount = photos.size();
                } else {
                    photoCount = 0;
                }

                // The initial status is "0" so that the loop runs at least once. The message comes
                // from a string resource and the third slot is empty.
                Object[] uploadResult = {"0", reviewUploader.context.getResources().getString(2131821153), ""};
                // Try up to three times while the result status is still "0"
                int attempt = 0;
                // The loop stops as soon as any send returns a status other than "0". If all three
                // attempts throw, uploadResult keeps the initial array, so success is false and
                // the message shown is the resource string.
                while (attempt < 3 && uploadResult[0].equals("0")) {
                    attempt++;
                    try {
                        // The multipart body is rebuilt on every attempt so that a failed attempt
                        // cannot leave parts from a half-built body.
                        MultipartBody.Builder reviewBuilder = reviewUploader.buildMultipartBody(photos, instagramPhotosParam, photoCount);
                        reviewBuilder.setType(MultipartBody.FORM);
                        UploadObject reviewObject = reviewUploader.uploadObject;
                        int revId = reviewObject.revId;
                        int requestCode = reviewObject.requestCode;
                        // requestCode 101 sends an edit and 102 sends an update, both keyed by
                        // revId; any other code sends a new review.
                        uploadResult = requestCode == 101 ? reviewUploader.sendEditedReview(reviewBuilder, revId)
                                : requestCode == 102 ? reviewUploader.sendUpdatedReview(reviewBuilder, revId)
                                : reviewUploader.sendNewReview(reviewBuilder);
                    } catch (Exception e) {
                        ZCrashLogger.logException(e);
                        ReviewUploadTracker tracker = reviewUploader.tracker;
                        try {
                            tracker.exceptionClass = e.getClass().toString();
                            tracker.stackTrace = Log.getStackTraceString(e);
                            tracker.send();
                        } catch (Exception ignored) {
                        }
                    } catch (OutOfMemoryError e) {
                        ZCrashLogger.logException(e);
                        ReviewUploadTracker tracker = reviewUploader.tracker;
                        try {
                            tracker.exceptionClass = e.getClass().toString();
                            tracker.stackTrace = Log.getStackTraceString(e);
                            tracker.send();
                        } catch (Exception ignored) {
                        }
                    }
                }

                // Only the exact status "success" counts; "0" and every other status take the
                // failure path.
                boolean success = "success".equals(uploadResult[0]);
                String resultLog = "result:" + uploadResult;
                if (success) {
                    int uploadId = reviewUploader.uploadObject.uploadId;
                    // The record carries the upload id, the stored uid (Prefs default 0) and the
                    // current time in seconds. The delete is launched on TaskDispatchers.IO and
                    // this method does not wait for it.
                    final UploadRecord dataObject = new UploadRecord(uploadId, Prefs.getInt("uid", 0),
                            System.currentTimeMillis() / 1000, 1, new byte[2]);
                    CoroutineBuilders.launchTask(ioScope, TaskDispatchers.IO, null, new UploadDBWrapper$delete$1(dataObject, null), 2, null);

                    // Remove the local copies of the uploaded device photos
                    for (int index = 0; index < photoCount; index++) {
                        try {
                            if (photos.get(index).getType().equals("TYPE_DEVICE")) {
                                reviewUploader.context.getFileStreamPath("" + index).delete();
                                reviewUploader.context.getFileStreamPath(photos.get(index).getImageUri()
                                        .substring(photos.get(index).getImageUri().lastIndexOf("/") + 1)).delete();
                            }
                        } catch (Exception e) {
                            ZCrashLogger.logException(e);
                        }
                    }
                } else {
                    // A failed upload sends the tracker's data once more, after any per-exception
                    // sends made inside the loop.
                    reviewUploader.tracker.send();
                }

                if (reviewUploader.listener != null) {
                    ReviewUploader.Result result = new ReviewUploader.Result();
                    result.reviewDetails = reviewUploader.reviewDetails;
                    result.uploadObject = reviewUploader.uploadObject;
                    result.status = success;
                    // The message is the second element of the send result, or the initial
                    // resource string if no attempt returned.
                    result.setMessage((String) uploadResult[1]);

                    ReviewUploadCallback finishedListener = (ReviewUploadCallback) reviewUploader.listener;
                    // The ongoing upload notification is removed before the success or failure
                    // notification is shown.
                    finishedListener.service.stopForeground(true);
                    UploadNotificationHelper helper = finishedListener.service.notificationHelper;
                    // The helper gets the upload object from the result so the final notification
                    // reflects it.
                    helper.uploadObject = result.uploadObject;
                    if (result.status) {
                        helper.showSuccessNotification();
                        BaseReview reviewDetails = result.reviewDetails;
                        // Completion analytics need both reviewDetails and its restaurant. Without
                        // them only the notification and the events sent after the finished task
                        // are produced.
                        if (reviewDetails != null && reviewDetails.getRestaurant() != null) {
                            // A null photo list sends the no_photo events. A non-null list with at
                            // least one entry sends the with_photo events. A non-null but empty
                            // list sends none of them.
                            if (finishedListener.uploadObject.selectedPhotos != null) {
                                if (result.uploadObject.selectedPhotos.size() > 0) {
                                    String reviewLabel = StringOutlines.reviewString(result.reviewDetails);
                                    String experience = String.valueOf(result.reviewDetails.getExperience());
                                    String reviewId = String.valueOf(result.reviewDetails.getReviewId());
                                    AnalyticsEventBuilder.AnalyticsEvent photoEvent = AnalyticsEventBuilder.newBuilder();
                                    photoEvent.eventName = "review_successful_with_photo";
                                    photoEvent.label = reviewLabel;
                                    photoEvent.secondaryLabel = reviewId;
                                    photoEvent.extraLabel = experience;
                                    Analytics.trackEvent(photoEvent.build(), "");
                                    // The two hard-prompt flags are checked independently, so both
                                    // extra events can be sent for one review.
                                    if (result.uploadObject.isHardPromptOne) {
                                        String promptLabel = StringOutlines.reviewString(result.reviewDetails);
                                        AnalyticsEventBuilder.AnalyticsEvent promptEvent = AnalyticsEventBuilder.newBuilder();
                                        promptEvent.eventName = "o2ratingh1_review_successful_with_photo";
                                        promptEvent.label = promptLabel;
                                        Analytics.trackEvent(promptEvent.build(), "");
                                    }
                                    if (result.uploadObject.isHardPromptTwo) {
                                        String promptLabel = StringOutlines.reviewString(result.reviewDetails);
                                        AnalyticsEventBuilder.AnalyticsEvent promptEvent = AnalyticsEventBuilder.newBuilder();
                                        promptEvent.eventName = "o2ratingh2_review_successful_with_photo";
                                        promptEvent.label = promptLabel;
                                        Analytics.trackEvent(promptEvent.build(), "");
                                    }
                                }
                            } else {
                                String reviewLabel = StringOutlines.reviewString(result.reviewDetails);
                                String experience = String.valueOf(result.reviewDetails.getExperience());
                                String reviewId = String.valueOf(result.reviewDetails.getReviewId());
                                AnalyticsEventBuilder.AnalyticsEvent noPhotoEvent = AnalyticsEventBuilder.newBuilder();
                                noPhotoEvent.eventName = "review_successful_no_photo";
                                noPhotoEvent.label = reviewLabel;
                                noPhotoEvent.secondaryLabel = reviewId;
                                noPhotoEvent.extraLabel = experience;
                                Analytics.trackEvent(noPhotoEvent.build(), "");
                                if (result.uploadObject.isHardPromptOne) {
                                    String promptLabel = StringOutlines.reviewString(result.reviewDetails);
                                    AnalyticsEventBuilder.AnalyticsEvent promptEvent = AnalyticsEventBuilder.newBuilder();
                                    promptEvent.eventName = "o2ratingh1_review_successful_no_photo";
                                    promptEvent.label = promptLabel;
                                    Analytics.trackEvent(promptEvent.build(), "");
                                }
                                if (result.uploadObject.isHardPromptTwo) {
                                    String promptLabel = StringOutlines.reviewString(result.reviewDetails);
                                    AnalyticsEventBuilder.AnalyticsEvent promptEvent = AnalyticsEventBuilder.newBuilder();
                                    promptEvent.eventName = "o2ratingh2_review_successful_with_no_photo";
                                    promptEvent.label = promptLabel;
                                    Analytics.trackEvent(promptEvent.build(), "");
                                }
                            }
                        }
                    } else {
                        helper.showFailureNotification();
                    }

                    // The finished result reaches the UI on the main thread after the notification
                    // has been updated.
                    new Handler(Looper.getMainLooper()).post(new ReviewUploadFinishedTask(result));

                    if (result.status) {
                        // Elapsed milliseconds since the start of the upload; for example a start
                        // at 1000 and an end at 4500 gives the label "3500".
                        long duration = System.currentTimeMillis() - finishedListener.startTime;
                        UploadObject listenerObject = finishedListener.uploadObject;
                        AnalyticsEventBuilder.AnalyticsEvent successEvent = ReviewTracking.newBuilder();
                        successEvent.action = "ReviewSubmitSuccess";
                        successEvent.label = String.valueOf(duration);
                        Analytics.trackEvent(successEvent.build(), "");
                        Analytics.trackJumboEvent(listenerObject.revId == 0 ? "write_review_success" : "edit_review_success",
                                "review_restaurant_page", listenerObject.getJumboTrigger(), "", "passive");
                    } else {
                        UploadObject listenerObject = finishedListener.uploadObject;
                        AnalyticsEventBuilder.AnalyticsEvent failedEvent = ReviewTracking.newBuilder();
                        failedEvent.action = "ReviewSubmitFailed";
                        Analytics.trackEvent(failedEvent.build(), "");
                        Analytics.trackJumboEvent(listenerObject.revId == 0 ? "write_review_failed" : "edit_review_failed",
                                "review_restaurant_page", listenerObject.getJumboTrigger(), "", "passive");
                    }
                }
            }


        } else if (uploadType == 3) {


            // For type 3 the same extra key holds an UploadObjectWrapper rather than a single
            // UploadObject.
            final UploadObjectWrapper uploadObjectWrapper = (UploadObjectWrapper) extras.getSerializable("EXTRA_UPLOAD_OBJECT");

            notificationHelper = new UploadNotificationHelper(this, uploadType, uploadObjectWrapper);
            final boolean isUploadRetry = extras.getBoolean("EXTRA_UPLOAD_RETRY");

            if (isUploadRetry) {
                // The retry mark is stored on the wrapper, and sendJumboTrackingAnalytics reads it
                // back for every per-photo event.
                uploadObjectWrapper.setJumboTrigger("retry");
                Analytics.trackJumboEvent("retry_photo_upload", "photo_upload_page", "notification_bar", "", "button_tap");
            }

            // The result shares the wrapper itself and gathers the uploaded and already-existing
            // photo details while the loop below runs.
            MultiplePhotoUploader.Result uploaderResult = new MultiplePhotoUploader.Result();
            uploaderResult.uploadObjectWrapper = uploadObjectWrapper;

            // The start handler posts the started task and goes foreground under the wrapper's
            // upload id. The finish handler posts the finished task, leaves the foreground and
            // shows success only when no upload objects remain.
            MultiplePhotoUploader.Listener photoUploadListener = new MultiplePhotoUploader.Listener() {

                @Override
                public void onUploadStart(MultiplePhotoUploader.Result result) {
                    UploadService.this.postDataToPhotoUploadWidgetOnUiThread(new PhotoUploadStartedTask(UploadService.this, result));

                    Notification notification = UploadService.this.notificationHelper.buildNotification();
                    UploadService.this.startForeground(uploadObjectWrapper.getUploadId(), notification);
                }

                @Override
                public void onUploadFinished(MultiplePhotoUploader.Result result) {
                    UploadService.this.postDataToPhotoUploadWidgetOnUiThread(new PhotoUploadFinishedTask(UploadService.this, result));

                    UploadService.this.stopForeground(true);
                    if (result.uploadObjectWrapper.getUploadObjects().isEmpty()) {
                        UploadService.this.notificationHelper.showSuccessNotification();
                    } else {
                        UploadService.this.notificationHelper.showFailureNotification();
                    }
                }
            };

            // Called directly on this worker thread, so the foreground notification is up before
            // the first request is sent.
            photoUploadListener.onUploadStart(uploaderResult);

            // Photos that succeed or already exist are removed through this iterator. Whatever
            // remains in the wrapper afterwards is treated as pending.
            Iterator<UploadObject> iterator = uploaderResult.uploadObjectWrapper.getUploadObjects().iterator();
            while (iterator.hasNext()) {

                UploadObject uploadObject = iterator.next();

                new PhotoUploader.Result().uploadObject = uploadObject;
                sendJumboTrackingAnalytics(uploaderResult, "photo_upload_started", "");

                // The defaults are status "failed", an error message and an empty id. The status
                // changes only when a parsed response carries a non-null status.
                String[] code = {"failed",
                        LocationAddressActions.userTriggeredItemPositions.getResources().getString(R.string.photo_upload_error),
                        ""};

                ZPhotoDetails photoDetails = null;
                // Stays 0 if the request throws before a response arrives, and that 0 is reported
                // in the failure event.
                int statusCode = 0;
                try {
                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                    multipartBuilder.setType(MultipartBody.FORM);
                    multipartBuilder.addFormDataPart("caption", uploadObject.caption);
                    // After this line filter is never null, so the "filter" part is always sent,
                    // possibly as an empty string.
                    uploadObject.filter = uploadObject.filter == null || uploadObject.filter.isEmpty() ? "" : uploadObject.filter;
                    if (uploadObject.filter != null) multipartBuilder.addFormDataPart("filter", uploadObject.filter);
                    if (uploadObject.withUserReview != null)
                        multipartBuilder.addFormDataPart("with_tags", uploadObject.withUserReview);
                    multipartBuilder.addFormDataPart("post_to_fb", uploadObject.shareFb + "");
                    multipartBuilder.addFormDataPart("res_id", uploadObject.resId + "");
                    // review_id is sent only when the photo belongs to a review, that is, when
                    // revId is non-zero.
                    if (uploadObject.revId != 0)
                        multipartBuilder.addFormDataPart("review_id", uploadObject.revId + "");
                    String fileName = null;

                    String pId = uploadObject.photoId;
                    // A photoId of at least 3 characters means the server copy is reused and no
                    // file is attached. A shorter or null id such as "12" takes the decode path
                    // below.
                    if (pId != null && pId.length() >= 3) {
                        multipartBuilder.addFormDataPart("photo_id", uploadObject.photoId + "");
                    } else {
                        Uri selectedUri = Uri.parse(uploadObject.getImageUri());
                        int targetDimension = 1500;

                        // Resize the image before uploading it
                        Bitmap scaledBitmap = BitmapDecoder.decodeScaledBitmap(selectedUri,
                                this,
                                targetDimension,
                                null, false);

                        // If decoding fails, no "photo" part is added and the request is still
                        // sent with the other fields only.
                        if (scaledBitmap != null) {
                            int rotationAngle = LoginHelper.getRotationAngle(this,
                                    Uri.parse(uploadObject.getImageUri())); // Angle of rotation of the image

                            // A non-zero angle such as 90 produces a new bitmap rotated through
                            // that many degrees, which swaps width and height. Filtering smooths
                            // the result.
                            if (rotationAngle != 0) {
                                Matrix matrix = new Matrix(); // Matrix instance
                                matrix.postRotate(rotationAngle); // Setting the rotation angle
                                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // Rotated bitmap
                            }

                            if (scaledBitmap != null) {
                                // The file is written to the app's internal storage
                                LoginHelper.saveBitmap(uploadObject.getImageUri(), scaledBitmap, this, Bitmap.CompressFormat.JPEG);

                                File photoFile = this.getFileStreamPath(LoginHelper.getFileName(uploadObject.getImageUri()));
                                LoginHelper.copyExif(this, Uri.parse(uploadObject.getImageUri()), photoFile);

                                fileName = photoFile.getName();
                                multipartBuilder.addFormDataPart("photo",
                                        fileName,
                                        RequestBody.create(MediaType.parse("image/jpeg"), photoFile));

                                // The bitmap is no longer needed here because the request body is
                                // built from the file on disk.
                                scaledBitmap.recycle();
                            }
                        }
                    }

                    // The completion endpoint is appended to the configured base URL, followed by
                    // the common query parameters.
                    String completeUrl = ApiClient.INSTANCE.getConfig().getBaseUrl() + "uploadrestaurantphotocomplete.json?" + NetworkUtils.getCommonParams();
                    AppPreferences.getInstance().refresh();

                    Request.Builder requestBuilder = new Request.Builder()
                            .url(completeUrl)
                            .post(multipartBuilder.build());

                    ApiClient.addHeaders(requestBuilder);
                    // The call blocks this worker thread until the server answers or the call
                    // throws into the outer catch.
                    Response response = ApiClient.execute(requestBuilder.build());

                    InputStream is = NetworkUtils.getResponseStream(response);
                    // The HTTP code is kept even when the body cannot be parsed, so the analytics
                    // can still report it.
                    statusCode = response.code();

                    DefaultPaymentHandler pWrapper;
                    try {
                        // Any parse failure, including a malformed body, leaves pWrapper null. The
                        // stream is closed in every case.
                        pWrapper = BaseGsonParser.getGson().fromJson(new InputStreamReader(is), PhotoUploadResponseContainer.class).response;
                    } catch (Throwable t) {
                        ZCrashLogger.logException(t);
                        pWrapper = null;
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                ZCrashLogger.logException(e);
                            }
                        }
                    }

                    if (pWrapper != null) {
                        if (pWrapper.status != null) code[0] = pWrapper.status;
                        photoDetails = pWrapper.photo;
                        // Counters and expert data are copied only for ids longer than 3
                        // characters. This matches the fallback test below, so "1234" is kept and
                        // "123" is replaced.
                        if (photoDetails != null && photoDetails.getId().length() > 3) {

                            // Read the photo counters from the response
                            photoDetails.setUserPhotosCount(pWrapper.userPhotosCount);
                            photoDetails.setRestZomatoPhotosCount(pWrapper.restZomatoPhotosCount);
                            photoDetails.setRestUserPhotosCount(pWrapper.restUserPhotosCount);

                            // Parse new user expert string here in case the user becomes an expert on this photo upload
                            boolean userNowExpert = pWrapper.userNewExpert;
                            // The expert string and subzone id are read only when userNewExpert is
                            // true. A blank string or an id of 0 or below is not applied.
                            String userNewExpertString = userNowExpert ? pWrapper.userNewExpertString : "";
                            int userNewExpertId = userNowExpert ? pWrapper.userNewExpertSubzoneId : 0;

                            if (userNowExpert) {
                                photoDetails.setUserNewExpert(userNowExpert);
                                if (userNewExpertString != null && userNewExpertString.trim().length() > 0)
                                    photoDetails.setUserNewExpertString(userNewExpertString);

                                if (userNewExpertId > 0) {
                                    photoDetails.setUserNewExpertSubzoneId(userNewExpertId);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ZCrashLogger.logException(e);
                }

                // Placeholder details built from the local image URI, with the current time in
                // seconds and the id from code[2], which the code above never changes from "".
                // They let the UI show the photo even when the server returned none.
                if (photoDetails == null || photoDetails.getId() == null || photoDetails.getId().length() < 4) {
                    photoDetails = new ZPhotoDetails();
                    photoDetails.setUrl(uploadObject.getImageUri());
                    photoDetails.setThumbUrl(uploadObject.getImageUri());
                    photoDetails.setTimestamp(System.currentTimeMillis() / 1000);
                    photoDetails.setCaption(uploadObject.caption);
                    photoDetails.setId(code[2]);
                }

                PhotoUploader.Result photoResult = new PhotoUploader.Result();
                photoResult.uploadObject = uploadObject;
                photoResult.photo = photoDetails;
                photoResult.statusCode = statusCode;

                // "success" removes the photo from the pending list, records it and deletes its
                // resized local file. "exists" removes and records it without deleting the file.
                // Any other status leaves it pending.
                if (code[0].equals("success")) {
                    iterator.remove();
                    uploaderResult.uploadedPhotos.add(photoResult.photo);
                    sendJumboTrackingAnalytics(uploaderResult, "photo_upload_success", String.valueOf(photoResult.statusCode) + "");

                    try {
                        // The file name is derived from the image URI in the same way as when the
                        // JPEG was written before the upload.
                        UploadService.this.getFileStreamPath(LoginHelper.getFileName(photoResult.uploadObject.getImageUri())).delete();
                    } catch (Exception e) {
                        ZCrashLogger.logException(e);
                    }

                } else if (code[0].equals("exists")) {
                    iterator.remove();
                    uploaderResult.alreadyExistingPhotos.add(photoResult.photo);
                    sendJumboTrackingAnalytics(uploaderResult, "photo_already_exists", String.valueOf(photoResult.statusCode) + "");

                } else {
                    sendJumboTrackingAnalytics(uploaderResult, "photo_upload_failed", String.valueOf(photoResult.statusCode) + "");
                }
            }

            // For example, 5 photos with 3 successes and 1 "exists" leave 1 pending. The total
            // becomes 1 and the wrapper is saved for a later retry. Only a fully empty list resets
            // the total to 0 and deletes the stored record.
            if (uploadObjectWrapper.getUploadObjects().isEmpty()) {
                uploadObjectWrapper.setTotalPhotosToUpload(0);

                final UploadRecord dataObject = new UploadRecord(uploadObjectWrapper.getUploadId(), Prefs.getInt("uid", 0),
                        System.currentTimeMillis() / 1000, 0, new byte[2]);
                CoroutineBuilders.launchTask(ioScope, TaskDispatchers.IO, null, new UploadDBWrapper$delete$1(dataObject, null), 2, null);

            } else {
                uploadObjectWrapper.setTotalPhotosToUpload(uploadObjectWrapper.getUploadObjects().size());
                PendingUploadStore.instance.save(uploadObjectWrapper);
            }

            // The finish handler runs after the record has been deleted or the wrapper saved, and
            // uses the same emptiness test to pick the notification.
            photoUploadListener.onUploadFinished(uploaderResult);
        }
    }


    /**
     * Runs the given task on the main thread; this method itself does no work.
     */
    private void postDataToPhotoUploadWidgetOnUiThread(final Runnable task) {
        // post it on the main thread using the main looper
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    }

    /**
     * Sends a passive jumbo event for a photo upload. The trigger source of the upload wrapper is used as the
     * page, falling back to "photo_upload_page" when it is missing.
     */
    private void sendJumboTrackingAnalytics(MultiplePhotoUploader.Result result, String eventName, String exceptionMsg) {
        String jumboTrigger = result.uploadObjectWrapper.getJumboTrigger();
        String triggerSource = result.uploadObjectWrapper.getTriggerSource();
        // The callers pass the HTTP status code as exceptionMsg for success, exists and failure
        // events, and "" for the start event.
        Analytics.trackJumboEvent(eventName, triggerSource == null || triggerSource.isEmpty() ? "photo_upload_page" : triggerSource, jumboTrigger, exceptionMsg, "passive");
    }
}
