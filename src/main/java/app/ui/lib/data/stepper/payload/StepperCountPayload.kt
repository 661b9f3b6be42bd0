package app.ui.lib.data.stepper.payload

/** A row's rebind payload: only its stepper's count changed (the row's data holds the new count). */
class StepperCountPayload
