/*
 * Converts between pound amounts and integer pence, rounding to the nearest penny.
 */
package com.fensanix.puffin.util

object PricingHelper {
    @JvmStatic
    fun poundsToPence(pounds:Double):Int{
        return Math.round(pounds * 100).toInt()
    }

    @JvmStatic
    fun penceToPounds(pence:Int):Float{
        return (pence.toFloat() / 100)
    }
}
