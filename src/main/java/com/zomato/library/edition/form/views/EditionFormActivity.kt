/*
 * Hosts one of several edition form screens, picked from an intent extra, and lays phone or KYC
 * verification fragments on top of it. It also runs the location request for the KYC options step.
 * onCreate places the chosen form fragment under a fixed tag, and later lookups find the basic
 * form, the KYC options fragment and the location bottom sheet by those tags. requestLocation
 * hands this activity to EditionDeepLinkRouter.handler as both context and callback. Location
 * results then come back through showLocationLoading, onLocationReceived, showTimeout and
 * showError, which switch the loading state of the sheet and the options fragment on or off.
 * setLocationModel should run before showLocationSheet so the sheet gets its title and image.
 */
package com.zomato.library.edition.form.views

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.lib.commons.core.ui.helpers.DefaultPaymentHandler
import app.edition.api.EditionDeepLinkRouter
import app.lib.edition.sdk.form.handlers.EditionLocationHandler
import app.lib.edition.sdk.form.handlers.LocationDataFetchHandler
import app.lib.edition.sdk.form.interactions.EditionFormToolbarInteraction
import app.lib.edition.sdk.location.ZLocationCallback
import app.lib.edition.sdk.ui.actions.ActionItemInitiableContext
import app.lib.edition.sdk.ui.base.EditionBaseActivity
import com.zomato.library.edition.R
import com.zomato.library.edition.form.additional.views.EditionFormAdditionalFragment
import com.zomato.library.edition.form.basic.models.EditionPhoneVerificationModel
import com.zomato.library.edition.form.basic.views.EditionBasicFormFragment
import com.zomato.library.edition.form.helpers.EditionLocationSource
import com.zomato.library.edition.form.schedule.views.EditionScheduleFormFragment
import com.zomato.library.edition.location.BottomSheetKYCLocation
import com.zomato.library.edition.location.EditionKYCLocationConfig
import com.zomato.library.edition.misc.error.EditionErrorCodes
import com.zomato.library.edition.misc.helpers.EditionVerificationType
import com.zomato.library.edition.misc.models.EditionActionItemData
import com.zomato.library.edition.misc.models.EditionWebViewData
import com.zomato.library.edition.misc.views.EditionFormVerificationFragment
import com.zomato.library.edition.misc.views.EditionPhoneVerificationFragment
import com.zomato.library.edition.options.EditionKYCOptionsFragment
import com.zomato.library.edition.options.EditionRequestLocationModel
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData

/**
 * Implements the location, action-item and callback interfaces itself, so handler.startFlow can be
 * given this activity as both its context and its callback.
 */
internal class EditionFormActivity :
    EditionBaseActivity(),
    EditionLocationHandler,
    LocationDataFetchHandler,
    ZLocationCallback,
    ActionItemInitiableContext {

    /**
     * Intent keys and form type values. The form type picks the toolbar icon, the fragment class
     * and the fragment tag.
     */
    companion object {
        private const val FORM_TYPE_KEY = "form_type"
        private const val KYC_TYPE_KEY = "kyc_type"
        private const val FORM_BASIC = "basic"
        private const val FORM_ADDITIONAL = "additional"
        private const val FORM_SCHEDULE = "schedule"
        private const val FORM_KYC = "kyc"
    }

    /**
     * Kept only in memory through the getter and setter below. Nothing in this class writes it
     * into the instance state.
     */
    private var savedBundle: Bundle? = null

    /**
     * Null until setLocationModel is called. showLocationSheet then falls back to an empty title
     * and a null image.
     */
    private var locationModel: EditionRequestLocationModel? = null

    override fun getSavedBundle(): Bundle? = savedBundle

    override fun setSavedBundle(bundle: Bundle?) {
        savedBundle = bundle
    }

    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edition_form)

        // A missing extra, or any value not listed in the companion, falls into the else branches
        // and gives the basic form. For example, "schedule" gives the cross icon,
        // EditionScheduleFormFragment and the tag "EditionScheduleForm".
        val formType = intent.getStringExtra(FORM_TYPE_KEY) ?: FORM_BASIC
        val kycType = intent.getStringExtra(KYC_TYPE_KEY)
        toolbar = findViewById(R.id.toolbar_edition)

        toolbar?.setLeftIcon(
            when (formType) {
                // Only the basic form gets the back arrow; the other three form types get a cross.
                FORM_ADDITIONAL, FORM_SCHEDULE, FORM_KYC -> getString(R.string.icon_font_cross_large)
                else -> getString(R.string.icon_font_back_thick)
            }
        )
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment, so replacing it again would reset that screen. allowStateLoss lets the commit
        // go through even after the state has been saved.
        if (savedInstanceState == null) supportFragmentManager.commit(allowStateLoss = true) {

            replace(
                R.id.fl_edition_form_container,
                when (formType) {
                    // Gets only the form type, while the schedule form also receives kycType,
                    // which may be null when the extra is absent.
                    FORM_ADDITIONAL -> EditionFormAdditionalFragment().apply {
                        arguments = bundleOf(Pair(FORM_TYPE_KEY, formType))
                    }
                    FORM_SCHEDULE -> EditionScheduleFormFragment().apply {
                        arguments = bundleOf(
                            Pair(FORM_TYPE_KEY, formType),
                            Pair(KYC_TYPE_KEY, kycType)
                        )
                    }
                    // The KYC options form gets an empty bundle rather than null arguments.
                    FORM_KYC -> EditionKYCOptionsFragment().apply {
                        arguments = bundleOf()
                    }
                    else -> EditionBasicFormFragment.newInstance(formType)
                },
                when (formType) {
                    // These tags must match the literals used in findFragmentByTag in
                    // handleVerificationAction, getKycOptionsFragment and the other lookups.
                    FORM_ADDITIONAL -> "EditionAdditionalForm"
                    FORM_SCHEDULE -> "EditionScheduleForm"
                    FORM_KYC -> "EditionKYCOptionsForm"
                    else -> "EditionBasicForm"
                }
            )
        }
        // Set on every creation, including recreation, because the toolbar view is new each time.
        toolbar?.interaction = EditionFormToolbarInteraction(this)
    }

    override fun handleVerificationAction(
        type: EditionVerificationType,
        data: ActionItemData?,
        webViewData: EditionWebViewData?
    ) {
        // Synchronously pops the top back-stack entry, such as a verification fragment added with
        // addToBackStack, before acting on the result. With an empty back stack it does nothing.
        supportFragmentManager.popBackStackImmediate()
        when (type) {
            EditionVerificationType.PHONE_NUMBER_VERIFY -> {
                // Found only when the activity was opened with the basic form. Under any other
                // form type the lookup is null and no verification starts.
                val basicFormFragment =
                    supportFragmentManager.findFragmentByTag("EditionBasicForm") as? EditionBasicFormFragment
                basicFormFragment
                    ?.takeIf { it.isAdded }
                    ?.initiatePhoneNumberVerification()
            }
            EditionVerificationType.KYC_VERIFY -> {
                when {
                    // When both are present, action data wins over webViewData. When both are
                    // null, nothing happens.
                    data != null -> {
                        EditionDeepLinkRouter.handler
                            ?.handleAction(this@EditionFormActivity, data, true)
                    }
                    webViewData != null -> {
                        // Avoids starting a new activity from one that is finishing or already
                        // destroyed.
                        if (!isFinishing && !isDestroyed) {
                            val checkoutURL = webViewData.checkoutURL
                            val listenURL = webViewData.listenURL
                            // Both URLs are required. If either is missing the result is dropped
                            // without any message.
                            if (checkoutURL != null && listenURL != null) {
                                startActivity(
                                    EditionDeepLinkRouter.buildKycWebViewIntent(
                                        this@EditionFormActivity,
                                        checkoutURL,
                                        listenURL,
                                        webViewData.webViewTitle,
                                        webViewData.popupURL,
                                        webViewData.popupRequestType,
                                        webViewData.popupDuration
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun showVerificationFragment(
        type: EditionVerificationType,
        model: EditionPhoneVerificationModel,
        reusePreviousFragment: Boolean
    ) {

        // Each required field that is missing shows its own error-code toast and returns, so no
        // fragment is committed.
        val fragment = when (type) {
            EditionVerificationType.PHONE_NUMBER_VERIFY -> {
                val phone = model.phoneNumber ?: let {
                    Toast.makeText(this, EditionErrorCodes.getErrorMessage(EditionErrorCodes.CARAMEL), Toast.LENGTH_SHORT).show()
                    return
                }
                val countryId = model.countryID ?: let {
                    Toast.makeText(this, EditionErrorCodes.getErrorMessage(EditionErrorCodes.SOUFFLE), Toast.LENGTH_SHORT).show()
                    return
                }
                val requestId = model.requestID ?: let {
                    Toast.makeText(this, EditionErrorCodes.getErrorMessage(EditionErrorCodes.CUSTARD), Toast.LENGTH_SHORT).show()
                    return
                }

                // Phone verification falls back to an OTP length of 4. The KYC branch below always
                // passes 6 and sends no request id.
                val otpLength = model.otpLength ?: 4

                val title = model.verificationScreenTitle

                EditionPhoneVerificationFragment().apply {
                    arguments = bundleOf(
                        Pair("verification_type", type.value),
                        Pair("verification_request_id", requestId),
                        Pair("verfication_phone", phone),
                        Pair("verification_country_id", countryId),
                        Pair("ivr_verification_flag", true),
                        Pair("max_otp_length", otpLength)
                    ).apply {
                        // The title key is written only when a title exists, so the receiver can
                        // tell that it is absent.
                        title?.let { putString("title", it) }
                    }
                }
            }
            EditionVerificationType.KYC_VERIFY -> {
                val phone = model.phoneNumber ?: let {
                    Toast.makeText(this, EditionErrorCodes.getErrorMessage(EditionErrorCodes.CARAMEL), Toast.LENGTH_SHORT).show()
                    return
                }
                val countryId = model.countryID ?: let {
                    Toast.makeText(this, EditionErrorCodes.getErrorMessage(EditionErrorCodes.SOUFFLE), Toast.LENGTH_SHORT).show()
                    return
                }
                val title = model.verificationScreenTitle
                // KYC verification uses a different fragment class and turns the IVR flag off.
                EditionFormVerificationFragment().apply {
                    arguments = bundleOf(
                        Pair("verification_type", type.value),
                        Pair("verfication_phone", phone),
                        Pair("verification_country_id", countryId),
                        Pair("ivr_verification_flag", false),
                        Pair("max_otp_length", 6)
                    ).apply {
                        title?.let { putString("title", it) }
                    }
                }
            }
        }

        // The tag also names the back-stack entry when one is recorded.
        val tag = when (type) {
            EditionVerificationType.PHONE_NUMBER_VERIFY -> "edition_phone_verification_fragment"
            EditionVerificationType.KYC_VERIFY -> "edition_verification_fragment"
        }

        DefaultPaymentHandler.prepare(this, null)
        // Uses add rather than replace, so the form stays underneath in the same container.
        // Without reusePreviousFragment no back-stack entry is recorded, and a later
        // popBackStackImmediate will not remove this fragment.
        supportFragmentManager.commit(allowStateLoss = true) {
            add(R.id.fl_edition_form_container, fragment, tag)
            if (reusePreviousFragment) {
                addToBackStack(tag)
            }
        }
    }

    /**
     * Shows the message and clears both loading states. Each lookup may return null, and that
     * target is then skipped.
     */
    override fun showError(error: String?) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        getKycLocationSheet()?.changeButtonToLoading(false)
        getKycOptionsFragment()?.showPositiveButtonLoading(false)
    }

    /**
     * Returns null when no fragment carries the tag or when it has a different type, for example
     * when the activity was opened with another form type.
     */
    fun getKycOptionsFragment(): EditionKYCOptionsFragment? {
        return supportFragmentManager.findFragmentByTag("EditionKYCOptionsForm") as? EditionKYCOptionsFragment
    }

    fun getKycLocationSheet(): BottomSheetKYCLocation? {
        return supportFragmentManager.findFragmentByTag(
            "kyc_location_bottom_sheet"
        ) as? BottomSheetKYCLocation
    }

    /**
     * Opens a new sheet only when no added sheet exists under the tag. An already visible sheet is
     * left as it is.
     */
    fun showLocationSheet() {
        (supportFragmentManager.findFragmentByTag("kyc_location_bottom_sheet") as? BottomSheetKYCLocation)
            ?.takeIf { it.isAdded }
            ?: run {
                EditionDeepLinkRouter.showKycLocationSheet(
                    supportFragmentManager,
                    EditionKYCLocationConfig(
                        ZTextData.createWithDefaults(
                            13,
                            locationModel?.titleData ?: TextData("")
                        ),
                        ButtonData().also {
                            // The proceed button is built here each time and is not taken from
                            // locationModel.
                            it.text = getString(R.string.proceed)
                            it.color = ColorData("white", "500")
                            it.type = "solid"
                            it.size = "medium"
                        },
                        locationModel?.imageData
                    )
                )
            }
    }

    /**
     * The ACTVITY source starts the handler flow when the handler is enabled. Otherwise it shows
     * the explanatory sheet when the system asks for a rationale, and in the remaining case it
     * still starts the flow. The KYC_FRAGMENT source always starts the flow. With no handler set,
     * nothing starts.
     */
    override fun requestLocation(source: EditionLocationSource) {
        when (source) {
            EditionLocationSource.ACTVITY -> {
                if (EditionDeepLinkRouter.handler?.isEnabled() == true) {
                    EditionDeepLinkRouter.handler?.startFlow(
                        this@EditionFormActivity,
                        this@EditionFormActivity
                    )
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    showLocationSheet()
                } else {
                    EditionDeepLinkRouter.handler?.startFlow(this@EditionFormActivity, this@EditionFormActivity)
                }
            }
            EditionLocationSource.KYC_FRAGMENT -> {
                EditionDeepLinkRouter.handler?.startFlow(
                    this@EditionFormActivity,
                    this@EditionFormActivity
                )
            }
        }
    }

    /**
     * Reads only the first grant result and ignores requestCode. A grant retries through the
     * ACTVITY source. A denial, or an empty result from a cancelled request, shows a toast and
     * closes the sheet.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocation(EditionLocationSource.ACTVITY)
        } else {
            Toast.makeText(this@EditionFormActivity, "Permission Denied", Toast.LENGTH_SHORT)
                .show()
            getKycLocationSheet()?.dismiss()
        }
    }

    /**
     * Reacts only to request code 1. A result other than OK brings the sheet back, and OK retries
     * the location request.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK)
                showLocationSheet()
            else
                requestLocation(EditionLocationSource.ACTVITY)
        }
    }

    override fun onButtonClicked(buttonData: ButtonData) {
    }

    override fun onCancel() {
    }

    override fun onSkip() {
    }

    override fun setLocationModel(eCLocationModel: EditionRequestLocationModel) {
        locationModel = eCLocationModel
    }

    /**
     * Turns on the loading state that onLocationReceived, showTimeout and showError turn off
     * again.
     */
    override fun showLocationLoading() {
        getKycLocationSheet()?.changeButtonToLoading(true)
        getKycOptionsFragment()?.showPositiveButtonLoading(true)
    }

    /**
     * Wraps the given text with default styling before handing it to the toolbar.
     */
    override fun setTitle(title: TextData) {
        toolbar?.setToolbarTitle(ZTextData.createWithDefaults(
                25,
                title
            ))
    }

    /**
     * Clears loading and dismisses the sheet before posting. The coordinates are stored as decimal
     * strings, so a latitude of 12.5 becomes "12.5". Nothing is posted when the options fragment
     * is absent.
     */
    override fun onLocationReceived(location: Location) {
        getKycLocationSheet()?.changeButtonToLoading(false)
        getKycOptionsFragment()?.showPositiveButtonLoading(false)
        getKycLocationSheet()?.dismiss()
        getKycOptionsFragment()?.run {
            viewModel.latitude = location.latitude.toString()
            viewModel.longitude = location.longitude.toString()
            postKYCOptionsData()
        }
    }

    /**
     * Like showError, it clears both loading states, but with a fixed message.
     */
    override fun showTimeout() {
        Toast.makeText(this, "Timeout", Toast.LENGTH_SHORT).show()
        getKycLocationSheet()?.changeButtonToLoading(false)
        getKycOptionsFragment()?.showPositiveButtonLoading(false)
    }

    /**
     * Stores the value in the property inherited from the base activity.
     */
    override fun setActionItemData(actionItemData: EditionActionItemData?) {
        this.actionItemData = actionItemData
    }
}
