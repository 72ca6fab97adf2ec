package com.fensanix.features.verification.api.helpers

/** Verification of a ticket's requirements (the single-ticket screen holds one; no requirement is verified in this app). */
class VerificationHelper
