package com.application.zomato.activities

import app.bradalor.navigation.ExtrasPage

/** Report an error (the plainest page: what the restaurant page hands it). */
class ReportError : ExtrasPage("Report an error")
