package com.zomato.library.edition.form.schedule.models

// The appointment form's query and post bodies; nothing in the code sets or reads their fields.

class EditionFormScheduleGetRequestModel

class EditionFormSchedulePostRequestModel
