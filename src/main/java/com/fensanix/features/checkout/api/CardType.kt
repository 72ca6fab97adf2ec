package com.fensanix.features.checkout.api

/** A stored card's brand. */
enum class CardType { VISA, MASTERCARD, AMEX, DISCOVER, JCB, UNKNOWN }
