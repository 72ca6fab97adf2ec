package com.fensanix.framework.util

import com.fasterxml.jackson.databind.Module
import com.fasterxml.jackson.module.kotlin.KotlinModule
import org.dizitart.no2.mapper.JacksonFacade

/** Maps the app's Kotlin models to Nitrite documents and back. */
class NitriteFacade : JacksonFacade(setOf<Module>(KotlinModule()))
