package com.zomato.library.mediakit.photos.photos.view

import app.bradalor.navigation.ExtrasPage

/** Add photos (the plainest page: what the restaurant page hands it). */
class SelectMediaActivity : ExtrasPage("Add photos")
