package com.application.zomato.activities.dailytextmenu

import app.bradalor.navigation.ExtrasPage

/** Menu (the plainest page: what the restaurant page hands it). */
class DailyAndTextMenuActivity : ExtrasPage("Menu")
