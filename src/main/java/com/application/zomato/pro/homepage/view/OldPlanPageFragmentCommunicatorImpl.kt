/*
 * Bridges plan page callbacks to the activity that hosts the page. Observer and login-callback
 * registration go straight to helper objects. Login, plan and showcase calls reach the activity
 * only through runOnActivity, or reach the GoldPlanPageFragment found in it by tag. Until
 * activityRef is assigned, those calls are silently dropped. They are also dropped once the
 * activity is finishing or destroyed. Selecting a plan returns its id as the activity result and
 * then closes the activity.
 */
package com.application.zomato.pro.homepage.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import lib.ui.common.utils.FragmentUtils as FragmentLookup
import base.app.main.gold.plan.page.communicator.PlanPageCommunicator
import app.ordering.location.ApiCallActionListener
import app.library.ordering.feature.observers.ApiCallActionObservable as LocationAddressActions
import app.library.ordering.feature.observers.LocationPromptManager
import app.core.auth.login.LoginActionListener as PostLoginHandler
import app.cart.MenuCartCallback
import base.ui.commons.communicators.DefaultPaymentHandler
import app.commons.platform.login.UserLoginCallback as LoginCallback
import base.ui.commons.communicators.LoginCommunicator
import app.commons.platform.login.manager.UserLoginManager as ServiceLocator
import com.application.zomato.red.planpage.view.GoldPlanPageFragment
import com.library.zomato.ordering.menucart.gold.data.GoldPlanResult
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class OldPlanPageFragmentCommunicatorImpl : LocationAddressActions, PostLoginHandler, LoginCommunicator, PlanPageCommunicator, MenuCartCallback, DefaultPaymentHandler {

    /**
     * Held weakly so this object never keeps a closed activity alive. The owner must assign it,
     * because nothing here does.
     */
    var activityRef: WeakReference<AppCompatActivity>? = null
    val observerHelper = LocationPromptManager.create()
    val loginCallbackHandler = ServiceLocator.getInstance()

    fun runOnActivity(action: (AppCompatActivity) -> Unit) {
        // A finishing or destroyed activity is treated as absent, so actions never touch the
        // results or fragments of a closing screen.
        val safeActivity = activityRef?.get()?.takeIf { !it.isFinishing && !it.isDestroyed }
        safeActivity?.let(action)
    }

    override fun addObserver(observer: ApiCallActionListener) {
        observerHelper.addObserver(observer)
    }

    override fun loginAndRun(onPostLogin: Function1<Context, Unit>, flag: Boolean?) {
        // This works only when the activity itself implements the login handler. The flag argument
        // is not passed on; null is sent instead.
        runOnActivity {
            (it as? PostLoginHandler)?.loginAndRun(onPostLogin, null)
        }
    }

    override fun removeObserver(observer: ApiCallActionListener) {
        observerHelper.removeObserver(observer)
    }

    override fun addUserLoggedInCallback(userLoggedInCallBack: LoginCallback) {
        loginCallbackHandler.addLoginCallback(userLoggedInCallBack)
    }

    override fun removeUserLoggedInCallback(userLoggedInCallBack: LoginCallback) {
        loginCallbackHandler.removeLoginCallback(userLoggedInCallBack)
    }

    override fun postLoginHandlingFinished() {
        runOnActivity {
            // The fragment is looked up by tag on every call instead of being held. The isAdded
            // check skips a fragment that is no longer attached.
            val fragment = FragmentLookup.findFragment(it, GoldPlanPageFragment.FRAGMENT_TAG) as? GoldPlanPageFragment
            if (fragment != null && fragment.isAdded) {
                fragment.postLoginHandlingFinished()
            }
        }
    }

    override fun postLoginHandlingStarted() {
        runOnActivity {
            val fragment = FragmentLookup.findFragment(it, GoldPlanPageFragment.FRAGMENT_TAG) as? GoldPlanPageFragment
            if (fragment != null && fragment.isAdded) {
                fragment.postLoginHandlingStarted()
            }
        }
    }

    override fun onUserLogin() {
        runOnActivity {
            val fragment = FragmentLookup.findFragment(it, GoldPlanPageFragment.FRAGMENT_TAG) as? GoldPlanPageFragment
            if (fragment != null && fragment.isAdded) {
                fragment.hasUserLoggedIn = true
            }
        }
    }

    override fun onPlanSelected(index: Int, result: GoldPlanResult) {
        runOnActivity { activity ->
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("plan_selected", result.planId))
            // Runs after setResult so the caller receives the chosen plan id under the
            // plan_selected key.
            activity.finish()
        }
    }

    override fun showcaseClicked() {
        runOnActivity {
            val fragment = FragmentLookup.findFragment(it, GoldPlanPageFragment.FRAGMENT_TAG) as? GoldPlanPageFragment
            if (fragment != null && fragment.isAdded) {
                fragment.showcaseClicked()
            }
        }
    }

    override fun setTitle(title: String) {
        // The old plan page shows no title here.
    }

}
