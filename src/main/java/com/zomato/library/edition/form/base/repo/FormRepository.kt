package com.zomato.library.edition.form.base.repo

import androidx.lifecycle.MutableLiveData
import com.zomato.commons.network.Resource

/** Holds a form page's two results: the loaded form and the answer to its post. */
class FormRepository<GetRequest, GetResponse, PostRequest, PostResponse> {
    private val formLiveData = MutableLiveData<Resource<GetResponse>>()
    private val submitLiveData = MutableLiveData<Resource<PostResponse>>()

    fun getFormLiveData(): MutableLiveData<Resource<GetResponse>> = formLiveData
    fun getSubmitLiveData(): MutableLiveData<Resource<PostResponse>> = submitLiveData
}
