package com.zomato.library.mediakit.photos.photo

import app.bradalor.navigation.ExtrasPage

/** Photos (the plainest page: what the restaurant page hands it). */
class PhotosActivity : ExtrasPage("Photos")
