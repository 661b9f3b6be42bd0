/*
 * Lists the restaurant's phone numbers from the serialized booking offer. A tap stores its number,
 * then calls at once if CALL_PHONE is already held, or else asks for it. onCallPermissionGranted
 * later dials whatever number was stored.
 */
package com.zomato.android.book.fragments

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zomato.android.book.data.BookingItemModelData

/**
 * The restaurant's numbers over the booking page (argument "restaurant"): a tap calls one once the call
 * permission is granted (asked for under request code 6, which the screen hands back).
 */
class BookRestaurantCallFragment : Fragment() {
    /**
     * The last tapped number, kept across the permission request so the grant can still place the
     * call; it is null until a row is tapped.
     */
    private var number: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument, or one that is not a BookingItemModelData, becomes null, so the list
        // is simply left empty.
        val restaurant = arguments?.getSerializable("restaurant") as? BookingItemModelData
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        restaurant?.phoneList.orEmpty().forEach { phone ->
            list.addView(TextView(requireContext()).apply {
                text = phone
                setPadding(32, 32, 32, 32)
                setOnClickListener { call(phone) }
            })
        }
        return list
    }

    private fun call(phone: String) {
        number = phone
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            onCallPermissionGranted()
        } else {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.CALL_PHONE), 6)
        }
    }

    fun onCallPermissionGranted() {
        // ACTION_CALL dials without a confirmation screen, which is why CALL_PHONE is checked
        // first; if no number has been stored, nothing starts.
        number?.let { startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$it"))) }
    }
}
