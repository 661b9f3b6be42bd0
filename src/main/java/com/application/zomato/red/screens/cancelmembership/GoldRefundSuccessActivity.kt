package com.application.zomato.red.screens.cancelmembership

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.refund.membership.repository.RefundMembershipRepository
import com.application.zomato.R
import com.application.zomato.red.screens.cancelmembership.data.RefundMembershipInitModel

/** The cancellation status page (a link's "cancellation_status_page", extra "init_model"): the refund's state as the server tells it. */
class GoldRefundSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_refund)
        val initModel = intent.getSerializableExtra("init_model") as? RefundMembershipInitModel
        GoldRefundMembershipActivity.load(this, RefundMembershipRepository(initModel)) { }
    }
}
