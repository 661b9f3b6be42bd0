package com.zomato.library.edition.location

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import com.zomato.library.edition.R
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.utils.setImageDataDefault
import com.zomato.ui.lib.utils.setZTextDataDefault

/**
 * Asks for the location that the KYC needs, as its config (argument "key_config") says: image,
 * title and a button that asks for the fine location permission (request code 1), whose result the
 * hosting form activity handles. While the location is fetched the button shows loading.
 */
class BottomSheetKYCLocation : BaseBottomSheetProviderFragment() {

    private var button: ZButton? = null
    private var progress: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_edition_kyc_location, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = arguments?.getSerializable("key_config") as? EditionKYCLocationConfig
        view.findViewById<ImageView>(R.id.iv_kyc_location).setImageDataDefault(config?.imageData)
        view.findViewById<ZTextView>(R.id.tv_kyc_location_title).setZTextDataDefault(config?.titleData)
        progress = view.findViewById(R.id.pb_kyc_location)
        button = view.findViewById<ZButton>(R.id.btn_kyc_location).apply {
            setData(config?.buttonData)
            setOnClickListener {
                ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
            }
        }
    }

    fun changeButtonToLoading(loading: Boolean) {
        button?.isEnabled = !loading
        progress?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        button = null
        progress = null
        super.onDestroyView()
    }
}
