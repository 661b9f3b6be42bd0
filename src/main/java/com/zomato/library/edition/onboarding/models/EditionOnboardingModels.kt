package com.zomato.library.edition.onboarding.models

// The onboarding (invite) page's body and replies; nothing in the code sets or reads their fields.

class OnboardingModel

class EditionOnboardingResponse

class EditionOnboardingAcceptResponse
