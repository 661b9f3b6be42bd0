/*
 * Hosts the gold plan page fragment and relays the interfaces it implements to it or to shared
 * helpers. onCreate attaches a GoldPlanPageFragment under its tag and subscribes to plan events.
 * Fragment-directed calls look up that fragment by tag and act only while it is added. Login is a
 * two-step flow: loginAndRun stores a callback, and onActivityResult runs it after a successful
 * login. A selected plan ends the activity, returning its id to the caller.
 */
package com.application.zomato.red.planpage.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.core.auth.login.LoginActionListener
import app.core.auth.login.LoginCallbackRegistry
import app.commons.platform.login.manager.UserLoginManager as ServiceLocator
import app.commons.platform.login.UserLoginCallback as UserLoggedInCallBack
import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import app.core.ui.android.base.BaseToolbarActivity
import lib.commons.ui.widgets.services.ServiceProvider
import app.library.ordering.feature.callbacks.PlanSelectionListener
import app.cart.MenuCartCallback
import app.ordering.location.ApiCallActionListener
import app.library.ordering.feature.observers.ApiCallActionObservable
import app.library.ordering.feature.observers.LocationPromptManager
import app.library.ordering.feature.planpage.EventKeys
import app.library.ordering.feature.planpage.PlanPageActionListener
import app.main.client.base.views.fragment.callbacks.FragmentCallbacks
import app.client.main.helpers.LoginHelper
import lib.ui.common.utils.FragmentUtils
import com.application.zomato.R
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import f.j.b.f.h.a.um
import androidx.lifecycle.Observer

class GoldPlanPageActivity : BaseToolbarActivity(), ServiceProvider, PlanPageActionListener, ApiCallActionObservable,
    PlanSelectionListener, LoginActionListener, FragmentCallbacks, MenuCartCallback, LoginCallbackRegistry {

    /**
     * Holds only the most recent loginAndRun callback; a second request before the result replaces
     * the first.
     */
    private var postLoginCallback:((Context)->Unit)? = null
    /**
     * Backs addObserver and removeObserver.
     */
    private val observers = LocationPromptManager.create()
    /**
     * Login callbacks go to the instance from getInstance, so each addLoginCallback needs a
     * matching removeLoginCallback.
     */
    private val loginDelegate: ServiceLocator = ServiceLocator.getInstance()

    override fun setToolbarTitle(title: String) {
        // The toolbar's navigation click finishes the activity.
        super.setupToolbar(findViewById(R.id.toolbar), title,0,View.OnClickListener { finish() })
    }

    override fun loginAndRun(onPostLogin: (Context) -> Unit, loginFlag: Boolean?) {
        postLoginCallback = onPostLogin
        LoginHelper.startLogin(true,this,"GoldPlanPage")
    }

    /**
     * If no fragment has the tag, it is not a GoldPlanPageFragment, or it is not added, the chain
     * yields null and nothing happens.
     */
    override fun reloadFragment() {
        FragmentUtils.findFragmentByTag(this, GoldPlanPageFragment.TAG)
            .takeIf { it is GoldPlanPageFragment }?.let { it as GoldPlanPageFragment }?.run {
                if(isAdded) this else null
            }?.run {
                reloadFragment()
            }
    }

    override fun resetFragment() {
        FragmentUtils.findFragmentByTag(this, GoldPlanPageFragment.TAG)
            .takeIf { it is GoldPlanPageFragment }?.let { it as GoldPlanPageFragment }?.run {
                if(isAdded) this else null
            }?.run {
                resetFragment()
            }
    }

    /**
     * Same lookup as reloadFragment; only an added fragment is marked ready.
     */
    override fun markFragmentReady() {
        FragmentUtils.findFragmentByTag(this, GoldPlanPageFragment.TAG)
            .takeIf { it is GoldPlanPageFragment }?.let { it as GoldPlanPageFragment }?.run {
                if(isAdded) this else null
            }?.run {
                fragmentReady = true
            }
    }

    /**
     * Returns the activity itself for any class or interface it implements, such as
     * PlanSelectionListener, and null otherwise, such as for String.
     */
    override fun <T : Any?> get(clazz: Class<T>) = when {
        clazz.isInstance(this) -> this as T
        else -> null
    }

    /**
     * The caller receives RESULT_OK with the plan's planId under "plan_selected"; the id argument
     * is not used.
     */
    override fun onPlanSelected(id: Int, data: GoldPlanResult) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("plan_selected", data.planId)
        )
        finish()
    }

    override fun onFragmentClosed(tag: String) {
        // Closing fragments with other tags leaves the activity open.
        if(tag == GoldPlanPageFragment.TAG) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the login screen opened by loginAndRun
            19993 -> {
                if (resultCode == Activity.RESULT_OK) {
                    postLoginCallback?.invoke(this)
                }
                // Cleared on every result for this request, so a cancelled login discards the
                // callback and a successful one runs it at most once.
                postLoginCallback = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558487)
        super.setupToolbar(findViewById<Toolbar>(R.id.toolbar), "",0,View.OnClickListener { finish() })
        // callingActivity is non-null only when started for a result; because this runs before the
        // extras are read below, the flag reaches the fragment's arguments.
        intent?.putExtra(START_FOR_RESULT, callingActivity != null)
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                GoldPlanPageFragment().apply {
                    val data = intent?.extras
                    // Both branches give the fragment a bundle whose tracking entry is null.
                    when {
                        data != null -> {
                            data.putParcelable("TRACKING_DATA_BUNDLE_KEY", null)
                            arguments = data
                        }
                        else -> {
                            arguments = Bundle().apply {
                                putParcelable("TRACKING_DATA_BUNDLE_KEY", null)
                            }
                        }
                    }
                },
                GoldPlanPageFragment.TAG
            ).commitAllowingStateLoss()
        // resultObserver is already set here because property initializers run during
        // construction, before onCreate.
        EventBus.subscribe(EventKeys.PLAN_EVENT, resultObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the subscription made in onCreate.
        EventBus.unsubscribe(EventKeys.PLAN_EVENT, resultObserver)
    }

    private val resultObserver = object : Observer<AppEvent?> {
        override fun onChanged(event: AppEvent?) {
            // Any PLAN_EVENT triggers this, whatever its content, including null.
            um.goBack(this@GoldPlanPageActivity)
        }
    }

    override fun notifyFragment() {
        FragmentUtils.findFragmentByTag(this, GoldPlanPageFragment.TAG)
            .takeIf { it is GoldPlanPageFragment }?.let { it as GoldPlanPageFragment }?.run {
                if(isAdded) this else null
            }?.run {
                notifyFragment()
            }
    }

    override fun addObserver(observer: ApiCallActionListener) {
        observers.addObserver(observer)
    }

    override fun addLoginCallback(userLoggedInCallBack: UserLoggedInCallBack) {
        loginDelegate.addLoginCallback(userLoggedInCallBack)
    }

    override fun removeObserver(observer: ApiCallActionListener) {
        observers.removeObserver(observer)
    }

    override fun removeLoginCallback(userLoggedInCallBack: UserLoggedInCallBack) {
        loginDelegate.removeLoginCallback(userLoggedInCallBack)
    }

    companion object {
        private const val START_FOR_RESULT = "start_for_result"
    }
}
