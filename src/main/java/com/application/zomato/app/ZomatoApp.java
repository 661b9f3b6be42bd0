package com.application.zomato.app;

import android.app.Application;
import android.content.Context;

import com.application.zomato.R;
import com.application.zomato.db.ZLocationDB;
import com.library.zomato.ordering.common.OrderSDK;

import uikit.core.lib.base.resources.holder.ResourceHolder;

/**
 * The app's Application class, named in the manifest. Callers read the running instance through
 * {@link #instance} or {@link #getInstance()}, the current city through {@link #cityId} and the
 * number of pending uploads through {@link #pendingCount}.
 */
public class ZomatoApp extends Application implements app.core.common.CoreKitMainAppCommunicator,
        app.base.commons.application.LocationProvider {

    public static ZomatoApp instance;

    public int cityId;
    public int pendingCount;

    public static ZomatoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(app.client.main.helpers.CurrentActivityProvider.INSTANCE);
        ZLocationDB.init(this);
        OrderSDK.init(this);
        OrderSDK.getInstance().setLoginHandler(new com.application.zomato.login.ZomatoActivity.Opener());
        ResourceHolder.INSTANCE.setProvider(new ResourceHolder.Provider(this));
        app.core.base.common.data.RepositoryProvider.setNutritionRepository(new f.a.a.a.nutrition.data.NutritionRepositoryImpl());
    }

    /**
     * The base URL of the app's API: the "api_base_url" setting when one is stored, else the
     * default of R.string.api_base_url (the backend stand-in on this machine).
     */
    public String getApiBaseUrl() {
        return getSharedPreferences("app_settings", Context.MODE_PRIVATE)
                .getString("api_base_url", getString(R.string.api_base_url));
    }

    /** The component the app's API calls come from: the app's package. */
    @Override
    public String getComponentName() {
        return getPackageName();
    }

    /** The country of the location the user has chosen (0 before one is). */
    @Override
    public int getCountryId() {
        com.library.zomato.ordering.location.model.ZomatoLocation location =
                lib.order.core.ordering.location.LocationStore.Companion.getSelectedLocation();
        return location == null || location.getCity() == null ? 0 : location.getCity().getCountryId();
    }

    /** Sign-in asked for an action (OrderUtils.startLoginForAction): the login screen, with the action's data. */
    @Override
    public void openLoginForAction(Context context, android.os.Bundle data, String action) {
        context.startActivity(com.application.zomato.login.ZomatoActivity.Companion.createIntent(context, action).putExtras(data));
    }
}
